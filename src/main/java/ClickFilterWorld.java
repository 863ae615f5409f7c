/**
 * The camera focus of CameraKey.KEY_A: a point in the world, steered toward (Class461_Sub5).
 */
public class ClickFilterWorld extends Class461_Sub5 {

	public ClickFilterWorld(Camera3 camera) {
		super(camera);
	}
}
