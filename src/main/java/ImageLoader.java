/**
 * Reads sprite files from a cache index and decodes them into {@link ArgbSpriteImage}s.
 *
 * <p>The layout is the project's own: an int count, then per image the fields of ArgbSpriteImage
 * in the order it declares them: leftOffset, height, width, rightOffset, topOffset, bottomOffset
 * (ints), the width * height ARGB pixels row by row (ints), and alphaEnabled (a byte, 1 for true).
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
      int count = buffer.readInt(0);
      ArgbSpriteImage[] images = new ArgbSpriteImage[count];

      for(int i = 0; i < count; ++i) {
         int leftOffset = buffer.readInt(0);
         int height = buffer.readInt(0);
         int width = buffer.readInt(0);
         int rightOffset = buffer.readInt(0);
         int topOffset = buffer.readInt(0);
         int bottomOffset = buffer.readInt(0);
         int[] pixels = new int[width * height];

         for(int p = 0; p < pixels.length; ++p) {
            pixels[p] = buffer.readInt(0);
         }

         ArgbSpriteImage image = new ArgbSpriteImage(width, height, pixels);
         image.leftOffset = leftOffset;
         image.rightOffset = rightOffset;
         image.topOffset = topOffset;
         image.bottomOffset = bottomOffset;
         image.alphaEnabled = buffer.readUnsignedByte(-700559597) == 1;
         images[i] = image;
      }

      return images;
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
