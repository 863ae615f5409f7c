/**
 * The camera focus of CameraKey.KEY_C: a target the focus follows, plus an offset
 * (MotionFocus).
 */
public class ClickFilterTarget extends MotionFocus {

	public ClickFilterTarget(Camera3 camera) {
		super(camera);
	}
}
