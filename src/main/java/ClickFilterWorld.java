/**
 * The camera focus of CameraKey.KEY_A: a point in the world, steered toward (PointFocus).
 */
public class ClickFilterWorld extends PointFocus {

	public ClickFilterWorld(Camera3 camera) {
		super(camera);
	}
}
