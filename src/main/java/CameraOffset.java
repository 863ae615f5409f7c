/**
 * The offset the server asks the camera to move by, and the speed of the move. The offset is kept
 * times 887729361 (so -1, none, is -887729361).
 */
public final class CameraOffset {
   public static int offset;
   public static int speed;

   public static void set(byte offset, int speed, int dummy) {
      CameraOffset.offset = offset * 887729361;
      CameraOffset.speed = speed;
   }
}
