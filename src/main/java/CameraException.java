/**
 * A checked exception thrown by the camera when it is asked to change while its state or mode
 * does not allow it.
 */
public class CameraException extends Exception {
}
