/**
 * Script ops on the script's active entity that have their body elsewhere under another name.
 */
public class CursorHandler {

   CursorHandler() {
   }

   /**
    * The model-transform op (ChunkedOggMediaDemuxer.opSetModelTransform) on the script's active
    * entity, as LightDefinition.executeSceneOp runs it on the local player. The arguments are
    * popped even when the entity is null.
    */
   static final void applyScript(ScriptState state, Actor entity, int unused) {
      ChunkedOggMediaDemuxer.opSetModelTransform(state, entity, unused);
   }

   /**
    * How far along the pick ray from the near point to the far point (0 at the near point, 1 at
    * the far one) it first meets the ground of the local player's plane, or -1 when it meets none
    * within the scene. The part of the ray above the scene is stepped at stepsPerTile points per
    * tile (512 units) of its ground length; the step that passes below the ground (heights grow
    * downwards) is then halved down to a unit.
    */
   static float raycastDistance(float nearX, float nearY, float nearZ, float farX, float farY, float farZ, int stepsPerTile, byte unused) {
      float dx = farX - nearX;
      float dy = farY - nearY;
      float dz = farZ - nearZ;
      // The part of the ray over the scene: where 0 <= x < width and 0 <= z < height.
      float[] range = {0.0F, 1.0F};
      if (!clip(nearX, dx, client.activeRegion.getSceneWidth(2140599107) << 9, range)
            || !clip(nearZ, dz, client.activeRegion.getSceneHeight((byte) -73) << 9, range)) {
         return -1.0F;
      }
      float groundLength = (float) Math.sqrt(dx * dx + dz * dz) * (range[1] - range[0]);
      int steps = Math.max(1, (int) (groundLength * stepsPerTile / 512.0F));
      int plane = LocalPlayerHolder.localPlayer.plane;
      float previous = range[0];
      for (int step = 0; step <= steps; ++step) {
         float at = range[0] + (range[1] - range[0]) * step / steps;
         if (isBelowGround(nearX + at * dx, nearY + at * dy, nearZ + at * dz, plane)) {
            if (step == 0) {
               return range[0] > 0.0F ? range[0] : -1.0F;
            }
            float above = previous;
            float below = at;
            float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            while ((below - above) * length > 1.0F) {
               float middle = (above + below) / 2.0F;
               if (isBelowGround(nearX + middle * dx, nearY + middle * dy, nearZ + middle * dz, plane)) {
                  below = middle;
               } else {
                  above = middle;
               }
            }
            return below;
         }
         previous = at;
      }
      return -1.0F;
   }

   /**
    * Narrows range (two fractions of the ray) to where start + fraction * delta lies in 0 to
    * size; false when nothing of it is left.
    */
   static boolean clip(float start, float delta, int size, float[] range) {
      if (delta == 0.0F) {
         return start >= 0.0F && start < size;
      }
      float enter = (0.0F - start) / delta;
      float leave = (size - 1 - start) / delta;
      if (enter > leave) {
         float swap = enter;
         enter = leave;
         leave = swap;
      }
      range[0] = Math.max(range[0], enter);
      range[1] = Math.min(range[1], leave);
      return range[0] <= range[1];
   }

   /** Whether the point lies on or under the ground of the plane; points off the scene never do. */
   static boolean isBelowGround(float x, float y, float z, int plane) {
      int sceneWidth = client.activeRegion.getSceneWidth(2140599107) << 9;
      int sceneHeight = client.activeRegion.getSceneHeight((byte) -73) << 9;
      if (x < 0.0F || z < 0.0F || x >= sceneWidth || z >= sceneHeight) {
         return false;
      }
      return y >= ObjectListManager.getHeight((int) x, (int) z, plane, (byte) 0);
   }

   // Component op of script op 214: the first commit has no body for it.
   static final void applyWidgetGroup(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(214);
   }

   // Component op of script op 603: the first commit has no body for it.
   static final void handle(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(603);
   }
}
