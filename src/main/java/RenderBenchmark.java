import java.awt.Canvas;

public class RenderBenchmark {

	static BitmapFont font;
	public static int benchmarkResult;

	/**
	 * Times 10,000 Gouraud triangle draws on a fresh 100 by 100 canvas and returns the elapsed
	 * time from getAdjustedTime, so a smaller result means faster drawing.
	 */
	public static int benchmarkTriangles() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		GraphicsContext graphicsContext = RenderFactory.createGraphicsContext(0, canvas, null, null, 0, -1762747222);
		long before = LoadMode.getAdjustedTime(-1002891855);
		for (int iteration = 0; iteration < 10000; iteration++) {
			// All three vertices get the same depth and colour arguments, so each draw repeats
			// identical work.
			graphicsContext.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		// The time is read before the final drawTriangle and clearAll, so their cost is not
		// counted. The long difference is truncated to int.
		int after = (int) (LoadMode.getAdjustedTime(2132936039) - before);
		graphicsContext.drawTriangle(0, 0, 100, 100, -16777216, -2008558315);
		graphicsContext.clearAll(1258312623);
		return after;
	}

	static void noOp() {
	}

	static void doNothing() {
	}

	/**
	 * Always throws, so this class is never instantiated and only its static members are used.
	 */
	RenderBenchmark() throws Throwable {
		throw new Error();
	}

	/**
	 * Same measurement as benchmarkTriangles, on its own new canvas and context.
	 */
	public static int benchmarkTrianglesRepeat() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		GraphicsContext graphicsContext = RenderFactory.createGraphicsContext(0, canvas, null, null, 0, 507144545);
		long before = LoadMode.getAdjustedTime(-737409119);
		for (int iteration = 0; iteration < 10000; iteration++) {
			graphicsContext.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		int after = (int) (LoadMode.getAdjustedTime(1002879958) - before);
		graphicsContext.drawTriangle(0, 0, 100, 100, -16777216, -2004955183);
		graphicsContext.clearAll(56857311);
		return after;
	}

	static void idle() {
	}

	/**
	 * Same measurement as benchmarkTriangles, on its own new canvas and context.
	 */
	public static int benchmarkTrianglesAgain() {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		GraphicsContext graphicsContext = RenderFactory.createGraphicsContext(0, canvas, null, null, 0, 865734639);
		long before = LoadMode.getAdjustedTime(95912440);
		for (int iteration = 0; iteration < 10000; iteration++) {
			graphicsContext.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		}
		int after = (int) (LoadMode.getAdjustedTime(1686914483) - before);
		graphicsContext.drawTriangle(0, 0, 100, 100, -16777216, -2000331065);
		graphicsContext.clearAll(120274877);
		return after;
	}

	/**
	 * Reads a one-byte type code, then lets the matching effect constructor read the rest of its
	 * data from the same buffer. Kinds with no case, such as 1, 5 or anything above 29, return
	 * null after only the type byte has been consumed. The looked-up type is dereferenced, so it
	 * must not be null.
	 *
	 * Which code is which effect is the project's own layout (nothing in the tree numbers them):
	 * the effect classes the tree has take the single-class codes in ascending order, in the
	 * alphabetical order of their names; VarEffect keeps its two codes; codes whose effect class
	 * the first commit does not hold throw (absentKind).
	 */
	static ScriptEffect decodeEffect(RS2Buffer sizeLoader, int i) {
		int scriptTypeCode = sizeLoader.readUnsignedByte(-700559597);
		ScriptType scriptType = ScriptType.forIdA(scriptTypeCode);
		Object scriptEffect = null;
		switch (scriptType.code * 1464382585) {
			case 0:
				scriptEffect = new CameraEffect(sizeLoader);
				break;
			case 2:
				scriptEffect = new ChatEffect(sizeLoader);
				break;
			case 3:
				scriptEffect = new MapDecorationEffect(sizeLoader);
				break;
			case 4:
				scriptEffect = new ObjectEffectAnimation(sizeLoader);
				break;
			case 6:
				scriptEffect = new ObjectEffectSpawn(sizeLoader);
				break;
			case 8:
				scriptEffect = new VarEffect(sizeLoader, true);
				break;
			case 9:
				scriptEffect = new SequenceEffect(sizeLoader);
				break;
			case 10:
				scriptEffect = new SoundEffect(sizeLoader);
				break;
			case 11:
				scriptEffect = new SpotAnimationEffect(sizeLoader);
				break;
			case 12:
				scriptEffect = new TextEffect(sizeLoader);
				break;
			case 13:
				scriptEffect = new TintEffect(sizeLoader);
				break;
			case 14:
				scriptEffect = new ViewportEffect(sizeLoader);
				break;
			case 23:
				scriptEffect = new VarEffect(sizeLoader, false);
				break;
			case 7:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
				// 7, 15, 17 and 21 were one class with two int arguments (1 1, 1 0, 0 0, 0 1).
				throw absentKind(scriptType.code * 1464382585);
			default:
				break;
		}
		return (ScriptEffect) scriptEffect;
	}

	/** The error for an effect code whose class is absent from the first commit. */
	static IllegalStateException absentKind(int code) {
		return new IllegalStateException("script effect kind " + code + " is absent from the first commit");
	}

	static final void pushSettingEnabled(ScriptState scriptState, int i) {
		// The stack pointer moves up before the write, so 1 or 0 goes into the new top slot.
		scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.settingsHolder.isEnabled((byte) 86) ? 1 : 0;
	}

	static final void clearComponentChildren(ScriptState scriptState, int i) {
		// Pops a component id, drops both child arrays and applies an update so the emptied
		// component is redrawn.
		int childIndex = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = scriptState.context.widgetGroup.getDefinition(childIndex, 1463277484);
		component.subDefinitions = null;
		component.subDefinitionsB = null;
		WidgetUpdater.invalidate(component, 1175104354);
	}

	static final void branchIfLongGreaterOrEqual(ScriptState scriptState, byte i) {
		// Pops two longs. If the lower one is at least the upper one, the current operand is added
		// to versionKey as a relative jump.
		scriptState.callDepth -= 907612006;
		if (scriptState.longStack[scriptState.callDepth * 993230715] >= scriptState.longStack[scriptState.callDepth * 993230715 + 1]) {
			scriptState.versionKey += scriptState.intOperands[scriptState.versionKey * 1651565071] * 2029505775;
		}
	}

	/**
	 * Same measurement as benchmarkTriangles: the milliseconds 10,000 Gouraud triangles take with
	 * the software toolkit.
	 */
	public static int benchmarkRendering(int unused) {
		return benchmarkTriangles();
	}

	/** The toolkit benchmark (IntConstants.benchmarkRender): frames drawn in the time limit. */
	public static int benchmarkRender(int mode, int timeLimit, int extra) {
		return IntConstants.benchmarkRender(mode, timeLimit, extra);
	}

	/** One script effect of a scripted scene, as decodeEffect reads it (type byte first). */
	static ScriptEffect readTypedEntry(RS2Buffer buffer, int dummy) {
		return decodeEffect(buffer, dummy);
	}
}
