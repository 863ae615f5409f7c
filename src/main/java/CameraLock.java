/**
 * The camera's lock state: the server locks the camera (stored as 138258844) until it is reset
 * (ClientStateHelper.resetCamera).
 */
public class CameraLock {
   static int state;
}
