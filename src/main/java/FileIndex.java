/**
 * The fonts the client loads while it starts: each font is a group of glyph sprites in one archive
 * and the file of the same id in the font archive (its metrics). The loading stages wait until
 * every font of the set is loaded, counting the fonts as they come in.
 */
public class FileIndex {

   /** The archive opened in the definitions loading stage under this name. */
   static CacheIndex fileIndexSource;

   CacheIndex sprites;
   CacheIndex metrics;
   /** The font ids; null for every group the font archive has. */
   int[] ids;
   /** The toolkit the fonts are being made for (client.targetHandler). */
   int target;

   FileIndex(CacheIndex sprites, CacheIndex metrics, int[] ids) {
      this.sprites = sprites;
      this.metrics = metrics;
      this.ids = ids;
   }

   /** The font ids of the set; empty while the font archive's index is not there yet. */
   int[] ids() {
      if (this.ids != null) {
         return this.ids;
      }

      int count = this.metrics.getGroupCount(0);
      if (count < 0) {
         return new int[0];
      }

      int valid = 0;
      for (int id = 0; id < count; ++id) {
         if (this.metrics.getFileCount(id, 0) > 0) {
            ++valid;
         }
      }

      int[] found = new int[valid];
      valid = 0;
      for (int id = 0; id < count; ++id) {
         if (this.metrics.getFileCount(id, 0) > 0) {
            found[valid++] = id;
         }
      }

      this.ids = found;
      return found;
   }

   /** How many fonts of the set have both their sprites and their metrics loaded. */
   int getLoadedCount(int unused) {
      return this.getEntryCountValue(true, unused);
   }

   /** How many fonts the set has. */
   int getTotalCount(int unused) {
      return this.ids().length;
   }

   /**
    * How many fonts of the set are loaded; the missing ones are asked for (every caller passes
    * true).
    */
   int getEntryCountValue(boolean request, int unused) {
      int loaded = 0;
      int[] ids = this.ids();
      for (int i = 0; i < ids.length; ++i) {
         if (this.sprites.ensureGroupLoaded(ids[i], (byte) 0) && this.metrics.ensureGroupLoaded(ids[i], (byte) 0)) {
            ++loaded;
         }
      }

      return loaded;
   }

   /** Notes the toolkit the fonts are for. */
   void setTarget(int target, int unused) {
      this.target = target;
   }
}
