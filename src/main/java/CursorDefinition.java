/**
 * A mouse cursor from the cursor archive: the sprite it shows and the hotspot inside it, read by
 * FileCache. The class also keeps the camera's height above the ground (cameraY), which the
 * camera code eases towards the ground under it, and the id of the default entry.
 */
public class CursorDefinition {

   // The camera's height; stored multiplied by -1544030555, read with -667483859.
   public static int cameraY;

   // The default id, passed on as CameraZoom.current.
   public static int defaultId;

   // The cache this cursor came from; its second index holds the sprites.
   FileCache owner;

   // Sprite id, -1 for none.
   int spriteId = -1;

   // Hotspot inside the sprite; stored multiplied by 638419729 (x) and -1545266423 (y), read
   // with 1881394673 and -807083207.
   int hotspotX;
   int hotspotY;

   /**
    * Reads the opcodes up to 0: 1 is the sprite id (unsigned short), 2 the hotspot x and y (one
    * unsigned byte each).
    */
   void decode(RS2Buffer buffer, int dummy) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode);
      }
   }

   void decodeOpcode(RS2Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.spriteId = buffer.readUnsignedShort(-937710807);
      } else if (opcode == 2) {
         this.hotspotX = buffer.readUnsignedByte(-700559597) * 638419729;
         this.hotspotY = buffer.readUnsignedByte(-700559597) * -1545266423;
      }
   }

   /**
    * The cursor's sprite, kept in the owner's second cache; null when the cursor has none or the
    * sprite is not loaded yet.
    */
   public SpriteImage getSprite(int dummy) {
      if (this.spriteId < 0 || this.owner == null) {
         return null;
      }
      ObjectCache cache = this.owner.secondaryCache;
      SpriteImage sprite;
      synchronized (cache) {
         sprite = (SpriteImage) cache.get((long) this.spriteId);
      }
      if (sprite != null) {
         return sprite;
      }
      CacheIndex index = this.owner.secondaryIndex;
      synchronized (index) {
         sprite = ImageLoader.loadArchive(index, this.spriteId);
      }
      if (sprite != null) {
         synchronized (cache) {
            cache.store(sprite, (long) this.spriteId);
         }
      }
      return sprite;
   }
}
