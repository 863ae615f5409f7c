/**
 * Holder of script ops that ScriptDispatcher2 calls.
 */
public class LinkNode {
   // Script op 554.
   static final void finishScriptCommand(ScriptState state, int dummy) {
      // Ends a called script: restores the caller's script, position and locals from the frame that
      // SingleValueSceneObject.enterScript saved.
      ScriptFrame frame = state.frames[(state.executionCount -= 844500933) * 1715771149];
      state.script = frame.script;
      state.opcodes = state.script.opcodes;
      state.intOperands = state.script.intOperands;
      state.versionKey = frame.stackTop * -664984175;
      state.intLocals = frame.ints;
      state.objectLocals = frame.objects;
      state.longLocals = frame.longs;
   }
}
