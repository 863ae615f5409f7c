/**
 * A background loop that advances the two SoundMixer slots inherited from WorkerThreadBase about
 * every 10 ms until stopRequested is set. run and the runWorkers methods share one body: each sets
 * running true on entry and clears it on every exit. An exception ends the loop after it is passed
 * to ErrorReporter. The two static helpers answer a script query on a ScriptState stack and
 * activate a keyed panel node.
 */
public class WorkerThread extends WorkerThreadBase implements Runnable {

	public void runWorkers() {
		running = true;
		try {
			try {
				while (!stopRequested) {
					// The volatile array is read on each pass, so a mixer set or cleared by
					// another thread is picked up on the next iteration; empty slots are skipped.
					for (int i = 0; i < 2; i++) {
						SoundMixer mixer = mixers[i];
						if (mixer != null) {
							mixer.advanceMix();
						}
					}
					ThreadUtil.sleep(10L);
					ArrayCopier.flush(null, (byte) 72);
				}
			} catch (Exception e) {
				ErrorReporter.report(null, e, -452040541);
				running = false;
				return;
			}
			running = false;
		} finally {
			// The finally block also clears running when an Error, which the catch does not
			// handle, escapes the loop.
			running = false;
		}

	}

	@Override
	public void run() {
		running = true;
		try {
			try {
				while (!stopRequested) {
					for (int i = 0; i < 2; i++) {
						SoundMixer mixer = mixers[i];
						if (mixer != null) {
							mixer.advanceMix();
						}
					}
					ThreadUtil.sleep(10L);
					ArrayCopier.flush(null, (byte) 37);
				}
			} catch (Exception e) {
				ErrorReporter.report(null, e, -18274579);
				running = false;
				return;
			}
			running = false;
		} finally {
			running = false;
		}

	}

	public void runWorkers2() {
		running = true;
		try {
			try {
				while (!stopRequested) {
					for (int i = 0; i < 2; i++) {
						SoundMixer mixer = mixers[i];
						if (mixer != null) {
							mixer.advanceMix();
						}
					}
					ThreadUtil.sleep(10L);
					ArrayCopier.flush(null, (byte) -102);
				}
			} catch (Exception e) {
				ErrorReporter.report(null, e, -1436999437);
				running = false;
				return;
			}
			running = false;
		} finally {
			running = false;
		}

	}

	public void runWorkers3() {
		running = true;
		try {
			try {
				while (!stopRequested) {
					for (int i = 0; i < 2; i++) {
						SoundMixer mixer = mixers[i];
						if (mixer != null) {
							mixer.advanceMix();
						}
					}
					ThreadUtil.sleep(10L);
					ArrayCopier.flush(null, (byte) -33);
				}
			} catch (Exception e) {
				ErrorReporter.report(null, e, 598252809);
				running = false;
				return;
			}
			running = false;
		} finally {
			running = false;
		}

	}

	static final void pushArrayLength(ScriptState state, int arg1) {
		// The drop is three times the single-push step used below, so three ints are read: type,
		// id and index.
		state.stackPointer -= 294937419;
		int type = state.intStack[(-937710807 * state.stackPointer)];
		int id = state.intStack[(-937710807 * state.stackPointer + 1)];
		int index = state.intStack[(-937710807 * state.stackPointer + 2)];
		// An id of -1, or a definition whose type differs from the requested one, aborts the
		// script with a RuntimeException.
		if (id == -1) {
			throw new RuntimeException();
		}
		ArrayEntry entry = Language.definitionCache.getDefinitionWithFlags(
				id, -281256263);
		if (type != entry.type) {
			throw new RuntimeException();
		}
		int[] array = entry.getValues(index, (byte) 51);
		// A null values array is reported as length 0.
		int length = 0;
		if (array != null) {
			length = array.length;
		}
		state.intStack[(state.stackPointer += 98312473) * -937710807
				- 1] = length;
	}

	public static void showPanel(int panelId, byte arg1) {
		// Fetches or creates the node for the key pair 11 and panelId, then activates it.
		KeyedNode panel = DisplayMode2
				.getOrCreate(11, panelId);
		panel.activate(-1468800757);
	}
}
