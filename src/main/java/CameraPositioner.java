/**
 * Places the camera of the orbit views (camera modes 1 and 6 of WorldRenderer.renderGameView) and
 * holds the queue the game view waits on before it uncovers the scene.
 */
public class CameraPositioner {

   /**
    * The queue whose emptying uncovers the scene after client.pendingClear is raised
    * (WorldRenderer.renderGameView). What fills it the tree does not show, and nothing raises
    * pendingClear yet, so it stays empty.
    */
   static LinkedNodeTable loadQueue = new LinkedNodeTable(64);

   /**
    * Puts the camera distance units away from the focus point focusX, focusY, focusZ, turned by
    * yaw and tilted down by pitch (both in 16384ths of a turn), looking at the focus: the inverse of
    * the look-at of CollisionUtil2.setCameraFocus and ServerConnection.updateCameraSmoothing,
    * where the pitch is atan2(dy, horizontal) and the yaw -atan2(dx, dz) of the step from the
    * camera to the focus (heights grow downwards). Sets the camera position (ClockSync.cameraX,
    * CursorDefinition.cameraY, RenderBenchmark.benchmarkResult), its pitch (Alignment.pendingCount)
    * and its yaw (ProbeResult.cameraYaw), which the frame then shakes and draws from. viewHeight,
    * the height of the view, is not read: nothing in the tree shows its part.
    */
   static void setCameraOffset(int focusX, int focusY, int focusZ, int pitch, int yaw, int distance, int viewHeight, byte unused) {
      // The horizontal part of the distance; for example, pitch 2048 (45 degrees) and distance
      // 4000 give 2828.
      int horizontal = distance * TrigTables.cosTable[pitch & 16383] >> 14;
      int x = focusX + (horizontal * TrigTables.sinTable[yaw & 16383] >> 14);
      int y = focusY - (distance * TrigTables.sinTable[pitch & 16383] >> 14);
      int z = focusZ - (horizontal * TrigTables.cosTable[yaw & 16383] >> 14);
      ClockSync.cameraX = x * -1415269723;
      CursorDefinition.cameraY = y * -1544030555;
      RenderBenchmark.benchmarkResult = z * -2025085711;
      Alignment.pendingCount = pitch * 5027157;
      ProbeResult.cameraYaw = yaw * 1910759249;
   }
}
