/**
 * A holder of static helpers that several files call by this name; each member says what it
 * does. Further members belong here too.
 */
public class EntityAdapterJ {

   /**
    * The image stored as one file of the index (the id rule of CacheIndex.getFile), decoded into
    * a sprite. The file must be ready (CacheIndex.isFileReady); a missing file throws.
    */
   static AbstractRasterizer loadRasterizer(CacheIndex index, int fileId, int unused) {
      return ObjectDefinition7.decodeImage(index.getFile(fileId, unused), unused);
   }

   /** The text cut at each separator (as TextUtils.split). */
   static String[] split(String text, char separator, int dummy) {
      return TextUtils.split(text, separator, dummy);
   }

   /** Same as split: the lines of a pasted text. */
   static String[] splitLines(String text, char separator, int dummy) {
      return TextUtils.split(text, separator, dummy);
   }
}
