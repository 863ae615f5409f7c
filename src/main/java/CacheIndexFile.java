import java.io.File;

/**
 * A map-scene definition (the small picture the minimap draws for some objects): the sprite it
 * shows, whether that sprite stretches over the object's whole footprint, and the tint to draw it
 * with. DefinitionStore loads them. Also holds, as a static, the per-user file that records where
 * the cache folder is (studio_cl_*.dat in the home folder).
 */
public class CacheIndexFile {

   static File cacheFile;

   /** The store this definition came from; its second index holds the sprites. */
   DefinitionStore owner;
   /** Stored multiplied by -559958287, read with 2039904785; -1 when there is no sprite. */
   int spriteId = 559958287;
   /** Whether the sprite is stretched over the object's whole footprint instead of its own size. */
   boolean stretchToSize;
   /** Stored multiplied by -1950717405, read with 555128203; 0 for no tint. */
   int tintColour;

   /** Whether the sprite (if any) has arrived from the cache. */
   boolean isReady(int unused) {
      int sprite = this.spriteId * 2039904785;
      return sprite == -1 || this.owner.auxIndex.ensureFileLoaded(sprite, 0, (byte) 0);
   }

   /**
    * Reads opcodes until a 0 byte. The layout is the project's own: opcodes 1 to 3 set the fields
    * in the order they are declared: 1 the sprite id (an int), 2 stretchToSize (a byte, 1 for
    * true), 3 the tint (an int).
    */
   void decode(RS2Buffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }
         if (opcode == 1) {
            this.spriteId = buffer.readInt(0) * -559958287;
         } else if (opcode == 2) {
            this.stretchToSize = buffer.readUnsignedByte(-700559597) == 1;
         } else if (opcode == 3) {
            this.tintColour = buffer.readInt(0) * -1950717405;
         }
      }
   }

   /**
    * The sprite turned by rotation quarter turns and mirrored left to right when asked, made for
    * the toolkit once and kept in the store's sprite cache; null when there is no sprite or it
    * has not arrived yet.
    */
   AbstractRasterizer getSprite(GraphicsContext graphics, int rotation, boolean mirror, byte unused) {
      int sprite = this.spriteId * 2039904785;
      if (sprite == -1) {
         return null;
      }
      long key = (long) sprite << 3 | (long) (rotation & 3) << 1 | (mirror ? 1L : 0L);
      ObjectCache cache = this.owner.auxCache;
      AbstractRasterizer result;
      synchronized (cache) {
         result = (AbstractRasterizer) cache.get(key);
      }
      if (result != null) {
         return result;
      }
      if (!this.isReady(0)) {
         return null;
      }
      SpriteImage image;
      synchronized (this.owner.auxIndex) {
         image = ImageLoader.loadArchive(this.owner.auxIndex, sprite);
      }
      if (image == null) {
         return null;
      }
      if (mirror) {
         image.flipHorizontal();
      }
      for (int turn = 0; turn < (rotation & 3); turn++) {
         image.rotate();
      }
      result = graphics.loadModel(image, true);
      synchronized (cache) {
         cache.store(result, key);
      }
      return result;
   }
}
