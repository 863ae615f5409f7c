/**
 * Moves the camera to a tile, from the server.
 */
public class CameraMover {

   /**
    * Moves the camera to local tile (localX, localY) at the given height, at speed plus
    * acceleration; with update set the position is worked out at once (ViewportState.updateScreenSize).
    */
   static void move(int localX, int localY, int height, int speed, int acceleration, boolean update, int unused) {
      ViewportState.updateScreenSize(localX, localY, height, speed, acceleration, update, unused);
   }
}
