/**
 * Holds the one shape check that EntityAnimator.configureSharedShape overwrites on each call.
 */
public class ShapeHolder {
	static Shape sharedShape = new Shape();
}
