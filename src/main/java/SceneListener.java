/**
 * Told of the region that a snapshot (headless) region load swapped out, before that region's
 * resources are released (SceneRegion.loadRegion, EventDispatcher.sceneListener).
 */
public class SceneListener {

   /** The tree shows no more of it: nothing reads what it would keep of the old region. */
   void register(SceneRegion region, int dummy) {
   }
}
