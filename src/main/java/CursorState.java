/**
 * Seven int getters, all without arguments, plus the Lifecycle methods.
 */
public interface CursorState extends Lifecycle {

   int getIndex();

   int getFlags();

   int getCounter();

   int getMode();

   int getOffset();

   int getCursor();

   int getPosition();

   // Script op 64: the first commit does not have its body.
   static void handleOp64(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(64);
   }

   // Script op 452: the first commit does not have its body.
   static void handleOp452(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(452);
   }

   // Script op 860: the first commit does not have its body.
   static void handleOp860(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(860);
   }
}
