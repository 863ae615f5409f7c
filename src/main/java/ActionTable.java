/**
 * A client event the server is told about by id (OutgoingOpcode.SEND_ACTION_ID): the loading
 * being started, retried after failing offline, or failed.
 */
public class ActionTable implements Identifiable {

   public static final ActionTable actionStart = new ActionTable(0);

   public static final ActionTable actionRetry = new ActionTable(1);

   public static final ActionTable actionFail = new ActionTable(2);

   /** The entry table the definition-loaders loading stage builds; the script ops read its rows. */
   static EntryTable2 entryTable;

   final int id;

   ActionTable(int id) {
      this.id = id;
   }

   @Override
   public int getId(byte unused) {
      return this.id;
   }

   @Override
   public int getId() {
      return this.id;
   }

   /**
    * The reader HandlerTable uses for ScreenMode.ACTIONS records: that mode is ANIMATED_TEXTURED,
    * whose records are MapRegionDataExtended (it reports LAYER_4665, the same mode).
    */
   static MapRegionData readActions(RS2Buffer buffer, int dummy) {
      return MapRegionDataExtended.decodeExtended(buffer);
   }

   // Script op 219: the first commit does not have its body.
   static final void handleOp219(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(219);
   }
}
