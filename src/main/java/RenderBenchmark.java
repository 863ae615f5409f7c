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
	 */
	static ScriptEffect decodeEffect(RS2Buffer sizeLoader, int i) {
		int scriptTypeCode = sizeLoader.readUnsignedByte(-700559597);
		ScriptType scriptType = ScriptType.forIdA(scriptTypeCode);
		Object scriptEffect = null;
		switch (scriptType.code * 1464382585) {
			case 0:
				scriptEffect = new PairedEffectZero(sizeLoader);
				break;
			case 2:
				scriptEffect = new EffectTypeTwo(sizeLoader);
				break;
			case 3:
				scriptEffect = new EffectTypeThree(sizeLoader);
				break;
			case 4:
				scriptEffect = new EffectTypeFour(sizeLoader);
				break;
			case 6:
				scriptEffect = new EffectTypeSix(sizeLoader);
				break;
			case 7:
				// FlaggedEffect serves four kinds that differ only in the two int arguments, and
				// ToggledEffect serves two that differ only in the boolean.
				scriptEffect = new FlaggedEffect(sizeLoader, 1, 1);
				break;
			case 8:
				scriptEffect = new VarEffect(sizeLoader, true);
				break;
			case 9:
				scriptEffect = new EffectTypeNine(sizeLoader);
				break;
			case 10:
				scriptEffect = new EffectTypeTen(sizeLoader);
				break;
			case 11:
				scriptEffect = new EffectTypeEleven(sizeLoader);
				break;
			case 12:
				scriptEffect = new EffectTypeTwelve(sizeLoader);
				break;
			case 13:
				scriptEffect = new EffectTypeThirteen(sizeLoader);
				break;
			case 14:
				scriptEffect = new EffectTypeFourteen(sizeLoader);
				break;
			case 15:
				scriptEffect = new FlaggedEffect(sizeLoader, 1, 0);
				break;
			case 16:
				scriptEffect = new EffectTypeSixteen(sizeLoader);
				break;
			case 17:
				scriptEffect = new FlaggedEffect(sizeLoader, 0, 0);
				break;
			case 18:
				scriptEffect = new EffectTypeEighteen(sizeLoader);
				break;
			case 19:
				scriptEffect = new EffectTypeNineteen(sizeLoader);
				break;
			case 20:
				scriptEffect = new EffectTypeTwenty(sizeLoader);
				break;
			case 21:
				scriptEffect = new FlaggedEffect(sizeLoader, 0, 1);
				break;
			case 22:
				scriptEffect = new EffectTypeTwentyTwo(sizeLoader);
				break;
			case 23:
				scriptEffect = new VarEffect(sizeLoader, false);
				break;
			case 24:
				scriptEffect = new EffectTypeTwentyFour(sizeLoader);
				break;
			case 25:
				scriptEffect = new EffectTypeTwentyFive(sizeLoader);
				break;
			case 26:
				scriptEffect = new EffectTypeTwentySix(sizeLoader);
				break;
			case 27:
				scriptEffect = new EffectTypeTwentySeven(sizeLoader);
				break;
			case 28:
				scriptEffect = new EffectTypeTwentyEight(sizeLoader);
				break;
			case 29:
				scriptEffect = new PairedEffectTwentyNine(sizeLoader);
				break;
			default:
				break;
		}
		return (ScriptEffect) scriptEffect;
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
