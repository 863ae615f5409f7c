/**
 * Draws bitmap-font glyph masks into the int pixel buffer of a SoftwareToolkit, writing straight
 * into fontInfo.pixels and doing nothing while that buffer is null. The constructor copies each
 * glyph sprite's mask and offsets into parallel arrays indexed by char, which every draw path
 * reads. A draw call shifts the position by the glyph's offsets and clips the glyph rectangle
 * against the toolkit's clip bounds. The clip becomes a starting mask offset, a starting pixel
 * offset and a per-row skip for each buffer. The top byte of the colour then picks either a plain
 * copy fill or an alpha-blended fill. When a SoftwareClipMask is supplied, span fillers further
 * limit each row to the span that mask gives for it.
 */
public class SoftwareFontRenderer extends FontRenderer {
	/**
	 * One mask per glyph, indexed by char. Each row holds glyphWidths[c] bytes, and any nonzero
	 * byte marks a pixel to paint.
	 */
	byte[][] glyphPixels;
	/**
	 * Drawing surface: the pixel buffer, its row width and the four clip bounds, all read afresh
	 * on every draw call.
	 */
	SoftwareToolkit fontInfo;
	/**
	 * Full mask width per glyph. It is the mask's row length and the drawn width before clipping;
	 * the constructor stores the passed array itself.
	 */
	int[] glyphWidths;
	/**
	 * Mask height per glyph, which is the number of rows drawn before clipping.
	 */
	int[] glyphHeights;
	/**
	 * Vertical offset added to the requested y, so the mask's first row lands at y +
	 * glyphOffsetY[c].
	 */
	int[] glyphOffsetY;
	/**
	 * Horizontal offset added to the requested x before any clipping is measured.
	 */
	int[] glyphOffsetX;

	// Alpha-blends the colour into every pixel whose mask byte is set
	void blendFillMasked(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height,
			int pixelStep, int maskStep) {
		// Both loops count up from -height and -width to zero, so they run exactly height and
		// width times. Alpha is the colour's top byte. Each set pixel becomes colour*alpha/256
		// plus old pixel*(255-alpha)/256 per channel, and unset pixels are stepped over untouched.
		int alpha = color >>> 24;
		int inverseAlpha = 255 - alpha;
		for (int row = -height; row < 0; row++) {
			for (int col = -width; col < 0; col++) {
				if (mask[maskOffset++] != 0) {
					// Red and blue share one multiply: masking with ~0xff00ff keeps the byte just
					// above each 8-bit channel, while green is masked alone with 0xff0000. The
					// shift by 8 moves all three back into place. Example with alpha 128 and red
					// 255: 0xff0000*128 = 0x7F800000, masked to 0x7F000000, shifted to 0x7F0000,
					// so red becomes 127.
					int source = (((color & 0xff00) * alpha & 0xff0000) + ((color & 0xff00ff) * alpha & ~0xff00ff)) >> 8;
					int dest = pixels[pixelOffset];
					pixels[pixelOffset++] = (source
							+ ((((dest & 0xff00) * inverseAlpha & 0xff0000) + ((dest & 0xff00ff) * inverseAlpha & ~0xff00ff)) >> 8));
				} else
					pixelOffset++;
			}
			// After width pixels, pixelStep jumps to the next row's first drawn column, and
			// maskStep skips the mask bytes clipped off this row's two ends.
			pixelOffset += pixelStep;
			maskOffset += maskStep;
		}
	}

	/**
	 * Draws glyph c at (x, y) with no clip mask, using the shared clip-then-fill sequence. It
	 * returns at once when the toolkit has no pixel buffer.
	 */
	@Override
	void UA(char c, int x, int y, int color, boolean flag) {
		if (null != fontInfo.pixels) {
			x += glyphOffsetX[c];
			y += glyphOffsetY[c];
			int width = glyphWidths[c];
			int height = glyphHeights[c];
			// stride, computed from fontInfo.width, is the row length of fontInfo.pixels.
			// pixelOffset = y*stride + x indexes the glyph's top-left pixel.
			int stride = fontInfo.width * 1251184143;
			int pixelOffset = y * stride + x;
			// pixelStep starts at stride - width, so the jump lands on the next row's first drawn
			// column once width pixels are written.
			int pixelStep = stride - width;
			// maskStep starts at zero because an unclipped mask row is exactly width bytes long.
			// The left and right clips add to it.
			int maskStep = 0;
			int maskOffset = 0;
			// The top clip must run before the horizontal clips: it skips whole mask rows as
			// clipped*width while width still equals the mask's full row length. Example: a glyph
			// 5 rows above the top bound with width 8 gives maskOffset 40, and pixelOffset moves
			// down 5 rows.
			if (y < fontInfo.clipTop * 493658681) {
				int clipped = fontInfo.clipTop * 493658681 - y;
				height -= clipped;
				y = fontInfo.clipTop * 493658681;
				maskOffset += clipped * width;
				pixelOffset += clipped * stride;
			}
			// The bottom clip only shortens height; neither offset moves, because the cut rows
			// come after everything drawn.
			if (y + height > -1644767141 * fontInfo.clipBottom)
				height -= y + height - -1644767141 * fontInfo.clipBottom;
			// Left clip example: width 8 with 3 columns left of the bound gives width 5 and both
			// offsets +3. Both steps also grow by 3, so each row still advances 8 mask bytes and
			// stride pixels in total.
			if (x < -399365585 * fontInfo.clipLeft) {
				int clipped = fontInfo.clipLeft * -399365585 - x;
				width -= clipped;
				x = -399365585 * fontInfo.clipLeft;
				maskOffset += clipped;
				pixelOffset += clipped;
				maskStep += clipped;
				pixelStep += clipped;
			}
			// The right clip trims width, and the dropped columns go into both steps so the next
			// row begins aligned.
			if (x + width > fontInfo.clipRight * -2090820537) {
				int clipped = x + width - fontInfo.clipRight * -2090820537;
				width -= clipped;
				maskStep += clipped;
				pixelStep += clipped;
			}
			// A glyph fully outside the clip ends with width or height at or below zero and draws
			// nothing.
			if (width > 0 && height > 0) {
				// An alpha byte of 0xFF (colour & ~0xffffff equal to 0xFF000000, i.e. -16777216)
				// takes the opaque copy. Any other nonzero alpha blends, and alpha zero writes
				// nothing.
				if (-16777216 == (color & ~0xffffff))
					fillMasked(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width, height, pixelStep,
							maskStep);
				else if ((color & ~0xffffff) != 0)
					blendFillMasked(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width, height,
							pixelStep, maskStep);
			}
		}
	}

	void fillMasked(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height,
			int pixelStep, int maskStep) {
		// Unrolled by four: blocks is the negated count of 4-pixel groups, and width becomes the
		// negated remainder. Example: width 7 gives one group of four, then three single pixels;
		// width 4 gives one group and no remainder.
		int blocks = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = blocks; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			// Covers the 0 to 3 columns left over after the groups of four.
			for (col = width; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			// The row ends by jumping both offsets past the clipped-off columns to the next drawn
			// row.
			pixelOffset += pixelStep;
			maskOffset += maskStep;
		}
	}

	SoftwareFontRenderer(SoftwareToolkit toolkit, BitmapFont font, GlyphSprite[] glyphs, int[] widths, int[] heights) {
		// The toolkit is passed to the superclass and also kept here, typed as SoftwareToolkit, so
		// its pixel buffer and clip fields can be read directly.
		super(toolkit, font);
		fontInfo = toolkit;
		glyphWidths = widths;
		glyphHeights = heights;
		// The arrays are sized by glyphs.length, so every char drawn later must be below that
		// count or the lookups throw ArrayIndexOutOfBoundsException.
		glyphPixels = new byte[glyphs.length][];
		glyphOffsetY = new int[glyphs.length];
		glyphOffsetX = new int[glyphs.length];
		// Copies each sprite's mask and offsets into plain arrays so the draw paths index them by
		// char directly.
		for (int i = 0; i < glyphs.length; i++) {
			glyphPixels[i] = glyphs[i].pixels;
			glyphOffsetY[i] = glyphs[i].offsetY;
			glyphOffsetX[i] = glyphs[i].offsetX;
		}
	}

	/**
	 * With no clip mask this hands off to UA. Otherwise it clips against the toolkit bounds the
	 * same way, then passes the rectangle and the clipped x, y to span fillers that narrow each
	 * row to the mask's span.
	 */
	@Override
	void drawCharacterWithPaint(char c, int x, int y, int color, boolean flag, ClientHelper clipMask, int maskX,
			int maskY) {
		if (null != fontInfo.pixels) {
			if (clipMask == null)
				UA(c, x, y, color, flag);
			else {
				x += glyphOffsetX[c];
				y += glyphOffsetY[c];
				int width = glyphWidths[c];
				int height = glyphHeights[c];
				int stride = fontInfo.width * 1251184143;
				int pixelOffset = y * stride + x;
				int pixelStep = stride - width;
				int maskStep = 0;
				int maskOffset = 0;
				if (y < fontInfo.clipTop * 493658681) {
					int clipped = 493658681 * fontInfo.clipTop - y;
					height -= clipped;
					y = 493658681 * fontInfo.clipTop;
					maskOffset += width * clipped;
					pixelOffset += stride * clipped;
				}
				if (height + y > -1644767141 * fontInfo.clipBottom)
					height -= height + y - fontInfo.clipBottom * -1644767141;
				if (x < fontInfo.clipLeft * -399365585) {
					int clipped = fontInfo.clipLeft * -399365585 - x;
					width -= clipped;
					x = fontInfo.clipLeft * -399365585;
					maskOffset += clipped;
					pixelOffset += clipped;
					maskStep += clipped;
					pixelStep += clipped;
				}
				if (x + width > fontInfo.clipRight * -2090820537) {
					int clipped = width + x - -2090820537 * fontInfo.clipRight;
					width -= clipped;
					maskStep += clipped;
					pixelStep += clipped;
				}
				if (width > 0 && height > 0) {
					// Opaque colours go to fillPatternedOpaque; any other alpha, zero included,
					// goes to blendFillPatternedCopy. glyphWidths[c] is passed unclipped because
					// it is the mask row length needed to skip whole rows.
					if (-16777216 == (color & ~0xffffff))
						fillPatternedOpaque(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width,
								height, pixelStep, maskStep, x, y, glyphWidths[c], clipMask, maskX, maskY);
					else
						blendFillPatternedCopy(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width,
								height, pixelStep, maskStep, x, y, glyphWidths[c], clipMask, maskX, maskY);
				}
			}
		}
	}

	// Only the row spans covered by the clip mask are drawn
	void fillPatternedOpaque(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX,
			int maskY) {
		// rowStarts[i] and rowWidths[i] give the span for screen row maskY + i, shifted right by
		// maskX. Only rows in both the clipped glyph and the mask's row range are visited.
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		int startRow = y;
		// When the mask begins below the clipped top, the rows in between are skipped: pixels by
		// whole strides and the mask by glyphWidth. glyphWidth equals width + maskStep, the full
		// mask row length.
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += (maskY - y) * 1251184143 * fontInfo.width;
			maskOffset += (maskY - y) * glyphWidth;
		}
		// endRow is the smaller of the mask's last row plus one and the clipped glyph bottom,
		// which keeps row - maskY inside both span arrays.
		int endRow = rowStarts.length + maskY < height + y ? rowStarts.length + maskY : y + height;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			// The span starts left of x. If it also ends at or before x, this row draws nothing
			// and both offsets advance a whole row. Otherwise only the part of the span from x
			// onward is kept.
			if (x > spanStart) {
				int skipped = x - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += maskStep + width;
					pixelOffset += pixelStep + width;
					continue;
				}
				spanWidth -= skipped;
			} else {
				// The span starts at or right of x. If it starts past the drawn width, the row is
				// skipped; otherwise both offsets move forward to the span start.
				int gap = spanStart - x;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			// The span is clamped to the columns still left. trailing counts the columns after it
			// so each row still advances width + step. Example: x 10, width 8, span start 13, span
			// width 3 gives gap 3, remaining 5, three pixels at 13 to 15 and trailing 2, for 3 + 3
			// + 2 = 8.
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			// Inside the span, every set mask byte gets the colour copied in unchanged.
			for (int i = 0; i < spanWidth; i++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			// Adds the trailing columns and the row step, which brings both offsets to the next
			// row's first drawn column.
			maskOffset += maskStep + trailing;
			pixelOffset += trailing + pixelStep;
		}
	}

	/**
	 * Same unrolled opaque fill as fillMasked, taking the same clipped offsets, sizes and steps.
	 */
	void fillMaskedCopy(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height,
			int pixelStep, int maskStep) {
		int blocks = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = blocks; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			for (col = width; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			pixelOffset += pixelStep;
			maskOffset += maskStep;
		}
	}

	/**
	 * Same per-pixel alpha blend as blendFillMasked over the clipped rectangle.
	 */
	void blendFillMaskedCopy(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep) {
		int alpha = color >>> 24;
		int inverseAlpha = 255 - alpha;
		for (int row = -height; row < 0; row++) {
			for (int col = -width; col < 0; col++) {
				if (mask[maskOffset++] != 0) {
					int source = (((color & 0xff00) * alpha & 0xff0000) + ((color & 0xff00ff) * alpha & ~0xff00ff)) >> 8;
					int dest = pixels[pixelOffset];
					pixels[pixelOffset++] = (source
							+ ((((dest & 0xff00) * inverseAlpha & 0xff0000) + ((dest & 0xff00ff) * inverseAlpha & ~0xff00ff)) >> 8));
				} else
					pixelOffset++;
			}
			pixelOffset += pixelStep;
			maskOffset += maskStep;
		}
	}

	/**
	 * Same clip and colour dispatch as UA: opaque copy for alpha 0xFF, blend for other nonzero
	 * alpha, nothing for alpha zero.
	 */
	@Override
	void w(char c, int x, int y, int color, boolean flag) {
		if (null != fontInfo.pixels) {
			x += glyphOffsetX[c];
			y += glyphOffsetY[c];
			int width = glyphWidths[c];
			int height = glyphHeights[c];
			int stride = fontInfo.width * 1251184143;
			int pixelOffset = y * stride + x;
			int pixelStep = stride - width;
			int maskStep = 0;
			int maskOffset = 0;
			if (y < fontInfo.clipTop * 493658681) {
				int clipped = fontInfo.clipTop * 493658681 - y;
				height -= clipped;
				y = fontInfo.clipTop * 493658681;
				maskOffset += clipped * width;
				pixelOffset += clipped * stride;
			}
			if (y + height > -1644767141 * fontInfo.clipBottom)
				height -= y + height - -1644767141 * fontInfo.clipBottom;
			if (x < -399365585 * fontInfo.clipLeft) {
				int clipped = fontInfo.clipLeft * -399365585 - x;
				width -= clipped;
				x = -399365585 * fontInfo.clipLeft;
				maskOffset += clipped;
				pixelOffset += clipped;
				maskStep += clipped;
				pixelStep += clipped;
			}
			if (x + width > fontInfo.clipRight * -2090820537) {
				int clipped = x + width - fontInfo.clipRight * -2090820537;
				width -= clipped;
				maskStep += clipped;
				pixelStep += clipped;
			}
			if (width > 0 && height > 0) {
				if (-16777216 == (color & ~0xffffff))
					fillMasked(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width, height, pixelStep,
							maskStep);
				else if ((color & ~0xffffff) != 0)
					blendFillMasked(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width, height,
							pixelStep, maskStep);
			}
		}
	}

	/**
	 * Same clip and colour dispatch as UA and w. Drawing happens only when the toolkit has a pixel
	 * buffer.
	 */
	@Override
	void k(char c, int x, int y, int color, boolean flag) {
		if (null != fontInfo.pixels) {
			x += glyphOffsetX[c];
			y += glyphOffsetY[c];
			int width = glyphWidths[c];
			int height = glyphHeights[c];
			int stride = fontInfo.width * 1251184143;
			int pixelOffset = y * stride + x;
			int pixelStep = stride - width;
			int maskStep = 0;
			int maskOffset = 0;
			if (y < fontInfo.clipTop * 493658681) {
				int clipped = fontInfo.clipTop * 493658681 - y;
				height -= clipped;
				y = fontInfo.clipTop * 493658681;
				maskOffset += clipped * width;
				pixelOffset += clipped * stride;
			}
			if (y + height > -1644767141 * fontInfo.clipBottom)
				height -= y + height - -1644767141 * fontInfo.clipBottom;
			if (x < -399365585 * fontInfo.clipLeft) {
				int clipped = fontInfo.clipLeft * -399365585 - x;
				width -= clipped;
				x = -399365585 * fontInfo.clipLeft;
				maskOffset += clipped;
				pixelOffset += clipped;
				maskStep += clipped;
				pixelStep += clipped;
			}
			if (x + width > fontInfo.clipRight * -2090820537) {
				int clipped = x + width - fontInfo.clipRight * -2090820537;
				width -= clipped;
				maskStep += clipped;
				pixelStep += clipped;
			}
			if (width > 0 && height > 0) {
				if (-16777216 == (color & ~0xffffff))
					fillMasked(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width, height, pixelStep,
							maskStep);
				else if ((color & ~0xffffff) != 0)
					blendFillMasked(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width, height,
							pixelStep, maskStep);
			}
		}
	}

	/**
	 * Same span-limited opaque fill as fillPatternedOpaque, with the same row range and per-row
	 * alignment rules.
	 */
	void fillPatternedOpaqueCopy(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX,
			int maskY) {
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		int startRow = y;
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += (maskY - y) * 1251184143 * fontInfo.width;
			maskOffset += (maskY - y) * glyphWidth;
		}
		int endRow = rowStarts.length + maskY < height + y ? rowStarts.length + maskY : y + height;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			if (x > spanStart) {
				int skipped = x - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += maskStep + width;
					pixelOffset += pixelStep + width;
					continue;
				}
				spanWidth -= skipped;
			} else {
				int gap = spanStart - x;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			for (int i = 0; i < spanWidth; i++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			maskOffset += maskStep + trailing;
			pixelOffset += trailing + pixelStep;
		}
	}

	/**
	 * Walks the same rows and spans as fillPatternedOpaque, but each set mask pixel is
	 * alpha-blended into the buffer instead of overwritten.
	 */
	void blendFillPatterned(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX,
			int maskY) {
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		// In the blending variants, span positions are compared against x itself, as in the
		// opaque variants.
		int relativeX = x;
		int startRow = y;
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += 1251184143 * fontInfo.width * (maskY - y);
			maskOffset += (maskY - y) * glyphWidth;
		}
		int endRow = maskY + rowStarts.length < y + height ? rowStarts.length + maskY : y + height;
		// Alpha and its complement are taken once from the colour's top byte and reused for every
		// pixel.
		int alpha = color >>> 24;
		int inverseAlpha = 255 - alpha;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			if (relativeX > spanStart) {
				int skipped = relativeX - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += width + maskStep;
					pixelOffset += width + pixelStep;
					continue;
				}
				spanWidth -= skipped;
			} else {
				int gap = spanStart - relativeX;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			// Counts up from -spanWidth, so the loop runs spanWidth times, and not at all if the
			// clamped span is empty.
			for (int i = -spanWidth; i < 0; i++) {
				if (mask[maskOffset++] != 0) {
					// Same shared red/blue and separate green multiply as blendFillMasked, with
					// colour weighted by alpha and the old pixel by 255 - alpha.
					int source = (((color & 0xff00) * alpha & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff)) >> 8;
					int dest = pixels[pixelOffset];
					pixels[pixelOffset++] = (source
							+ ((((dest & 0xff00) * inverseAlpha & 0xff0000) + (inverseAlpha * (dest & 0xff00ff) & ~0xff00ff)) >> 8));
				} else
					pixelOffset++;
			}
			// As in the opaque span fill, trailing plus the step keeps every row's total advance
			// at width + step.
			maskOffset += trailing + maskStep;
			pixelOffset += pixelStep + trailing;
		}
	}

	void fillMaskedUnrolled(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep) {
		// Four-way unrolled opaque fill, identical in stepping to fillMasked. Example: width 10
		// gives two groups of four and a remainder of two.
		int blocks = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = blocks; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			for (col = width; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			pixelOffset += pixelStep;
			maskOffset += maskStep;
		}
	}

	void blendFillPatternedCopy(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX,
			int maskY) {
		// Used by both clip-mask draw paths for every non-opaque colour. It narrows rows to mask
		// spans, then alpha-blends set mask pixels.
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		int relativeX = x;
		int startRow = y;
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += 1251184143 * fontInfo.width * (maskY - y);
			maskOffset += (maskY - y) * glyphWidth;
		}
		// Row range is clamped to both the mask's rows and the clipped glyph height, so span
		// lookups stay in bounds.
		int endRow = maskY + rowStarts.length < y + height ? rowStarts.length + maskY : y + height;
		int alpha = color >>> 24;
		int inverseAlpha = 255 - alpha;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			// A span ending at or before the drawn start skips the whole row; otherwise only the
			// part of the span from relativeX onward is drawn.
			if (relativeX > spanStart) {
				int skipped = relativeX - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += width + maskStep;
					pixelOffset += width + pixelStep;
					continue;
				}
				spanWidth -= skipped;
			} else {
				int gap = spanStart - relativeX;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			// The clamp and trailing count keep mask and pixel offsets in step across rows, as in
			// the opaque span fill.
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			for (int i = -spanWidth; i < 0; i++) {
				if (mask[maskOffset++] != 0) {
					int source = (((color & 0xff00) * alpha & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff)) >> 8;
					int dest = pixels[pixelOffset];
					pixels[pixelOffset++] = (source
							+ ((((dest & 0xff00) * inverseAlpha & 0xff0000) + (inverseAlpha * (dest & 0xff00ff) & ~0xff00ff)) >> 8));
				} else
					pixelOffset++;
			}
			maskOffset += trailing + maskStep;
			pixelOffset += pixelStep + trailing;
		}
	}

	/**
	 * Span-limited opaque fill with the same row range, alignment and per-row advance as
	 * fillPatternedOpaque.
	 */
	void fillPatternedAlt(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height,
			int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX, int maskY) {
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		int startRow = y;
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += (maskY - y) * 1251184143 * fontInfo.width;
			maskOffset += (maskY - y) * glyphWidth;
		}
		int endRow = rowStarts.length + maskY < height + y ? rowStarts.length + maskY : y + height;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			if (x > spanStart) {
				int skipped = x - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += maskStep + width;
					pixelOffset += pixelStep + width;
					continue;
				}
				spanWidth -= skipped;
			} else {
				int gap = spanStart - x;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			for (int i = 0; i < spanWidth; i++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			maskOffset += maskStep + trailing;
			pixelOffset += trailing + pixelStep;
		}
	}

	/**
	 * Span-limited opaque fill, stepping exactly like fillPatternedOpaque.
	 */
	void fillPatternedAltCopy(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX,
			int maskY) {
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		int startRow = y;
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += (maskY - y) * 1251184143 * fontInfo.width;
			maskOffset += (maskY - y) * glyphWidth;
		}
		int endRow = rowStarts.length + maskY < height + y ? rowStarts.length + maskY : y + height;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			if (x > spanStart) {
				int skipped = x - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += maskStep + width;
					pixelOffset += pixelStep + width;
					continue;
				}
				spanWidth -= skipped;
			} else {
				int gap = spanStart - x;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			for (int i = 0; i < spanWidth; i++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			maskOffset += maskStep + trailing;
			pixelOffset += trailing + pixelStep;
		}
	}

	void fillMaskedAlt(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height,
			int pixelStep, int maskStep) {
		// Unrolled opaque fill with the same block and remainder split as fillMasked.
		int blocks = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			int col;
			for (col = blocks; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			for (col = width; col < 0; col++) {
				if (mask[maskOffset++] != 0)
					pixels[pixelOffset++] = color;
				else
					pixelOffset++;
			}
			pixelOffset += pixelStep;
			maskOffset += maskStep;
		}
	}

	void blendFillPatternedAlt(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width,
			int height, int pixelStep, int maskStep, int x, int y, int glyphWidth, ClientHelper clipMask, int maskX,
			int maskY) {
		// Span-limited alpha blend with the same row range, span clamping and blend arithmetic as
		// blendFillPatterned.
		SoftwareClipMask softwareMask = (SoftwareClipMask) clipMask;
		int[] rowStarts = softwareMask.rowStarts;
		int[] rowWidths = softwareMask.rowWidths;
		int relativeX = x;
		int startRow = y;
		if (maskY > y) {
			startRow = maskY;
			pixelOffset += 1251184143 * fontInfo.width * (maskY - y);
			maskOffset += (maskY - y) * glyphWidth;
		}
		int endRow = maskY + rowStarts.length < y + height ? rowStarts.length + maskY : y + height;
		int alpha = color >>> 24;
		int inverseAlpha = 255 - alpha;
		for (int row = startRow; row < endRow; row++) {
			int spanStart = rowStarts[row - maskY] + maskX;
			int spanWidth = rowWidths[row - maskY];
			int remaining = width;
			if (relativeX > spanStart) {
				int skipped = relativeX - spanStart;
				if (skipped >= spanWidth) {
					maskOffset += width + maskStep;
					pixelOffset += width + pixelStep;
					continue;
				}
				spanWidth -= skipped;
			} else {
				int gap = spanStart - relativeX;
				if (gap >= width) {
					maskOffset += maskStep + width;
					pixelOffset += width + pixelStep;
					continue;
				}
				maskOffset += gap;
				remaining = width - gap;
				pixelOffset += gap;
			}
			int trailing = 0;
			if (remaining < spanWidth)
				spanWidth = remaining;
			else
				trailing = remaining - spanWidth;
			for (int i = -spanWidth; i < 0; i++) {
				if (mask[maskOffset++] != 0) {
					int source = (((color & 0xff00) * alpha & 0xff0000) + (alpha * (color & 0xff00ff) & ~0xff00ff)) >> 8;
					int dest = pixels[pixelOffset];
					pixels[pixelOffset++] = (source
							+ ((((dest & 0xff00) * inverseAlpha & 0xff0000) + (inverseAlpha * (dest & 0xff00ff) & ~0xff00ff)) >> 8));
				} else
					pixelOffset++;
			}
			maskOffset += trailing + maskStep;
			pixelOffset += pixelStep + trailing;
		}
	}

	/**
	 * Same flow as drawCharacterWithPaint: UA without a clip mask, and with one, the toolkit clip
	 * followed by the opaque or blending span fill chosen by the colour's alpha byte.
	 */
	@Override
	void drawCharacterShaded(char c, int x, int y, int color, boolean flag, ClientHelper clipMask, int maskX,
			int maskY) {
		if (fontInfo.pixels != null) {
			if (clipMask == null)
				UA(c, x, y, color, flag);
			else {
				x += glyphOffsetX[c];
				y += glyphOffsetY[c];
				int width = glyphWidths[c];
				int height = glyphHeights[c];
				int stride = fontInfo.width * 1251184143;
				int pixelOffset = y * stride + x;
				int pixelStep = stride - width;
				int maskStep = 0;
				int maskOffset = 0;
				if (y < fontInfo.clipTop * 493658681) {
					int clipped = 493658681 * fontInfo.clipTop - y;
					height -= clipped;
					y = 493658681 * fontInfo.clipTop;
					maskOffset += width * clipped;
					pixelOffset += stride * clipped;
				}
				if (y + height > -1644767141 * fontInfo.clipBottom)
					height -= y + height - fontInfo.clipBottom * -1644767141;
				if (x < fontInfo.clipLeft * -399365585) {
					int clipped = fontInfo.clipLeft * -399365585 - x;
					width -= clipped;
					x = fontInfo.clipLeft * -399365585;
					maskOffset += clipped;
					pixelOffset += clipped;
					maskStep += clipped;
					pixelStep += clipped;
				}
				if (x + width > fontInfo.clipRight * -2090820537) {
					int clipped = width + x - -2090820537 * fontInfo.clipRight;
					width -= clipped;
					maskStep += clipped;
					pixelStep += clipped;
				}
				if (width > 0 && height > 0) {
					if (-16777216 == (color & ~0xffffff))
						fillPatternedOpaque(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width,
								height, pixelStep, maskStep, x, y, glyphWidths[c], clipMask, maskX, maskY);
					else
						blendFillPatternedCopy(glyphPixels[c], fontInfo.pixels, color, maskOffset, pixelOffset, width,
								height, pixelStep, maskStep, x, y, glyphWidths[c], clipMask, maskX, maskY);
				}
			}
		}
	}

	public static void configureFont(ObjectDefinition widget, ObjectDefinition definition, boolean flag, int extra) {
		// Forwards widget.subDefinitions, definition and flag to HandlerTable.drawComponent along
		// with a fixed final argument; no glyph drawing happens here.
		HandlerTable.drawComponent(widget.subDefinitions, definition, flag, -1814965749);
	}
}
