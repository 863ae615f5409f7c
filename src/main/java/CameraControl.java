/**
 * Turns the camera to look at a tile, from the server.
 */
public class CameraControl {

   /**
    * Looks at local tile (localX, localY) at the given height, turning at speed plus acceleration
    * (CollisionUtil2.setCameraFocus).
    */
   static void rotate(int localX, int localY, int height, int speed, int acceleration, byte unused) {
      CollisionUtil2.setCameraFocus(localX, localY, height, speed, acceleration, unused);
   }
}
