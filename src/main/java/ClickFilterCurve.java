/**
 * The camera focus of CameraKey.KEY_F: a point sampled from a path at the camera's motion
 * progress (PathFocus).
 */
public class ClickFilterCurve extends PathFocus {

	public ClickFilterCurve(Camera3 camera) {
		super(camera);
	}
}
