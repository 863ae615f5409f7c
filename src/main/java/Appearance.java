import java.awt.Frame;

/**
 * A colour adjustment applied to tinted models (hue, saturation, lightness and the amount, in the
 * order Model.PA takes them); a scene region keeps its current one. The class also holds the
 * client's own window, which GameEngine opens when the game runs outside a browser.
 */
public class Appearance {

	/**
	 * The window GameEngine created for the game, or null when it runs inside a browser page.
	 */
	public static Frame frame;

	// Read back with -1672607073.
	public static int spareCounter;

	/**
	 * Brings the camera mode in line with the options after they change (the option script ops)
	 * and after a region is loaded (SceneRegion.loadRegion); the tree shows no more of it.
	 */
	static void refreshCameraMode(int unused) {
	}

	// Read back with 12420927.
	int height;

	// Read back with -241559691.
	int build;

	// Read back with 1796417917.
	int width;

	// Read back with 420917011.
	int hairStyle;

	/**
	 * No adjustment: every component zero.
	 */
	public Appearance() {
		this(0, 0, 0, 0);
	}

	public Appearance(int height, int build, int width, int hairStyle) {
		this.height = height * -1388713793;
		this.build = build * -1063599907;
		this.width = width * 400119765;
		this.hairStyle = hairStyle * -286100709;
	}

	// Script op 777: the first commit has its name only, which does not show its operands or effect.
	static final void runScriptOp(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(777);
	}

	// Script op 989: the first commit has its name only, which does not show its operands or effect.
	static final void pushLongArg(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(989);
	}
}
