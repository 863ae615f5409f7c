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
   boolean stretchToSize;
   /** Stored multiplied by -1950717405, read with 555128203; 0 for no tint. */
   int tintColour;

   /** Whether the sprite (if any) has arrived from the cache. */
   boolean isReady(int unused) {
      int sprite = this.spriteId * 2039904785;
      return sprite == -1 || this.owner.auxIndex.ensureFileLoaded(sprite, 0, (byte) 0);
   }
}
