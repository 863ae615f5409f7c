/**
 * A camera track of a scripted scene (SceneLoader.cameraTracks), which a camera effect starts on
 * track slot 0 or 1. The tree shows no more of it: nothing makes one or fills the tracks.
 */
public interface CameraTrack {
	void activate(int slot, int dummy);
}
