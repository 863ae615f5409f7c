/**
 * Thrown by the camera when it is asked to change while its state or mode does not allow it.
 * Unchecked: the camera manager catches it around its calls, the script ops let it reach the
 * interpreter.
 */
public class CameraException extends RuntimeException {
}
