/**
 * Draws the scene object's sprite at an aligned position in the viewport and turns it further on
 * each step. All three step overrides run the same body: resolve x and y from the two alignments
 * against the viewport and canvas sizes, add the object's offsets, draw around the viewport centre
 * shifted by that position, then add extraValue to rotation. rotation is the only state carried
 * between calls, so every step continues the same spin.
 */
public class TargetStepper extends ThreadUtil {
	int rotation;

	static int sharedValue;

	// Centres the viewport on the scene object's resolved position, then advances the rotation.
	@Override
	public void stepTowardTargetA(boolean flag) {
		int resolvedX = this.sceneObject.alignment2.computeOffsetWithCount(this.viewport.getWidth(), client.canvasWidth * 533440115, -908485588);
		int x = resolvedX + this.sceneObject.offsetX * 194732295;
		int resolvedY = this.sceneObject.alignment.getOffsetPadded(this.viewport.getHeight(), client.canvasHeight * 1986437735, (byte) 2);
		int y = resolvedY + this.sceneObject.offsetY * 1692315675;
		this.viewport.drawSpriteCenteredScaled(x + this.viewport.getWidth() / 2, y + this.viewport.getHeight() / 2, 4096, this.rotation * 1804490007);
		// The cast throws ClassCastException if sceneObject is not an ExtendedSceneObject; int
		// addition wraps on overflow.
		this.rotation += 644391265 * ((ExtendedSceneObject) this.sceneObject).extraValue;
	}

	TargetStepper(CacheIndex cacheIndex, ExtendedSceneObject sceneObject) {
		super(cacheIndex, sceneObject);
		// Starts at 0, so the first draw passes an angle of 0.
		this.rotation = 0;
	}

	/**
	 * Same as stepTowardTargetA apart from the constant passed to computeOffsetWithCount.
	 */
	@Override
	public void stepTowardTargetB(boolean flag) {
		int resolvedX = this.sceneObject.alignment2.computeOffsetWithCount(this.viewport.getWidth(), client.canvasWidth * 533440115, -536039738);
		int x = resolvedX + this.sceneObject.offsetX * 194732295;
		int resolvedY = this.sceneObject.alignment.getOffsetPadded(this.viewport.getHeight(), client.canvasHeight * 1986437735, (byte) 2);
		int y = resolvedY + this.sceneObject.offsetY * 1692315675;
		this.viewport.drawSpriteCenteredScaled(x + this.viewport.getWidth() / 2, y + this.viewport.getHeight() / 2, 4096, this.rotation * 1804490007);
		this.rotation += 644391265 * ((ExtendedSceneObject) this.sceneObject).extraValue;
	}

	/**
	 * Third copy of the same draw-and-rotate step.
	 */
	@Override
	public void stepTowardTargetC(boolean flag, byte unused) {
		int resolvedX = this.sceneObject.alignment2.computeOffsetWithCount(this.viewport.getWidth(), client.canvasWidth * 533440115, 525196498);
		int x = resolvedX + this.sceneObject.offsetX * 194732295;
		int resolvedY = this.sceneObject.alignment.getOffsetPadded(this.viewport.getHeight(), client.canvasHeight * 1986437735, (byte) 2);
		int y = resolvedY + this.sceneObject.offsetY * 1692315675;
		this.viewport.drawSpriteCenteredScaled(x + this.viewport.getWidth() / 2, y + this.viewport.getHeight() / 2, 4096, this.rotation * 1804490007);
		this.rotation += 644391265 * ((ExtendedSceneObject) this.sceneObject).extraValue;
	}
}
