public class ScriptFrame {
   Object[] objects;
   int stackTop = -1533184639;
   ScriptHost host;
   long[] longs;
   int[] ints;
   static int totalAllocated;

   /**
    * Runs the script with the definition and group of the selected cursor.
    */
   static final void runMapCallback(ScriptState state, int unused) {
      MapCursor selected;
      if(state.useSecondary) {
         selected = state.mapCursorB;
      } else {
         selected = state.mapCursorA;
      }

      MapCursor cursor = selected;
      ObjectDefinition definition = cursor.definition;
      WidgetGroup group = cursor.group;
      ScriptRunner.runScript(definition, group, state, 1002221073);
   }

   // The script that was running when the frame was saved; it resumes at stackTop.
   ClientScript script;
}
