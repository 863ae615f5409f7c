public class MaterialDefinition {
	/** The texture animation (ClockSync's metadata), kept times -1771312945. */
	public int priority;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public byte blendMode;
	public static final int MODE_FOUR = 4;
	public boolean twoSided;
	public short lightMode;
	public static final int MODE_THREE = 3;
	public static final int MODE_EIGHT = 8;
	public static final int MODE_NINE = 9;
	public static final int MODE_TEN = 10;
	public static final int MODE_ELEVEN = 11;
	public static final int MODE_ZERO = 0;
	public static final int MODE_THIRTEEN = 13;
	public static final int MODE_SEVEN = 7;
	public boolean depthWrite;
	public static final int MODE_SIXTEEN = 16;
	public byte cullMode;
	public ModeFlag2 modeFlag;
	public boolean alphaTest;
	/** The texture's width and height in pixels, kept times -2122313383 (read with -836426007). */
	public int duration;
	public byte filter;
	public byte wrapS;
	public static final int MODE_FIVE = 5;
	public byte wrapT;
	public boolean lit;
	public static final int MODE_SIX = 6;
	public boolean fog;
	public static final int MODE_TWELVE = 12;
	public byte shading;
	public boolean mipmap;
	public boolean hasAlpha;
	public boolean reflective;
	/** How the texture blends, kept times 1692511487. */
	public int rotation;

	/**
	 * Maps size codes 0-3 to 128, 64, 256 and 512. Code 1 gives the smallest size, so the codes do
	 * not sort by size. Any other code throws IllegalArgumentException.
	 */
	static int toPixelSize(int i) {
		if (i == 0)
			return 128;
		if (i == 1)
			return 64;
		if (2 == i)
			return 256;
		if (3 == i)
			return 512;
		throw new IllegalArgumentException();
	}

	/**
	 * Same mapping and exception as toPixelSize.
	 */
	static int toPixelSizeAlt(int i) {
		if (i == 0)
			return 128;
		if (i == 1)
			return 64;
		if (2 == i)
			return 256;
		if (3 == i)
			return 512;
		throw new IllegalArgumentException();
	}

	/**
	 * Returns true for every value except 1 and 7.
	 */
	public static boolean isOtherType(int i) {
		if (1 != i && 7 != i)
			return true;
		return false;
	}
	static final void pushArrayLookup(ScriptState state, int dummy) {
		// Pushes the int variable whose index is the operand selected by versionKey.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.intLocals[state.intOperands[state.versionKey * 1651565071]];
	}

	static final void resetClientFrame(ScriptState state, int dummy) {
		BackgroundWidgets.resetBackgroundWidgets(755356176);
		client.activeRegion.reset(-1614185014);
		MapIconLoader.saveClientBuffer(-1358477367);
		client.saveRequested = false;
	}
	/**
	 * Pops a component id from the int stack and passes its component to the widget handler.
	 * @param state The current script execution state
	 * @param dummy Unused
	 */
	static final void openWidget(ScriptState state, int dummy) {
		// Pop component/interface ID from the stack
		int componentForIntEntry = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// Get the component definition using the ID
		ObjectDefinition widget = ComponentScripts.getWidget(componentForIntEntry, -601206417);
		ArrayLookup.applyWidget(widget, state, 1627915010);
	}

	// The texture metadata as the texture provider decodes it (one field per metadata column).
	/** The texture has no transparent pixels. */
	public boolean opaque;
	/** The texture repeats across the surface. */
	public boolean tiled;
	/** Scroll speeds along U and V, in texels per tick. */
	public byte speedU;
	public byte speedV;
	/** The special effect drawn with the texture, and its parameter. */
	public byte effectId;
	public byte effectParam;
	/** The average colour, as packed HSL, used where the texture is too small to see. */
	public short averageColour;
	public byte brightness;
	public byte specular;
	/** The texture is clamped at its edges instead of wrapping. */
	public boolean clamped;
	public byte combineMode;
	public boolean skybox;
	public boolean noShading;
	/** A separate alpha map goes with the texture. */
	public boolean hasAlphaMap;
	/** The minimap ignores this texture's average colour (no metadata column sets it here). */
	public boolean hiddenOnMap;
	/** How the texture is sampled past its edges: the WrapMode id (0 repeat, 1 clamp, 2 mirror). */
	public byte wrapMode;

	// How the texture is handed to the renderers.
	/** The pixel format the texture is wanted in. */
	public TextureOptions mode = TextureOptions.FORMATTED;
	/** The texture is stored as floating-point (high dynamic range) pixels. */
	public boolean hasFloatPixels;
	/** How the texture is compressed on the graphics card, and at which level. */
	public ModeFlag2 compression = ModeFlag2.NONE;
	public int compressionLevel;


	// The metadata under the names the native toolkit takes it by (RenderContext's V and F);
	// ClockSync fills them from its columns once the metadata is decoded.
	/** 0 for a texture without transparent pixels, else 1 (the column ClockSync reads opaque from). */
	public byte alphaMode;
	/** The texture repeats along U and along V (the tiled column). */
	public boolean repeatX;
	public boolean repeatY;
	/** The texture is clamped along U and along V (the clamped column). */
	public boolean clampX;
	public boolean clampY;
	/** No metadata column of ClockSync's sets these; they keep their defaults. */
	public byte filterMode;
	public byte scrollDirection;
	public boolean translucent;
	public boolean lowDetail;

	/** The pixel size of a texture size code (ClockSync's metadata): the same table as toPixelSize. */
	static int toSize(int code, int dummy) {
		return toPixelSize(code);
	}
}
