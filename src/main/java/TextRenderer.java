/*
 * Draws bitmap-font strings that carry inline markup tags onto a GraphicsContext, with alignment,
 * wrapping into a box, justification and per-character motion effects, and also holds several
 * static client-script, widget-layout and icon-setup helpers. Each public draw call first resets
 * the static style fields through applyBaseStyle, then passes the string, or each wrapped line, to
 * a tag-parsing loop. That loop turns entities and tags into glyphs, sprites or style changes and
 * advances x by kerning and glyph advance. Because the style fields are static, every instance
 * shares them, and tags change them while a string is being drawn. Subclasses do the actual glyph
 * drawing through the abstract methods.
 */
import java.util.Random;

public abstract class TextRenderer {
	/**
	 * Strike-through colour. The draw loops skip the strike bar while the value read through
	 * -383491211 is -1; this initial value is the one that /str, applyBaseStyle and initStyle
	 * restore.
	 */
	static int strikeColor = 9628451;
	/**
	 * Receives the strike and underline bars through fillQuad; glyphs are drawn by the subclass
	 * through the abstract glyph methods instead.
	 */
	GraphicsContext graphicsContext;
	public static final int FLAG_NONE = 0;
	public static final int FLAG_DEFAULT = 0;
	/**
	 * Shadow colour, read through -591154431. A shadow pass, offset one pixel right and down, runs
	 * only when the top byte of the read value is nonzero, so 0 means no shadow.
	 */
	static int shadowColor = 0;
	/**
	 * Underline colour; the initial value is the "off" state that /u and applyBaseStyle restore,
	 * and the loops draw no underline while the read value is -1.
	 */
	static int underlineColor = -2093838859;
	/**
	 * Supplies every metric used here: line height, top and bottom padding, glyph advances,
	 * kerning pairs, string widths, wrapping and truncation.
	 */
	BitmapFont font;
	/**
	 * Current ARGB colour of the main glyph pass, read through 862088067. Tags replace it part way
	 * through a string, and its top byte also decides how inline images are tinted.
	 */
	static int colour = 0;
	/**
	 * Base colour set at the start of each draw call; /col restores its RGB, and /argb and br
	 * restore it whole.
	 */
	static int defaultColour = 0;
	/**
	 * Extra width per space in 1/256 pixel units while a justified line is being drawn. It is only
	 * applied when its read value is positive, and callers reset it to 0 after each justified
	 * line.
	 */
	static int spaceAdjust = 0;
	/**
	 * Base shadow colour set at the start of each draw call; /shad and br return to it.
	 */
	static int defaultShadow = 0;
	/**
	 * Fractional pixel carry for justification, kept in the 0..255 range, so rounding spreads
	 * evenly over the spaces of a line instead of always rounding down.
	 */
	static int spaceRemainder = 0;
	/**
	 * Line buffer shared by every instance and every wrapped draw. The wrap methods have
	 * font.wrapText fill it, then read indices 0 up to the returned count minus one, so a later
	 * wrapped draw overwrites the lines of an earlier one.
	 */
	static String[] wrappedLines = new String[100];

	/**
	 * Applies one style tag, given without its angle brackets, to the static style state. Unknown
	 * tags fall through and change nothing, and any exception from parsing a hex value is
	 * swallowed, leaving the previous state in place. The second argument is not read.
	 */
	void applyInlineTag(String tag, int dummy) {
		try {
			// col= keeps the current alpha byte and replaces only the RGB bits with the parsed
			// hex, so <col=ff0000> on a half-transparent colour stays half transparent.
			if (tag.startsWith("col=")) {
				colour = (colour * 862088067 & ~0xffffff | HexParser.parseInt(tag.substring(4), 16, 519013636) & 0xffffff) * 1861253931;
			} else if (tag.equals("/col")) {
				colour = (colour * 862088067 & ~0xffffff | defaultColour * -1267681941 & 0xffffff) * 1861253931;
			}

			// This chain is separate from the col tests above, but a tag can match only one
			// prefix, so at most one branch across both chains fires; argb= replaces all 32 bits
			// including alpha.
			if (tag.startsWith("argb=")) {
				colour = HexParser.parseInt(tag.substring(5), 16, 1708782540) * 1861253931;
			} else if (tag.equals("/argb")) {
				colour = -2073501191 * defaultColour;
			} else if (tag.startsWith("str=")) {
				// A strike colour given with str= takes the alpha of the current text colour; the
				// parsed value is OR-ed in unmasked, so hex digits above six can also set alpha
				// bits.
				strikeColor = (colour * 862088067 & ~0xffffff | HexParser.parseInt(tag.substring(4), 16, -78089150)) * -9628451;
			} else if (tag.equals("str")) {
				// Plain <str> uses the current alpha with the fixed RGB 0x800000.
				strikeColor = (862088067 * colour & ~0xffffff | 0x800000) * -9628451;
			} else if (tag.equals("/str")) {
				strikeColor = 9628451;
			} else if (tag.startsWith("u=")) {
				underlineColor = (862088067 * colour & ~0xffffff | HexParser.parseInt(tag.substring(2), 16, 213913325)) * 2093838859;
			} else if (tag.equals("u")) {
				// Plain <u> keeps only the current alpha byte, so the underline RGB is 0.
				underlineColor = 2093838859 * (862088067 * colour & ~0xffffff);
			} else if (tag.equals("/u")) {
				underlineColor = -2093838859;
			} else if (tag.equalsIgnoreCase("shad=-1")) {
				shadowColor = 0;
			} else if (tag.startsWith("shad=")) {
				shadowColor = (862088067 * colour & ~0xffffff | HexParser.parseInt(tag.substring(5), 16, -103470760)) * -1486533375;
			} else if (tag.equals("shad")) {
				shadowColor = -1486533375 * (colour * 862088067 & ~0xffffff);
			} else if (tag.equals("/shad")) {
				shadowColor = 1795785959 * defaultShadow;
			} else if (tag.equals("br")) {
				applyBaseStyle(defaultColour * -1267681941, -756282905 * defaultShadow, (short) 16018);
			}
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Draws one line of tagged text from (startX, startY) without per-character offsets; it
	 * follows the same steps as drawTextInternal, which the shown wrap and align methods call. A
	 * non-null texMap routes glyphs through drawGlyphEx with texAlpha and texAngle.
	 */
	void drawTaggedText(String text, int startX, int startY, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		// The caller's y is the bottom of the line. Glyphs are drawn from this raised y, while
		// images and the underline are placed by adding the line height back.
		startY -= font.lineHeight * -763478155;
		// tagStart is -1 outside a tag. While it holds the index of an open '<', the characters
		// that follow are collected instead of drawn; a second '<' restarts the tag, and a '<'
		// that is never closed hides the rest of the string.
		int tagStart = -1;
		// Previous drawn character for kerning. -1 means no pair, as at the start and right after
		// an image.
		int lastChar = -1;
		int textLength = text.length();
		for (int i = 0; i < textLength; ++i) {
			// Each char is reduced through LoadingStateManager.charToByte to a value in 0..255
			// before any tag or glyph test.
			char c = (char) (LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255);
			if ('<' == c) {
				tagStart = i;
			} else {
				// A '>' with no open tag falls through and is drawn as an ordinary glyph.
				if (c == '>' && tagStart != -1) {
					String tag = text.substring(1 + tagStart, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = 60;
					} else if (tag.equals("gt")) {
						c = 62;
					} else if (tag.equals("nbsp")) {
						c = 160;
					} else if (tag.equals("shy")) {
						c = 173;
					} else if (tag.equals("times")) {
						c = 215;
					} else if (tag.equals("euro")) {
						c = 8364;
					} else if (tag.equals("copy")) {
						c = 169;
					} else {
						if (!tag.equals("reg")) {
							// <img=n> draws sprites[n] inline. An exception from parsing n, a null
							// array or an index out of range is swallowed, so that tag draws
							// nothing and leaves x and kerning unchanged.
							if (tag.startsWith("img=")) {
								try {
									int spriteIdx = IndexParser.parseInt(tag.substring(4), -1840482528);
									AbstractRasterizer sprite = sprites[spriteIdx];
									// The vertical offset comes from spriteHeights[n] when given,
									// otherwise from the sprite's own height, so the image's
									// bottom sits on the caller's y.
									int spriteOffset = spriteHeights != null ? spriteHeights[spriteIdx] : sprite.getHeight();
									// When the current colour's alpha byte is fully opaque, the
									// image is drawn with flag 1 and colour -1. Otherwise it gets
									// flag 0 and the current alpha combined with white RGB, so
									// translucent text also draws its images translucent.
									if (-16777216 == (862088067 * colour & ~0xffffff)) {
										sprite.drawSpriteFlagged(startX, startY + font.lineHeight * -763478155 - spriteOffset, 1, -1, 1);
									} else {
										sprite.drawSpriteFlagged(startX, startY + font.lineHeight * -763478155 - spriteOffset, 0, colour * 862088067 & ~0xffffff | 0xffffff, 1);
									}

									startX += sprites[spriteIdx].getWidth();
									// No kerning is applied between an image and the next
									// character.
									lastChar = -1;
								} catch (Exception e) {
									// ignored
								}
								continue;
							}

							// Any other tag, including unknown ones, changes style only and draws
							// nothing.
							applyInlineTag(tag, 1184130289);
							continue;
						}

						c = 174;
					}
				}

				// Reached by ordinary characters and by entities; this check skips characters that
				// are still inside an unclosed tag.
				if (tagStart == -1) {
					if (lastChar != -1) {
						startX += font.getKerningShort(lastChar, c, (short) 4010);
					}

					// A space draws no glyph, but it may receive justification width and still
					// gets its advance, strike and underline below.
					if (' ' != c) {
						if (texMap == null) {
							// The shadow is drawn first, at +1,+1, so the main glyph drawn
							// afterwards covers it where they overlap.
							if ((shadowColor * -591154431 & ~0xffffff) != 0) {
								drawGlyph(c, startX + 1, startY + 1, shadowColor * -591154431, true);
							}

							drawGlyph(c, startX, startY, 862088067 * colour, false);
						} else {
							if ((-591154431 * shadowColor & ~0xffffff) != 0) {
								drawGlyphEx(c, 1 + startX, 1 + startY, -591154431 * shadowColor, true, texMap, texAlpha, texAngle);
							}

							drawGlyphEx(c, startX, startY, colour * 862088067, false, texMap, texAlpha, texAngle);
						}
					} else if (-899409801 * spaceAdjust > 0) {
						spaceRemainder += 1006163137 * spaceAdjust;
						startX += 1624777527 * spaceRemainder >> 8;
						spaceRemainder = 230228615 * (1624777527 * spaceRemainder & 255);
					}

					int advance = font.getAdvance(c, (byte) 29);
					// The strike bar runs across this character's advance, 70% of the line height
					// below the raised y.
					if (-1 != strikeColor * -383491211) {
						graphicsContext.fillQuad(startX, startY + (int) (-763478155 * font.lineHeight * 0.7), advance, -383491211 * strikeColor, 1285723858);
					}

					if (-1 != underlineColor * -1421211229) {
						// The underline sits one pixel below the caller's original y.
						graphicsContext.fillQuad(startX, 1 + startY + -763478155 * font.lineHeight, advance, underlineColor * -1421211229, 1848769039);
					}

					startX += advance;
					lastChar = c;
				}
			}
		}

	}

	/**
	 * Draws text whose right edge ends at x, using its width from the font; null text draws
	 * nothing and leaves the style state untouched.
	 */
	public void drawRightAligned(String text, int x, int y, int color, int shadow, int dummy) {
		if (text != null) {
			applyBaseStyle(color, shadow, (short) 16246);
			drawTextInternal(text, x - font.getStringWidth(text, -1466302545), y, null, null, null, 0, 0, 909909781);
		}

	}

	/**
	 * Centres text on x by subtracting half its width; integer division truncates, so odd widths
	 * lean one pixel to the right.
	 */
	public void drawCentered(String text, int x, int y, int color, int shadow, byte dummy) {
		if (text != null) {
			applyBaseStyle(color, shadow, (short) 30651);
			drawTextInternal(text, x - font.getStringWidth(text, -74647895) / 2, y, null, null, null, 0, 0, 1533365050);
		}

	}

	/**
	 * Draws text starting at x. The shadow must carry a nonzero alpha byte to show, because a
	 * plain RGB value such as 0x000000 is treated as "no shadow".
	 */
	public void drawLeftAligned(String text, int x, int y, int color, int shadow, short dummy) {
		if (text != null) {
			applyBaseStyle(color, shadow, (short) 26054);
			drawTextInternal(text, x, y, null, null, null, 0, 0, -529955857);
		}

	}

	/**
	 * Wraps text into the box (x, y, width, height), aligns it and returns the number of lines
	 * drawn, or 0 for null text. It is the same routine as drawFormattedInternal and
	 * drawWrappedTextB. Style tags persist from one line to the next, because the base style is
	 * applied only once, before the loop.
	 */
	public int drawWrappedText(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, int maxLines, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		if (text == null) {
			return 0;
		} else {
			applyBaseStyle(color, shadow, (short) 29498);
			// A lineHeight of 0 means using the font's own line height.
			if (0 == lineHeight) {
				lineHeight = font.lineHeight * -763478155;
			}

			int[] widthRef;
			// When the box is both shorter than one line plus padding and shorter than two lines,
			// wrapText gets null instead of the width. For example, with a line height of 12 and
			// paddings of 2 and 3, a height of 15 gives null, while a height of 20 passes {width}.
			if (height < lineHeight + 835794751 * font.paddingTop + font.paddingBottom * -1710708437 && height < lineHeight + lineHeight) {
				widthRef = null;
			} else {
				widthRef = new int[]{width};
			}

			int lineCount = font.wrapText(text, widthRef, wrappedLines, sprites, 1501723104);
			// maxLines -1 derives the cap from the box: height 50 with line height 12 gives 4, and
			// any result of 0 is raised to 1. A cap of 0 disables truncation entirely.
			if (-1 == maxLines) {
				maxLines = height / lineHeight;
				if (maxLines <= 0) {
					maxLines = 1;
				}
			}

			if (maxLines > 0 && lineCount >= maxLines) {
				wrappedLines[maxLines - 1] = font.truncateText(wrappedLines[maxLines - 1], width, sprites, 1813865190);
				lineCount = maxLines;
			}

			// Mode 3 spreads lines evenly; with a single line it is turned into centring.
			if (verticalAlign == 3 && lineCount == 1) {
				verticalAlign = 1;
			}

			int currentY;
			// currentY is the bottom of each line. Mode 0 puts the first line at y plus the top
			// padding, mode 1 centres the block, mode 2 makes the last line end at the bottom
			// padding, and any other value shares the free height among lineCount+1 gaps.
			if (verticalAlign == 0) {
				currentY = y + 835794751 * font.paddingTop;
			} else if (1 == verticalAlign) {
				// Centring example: height 100, paddings 2 and 3, line height 12 and 3 lines leave
				// 100-5-24 = 71 free pixels, so the first line is at y + 35 + 2.
				currentY = (height - 835794751 * font.paddingTop - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1)) / 2 + y + font.paddingTop * 835794751;
			} else if (verticalAlign == 2) {
				currentY = height + y - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1);
			} else {
				// With the same numbers the gap is 71/4 = 17, so the first line is at y+19 and
				// each later line is 12+17 = 29 below the previous one. A negative gap is clamped
				// to 0.
				int spacing = (height - 835794751 * font.paddingTop - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1)) / (1 + lineCount);
				if (spacing < 0) {
					spacing = 0;
				}

				currentY = y + 835794751 * font.paddingTop + spacing;
				lineHeight += spacing;
			}

			for (int line = 0; line < lineCount; ++line) {
				// Horizontal modes: 0 left, 1 centred, 2 right. Any other value justifies every
				// line except the last, which stays left aligned.
				if (horizontalAlign == 0) {
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 1600319937);
				} else if (1 == horizontalAlign) {
					drawTextInternal(wrappedLines[line], x + (width - font.getStringWidth(wrappedLines[line], -456360186)) / 2, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -590373289);
				} else if (horizontalAlign == 2) {
					drawTextInternal(wrappedLines[line], width + x - font.getStringWidth(wrappedLines[line], -1603110938), currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 323691361);
				} else if (lineCount - 1 == line) {
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -1821209366);
				} else {
					// setJustifyWidth fills spaceAdjust from this line's spare width. It is
					// cleared right after the line, so the next line does not inherit the stretch,
					// though the spaceRemainder carry is not reset between lines.
					setJustifyWidth(wrappedLines[line], width, (byte) 20);
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -749338361);
					spaceAdjust = 0;
				}

				currentY += lineHeight;
			}

			return lineCount;
		}
	}

	/**
	 * Resets the style state exactly as applyBaseStyle does: strike and underline off, no
	 * justification, the colour set to the style, and the shadow set to styleHint, where -1 counts
	 * as 0 (no shadow).
	 */
	void initStyle(int style, int styleHint) {
		strikeColor = 9628451;
		underlineColor = -2093838859;
		defaultColour = 1076744003 * style;
		colour = defaultColour * -2073501191;
		spaceAdjust = 0;
		spaceRemainder = 0;
		if (-1 == styleHint) {
			styleHint = 0;
		}

		defaultShadow = -124847657 * styleHint;
		shadowColor = defaultShadow * 1795785959;
	}

	/**
	 * Centres text on x and moves each drawn character by sine offsets indexed by its position, so
	 * stepping waveState from frame to frame animates a wave. The last argument is not read.
	 */
	public void drawWaveText(String text, int x, int y, int color, int style, int waveState, int dummy) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 14868);
			int length = text.length();
			int[] offsetX = new int[length];
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				// Both offsets are 5*sin truncated toward zero, so their magnitude is at most 5.
				// For example, with waveState 0 and i = 5, the x offset is (int)(5*sin 1.0) = 4
				// and the y offset is (int)(5*sin 1.667) = 4.
				offsetX[i] = (int) (Math.sin((double) waveState / 5.0D + (double) i / 5.0D) * 5.0D);
				offsetY[i] = (int) (Math.sin((double) i / 3.0D + (double) waveState / 5.0D) * 5.0D);
			}

			// The offset arrays are sized by the full string length, while the loop uses one index
			// per drawn glyph or image; characters inside tags take no index, so the arrays are
			// never too short.
			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -491421127) / 2, y, null, null, offsetX, offsetY, 1259831019);
		}

	}

	/**
	 * Draws one glyph at a position in a colour using the texMap, texAlpha and texAngle inputs;
	 * the tag loops use it instead of drawGlyph whenever texMap is non-null.
	 */
	abstract void drawGlyphEx(char c, int x, int y, int color, boolean shadow, ClientHelper texMap, int texAlpha, int texAngle);

	public int drawFormattedText(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle, int dummy) {
		// Passes maxLines 0, so the wrapped text is never truncated or capped.
		return drawFormattedInternal(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineHeight, 0, sprites, spriteHeights, texMap, texAlpha, texAngle, -1436895522);
	}

	/**
	 * Draws a single line that is seeded-random but repeatable: the same seed always gives the
	 * same alpha and the same spacing jitter. It returns the total extra pixels added, or 0 for
	 * null text, and fills bounds with the drawn box when bounds is given.
	 */
	public int drawRandomColourText(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, Random rng, int seed, int[] bounds, AbstractRasterizer[] sprites, int[] spriteHeights, byte dummy) {
		if (null == text) {
			return 0;
		} else {
			rng.setSeed(seed);
			// The first random draw picks an alpha from 192 to 223, which is applied to both the
			// text colour and the shadow colour.
			int baseAlpha = 192 + (rng.nextInt() & 0x1f);
			// A shadow of -1 becomes 0, meaning no shadow; any other shadow value gets the same
			// alpha as the text.
			applyBaseStyle(baseAlpha << 24 | color & 0xffffff, shadow == -1 ? 0 : baseAlpha << 24 | shadow & 0xffffff, (short) 30459);
			int textLength = text.length();
			int[] charOffsets = new int[textLength];
			int totalOffset = 0;

			int posX;
			// Each character's x offset is the number of earlier extra pixels, and about one
			// character in four adds one more. For example, draws giving 2,0,1,0 (after &3)
			// produce offsets 0,0,1,1 and a total of 2.
			for (posX = 0; posX < textLength; ++posX) {
				charOffsets[posX] = totalOffset;
				if ((rng.nextInt() & 3) == 0) {
					++totalOffset;
				}
			}

			posX = x;
			// posY is the bottom of the line. By default it sits at y plus the top padding; mode 1
			// centres it in height minus both paddings, and mode 2 puts it at the bottom padding.
			int posY = font.paddingTop * 835794751 + y;
			int drawnWidth = -1;
			if (verticalAlign == 1) {
				posY += (height - 835794751 * font.paddingTop - font.paddingBottom * -1710708437) / 2;
			} else if (verticalAlign == 2) {
				posY = height + y - font.paddingBottom * -1710708437;
			}

			// The width used for centring and right alignment includes the jitter total, so the
			// jittered text still fits the box.
			if (horizontalAlign == 1) {
				drawnWidth = font.getStringWidth(text, -1087672362) + totalOffset;
				posX = x + (width - drawnWidth) / 2;
			} else if (2 == horizontalAlign) {
				drawnWidth = font.getStringWidth(text, -1145308295) + totalOffset;
				posX = x + (width - drawnWidth);
			}

			drawTaggedWithOffsets(text, posX, posY, sprites, spriteHeights, charOffsets, null, 1259831019);
			if (bounds != null) {
				// drawnWidth stays -1 on the left-aligned path, so it is measured here only when
				// bounds are requested.
				if (drawnWidth == -1) {
					drawnWidth = font.getStringWidth(text, -60546016) + totalOffset;
				}

				// bounds receives x, the top of the line box, its width, and a height equal to the
				// two paddings together.
				bounds[0] = posX;
				bounds[1] = posY - 835794751 * font.paddingTop;
				bounds[2] = drawnWidth;
				bounds[3] = 835794751 * font.paddingTop + -1710708437 * font.paddingBottom;
			}

			return totalOffset;
		}
	}

	/**
	 * Draws tagged text like drawTaggedWithOffsets, with optional per-character x and y offsets.
	 * Images are always drawn untinted, and the underline sits on y itself rather than one pixel
	 * below.
	 */
	void drawTaggedTextOffset(String text, int x, int y, AbstractRasterizer[] sprites, int[] spriteHeights, int[] charOffsets, int[] yOffsets) {
		y -= -763478155 * font.lineHeight;
		int tagStart = -1;
		int lastChar = -1;
		int charOffsetIdx = 0;
		int textLength = text.length();
		for (int i = 0; i < textLength; ++i) {
			char c = (char) (LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255);
			if ('<' == c) {
				tagStart = i;
			} else {
				if (c == '>' && tagStart != -1) {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = 60;
					} else if (tag.equals("gt")) {
						c = 62;
					} else if (tag.equals("nbsp")) {
						c = 160;
					} else if (tag.equals("shy")) {
						c = 173;
					} else if (tag.equals("times")) {
						c = 215;
					} else if (tag.equals("euro")) {
						c = 8364;
					} else if (tag.equals("copy")) {
						c = 169;
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=")) {
								try {
									int offsetX;
									// An image takes one offset slot just like a character does,
									// so the offsets of later characters stay aligned with their
									// positions.
									if (null != charOffsets) {
										offsetX = charOffsets[charOffsetIdx];
									} else {
										offsetX = 0;
									}

									int offsetY;
									if (null != yOffsets) {
										offsetY = yOffsets[charOffsetIdx];
									} else {
										offsetY = 0;
									}

									++charOffsetIdx;
									int spriteIdx = IndexParser.parseInt(tag.substring(4), -1048788748);
									AbstractRasterizer sprite = sprites[spriteIdx];
									int spriteOffset = spriteHeights != null ? spriteHeights[spriteIdx] : sprite.getHeight();
									sprite.drawSpriteFlagged(x + offsetX, y + font.lineHeight * -763478155 - spriteOffset + offsetY, 1, -1, 1);
									x += sprites[spriteIdx].getWidth();
									lastChar = -1;
								} catch (Exception e) {
									// ignored
								}
								continue;
							}

							applyInlineTag(tag, 1470522246);
							continue;
						}

						c = 174;
					}
				}

				// Kerning moves the base x; the per-character offsets only displace the drawn
				// glyph, so they never build up along the line.
				if (tagStart == -1) {
					if (-1 != lastChar) {
						x += font.getKerningShort(lastChar, c, (short) 16571);
					}

					int offsetX;
					if (charOffsets != null) {
						offsetX = charOffsets[charOffsetIdx];
					} else {
						offsetX = 0;
					}

					int offsetY;
					if (yOffsets != null) {
						offsetY = yOffsets[charOffsetIdx];
					} else {
						offsetY = 0;
					}

					++charOffsetIdx;
					if (c != ' ') {
						if ((shadowColor * -591154431 & ~0xffffff) != 0) {
							drawGlyph(c, offsetX + x + 1, y + 1 + offsetY, shadowColor * -591154431, true);
						}

						drawGlyph(c, offsetX + x, offsetY + y, colour * 862088067, false);
					} else if (-899409801 * spaceAdjust > 0) {
						spaceRemainder += 1006163137 * spaceAdjust;
						x += spaceRemainder * 1624777527 >> 8;
						spaceRemainder = (1624777527 * spaceRemainder & 255) * 230228615;
					}

					int advance = font.getAdvance(c, (byte) 45);
					if (-1 != -383491211 * strikeColor) {
						graphicsContext.fillQuad(x, (int) (0.7 * (-763478155 * font.lineHeight)) + y, advance, -383491211 * strikeColor, -402893070);
					}

					if (-1 != -1421211229 * underlineColor) {
						graphicsContext.fillQuad(x, -763478155 * font.lineHeight + y, advance, underlineColor * -1421211229, 1680812984);
					}

					x += advance;
					lastChar = c;
				}
			}
		}

	}

	public int drawFormattedTextB(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		return drawFormattedInternal(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineHeight, 0, sprites, spriteHeights, texMap, texAlpha, texAngle, 1892094896);
	}

	/**
	 * Computes spaceAdjust for a justified line. Spaces are counted only outside <...> tags, and
	 * the spare width is shifted up by 8 bits before dividing. For example, target 200, text width
	 * 170 and 4 spaces give (30<<8)/4 = 1920, which is 7.5 px per space.
	 */
	void setJustifyWidth(String text, int targetWidth, byte dummy) {
		int spaceCount = 0;
		boolean inTag = false;

		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				inTag = true;
			} else if ('>' == c) {
				inTag = false;
			} else if (!inTag && c == ' ') {
				++spaceCount;
			}
		}

		// With no spaces, spaceAdjust keeps its value, which the wrap loops have reset to 0 after
		// the previous line. A line wider than the target yields a negative value, which the draw
		// loops ignore.
		if (spaceCount > 0) {
			spaceAdjust = (targetWidth - font.getStringWidth(text, -381514457) << 8) / spaceCount * -185515705;
		}

	}

	/**
	 * The line-drawing core used by the align and wrap methods. It parses entities and tags,
	 * places inline images, draws the shadow and main glyphs, and adds strike, underline, kerning
	 * and justification, all from the current static style. The last argument is not read.
	 */
	void drawTextInternal(String text, int startX, int startY, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle, int dummy) {
		startY -= font.lineHeight * -763478155;
		int tagStart = -1;
		int lastChar = -1;
		int textLength = text.length();
		for (int i = 0; i < textLength; ++i) {
			char c = (char) (LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255);
			if ('<' == c) {
				tagStart = i;
			} else {
				if (c == '>' && tagStart != -1) {
					String tag = text.substring(1 + tagStart, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = 60;
					} else if (tag.equals("gt")) {
						c = 62;
					} else if (tag.equals("nbsp")) {
						c = 160;
					} else if (tag.equals("shy")) {
						c = 173;
					} else if (tag.equals("times")) {
						c = 215;
					} else if (tag.equals("euro")) {
						c = 8364;
					} else if (tag.equals("copy")) {
						c = 169;
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=")) {
								try {
									int spriteIdx = IndexParser.parseInt(tag.substring(4), -1932361654);
									AbstractRasterizer sprite = sprites[spriteIdx];
									int spriteOffset = spriteHeights != null ? spriteHeights[spriteIdx] : sprite.getHeight();
									if (-16777216 == (862088067 * colour & ~0xffffff)) {
										sprite.drawSpriteFlagged(startX, startY + font.lineHeight * -763478155 - spriteOffset, 1, -1, 1);
									} else {
										sprite.drawSpriteFlagged(startX, startY + font.lineHeight * -763478155 - spriteOffset, 0, colour * 862088067 & ~0xffffff | 0xffffff, 1);
									}

									startX += sprites[spriteIdx].getWidth();
									lastChar = -1;
								} catch (Exception e) {
									// ignored
								}
								continue;
							}

							applyInlineTag(tag, 226594662);
							continue;
						}

						c = 174;
					}
				}

				if (tagStart == -1) {
					if (lastChar != -1) {
						startX += font.getKerningShort(lastChar, c, (short) 12335);
					}

					if (' ' != c) {
						if (texMap == null) {
							if ((shadowColor * -591154431 & ~0xffffff) != 0) {
								drawGlyph(c, startX + 1, startY + 1, shadowColor * -591154431, true);
							}

							drawGlyph(c, startX, startY, 862088067 * colour, false);
						} else {
							if ((-591154431 * shadowColor & ~0xffffff) != 0) {
								drawGlyphEx(c, 1 + startX, 1 + startY, -591154431 * shadowColor, true, texMap, texAlpha, texAngle);
							}

							drawGlyphEx(c, startX, startY, colour * 862088067, false, texMap, texAlpha, texAngle);
						}
					} else if (-899409801 * spaceAdjust > 0) {
						spaceRemainder += 1006163137 * spaceAdjust;
						startX += 1624777527 * spaceRemainder >> 8;
						spaceRemainder = 230228615 * (1624777527 * spaceRemainder & 255);
					}

					int advance = font.getAdvance(c, (byte) 126);
					if (-1 != strikeColor * -383491211) {
						graphicsContext.fillQuad(startX, startY + (int) (-763478155 * font.lineHeight * 0.7), advance, -383491211 * strikeColor, 347364273);
					}

					if (-1 != underlineColor * -1421211229) {
						graphicsContext.fillQuad(startX, 1 + startY + -763478155 * font.lineHeight, advance, underlineColor * -1421211229, -559161279);
					}

					startX += advance;
					lastChar = c;
				}
			}
		}

	}

	/**
	 * Resets all static style state for a new draw call; it is used by every public text method
	 * and by br. styleHint -1 is turned into 0, meaning no shadow, because the shadow pass runs
	 * only when the shadow's top byte is nonzero.
	 */
	void applyBaseStyle(int style, int styleHint, short dummy) {
		strikeColor = 9628451;
		underlineColor = -2093838859;
		defaultColour = 1076744003 * style;
		colour = defaultColour * -2073501191;
		spaceAdjust = 0;
		spaceRemainder = 0;
		if (-1 == styleHint) {
			styleHint = 0;
		}

		defaultShadow = -124847657 * styleHint;
		shadowColor = defaultShadow * 1795785959;
	}

	/**
	 * Binds the drawing surface and the font; neither is replaced afterwards by the shown code.
	 */
	TextRenderer(GraphicsContext graphicsContext, BitmapFont font) {
		this.graphicsContext = graphicsContext;
		this.font = font;
	}

	/**
	 * Same tag handling as applyInlineTag, including col, argb, str, u, shad and br, with hex
	 * parse errors swallowed.
	 */
	void applyInlineTagFallback(String tag) {
		try {
			if (tag.startsWith("col=")) {
				colour = (colour * 862088067 & ~0xffffff | HexParser.parseInt(tag.substring(4), 16, 1215399086) & 0xffffff) * 1861253931;
			} else if (tag.equals("/col")) {
				colour = (colour * 862088067 & ~0xffffff | defaultColour * -1267681941 & 0xffffff) * 1861253931;
			}

			if (tag.startsWith("argb=")) {
				colour = HexParser.parseInt(tag.substring(5), 16, 148331632) * 1861253931;
			} else if (tag.equals("/argb")) {
				colour = -2073501191 * defaultColour;
			} else if (tag.startsWith("str=")) {
				strikeColor = (colour * 862088067 & ~0xffffff | HexParser.parseInt(tag.substring(4), 16, 198337615)) * -9628451;
			} else if (tag.equals("str")) {
				strikeColor = (862088067 * colour & ~0xffffff | 0x800000) * -9628451;
			} else if (tag.equals("/str")) {
				strikeColor = 9628451;
			} else if (tag.startsWith("u=")) {
				underlineColor = (862088067 * colour & ~0xffffff | HexParser.parseInt(tag.substring(2), 16, 1887683888)) * 2093838859;
			} else if (tag.equals("u")) {
				underlineColor = 2093838859 * (862088067 * colour & ~0xffffff);
			} else if (tag.equals("/u")) {
				underlineColor = -2093838859;
			} else if (tag.equalsIgnoreCase("shad=-1")) {
				shadowColor = 0;
			} else if (tag.startsWith("shad=")) {
				shadowColor = (862088067 * colour & ~0xffffff | HexParser.parseInt(tag.substring(5), 16, 385209144)) * -1486533375;
			} else if (tag.equals("shad")) {
				shadowColor = -1486533375 * (colour * 862088067 & ~0xffffff);
			} else if (tag.equals("/shad")) {
				shadowColor = 1795785959 * defaultShadow;
			} else if (tag.equals("br")) {
				applyBaseStyle(defaultColour * -1267681941, -756282905 * defaultShadow, (short) 19193);
			}
		} catch (Exception e) {
			// ignored
		}

	}

	abstract void drawPlainGlyph(char c, int x, int y, int color, boolean shadow);

	abstract void drawEdgeGlyph(char c, int x, int y, int color, boolean shadow);

	abstract void drawGlyphAlt(char c, int x, int y, int color, boolean shadow, ClientHelper texMap, int texAlpha, int texAngle);

	/**
	 * Left-aligned draw with no images and no texMap; style -1 means no shadow.
	 */
	public void drawPlainText(String text, int x, int y, int color, int style) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 24659);
			drawTextInternal(text, x, y, null, null, null, 0, 0, -947702824);
		}

	}

	public void drawPlainTextAt(String text, int x, int y, int color, int style) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 26226);
			drawTextInternal(text, x, y, null, null, null, 0, 0, 1388885907);
		}

	}

	/**
	 * Right-aligned draw: the text ends at x.
	 */
	public void drawRightAlignedAt(String text, int x, int y, int color, int style) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 11008);
			drawTextInternal(text, x - font.getStringWidth(text, -894458256), y, null, null, null, 0, 0, -1419975923);
		}

	}

	/**
	 * The shared wrap-and-align routine used by drawFormattedText and its B, C and D forms; it
	 * returns the number of lines drawn. maxLines -1 fits the cap to the height, 0 means no cap,
	 * and a positive value caps the count directly.
	 */
	public int drawFormattedInternal(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, int maxLines, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle, int dummy) {
		if (text == null) {
			return 0;
		} else {
			applyBaseStyle(color, shadow, (short) 24966);
			if (0 == lineHeight) {
				lineHeight = font.lineHeight * -763478155;
			}

			int[] widthRef;
			// Null width is passed to wrapText only when the box cannot hold one padded line and
			// also cannot hold two plain lines.
			if (height < lineHeight + 835794751 * font.paddingTop + font.paddingBottom * -1710708437 && height < lineHeight + lineHeight) {
				widthRef = null;
			} else {
				widthRef = new int[]{width};
			}

			int lineCount = font.wrapText(text, widthRef, wrappedLines, sprites, 1074578950);
			if (-1 == maxLines) {
				maxLines = height / lineHeight;
				if (maxLines <= 0) {
					maxLines = 1;
				}
			}

			if (maxLines > 0 && lineCount >= maxLines) {
				wrappedLines[maxLines - 1] = font.truncateText(wrappedLines[maxLines - 1], width, sprites, 1088776920);
				lineCount = maxLines;
			}

			// With only one line, spread mode would leave equal gaps above and below, so it is
			// handled as centring.
			if (verticalAlign == 3 && lineCount == 1) {
				verticalAlign = 1;
			}

			int currentY;
			if (verticalAlign == 0) {
				currentY = y + 835794751 * font.paddingTop;
			} else if (1 == verticalAlign) {
				currentY = (height - 835794751 * font.paddingTop - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1)) / 2 + y + font.paddingTop * 835794751;
			} else if (verticalAlign == 2) {
				currentY = height + y - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1);
			} else {
				// The free height is split into lineCount+1 equal gaps, one above each line and
				// one below the last, and the gap is added to the line step.
				int spacing = (height - 835794751 * font.paddingTop - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1)) / (1 + lineCount);
				if (spacing < 0) {
					spacing = 0;
				}

				currentY = y + 835794751 * font.paddingTop + spacing;
				lineHeight += spacing;
			}

			for (int line = 0; line < lineCount; ++line) {
				if (horizontalAlign == 0) {
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 1617514608);
				} else if (1 == horizontalAlign) {
					drawTextInternal(wrappedLines[line], x + (width - font.getStringWidth(wrappedLines[line], -1861734959)) / 2, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 252056388);
				} else if (horizontalAlign == 2) {
					drawTextInternal(wrappedLines[line], width + x - font.getStringWidth(wrappedLines[line], -593082664), currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 620603758);
				} else if (lineCount - 1 == line) {
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 728486674);
				} else {
					setJustifyWidth(wrappedLines[line], width, (byte) 119);
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -41835687);
					spaceAdjust = 0;
				}

				currentY += lineHeight;
			}

			return lineCount;
		}
	}

	/**
	 * Centred text with a vertical-only sine wobble. A larger amplitude value gives a smaller
	 * swing: a = 7 - amplitude/8, clamped at 0, so 16 gives a swing of 5 and 56 or more gives
	 * none.
	 */
	public void drawWobbleText(String text, int x, int y, int color, int style, int waveState, int amplitude, int dummy) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 23829);
			double a = 7.0D - (double) amplitude / 8.0D;
			if (a < 0.0D) {
				a = 0.0D;
			}

			int length = text.length();
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				// The phase advances by i/1.5 per character plus waveState itself, so neighbouring
				// characters are far apart in phase and the wobble is quick.
				offsetY[i] = (int) (Math.sin((double) i / 1.5D + (double) waveState / 1.0D) * a);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -791746796) / 2, y, null, null, null, offsetY, 1259831019);
		}

	}

	public void drawCenteredAt(String text, int x, int y, int color, int style) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 16980);
			drawTextInternal(text, x - font.getStringWidth(text, -689497228) / 2, y, null, null, null, 0, 0, -2138652315);
		}

	}

	public int drawFormattedTextC(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		return drawFormattedInternal(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineHeight, 0, sprites, spriteHeights, texMap, texAlpha, texAngle, 764873114);
	}

	/**
	 * The same single-line tag loop as drawTextInternal, including texture routing and image
	 * tinting by the current alpha.
	 */
	void drawTaggedTextB(String text, int startX, int startY, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		startY -= font.lineHeight * -763478155;
		int tagStart = -1;
		int lastChar = -1;
		int textLength = text.length();
		for (int i = 0; i < textLength; ++i) {
			char c = (char) (LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255);
			if ('<' == c) {
				tagStart = i;
			} else {
				if (c == '>' && tagStart != -1) {
					String tag = text.substring(1 + tagStart, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = 60;
					} else if (tag.equals("gt")) {
						c = 62;
					} else if (tag.equals("nbsp")) {
						c = 160;
					} else if (tag.equals("shy")) {
						c = 173;
					} else if (tag.equals("times")) {
						c = 215;
					} else if (tag.equals("euro")) {
						c = 8364;
					} else if (tag.equals("copy")) {
						c = 169;
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=")) {
								try {
									int spriteIdx = IndexParser.parseInt(tag.substring(4), -1228986950);
									AbstractRasterizer sprite = sprites[spriteIdx];
									int spriteOffset = spriteHeights != null ? spriteHeights[spriteIdx] : sprite.getHeight();
									if (-16777216 == (862088067 * colour & ~0xffffff)) {
										sprite.drawSpriteFlagged(startX, startY + font.lineHeight * -763478155 - spriteOffset, 1, -1, 1);
									} else {
										sprite.drawSpriteFlagged(startX, startY + font.lineHeight * -763478155 - spriteOffset, 0, colour * 862088067 & ~0xffffff | 0xffffff, 1);
									}

									startX += sprites[spriteIdx].getWidth();
									lastChar = -1;
								} catch (Exception e) {
									// ignored
								}
								continue;
							}

							applyInlineTag(tag, 418919513);
							continue;
						}

						c = 174;
					}
				}

				if (tagStart == -1) {
					if (lastChar != -1) {
						startX += font.getKerningShort(lastChar, c, (short) -11997);
					}

					if (' ' != c) {
						if (texMap == null) {
							if ((shadowColor * -591154431 & ~0xffffff) != 0) {
								drawGlyph(c, startX + 1, startY + 1, shadowColor * -591154431, true);
							}

							drawGlyph(c, startX, startY, 862088067 * colour, false);
						} else {
							if ((-591154431 * shadowColor & ~0xffffff) != 0) {
								drawGlyphEx(c, 1 + startX, 1 + startY, -591154431 * shadowColor, true, texMap, texAlpha, texAngle);
							}

							drawGlyphEx(c, startX, startY, colour * 862088067, false, texMap, texAlpha, texAngle);
						}
					} else if (-899409801 * spaceAdjust > 0) {
						spaceRemainder += 1006163137 * spaceAdjust;
						startX += 1624777527 * spaceRemainder >> 8;
						spaceRemainder = 230228615 * (1624777527 * spaceRemainder & 255);
					}

					int advance = font.getAdvance(c, (byte) 104);
					if (-1 != strikeColor * -383491211) {
						graphicsContext.fillQuad(startX, startY + (int) (-763478155 * font.lineHeight * 0.7), advance, -383491211 * strikeColor, 1700257780);
					}

					if (-1 != underlineColor * -1421211229) {
						graphicsContext.fillQuad(startX, 1 + startY + -763478155 * font.lineHeight, advance, underlineColor * -1421211229, -344740466);
					}

					startX += advance;
					lastChar = c;
				}
			}
		}

	}

	public int drawFormattedTextD(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		return drawFormattedInternal(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineHeight, 0, sprites, spriteHeights, texMap, texAlpha, texAngle, -1037710929);
	}

	/**
	 * Same wrap, truncate and align steps as drawWrappedText; returns the number of lines drawn,
	 * or 0 for null text.
	 */
	public int drawWrappedTextB(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, int maxLines, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle) {
		if (text == null) {
			return 0;
		} else {
			applyBaseStyle(color, shadow, (short) 31941);
			if (0 == lineHeight) {
				lineHeight = font.lineHeight * -763478155;
			}

			int[] widthRef;
			if (height < lineHeight + 835794751 * font.paddingTop + font.paddingBottom * -1710708437 && height < lineHeight + lineHeight) {
				widthRef = null;
			} else {
				widthRef = new int[]{width};
			}

			int lineCount = font.wrapText(text, widthRef, wrappedLines, sprites, 1917014294);
			if (-1 == maxLines) {
				maxLines = height / lineHeight;
				if (maxLines <= 0) {
					maxLines = 1;
				}
			}

			if (maxLines > 0 && lineCount >= maxLines) {
				wrappedLines[maxLines - 1] = font.truncateText(wrappedLines[maxLines - 1], width, sprites, -453982182);
				lineCount = maxLines;
			}

			if (verticalAlign == 3 && lineCount == 1) {
				verticalAlign = 1;
			}

			int currentY;
			if (verticalAlign == 0) {
				currentY = y + 835794751 * font.paddingTop;
			} else if (1 == verticalAlign) {
				currentY = (height - 835794751 * font.paddingTop - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1)) / 2 + y + font.paddingTop * 835794751;
			} else if (verticalAlign == 2) {
				currentY = height + y - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1);
			} else {
				int gap = (height - 835794751 * font.paddingTop - -1710708437 * font.paddingBottom - lineHeight * (lineCount - 1)) / (1 + lineCount);
				if (gap < 0) {
					gap = 0;
				}

				currentY = y + 835794751 * font.paddingTop + gap;
				lineHeight += gap;
			}

			for (int line = 0; line < lineCount; ++line) {
				if (horizontalAlign == 0) {
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -405181633);
				} else if (1 == horizontalAlign) {
					drawTextInternal(wrappedLines[line], x + (width - font.getStringWidth(wrappedLines[line], -1419393651)) / 2, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 249275472);
				} else if (horizontalAlign == 2) {
					drawTextInternal(wrappedLines[line], width + x - font.getStringWidth(wrappedLines[line], -389015365), currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -1445731075);
				} else if (lineCount - 1 == line) {
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, 1354181205);
				} else {
					setJustifyWidth(wrappedLines[line], width, (byte) 87);
					drawTextInternal(wrappedLines[line], x, currentY, sprites, spriteHeights, texMap, texAlpha, texAngle, -449603123);
					spaceAdjust = 0;
				}

				currentY += lineHeight;
			}

			return lineCount;
		}
	}

	/**
	 * Seeded jitter draw at a fixed x with no alignment or bounds; returns the extra width added.
	 * Unlike drawRandomColourText, it does not special-case a shadow of -1.
	 */
	public int drawRandomPlain(String text, int x, int y, int color, int shadow, Random rng, int seed, AbstractRasterizer[] sprites, int[] spriteHeights, int dummy) {
		if (null == text) {
			return 0;
		} else {
			rng.setSeed(seed);
			// The alpha is 192 plus the low 5 bits of the first random int, and it is applied to
			// both text and shadow.
			int baseAlpha = 192 + (rng.nextInt() & 0x1f);
			applyBaseStyle(baseAlpha << 24 | color & 0xffffff, baseAlpha << 24 | shadow & 0xffffff, (short) 25842);
			int textLength = text.length();
			int[] charOffsets = new int[textLength];
			int totalOffset = 0;

			for (int i = 0; i < textLength; ++i) {
				charOffsets[i] = totalOffset;
				if ((rng.nextInt() & 3) == 0) {
					++totalOffset;
				}
			}

			drawTaggedWithOffsets(text, x, y, sprites, spriteHeights, charOffsets, null, 1259831019);
			return totalOffset;
		}
	}

	/**
	 * Centred text bouncing vertically by up to 5 px; the phase step of 1/2 per character is
	 * larger than the 1/3 used by the wave methods.
	 */
	public void drawBounceText(String text, int x, int y, int color, int style, int waveState) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 23382);
			int length = text.length();
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				offsetY[i] = (int) (Math.sin((double) i / 2.0D + (double) waveState / 5.0D) * 5.0D);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -573895867) / 2, y, null, null, null, offsetY, 1259831019);
		}

	}

	public void drawBounceTextB(String text, int x, int y, int color, int style, int waveState) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 25150);
			int length = text.length();
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				offsetY[i] = (int) (Math.sin((double) i / 2.0D + (double) waveState / 5.0D) * 5.0D);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -1341034909) / 2, y, null, null, null, offsetY, 1259831019);
		}

	}

	public void drawBounceTextC(String text, int x, int y, int color, int style, int waveState) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 26895);
			int length = text.length();
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				offsetY[i] = (int) (Math.sin((double) i / 2.0D + (double) waveState / 5.0D) * 5.0D);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -425144580) / 2, y, null, null, null, offsetY, 1259831019);
		}

	}

	/**
	 * Same two-axis wave as drawWaveText, without the unused trailing argument.
	 */
	public void drawWaveTextB(String text, int x, int y, int color, int style, int waveState) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 20622);
			int length = text.length();
			int[] offsetX = new int[length];
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				offsetX[i] = (int) (Math.sin((double) waveState / 5.0D + (double) i / 5.0D) * 5.0D);
				offsetY[i] = (int) (Math.sin((double) i / 3.0D + (double) waveState / 5.0D) * 5.0D);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -1244512183) / 2, y, null, null, offsetX, offsetY, 1259831019);
		}

	}

	public void drawWaveTextC(String text, int x, int y, int color, int style, int waveState) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 22818);
			int length = text.length();
			int[] offsetX = new int[length];
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				offsetX[i] = (int) (Math.sin((double) waveState / 5.0D + (double) i / 5.0D) * 5.0D);
				offsetY[i] = (int) (Math.sin((double) i / 3.0D + (double) waveState / 5.0D) * 5.0D);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -1376373056) / 2, y, null, null, offsetX, offsetY, 1259831019);
		}

	}

	/**
	 * Same seeded jitter as drawRandomPlain, without the trailing unused argument.
	 */
	public int drawRandomPlainB(String text, int x, int y, int color, int shadow, Random rng, int seed, AbstractRasterizer[] sprites, int[] spriteHeights) {
		if (null == text) {
			return 0;
		} else {
			rng.setSeed(seed);
			int baseAlpha = 192 + (rng.nextInt() & 0x1f);
			applyBaseStyle(baseAlpha << 24 | color & 0xffffff, baseAlpha << 24 | shadow & 0xffffff, (short) 6975);
			int textLength = text.length();
			int[] charOffsets = new int[textLength];
			int totalOffset = 0;

			for (int i = 0; i < textLength; ++i) {
				charOffsets[i] = totalOffset;
				if ((rng.nextInt() & 3) == 0) {
					++totalOffset;
				}
			}

			drawTaggedWithOffsets(text, x, y, sprites, spriteHeights, charOffsets, null, 1259831019);
			return totalOffset;
		}
	}

	public void drawCenteredText(String text, int x, int y, int color, int style) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 6958);
			drawTextInternal(text, x - font.getStringWidth(text, -939155724) / 2, y, null, null, null, 0, 0, -1305610889);
		}

	}

	/**
	 * Same justification computation as setJustifyWidth: spaces outside tags share (target -
	 * width) << 8.
	 */
	void setJustifyWidthB(String text, int targetWidth) {
		int spaceCount = 0;
		boolean inTag = false;

		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				inTag = true;
			} else if ('>' == c) {
				inTag = false;
			} else if (!inTag && c == ' ') {
				++spaceCount;
			}
		}

		if (spaceCount > 0) {
			spaceAdjust = (targetWidth - font.getStringWidth(text, -944248618) << 8) / spaceCount * -185515705;
		}

	}

	/**
	 * Same tag handling as applyInlineTag; an unknown tag or a bad hex value leaves the state
	 * unchanged.
	 */
	void applyInlineTagAlt(String tag) {
		try {
			if (tag.startsWith("col=")) {
				colour = (colour * 862088067 & ~0xffffff | HexParser.parseInt(tag.substring(4), 16, 1948391216) & 0xffffff) * 1861253931;
			} else if (tag.equals("/col")) {
				colour = (colour * 862088067 & ~0xffffff | defaultColour * -1267681941 & 0xffffff) * 1861253931;
			}

			if (tag.startsWith("argb=")) {
				colour = HexParser.parseInt(tag.substring(5), 16, 653125198) * 1861253931;
			} else if (tag.equals("/argb")) {
				colour = -2073501191 * defaultColour;
			} else if (tag.startsWith("str=")) {
				strikeColor = (colour * 862088067 & ~0xffffff | HexParser.parseInt(tag.substring(4), 16, 1213413274)) * -9628451;
			} else if (tag.equals("str")) {
				strikeColor = (862088067 * colour & ~0xffffff | 0x800000) * -9628451;
			} else if (tag.equals("/str")) {
				strikeColor = 9628451;
			} else if (tag.startsWith("u=")) {
				underlineColor = (862088067 * colour & ~0xffffff | HexParser.parseInt(tag.substring(2), 16, 213515189)) * 2093838859;
			} else if (tag.equals("u")) {
				underlineColor = 2093838859 * (862088067 * colour & ~0xffffff);
			} else if (tag.equals("/u")) {
				underlineColor = -2093838859;
			} else if (tag.equalsIgnoreCase("shad=-1")) {
				shadowColor = 0;
			} else if (tag.startsWith("shad=")) {
				shadowColor = (862088067 * colour & ~0xffffff | HexParser.parseInt(tag.substring(5), 16, 22744127)) * -1486533375;
			} else if (tag.equals("shad")) {
				shadowColor = -1486533375 * (colour * 862088067 & ~0xffffff);
			} else if (tag.equals("/shad")) {
				shadowColor = 1795785959 * defaultShadow;
			} else if (tag.equals("br")) {
				applyBaseStyle(defaultColour * -1267681941, -756282905 * defaultShadow, (short) 10767);
			}
		} catch (Exception e) {
			// ignored
		}

	}

	/**
	 * Same computation as setJustifyWidth; if no counted spaces are found, spaceAdjust keeps its
	 * previous value.
	 */
	void setJustifyWidthC(String text, int targetWidth) {
		int spaceCount = 0;
		boolean inTag = false;

		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				inTag = true;
			} else if ('>' == c) {
				inTag = false;
			} else if (!inTag && c == ' ') {
				++spaceCount;
			}
		}

		if (spaceCount > 0) {
			spaceAdjust = (targetWidth - font.getStringWidth(text, -685732680) << 8) / spaceCount * -185515705;
		}

	}

	/**
	 * The offset-aware tag loop used by the wave, bounce, wobble and jitter methods. charOffsets
	 * and yOffsets may each be null, and then count as 0; when given, they must hold one entry per
	 * drawn glyph or image. An offsets array that is too short throws outside any catch, except
	 * when the slot belongs to an image.
	 */
	void drawTaggedWithOffsets(String text, int x, int y, AbstractRasterizer[] sprites, int[] spriteHeights, int[] charOffsets, int[] yOffsets, int dummy) {
		y -= -763478155 * font.lineHeight;
		int tagStart = -1;
		int lastChar = -1;
		int charOffsetIdx = 0;
		int textLength = text.length();
		for (int i = 0; i < textLength; ++i) {
			// Tags are detected after the charToByte reduction, the same as in the other loops.
			char c = (char) (LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255);
			if ('<' == c) {
				tagStart = i;
			} else {
				if (c == '>' && tagStart != -1) {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = 60;
					} else if (tag.equals("gt")) {
						c = 62;
					} else if (tag.equals("nbsp")) {
						c = 160;
					} else if (tag.equals("shy")) {
						c = 173;
					} else if (tag.equals("times")) {
						c = 215;
					} else if (tag.equals("euro")) {
						c = 8364;
					} else if (tag.equals("copy")) {
						c = 169;
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=")) {
								try {
									// The image offsets are read inside the try block, so a short
									// offsets array on an image tag is swallowed instead of ending
									// the draw.
									int offsetX;
									if (null != charOffsets) {
										offsetX = charOffsets[charOffsetIdx];
									} else {
										offsetX = 0;
									}

									int offsetY;
									if (null != yOffsets) {
										offsetY = yOffsets[charOffsetIdx];
									} else {
										offsetY = 0;
									}

									++charOffsetIdx;
									int spriteIdx = IndexParser.parseInt(tag.substring(4), -644981210);
									AbstractRasterizer sprite = sprites[spriteIdx];
									int spriteOffset = spriteHeights != null ? spriteHeights[spriteIdx] : sprite.getHeight();
									// Images here are always drawn with flag 1 and colour -1,
									// whatever the current alpha.
									sprite.drawSpriteFlagged(x + offsetX, y + font.lineHeight * -763478155 - spriteOffset + offsetY, 1, -1, 1);
									x += sprites[spriteIdx].getWidth();
									lastChar = -1;
								} catch (Exception e) {
									// ignored
								}
								continue;
							}

							applyInlineTag(tag, -274685859);
							continue;
						}

						c = 174;
					}
				}

				if (tagStart == -1) {
					if (-1 != lastChar) {
						x += font.getKerningShort(lastChar, c, (short) -15289);
					}

					int offsetX;
					if (charOffsets != null) {
						offsetX = charOffsets[charOffsetIdx];
					} else {
						offsetX = 0;
					}

					int offsetY;
					if (yOffsets != null) {
						offsetY = yOffsets[charOffsetIdx];
					} else {
						offsetY = 0;
					}

					++charOffsetIdx;
					// The shadow and the main glyph both get the same offsets, so the shadow
					// follows the moving glyph.
					if (c != ' ') {
						if ((shadowColor * -591154431 & ~0xffffff) != 0) {
							drawGlyph(c, offsetX + x + 1, y + 1 + offsetY, shadowColor * -591154431, true);
						}

						drawGlyph(c, offsetX + x, offsetY + y, colour * 862088067, false);
					} else if (-899409801 * spaceAdjust > 0) {
						spaceRemainder += 1006163137 * spaceAdjust;
						x += spaceRemainder * 1624777527 >> 8;
						spaceRemainder = (1624777527 * spaceRemainder & 255) * 230228615;
					}

					int advance = font.getAdvance(c, (byte) 116);
					if (-1 != -383491211 * strikeColor) {
						// The strike and underline bars use the base x and y without the
						// per-character offsets, so they stay straight while the glyphs move.
						graphicsContext.fillQuad(x, (int) (0.7 * (-763478155 * font.lineHeight)) + y, advance, -383491211 * strikeColor, 247424464);
					}

					if (-1 != -1421211229 * underlineColor) {
						graphicsContext.fillQuad(x, -763478155 * font.lineHeight + y, advance, underlineColor * -1421211229, -831486076);
					}

					x += advance;
					lastChar = c;
				}
			}
		}

	}

	/**
	 * Same computation as setJustifyWidth.
	 */
	void setJustifyWidthD(String text, int targetWidth) {
		int spaceCount = 0;
		boolean inTag = false;

		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if ('<' == c) {
				inTag = true;
			} else if ('>' == c) {
				inTag = false;
			} else if (!inTag && c == ' ') {
				++spaceCount;
			}
		}

		if (spaceCount > 0) {
			spaceAdjust = (targetWidth - font.getStringWidth(text, -1194134555) << 8) / spaceCount * -185515705;
		}

	}

	/**
	 * Draws one glyph at a position in the given colour; shadow is true for the offset shadow
	 * pass. It is the glyph call of the offset loops and of the plain loops when texMap is null.
	 */
	abstract void drawGlyph(char c, int x, int y, int color, boolean shadow);

	public void drawCenteredTextB(String text, int x, int y, int color, int style) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 15173);
			drawTextInternal(text, x - font.getStringWidth(text, -1302144192) / 2, y, null, null, null, 0, 0, -369711061);
		}

	}

	/**
	 * Vertical-only sine bounce, the same as drawBounceText; the last argument is not read.
	 */
	public void drawWaveTextX(String text, int x, int y, int color, int style, int waveState, int dummy) {
		if (text != null) {
			applyBaseStyle(color, style, (short) 9708);
			int length = text.length();
			int[] offsetY = new int[length];

			for (int i = 0; i < length; ++i) {
				offsetY[i] = (int) (Math.sin((double) i / 2.0D + (double) waveState / 5.0D) * 5.0D);
			}

			drawTaggedWithOffsets(text, x - font.getStringWidth(text, -213762367) / 2, y, null, null, null, offsetY, 1259831019);
		}

	}

	/**
	 * The same loop as drawTaggedTextOffset: per-character offsets, untinted images, and the
	 * underline on y.
	 */
	void drawTaggedImgOffset(String text, int x, int y, AbstractRasterizer[] sprites, int[] spriteHeights, int[] charOffsets, int[] yOffsets) {
		y -= -763478155 * font.lineHeight;
		int tagStart = -1;
		int lastChar = -1;
		int charOffsetIdx = 0;
		int textLength = text.length();
		for (int i = 0; i < textLength; ++i) {
			char c = (char) (LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255);
			if ('<' == c) {
				tagStart = i;
			} else {
				if (c == '>' && tagStart != -1) {
					String tag = text.substring(tagStart + 1, i);
					tagStart = -1;
					if (tag.equals("lt")) {
						c = 60;
					} else if (tag.equals("gt")) {
						c = 62;
					} else if (tag.equals("nbsp")) {
						c = 160;
					} else if (tag.equals("shy")) {
						c = 173;
					} else if (tag.equals("times")) {
						c = 215;
					} else if (tag.equals("euro")) {
						c = 8364;
					} else if (tag.equals("copy")) {
						c = 169;
					} else {
						if (!tag.equals("reg")) {
							if (tag.startsWith("img=")) {
								try {
									int offsetX;
									if (null != charOffsets) {
										offsetX = charOffsets[charOffsetIdx];
									} else {
										offsetX = 0;
									}

									int offsetY;
									if (null != yOffsets) {
										offsetY = yOffsets[charOffsetIdx];
									} else {
										offsetY = 0;
									}

									++charOffsetIdx;
									int spriteIdx = IndexParser.parseInt(tag.substring(4), -2022873638);
									AbstractRasterizer sprite = sprites[spriteIdx];
									int spriteOffset = spriteHeights != null ? spriteHeights[spriteIdx] : sprite.getHeight();
									sprite.drawSpriteFlagged(x + offsetX, y + font.lineHeight * -763478155 - spriteOffset + offsetY, 1, -1, 1);
									x += sprites[spriteIdx].getWidth();
									lastChar = -1;
								} catch (Exception e) {
									// ignored
								}
								continue;
							}

							applyInlineTag(tag, 1658975680);
							continue;
						}

						c = 174;
					}
				}

				if (tagStart == -1) {
					if (-1 != lastChar) {
						x += font.getKerningShort(lastChar, c, (short) 2566);
					}

					int offsetX;
					if (charOffsets != null) {
						offsetX = charOffsets[charOffsetIdx];
					} else {
						offsetX = 0;
					}

					int offsetY;
					if (yOffsets != null) {
						offsetY = yOffsets[charOffsetIdx];
					} else {
						offsetY = 0;
					}

					++charOffsetIdx;
					if (c != ' ') {
						if ((shadowColor * -591154431 & ~0xffffff) != 0) {
							drawGlyph(c, offsetX + x + 1, y + 1 + offsetY, shadowColor * -591154431, true);
						}

						drawGlyph(c, offsetX + x, offsetY + y, colour * 862088067, false);
					} else if (-899409801 * spaceAdjust > 0) {
						spaceRemainder += 1006163137 * spaceAdjust;
						x += spaceRemainder * 1624777527 >> 8;
						spaceRemainder = (1624777527 * spaceRemainder & 255) * 230228615;
					}

					int advance = font.getAdvance(c, (byte) 69);
					if (-1 != -383491211 * strikeColor) {
						graphicsContext.fillQuad(x, (int) (0.7 * (-763478155 * font.lineHeight)) + y, advance, -383491211 * strikeColor, -143665873);
					}

					if (-1 != -1421211229 * underlineColor) {
						graphicsContext.fillQuad(x, -763478155 * font.lineHeight + y, advance, underlineColor * -1421211229, 1809812376);
					}

					x += advance;
					lastChar = c;
				}
			}
		}

	}

	/**
	 * Copies the given sprites into ClientOutputStream.iconSprites, with 10 extra slots at the
	 * end, and records each one's height in IconLayout.offsets. The element count is kept in
	 * SceneNode.nodeCount. The copy makes a null element fail during the height loop.
	 */
	public static void initNodeArrays(AbstractRasterizer[] sprites, int dummy) {
		SceneNode.nodeCount = sprites.length * -490275493;
		// Both arrays are sized count+10. For example, 5 sprites give arrays of 15, with sprite
		// slots 5..14 left null.
		ClientOutputStream.iconSprites = new AbstractRasterizer[-1682380077 * SceneNode.nodeCount + 10];
		IconLayout.offsets = new int[10 + SceneNode.nodeCount * -1682380077];
		System.arraycopy(sprites, 0, ClientOutputStream.iconSprites, 0, SceneNode.nodeCount * -1682380077);

		int i;
		for (i = 0; i < -1682380077 * SceneNode.nodeCount; ++i) {
			IconLayout.offsets[i] = ClientOutputStream.iconSprites[i].getHeight();
		}

		// slots past the supplied sprites get a default height
		for (i = SceneNode.nodeCount * -1682380077; i < ClientOutputStream.iconSprites.length; ++i) {
			IconLayout.offsets[i] = 12;
		}

	}

	/**
	 * Decrements each selected shared counter and drops the matching shared array reference once
	 * the counter reads 0. Each flag controls one counter, and the third argument is not read.
	 */
	public static void decrementSharedCounters(boolean noColor, boolean colorPresent, byte dummy) {
		if (noColor) {
			ColorFormatter.sharedCountA -= -1239674265;
			if (ColorFormatter.sharedCountA * 2094721367 == 0) {
				ColorFormatter.sharedArrayA = null;
			}
		}

		if (colorPresent) {
			ColorFormatter.sharedCountB -= -1527443985;
			if (789430543 * ColorFormatter.sharedCountB == 0) {
				ClientException.sharedArray = null;
			}
		}

	}

	/**
	 * Script op that pops a value and stores it into a CacheEntry. The entry comes from the
	 * script's operand at the current position, and the int operand there chooses the provider
	 * map: 0 selects stateMap, anything else componentMap, both keyed by the entry's value type.
	 */
	static final void processCacheEntry(ScriptState st, int dummy) {
		CacheEntry entry = (CacheEntry) st.script.operands[st.versionKey * 1651565071];
		ValueProvider restorer = (ValueProvider) (st.intOperands[1651565071 * st.versionKey] == 0 ? st.stateMap.get(entry.scriptValueType) : st.componentMap.get(entry.scriptValueType));
		ArrayType type = entry.typeDescriptor.getArrayType(304740803);
		// The type of the entry's descriptor decides which stack is popped: INT pops the int
		// stack, LONG pops the long stack through callDepth, and OBJECT pops the object stack. Any
		// other type throws RuntimeException before anything is popped.
		if (ArrayType.INT == type) {
			// SPECIAL entries get CacheEntry.checkIntValue before the int is stored, and
			// DefinitionLoader5.sendAction in the object branch.
			if (ScriptValueType.SPECIAL == entry.scriptValueType) {
				CacheEntry.checkIntValue(entry, (byte) 91);
			}

			// Each pop decrements the pointer first and then reads the slot at the new value.
			restorer.setInt(entry, st.intStack[(st.stackPointer -= 98312473) * -937710807], (byte) -95);
		} else if (ArrayType.LONG == type) {
			restorer.setLong(entry, st.longStack[(st.callDepth -= -1693677645) * 993230715]);
		} else {
			if (type != ArrayType.OBJECT) {
				throw new RuntimeException();
			}

			if (ScriptValueType.SPECIAL == entry.scriptValueType) {
				DefinitionLoader5.sendAction(entry, -2144682661);
			}

			restorer.setObject(entry, st.objectStack[(st.objectStackSize -= -46848683) * 639741949], 1319086457);
		}

	}

	/**
	 * Chooses map cursor B when useSecondary is set, otherwise cursor A, and runs
	 * PacketPool.handleWidgetScript on that cursor's definition and group with the fixed arguments
	 * false and 1.
	 */
	static final void pushMapCursorTarget(ScriptState st, byte dummy) {
		MapCursor target;
		if (st.useSecondary) {
			target = st.mapCursorB;
		} else {
			target = st.mapCursorA;
		}

		MapCursor cursor = target;
		ObjectDefinition def = cursor.definition;
		WidgetGroup group = cursor.group;
		PacketPool.handleWidgetScript(def, group, false, 1, st, (byte) 47);
	}

	static final void processWidgetOp(ScriptState st, byte dummy) {
		// Pops a packed component id; its upper 16 bits pick the widget group, so the id
		// 0x00050003 uses widgetGroups[5].
		int id = st.intStack[(st.stackPointer -= 98312473) * -937710807];
		ObjectDefinition def = ComponentScripts.getWidget(id, 977667123);
		WidgetGroup group = CameraManager.widgetGroups[id >> 16];
		ThreadUtil.applyWidgetOp(def, group, st, 1759252429);
	}

	static final void sendCredentialsOp(ScriptState st, int dummy) {
		// Moves the object stack pointer back first, then reads the two strings at the new top and
		// the slot after it. The int popped afterwards becomes the boolean argument when it equals
		// 1; the third argument is always the empty string.
		st.objectStackSize -= -93697366;
		IntConstants.sendCredentials((String) st.objectStack[639741949 * st.objectStackSize], (String) st.objectStack[639741949 * st.objectStackSize + 1], "", st.intStack[(st.stackPointer -= 98312473) * -937710807] == 1, false, 643893670);
	}

	/**
	 * Computes a widget's x into cacheCounter and its y into flagsK, relative to a parent of the
	 * given size. byteD selects the x mode and byteA the y mode; minimapFlag and flagsB are the
	 * size terms subtracted from the parent's width and height.
	 */
	static void computeWidgetBounds(ObjectDefinition def, int parentWidth, int parentHeight, int dummy) {
		// x modes: 0 absolute offset, 1 centred plus offset, 2 right edge minus offset, 3 offset
		// as a fraction of the parent width in 1/16384 units, 4 centred plus that fraction, and
		// any other value right edge minus that fraction. For example, a parent 512 wide with a
		// size term of 100 and an offset of 10 gives 10+206 = 216 in mode 1, and an offset of 8192
		// gives 256 in mode 3.
		if (def.byteD == 0) {
			def.cacheCounter = def.offsetX * 120046341;
		} else if (1 == def.byteD) {
			def.cacheCounter = 553317821 * (def.offsetX * 1421288169 + (parentWidth - def.minimapFlag * 516053361) / 2);
		} else if (def.byteD == 2) {
			def.cacheCounter = (parentWidth - def.minimapFlag * 516053361 - def.offsetX * 1421288169) * 553317821;
		} else if (def.byteD == 3) {
			def.cacheCounter = 553317821 * (1421288169 * def.offsetX * parentWidth >> 14);
		} else if (4 == def.byteD) {
			def.cacheCounter = 553317821 * ((parentWidth * def.offsetX * 1421288169 >> 14) + (parentWidth - def.minimapFlag * 516053361) / 2);
		} else {
			def.cacheCounter = (parentWidth - 516053361 * def.minimapFlag - (def.offsetX * 1421288169 * parentWidth >> 14)) * 553317821;
		}

		// The y modes follow the same six rules, using parentHeight and flagsB; an offset of 8192
		// in mode 3 lands at half the parent height.
		if (def.byteA == 0) {
			def.flagsK = 21764597 * def.offsetY;
		} else if (1 == def.byteA) {
			def.flagsK = -2088996543 * (-970504267 * def.offsetY + (parentHeight - def.flagsB * 437250785) / 2);
		} else if (2 == def.byteA) {
			def.flagsK = -2088996543 * (parentHeight - def.flagsB * 437250785 - -970504267 * def.offsetY);
		} else if (3 == def.byteA) {
			def.flagsK = -2088996543 * (def.offsetY * -970504267 * parentHeight >> 14);
		} else if (def.byteA == 4) {
			def.flagsK = -2088996543 * ((parentHeight - 437250785 * def.flagsB) / 2 + (parentHeight * -970504267 * def.offsetY >> 14));
		} else {
			def.flagsK = -2088996543 * (parentHeight - 437250785 * def.flagsB - (def.offsetY * -970504267 * parentHeight >> 14));
		}

		// keep the widget inside its parent
		if (client.clampToParent && (client.getComponentSettings(def).settings * -1998914351 != 0 || 258921611 * def.opcodeState == 0)) {
			// Clamping only runs when client.clampToParent is set and either the component
			// settings read nonzero or opcodeState reads 0. A negative position becomes 0, and a
			// far edge past the parent is pulled back. When the size term exceeds the parent size,
			// the pulled-back value is negative.
			if (def.cacheCounter * -610538091 < 0) {
				def.cacheCounter = 0;
			} else if (def.cacheCounter * -610538091 + def.minimapFlag * 516053361 > parentWidth) {
				def.cacheCounter = 553317821 * (parentWidth - 516053361 * def.minimapFlag);
			}

			if (111746753 * def.flagsK < 0) {
				def.flagsK = 0;
			} else if (111746753 * def.flagsK + def.flagsB * 437250785 > parentHeight) {
				def.flagsK = (parentHeight - 437250785 * def.flagsB) * -2088996543;
			}
		}

	}

	/**
	 * Resets client state, resets the active region, then saves the client buffer, and only after
	 * that clears saveRequested; the order puts the save after both resets.
	 */
	static final void resetClientStateOp(ScriptState st, int dummy) {
		MapIconLoader.resetClientState((byte) 8);
		client.activeRegion.reset(-1479331537);
		MapIconLoader.saveClientBuffer(-1358477367);
		client.saveRequested = false;
	}

	/**
	 * Draws text wrapped and aligned in the box; same as drawFormattedText.
	 */
	public int drawText(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle, int dummy) {
		// Delegates to drawFormattedText, so the text wraps with no line cap and the line count is
		// returned.
		return drawFormattedText(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineHeight, sprites, spriteHeights, texMap, texAlpha, texAngle, dummy);
	}

	public int drawParagraph(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, int lineHeight, AbstractRasterizer[] sprites, int[] spriteHeights, ClientHelper texMap, int texAlpha, int texAngle, int dummy) {
		// Same call as drawText: wrap with no cap, returning the line count, or 0 for null text.
		return drawFormattedText(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, lineHeight, sprites, spriteHeights, texMap, texAlpha, texAngle, dummy);
	}

	/**
	 * Lays the component out again among the components of its interface, as
	 * SoftwareFontRenderer.configureFont does among a parent's children.
	 */
	public static void configureFont(WidgetGroup group, ObjectDefinition target, boolean flag, int unused) {
		// Passes the group's component list, the target, the flag and 0 on to
		// HandlerTable.drawComponent; the unused parameter is not forwarded.
		HandlerTable.drawComponent(group.components, target, flag, 0);
	}

	/**
	 * The loading stage's name for initNodeArrays: installs the name icons the text <img=n> tags
	 * draw.
	 */
	public static void loadFonts(AbstractRasterizer[] sprites, int dummy) {
		// Sets the icon arrays from these sprites with 10 spare slots; a null array throws.
		initNodeArrays(sprites, dummy);
	}

	/**
	 * Left-aligned text in the colour, with the shadow colour (-1 for none): the debug overlay's
	 * rows (as drawLeftAligned).
	 */
	public void drawString(String text, int x, int y, int color, int shadow, int dummy) {
		// The short cast keeps only the low 16 bits of dummy, which drawLeftAligned does not read
		// anyway.
		drawLeftAligned(text, x, y, color, shadow, (short) dummy);
	}

	/** As drawString: the console's lines. */
	public void draw(String text, int x, int y, int color, int shadow, int dummy) {
		// Identical to drawString: left-aligned at x with the given colour and shadow.
		drawLeftAligned(text, x, y, color, shadow, (short) dummy);
	}

	/**
	 * The mouse-over text (ClientState2.drawLoginStatus): the same seeded draw as
	 * drawRandomColourText, whose drawn box goes into bounds.
	 */
	public int drawWrapped(String text, int x, int y, int width, int height, int color, int shadow, int horizontalAlign, int verticalAlign, Random rng, int seed, int[] bounds, AbstractRasterizer[] sprites, int[] spriteHeights, byte dummy) {
		// Returns the jitter total from drawRandomColourText, which is 0 for null text.
		return this.drawRandomColourText(text, x, y, width, height, color, shadow, horizontalAlign, verticalAlign, rng, seed, bounds, sprites, spriteHeights, dummy);
	}

	// Script op 13: the first commit does not have its body.
	static final void handleOp13(ScriptState state, int dummy) {
		// Always throws whatever ClientScriptOps.absent returns for 13; the state is not read.
		throw ClientScriptOps.absent(13);
	}

	// Script op 330: the first commit does not have its body.
	static final void handleOp330(ScriptState state, byte dummy) {
		// Always throws the result of ClientScriptOps.absent(330), leaving the state untouched.
		throw ClientScriptOps.absent(330);
	}

	// Script op 942: the first commit does not have its body.
	static final void handleOp942(ScriptState state, byte dummy) {
		// Always throws the result of ClientScriptOps.absent(942).
		throw ClientScriptOps.absent(942);
	}

	// Script op 1004: the first commit does not have its body.
	static final void handleOp1004(ScriptState state, int dummy) {
		// Always throws the result of ClientScriptOps.absent(1004); the stacks are not touched.
		throw ClientScriptOps.absent(1004);
	}
}
