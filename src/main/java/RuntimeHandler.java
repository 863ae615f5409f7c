/**
 * What ScriptState.runtimeHandler names: the handler FileChooserDialog.runScriptOpOne hands a
 * popped op to. The tree shows no more of it than this call.
 */
public interface RuntimeHandler {

   void applyScriptOp(int op, int unused);
}
