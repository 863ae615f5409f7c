/**
 * The lifetime of a variable entry: a persistent one is kept by the fixed-data accessors across
 * sessions. Also holds a few shared counters of the scene and the loader.
 */
public final class EntryType {
   public static final EntryType PERSISTENT = new EntryType(0);

   /** Movement flags of the current menu bar step. */
   public static int moveFlags;
   /** When set, no sector store is attached to the cache files. */
   public static boolean readOnly;

   public final int id;

   EntryType(int id) {
      this.id = id;
   }

   // Script op 144: the first commit does not have its body.
   static final void handleOp144(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(144);
   }

   // Script op 384: the first commit does not have its body.
   static final void handleOp384(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(384);
   }
}
