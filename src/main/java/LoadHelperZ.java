/**
 * Makes the projection the game view is drawn with (WorldRenderer.renderGameView).
 */
public class LoadHelperZ {

   /**
    * Makes viewport the projection of a width by height view whose centre is at centreX, centreY
    * and whose scales are scaleX, scaleY (twice the view's zoom): a point (x, y, z) lands on pixel
    * (centreX + scaleX * x / z, centreY + scaleY * y / z). Its depth runs between the active
    * region's near and far planes, as the benchmark's projection (IntConstants) takes them. The
    * flag the callers pass (true before the scene is drawn, false after) is not read: nothing in
    * the tree shows its part.
    */
   static void applyViewportTransform(Matrix4 viewport, boolean flag, int centreX, int centreY, int scaleX, int scaleY, int width, int height, int unused) {
      viewport.configure(centreX, centreY, (float) scaleX, (float) scaleY, (float) client.activeRegion.getTileExtent((byte) 0), (float) client.activeRegion.getMemoryUsage(0), width, height);
   }

   // Script op 84: the first commit does not have its body.
   static final void handleOp84(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(84);
   }

   // Script op 546: the first commit does not have its body.
   static final void handleOp546(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(546);
   }

   // Script op 556: the first commit does not have its body.
   static final void handleOp556(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(556);
   }
}
