/**
 * Reads sprite files from a cache index and decodes them into {@link ArgbSpriteImage}s.
 *
 * <p>A sprite file holds one or more images that share a palette. The pixel data of the images
 * comes first; the file ends with a trailer read from its end backwards:
 * <ul>
 * <li>the last two bytes: the image count;</li>
 * <li>before them, per image: x offset, y offset, width and height (unsigned shorts, each list
 * count long), preceded by the full width and height (unsigned shorts) and the palette size
 * minus one (unsigned byte);</li>
 * <li>before that, the palette: three bytes of RGB per entry from entry 1; entry 0 is
 * transparent.</li>
 * </ul>
 * Each image's pixel data is a flags byte (bit 0: stored column by column, bit 1: an alpha plane
 * follows), width times height palette indices, then the alpha plane when flagged.
 */
public final class ImageLoader {

   /** Every image of file fileId in group groupId, or null when the file is not available. */
   public static SpriteImage[] loadImages(CacheIndex index, int groupId, int fileId) {
      byte[] data = index.getFileBytes(groupId, fileId, (byte)-13);
      return data == null ? null : decode(data);
   }

   /** The first image of file fileId in group groupId, or null when the file is not available. */
   public static SpriteImage loadImage(CacheIndex index, int groupId, int fileId) {
      SpriteImage[] images = loadImages(index, groupId, fileId);
      return images == null ? null : images[0];
   }

   public static SpriteImage load(CacheIndex index, int groupId, int fileId) {
      return loadImage(index, groupId, fileId);
   }

   /** Like loadImage, but null while the file is not ready instead of fetching it. */
   public static SpriteImage loadArchiveOptional(CacheIndex index, int groupId, int fileId) {
      return !index.isFileReady(groupId, 908922758) ? null : loadImage(index, groupId, fileId);
   }

   /** Every image of the sprite with the given id (a single-file group). */
   public static SpriteImage[] loadSpriteArray(CacheIndex index, int id) {
      byte[] data = index.getFile(id, 1520633146);
      return data == null ? null : decode(data);
   }

   /** The first image of the sprite with the given id. */
   public static SpriteImage loadArchive(CacheIndex index, int id) {
      SpriteImage[] images = loadSpriteArray(index, id);
      return images == null ? null : images[0];
   }

   /** Decodes every image of a sprite file. */
   static ArgbSpriteImage[] decode(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      buffer.position = (data.length - 2) * 1385214721;
      int count = buffer.readUnsignedShort(-937710807);
      int[] offsetsX = new int[count];
      int[] offsetsY = new int[count];
      int[] widths = new int[count];
      int[] heights = new int[count];
      buffer.position = (data.length - 7 - count * 8) * 1385214721;
      int fullWidth = buffer.readUnsignedShort(-937710807);
      int fullHeight = buffer.readUnsignedShort(-937710807);
      int paletteSize = buffer.readUnsignedByte(-700559597) + 1;

      int i;
      for(i = 0; i < count; ++i) {
         offsetsX[i] = buffer.readUnsignedShort(-937710807);
      }

      for(i = 0; i < count; ++i) {
         offsetsY[i] = buffer.readUnsignedShort(-937710807);
      }

      for(i = 0; i < count; ++i) {
         widths[i] = buffer.readUnsignedShort(-937710807);
      }

      for(i = 0; i < count; ++i) {
         heights[i] = buffer.readUnsignedShort(-937710807);
      }

      buffer.position = (data.length - 7 - count * 8 - (paletteSize - 1) * 3) * 1385214721;
      int[] palette = new int[paletteSize];

      for(i = 1; i < paletteSize; ++i) {
         palette[i] = buffer.readTriByte(-662208414);
         // Pure black would read as transparent, so it is kept one step above.
         if(palette[i] == 0) {
            palette[i] = 1;
         }
      }

      buffer.position = 0;
      ArgbSpriteImage[] images = new ArgbSpriteImage[count];

      for(i = 0; i < count; ++i) {
         int width = widths[i];
         int height = heights[i];
         int size = width * height;
         int flags = buffer.readUnsignedByte(-700559597);
         boolean byColumn = (flags & 1) != 0;
         boolean hasAlpha = (flags & 2) != 0;
         int[] indices = new int[size];
         readPlane(buffer, indices, width, height, byColumn);
         int[] alphas = null;
         if(hasAlpha) {
            alphas = new int[size];
            readPlane(buffer, alphas, width, height, byColumn);
         }

         int[] pixels = new int[size];

         for(int p = 0; p < size; ++p) {
            int rgb = palette[indices[p]];
            if(alphas != null) {
               pixels[p] = alphas[p] << 24 | rgb;
            } else if(rgb != 0) {
               pixels[p] = 0xff000000 | rgb;
            }
         }

         ArgbSpriteImage image = new ArgbSpriteImage(width, height, pixels);
         image.leftOffset = offsetsX[i];
         image.topOffset = offsetsY[i];
         image.rightOffset = Math.max(0, fullWidth - width - offsetsX[i]);
         image.bottomOffset = Math.max(0, fullHeight - height - offsetsY[i]);
         image.alphaEnabled = hasAlpha;
         images[i] = image;
      }

      return images;
   }

   /** Reads width * height unsigned bytes into plane, which is kept in row order. */
   static void readPlane(RS2Buffer buffer, int[] plane, int width, int height, boolean byColumn) {
      if(byColumn) {
         for(int x = 0; x < width; ++x) {
            for(int y = 0; y < height; ++y) {
               plane[x + y * width] = buffer.readUnsignedByte(-700559597);
            }
         }
      } else {
         for(int p = 0; p < plane.length; ++p) {
            plane[p] = buffer.readUnsignedByte(-700559597);
         }
      }

   }

   /** Decodes every image of a sprite file (the glyphs of a font, for BundleLoader). */
   static SpriteImage[] decodeImages(byte[] data) {
      return decode(data);
   }

   /** Every image of the sprite with the given id, as loadSpriteArray. */
   public static SpriteImage[] loadArchiveArray(CacheIndex index, int id) {
      return loadSpriteArray(index, id);
   }
}
