/*
 * Runs an in-client debug console: a 350-pixel panel with a 500-line scrollback of timestamped
 * output, an editable input line with a caret and command history, and a table of named commands
 * that map to numbered debug actions. Output enters through printLine, which shifts older lines
 * down and can also copy each one to a log stream; the draw methods then paint the newest lines at
 * the bottom, just above the input row. Each update pass steps the fade, resumes any paused
 * startup script, applies scrolling and consumes the queued key events, either editing inputText
 * and cursorPos or handing the input to LoginHandler.submitChatInput. Startup arguments and
 * multi-line pastes run as scripts whose "pause" entries defer the remaining lines until a stored
 * deadline. The class also holds several script-stack helpers that pop from and push to an
 * interpreter's int stack in place.
 */
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.Date;

public class DebugConsole {

	/** An archive opened in the definitions loading stage. */
	static CacheIndex debugConsoleIndex;
	// Integer fields hold values scaled by fixed multipliers; every access applies the matching factor.
	static String[] lines;

	/**
	 * Height reserved for the input row below the scrollback, taken from the font padding in
	 * initLayout. The draw methods put the separator at 350 minus this value and stack the output
	 * lines above it.
	 */
	static int lineAscent;

	/**
	 * How many lines the view is scrolled back from the newest one; zero keeps the newest line at
	 * the bottom. updateConsole keeps it at zero or above, and printLine raises it while it is
	 * nonzero so a scrolled view stays on the same text.
	 */
	static int scrollOffset = 0;

	/**
	 * Number of filled scrollback lines. printLine stops raising it at lines.length - 1, so with
	 * 500 slots it tops out at 499.
	 */
	static int lineCount = 0;

	/**
	 * Index of the next startup-script entry to run, or the scaled form of -1 when no script is
	 * waiting. The pause code stores -1919245179 times the index, and -1919245179 * -1 =
	 * 1919245179, so this start value means -1; updateConsole writes it back when a script
	 * finishes.
	 */
	static int pauseScriptIndex = 1919245179;

	static String inputText = "";

	/**
	 * Which earlier command the input shows, counting echoed "--> " lines from the newest. Zero
	 * means the input is not taken from history, and selectHistoryLine then clears the input.
	 */
	static int historyIndex = 0;

	/**
	 * Caret position as a character index into inputText, from 0 to its length; every key handler
	 * that moves the caret or deletes text checks these limits first.
	 */
	static int cursorPos = 0;

	static final int consoleHeight = 350;

	static boolean consoleOpen = false;

	/**
	 * Background alpha. The draw methods shift its value into the top byte of the 0x332277 panel
	 * colour, so zero leaves that byte clear. Opening the console resets it to zero, and each
	 * update steps it while its value is below 102.
	 */
	static int fadeAlpha = 0;

	/**
	 * Punctuation accepted as typed input besides alphanumerics: backslash, slash, period, colon,
	 * comma, space, underscore, hyphen, plus, square brackets, tilde and at sign. The key handler
	 * ignores any other character.
	 */
	static final String ALLOWED_CHARS = "\\/.:, _-+[]~@";

	static final String SUCCESS = "Success";

	static final String FAILURE = "Failure";

	public static CacheIndex cacheIndex;

	static int spareCounter;

	/**
	 * True unless ScriptOpcodes.isSpecialOp accepts the client's current game state.
	 */
	static boolean isClientIdle() {
		return !ScriptOpcodes.isSpecialOp(client.gameState * 1881519639, 1499988871);
	}

	/**
	 * Paints the panel: a translucent background, a scroll thumb, the visible output lines, the
	 * input prompt and a blinking caret. It reads FileUtils.counterA as the pixel height of one
	 * output row and needs all three text renderers, so it cannot run after clearCaches until they
	 * are set again.
	 */
	static void drawConsole(GraphicsContext state) {
		state.setClip(0, 0, 759890095 * CanvasWidth.width, 350);
		state.fillRect(0, 0, CanvasWidth.width * 759890095, 350, fadeAlpha * -215947015 << 24 | 0x332277, 1);
		// Despite its name this is the number of rows that fit: with a 14-pixel row, 350 / 14 =
		// 25.
		int lineHeight = 350 / (FileUtils.counterA * 1807086839);
		if (lineCount * 1556201815 > 0) {
			// Track height for the thumb. With a 14-pixel row and 100 lines: track = 346 - 14 - 4
			// = 328 and thumb = 328 * 25 / (25 + 99) = 66. At scroll 0 the top is 4 + 99 * (328 -
			// 66) / 99 = 266, so the thumb sits at the bottom beside the newest text and rises to
			// 4 at the oldest.
			int trackArea = 346 - 1807086839 * FileUtils.counterA - 4;
			int thumbHeight = trackArea * lineHeight / (lineHeight + 1556201815 * lineCount - 1);
			int thumbY = 4;
			// With a single line the divisor lineCount - 1 would be zero, so the thumb stays at
			// its top position of 4.
			if (lineCount * 1556201815 > 1) {
				thumbY += (lineCount * 1556201815 - 1 - -1594987315 * scrollOffset) * (trackArea - thumbHeight)
						/ (1556201815 * lineCount - 1);
			}
			state.fillRect(CanvasWidth.width * 759890095 - 16, thumbY, 12, thumbHeight, -215947015 * fadeAlpha << 24 | 0x332277, 2);

			// Visits at most one screen of lines, starting at the scroll offset and never going
			// past the filled count. line - scrollOffset is the row number counted up from the
			// input area, so the first visible line is drawn lowest.
			for (int line = -1594987315 * scrollOffset; line < -1594987315 * scrollOffset + lineHeight
					&& line < lineCount * 1556201815; line++) {
				// A '\b' in a line splits it into equal-width columns across the panel, less 8
				// pixels of left margin and 16 for the scroll bar. On a 765-pixel canvas with
				// three parts, each column is (765 - 24) / 3 = 247 wide and starts at x = 8, 255
				// and 502. Each part is clipped to its own column so long text does not run into
				// the next one.
				String[] wrapped = StringUtils.split(lines[line], '\b', -613540306);
				int colWidth = (759890095 * CanvasWidth.width - 8 - 16) / wrapped.length;
				for (int part = 0; part < wrapped.length; part++) {
					int x = colWidth * part + 8;
					state.setClip(x, 0, x + colWidth - 8, 350);
					RegionTools.textRenderer.draw(TextSanitizer.sanitize(wrapped[part], (byte) 4), x, 350 - lineAscent * 79470913 - 2 - -1710708437 * WidgetSender.font.paddingBottom - FileUtils.counterA * 1807086839 * (line - -1594987315 * scrollOffset), -1, -16777216, 
							(short)- 15157);
				}
			}
		}

		MinimapRenderer.textRenderer.draw("751 1", CanvasWidth.width * 759890095 - 25, 330, -1, -16777216, -1073750198);
		state.setClip(0, 0, CanvasWidth.width * 759890095, 350);
		// Draws at y = 350 - lineAscent across the whole width, after restoring the full-width
		// clip that the column loop narrowed.
		state.fillQuad(0, 350 - 79470913 * lineAscent, 759890095 * CanvasWidth.width, -1, 2041386110);

		ObjectDefinitionLoader.textRenderer.draw(new StringBuilder("--> ")
				.append(TextSanitizer.sanitize(inputText, (byte) 4)).toString(),
				10, 350 - -1710708437 * RenderBenchmark.font.paddingBottom - 1, -1, -16777216, (short)- 7171);

		// The caret is drawn only while StateReset.resetFlag is set. It blinks on a 30-cycle
		// period: white when gameCycle % 30 is 16 to 29 and the value -1 otherwise. Its x is 10
		// plus the width of the prompt and the sanitized input up to cursorPos.
		if (StateReset.resetFlag) {
			int cursorColor = -1;
			if (client.gameCycle * -1255739433 % 30 > 15) {
				cursorColor = 16777215;
			}
			state.drawSpan(10 + RenderBenchmark.font.getStringWidth(
					new StringBuilder("--> ").append(TextSanitizer.sanitize(inputText, (byte) 4)
							.substring(0, cursorPos * -1117729919)).toString(),
					-1504272701),
					350 - RenderBenchmark.font.paddingBottom * -1710708437 - 11, 12, cursorColor, (byte) 10);
		}

		state.resetClip();
		Base64Util.doNothing(1885977284);

	}

	/**
	 * Branches on the scene node's mode. In mode 1 it sends an ACTION packet through the event
	 * sender and leaves the connection alone; in any other mode it resets the connection and
	 * clears the cached model directly.
	 */
	static void returnToLoginScreen() {
		if (SceneLocator.sceneNode.modeControl.getMode(-891816212) == 1) {
			EventDispatcher.sender.send(new PacketWriter(EventType.ACTION, null), 2145718971);
		} else {
			client.connection.reset(-2053612569);
			EntityDefinition2.clearCachedModel((short)- 6835);
		}
	}

	/**
	 * Opens only when TerrainScene.isClientIdle agrees. If the scrollback has never been allocated
	 * it first runs PathFinder.initState. Resetting the alpha restarts the fade from zero, and a
	 * zero stays zero under any scale factor.
	 */
	static void openConsole() {
		if (TerrainScene.isClientIdle(1227011620)) {
			if (lines == null) {
				PathFinder.initState(-916306818);
			}
			consoleOpen = true;
			fadeAlpha = 0;
		}
	}

	/**
	 * Paints the console with the same steps as drawConsole; only the trailing tag arguments
	 * passed to the helpers differ.
	 */
	static void drawConsoleVariant(GraphicsContext state) {
		state.setClip(0, 0, 759890095 * CanvasWidth.width, 350);
		state.fillRect(0, 0, CanvasWidth.width * 759890095, 350, fadeAlpha * -215947015 << 24 | 0x332277, 1);
		int lineHeight = 350 / (FileUtils.counterA * 1807086839);
		if (lineCount * 1556201815 > 0) {
			int trackArea = 346 - 1807086839 * FileUtils.counterA - 4;
			int thumbHeight = trackArea * lineHeight / (lineHeight + 1556201815 * lineCount - 1);
			int thumbY = 4;
			if (lineCount * 1556201815 > 1) {
				thumbY += (lineCount * 1556201815 - 1 - -1594987315 * scrollOffset) * (trackArea - thumbHeight)
						/ (1556201815 * lineCount - 1);
			}
			state.fillRect(CanvasWidth.width * 759890095 - 16, thumbY, 12, thumbHeight, -215947015 * fadeAlpha << 24 | 0x332277, 2);

			for (int line = -1594987315 * scrollOffset; line < -1594987315 * scrollOffset + lineHeight
					&& line < lineCount * 1556201815; line++) {
				String[] wrapped = StringUtils.split(lines[line], '\b', -1899916072);
				int colWidth = (759890095 * CanvasWidth.width - 8 - 16) / wrapped.length;
				for (int part = 0; part < wrapped.length; part++) {
					int x = colWidth * part + 8;
					state.setClip(x, 0, x + colWidth - 8, 350);
					RegionTools.textRenderer.draw(TextSanitizer.sanitize(wrapped[part], (byte) 4), x, 350 - lineAscent * 79470913 - 2 - -1710708437 * WidgetSender.font.paddingBottom - FileUtils.counterA * 1807086839 * (line - -1594987315 * scrollOffset), -1, -16777216, 
							(short)- 19216);
				}
			}
		}

		MinimapRenderer.textRenderer.draw("751 1", CanvasWidth.width * 759890095 - 25, 330, -1, -16777216, -965110176);
		state.setClip(0, 0, CanvasWidth.width * 759890095, 350);
		state.fillQuad(0, 350 - 79470913 * lineAscent, 759890095 * CanvasWidth.width, -1, 1119468057);

		ObjectDefinitionLoader.textRenderer.draw(new StringBuilder("--> ")
				.append(TextSanitizer.sanitize(inputText, (byte) 4)).toString(),
				10, 350 - -1710708437 * RenderBenchmark.font.paddingBottom - 1, -1, -16777216, (short)- 1624);

		if (StateReset.resetFlag) {
			int cursorColor = -1;
			if (client.gameCycle * -1255739433 % 30 > 15) {
				cursorColor = 16777215;
			}
			state.drawSpan(10 + RenderBenchmark.font.getStringWidth(
					new StringBuilder("--> ").append(TextSanitizer.sanitize(inputText, (byte) 4)
							.substring(0, cursorPos * -1117729919)).toString(),
					-502367152),
					350 - RenderBenchmark.font.paddingBottom * -1710708437 - 11, 12, cursorColor, (byte) 62);
		}

		state.resetClip();
		Base64Util.doNothing(1637082946);

	}

	/**
	 * Derives the input-row height and the output-row height (FileUtils.counterA) from the two
	 * fonts' padding, allocates the 500-line scrollback and logs the localized prefixA message. It
	 * must run before any drawing, because the draw methods divide by the row height and index
	 * into lines.
	 */
	static void initLayout() {
		lineAscent = 1886225259 * RenderBenchmark.font.paddingBottom
				+ -264816513 * RenderBenchmark.font.paddingTop + 1874976130;
		FileUtils.counterA = 1233787278 + 1739843065 * WidgetSender.font.paddingTop
				+ -557808531 * WidgetSender.font.paddingBottom;
		// Each slot starts as an empty string rather than null, because the history search calls
		// methods on the entries directly; the clipboard copy skips empty slots.
		lines = new String[500];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = "";
		}

		ScriptState.logMessage(ChatPrefixes.prefixA.getText(BitReverser.language,
				(byte) -121), 2117640607);
	}

	/**
	 * Marks the console closed and resets the shared flag array. It does not clear inputText or
	 * the scrollback, so both are still there when the console reopens.
	 */
	static void closeConsole() {
		consoleOpen = false;
		FlagArrays.resetFlagArray(1961874170);
	}

	/**
	 * Same steps as closeConsole, with a different tag argument.
	 */
	static void closeConsoleAlt() {
		consoleOpen = false;
		FlagArrays.resetFlagArray(268743728);
	}

	/**
	 * Closes the output log and ignores a failing close. It always clears the field so that
	 * printLine stops writing to it; with no stream open it just leaves the field null.
	 */
	static void closeLogStream() {
		if (RenderFactory2.logStream != null) {
			try {
				RenderFactory2.logStream.close();
			} catch (IOException e) {
			}
		}

		RenderFactory2.logStream = null;
	}

	/**
	 * Same steps as closeLogStream.
	 */
	static void closeLogStreamAlt() {
		if (RenderFactory2.logStream != null) {
			try {
				RenderFactory2.logStream.close();
			} catch (IOException e) {
			}
		}

		RenderFactory2.logStream = null;
	}

	/**
	 * Same gate and lazy setup as openConsole.
	 */
	static void openConsoleAlt() {
		if (TerrainScene.isClientIdle(2045161067)) {
			if (lines == null) {
				PathFinder.initState(116183336);
			}
			consoleOpen = true;
			fadeAlpha = 0;
		}
	}

	/**
	 * Reports the flag that the open methods set and the close methods clear.
	 */
	static boolean isConsoleOpen() {
		return consoleOpen;
	}

	static boolean isConsoleOpenAlt() {
		return consoleOpen;
	}

	static boolean isConsoleOpenSecond() {
		return consoleOpen;
	}

	/**
	 * Feeds a batch of lines to the console. With two or more entries, each entry is put in
	 * inputText and submitted in order until a "pause" entry stops the loop. That entry saves the
	 * array and the next index and sets a deadline that updateConsole waits for. With one entry
	 * the text is added to the input instead and the caret moves right by its length, so a
	 * one-line paste lands in the input rather than running.
	 */
	static void handleStartupArgs(String[] args) {
		if (args.length > 1) {
			for (int i = 0; i < args.length; i++) {
				// A "pause<n>" entry defers the remaining commands by n seconds.
				if (args[i].startsWith("pause")) {
					int seconds = 5;
					try {
						// The count is read from the seventh character on, so "pause 10" waits 10
						// seconds. A bare "pause" makes substring throw, and the catch leaves the
						// default of 5.
						seconds = Integer.parseInt(args[i].substring(6));
					} catch (Exception e) {
					}
					ScriptState.logMessage(
							new StringBuilder("Pausing for ").append(seconds).append(" seconds...").toString(), 2035658662);
					KindFlag.scriptLines = args;
					pauseScriptIndex = -1919245179 * (i + 1);
					// The deadline is the current adjusted time plus the delay in milliseconds,
					// stored scaled; with seconds = 10 it is now + 10000.
					WidgetNode.pauseUntil = (LoadMode.getAdjustedTime(1874074305) + 1000 * seconds) * 4896234892444406177L;
					return;
				}
				DebugConsole.inputText = args[i];
				LoginHandler.submitChatInput(false, (byte) 5);
			}
		} else {
			// The single entry goes on the end of the text, not at the caret.
			String previous = DebugConsole.inputText;
			DebugConsole.inputText = new StringBuilder(String.valueOf(previous)).append(args[0]).toString();
			cursorPos += args[0].length() * 327382145;
		}

	}

	static void noOp() {
	}

	/**
	 * One update pass: it steps the fade, resumes a paused script once its deadline has passed,
	 * applies pending scroll and then consumes the queued key events. Clearing the key-event count
	 * at the end means these handlers see each event only once.
	 */
	static void updateConsole() {
		// Steps the alpha on each update while its value is below 102; once it reaches that value
		// the background keeps that opacity.
		if (-215947015 * fadeAlpha < 102) {
			fadeAlpha -= 166979658;
		}
		// Resumes only when a script is waiting and its deadline has passed. The loop picks up at
		// the saved index and either reaches the end, which resets the index to idle, or meets
		// another pause and returns with a new deadline.
		if (-2042383283 * pauseScriptIndex != -1
				&& WidgetNode.pauseUntil * 5110598017788318305L < LoadMode.getAdjustedTime(-113187914)) {
			for (int i = pauseScriptIndex * -2042383283; i < KindFlag.scriptLines.length; i++) {
				if (KindFlag.scriptLines[i].startsWith("pause")) {
					int seconds = 5;
					try {
						seconds = Integer.parseInt(KindFlag.scriptLines[i].substring(6));
					} catch (Exception e) {
					}
					ScriptState.logMessage(
							new StringBuilder("Pausing for ").append(seconds).append(" seconds...").toString(), 1757200433);
					pauseScriptIndex = (i + 1) * -1919245179;
					WidgetNode.pauseUntil = (LoadMode.getAdjustedTime(-13465006) + 1000 * seconds) * 4896234892444406177L;
					return;
				}
				inputText = KindFlag.scriptLines[i];
				LoginHandler.submitChatInput(false, (byte) 5);
			}
			pauseScriptIndex = 1919245179;
		}

		// Scroll input is applied only while client.planeShift is nonzero, and the delta is then
		// consumed so it is not applied twice. An offset at or past the line count is reset from
		// the count, and a negative offset becomes zero.
		if (-1957117007 * client.planeShift != 0) {
			scrollOffset -= -2009465783 * client.scrollDelta;
			if (-1594987315 * scrollOffset >= lineCount * 1556201815) {
				scrollOffset = lineCount * -243636557 - 1555521541;
			}
			if (scrollOffset * -1594987315 < 0) {
				scrollOffset = 0;
			}
			client.scrollDelta = 0;
		}

		// Events are handled in queue order, each against the text and caret left by the one
		// before. For example, typing 'a' and then 'b' at caret 0 of "xy" gives "abxy" with the
		// caret at 2.
		for (int i = 0; i < 398357655 * client.keyEventCount; i++) {
			KeyInputEvent event = client.keyEvents[i];
			int keyCode = event.getKeyCode(1680273665);
			char keyChar = event.getChar((byte) 36);
			int modifiers = event.getModifiers(1280025847);
			// Code 84 submits the input without the flag, and it sits outside the else-if chain,
			// so the same event is still tested by the character branch at the bottom. Code 80
			// submits with the flag set.
			if (keyCode == 84) {
				LoginHandler.submitChatInput(false, (byte) 5);
			}

			if (80 == keyCode) {
				LoginHandler.submitChatInput(true, (byte) 5);
			} else if (66 == keyCode && (modifiers & 4) != 0) {
				if (SmoothingType.clipboard != null) {
					String text = "";
					for (int k = lines.length - 1; k >= 0; k--) {
						if (lines[k] != null && lines[k].length() > 0) {
							text = new StringBuilder(String.valueOf(text)).append(lines[k]).append('\n')
									.toString();
						}
					}

					SmoothingType.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (keyCode == 67 && (modifiers & 4) != 0) {
				if (SmoothingType.clipboard != null) {
					try {
						Transferable transferable = SmoothingType.clipboard.getContents(null);
						if (transferable != null) {
							String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (data != null) {
								String[] parts = StringUtils.split(data, '\n', -1176102547);

								handleStartupArgs(parts);
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == 85 && -1117729919 * cursorPos > 0) {
				// Code 85 removes the character before the caret and moves the caret back: "tile"
				// with the caret at 2 becomes "tle" with the caret at 1.
				inputText = new StringBuilder(
						String.valueOf(inputText.substring(0, -1117729919 * cursorPos - 1)))
								.append(inputText.substring(cursorPos * -1117729919)).toString();
				cursorPos -= 327382145;
			} else if (101 == keyCode && -1117729919 * cursorPos < inputText.length()) {
				// Code 101 removes the character at the caret and leaves the caret where it is:
				// "tile" at 2 becomes "tie".
				inputText = new StringBuilder(
						String.valueOf(inputText.substring(0, cursorPos * -1117729919)))
								.append(inputText.substring(1 + cursorPos * -1117729919)).toString();
			} else if (keyCode == 96 && -1117729919 * cursorPos > 0) {
				// Codes 96 and 97 move the caret one character left or right, never past either
				// end; codes 102 and 103 jump to the start or the end.
				cursorPos -= 327382145;
			} else if (97 == keyCode && cursorPos * -1117729919 < inputText.length()) {
				cursorPos += 327382145;
			} else if (keyCode == 102) {
				cursorPos = 0;
			} else if (keyCode == 103) {
				cursorPos = inputText.length() * 327382145;
			} else if (104 == keyCode && historyIndex * -25626609 < lines.length) {
				// Codes 104 and 105 step the history index in opposite directions: 104 only while
				// the index is below the scrollback size and 105 only while it is above zero.
				// After TileDescriptor.updateChatFilter runs, the caret goes to the end of the
				// current input.
				historyIndex -= 1540426001;
				TileDescriptor.updateChatFilter(2089678269);
				cursorPos = inputText.length() * 327382145;
			} else if (105 == keyCode && -25626609 * historyIndex > 0) {
				historyIndex -= -1540426001;
				TileDescriptor.updateChatFilter(1627572993);
				cursorPos = inputText.length() * 327382145;
			} else if (TextInputHandler.isAlphanumeric(keyChar, (byte) 0)
					|| ALLOWED_CHARS.indexOf(keyChar) != -1) {
				// Any other event whose char is alphanumeric or in ALLOWED_CHARS is inserted at
				// the caret, and the caret moves past it: 'x' typed at caret 1 of "ab" gives "axb"
				// with the caret at 2.
				inputText = new StringBuilder(
						String.valueOf(inputText.substring(0, cursorPos * -1117729919)))
								.append(client.keyEvents[i].getChar((byte) 58))
								.append(inputText.substring(cursorPos * -1117729919)).toString();
				cursorPos += 327382145;
			}
		}

		// Clearing the count and the marker empties the key queue, so these events are not handled
		// again.
		client.keyEventCount = 0;
		client.keyEventMarker = 0;
		FlagArrays.resetFlagArray(-1329251138);

	}

	/**
	 * Loads a history entry into the input. It counts scrollback lines that contain "--> ", from
	 * newest to oldest, and copies the one numbered historyIndex, starting two characters after
	 * its first '>'. With historyIndex 1 and a newest echo of "12:03:45: --> tile", the input
	 * becomes "tile". If there are fewer echoes the input is left unchanged, and an index of zero
	 * clears it.
	 */
	static void selectHistoryLine() {
		if (historyIndex * -25626609 > 0) {
			int count = 0;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].indexOf("--> ") != -1) {
					count++;
					if (count == historyIndex * -25626609) {
						inputText = lines[i].substring(lines[i].indexOf(62) + 2);
						return;
					}
				}
			}
		} else {
			inputText = "";
		}
	}

	/**
	 * Same lookup as selectHistoryLine.
	 */
	static void selectHistoryLineAlt() {
		if (historyIndex * -25626609 > 0) {
			int count = 0;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].indexOf("--> ") != -1) {
					count++;
					if (count == historyIndex * -25626609) {
						inputText = lines[i].substring(lines[i].indexOf(62) + 2);
						return;
					}
				}
			}
		} else {
			inputText = "";
		}
	}

	/**
	 * Same lookup as selectHistoryLine.
	 */
	static void selectHistoryLineSecond() {
		if (historyIndex * -25626609 > 0) {
			int count = 0;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].indexOf("--> ") != -1) {
					count++;
					if (count == historyIndex * -25626609) {
						inputText = lines[i].substring(lines[i].indexOf(62) + 2);
						return;
					}
				}
			}
		} else {
			inputText = "";
		}
	}

	/**
	 * Replaces the input and puts the caret after its last character; passing null fails at
	 * length().
	 */
	public static void setInputText(String text) {
		inputText = text;
		cursorPos = inputText.length() * 327382145;
	}

	static void openConsoleSecond() {
		if (TerrainScene.isClientIdle(932467030)) {
			if (lines == null) {
				PathFinder.initState(-1562649877);
			}
			consoleOpen = true;
			fadeAlpha = 0;
		}
	}

	/**
	 * Same as setInputText.
	 */
	public static void setInputTextAlt(String text) {
		inputText = text;
		cursorPos = inputText.length() * 327382145;
	}

	/**
	 * Adds text to the scrollback. Each newline-separated piece becomes its own entry with an
	 * HH:MM:SS prefix and is pushed in at index 0, so the last piece ends up newest. When a log
	 * stream is open, each entry is also written to it with a trailing newline, and write errors
	 * are ignored.
	 */
	public static void printLine(String text) {
		if (lines == null) {
			PathFinder.initState(-223772979);
		}

		client.calendar.setTime(new Date(LoadMode.getAdjustedTime(-1248374260)));
		// Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, read from the adjusted
		// client time rather than the system clock.
		int hour = client.calendar.get(11);
		int minute = client.calendar.get(12);
		int second = client.calendar.get(13);
		// Each field is written as its tens and units digits, which pads it to two places: 9:05:07
		// becomes "09:05:07".
		String timestamp = new StringBuilder(String.valueOf(Integer.toString(hour / 10))).append(hour % 10).append(":").append(minute / 10)
				.append(minute % 10).append(":").append(second / 10).append(second % 10).toString();

		String[] split = StringUtils.split(text, '\n', -1448911081);
		for (int i = 0; i < split.length; i++) {
			// Shifts every filled entry down one slot before slot 0 is written. Once the count has
			// reached 499, the shift overwrites slot 499 each time, so the oldest line is dropped.
			for (int j = 1556201815 * lineCount; j > 0; j--) {
				lines[j] = lines[j - 1];
			}

			lines[0] = new StringBuilder(String.valueOf(timestamp)).append(": ").append(split[i]).toString();
			if (RenderFactory2.logStream != null) {
				try {
					RenderFactory2.logStream
							.write(TextEncoder.encode(new StringBuilder(String.valueOf(lines[0])).append("\n").toString(), (byte) -61));
				} catch (IOException e) {
				}
			}

			// The count grows only until lines.length - 1. While the view is scrolled back, the
			// offset grows with it so the same lines stay on screen.
			if (lineCount * 1556201815 < lines.length - 1) {
				lineCount += 1069464167;
				if (-1594987315 * scrollOffset > 0) {
					scrollOffset += 1555521541;
				}
			}
		}

	}

	/**
	 * Same painting steps as drawConsole, with different tag arguments.
	 */
	static void drawConsoleAlternate(GraphicsContext state) {
		state.setClip(0, 0, 759890095 * CanvasWidth.width, 350);
		state.fillRect(0, 0, CanvasWidth.width * 759890095, 350, fadeAlpha * -215947015 << 24 | 0x332277, 1);
		int lineHeight = 350 / (FileUtils.counterA * 1807086839);
		if (lineCount * 1556201815 > 0) {
			int trackArea = 346 - 1807086839 * FileUtils.counterA - 4;
			int thumbHeight = trackArea * lineHeight / (lineHeight + 1556201815 * lineCount - 1);
			int thumbY = 4;
			if (lineCount * 1556201815 > 1) {
				thumbY += (lineCount * 1556201815 - 1 - -1594987315 * scrollOffset) * (trackArea - thumbHeight)
						/ (1556201815 * lineCount - 1);
			}
			state.fillRect(CanvasWidth.width * 759890095 - 16, thumbY, 12, thumbHeight, -215947015 * fadeAlpha << 24 | 0x332277, 2);

			for (int line = -1594987315 * scrollOffset; line < -1594987315 * scrollOffset + lineHeight
					&& line < lineCount * 1556201815; line++) {
				String[] wrapped = StringUtils.split(lines[line], '\b', -1056262583);
				int colWidth = (759890095 * CanvasWidth.width - 8 - 16) / wrapped.length;
				for (int part = 0; part < wrapped.length; part++) {
					int x = colWidth * part + 8;
					state.setClip(x, 0, x + colWidth - 8, 350);
					RegionTools.textRenderer.draw(TextSanitizer.sanitize(wrapped[part], (byte) 4), x, 350 - lineAscent * 79470913 - 2 - -1710708437 * WidgetSender.font.paddingBottom - FileUtils.counterA * 1807086839 * (line - -1594987315 * scrollOffset), -1, -16777216, 
							(short)- 27374);
				}
			}
		}

		MinimapRenderer.textRenderer.draw("751 1", CanvasWidth.width * 759890095 - 25, 330, -1, -16777216, -1405889496);
		state.setClip(0, 0, CanvasWidth.width * 759890095, 350);
		state.fillQuad(0, 350 - 79470913 * lineAscent, 759890095 * CanvasWidth.width, -1, -883636302);

		ObjectDefinitionLoader.textRenderer.draw(new StringBuilder("--> ")
				.append(TextSanitizer.sanitize(inputText, (byte) 4)).toString(),
				10, 350 - -1710708437 * RenderBenchmark.font.paddingBottom - 1, -1, -16777216, (short)- 2529);

		if (StateReset.resetFlag) {
			int cursorColor = -1;
			if (client.gameCycle * -1255739433 % 30 > 15) {
				cursorColor = 16777215;
			}
			state.drawSpan(10 + RenderBenchmark.font.getStringWidth(
					new StringBuilder("--> ").append(TextSanitizer.sanitize(inputText, (byte) 4)
							.substring(0, cursorPos * -1117729919)).toString(),
					-1050025106),
					350 - RenderBenchmark.font.paddingBottom * -1710708437 - 11, 12, cursorColor, (byte) 85);
		}

		state.resetClip();
		Base64Util.doNothing(1806650465);

	}

	/**
	 * Same steps as closeLogStream.
	 */
	static void closeLogStreamSecond() {
		if (RenderFactory2.logStream != null) {
			try {
				RenderFactory2.logStream.close();
			} catch (IOException e) {
			}
		}

		RenderFactory2.logStream = null;
	}

	/**
	 * Same update pass as updateConsole, with different tag arguments.
	 */
	static void updateConsoleAlt() {
		if (-215947015 * fadeAlpha < 102) {
			fadeAlpha -= 166979658;
		}
		if (-2042383283 * pauseScriptIndex != -1
				&& WidgetNode.pauseUntil * 5110598017788318305L < LoadMode.getAdjustedTime(358544503)) {
			for (int i = pauseScriptIndex * -2042383283; i < KindFlag.scriptLines.length; i++) {
				if (KindFlag.scriptLines[i].startsWith("pause")) {
					int seconds = 5;
					try {
						seconds = Integer.parseInt(KindFlag.scriptLines[i].substring(6));
					} catch (Exception e) {
					}
					ScriptState.logMessage(
							new StringBuilder("Pausing for ").append(seconds).append(" seconds...").toString(), 2125058211);
					pauseScriptIndex = (i + 1) * -1919245179;
					WidgetNode.pauseUntil = (LoadMode.getAdjustedTime(65662687) + 1000 * seconds) * 4896234892444406177L;
					return;
				}
				inputText = KindFlag.scriptLines[i];
				LoginHandler.submitChatInput(false, (byte) 5);
			}
			pauseScriptIndex = 1919245179;
		}

		if (-1957117007 * client.planeShift != 0) {
			scrollOffset -= -2009465783 * client.scrollDelta;
			if (-1594987315 * scrollOffset >= lineCount * 1556201815) {
				scrollOffset = lineCount * -243636557 - 1555521541;
			}
			if (scrollOffset * -1594987315 < 0) {
				scrollOffset = 0;
			}
			client.scrollDelta = 0;
		}

		for (int i = 0; i < 398357655 * client.keyEventCount; i++) {
			KeyInputEvent event = client.keyEvents[i];
			int keyCode = event.getKeyCode(-543835098);
			char keyChar = event.getChar((byte) 13);
			int modifiers = event.getModifiers(727140870);
			if (keyCode == 84) {
				LoginHandler.submitChatInput(false, (byte) 5);
			}

			if (80 == keyCode) {
				LoginHandler.submitChatInput(true, (byte) 5);
			} else if (66 == keyCode && (modifiers & 4) != 0) {
				if (SmoothingType.clipboard != null) {
					String text = "";
					for (int k = lines.length - 1; k >= 0; k--) {
						if (lines[k] != null && lines[k].length() > 0) {
							text = new StringBuilder(String.valueOf(text)).append(lines[k]).append('\n')
									.toString();
						}
					}

					SmoothingType.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (keyCode == 67 && (modifiers & 4) != 0) {
				if (SmoothingType.clipboard != null) {
					try {
						Transferable transferable = SmoothingType.clipboard.getContents(null);
						if (transferable != null) {
							String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
							if (data != null) {
								String[] parts = StringUtils.split(data, '\n', -248351260);

								handleStartupArgs(parts);
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == 85 && -1117729919 * cursorPos > 0) {
				inputText = new StringBuilder(
						String.valueOf(inputText.substring(0, -1117729919 * cursorPos - 1)))
								.append(inputText.substring(cursorPos * -1117729919)).toString();
				cursorPos -= 327382145;
			} else if (101 == keyCode && -1117729919 * cursorPos < inputText.length()) {
				inputText = new StringBuilder(
						String.valueOf(inputText.substring(0, cursorPos * -1117729919)))
								.append(inputText.substring(1 + cursorPos * -1117729919)).toString();
			} else if (keyCode == 96 && -1117729919 * cursorPos > 0) {
				cursorPos -= 327382145;
			} else if (97 == keyCode && cursorPos * -1117729919 < inputText.length()) {
				cursorPos += 327382145;
			} else if (keyCode == 102) {
				cursorPos = 0;
			} else if (keyCode == 103) {
				cursorPos = inputText.length() * 327382145;
			} else if (104 == keyCode && historyIndex * -25626609 < lines.length) {
				historyIndex -= 1540426001;
				TileDescriptor.updateChatFilter(1526836599);
				cursorPos = inputText.length() * 327382145;
			} else if (105 == keyCode && -25626609 * historyIndex > 0) {
				historyIndex -= -1540426001;
				TileDescriptor.updateChatFilter(2047932294);
				cursorPos = inputText.length() * 327382145;
			} else if (TextInputHandler.isAlphanumeric(keyChar, (byte) 0)
					|| ALLOWED_CHARS.indexOf(keyChar) != -1) {
				inputText = new StringBuilder(
						String.valueOf(inputText.substring(0, cursorPos * -1117729919)))
								.append(client.keyEvents[i].getChar((byte) -32))
								.append(inputText.substring(cursorPos * -1117729919)).toString();
				cursorPos += 327382145;
			}
		}

		client.keyEventCount = 0;
		client.keyEventMarker = 0;
		FlagArrays.resetFlagArray(-1428381784);

	}

	static void noOpAlt() {
	}

	/**
	 * Same as setInputText.
	 */
	public static void setInputTextSecond(String text) {
		inputText = text;
		cursorPos = inputText.length() * 327382145;
	}

	static void noOpSecond() {
	}

	// Runs a numbered debug command; failures are reported to the console.
	static void runDebugCommand(int code) {
		// Codes 21 and 4 throw before the try, and as Errors they would not be caught by its
		// Exception handler anyway, so both reach the caller.
		if (code == 21) {
			throw new Error();
		} else if (code == 4) {
			throw new OutOfMemoryError();
		} else {
			try {
				if (code == 23) {
					ClientLifecycle.shutdown(-1253773661);
					return;
				}

				if (25 == code) {
					ScriptState.logMessage(new StringBuilder()
							.append(GameEngine.fps * 1224483541).toString(), 2108063361);
					return;
				}

				// Code 15 flips occlusion culling on the active scene, and a second call restores
				// it.
				if (15 == code) {
					OcclusionCuller occlusion = client.activeRegion.getScene(-2045526760).occlusion;
					occlusion.enabled = !occlusion.enabled;
					return;
				}

				if (28 == code) {
					client.frozen = true;
					return;
				}

				if (code == 26) {
					client.frozen = false;
					return;
				}

				if (code == 22) {
					client.connection.flush((byte)- 86);
					return;
				}

				// Code 17 resets the caches, asks the collector to run ten times and logs used
				// heap in KiB as (total - free) / 1024; 256 MiB total with 56 MiB free logs
				// 204800.
				if (code == 17) {
					MenuActionDispatcher.resetAllCaches(1656776047);
					for (int i = 0; i < 10; i++) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ScriptState.logMessage(new StringBuilder().append(memoryKb).toString(), 1812868236);
					return;
				}

				// Code 19 measures twice: once after the cache reset, and again after
				// EntityDefinition2.resetLoadedState and a second reset. The gap between the two
				// logged numbers is what the extra reset freed.
				if (code == 19) {
					MenuActionDispatcher.resetAllCaches(2000515869);

					for (int i = 0; i < 10; i++) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ScriptState.logMessage(new StringBuilder().append(memoryKb).toString(), 1805562015);
					EntityDefinition2.resetLoadedState(-371529597);
					MenuActionDispatcher.resetAllCaches(1907861972);
					for (int j = 0; j < 10; j++) {
						System.gc();
					}

					memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					ScriptState.logMessage(new StringBuilder().append(memoryKb).toString(), 1811864230);
					return;
				}

				// Code 7 reports the data store's readiness using the same texts as SUCCESS and
				// FAILURE.
				if (7 == code) {
					ScriptState.logMessage(
							DataSectorStore.store.isReady((byte) 16) ? "Success" : "Failure", 1916802546);
					return;
				}

				if (code == 8) {
					CacheListHolder.pendingList.clear((byte) 31);
					return;
				}

				if (code == 24) {
					ArchiveGroupLoader.queue.flushQueue((byte) 87);
					return;
				}

				if (code == 6) {
					ArchiveGroupLoader.queue.reset(-1880049290);
					return;
				}

				// Codes 14 and 20 move the canvas to 50,50 and back to the position stored in
				// GameEngine.
				if (14 == code) {
					SceneSpot.canvas.setLocation(50, 50);
					return;
				}

				if (20 == code) {
					SceneSpot.canvas.setLocation(1402293235 * GameEngine.canvasX, GameEngine.canvasY * -1285172503);
					return;
				}

				if (code == 27) {
					CollisionUtil2.handleMenuAction(-1227901397);
					return;
				}

				// Code 5 stamps the connection with the current adjusted time and marks it for
				// closing, then runs the same menu action as code 27.
				if (code == 5) {
					client.connection.lastTimestamp = LoadMode.getAdjustedTime(1715158281) * 3884503019365257839L;
					client.connection.pendingClose = true;
					CollisionUtil2.handleMenuAction(-1321296140);
					return;
				}

				// The cast binds before the shift, and shifting by 9 divides the coordinate by
				// 512: x = 6656 gives 13. Negative coordinates round toward minus infinity.
				if (13 == code) {
					Vector3 pos = LocalPlayerHolder.localPlayer.getEntity().position;
					ScriptState.logMessage(
							new StringBuilder(String.valueOf((int) pos.x >> 9)).append(" ")
									.append((int) pos.y >> 9).toString(),
							1922919561);
					return;
				}

				// Code 9 logs the height-grid value at the player's tile, on the player's plane.
				if (9 == code) {
					Vector3 pos = LocalPlayerHolder.localPlayer.getEntity().position;
					ScriptState.logMessage(new StringBuilder()
							.append(client.activeRegion.getScene(-2045526760).tileHeightGrid[LocalPlayerHolder.localPlayer.plane].getHeight(
									(int) pos.x >> 9, (int) pos.y >> 9, (byte) 3))
							.toString(), 1876588425);
					return;
				}

				// Code 11 logs three pairs of bound values, one pair per line.
				if (11 == code) {
					ScriptState.logMessage(
							new StringBuilder(String.valueOf(ObjectDefinition.boundsA.getFirst((byte) 72)))
									.append(" ").append(ObjectDefinition.boundsA.getSecond(-1264736005)).toString(),
							1989535607);

					ScriptState.logMessage(
							new StringBuilder(String.valueOf(ObjectDefinition.boundsB.getFirst((byte) 42)))
									.append(" ").append(ObjectDefinition.boundsB.getSecond(-1538518120)).toString(),
							1817414440);

					ScriptState.logMessage(
							new StringBuilder(String.valueOf(RequestType.entry.bounds.getFirstValue()))
									.append(" ").append(RequestType.entry.bounds.getSecondValue()).toString(),
							1879319660);

					return;
				}

				if (code == 1) {
					ScreenManager.setMode(false, 1711885848);
					return;
				}

				// Code 2 flips showDebugInfo and makes the graphics context's visibility follow
				// the new value.
				if (2 == code) {
					client.showDebugInfo = !client.showDebugInfo;
					ChecksumKey.graphicsContext.setVisible(client.showDebugInfo);
					Coordinate.noop(1615719413);
					return;
				}

				// Codes 29, 10 and 3 each set a different debugMode and reset the connection. A
				// code with no branch, such as 12, falls through and does nothing.
				if (code == 29) {
					client.debugMode = 0;
					client.connection.reset(-2036120782);
					return;
				}

				if (code == 10) {
					client.debugMode = 878977711;
					client.connection.reset(-1913621274);
					return;
				}

				if (code == 3) {
					client.debugMode = 1757955422;
					client.connection.reset(-1643065759);
					return;
				}
			} catch (Exception e) {
				// Any Exception thrown by a command logs the localized prefixB text instead of
				// reaching the caller.
				ScriptState.logMessage(
						ChatPrefixes.prefixB.getText(BitReverser.language,
								(byte) -104), 1887139932);
			}

		}
	}

	/**
	 * Same mode check and branches as returnToLoginScreen.
	 */
	static void returnToLoginScreenFromWorld() {
		if (SceneLocator.sceneNode.modeControl.getMode(1385783460) == 1) {
			EventDispatcher.sender.send(new PacketWriter(EventType.ACTION, null), 1017732730);
		} else {
			client.connection.reset(-1661830958);
			EntityDefinition2.clearCachedModel((short) 19295);
		}
	}

	/**
	 * Same mode check and branches as returnToLoginScreen.
	 */
	static void returnToLoginScreenFromLobby() {
		if (SceneLocator.sceneNode.modeControl.getMode(-1010978018) == 1) {
			EventDispatcher.sender.send(new PacketWriter(EventType.ACTION, null), 362176995);
		} else {
			client.connection.reset(-2026902792);
			EntityDefinition2.clearCachedModel((short)- 15354);
		}
	}

	/**
	 * Throws on construction; the class is used only through its static members.
	 */
	DebugConsole() throws Throwable {
		throw new Error();
	}

	/**
	 * Same mode check and branches as returnToLoginScreen.
	 */
	static void returnToLoginScreenFromGame() {
		if (SceneLocator.sceneNode.modeControl.getMode(36368479) == 1) {
			EventDispatcher.sender.send(new PacketWriter(EventType.ACTION, null), 373472866);
		} else {
			client.connection.reset(-2145365253);
			EntityDefinition2.clearCachedModel((short)- 257);
		}
	}

	/**
	 * Drops the three text renderers and the sprite sets. drawConsole dereferences those
	 * renderers, so it must not run again until they are set again.
	 */
	static void clearCaches(int unused) {
		MinimapRenderer.textRenderer = null;
		RegionTools.textRenderer = null;
		ObjectDefinitionLoader.textRenderer = null;
		MapIconLoader.headiconsPkSprites = null;
		MapIconLoader.headiconsPrayerSprites = null;
		LinkedCache.hintHeadiconSprites = null;
		ClientException.hintMapmarkerSprites = null;
		MapFlag.mapflagSprites = null;
		SceneSpot.rasterizers = null;
		IntMath.mapdotSprites = null;
		NameIcons.nameIconSprites = null;
		MapIconLoader.compassSprite = null;
		MapIconLoader.otherlevelSprite = null;
		MapEdgeHint.hintMapedgeSprites = null;
	}

	/**
	 * Makes sure LoadingScreen.activeTask is present, calling LoadInitializer when it is null, and
	 * asks it to refresh only when flush is true.
	 */
	public static void flushOutput(boolean flush, int tag) {
		if (LoadingScreen.activeTask == null) {
			LoadInitializer.initialize(-1666255497);
		}
		if (flush) {
			LoadingScreen.activeTask.requestRefresh((byte)- 112);
		}
	}

	/**
	 * Pops a map element id and pushes that element's label size (read with 599615467, as the
	 * minimap reads IconInfo.labelSize) back into the same slot, so the stack depth does not change.
	 */
	static final void pushStackValue(ScriptState state, byte unused) {
		// Subtracting 98312473 and reading the pointer scaled back acts as a one-slot pop; the
		// write below adds it back and uses index - 1, which lands on that same slot.
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		IconInfo info = CachedIndexHolders.cachedIndexHolder.loadModel(value, -1157908765);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 599615467 * info.labelSize;
	}

	public static void loadWidgetChildren(int id, int[] modelIds, int flags) {
		// Queues the group's objects only when id is not -1 and the model load reports true;
		// otherwise it does nothing.
		if (id != -1 && ObjectDefinition5.loadModelIfAbsent(id, modelIds, -1993379632)) {
			ObjectDefinition[] objects = CameraManager.widgetGroups[id].objects;
			ObjectListManager.queueEntities(objects, 194172838);
		}
	}

	static void pushAreaCheck(ScriptState state, short variant) {
		int[] stack = state.intStack;
		// Reads two stack values: the entry id one below the top, and the value tested against the
		// varbit range on top. The result, 1 or 0, overwrites the id's slot and the pointer drops
		// by one, leaving one value in place of two. When the check passes but variant is not 189,
		// it returns with both values still on the stack.
		int index = -937710807 * state.stackPointer - 2;
		byte result;
		if (ActionTable.entryTable.getTask(state.intStack[-937710807 * state.stackPointer - 2], -39465074).meetsVarbitRange(
				TransformHolder.transformContext, state.intStack[-937710807 * state.stackPointer - 1], (byte) -46)) {
			if (variant != 189) {
				return;
			}
			result = 1;
		} else {
			result = 0;
		}
		stack[index] = result;
		state.stackPointer -= 98312473;
	}

	static final void pushArrayLength(ScriptState state, byte unused) {
		// Pops an id and pushes the length of that list definition's values, or 0 when it has
		// none, so the depth stays the same.
		int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		IntListDefinition entry = CollisionData.cache.get(id, -635889737);
		if (entry.values == null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = entry.values.length;
		}
	}

	static final void pushObjectFlag(ScriptState state, byte unused) {
		// Pushes 1 when the active NPC's frame is visible, resolving it through its transforms
		// first when it has any. It pushes 0 when the frame is not visible or resolving yields
		// null, and the stack grows by one.
		NpcEntity owner = (NpcEntity) state.activeEntity;
		boolean active = false;
		ActiveFrame frame = owner.activeFrame;
		if (frame.transforms != null) {
			frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
		}

		if (frame != null) {
			active = frame.visible;
		}

		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = active ? 1 : 0;
	}

	static final void pushClientFlag(ScriptState state, short variant) {
		// Pushes client.areaFlag as 1 or 0. The pointer is raised before the check, so when the
		// flag is set and variant is at most 8192, the slot is reserved but not written.
		int[] stack = state.intStack;
		int index = (state.stackPointer += 98312473) * -937710807 - 1;
		byte result;
		if (client.areaFlag) {
			if (variant <= 8192) {
				return;
			}
			result = 1;
		} else {
			result = 0;
		}
		stack[index] = result;
	}

	/**
	 * The console's own commands, by the number runDebugCommand knows them by; the names are our
	 * own words for what each number does (the tree holds only the numbers).
	 */
	static final String[][] COMMANDS = {
			{"window", "1"}, {"showdebug", "2"}, {"debugmode2", "3"}, {"outofmemory", "4"}, {"disconnect", "5"},
			{"filesreset", "6"}, {"storetest", "7"}, {"clearqueue", "8"}, {"tile", "9"}, {"debugmode1", "10"},
			{"bounds", "11"}, {"position", "13"}, {"movecanvas", "14"}, {"occlusion", "15"}, {"memory", "17"},
			{"freememory", "19"}, {"resetcanvas", "20"}, {"crash", "21"}, {"flush", "22"}, {"quit", "23"},
			{"filesflush", "24"}, {"ticks", "25"}, {"unfreeze", "26"}, {"menuaction", "27"}, {"freeze", "28"},
			{"debugmode0", "29"}};

	/**
	 * Runs a line typed into the console: one of the console's own commands (case ignored, an
	 * optional leading "::" allowed), or else a note that there is no such command.
	 *
	 * @param fromScript whether the line came from the startup script rather than the keyboard
	 * @param isPrivate whether the line was submitted with the private key (tab)
	 */
	static void runCommand(String text, boolean fromScript, boolean isPrivate, int unused) {
		// Whitespace is trimmed both before and after removing "::", so "  ::Tile " becomes
		// "Tile", which matches "tile" regardless of case and runs code 9.
		String command = text.trim();
		if (command.startsWith("::")) {
			command = command.substring(2).trim();
		}

		// Scans the table in order, and the first matching name wins; its number always parses,
		// since every number in the table is plain digits.
		for (int i = 0; i < COMMANDS.length; ++i) {
			if (COMMANDS[i][0].equalsIgnoreCase(command)) {
				runDebugCommand(Integer.parseInt(COMMANDS[i][1]));
				return;
			}
		}

		// "help" is checked only after the table, and it lists every name in table order separated
		// by single spaces.
		if ("help".equalsIgnoreCase(command)) {
			StringBuilder names = new StringBuilder();
			for (int i = 0; i < COMMANDS.length; ++i) {
				names.append(i == 0 ? "" : " ").append(COMMANDS[i][0]);
			}

			ScriptState.logMessage(names.toString(), 0);
			return;
		}

		// Anything else is reported with the trimmed command text, so an empty line logs "Unknown
		// command: ".
		ScriptState.logMessage("Unknown command: " + command, 0);
	}
}
