/**
 * Holds the music track that was requested ahead of playing (SingleValueSceneObject.sendOpenInterface
 * makes it): it loads while the game runs, and SceneConstants.setActiveSpell plays it once a script
 * asks for the same track and it is ready.
 */
public class RequestManager {

   /** The pending track, null when none is waiting. */
   static MusicTrackLoader musicTrackLoader;

   // Script op 82: the first commit does not have its body.
   static final void handleOp82(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(82);
   }

   // Script op 830: the first commit does not have its body.
   static final void handleOp830(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(830);
   }

   // Script op 970: the first commit does not have its body.
   static final void handleOp970(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(970);
   }
}
