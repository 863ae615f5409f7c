/**
 * A spot animation (graphic) shown on a tile of the scene, as the server places it.
 */
public class SpotAnimEntity extends AnimatedSceneObject {

   public SpotAnimEntity(Scene scene, int graphicId, int delay, int plane, int renderPlane, int x, int height, int z,
         int minTileX, int maxTileX, int minTileZ, int maxTileZ, int rotation, boolean restart, int frame) {
      super(scene, graphicId, delay, plane, renderPlane, x, height, z, minTileX, maxTileX, minTileZ, maxTileZ, rotation,
            restart, frame);
   }

   /**
    * Ends the graphic: its animation is dropped, so it counts as done and is no longer drawn.
    */
   void remove(byte unused) {
      this.animationState = null;
   }
}
