/*
 * Runs a developer console once per call. It feeds queued script lines to the chat submitter until
 * it reaches a pause line, and keeps the scroll offset within the line count. It then consumes the
 * buffered key events to edit the input line, move the cursor, step through history, submit, or
 * copy and paste through the system clipboard. The key buffer and flag arrays are cleared at the
 * end, so an event is handled once, except that a pause line returns early and leaves the buffer
 * for the next call. Other helpers read a size-tagged bit field, bound a world-entry lookup,
 * dispatch a widget op and set camera distance limits.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextInputHandler {

	static TextInputHandler	DEFAULT_HANDLER		= new TextInputHandler();
	static TextInputHandler	SECONDARY_HANDLER	= new TextInputHandler();
	static TextInputHandler	TERTIARY_HANDLER	= new TextInputHandler();
	public static int[]		lookupTable;

	/**
	 * A 2-bit selector picks the width of the value that follows: 0 reads nothing and gives 0, 1
	 * reads 5 bits, 2 reads 8 bits and 3 reads 11 bits. Example: selector 2 followed by the bits
	 * 00010100 gives 20.
	 */
	static int readVarBitCount(PacketBuffer buffer, int longKey) {
		int opcode = buffer.readBits(2, 1596596682);
		if (opcode == 0) {
			return 0;
		}

		if (1 == opcode) {
			return buffer.readBits(5, 498992870);
		}

		if (2 == opcode) {
			return buffer.readBits(8, 859647045);
		}

		return buffer.readBits(11, 1439980698);
	}

	static void handleTextInput(int dummy) {
		if (-215947015 * DebugConsole.fadeAlpha < 102) {
			DebugConsole.fadeAlpha -= 166979658;
		}

		// Run queued script lines until a "pause" line is reached
		if (-2042383283 * DebugConsole.pauseScriptIndex != -1 && WidgetNode.pauseUntil * 5110598017788318305L < LoadMode.getAdjustedTime(-767492676)) {
			for (int line = -2042383283 * DebugConsole.pauseScriptIndex; line < KindFlag.scriptLines.length; ++line) {
				if (KindFlag.scriptLines[line].startsWith("pause")) {
					// The number after the six characters "pause " gives the delay, so "pause 3"
					// waits 3 seconds, while "pause" alone or a non-number keeps the default of 5.
					// The next line's index and a deadline of now plus seconds times 1000 ms are
					// stored, and the early return also skips this call's key handling.
					int seconds = 5;

					try {
						seconds = Integer.parseInt(KindFlag.scriptLines[line].substring(6));
					} catch (Exception e) {
						;
					}

					ScriptState.logMessage("Pausing for " + seconds + " seconds...", 2054518545);
					DebugConsole.pauseScriptIndex = (line + 1) * -1919245179;
					WidgetNode.pauseUntil = (LoadMode.getAdjustedTime(-604268925) + 1000 * seconds) * 4896234892444406177L;
					return;
				}

				DebugConsole.inputText = KindFlag.scriptLines[line];
				LoginHandler.submitChatInput(false, (byte) 5);
			}

			// Stored as -1 times the multiplier used when saving the next line index.
			DebugConsole.pauseScriptIndex = 1919245179;
		}

		// The scroll offset is kept between zero and a limit taken from lineCount, and
		// pendingScroll is cleared once the offset has been applied.
		if (-1957117007 * client.planeShift != 0) {
			DebugConsole.scrollOffset -= -2009465783 * client.scrollDelta;
			if (-1594987315 * DebugConsole.scrollOffset >= DebugConsole.lineCount * 1556201815) {
				DebugConsole.scrollOffset = DebugConsole.lineCount * -243636557 - 1555521541;
			}

			if (DebugConsole.scrollOffset * -1594987315 < 0) {
				DebugConsole.scrollOffset = 0;
			}

			client.pendingScroll = 0;
		}

		// The buffered events are walked in order; a key that matches an edit or navigation case
		// continues to the next event without inserting a character.
		for (int i = 0; i < 398357655 * client.keyEventCount; ++i) {
			KeyInputEvent event = client.keyEvents[i];
			int keyCode = event.getKeyCode(1816402565);
			char keyChar = event.getKeyChar((byte) 5);
			int modifiers = event.getKeyModifiers(-515942591);
			if (keyCode == 84) {
				LoginHandler.submitChatInput(false, (byte) 5);
			}

			if (80 == keyCode) {
				LoginHandler.submitChatInput(true, (byte) 5);
			} else {
				// Modifier bit 4 separates the copy and paste combinations from the same keys
				// pressed alone.
				if (66 == keyCode && (modifiers & 4) != 0) {
					// Copy the console history to the clipboard
					if (SmoothingType.clipboard != null) {
						String text = "";

						// History is joined from the last array slot to the first, skipping empty
						// lines, with each line followed by a newline.
						for (int line = DebugConsole.lines.length - 1; line >= 0; --line) {
							if (DebugConsole.lines[line] != null && DebugConsole.lines[line].length() > 0) {
								text = text + DebugConsole.lines[line] + '\n';
							}
						}

						SmoothingType.clipboard.setContents(new StringSelection(text), null);
					}
					continue;
				} else {
					if (keyCode == 67 && (modifiers & 4) != 0) {
						// Paste clipboard lines into the console
						if (SmoothingType.clipboard != null) {
							// Any failure while reading the clipboard, including contents that are
							// not text, is ignored so that one bad paste does not stop key
							// handling.
							try {
								Transferable contents = SmoothingType.clipboard.getContents(null);
								if (contents != null) {
									String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
									if (pasted != null) {
										String[] lines = EntityAdapterJ.splitLines(pasted, '\n', -462413523);
										DebugConsole.handleStartupArgs(lines);
									}
								}
							} catch (Exception e) {
								;
							}
						}
						continue;
					} else {
						// Deletes the character before the cursor and moves the cursor left; this
						// bound check and the ones below keep the cursor within 0 to the text
						// length. Example: text "abc" with the cursor at 2 becomes "ac" with the
						// cursor at 1.
						if (keyCode == 85 && -1117729919 * DebugConsole.cursorPos > 0) {
							DebugConsole.inputText = DebugConsole.inputText.substring(0, -1117729919 * DebugConsole.cursorPos - 1) + DebugConsole.inputText.substring(DebugConsole.cursorPos * -1117729919);
							DebugConsole.cursorPos -= 327382145;
							continue;
						}

						if (101 == keyCode && -1117729919 * DebugConsole.cursorPos < DebugConsole.inputText.length()) {
							DebugConsole.inputText = DebugConsole.inputText.substring(0, DebugConsole.cursorPos * -1117729919) + DebugConsole.inputText.substring(1 + DebugConsole.cursorPos * -1117729919);
							continue;
						}

						if (keyCode == 96 && -1117729919 * DebugConsole.cursorPos > 0) {
							DebugConsole.cursorPos -= 327382145;
							continue;
						}

						if (97 == keyCode && DebugConsole.cursorPos * -1117729919 < DebugConsole.inputText.length()) {
							DebugConsole.cursorPos += 327382145;
							continue;
						}

						if (keyCode == 102) {
							DebugConsole.cursorPos = 0;
							continue;
						}

						if (keyCode == 103) {
							DebugConsole.cursorPos = DebugConsole.inputText.length() * 327382145;
							continue;
						}

						// The history keys change historyIndex, reload the input through
						// updateChatFilter, and then put the cursor at the end of the new text.
						if (104 == keyCode && DebugConsole.historyIndex * -25626609 < DebugConsole.lines.length) {
							DebugConsole.historyIndex -= 1540426001;
							TileDescriptor.updateChatFilter(1819572602);
							DebugConsole.cursorPos = DebugConsole.inputText.length() * 327382145;
							continue;
						}

						if (105 == keyCode && -25626609 * DebugConsole.historyIndex > 0) {
							DebugConsole.historyIndex -= -1540426001;
							TileDescriptor.updateChatFilter(2087433110);
							DebugConsole.cursorPos = DebugConsole.inputText.length() * 327382145;
							continue;
						}
					}
				}

				// Only ASCII letters and digits and the listed punctuation are inserted at the
				// cursor; other characters are dropped.
				if (isAlphanumeric(keyChar, (byte) 0) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
					DebugConsole.inputText = DebugConsole.inputText.substring(0, DebugConsole.cursorPos * -1117729919) + client.keyEvents[i].getKeyChar((byte) 111) + DebugConsole.inputText.substring(DebugConsole.cursorPos * -1117729919);
					DebugConsole.cursorPos += 327382145;
				}
			}
		}

		client.keyEventCount = 0;
		client.keyEventBase = 0;
		FlagArrays.resetFlagArray(1733971543);
	}

	public static WorldEntry getEntryByIndex(int index, byte dummy) {
		// An index outside 0 to 99 gives null instead of throwing.
		return index >= 0 && index < 100 ? FrameCounter.worldEntries[index] : null;
	}

	static final void executeWidgetScript(ScriptState state, int dummy) {
		// Pops the packed id and passes the component, which may be null, together with its group
		// to SettingsPacket.setArrayResult.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -1044764564);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		SettingsPacket.setArrayResult(widget, group, state, (byte) -23);
	}

	public static boolean isAlphanumeric(char chr, byte dummy) {
		// Checks ASCII ranges only, so 'é' or a full-width digit, for example, gives false.
		return chr >= 48 && chr <= 57 || chr >= 65 && chr <= 90 || chr >= 97 && chr <= 122;
	}

	public static void refreshCounters(boolean primary, boolean secondary, int dummy) {
		if (primary) {
			// Each flag lowers its shared counter before its refresher runs.
			ColorFormatter.sharedCountA -= 1239674265;
			PrimaryRefresher.refresh(-863062278);
		}

		if (secondary) {
			ColorFormatter.sharedCountB -= 1527443985;
			SecondaryRefresher.refresh((byte) 73);
		}
	}

	static final void applyDistanceLimits(ScriptState state, short dummy) throws ScriptException {
		// Four values are popped together and read upward: x, y, z, then the duration in
		// milliseconds.
		state.stackPointer -= 393249892;
		int x = state.intStack[state.stackPointer * -937710807];
		int y = state.intStack[1 + -937710807 * state.stackPointer];
		int z = state.intStack[2 + state.stackPointer * -937710807];
		int duration = state.intStack[3 + -937710807 * state.stackPointer];
		Vector3 limits = Vector3.acquireAt(x, y, z);
		// -1 means no limit
		if (limits.x == -1.0F) {
			limits.x = Float.POSITIVE_INFINITY;
		}

		if (-1.0F == limits.y) {
			limits.y = Float.POSITIVE_INFINITY;
		}

		if (limits.z == -1.0F) {
			limits.z = Float.POSITIVE_INFINITY;
		}

		TileRotation.mainCamera.setTarget(limits, (byte) 68);
		// Dividing by 1000.0F turns milliseconds into seconds, so 1500 becomes 1.5.
		TileRotation.mainCamera.setTransitionTime(duration / 1000.0F, (byte) -40);
		// The vector is released only after both camera calls have used it.
		limits.release5();
	}


	/** Same as refreshCounters: each flag adds a user of its shared array (MapScene, RenderContext). */
	public static void decrementIdleTimers(boolean primary, boolean secondary, int dummy) {
		refreshCounters(primary, secondary, dummy);
	}

	/** The stages of loading a scripted scene (SceneLoader.loadGroup), in order. */
	static final LoadStateHolder requested = new LoadStateHolder();
	static final LoadStateHolder parsed = new LoadStateHolder();
	static final LoadStateHolder ready = new LoadStateHolder();

	/**
	 * The HSL palette EntryCache.initColorTables builds beside ColorTables.palette, with blue in
	 * the high byte and red in the low byte (the byte order the hardware toolkits upload).
	 */
	static int[] paletteAlt;
}
