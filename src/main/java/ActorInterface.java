/**
 * What the scene knows an actor by; the camera can follow it (CameraTarget).
 */
public interface ActorInterface extends ScriptHandler, CameraTarget {
}
