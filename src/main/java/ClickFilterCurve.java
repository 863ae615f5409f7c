/**
 * The camera focus of CameraKey.KEY_F: a point sampled from a path at the camera's motion
 * progress (Class461_Sub4).
 */
public class ClickFilterCurve extends Class461_Sub4 {

	public ClickFilterCurve(Camera3 camera) {
		super(camera);
	}
}
