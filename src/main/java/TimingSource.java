/*
 * Defines the timer contract and the code around it. waitAndSync and its B and C copies ask
 * pollElapsed for a delay, sleep that long through ThreadUtil when it is positive, then call
 * stepSync to count elapsed ticks, so a subclass must make pollElapsed and stepSync work from the
 * same deadline. Four identical factories build a NativeTimingSource and fall back to
 * SystemTimingSource. The class also carries static script handlers that read ScriptState stacks,
 * a canvas resizing routine and a fixed list of ValueEnum faces.
 */
import java.awt.Container;
import java.awt.Insets;

public abstract class TimingSource {
	abstract int stepPhase(long interval);

	final int waitAndSync(long interval) {
		// The byte argument is passed on, but both subclasses ignore it in pollElapsed.
		long delay = pollElapsed((byte) 106);

		if (delay > 0) {
			ThreadUtil.sleep(delay);
		}

		return stepSync(interval);
	}

	static int[] scratchArray;

	abstract void resetBase(byte dummy);

	static int scratchCounter;

	abstract long getTimeBase();

	abstract int advanceSlow(long interval);

	abstract long getTimeValue(int dummy);

	abstract void resetClock();

	abstract void clearClock();

	abstract void resetPhase();

	abstract void syncReset();

	abstract long pollDelay();

	final int waitAndSyncB(long interval) {
		long delay = pollElapsed((byte) 48);

		if (delay > 0) {
			ThreadUtil.sleep(delay);
		}

		return stepSync(interval);
	}

	abstract long getBaseTime();

	public static TimingSource createTimer() {
		try {
			NativeTimingSource timer = new NativeTimingSource();
			return timer;
		} catch (Throwable error) {
			SystemTimingSource fallback = new SystemTimingSource();
			return fallback;
		}
	}

	final int waitAndSyncC(long interval) {
		long delay = pollElapsed((byte) 47);

		if (delay > 0) {
			ThreadUtil.sleep(delay);
		}

		return stepSync(interval);
	}

	abstract int stepSync(long interval);

	public static TimingSource createTimerAlt() {
		try {
			NativeTimingSource timer = new NativeTimingSource();
			return timer;
		} catch (Throwable error) {
			SystemTimingSource fallback = new SystemTimingSource();
			return fallback;
		}
	}

	public static TimingSource createTimerFallback() {
		try {
			NativeTimingSource timer = new NativeTimingSource();
			return timer;
		} catch (Throwable error) {
			SystemTimingSource fallback = new SystemTimingSource();
			return fallback;
		}
	}

	public static TimingSource createTimerDefault() {
		try {
			NativeTimingSource timer = new NativeTimingSource();
			return timer;
		} catch (Throwable error) {
			SystemTimingSource fallback = new SystemTimingSource();
			return fallback;
		}
	}

	abstract int advanceTiming(long interval);

	abstract long pollElapsed(byte dummy);

	final static void pushStringOperand(ScriptState state, int dummy) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		// Takes an int from the int stack and converts it from one-based to zero-based, so an
		// argument of 1 selects stringParams[0].
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		--index;

		// An empty string is written when there are no string params, when the index is past the
		// end, or when the entry is null, so this path never writes null.
		if (definition.stringParams == null || index >= definition.stringParams.length || definition.stringParams[index] == null) {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
		} else {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = definition.stringParams[index];
		}
	}

	final static void runComponentScript(ScriptState state, byte dummy) {
		int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition definition = ComponentScripts.getWidget(componentId, 999851345);

		// The high 16 bits of the id pick the widget group: 0x00050003 >> 16 = 5.
		WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
		SceneSpot.setStringResult(definition, group, state, (short) -20492);
	}

	public static void updateCanvasSize(int dummy) {
		client lock = WeakValueMap.clientInstance;

		// All of the work runs under the client instance lock, and only when FrameHolder.frame is
		// null and a container is found.
		synchronized (lock) {
			if (FrameHolder.frame == null) {
				Container container = GameEngine.findContainer();

				if (container != null) {
					GameEngine.canvasWidth = container.getSize().width * 1597763337;
					ModeControlEntry.sharedModeCount = container.getSize().height * -1419086691;

					// When the container is the Appearance frame, its insets are subtracted so the
					// size covers only the inner area.
					if (container == Appearance.frame) {
						Insets insets = Appearance.frame.getInsets();
						GameEngine.canvasWidth -= (insets.left + insets.right) * 1597763337;
						ModeControlEntry.sharedModeCount -= -1419086691 * (insets.bottom + insets.top);
					}

					// A width or height that reads as zero or negative is replaced with a fixed
					// value.
					if (2059685689 * GameEngine.canvasWidth <= 0) {
						GameEngine.canvasWidth = 1597763337;
					}

					if (ModeControlEntry.sharedModeCount * -854085195 <= 0) {
						ModeControlEntry.sharedModeCount = -1419086691;
					}

					if (DisplaySettings.windowMode * -1295299885 != 1) {
						ResizableLayout.updateLayout((byte) -45);
					} else {
						// Fixed mode: centre the canvas horizontally inside the container
						CanvasWidth.width = client.canvasWidth * -287113347;
						client.canvasX = -1490729669 * ((GameEngine.canvasWidth * 2059685689 - client.canvasWidth * 533440115) / 2);
						FileUtils.counterC = 354637443 * client.canvasHeight;
						client.canvasY = 0;
					}

					if (ScreenMode.current != DisplayPreferences.preferredMode && CanvasWidth.width * 759890095 < 1024
							&& 1404657485 * FileUtils.counterC < 768) {
					}

					// The canvas is sized first; then the graphics context offset and the canvas
					// location are set from the same width, height and position values.
					GameCanvas.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);

					if (ChecksumKey.graphicsContext != null) {
						ChecksumKey.graphicsContext.setCanvasOffset(GameCanvas.canvas, 759890095 * CanvasWidth.width,
								FileUtils.counterC * 1404657485, -1205166295);
					}

					// Inside the Appearance frame the location is shifted by the left and top
					// insets.
					if (Appearance.frame == container) {
						Insets insets = Appearance.frame.getInsets();
						GameCanvas.canvas.setLocation(1402293235 * client.canvasX + insets.left,
								client.canvasY * -1285172503 + insets.top);
					} else {
						GameCanvas.canvas.setLocation(1402293235 * client.canvasX, -1285172503 * client.canvasY);
					}

					InterfaceLayout.invalidate(1477348219);

					// The root interface is reloaded only when pendingWidgetId does not read as
					// -1; a redraw is requested after that.
					if (-1 != client.pendingWidgetId * 1231941283) {
						InterfaceLoader.reloadRoot(true, -1477229295);
					}

					RedrawFlags.requestRedraw(57235290);
				}
			}
		}
	}

	public static ValueEnum[] getAllFaces(int dummy) {
		// Builds a new array on each call, in this fixed order, so a caller may change it without
		// affecting other callers.
		return new ValueEnum[] { ValueEnum.FIFTH, ValueEnum.FIRST, ValueEnum.SIXTH,
				ValueEnum.SECOND, ValueEnum.THIRD, ValueEnum.FOURTH };
	}

	/**
	 * Restarts the clock; the same as resetBase.
	 */
	void reset(byte dummy) {
		resetBase(dummy);
	}

	/**
	 * Sleeps to the next tick and returns how many ticks of the given length have passed; the
	 * same as waitAndSync.
	 */
	final int waitForTicks(long interval) {
		return waitAndSync(interval);
	}

	/**
	 * The clock's current time; the same as getTimeValue.
	 */
	long currentTime(int dummy) {
		return getTimeValue(dummy);
	}
}
