/**
 * Run state of the client-script interpreter (PcmStream.executeScript): how many instructions
 * the running script has taken, and the switch that prints each instruction.
 */
public class ScriptRunner {

   /** Instructions run by the current script; stored times -2101767657, read with -1033189977. */
   static int opCount;

   /** Prints every instruction run (script name and opcode) when set. */
   static boolean traceEnabled;

   /** When set, tracing prints only the scripts whose name contains it. */
   static String traceFilter;

   /**
    * Runs script on state, stopping after opLimit instructions.
    */
   static void executeScript(ClientScript script, int opLimit, ScriptState state, int dummy) {
      PcmStream.executeScript(script, opLimit, state, dummy);
   }

   /**
    * Runs the script that trigger links to for the group (second) and component (third, -1 for
    * the whole group) on state (EntityDefinition2.runScript, TerrainDefinition.placeObject). The
    * tree shows no more of it: nothing in it names the script a trigger links to. Nothing is run,
    * so the caller's frame goes back to the pool as a run's end gives it back.
    */
   static void initSceneState(ConnectionState trigger, int second, int third, ScriptState state, int dummy) {
      MapCursor.decrementCounter((byte) 0);
   }

   // Component op of script ops 954, 1023: the first commit has no body for it.
   static final void runScript(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(954);
   }
}
