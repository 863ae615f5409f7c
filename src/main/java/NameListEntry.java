/**
 * Holds the native-library manager the engine and renderers ask for libraries, and the lobby
 * login's current stage (null while no lobby login is under way).
 */
public class NameListEntry {

   static ScriptActions loginStage;

   /** The one native-library manager, made on first use. */
   static synchronized NativeLibraries getSettingsSource(int unused) {
      if (NativeLibraries.instance == null) {
         NativeLibraries.instance = new NativeLibraries();
      }

      return NativeLibraries.instance;
   }

   /**
    * The reader HandlerTable uses for ScreenMode.STATE_RECORD records: that mode is SCENE_OBJECT,
    * whose records are SceneObject (it reports LAYER_DEFAULT, the same mode).
    */
   static SceneObject readStateRecord(RS2Buffer buffer, int dummy) {
      return SceneObject.decodeLocation(buffer);
   }

   // Script op 225: the first commit has its name only, which does not show its operands or effect.
   static final void runClickAction(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(225);
   }

   // Script op 764: the first commit has its name only, which does not show its operands or effect.
   static final void updateTrackStage(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(764);
   }
}
