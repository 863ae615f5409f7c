/*
 * Stand-in for the game's server: the fonts the stand-in file server serves. Their glyphs are
 * drawn at server start by AWT's own font rasterizer (the machine's sans-serif face); none is the
 * game's.
 */
package server;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * The three fonts the client looks up by name in the first sprite index (8) and loads with their
 * metrics from the font metrics index (13), as MapIconLoader.loadFullFileIds and loadFullFiles
 * name them: "p11_full", "p12_full" and "b12_full" (plain 11 and 12 px, bold 12 px), groups
 * FIRST_GROUP, FIRST_GROUP + 1 and FIRST_GROUP + 2 of both indexes.
 *
 * Glyph i is the character the client's charToByte maps to byte i (windows-1252), drawn without
 * antialiasing (the software toolkit's GlyphSprite takes any pixel that is not 0 as ink).
 * Sprites, in ImageLoader.decode's layout: the count (256, an int), then per glyph its box around
 * the inked pixels: the left offset (from the pen position), height, width, the right offset, the
 * top offset (from the top of the line, the baseline less the line height), the bottom offset
 * (ints), the pixels (ints, 0 or opaque white) and the alpha flag (a byte, 0); a glyph with no ink
 * is one clear pixel. Metrics, as BitmapFont reads them: version 0, no kerning (0), the 256
 * advances (bytes), the line height (the face's ascent, a byte), two unused zero bytes, then the
 * paddings top (the ascent) and bottom (the descent).
 */
class FontFiles {

   static final String[] NAMES = {"p11_full", "p12_full", "b12_full"};
   static final Font[] FACES = {new Font(Font.SANS_SERIF, Font.PLAIN, 11), new Font(Font.SANS_SERIF, Font.PLAIN, 12),
         new Font(Font.SANS_SERIF, Font.BOLD, 12)};
   /** The first font's group in the sprite and metrics indexes, past the groups others keep there. */
   static final int FIRST_GROUP = 20;
   static final Charset CHARSET = Charset.forName("windows-1252");

   static final byte[][] SPRITES = new byte[NAMES.length][];
   static final byte[][] METRICS = new byte[NAMES.length][];

   static {
      for (int font = 0; font < NAMES.length; ++font) {
         SPRITES[font] = FileStore.container(glyphs(FACES[font]));
         METRICS[font] = FileStore.container(metrics(FACES[font]));
      }
   }

   /** The font of a group of the index, -1 for none. */
   static int font(int group) {
      return group >= FIRST_GROUP && group < FIRST_GROUP + NAMES.length ? group - FIRST_GROUP : -1;
   }

   /** The groups the sprite and metrics indexes must list for the fonts to be in them. */
   static int groups() {
      return FIRST_GROUP + NAMES.length;
   }

   /** The character of glyph i, or 0 for a byte windows-1252 leaves unmapped or a control code. */
   static char character(int i) {
      if (i < 32 || i == 127) {
         return 0;
      }
      String text = new String(new byte[] {(byte) i}, CHARSET);
      char c = text.charAt(0);
      return c == '\ufffd' ? 0 : c;
   }

   static FontMetrics metricsOf(Font face) {
      Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
      graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
      FontMetrics metrics = graphics.getFontMetrics(face);
      graphics.dispose();
      return metrics;
   }

   static byte[] metrics(Font face) {
      FontMetrics metrics = metricsOf(face);
      byte[] data = new byte[2 + 256 + 1 + 4];
      for (int i = 0; i < 256; ++i) {
         char c = character(i);
         data[2 + i] = (byte) (c == 0 ? 0 : Math.min(255, metrics.charWidth(c)));
      }
      data[258] = (byte) metrics.getAscent();
      data[261] = (byte) metrics.getAscent();
      data[262] = (byte) metrics.getDescent();
      return data;
   }

   static byte[] glyphs(Font face) {
      FontMetrics metrics = metricsOf(face);
      int ascent = metrics.getAscent();
      int size = ascent + metrics.getDescent() + 8;
      // The pen starts a few pixels in, for glyphs that reach left of it.
      int penX = 4;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeInt(256);
         for (int i = 0; i < 256; ++i) {
            char c = character(i);
            BufferedImage image = new BufferedImage(size + 2 * penX, size, BufferedImage.TYPE_INT_ARGB);
            if (c != 0) {
               Graphics2D graphics = image.createGraphics();
               graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
               graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
               graphics.setFont(face);
               graphics.setColor(java.awt.Color.WHITE);
               graphics.drawString(String.valueOf(c), penX, ascent);
               graphics.dispose();
            }

            int left = image.getWidth();
            int top = image.getHeight();
            int right = -1;
            int bottom = -1;
            for (int y = 0; y < image.getHeight(); ++y) {
               for (int x = 0; x < image.getWidth(); ++x) {
                  if (image.getRGB(x, y) >>> 24 != 0) {
                     left = Math.min(left, x);
                     right = Math.max(right, x);
                     top = Math.min(top, y);
                     bottom = Math.max(bottom, y);
                  }
               }
            }

            if (right < 0) {
               FileStore.blankSprite(out);
               continue;
            }

            int width = right - left + 1;
            int height = bottom - top + 1;
            out.writeInt(left - penX);
            out.writeInt(height);
            out.writeInt(width);
            out.writeInt(0);
            out.writeInt(top);
            out.writeInt(0);
            for (int y = top; y <= bottom; ++y) {
               for (int x = left; x <= right; ++x) {
                  out.writeInt(image.getRGB(x, y) >>> 24 != 0 ? 0xffffffff : 0);
               }
            }
            out.writeByte(0);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }
}
