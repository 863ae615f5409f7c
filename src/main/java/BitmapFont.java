/*
 * Measures, wraps, truncates and hit-tests text for a bitmap font of 256 glyphs whose advance
 * widths and optional pair kerning come from one cache file. The static loaders fetch bytes from a
 * CacheIndex and pass them to the constructor, which fills advanceTable, kerningTable, lineHeight
 * and the two paddings. Every width routine walks the string and treats "<...>" as markup: entity
 * tags become one glyph, "img=N" adds an image's width, and any other tag adds nothing. The
 * height, position, hit-test and widest-line methods first wrap into the shared static lineBuffer
 * and then read it back. A few static helpers near the end work on inventory, widget and
 * definition entries rather than on font metrics.
 */
import java.awt.Point;

public class BitmapFont {

    /**
     * Signed pixel adjustment added between a glyph and the glyph after it, indexed
     * [previous][next] by glyph byte. It stays null when the font file has no kerning flag, and
     * every use in this class checks for null first, so a font without kerning measures as plain
     * advance sums. Rows and columns 32 and 160 are never filled, so those entries stay 0.
     */
    byte[][] kerningTable;
    /**
     * One advance per glyph byte, 256 entries. Every read masks with & 255, so a stored byte of -1
     * is an advance of 255 pixels, not a negative one.
     */
    byte[] advanceTable;
    // int fields are stored scaled by an odd constant and decoded on each read
    public int paddingTop;
    public int paddingBottom;
    /**
     * With kerning data this comes from the space glyph's offset plus height; without it, it is
     * one byte of the header. Methods that take a lineSpacing of 0 fall back to this value.
     */
    public int lineHeight;
    /**
     * Output array shared by every convenience wrapper, with 100 slots. Each wrap overwrites it
     * from slot 0, and a wrap that would fill all 100 slots returns 0 lines. A caller must read
     * the lines before any other wrapping call replaces them.
     */
    static String[] lineBuffer = new String[100];

    /**
     * Returns 0 for a font without kerning. Otherwise first must be a glyph byte 0..255 and second
     * a char below 256, or the array lookup throws ArrayIndexOutOfBoundsException.
     */
    public int getKerning(int first, char second) {
        return this.kerningTable != null ? this.kerningTable[first][second] : 0;
    }

    /**
     * Same lookup as getKerning; the short argument is not read.
     */
    public int getKerningShort(int first, char second, short unused) {
        return this.kerningTable != null ? this.kerningTable[first][second] : 0;
    }

    /**
     * When the index has no bytes for archiveId/fileId this returns null instead of a font. Bytes
     * whose first value is not 0 make the constructor throw a RuntimeException, which this method
     * does not catch.
     */
    public static BitmapFont loadFont(CacheIndex index, int archiveId, int fileId) {
        byte[] data = index.getFileBytes(archiveId, fileId, (byte) -23);
        return data == null ? null : new BitmapFont(data);
    }

    /**
     * Measures with no image array, so any "<img=N>" tag adds no width.
     */
    public int getStringWidth(String text, int unused) {
        return this.measureTaggedWidth(text, null, (short) 16384);
    }

    /**
     * Computes the same tagged width as measureTaggedWidth, which callers inside this class use;
     * this copy reads its own state only. A null text measures 0.
     */
    public int getTaggedWidth(String text, AbstractRasterizer[] images) {
        if (text == null) {
            return 0;
        } else {
            int tagStart = -1;
            int lastChar = -1;
            int width = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                // A '<' (60) opens a tag. Until the matching '>' arrives, tagStart stays set, and
                // the check further down skips every character. A '<' that never closes therefore
                // hides all the text after it from the width.
                if (c == 60) {
                    tagStart = i;
                } else {
                    // A '>' with no open tag is an ordinary glyph and is measured like any other
                    // character.
                    if ('>' == c && -1 != tagStart) {
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        // Each entity name replaces c with a code point. Because tagStart was just
                        // reset, that code point then falls through to the glyph measurement
                        // below, exactly as if the literal character had been in the text.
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
                        } else if (tag.equals("reg")) {
                            c = 174;
                        } else {
                            // For "<img=2>" the text after "img=" is parsed and
                            // images[2].getWidth() is added. lastChar becomes -1 so that no
                            // kerning applies across the image. A parse failure or an out-of-range
                            // index is caught and adds nothing.
                            if (tag.startsWith("img=") && images != null) {
                                try {
                                    int imageIndex = IndexParser.parseInt(tag.substring(4), -549334024);
                                    width += images[imageIndex].getWidth();
                                    lastChar = -1;
                                } catch (Exception e) {
                                    // a malformed image tag adds no width
                                }
                            }

                            // Unknown tags such as "<b>" and every image tag skip glyph
                            // measurement altogether, so they never change lastChar.
                            continue;
                        }
                    }

                    if (tagStart == -1) {
                        // The character is mapped to a glyph byte 0..255 before the table lookups,
                        // so only the mapped value indexes advanceTable and kerningTable.
                        int glyph = LoadingStateManager.charToByte(c, (short) 176) & 255;
                        width += this.advanceTable[glyph] & 255;
                        if (this.kerningTable != null && -1 != lastChar) {
                            // Kerning is added only when a previous glyph exists. For "AV" the
                            // width is adv[A] + adv[V] + kern[A][V], and the first glyph of a
                            // string gets no kerning term.
                            width += this.kerningTable[lastChar][glyph];
                        }

                        lastChar = glyph;
                    }
                }
            }

            return width;
        }
    }

    /**
     * Fetches by file id alone and returns null when the index has no data for it.
     */
    public static BitmapFont loadFontById(CacheIndex index, int fileId) {
        byte[] data = index.getFile(fileId, 749605384);
        return data == null ? null : new BitmapFont(data);
    }

    /**
     * Wraps with trimSpaces on, so a line broken at a space loses that space. The int argument is
     * not read.
     */
    public int wrapText(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images, int unused) {
        return this.wrapTextWithOptions(text, lineWidths, lines, images, true, 937148694);
    }

    // Splits text into lines no wider than lineWidths; returns the line count, or 0 if lines overflows.
    int wrapTextWithOptions(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images, boolean trimSpaces, int unused) {
        // A null text stores nothing and returns 0. An empty text also returns 0, because the tail
        // step at the end only adds a line when unconsumed text remains.
        if (text == null) {
            return 0;
        } else {
            // lineWidth is the pixel width of the current line. lineStart is the text index where
            // that line begins. breakIndex is the last space or hyphen seen on the line, or -1
            // when there is none. breakWidth is lineWidth measured through that break character,
            // and breakTrim says whether the break character is dropped.
            int lineWidth = 0;
            int lineStart = 0;
            int breakIndex = -1;
            int breakWidth = 0;
            int breakTrim = 0;
            int tagStart = -1;
            int lastChar = -1;
            int lineCount = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                // Tag delimiters are tested on the mapped glyph value c, not on the raw char, so
                // the same byte drives both tag parsing and advance lookup.
                int c = LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255;
                int advance = 0;
                if (c == 60) {
                    tagStart = i;
                } else {
                    int charStart;
                    // While a tag is open, every byte up to '>' is skipped and contributes no
                    // width.
                    if (-1 != tagStart) {
                        if (62 != c) {
                            continue;
                        }

                        // If this tag forces a hard split, the new line starts at the tag's '<',
                        // so the tag moves to the next line whole.
                        charStart = tagStart;
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        // "<br>" closes the line including the tag text itself (substring to i +
                        // 1). Position and hit-test methods depend on this when they check
                        // endsWith("<br>"). A full lines array makes the whole call return 0
                        // rather than a partial count.
                        if (tag.equals("br")) {
                            lines[lineCount] = text.substring(lineStart, 1 + i);
                            ++lineCount;
                            if (lineCount >= lines.length) {
                                return 0;
                            }

                            lineStart = 1 + i;
                            lineWidth = 0;
                            breakIndex = -1;
                            lastChar = -1;
                            continue;
                        }

                        // Each entity adds that glyph's advance plus kerning against the previous
                        // glyph, and becomes the new lastChar, so text after "&lt;"-style tags
                        // kerns as if the literal character were there.
                        if (tag.equals("lt")) {
                            advance += this.getAdvance(60, (byte) 43);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][60];
                            }

                            lastChar = 60;
                        } else if (tag.equals("gt")) {
                            advance += this.getAdvance(62, (byte) 54);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][62];
                            }

                            lastChar = 62;
                        } else if (tag.equals("nbsp")) {
                            advance += this.getAdvance(160, (byte) 48);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][160];
                            }

                            lastChar = 160;
                        } else if (tag.equals("shy")) {
                            advance += this.getAdvance(173, (byte) 29);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][173];
                            }

                            lastChar = 173;
                        } else if (tag.equals("times")) {
                            advance += this.getAdvance(215, (byte) 80);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][215];
                            }

                            lastChar = 215;
                        } else if (tag.equals("euro")) {
                            // The euro code point does not fit the 0..255 tables, so it goes
                            // through charToByte to get its glyph byte before the advance and
                            // kerning lookups.
                            int euro = LoadingStateManager.charToByte((char) 8364, (short) 176) & 255;
                            advance += this.getAdvance(euro, (byte) 60);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][euro];
                            }

                            lastChar = euro;
                        } else if (tag.equals("copy")) {
                            advance += this.getAdvance(169, (byte) 120);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][169];
                            }

                            lastChar = 169;
                        } else if (tag.equals("reg")) {
                            advance += this.getAdvance(174, (byte) 63);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][174];
                            }

                            lastChar = 174;
                        } else if (tag.startsWith("img=") && images != null) {
                            try {
                                int imageIndex = IndexParser.parseInt(tag.substring(4), -1628944770);
                                advance += images[imageIndex].getWidth();
                                lastChar = -1;
                            } catch (Exception e) {
                                // a malformed image tag adds no width
                            }
                        }

                        // Setting c to -1 after any tag means a tag is never taken as a space or
                        // hyphen break point below.
                        c = -1;
                    } else {
                        // For a plain character the hard-split point is the character itself.
                        charStart = i;
                        advance += this.getAdvance(c, (byte) 29);
                        if (this.kerningTable != null && -1 != lastChar) {
                            advance += this.kerningTable[lastChar][c];
                        }

                        lastChar = c;
                    }

                    // Only a positive advance can grow the line or trigger a break. Unknown tags,
                    // failed images, zero-width glyphs and a glyph whose negative kerning cancels
                    // its advance are all passed over.
                    if (advance > 0) {
                        lineWidth += advance;
                        // With lineWidths null nothing wraps by width, and only "<br>" tags split
                        // the text.
                        if (lineWidths != null) {
                            // A space is recorded before the overflow test, so a space that itself
                            // overflows can still be the break point. breakWidth includes the
                            // space's own advance.
                            if (32 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = trimSpaces ? 1 : 0;
                            }

                            if (lineWidth > lineWidths[lineCount < lineWidths.length ? lineCount : lineWidths.length - 1]) {
                                if (breakIndex >= 0) {
                                    // The line ends at the break. With trimSpaces on and the break
                                    // at a space, the space is excluded: for "ab cd" broken at
                                    // index 2 the line is "ab" rather than "ab ". A hyphen break
                                    // always keeps the hyphen.
                                    lines[lineCount] = text.substring(lineStart, breakIndex + 1 - breakTrim);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = breakIndex + 1;
                                    breakIndex = -1;
                                    // Characters after the break move to the new line and carry
                                    // their width with them. If the line reached 110 and
                                    // breakWidth was 60, the new line starts at 50. Kerning across
                                    // the break is not recomputed.
                                    lineWidth -= breakWidth;
                                    lastChar = -1;
                                } else {
                                    // With no break point, the line is cut just before the
                                    // overflowing character or tag. That character starts the next
                                    // line, whose width is its own advance.
                                    lines[lineCount] = text.substring(lineStart, charStart);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = charStart;
                                    breakIndex = -1;
                                    lineWidth = advance;
                                    lastChar = -1;
                                }
                            }

                            // A hyphen is recorded only after the overflow test, so it becomes a
                            // break point for later overflows and stays at the end of its line
                            // (breakTrim 0).
                            if (45 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = 0;
                            }
                        }
                    }
                }
            }

            // Any unconsumed text becomes the final line. Text ending exactly in "<br>" adds no
            // empty trailing line. A slot is always free here, because each earlier increment
            // returned 0 once the array was full.
            if (text.length() > lineStart) {
                lines[lineCount] = text.substring(lineStart, text.length());
                ++lineCount;
            }

            return lineCount;
        }
    }

    /**
     * Wraps to a single width into lineBuffer and returns the count; the lines themselves stay in
     * lineBuffer for the caller.
     */
    public int wrapTextToWidth(String text, int maxWidth, AbstractRasterizer[] images) {
        return this.wrapText(text, new int[]{maxWidth}, lineBuffer, images, -305189546);
    }

    /**
     * Same as wrapTextToWidth; the int argument is not read.
     */
    public int wrapTextWithLines(String text, int maxWidth, AbstractRasterizer[] images, int unused) {
        return this.wrapText(text, new int[]{maxWidth}, lineBuffer, images, 1574397973);
    }

    /**
     * Height is (lines - 1) * spacing plus the decoded top and bottom padding. For 3 lines,
     * spacing 12 and paddings 2 and 3, that is 24 + 5 = 29. A lineSpacing of 0 selects the font's
     * own line height.
     */
    public int getTextHeight(String text, int maxWidth, int lineSpacing, AbstractRasterizer[] images, int unused) {
        if (lineSpacing == 0) {
            lineSpacing = lineHeight * -763478155;
        }

        int lineCount = this.wrapText(text, new int[]{maxWidth}, lineBuffer, images, 2110345046);
        int height = (lineCount - 1) * lineSpacing;
        height += this.paddingTop * 835794751 + this.paddingBottom * -1710708437;
        return height;
    }

    /**
     * Returns the pixel point of the caret just before character index, laid out by wrapping to
     * maxWidth. Returns null when no wrapped line holds the index.
     */
    public Point getCharPosition(String text, int maxWidth, int lineSpacing, int index, AbstractRasterizer[] images, int unused) {
        // An index at or before the start returns x 0 and y = lineSpacing + paddingTop, using the
        // lineSpacing argument exactly as passed.
        if (index <= 0) {
            return new Point(0, lineSpacing + 835794751 * this.paddingTop);
        } else {
            if (index > text.length()) {
                index = text.length();
            }

            if (lineSpacing == 0) {
                lineSpacing = -763478155 * this.lineHeight;
            }

            // Spaces are not trimmed here. Trimmed lines would drop characters, and offset below
            // would drift away from real text positions. Untrimmed lines join back into the exact
            // original text.
            int lineCount = this.wrapTextWithOptions(text, new int[]{maxWidth}, lineBuffer, images, false, 937148694);
            int offset = 0;
            int line = 0;

            int lineLength;
            while (true) {
                // Reached when the wrap yielded no lines, for example empty text or a lineBuffer
                // overflow, which makes the wrap return 0.
                if (line >= lineCount) {
                    return null;
                }

                lineLength = lineBuffer[line].length();
                // The first line whose end lies past index holds the caret.
                if (offset + lineLength > index) {
                    break;
                }

                // An index equal to the text length stops on the last line, so the caret after the
                // final character lands there instead of returning null.
                if (line == lineCount - 1 && index == text.length()) {
                    break;
                }

                offset += lineLength;
                ++line;
            }

            String prefix = text.substring(offset, index);
            if (prefix.endsWith("<br>")) {
                prefix = "";
                offset += lineLength;
                ++line;
            }

            // x is the tagged width of the line's text before the caret. y is the line number
            // times the spacing, plus the decoded top padding.
            int x = this.measureTaggedWidth(prefix, images, (short) 16384);
            int y = lineSpacing * line + this.paddingTop * 835794751;
            return new Point(x, y);
        }
    }

    /**
     * Same as measureTaggedWidth without images, so image tags measure 0.
     */
    public int getPlainWidth(String text) {
        return this.measureTaggedWidth(text, null, (short) 16384);
    }

    /**
     * c must be a glyph byte 0..255. The result is unsigned, 0..255; the byte argument is not
     * read.
     */
    public int getAdvance(int c, byte unused) {
        return this.advanceTable[c] & 255;
    }

    /**
     * Returns the same tagged width as measureTaggedWidth by the same walk, including null giving
     * 0.
     */
    public int getTaggedWidthEx(String text, AbstractRasterizer[] images) {
        if (text == null) {
            return 0;
        } else {
            int tagStart = -1;
            int lastChar = -1;
            int width = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                // An opening '<' starts a tag whose characters are skipped until '>'.
                if (c == 60) {
                    tagStart = i;
                } else {
                    // On a closing '>', entity names become one measured glyph. Image tags add
                    // their width and any other tag adds nothing.
                    if ('>' == c && -1 != tagStart) {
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
                        } else if (tag.equals("reg")) {
                            c = 174;
                        } else {
                            if (tag.startsWith("img=") && images != null) {
                                try {
                                    int imageIndex = IndexParser.parseInt(tag.substring(4), -1367648394);
                                    width += images[imageIndex].getWidth();
                                    lastChar = -1;
                                } catch (Exception e) {
                                    // a malformed image tag adds no width
                                }
                            }

                            continue;
                        }
                    }

                    if (tagStart == -1) {
                        // The mapped glyph byte indexes both tables. Kerning against the previous
                        // glyph is added only when one exists.
                        int glyph = LoadingStateManager.charToByte(c, (short) 176) & 255;
                        width += this.advanceTable[glyph] & 255;
                        if (this.kerningTable != null && -1 != lastChar) {
                            width += this.kerningTable[lastChar][glyph];
                        }

                        lastChar = glyph;
                    }
                }
            }

            return width;
        }
    }

    /**
     * Same fetch as loadFont with a different flag byte passed to getFileBytes. Missing data gives
     * null.
     */
    public static BitmapFont loadFontFlagged(CacheIndex index, int archiveId, int fileId) {
        byte[] data = index.getFileBytes(archiveId, fileId, (byte) 16);
        return data == null ? null : new BitmapFont(data);
    }

    /**
     * Another archive/file loader that returns null when the index has no bytes.
     */
    public static BitmapFont loadFontSub(CacheIndex index, int archiveId, int fileId) {
        byte[] data = index.getFileBytes(archiveId, fileId, (byte) -22);
        return data == null ? null : new BitmapFont(data);
    }

    /**
     * Same caret-position logic as getCharPosition: untrimmed wrap, walk line lengths to the line
     * holding index, then measure the prefix.
     */
    public Point getCharPositionEx(String text, int maxWidth, int lineSpacing, int index, AbstractRasterizer[] images) {
        if (index <= 0) {
            return new Point(0, lineSpacing + 835794751 * this.paddingTop);
        } else {
            if (index > text.length()) {
                index = text.length();
            }

            if (lineSpacing == 0) {
                lineSpacing = -763478155 * this.lineHeight;
            }

            // Untrimmed wrapping keeps line lengths summing to the text length, which the offset
            // walk below relies on.
            int lineCount = this.wrapTextWithOptions(text, new int[]{maxWidth}, lineBuffer, images, false, 937148694);
            int offset = 0;
            int line = 0;

            int lineLength;
            while (true) {
                if (line >= lineCount) {
                    return null;
                }

                lineLength = lineBuffer[line].length();
                if (offset + lineLength > index) {
                    break;
                }

                if (line == lineCount - 1 && index == text.length()) {
                    break;
                }

                offset += lineLength;
                ++line;
            }

            // The prefix runs from the start of the caret's line to index. A trailing "<br>" moves
            // the caret to the next line's start.
            String prefix = text.substring(offset, index);
            if (prefix.endsWith("<br>")) {
                prefix = "";
                offset += lineLength;
                ++line;
            }

            int x = this.measureTaggedWidth(prefix, images, (short) 16384);
            int y = lineSpacing * line + this.paddingTop * 835794751;
            return new Point(x, y);
        }
    }

    /**
     * Returns text unchanged when it fits maxWidth. Otherwise it returns the longest prefix that
     * fits together with "...", followed by "...". The int argument is not read.
     */
    public String truncateText(String text, int maxWidth, AbstractRasterizer[] images, int unused) {
        if (this.measureTaggedWidth(text, images, (short) 16384) <= maxWidth) {
            return text;
        } else {
            // The ellipsis width is reserved up front. With maxWidth 40 and "..." 9 pixels wide,
            // glyphs must fit in 31.
            maxWidth -= this.measureTaggedWidth("...", null, (short) 16384);
            int tagStart = -1;
            int lastChar = -1;
            int width = 0;
            int length = text.length();
            // kept always holds a prefix that ends after a fully measured glyph or image. Any tags
            // before that glyph are included, because the substring starts at 0.
            String kept = "";

            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                if (c == 60) {
                    tagStart = i;
                } else {
                    if ('>' == c && tagStart != -1) {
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
                        } else if (tag.equals("reg")) {
                            c = 174;
                        } else {
                            if (tag.startsWith("img=") && images != null) {
                                try {
                                    int imageIndex = IndexParser.parseInt(tag.substring(4), -1518799869);
                                    width += images[imageIndex].getWidth();
                                    lastChar = -1;
                                    // An image that still fits extends kept through its closing
                                    // '>'. One that does not fit ends the text before the image.
                                    if (width <= maxWidth) {
                                        kept = text.substring(0, 1 + i);
                                        continue;
                                    }

                                    return kept + "...";
                                } catch (Exception e) {
                                    // a malformed image tag adds no width
                                }
                            }

                            continue;
                        }
                    }

                    // Characters inside an unclosed tag are skipped, so they never update kept.
                    if (-1 == tagStart) {
                        int glyph = LoadingStateManager.charToByte(c, (short) 176) & 255;
                        width += this.advanceTable[glyph] & 255;
                        if (this.kerningTable != null && -1 != lastChar) {
                            width += this.kerningTable[lastChar][glyph];
                        }

                        lastChar = glyph;
                        // include the kerning against the '.' of the ellipsis
                        int widthWithEllipsis = width;
                        if (this.kerningTable != null) {
                            // Each glyph is tested together with its kerning toward the '.' that
                            // would follow it. The comparison then matches what the ellipsis will
                            // actually look like.
                            widthWithEllipsis = width + this.kerningTable[glyph][46];
                        }

                        // With 8-pixel glyphs and a budget of 31, three glyphs reach 24 and fit.
                        // The fourth reaches 32, so the result is the first three characters plus
                        // "...".
                        if (widthWithEllipsis > maxWidth) {
                            return kept + "...";
                        }

                        kept = text.substring(0, 1 + i);
                    }
                }
            }

            // Reached when every glyph and image stayed within the reduced budget. The text is
            // then returned whole, without an ellipsis.
            return text;
        }
    }

    /**
     * Fetches by file id alone and returns null when the index has no data for it.
     */
    public static BitmapFont loadFontSimple(CacheIndex index, int fileId) {
        byte[] data = index.getFile(fileId, 749605384);
        return data == null ? null : new BitmapFont(data);
    }

    /**
     * The tagged width used by almost every method here. It sums unsigned advances and pair
     * kerning over visible glyphs, and adds image widths for "<img=N>" when images is non-null. A
     * null text gives 0, and the short argument is not read.
     */
    public int measureTaggedWidth(String text, AbstractRasterizer[] images, short unused) {
        if (text == null) {
            return 0;
        } else {
            int tagStart = -1;
            int lastChar = -1;
            int width = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                // '<' opens a tag. Everything up to the matching '>' is skipped, and an unclosed
                // tag hides the rest of the string.
                if (c == 60) {
                    tagStart = i;
                } else {
                    if ('>' == c && -1 != tagStart) {
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        // Entity tags are swapped for their code point and fall through to the
                        // glyph measurement below. A "<br>" tag, like any other unknown name,
                        // measures 0.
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
                        } else if (tag.equals("reg")) {
                            c = 174;
                        } else {
                            if (tag.startsWith("img=") && images != null) {
                                try {
                                    // A parse failure or bad index inside the image branch is
                                    // caught, so the tag simply measures 0.
                                    int imageIndex = IndexParser.parseInt(tag.substring(4), -1279388579);
                                    width += images[imageIndex].getWidth();
                                    lastChar = -1;
                                } catch (Exception e) {
                                    // a malformed image tag adds no width
                                }
                            }

                            continue;
                        }
                    }

                    if (tagStart == -1) {
                        // The mapped glyph byte indexes both tables. The first glyph, and the
                        // first glyph after an image, get no kerning term.
                        int glyph = LoadingStateManager.charToByte(c, (short) 176) & 255;
                        width += this.advanceTable[glyph] & 255;
                        if (this.kerningTable != null && -1 != lastChar) {
                            width += this.kerningTable[lastChar][glyph];
                        }

                        lastChar = glyph;
                    }
                }
            }

            return width;
        }
    }

    /**
     * Same guarded kerning lookup as getKerning: 0 without kerning data, and array bounds apply to
     * both indices.
     */
    public int getKerningCopy(int first, char second) {
        return this.kerningTable != null ? this.kerningTable[first][second] : 0;
    }

    /**
     * Same guarded lookup as getKerning.
     */
    public int getKerningAlt(int first, char second) {
        return this.kerningTable != null ? this.kerningTable[first][second] : 0;
    }

    /**
     * Same guarded lookup as getKerning.
     */
    public int getKerningAlt2(int first, char second) {
        return this.kerningTable != null ? this.kerningTable[first][second] : 0;
    }

    /**
     * Inverse of getCharPosition: turns a pixel point inside wrapped text into the nearest caret
     * index in the original text. The byte argument is not read.
     */
    public int getCharIndexAt(String text, int maxWidth, int lineSpacing, int x, int y, AbstractRasterizer[] images, byte unused) {
        if (lineSpacing == 0) {
            lineSpacing = -763478155 * this.lineHeight;
        }

        // Untrimmed wrapping lets the line lengths below be summed back into text positions.
        int lineCount = this.wrapTextWithOptions(text, new int[]{maxWidth}, lineBuffer, images, false, 937148694);
        // With no wrapped lines, for example empty text, the only index is 0.
        if (lineCount == 0) {
            return 0;
        } else {
            if (y < 0) {
                y = 0;
            }

            // Turns pixel y into a row number and clamps it to the last row. With spacing 12, y =
            // 30 selects row 2, and a negative y has already been moved to row 0.
            y /= lineSpacing;
            if (y >= lineCount) {
                y = lineCount - 1;
            }

            String line = lineBuffer[y];
            int index = 0;
            int previousWidth = 0;
            int width = 0;

            // Measures ever longer prefixes of the row until the width reaches x. index ends one
            // past the character that crossed x, and previousWidth is the width before it. Each
            // step remeasures the whole prefix from the start.
            for (; width < x && index < line.length(); ++index, width = this.measureTaggedWidth(line.substring(0, index), images, (short) 16384)) {
                previousWidth = width;
            }

            // Clicking past the end of a row closed by "<br>" puts the caret before the tag, not
            // after its four characters.
            if (index == line.length() && line.endsWith("<br>")) {
                index -= 4;
            }

            // snap to the nearer side of the character under x
            if (x - previousWidth < width - x) {
                --index;
            }

            // Adding the full lengths of the earlier rows converts the in-row index to an index
            // into text. This works because the untrimmed rows join back into the exact original
            // text.
            for (int i = 0; i < y; ++i) {
                index += lineBuffer[i].length();
            }

            return index;
        }
    }

    /**
     * Same height formula as getTextHeight: (lines - 1) * spacing plus both decoded paddings.
     */
    public int getTextHeightEx(String text, int maxWidth, int lineSpacing, AbstractRasterizer[] images) {
        if (lineSpacing == 0) {
            lineSpacing = -763478155 * this.lineHeight;
        }

        // Wraps with spaces trimmed. Only the line count is used, so trimming does not change the
        // result.
        int lineCount = this.wrapText(text, new int[]{maxWidth}, lineBuffer, images, -196053314);
        int height = (lineCount - 1) * lineSpacing;
        height += this.paddingTop * 835794751 + this.paddingBottom * -1710708437;
        return height;
    }

    /**
     * Unsigned advance of glyph byte c, which must be 0..255.
     */
    public int getAdvanceA(int c) {
        return this.advanceTable[c] & 255;
    }

    /**
     * Same unsigned advance lookup as getAdvanceA.
     */
    public int getAdvanceB(int c) {
        return this.advanceTable[c] & 255;
    }

    /**
     * Same unsigned advance lookup as getAdvanceA.
     */
    public int getAdvanceC(int c) {
        return this.advanceTable[c] & 255;
    }

    /**
     * Tagged width without images, so image tags add nothing.
     */
    public int measureWidth(String text) {
        return this.measureTaggedWidth(text, null, (short) 16384);
    }

    /**
     * Same tagged-width walk as measureTaggedWidth; null text gives 0.
     */
    public int getTaggedWidthAlt(String text, AbstractRasterizer[] images) {
        if (text == null) {
            return 0;
        } else {
            int tagStart = -1;
            int lastChar = -1;
            int width = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                // '<' opens a tag, and characters are skipped until a '>' closes it.
                if (c == 60) {
                    tagStart = i;
                } else {
                    if ('>' == c && -1 != tagStart) {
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
                        } else if (tag.equals("reg")) {
                            c = 174;
                        } else {
                            // Image tags add their width when images is present and clear
                            // lastChar. Failures are caught and add nothing.
                            if (tag.startsWith("img=") && images != null) {
                                try {
                                    int imageIndex = IndexParser.parseInt(tag.substring(4), -1763257913);
                                    width += images[imageIndex].getWidth();
                                    lastChar = -1;
                                } catch (Exception e) {
                                    // a malformed image tag adds no width
                                }
                            }

                            continue;
                        }
                    }

                    if (tagStart == -1) {
                        // Each visible glyph adds its unsigned advance plus kerning against the
                        // previous glyph.
                        int glyph = LoadingStateManager.charToByte(c, (short) 176) & 255;
                        width += this.advanceTable[glyph] & 255;
                        if (this.kerningTable != null && -1 != lastChar) {
                            width += this.kerningTable[lastChar][glyph];
                        }

                        lastChar = glyph;
                    }
                }
            }

            return width;
        }
    }

    /**
     * Same guarded kerning lookup as getKerning.
     */
    public int getKerningAlt3(int first, char second) {
        return this.kerningTable != null ? this.kerningTable[first][second] : 0;
    }

    /**
     * Computes a pair kerning value from the glyphs' edge profiles. It takes the smallest
     * horizontal gap over the rows both glyphs cover and returns its negative, so the second glyph
     * is pulled left by that gap.
     */
    static int computeKerningMin(byte[][] leftEdges, byte[][] rightEdges, int[] offsets, byte[] advances, int[] heights, int first, int second) {
        int firstTop = offsets[first];
        int firstBottom = firstTop + heights[first];
        int secondTop = offsets[second];
        int secondBottom = secondTop + heights[second];
        // The shared rows are the intersection of [offset, offset + height) for both glyphs. A
        // glyph at offset 2 with height 6 and one at offset 4 with height 5 share rows 4 through
        // 7.
        int top = firstTop;
        if (secondTop > firstTop) {
            top = secondTop;
        }

        int bottom = firstBottom;
        if (secondBottom < firstBottom) {
            bottom = secondBottom;
        }

        // The gap starts at the smaller of the two advances. With no shared rows, the loop never
        // runs and the result is minus that advance; with advances 7 and 9 it is -7.
        int minGap = advances[first] & 255;
        if ((advances[second] & 255) < minGap) {
            minGap = advances[second] & 255;
        }

        byte[] firstEdge = rightEdges[first];
        byte[] secondEdge = leftEdges[second];
        // Profile indices are relative to each glyph's own top row, so each starts at the shared
        // top minus that glyph's offset.
        int firstPos = top - firstTop;
        int secondPos = top - secondTop;

        // smallest horizontal gap between the two glyphs over their shared rows
        for (int row = top; row < bottom; ++row) {
            // Each row's gap is the first glyph's right-edge value plus the second's left-edge
            // value. If rows sum to 4, 3 and 5, the result is -3.
            int gap = firstEdge[firstPos++] + secondEdge[secondPos++];
            if (gap < minGap) {
                minGap = gap;
            }
        }

        return -minGap;
    }

    /**
     * Same ellipsis truncation as truncateText. Text that fits is returned unchanged; otherwise
     * the longest fitting prefix is returned with "..." appended.
     */
    public String truncateTextEx(String text, int maxWidth, AbstractRasterizer[] images) {
        if (this.measureTaggedWidth(text, images, (short) 16384) <= maxWidth) {
            return text;
        } else {
            // Reserves the ellipsis width before scanning, so prefixes are tested against maxWidth
            // minus that width.
            maxWidth -= this.measureTaggedWidth("...", null, (short) 16384);
            int tagStart = -1;
            int lastChar = -1;
            int width = 0;
            int length = text.length();
            String kept = "";

            for (int i = 0; i < length; ++i) {
                char c = text.charAt(i);
                if (c == 60) {
                    tagStart = i;
                } else {
                    if ('>' == c && tagStart != -1) {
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
                        } else if (tag.equals("reg")) {
                            c = 174;
                        } else {
                            if (tag.startsWith("img=") && images != null) {
                                try {
                                    int imageIndex = IndexParser.parseInt(tag.substring(4), -944298801);
                                    width += images[imageIndex].getWidth();
                                    lastChar = -1;
                                    // An image that fits extends kept through the tag. An image
                                    // that overflows ends the text before it, followed by "...".
                                    if (width <= maxWidth) {
                                        kept = text.substring(0, 1 + i);
                                        continue;
                                    }

                                    return kept + "...";
                                } catch (Exception e) {
                                    // a malformed image tag adds no width
                                }
                            }

                            continue;
                        }
                    }

                    if (-1 == tagStart) {
                        int glyph = LoadingStateManager.charToByte(c, (short) 176) & 255;
                        width += this.advanceTable[glyph] & 255;
                        if (this.kerningTable != null && -1 != lastChar) {
                            width += this.kerningTable[lastChar][glyph];
                        }

                        lastChar = glyph;
                        // include the kerning against the '.' of the ellipsis
                        int widthWithEllipsis = width;
                        if (this.kerningTable != null) {
                            // Adds the kerning between this glyph and '.' before comparing, so the
                            // appended ellipsis is accounted for exactly.
                            widthWithEllipsis = width + this.kerningTable[glyph][46];
                        }

                        if (widthWithEllipsis > maxWidth) {
                            return kept + "...";
                        }

                        // kept extends through this glyph, together with any tags that came before
                        // it.
                        kept = text.substring(0, 1 + i);
                    }
                }
            }

            return text;
        }
    }

    /**
     * Wraps with trimSpaces on into the caller's lines array and returns the count, or 0 when
     * lines fills up.
     */
    public int wrapTextA(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images) {
        return this.wrapTextWithOptions(text, lineWidths, lines, images, true, 937148694);
    }

    /**
     * Same trimmed wrap as wrapTextA.
     */
    public int wrapTextB(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images) {
        return this.wrapTextWithOptions(text, lineWidths, lines, images, true, 937148694);
    }

    /**
     * Same wrapping algorithm as wrapTextWithOptions. It breaks at the last space or hyphen when a
     * line exceeds its width, hard-splits when no break point exists, and always splits on "<br>".
     * It returns 0 for null text or when lines fills up.
     */
    int wrapTextC(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images, boolean trimSpaces) {
        if (text == null) {
            return 0;
        } else {
            int lineWidth = 0;
            int lineStart = 0;
            int breakIndex = -1;
            int breakWidth = 0;
            int breakTrim = 0;
            int tagStart = -1;
            int lastChar = -1;
            int lineCount = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                int c = LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255;
                int advance = 0;
                if (c == 60) {
                    tagStart = i;
                } else {
                    int charStart;
                    if (-1 != tagStart) {
                        if (62 != c) {
                            continue;
                        }

                        charStart = tagStart;
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        // The "<br>" text stays at the end of the closed line, and kerning
                        // restarts on the next line.
                        if (tag.equals("br")) {
                            lines[lineCount] = text.substring(lineStart, 1 + i);
                            ++lineCount;
                            if (lineCount >= lines.length) {
                                return 0;
                            }

                            lineStart = 1 + i;
                            lineWidth = 0;
                            breakIndex = -1;
                            lastChar = -1;
                            continue;
                        }

                        if (tag.equals("lt")) {
                            advance += this.getAdvance(60, (byte) 104);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][60];
                            }

                            lastChar = 60;
                        } else if (tag.equals("gt")) {
                            advance += this.getAdvance(62, (byte) 97);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][62];
                            }

                            lastChar = 62;
                        } else if (tag.equals("nbsp")) {
                            advance += this.getAdvance(160, (byte) 17);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][160];
                            }

                            lastChar = 160;
                        } else if (tag.equals("shy")) {
                            advance += this.getAdvance(173, (byte) 62);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][173];
                            }

                            lastChar = 173;
                        } else if (tag.equals("times")) {
                            advance += this.getAdvance(215, (byte) 109);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][215];
                            }

                            lastChar = 215;
                        } else if (tag.equals("euro")) {
                            int euro = LoadingStateManager.charToByte((char) 8364, (short) 176) & 255;
                            advance += this.getAdvance(euro, (byte) 89);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][euro];
                            }

                            lastChar = euro;
                        } else if (tag.equals("copy")) {
                            advance += this.getAdvance(169, (byte) 126);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][169];
                            }

                            lastChar = 169;
                        } else if (tag.equals("reg")) {
                            advance += this.getAdvance(174, (byte) 77);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][174];
                            }

                            lastChar = 174;
                        } else if (tag.startsWith("img=") && images != null) {
                            try {
                                int imageIndex = IndexParser.parseInt(tag.substring(4), -951541692);
                                advance += images[imageIndex].getWidth();
                                lastChar = -1;
                            } catch (Exception e) {
                                // a malformed image tag adds no width
                            }
                        }

                        // Tags are never break points, because c no longer matches space or
                        // hyphen.
                        c = -1;
                    } else {
                        charStart = i;
                        advance += this.getAdvance(c, (byte) 19);
                        if (this.kerningTable != null && -1 != lastChar) {
                            advance += this.kerningTable[lastChar][c];
                        }

                        lastChar = c;
                    }

                    if (advance > 0) {
                        lineWidth += advance;
                        if (lineWidths != null) {
                            if (32 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = trimSpaces ? 1 : 0;
                            }

                            // Line k uses lineWidths[k], and the last entry applies to every later
                            // line.
                            if (lineWidth > lineWidths[lineCount < lineWidths.length ? lineCount : lineWidths.length - 1]) {
                                if (breakIndex >= 0) {
                                    lines[lineCount] = text.substring(lineStart, breakIndex + 1 - breakTrim);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = breakIndex + 1;
                                    breakIndex = -1;
                                    // Width after the break carries over to the new line, minus
                                    // the width up to and including the break character.
                                    lineWidth -= breakWidth;
                                    lastChar = -1;
                                } else {
                                    lines[lineCount] = text.substring(lineStart, charStart);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = charStart;
                                    breakIndex = -1;
                                    lineWidth = advance;
                                    lastChar = -1;
                                }
                            }

                            if (45 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = 0;
                            }
                        }
                    }
                }
            }

            if (text.length() > lineStart) {
                lines[lineCount] = text.substring(lineStart, text.length());
                ++lineCount;
            }

            return lineCount;
        }
    }

    /**
     * Same wrapping algorithm as wrapTextWithOptions. It splits on "<br>", at the last space or
     * hyphen on overflow, or before the overflowing character when there is no break point.
     */
    int wrapTextD(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images, boolean trimSpaces) {
        if (text == null) {
            return 0;
        } else {
            int lineWidth = 0;
            int lineStart = 0;
            int breakIndex = -1;
            int breakWidth = 0;
            int breakTrim = 0;
            int tagStart = -1;
            int lastChar = -1;
            int lineCount = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                int c = LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255;
                int advance = 0;
                if (c == 60) {
                    tagStart = i;
                } else {
                    int charStart;
                    if (-1 != tagStart) {
                        if (62 != c) {
                            continue;
                        }

                        charStart = tagStart;
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        // A hard break keeps "<br>" in the closed line and resets width, break
                        // point and kerning for the next one.
                        if (tag.equals("br")) {
                            lines[lineCount] = text.substring(lineStart, 1 + i);
                            ++lineCount;
                            if (lineCount >= lines.length) {
                                return 0;
                            }

                            lineStart = 1 + i;
                            lineWidth = 0;
                            breakIndex = -1;
                            lastChar = -1;
                            continue;
                        }

                        if (tag.equals("lt")) {
                            advance += this.getAdvance(60, (byte) 56);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][60];
                            }

                            lastChar = 60;
                        } else if (tag.equals("gt")) {
                            advance += this.getAdvance(62, (byte) 127);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][62];
                            }

                            lastChar = 62;
                        } else if (tag.equals("nbsp")) {
                            advance += this.getAdvance(160, (byte) 56);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][160];
                            }

                            lastChar = 160;
                        } else if (tag.equals("shy")) {
                            advance += this.getAdvance(173, (byte) 28);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][173];
                            }

                            lastChar = 173;
                        } else if (tag.equals("times")) {
                            advance += this.getAdvance(215, (byte) 32);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][215];
                            }

                            lastChar = 215;
                        } else if (tag.equals("euro")) {
                            int euro = LoadingStateManager.charToByte((char) 8364, (short) 176) & 255;
                            advance += this.getAdvance(euro, (byte) 52);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][euro];
                            }

                            lastChar = euro;
                        } else if (tag.equals("copy")) {
                            advance += this.getAdvance(169, (byte) 27);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][169];
                            }

                            lastChar = 169;
                        } else if (tag.equals("reg")) {
                            advance += this.getAdvance(174, (byte) 119);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][174];
                            }

                            lastChar = 174;
                        } else if (tag.startsWith("img=") && images != null) {
                            try {
                                int imageIndex = IndexParser.parseInt(tag.substring(4), -1249463516);
                                advance += images[imageIndex].getWidth();
                                lastChar = -1;
                            } catch (Exception e) {
                                // a malformed image tag adds no width
                            }
                        }

                        c = -1;
                    } else {
                        charStart = i;
                        advance += this.getAdvance(c, (byte) 35);
                        if (this.kerningTable != null && -1 != lastChar) {
                            advance += this.kerningTable[lastChar][c];
                        }

                        lastChar = c;
                    }

                    // Only positive advances count toward width or trigger wrapping, so unknown
                    // tags and fully cancelled glyphs are ignored.
                    if (advance > 0) {
                        lineWidth += advance;
                        if (lineWidths != null) {
                            if (32 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = trimSpaces ? 1 : 0;
                            }

                            if (lineWidth > lineWidths[lineCount < lineWidths.length ? lineCount : lineWidths.length - 1]) {
                                if (breakIndex >= 0) {
                                    lines[lineCount] = text.substring(lineStart, breakIndex + 1 - breakTrim);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = breakIndex + 1;
                                    breakIndex = -1;
                                    lineWidth -= breakWidth;
                                    lastChar = -1;
                                } else {
                                    lines[lineCount] = text.substring(lineStart, charStart);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = charStart;
                                    breakIndex = -1;
                                    lineWidth = advance;
                                    lastChar = -1;
                                }
                            }

                            // Hyphens become break points after the overflow check and stay on
                            // their line when the break happens.
                            if (45 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = 0;
                            }
                        }
                    }
                }
            }

            if (text.length() > lineStart) {
                lines[lineCount] = text.substring(lineStart, text.length());
                ++lineCount;
            }

            return lineCount;
        }
    }

    /**
     * Same wrapping algorithm as wrapTextWithOptions, writing into lines and returning the count.
     * The result is 0 when text is null or lines fills.
     */
    int wrapTextE(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images, boolean trimSpaces) {
        if (text == null) {
            return 0;
        } else {
            int lineWidth = 0;
            int lineStart = 0;
            int breakIndex = -1;
            int breakWidth = 0;
            int breakTrim = 0;
            int tagStart = -1;
            int lastChar = -1;
            int lineCount = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                int c = LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255;
                int advance = 0;
                if (c == 60) {
                    tagStart = i;
                } else {
                    int charStart;
                    if (-1 != tagStart) {
                        if (62 != c) {
                            continue;
                        }

                        charStart = tagStart;
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        if (tag.equals("br")) {
                            // The closed line includes the "<br>" characters, so position and
                            // hit-test callers can detect hard breaks from the line text.
                            lines[lineCount] = text.substring(lineStart, 1 + i);
                            ++lineCount;
                            if (lineCount >= lines.length) {
                                return 0;
                            }

                            lineStart = 1 + i;
                            lineWidth = 0;
                            breakIndex = -1;
                            lastChar = -1;
                            continue;
                        }

                        if (tag.equals("lt")) {
                            advance += this.getAdvance(60, (byte) 16);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][60];
                            }

                            lastChar = 60;
                        } else if (tag.equals("gt")) {
                            advance += this.getAdvance(62, (byte) 97);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][62];
                            }

                            lastChar = 62;
                        } else if (tag.equals("nbsp")) {
                            advance += this.getAdvance(160, (byte) 70);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][160];
                            }

                            lastChar = 160;
                        } else if (tag.equals("shy")) {
                            advance += this.getAdvance(173, (byte) 19);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][173];
                            }

                            lastChar = 173;
                        } else if (tag.equals("times")) {
                            advance += this.getAdvance(215, (byte) 98);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][215];
                            }

                            lastChar = 215;
                        } else if (tag.equals("euro")) {
                            int euro = LoadingStateManager.charToByte((char) 8364, (short) 176) & 255;
                            advance += this.getAdvance(euro, (byte) 28);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][euro];
                            }

                            lastChar = euro;
                        } else if (tag.equals("copy")) {
                            advance += this.getAdvance(169, (byte) 22);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][169];
                            }

                            lastChar = 169;
                        } else if (tag.equals("reg")) {
                            advance += this.getAdvance(174, (byte) 42);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][174];
                            }

                            lastChar = 174;
                        } else if (tag.startsWith("img=") && images != null) {
                            try {
                                int imageIndex = IndexParser.parseInt(tag.substring(4), -668346634);
                                advance += images[imageIndex].getWidth();
                                lastChar = -1;
                            } catch (Exception e) {
                                // a malformed image tag adds no width
                            }
                        }

                        c = -1;
                    } else {
                        charStart = i;
                        advance += this.getAdvance(c, (byte) 36);
                        if (this.kerningTable != null && -1 != lastChar) {
                            advance += this.kerningTable[lastChar][c];
                        }

                        lastChar = c;
                    }

                    if (advance > 0) {
                        lineWidth += advance;
                        if (lineWidths != null) {
                            if (32 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = trimSpaces ? 1 : 0;
                            }

                            if (lineWidth > lineWidths[lineCount < lineWidths.length ? lineCount : lineWidths.length - 1]) {
                                if (breakIndex >= 0) {
                                    // trimSpaces on drops the break space from the end of the
                                    // line. A hyphen break keeps the hyphen, because breakTrim is
                                    // 0 there.
                                    lines[lineCount] = text.substring(lineStart, breakIndex + 1 - breakTrim);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = breakIndex + 1;
                                    breakIndex = -1;
                                    lineWidth -= breakWidth;
                                    lastChar = -1;
                                } else {
                                    lines[lineCount] = text.substring(lineStart, charStart);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = charStart;
                                    breakIndex = -1;
                                    lineWidth = advance;
                                    lastChar = -1;
                                }
                            }

                            if (45 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = 0;
                            }
                        }
                    }
                }
            }

            // Leftover text becomes the last line. Text ending in "<br>" leaves nothing over, so
            // no empty line is added.
            if (text.length() > lineStart) {
                lines[lineCount] = text.substring(lineStart, text.length());
                ++lineCount;
            }

            return lineCount;
        }
    }

    /**
     * Same wrapping algorithm as wrapTextWithOptions. Results go into lines, and the count becomes
     * 0 if the array would overflow.
     */
    int wrapTextF(String text, int[] lineWidths, String[] lines, AbstractRasterizer[] images, boolean trimSpaces) {
        if (text == null) {
            return 0;
        } else {
            int lineWidth = 0;
            int lineStart = 0;
            int breakIndex = -1;
            int breakWidth = 0;
            int breakTrim = 0;
            int tagStart = -1;
            int lastChar = -1;
            int lineCount = 0;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                int c = LoadingStateManager.charToByte(text.charAt(i), (short) 176) & 255;
                int advance = 0;
                if (c == 60) {
                    tagStart = i;
                } else {
                    int charStart;
                    if (-1 != tagStart) {
                        if (62 != c) {
                            continue;
                        }

                        // If the tag forces a hard split, the new line begins at the tag's '<'.
                        charStart = tagStart;
                        String tag = text.substring(1 + tagStart, i);
                        tagStart = -1;
                        if (tag.equals("br")) {
                            lines[lineCount] = text.substring(lineStart, 1 + i);
                            ++lineCount;
                            if (lineCount >= lines.length) {
                                return 0;
                            }

                            lineStart = 1 + i;
                            lineWidth = 0;
                            breakIndex = -1;
                            lastChar = -1;
                            continue;
                        }

                        if (tag.equals("lt")) {
                            advance += this.getAdvance(60, (byte) 31);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][60];
                            }

                            lastChar = 60;
                        } else if (tag.equals("gt")) {
                            advance += this.getAdvance(62, (byte) 114);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][62];
                            }

                            lastChar = 62;
                        } else if (tag.equals("nbsp")) {
                            advance += this.getAdvance(160, (byte) 71);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][160];
                            }

                            lastChar = 160;
                        } else if (tag.equals("shy")) {
                            advance += this.getAdvance(173, (byte) 54);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][173];
                            }

                            lastChar = 173;
                        } else if (tag.equals("times")) {
                            advance += this.getAdvance(215, (byte) 102);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][215];
                            }

                            lastChar = 215;
                        } else if (tag.equals("euro")) {
                            int euro = LoadingStateManager.charToByte((char) 8364, (short) 176) & 255;
                            advance += this.getAdvance(euro, (byte) 44);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][euro];
                            }

                            lastChar = euro;
                        } else if (tag.equals("copy")) {
                            advance += this.getAdvance(169, (byte) 93);
                            if (this.kerningTable != null && lastChar != -1) {
                                advance += this.kerningTable[lastChar][169];
                            }

                            lastChar = 169;
                        } else if (tag.equals("reg")) {
                            advance += this.getAdvance(174, (byte) 92);
                            if (this.kerningTable != null && -1 != lastChar) {
                                advance += this.kerningTable[lastChar][174];
                            }

                            lastChar = 174;
                        } else if (tag.startsWith("img=") && images != null) {
                            try {
                                int imageIndex = IndexParser.parseInt(tag.substring(4), -1679985631);
                                advance += images[imageIndex].getWidth();
                                lastChar = -1;
                            } catch (Exception e) {
                                // a malformed image tag adds no width
                            }
                        }

                        c = -1;
                    } else {
                        charStart = i;
                        advance += this.getAdvance(c, (byte) 94);
                        if (this.kerningTable != null && -1 != lastChar) {
                            advance += this.kerningTable[lastChar][c];
                        }

                        lastChar = c;
                    }

                    if (advance > 0) {
                        lineWidth += advance;
                        if (lineWidths != null) {
                            if (32 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = trimSpaces ? 1 : 0;
                            }

                            // When the line exceeds its limit, it splits at the recorded break
                            // point if there is one. Otherwise it splits before the current
                            // character, which then opens the next line.
                            if (lineWidth > lineWidths[lineCount < lineWidths.length ? lineCount : lineWidths.length - 1]) {
                                if (breakIndex >= 0) {
                                    lines[lineCount] = text.substring(lineStart, breakIndex + 1 - breakTrim);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = breakIndex + 1;
                                    breakIndex = -1;
                                    lineWidth -= breakWidth;
                                    lastChar = -1;
                                } else {
                                    lines[lineCount] = text.substring(lineStart, charStart);
                                    ++lineCount;
                                    if (lineCount >= lines.length) {
                                        return 0;
                                    }

                                    lineStart = charStart;
                                    breakIndex = -1;
                                    lineWidth = advance;
                                    lastChar = -1;
                                }
                            }

                            if (45 == c) {
                                breakIndex = i;
                                breakWidth = lineWidth;
                                breakTrim = 0;
                            }
                        }
                    }
                }
            }

            if (text.length() > lineStart) {
                lines[lineCount] = text.substring(lineStart, text.length());
                ++lineCount;
            }

            return lineCount;
        }
    }

    /**
     * Wraps with spaces trimmed and returns the width of the widest line, or 0 when there are no
     * lines. A trailing "<br>" in a line adds no width, because measureTaggedWidth treats it as an
     * unknown tag.
     */
    public int getMaxLineWidth(String text, int maxWidth, AbstractRasterizer[] images, int unused) {
        int lineCount = this.wrapText(text, new int[]{maxWidth}, lineBuffer, images, 280463017);
        int widest = 0;

        for (int i = 0; i < lineCount; ++i) {
            // Each line is remeasured in full, including kerning, so the result can differ from
            // the running widths the wrapper used to choose breaks.
            int width = this.measureTaggedWidth(lineBuffer[i], images, (short) 16384);
            if (width > widest) {
                widest = width;
            }
        }

        return widest;
    }

    /**
     * Same height formula as getTextHeight, with a lineSpacing of 0 meaning the font's line
     * height.
     */
    public int getTextHeightAlt(String text, int maxWidth, int lineSpacing, AbstractRasterizer[] images) {
        if (lineSpacing == 0) {
            lineSpacing = -763478155 * this.lineHeight;
        }

        int lineCount = this.wrapText(text, new int[]{maxWidth}, lineBuffer, images, 422455595);
        int height = (lineCount - 1) * lineSpacing;
        height += this.paddingTop * 835794751 + this.paddingBottom * -1710708437;
        return height;
    }

    /**
     * Fetches by file id alone and returns null when the index has no data for it.
     */
    public static BitmapFont loadFontDefault(CacheIndex index, int fileId) {
        byte[] data = index.getFile(fileId, 749605384);
        return data == null ? null : new BitmapFont(data);
    }

    /**
     * Same caret-position logic as getCharPosition: clamp index, wrap untrimmed, find the line,
     * measure the prefix, and move past a trailing "<br>".
     */
    public Point getCharPositionAlt(String text, int maxWidth, int lineSpacing, int index, AbstractRasterizer[] images) {
        if (index <= 0) {
            return new Point(0, lineSpacing + 835794751 * this.paddingTop);
        } else {
            if (index > text.length()) {
                index = text.length();
            }

            if (lineSpacing == 0) {
                lineSpacing = -763478155 * this.lineHeight;
            }

            int lineCount = this.wrapTextWithOptions(text, new int[]{maxWidth}, lineBuffer, images, false, 937148694);
            int offset = 0;
            int line = 0;

            int lineLength;
            while (true) {
                if (line >= lineCount) {
                    return null;
                }

                lineLength = lineBuffer[line].length();
                if (offset + lineLength > index) {
                    break;
                }

                // Keeps a caret at the very end of the text on the last line instead of returning
                // null.
                if (line == lineCount - 1 && index == text.length()) {
                    break;
                }

                offset += lineLength;
                ++line;
            }

            String prefix = text.substring(offset, index);
            if (prefix.endsWith("<br>")) {
                prefix = "";
                offset += lineLength;
                ++line;
            }

            // The returned x counts only the prefix on the caret's own line; y is row times
            // spacing plus the decoded top padding.
            int x = this.measureTaggedWidth(prefix, images, (short) 16384);
            int y = lineSpacing * line + this.paddingTop * 835794751;
            return new Point(x, y);
        }
    }

    /**
     * Same hit test as getCharIndexAt: clamp the row, scan prefix widths to x, snap to the nearer
     * side, then add the lengths of the earlier rows.
     */
    public int getCharIndexAtEx(String text, int maxWidth, int lineSpacing, int x, int y, AbstractRasterizer[] images) {
        if (lineSpacing == 0) {
            lineSpacing = -763478155 * this.lineHeight;
        }

        int lineCount = this.wrapTextWithOptions(text, new int[]{maxWidth}, lineBuffer, images, false, 937148694);
        if (lineCount == 0) {
            return 0;
        } else {
            if (y < 0) {
                y = 0;
            }

            // Row number is y divided by the spacing, clamped to the last wrapped row.
            y /= lineSpacing;
            if (y >= lineCount) {
                y = lineCount - 1;
            }

            String line = lineBuffer[y];
            int index = 0;
            int previousWidth = 0;
            int width = 0;

            // Grows the prefix until its width reaches x. previousWidth keeps the width before the
            // last character, for the snap step.
            for (; width < x && index < line.length(); ++index, width = this.measureTaggedWidth(line.substring(0, index), images, (short) 16384)) {
                previousWidth = width;
            }

            if (index == line.length() && line.endsWith("<br>")) {
                index -= 4;
            }

            // snap to the nearer side of the character under x
            if (x - previousWidth < width - x) {
                --index;
            }

            for (int i = 0; i < y; ++i) {
                index += lineBuffer[i].length();
            }

            return index;
        }
    }

    /**
     * Returns 0 when flag is set. Otherwise it counts entries for id that are free: keys equal to
     * -1 in the stored node, plus decoded baseId minus the node's key count. If the decoded baseId
     * is 28 and the node has 10 keys, 3 of them -1, the result is 3 + 18 = 21. With no node, the
     * decoded baseId itself is returned.
     */
    public static int countAvailableChars(int id, boolean flag, int unused) {
        if (flag) {
            return 0;
        } else {
            EntryNode node = FixedDataAccessor.getEntryByKey(id, flag, -2118114695);
            if (node == null) {
                return DataParser.getInventory(id, 149030513).baseId * 1735040379;
            } else {
                int freeSlots = 0;

                for (int i = 0; i < node.keys.length; ++i) {
                    if (node.keys[i] == -1) {
                        ++freeSlots;
                    }
                }

                freeSlots += DataParser.getInventory(id, -1053351823).baseId * 1735040379 - node.keys.length;
                return freeSlots;
            }
        }
    }

    /**
     * Returns the WidgetNode that ThreadUtil.getObjectEntry yields for the decoded hostId of
     * ObjectListManager.currentRequest. The int argument is not read.
     */
    public static WidgetNode getDefaultFont(int unused) {
        return ThreadUtil.getObjectEntry(ObjectListManager.currentRequest.hostId * -72158445, -179541489);
    }

    /**
     * Reads an id from buffer, storing it in its encoded form. It then looks up the definition for
     * the decoded id through Language.quickChatDefinitions and keeps it in sprite.
     */
    public static EntryRef readEntry(RS2Buffer buffer, int unused) {
        EntryRef entry = new EntryRef();
        entry.id = buffer.readUnsignedShort(-937710807) * -540204691;
        entry.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(entry.id * -670625691, -1910407403);
        return entry;
    }

    /**
     * Parses the font stream in a fixed order: version byte, kerning flag, 256 advances, then
     * either the kerning profile block or a line-height byte, then two skipped bytes and the two
     * paddings. The stream holds no offsets, so each field's position depends on every field
     * before it.
     */
    BitmapFont(byte[] data) {
        RS2Buffer buffer = new RS2Buffer(data);
        int version = buffer.readUnsignedByte(-700559597);
        if (version != 0) {
            // Any version other than 0 aborts with a RuntimeException carrying an empty message.
            throw new RuntimeException("");
        } else {
            // Only a flag byte of exactly 1 enables kerning; any other value takes the
            // line-height-byte branch.
            boolean hasKerning = buffer.readUnsignedByte(-700559597) == 1;
            this.advanceTable = new byte['\u0100'];
            buffer.readBytes(this.advanceTable, 0, 256, 1385214721);
            if (hasKerning) {
                // Per-glyph row count and top offset. Together they fix which rows each glyph's
                // edge profile covers.
                int[] heights = new int['\u0100'];
                int[] offsets = new int['\u0100'];

                int i;
                for (i = 0; i < 256; ++i) {
                    heights[i] = buffer.readUnsignedByte(-700559597);
                }

                for (i = 0; i < 256; ++i) {
                    offsets[i] = buffer.readUnsignedByte(-700559597);
                }

                // edge profiles are delta-encoded per row
                byte[][] leftEdges = new byte['\u0100'][];

                int glyph;
                for (glyph = 0; glyph < 256; ++glyph) {
                    // A glyph of height 0 gets an empty profile and consumes no bytes, so the next
                    // glyph's data follows at once.
                    leftEdges[glyph] = new byte[heights[glyph]];
                    byte value = 0;

                    for (i = 0; i < leftEdges[glyph].length; ++i) {
                        // Each byte is added to the previous row's value, with byte wraparound.
                        // Stored bytes 3, -1, 2 give profile values 3, 2, 4.
                        value += buffer.readByte(1514672693);
                        leftEdges[glyph][i] = value;
                    }
                }

                // Right-edge profiles follow all 256 left-edge profiles in the stream, using the
                // same delta scheme and the same heights.
                byte[][] rightEdges = new byte['\u0100'][];

                for (glyph = 0; glyph < 256; ++glyph) {
                    rightEdges[glyph] = new byte[heights[glyph]];
                    byte value = 0;

                    for (i = 0; i < rightEdges[glyph].length; ++i) {
                        value += buffer.readByte(-1329697283);
                        rightEdges[glyph][i] = value;
                    }
                }

                this.kerningTable = new byte['\u0100']['\u0100'];

                for (glyph = 0; glyph < 256; ++glyph) {
                    // Space (32) and no-break space (160) are skipped as both left and right
                    // glyph, so their kerning entries stay 0 and spacing never tightens around
                    // them.
                    if (32 != glyph && glyph != 160) {
                        for (i = 0; i < 256; ++i) {
                            if (32 != i && i != 160) {
                                // Each pair's value comes from CollisionUtil.computeMinOverlap
                                // over the edge profiles and is narrowed to a signed byte.
                                this.kerningTable[glyph][i] = (byte) CollisionUtil.computeMinOverlap(leftEdges, rightEdges, offsets, this.advanceTable, heights, glyph, i, 1660060477);
                            }
                        }
                    }
                }

                // With kerning data, the line height is taken from the space glyph, as its offset
                // plus its height.
                this.lineHeight = -1425581859 * (offsets[32] + heights[32]);
            } else {
                this.lineHeight = -1425581859 * buffer.readUnsignedByte(-700559597);
            }

            // two header bytes that are not used
            buffer.readUnsignedByte(-700559597);
            buffer.readUnsignedByte(-700559597);
            // The paddings are the last two header bytes. They are read only after the kerning
            // block and the two skipped bytes, since their position depends on everything before
            // them.
            this.paddingTop = buffer.readUnsignedByte(-700559597) * 2091792575;
            this.paddingBottom = buffer.readUnsignedByte(-700559597) * -1722888829;
        }
    }

    /**
     * Same caret-position logic as getCharPosition, including the null result when no wrapped line
     * contains index.
     */
    public Point getCharPositionAltB(String text, int maxWidth, int lineSpacing, int index, AbstractRasterizer[] images) {
        if (index <= 0) {
            return new Point(0, lineSpacing + 835794751 * this.paddingTop);
        } else {
            if (index > text.length()) {
                index = text.length();
            }

            if (lineSpacing == 0) {
                lineSpacing = -763478155 * this.lineHeight;
            }

            int lineCount = this.wrapTextWithOptions(text, new int[]{maxWidth}, lineBuffer, images, false, 937148694);
            int offset = 0;
            int line = 0;

            int lineLength;
            while (true) {
                if (line >= lineCount) {
                    return null;
                }

                lineLength = lineBuffer[line].length();
                if (offset + lineLength > index) {
                    break;
                }

                // Keeps a caret at the end of the text on the final line instead of returning
                // null.
                if (line == lineCount - 1 && index == text.length()) {
                    break;
                }

                offset += lineLength;
                ++line;
            }

            String prefix = text.substring(offset, index);
            // A prefix ending in a hard break moves the caret to x 0 on the following line.
            if (prefix.endsWith("<br>")) {
                prefix = "";
                offset += lineLength;
                ++line;
            }

            int x = this.measureTaggedWidth(prefix, images, (short) 16384);
            int y = lineSpacing * line + 835794751 * this.paddingTop;
            return new Point(x, y);
        }
    }
}
