/**
 * The camera's focus point on the x axis, in scene units, and the index the camera works on.
 */
public class CameraX {
   // Focus x; stored multiplied by 2031632123, read with 1230511155. Moves toward the target
   // each frame and shifts with the map region.
   static int value;
   // Stored multiplied by -991868603.
   static int activeIndex;
}
