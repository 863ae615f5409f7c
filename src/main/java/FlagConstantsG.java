/**
 * Holds the game view's per-frame call that WorldRenderer.renderGameView makes once the scene is
 * drawn.
 */
public class FlagConstantsG {

   /**
    * The game view's per-frame call after the scene is drawn, before the overlays; the tree shows
    * no more of it.
    */
   static void updateFlags(int unused) {
   }
}
