/**
 * The camera focus of CameraKey.KEY_C: a target the focus follows, plus an offset
 * (Class461_Sub3).
 */
public class ClickFilterTarget extends Class461_Sub3 {

	public ClickFilterTarget(Camera3 camera) {
		super(camera);
	}
}
