/**
 * Holds the local player: the actor the client controls.
 */
public class LocalPlayerHolder {

   public static Player localPlayer;

   /** Dropped when the scene resets (CameraHelper.resetSceneState); the tree shows no reader of it. */
   static Object tileCache;

   LocalPlayerHolder() throws Throwable {
      throw new Error();
   }
}
