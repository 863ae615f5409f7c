/**
 * Holds the game view's per-frame call that WorldRenderer.renderGameView makes before the
 * projectiles and spot animations are updated.
 */
public class ClientUpdateNode {

   /**
    * The game view's per-frame call before the projectiles are updated; the tree shows no more of
    * it.
    */
   static void processClientUpdates(int unused) {
   }
}
