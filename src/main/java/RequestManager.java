/**
 * Holds the music track that was requested ahead of playing (SingleValueSceneObject.sendOpenInterface
 * makes it): it loads while the game runs, and SceneConstants.setActiveSpell plays it once a script
 * asks for the same track and it is ready.
 */
public class RequestManager {

   /** The pending track, null when none is waiting. */
   static MusicTrackLoader musicTrackLoader;
}
