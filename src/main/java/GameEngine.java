/*
 * Runs the client's applet lifecycle and its main loop. A start method sets the display mode,
 * sizes the canvas, opens a frame in frame mode and reads system properties. It then finds a
 * writable cache folder, opens the cache stores and starts this object as a daemon thread whose
 * run method drives the loop. The loop waits on a tick clock, calls updateTick once per elapsed
 * tick and then updateCanvas once, until stop or destroy sets a deadline that has passed. Static
 * fields are shared between the game thread and the AWT thread, which sets focus and repaint flags
 * through the listener and paint methods, and shutdown does its work at most once.
 */
import belrebex.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

/**
 * Abstract base for the game applet. The instance is both the Runnable for the game thread and the
 * listener for canvas focus and frame window events, and subclasses supply the game through
 * initGame, updateGame, drawFrame and releaseResources.
 */
public abstract class GameEngine implements AppletLifecycle, Runnable, FocusListener, WindowListener
{

	/**
	 * Heap limit in whole megabytes, set in runGame as the maximum heap divided by 1048576 plus
	 * one, so a 256 MB limit gives 257.
	 */
	public static int maxMemoryMb = 231668653;
	/**
	 * Frame rate measured by updateCanvas over its last 32 calls.
	 */
	public static int fps = 0;
	public static int canvasX = 0;
	public static int canvasY = 0;
	/**
	 * Length of one game tick, passed to the clock's waitForTicks by the main loop and used by
	 * getFrameRate.
	 */
	static   long cycleNanos = -7263588489492834560L;
	/**
	 * Next slot in frameTimes; it wraps with & 31 so it stays inside the 32-entry ring.
	 */
	static   int frameTimeIndex = 0;
	/**
	 * Ring of the last 32 updateTick timestamps.
	 */
	static   long[] frameTimes = new long[32];
	/**
	 * Optional second line of text drawn above the loading bar when it is not null.
	 */
	protected static   String subMessage = null;
	public static   int processorCount = -1071481727;
	/**
	 * Set by paint, by focus gain and by canvas attach; volatile because the AWT thread writes it
	 * while the game thread reads it.
	 */
	protected static volatile   boolean repaintRequested = true;
	/**
	 * Set by paint when a repaint covering the whole canvas arrives more than 1000 after
	 * lastPaintTime; cleared whenever a canvas is attached.
	 */
	protected static volatile   boolean fullRepaint = false;
	/**
	 * Set when the frame window is closing, just before destroy runs.
	 */
	protected static   boolean closingRequested = false;
	/**
	 * Number of ticks the clock reported on the last loop pass; updateTick runs that many times
	 * before the pass draws.
	 */
	static   int cycleCount = 0;
	/**
	 * Store over main_file_cache.dat2, opened in initSystemProperties and closed during shutdown.
	 */
	protected static   ByteStore mainCacheStore = null;
	/**
	 * Display mode chosen by setGameState: modeA, modeB, or modeC when modeA was requested
	 * together with a frame.
	 */
	static   ScriptActions2 gameMode = null;
	/**
	 * Deadline for the main loop; zero keeps it running, any other value ends it once the adjusted
	 * time reaches it.
	 */
	static   long shutdownTime = 0L;
	/**
	 * Once true, shutdown work is skipped and start, stop, destroy and paint do nothing.
	 */
	static   boolean shutdownStarted = false;
	/**
	 * True when the belrebex library loaded, so shutdown knows to call
	 * QueryPerformanceCounter.quit.
	 */
	boolean belrebexLoaded = false;
	/**
	 * Makes showError act only on its first call for this instance.
	 */
	boolean errorReported = false;
	/**
	 * Time of the last canvas attach, compared by paint with the current adjusted time.
	 */
	static volatile   long lastPaintTime = 0L;
	static  final String indexFilePrefix = "main_file_cache.idx";
	/**
	 * Next slot in updateTimes, wrapped with & 31 like frameTimeIndex.
	 */
	static   int updateIndex = 0;
	/**
	 * Ring of the last 32 updateCanvas timestamps, used for the fps figure.
	 */
	static   long[] updateTimes = new long[32];
	static  final int FRAME_HISTORY = 32;
	static  final String randomDataName = "random.dat";
	static  final int ZERO = 0;
	static  final int dat2MaxSize = 1048576000;
	static  final String indexFile255Name = "main_file_cache.idx255";
	static  final int ONE_MB = 1048576;
	static  final int DEFAULT_FLAG = 1;
	static  final String FILE_MODE = "rw";
	/**
	 * Store over random.dat holding a 24-byte block; stays null if no file could be opened.
	 */
	static   ByteStore randomCacheStore = null;
	protected static   int canvasWidth;
	/**
	 * Store over main_file_cache.idx255, capped at 1 MB like the numbered index stores.
	 */
	static   ByteStore idx255Store = null;
	static  final String dat2Name = "main_file_cache.dat2";
	/**
	 * Counter that updateCanvas lowers on each call and tests to decide when to lay out the canvas
	 * again.
	 */
	static   int repaintCounter = 2115454740;
	/**
	 * Number of numbered index stores, main_file_cache.idx0 onwards, that are opened at startup
	 * and closed at shutdown.
	 */
	static   int cacheIndexCount;
	/**
	 * Whether the canvas holds keyboard focus; updateTick copies it into StateReset.resetFlag each
	 * tick.
	 */
	static volatile   boolean focused = true;
	static   AbstractRasterizer[] rasterizers;

	public final void windowNoop1(WindowEvent windowEvent) {}

	public final void windowNoop2(WindowEvent windowEvent) {}

	/**
	 * Launch path: sets the display mode, sizes the canvas from the page entry, and in frame mode
	 * enlarges it and opens a frame before handing over to initSystemProperties. Any Throwable,
	 * including cache setup failures, is reported and turned into the crash error page instead of
	 * reaching the caller.
	 */
	final void startGame(PageEntry pageEntry, String gameName, String gameKey, int build, int indexCount, int clientVersion, int contextCode, boolean useFrame, int unused) {
		try {
			// Passing modeA with useFrame true turns the mode into modeC; the modeC test below
			// then decides whether a frame is built.
			this.setGameStateAlt2(ScriptActions2.modeA, useFrame, (byte) -72);
			// The shared canvas width and this class's copy are both set from the page entry in
			// one expression, so they start out equal.
			canvasWidth = (CanvasWidth.width = pageEntry.getPageIndexInt(1607755686) * 241194575) * -1231329497;
			ModeControlEntry.sharedModeCount = (FileUtils.counterC = pageEntry.getPageHeightShort((short) -19406) * 1289941381) * 1019237945;
			canvasX = 0;
			canvasY = 0;
			// In frame mode the extra width and height from the page entry are added first,
			// because createFrame sizes the window from these values.
			if (MinimapHelper.getEngineSurface(-837281966) == ScriptActions2.modeC) {
				canvasWidth += -1099440622 * pageEntry.getPageWidthByte((byte) 49);
				ModeControlEntry.sharedModeCount += 1456793914 * pageEntry.getPageCount(-1887959251);
				this.createFrame(pageEntry.getLabel(2019226485), -523810512);
			}
			// AppletHolder must hold the applet before initSystemProperties starts the game
			// thread.
			AppletHolder.applet = LoginState.applet;
			this.initSystemProperties(gameName, gameKey, build, indexCount, clientVersion, contextCode, -980829250);
		} catch (Throwable e) {
			ErrorReporter.report((String) null, e, 2124963491);
			this.showError("crash", 2146301908);
		}
	}

	/**
	 * Chooses the component that holds the canvas: FrameHolder's frame first, then the frame made
	 * by createFrame, and the applet last.
	 */
	public static Container findContainer() {
		return FrameHolder.frame != null ? FrameHolder.frame : Appearance.frame != null ? Appearance.frame : LoginState.applet;
	}

	/**
	 * Works out the cache folder for one attempt. It reads the saved path from a per-game config
	 * file in the user home and keeps it only if the folder still exists and takes a write probe;
	 * on the first attempt it then scans the shared prefix and folder-name pairs, and finally
	 * falls back to a folder under the user home. Files listed under an old path are moved into
	 * the chosen folder, and the config is rewritten whenever the path did not come from it
	 * unchanged.
	 */
	File getCacheDirectory(String gameName, String gameKey, int attempt, int unused) {
		// Attempt 0 has no suffix; attempt 2 uses studio_cl_<game>_<key>2.dat and a studiocache2
		// fallback, so each retry has its own config file and folder.
		String suffix = attempt == 0 ? "" : "" + attempt;
		CacheIndexFile.cacheFile = new File(DisplayConfig.userHome, "studio_cl_" + gameName + "_" + gameKey + suffix + ".dat");
		String path = null;
		String oldPath = null;
		boolean rewrite = false;
		if (CacheIndexFile.cacheFile.exists()) {
			LimitedRandomAccessFile config = null;
			try {
				// The config file is opened with a 10000-byte cap.
				config = new LimitedRandomAccessFile(CacheIndexFile.cacheFile, "rw", 10000L);
				RS2Buffer buffer = new RS2Buffer((int) config.getSize(678332451));

				// Reads until the buffer, sized to the whole file, is full; readPartial may return
				// fewer bytes per call, and -1 before the end means the file is truncated.
				while (-543666943 * buffer.position < buffer.buffer.length) {
					int read = config.readPartial(buffer.buffer, buffer.position * -543666943, buffer.buffer.length - -543666943 * buffer.position, -2083846195);
					if (-1 == read) {
						throw new IOException();
					}

					buffer.position += 1385214721 * read;
				}

				// Rewinds so the fields below are parsed from the first byte.
				buffer.position = 0;
				int version = buffer.readUnsignedByte(-700559597);
				// Only format versions 1 to 3 are understood; any other value is handled like a
				// read failure and leaves path null.
				if (version < 1 || version > 3) {
					throw new IOException("" + version);
				}

				int flag = 0;
				// Version 1 files carry no flag byte, so they can never name an old path.
				if (version > 1) {
					flag = buffer.readUnsignedByte(-700559597);
				}

				// Versions 1 and 2 hold strings in the legacy encoding and version 3 in the
				// current one, which is the form writeCacheConfig produces.
				if (version <= 2) {
					path = buffer.readStringLegacy((short) -25435);
					if (flag == 1) {
						oldPath = buffer.readStringLegacy((short) -8074);
					}
				} else {
					path = buffer.readString((short) -8206);
					if (flag == 1) {
						oldPath = buffer.readString((short) -9501);
					}
				}

				config.closeFile(-700450585);
			} catch (IOException e) {
				// On a bad or unreadable config the file is closed and the method carries on as if
				// nothing had been saved.
				e.printStackTrace();
				if (config != null) {
					try {
						config.closeFile(-700450585);
					} catch (Exception ignored) {
					}
				}
			}

			// A saved folder that no longer exists is dropped.
			if (path != null) {
				File savedDir = new File(path);
				if (!savedDir.exists()) {
					path = null;
				}
			}

			// The saved folder must also pass a write probe; the probe file test.dat is deleted
			// after a successful check.
			if (path != null) {
				File probe = new File(path, "test.dat");
				if (!this.testCacheFile(probe, true, (byte) 59)) {
					path = null;
				}
			}
		}

		// Only the first attempt scans the shared prefix and folder-name lists; later attempts go
		// straight to the fallback. The label lets the first match end both loops, so the list
		// order sets the priority.
		if (path == null && attempt == 0) {
			label212:
			for (int i = 0; i < CacheDirNames.names.length; ++i) {
				for (int j = 0; j < CachePathPrefixes.prefixes.length; ++j) {
					// With prefix c:/rscache/ and a folder name .file_store_<build>, the candidate
					// is c:/rscache/.file_store_<build>/<game>/.
					File candidate = new File(CachePathPrefixes.prefixes[j] + CacheDirNames.names[i] + File.separatorChar + gameName + File.separatorChar);
					if (candidate.exists() && this.testCacheFile(new File(candidate, "test.dat"), true, (byte) 59)) {
						path = candidate.toString();
						rewrite = true;
						break label212;
					}
				}
			}
		}

		// Fallback path <home>/studiocache<suffix>/<game>/<key>/; the folders themselves are
		// created by the caller, not here.
		if (path == null) {
			path = DisplayConfig.userHome + File.separatorChar + "studiocache" + suffix + File.separatorChar + gameName + File.separatorChar + gameKey + File.separatorChar;
			rewrite = true;
		}

		// Moves each file from the old folder into the new one by rename; the first rename that
		// fails stops the move and is only logged, but the config is still rewritten.
		if (oldPath != null) {
			File oldDir = new File(oldPath);
			File newDir = new File(path);

			try {
				File[] oldFiles = oldDir.listFiles();
				File[] files = oldFiles;

				// listFiles gives null when the old folder is missing, which ends up in the catch
				// below.
				for (int k = 0; k < files.length; ++k) {
					File oldFile = files[k];
					File newFile = new File(newDir, oldFile.getName());
					boolean moved = oldFile.renameTo(newFile);
					if (!moved) {
						throw new IOException();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			rewrite = true;
		}

		// The rewrite stores the chosen path with no old path, so a move from the old folder is
		// attempted only once.
		if (rewrite) {
			this.writeCacheConfig(new File(path), (File) null, -1920599135);
		}

		return new File(path);
	}

	/**
	 * Accepts a folder only if it exists, is a directory, is empty and passes a write probe. It
	 * then records that folder as the new cache path with the current cache folder as the old
	 * path, so the next getCacheDirectory moves the files across.
	 */
	public boolean isValidCacheDirectory(File dir, int unused) {
		if (dir == null) {
			return false;
		} else if (!dir.exists()) {
			return false;
		} else if (!dir.isDirectory()) {
			return false;
		} else if (dir.listFiles().length != 0) {
			return false;
		} else if (!this.testCacheFile(new File(dir, "test.dat"), true, (byte) 59)) {
			return false;
		} else {
			this.writeCacheConfig(dir, CompositeModelDefinition.cacheDirectory, -1999505740);
			return true;
		}
	}

	/**
	 * Writes the config in format version 3: a version byte, a flag byte that is 1 only when
	 * oldPath is given, the new path, then the old path. It uses the same file and 10000-byte cap
	 * as the reader in getCacheDirectory; an IO failure is only logged.
	 */
	void writeCacheConfig(File path, File oldPath, int unused) {
		try {
			LimitedRandomAccessFile config = new LimitedRandomAccessFile(CacheIndexFile.cacheFile, "rw", 10000L);
			RS2Buffer buffer = new RS2Buffer(500);
			buffer.writeByte(3, -765864773);
			buffer.writeByte(oldPath != null ? 1 : 0, -765864773);
			buffer.writeString(path.getPath(), 912458262);
			if (oldPath != null) {
				buffer.writeString(oldPath.getPath(), -1061295856);
			}

			// Only the bytes written so far are stored, not the whole 500-byte buffer.
			config.writeBuffer(buffer.buffer, 0, -543666943 * buffer.position, (byte) 0);
			config.closeFile(992414484);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears a pending stop deadline so the loop keeps running, unless shutdown has already begun.
	 */
	@Override
	public void startAlt() {
		if (!shutdownStarted) {
			shutdownTime = 0L;
		}

	}

	/**
	 * The frame is shown before its insets are read, since AWT reports zero insets until the
	 * window has a native peer; its outer size is then the canvas size plus the borders. The frame
	 * reports to this object, so closing it reaches windowClosing and destroy.
	 */
	synchronized void createFrame(String title, int tag) {
		Appearance.frame = new Frame();
		Appearance.frame.setTitle(title);
		Appearance.frame.setResizable(true);
		Appearance.frame.addWindowListener(this);
		Appearance.frame.setBackground(Color.black);
		Appearance.frame.setVisible(true);
		Appearance.frame.toFront();
		Insets insets = Appearance.frame.getInsets();
		Appearance.frame.setSize(insets.right + insets.left + 2059685689 * canvasWidth, ModeControlEntry.sharedModeCount * -854085195 + insets.top + insets.bottom);
	}

	/**
	 * Removes any earlier canvas first so the container holds only one, then builds and attaches a
	 * new canvas in the current container.
	 */
	synchronized void createCanvas(int tag) {
		this.detachCanvasAlt3(1933308106);
		Container container = TileResolver.getContainer(999408293);
		SceneSpot.canvas = new GameCanvas(container);
		this.attachCanvas(container, -1275899821);
	}

	/**
	 * The null layout makes the size and location set below absolute. Inside the frame the
	 * position is shifted by its insets so the canvas sits clear of the title bar and borders.
	 */
	void attachCanvas(Container container, int tag) {
		container.setBackground(Color.black);
		container.setLayout(null);
		container.add(SceneSpot.canvas);
		SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
		SceneSpot.canvas.setVisible(true);
		if (container == Appearance.frame) {
			Insets insets = Appearance.frame.getInsets();
			SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
		} else {
			SceneSpot.canvas.setLocation(canvasX * 1402293235, -1285172503 * canvasY);
		}

		// The canvas reports focus changes to this object, which keeps the focused flag current.
		SceneSpot.canvas.addFocusListener(this);
		SceneSpot.canvas.requestFocus();
		StateReset.resetFlag = true;
		focused = true;
		// With focus traversal keys turned off, Tab reaches the canvas as an ordinary key instead
		// of moving focus.
		SceneSpot.canvas.setFocusTraversalKeysEnabled(false);
		// Asks for a redraw and stamps the attach time, so paint does not ask for a full repaint
		// straight away.
		repaintRequested = true;
		fullRepaint = false;
		lastPaintTime = LoadMode.getAdjustedTime(1340295763) * 1527419193025848623L;
	}

	/**
	 * Same steps as createCanvas.
	 */
	synchronized void createCanvasAlt() {
		this.detachCanvasAlt3(1596445697);
		Container container = TileResolver.getContainer(1274404140);
		SceneSpot.canvas = new GameCanvas(container);
		this.attachCanvas(container, -2109746064);
	}

	final boolean checkHostAllowed(int var1) {
		String host = LoginState.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("gamesite.example") && !host.endsWith(".gamesite.example")) {
				if (!host.equals("sidegame.example") && !host.endsWith(".sidegame.example")) {
					if (host.endsWith("127.0.0.1")) {
						return true;
					} else {
						// strip the trailing digits so any address in the local 192.168.1.x range matches
						while (host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9') {
							host = host.substring(0, host.length() - 1);
						}

						if (host.endsWith("192.168.1.")) {
							return true;
						} else {
							this.showError("invalidhost", 1791155051);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Sets the deadline to the current time so the loop ends on its next check, waits 5000 for it,
	 * then shuts down from this thread. The once-only guard in shutdownGame makes this harmless if
	 * the game thread got there first.
	 */
	@Override
	public void destroy() {
		if (!shutdownStarted) {
			shutdownTime = LoadMode.getAdjustedTime(-200929754) * 804428450548703621L;
			ThreadUtil.sleep(5000L);
			this.shutdownGame(false, 2094061161);
		}

	}

	/**
	 * Runs on the game thread: rejects old Java versions for the listed vendors, records heap and
	 * processor counts, builds the canvas, calls initGame and then loops until the deadline
	 * passes. Each pass runs one updateTick per elapsed tick, so game logic catches up after a
	 * slow pass, and then draws once.
	 */
	void runGame(int tag) {
		if (ReflectionPackets.javaVendor != null) {
			String vendorLower = ReflectionPackets.javaVendor.toLowerCase();
			// The version check applies only when the vendor string contains sun or apple,
			// ignoring case; other vendors skip it.
			if (vendorLower.indexOf("sun") != -1 || vendorLower.indexOf("apple") != -1) {
				String version = ScriptActions2.javaVersion;
				// reject Java versions older than 1.6.0_10
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showError("wrongjava", -1885565256);
					return;
				}

				// For 1.6.0_07 the digits from position 6 are 07, which parse to 7 and fail;
				// 1.6.0_21 gives 21 and passes.
				if (version.startsWith("1.6.0_")) {
					int end;
					for (end = 6; end < version.length() && BitMode.isDecimalDigit(version.charAt(end), -1256334734); ++end) {
					}

					String update = version.substring(6, end);
					if (IncommingOpcode.isDecimalString(update, 1590480759) && IndexParser.parseInt(update, -998428163) < 10) {
						this.showError("wrongjava", -351564415);
						return;
					}
				}
			}
		}

		// Making the container a focus cycle root keeps keyboard focus cycling inside it.
		TileResolver.getContainer(1110292018).setFocusCycleRoot(true);

		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -231668653;
		processorCount = Runtime.getRuntime().availableProcessors() * -1071481727;
		// The canvas must exist before initGame, since drawing, including the loading bar, goes
		// through SceneSpot.canvas.
		this.createCanvas(1162954862);
		this.initGame((short) -23403);
		// The clock is created after initGame, so time spent there is not counted as ticks owed.
		Timer.clock = TimerFactory.create(1546668222);

		// Loops while no deadline is set or the adjusted time is still before it; stop puts the
		// deadline 4000 ahead, destroy sets it to now.
		while (-3144615201752060083L * shutdownTime == 0L || LoadMode.getAdjustedTime(2043532825) < shutdownTime * -3144615201752060083L) {
			// The result is the number of ticks to run this pass; if it is zero the pass still
			// draws.
			cycleCount = Timer.clock.waitForTicks(-6555189860274633573L * cycleNanos) * 176240711;

			for (int i = 0; i < cycleCount * 1986851191; ++i) {
				this.updateTick(2075401282);
			}

			this.updateCanvas((byte) 71);
			ArrayCopier.refreshCanvas(SceneSpot.canvas, (byte) 78);
		}

	}

	public final void windowNoop3(WindowEvent event) {}

	/**
	 * Same as destroy.
	 */
	@Override
	public void destroyAlt() {
		if (!shutdownStarted) {
			shutdownTime = LoadMode.getAdjustedTime(1976941850) * 804428450548703621L;
			ThreadUtil.sleep(5000L);
			this.shutdownGame(false, 834525455);
		}

	}

	/**
	 * Opens random.dat: the user-home copy if it exists, else the first copy found under the
	 * prefix and folder-name pairs, else a new file in the user home. The store is capped at 25
	 * bytes with a 24-byte buffer; IO errors are swallowed and leave randomCacheStore null.
	 */
	static void initRandomStore() {
		try {
			File file = new File(DisplayConfig.userHome, "random.dat");
			if (!file.exists()) {
				// The label ends both loops at the first match, so the pair order sets which copy
				// wins.
				label75:
				for (int i = 0; i < CacheDirNames.names.length; ++i) {
					for (int j = 0; j < CachePathPrefixes.prefixes.length; ++j) {
						File candidate = new File(CachePathPrefixes.prefixes[j] + CacheDirNames.names[i] + File.separatorChar + "random.dat");
						if (candidate.exists()) {
							randomCacheStore = new ByteStore(new LimitedRandomAccessFile(candidate, "rw", 25L), 24, 0);
							break label75;
						}
					}
				}
			} else {
				randomCacheStore = new ByteStore(new LimitedRandomAccessFile(file, "rw", 25L), 24, 0);
			}

			// No copy was found: opening the home path in rw mode creates it, and on an empty file
			// read gives -1, so write stores its low byte, 0xFF.
			if (randomCacheStore == null) {
				RandomAccessFile access = new RandomAccessFile(file, "rw");
				try {
					int firstByte = access.read();
					access.seek(0L);
					access.write(firstByte);
					access.seek(0L);
				} finally {
					// The raw file is closed before the store reopens the same path.
					access.close();
				}
				randomCacheStore = new ByteStore(new LimitedRandomAccessFile(file, "rw", 25L), 24, 0);
			}
		} catch (IOException e) {
		}

	}

	/**
	 * Tears down once: the synchronized check-and-set lets only the first caller through, so the
	 * repeated calls from the run wrappers and destroy do nothing. Most steps are guarded on their
	 * own so one failure does not stop the later ones, but within the store-closing block the
	 * first failing close skips the rest.
	 */
	final void shutdownGame(boolean forced, int tag) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			// The subclass releases its resources before the cache stores it may still use are
			// closed.
			this.releaseResources((byte) 24);
		} catch (Exception e) {
		}

		try {
			mainCacheStore.close(-1530646292);

			for (int i = 0; i < -1574837983 * cacheIndexCount; ++i) {
				CacheStoreArray.stores[i].close(-113468424);
			}

			idx255Store.close(1200058394);
			randomCacheStore.close(-1095287020);
		} catch (Exception e) {
		}

		// The native timer is shut down only if loadBelrebex reported the library loaded.
		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		}

		TaskCounterGate.setDisabledWithCode(true, 931377650);

		if (FeatureCheck.isEnabled(-204189727)) {
			NameListEntry.getSettingsSource(-425939735).unloadLibraries((byte) 16);
		}

		// The canvas stops sending focus events to this object and is taken out of its parent;
		// errors here are ignored.
		if (SceneSpot.canvas != null) {
			try {
				SceneSpot.canvas.removeFocusListener(this);
				SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
			} catch (Exception e) {
			}
		}

		// The frame from createFrame is hidden, disposed and cleared, so findContainer falls back
		// to the applet.
		if (Appearance.frame != null) {
			Appearance.frame.setVisible(false);
			Appearance.frame.dispose();
			Appearance.frame = null;
		}

	}

	/**
	 * Runs the game and always ends in shutdownGame: once after reporting a crash, once after a
	 * normal return, and again in finally; the once-only guard makes the extra calls harmless.
	 * ThreadDeath is rethrown so a thread stop is not reported as a crash.
	 */
	public void runWithErrorHandling() {
		try {
			try {
				this.runGame(-1111651871);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				ErrorReporter.report(this.getErrorContext(1303134032), e, -909073344);
				this.showError("crash", -591087012);
				this.shutdownGame(true, 1160532520);
				return;
			}

			this.shutdownGame(true, 1160819510);
		} finally {
			this.shutdownGame(true, 1038432397);
		}

	}

	/**
	 * Sets the deadline 4000 past the current adjusted time; the loop ends then unless start
	 * clears it first.
	 */
	@Override
	public void stop() {
		if (!shutdownStarted) {
			shutdownTime = (LoadMode.getAdjustedTime(146041971) + 4000L) * 804428450548703621L;
		}

	}

	/**
	 * Same steps as startGame.
	 */
	final void startGameAlt(PageEntry pageEntry, String gameName, String gameKey, int build, int indexCount, int clientVersion, int contextCode, boolean useFrame) {
		try {
			this.setGameStateAlt2(ScriptActions2.modeA, useFrame, (byte) -64);
			canvasWidth = (CanvasWidth.width = pageEntry.getPageIndexInt(1607755686) * 241194575) * -1231329497;
			ModeControlEntry.sharedModeCount = (FileUtils.counterC = pageEntry.getPageHeightShort((short) -11062) * 1289941381) * 1019237945;
			canvasX = 0;
			canvasY = 0;
			if (MinimapHelper.getEngineSurface(-689169612) == ScriptActions2.modeC) {
				canvasWidth += -1099440622 * pageEntry.getPageWidthByte((byte) -72);
				ModeControlEntry.sharedModeCount += 1456793914 * pageEntry.getPageCount(-2061455950);
				this.createFrame(pageEntry.getLabel(1765949077), -179242390);
			}
			AppletHolder.applet = LoginState.applet;
			this.initSystemProperties(gameName, gameKey, build, indexCount, clientVersion, contextCode, -2026013334);
		} catch (Throwable e) {
			ErrorReporter.report((String) null, e, 412650573);
			this.showError("crash", 83716502);
		}
	}

	/**
	 * Same as stop.
	 */
	@Override
	public void stopAlt() {
		if (!shutdownStarted) {
			shutdownTime = (LoadMode.getAdjustedTime(-1548966353) + 4000L) * 804428450548703621L;
		}

	}

	/**
	 * Runs on the AWT thread and only raises flags for the game thread. Each call asks for a
	 * redraw; a call more than 1000 after lastPaintTime whose clip is missing or covers the whole
	 * canvas also asks for a full repaint, so on a 765 by 503 canvas a 765 by 503 clip sets it and
	 * a 100 by 100 clip does not.
	 */
	@Override
	public synchronized final void paint(Graphics graphics) {
		if (!shutdownStarted) {
			repaintRequested = true;
			if (LoadMode.getAdjustedTime(739635197) - -169696136796569137L * lastPaintTime > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				if (clip == null || clip.width >= 2059685689 * canvasWidth && clip.height >= -854085195 * ModeControlEntry.sharedModeCount) {
					fullRepaint = true;
				}
			}

		}
	}

	/**
	 * Regaining focus also asks for a redraw.
	 */
	@Override
	public final void focusGained(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	/**
	 * Clears focused; the next updateTick copies it into StateReset.resetFlag.
	 */
	@Override
	public final void focusLost(FocusEvent event) {
		focused = false;
	}

	@Override
	public abstract void initAlt();

	/**
	 * Only windowClosing acts on frame events; the other window handlers are empty.
	 */
	@Override
	public final void windowClosed(WindowEvent event) {}

	/**
	 * Closing the frame marks the request and runs destroy, which blocks this thread for 5000
	 * before shutting down.
	 */
	@Override
	public final void windowClosing(WindowEvent event) {
		closingRequested = true;
		this.destroy();
	}

	/**
	 * Same format and file as writeCacheConfig.
	 */
	void writeCacheConfigPair(File path, File oldPath) {
		try {
			LimitedRandomAccessFile config = new LimitedRandomAccessFile(CacheIndexFile.cacheFile, "rw", 10000L);
			RS2Buffer buffer = new RS2Buffer(500);
			buffer.writeByte(3, -765864773);
			buffer.writeByte(oldPath != null ? 1 : 0, -765864773);
			buffer.writeString(path.getPath(), -374018948);
			if (oldPath != null) {
				buffer.writeString(oldPath.getPath(), -1822212773);
			}

			config.writeBuffer(buffer.buffer, 0, -543666943 * buffer.position, (byte) 0);
			config.closeFile(-561564824);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void windowDeiconified(WindowEvent event) {}

	@Override
	public final void windowIconified(WindowEvent event) {}

	/**
	 * Body of the thread started by initSystemProperties; same structure as runWithErrorHandling.
	 */
	@Override
	public void run() {
		try {
			try {
				this.runGame(-1111651871);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				ErrorReporter.report(this.getErrorContext(588496904), e, -2025380235);
				this.showError("crash", 895365958);
				this.shutdownGame(true, 796302464);
				return;
			}

			this.shutdownGame(true, 695255961);
		} finally {
			this.shutdownGame(true, 1632044285);
		}

	}

	@Override
	public abstract void init();

	/**
	 * Called once on the game thread after the canvas exists and before the tick clock starts.
	 */
	abstract void initGame(short unused);

	/**
	 * Called once per tick from updateTick.
	 */
	abstract void updateGame(int unused);

	/**
	 * Called once per loop pass from updateCanvas, after the fps and layout work.
	 */
	abstract void drawFrame(int unused);

	/**
	 * Returns null unless a subclass overrides it.
	 */
	String getExtraInfo() {
		return null;
	}

	/**
	 * Reports an error once per instance: prints error_game_<msg>, sends the loggedout notice,
	 * then points the browser's top frame at error_game_<msg>.ws under the code base, such as
	 * error_game_crash.ws. Failures of both calls are ignored, so the printed line remains even
	 * without an applet context.
	 */
	void showError(String msg, int tag) {
		if (!this.errorReported) {
			this.errorReported = true;

			System.out.println("error_game_" + msg);
			try {
				LogoutSender.send(LoginState.applet, "loggedout", (byte) -36);
			} catch (Throwable e) {
			}

			try {
				LoginState.applet.getAppletContext().showDocument(new URL(LoginState.applet.getCodeBase(), "error_game_" + msg + ".ws"), "_top");
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Loads the belrebex library through the settings source and, if that worked, starts
	 * QueryPerformanceCounter. A failing init is ignored and the loaded flag stays true, so
	 * shutdown still calls quit.
	 */
	public boolean loadBelrebex(byte tag) {
		this.belrebexLoaded = NameListEntry.getSettingsSource(-67697047).loadLibrary("belrebex", 2098226057);
		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.init();
			} catch (Throwable e) {
			}
		}

		return this.belrebexLoaded;
	}

	/**
	 * Returns whether the pridalix library loads through the settings source.
	 */
	public boolean hasTheoraLib(byte tag) {
		return NameListEntry.getSettingsSource(-1711814274).loadLibrary("pridalix", 2098226057);
	}

	/**
	 * Per-pass draw step: updates the fps figure, lays out the canvas again when the repaint
	 * counter test passes, then calls drawFrame.
	 */
	void updateCanvas(byte tag) {
		long nowMs = LoadMode.getAdjustedTime(-645333828);
		// previous is the value stored in this slot before, from 32 calls ago once the ring is
		// full.
		long previous = updateTimes[162887677 * updateIndex];
		updateTimes[updateIndex * 162887677] = nowMs;
		updateIndex = (updateIndex * 162887677 + 1 & 31) * 1587387733;
		// Skips the fps update while the ring is still filling, when previous is 0, or if the
		// clock did not move. The rate is 32 frames over the elapsed time, rounded: 640 elapsed
		// gives (32000 + 320) / 640 = 50.
		if (previous != 0L && nowMs > previous) {
			int elapsed = (int) (nowMs - previous);
			fps = 415893117 * ((32000 + (elapsed >> 1)) / elapsed);
		}

		// When the counter test passes, the canvas gets its size, is made visible and is placed
		// again, the same as attachCanvas does.
		if ((repaintCounter -= 554114839) * 856815449 - 1 > 50) {
			repaintCounter -= -1935938174;
			repaintRequested = true;
			SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
			SceneSpot.canvas.setVisible(true);
			// Frame insets apply only when the canvas lives in the frame from createFrame and no
			// FrameHolder frame takes priority.
			if (Appearance.frame != null && FrameHolder.frame == null) {
				Insets insets = Appearance.frame.getInsets();
				SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
			} else {
				SceneSpot.canvas.setLocation(canvasX * 1402293235, canvasY * -1285172503);
			}
		}

		this.drawFrame(264763565);
	}

	/**
	 * Same as runWithErrorHandling.
	 */
	public void runWithErrorHandlingB() {
		try {
			try {
				this.runGame(-1111651871);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				ErrorReporter.report(this.getErrorContext(-826176357), e, 971210892);
				this.showError("crash", -2112679316);
				this.shutdownGame(true, 744144278);
				return;
			}

			this.shutdownGame(true, 2136293258);
		} finally {
			this.shutdownGame(true, 2117585300);
		}

	}

	abstract void prepareAbstract();

	/**
	 * Same as runWithErrorHandling.
	 */
	public void runWithErrorHandlingC() {
		try {
			try {
				this.runGame(-1111651871);
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				ErrorReporter.report(this.getErrorContext(1514257769), e, 494628995);
				this.showError("crash", -552954481);
				this.shutdownGame(true, 1367497143);
				return;
			}

			this.shutdownGame(true, 2008020117);
		} finally {
			this.shutdownGame(true, 1014871545);
		}

	}

	abstract void loadPhase();

	abstract void onShutdownPhase();

	/**
	 * Appends the 24-byte random.dat block to buf. If the store is missing, the read fails or all
	 * 24 bytes are zero, 24 bytes of -1 are written instead, so the caller gets 24 bytes either
	 * way.
	 */
	public static void readRandomData(RS2Buffer buf) {
		byte[] keyBytes = new byte[24];

		try {
			randomCacheStore.seek(0L);
			randomCacheStore.read(keyBytes, (short) 14238);

			int i;
			// Stops at the first nonzero byte; reaching 24 means every byte read was zero.
			for (i = 0; i < 24 && keyBytes[i] == 0; ++i) {
			}

			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception e) {
			for (int i = 0; i < 24; ++i) {
				keyBytes[i] = -1;
			}
		}

		buf.writeBytes(keyBytes, 0, 24, -1140879833);
	}

	abstract void preloadPhase();

	abstract void postloadPhase();

	/**
	 * Records the build, client version and context code, reads Java and OS properties with
	 * fallbacks, then finds a writable cache folder, opens the cache stores, lowers AWT thread
	 * priority and starts the game thread. Cache folder and store failures propagate to the
	 * caller, whose catch shows the crash page.
	 */
	final void initSystemProperties(String gameName, String gameKey, int build, int indexCount, int clientVersion, int contextCode, int unused) throws Exception {
		cacheIndexCount = indexCount * -700783903;
		Counter.counter = build * -834325245;
		ClientException.clientVersion = clientVersion * 200730889;
		ContextConfig.contextCode = contextCode * 1804266531;
		// If only the java.version read throws, the vendor is already real while the version stays
		// 1.1, so runGame rejects it for sun or apple vendors; if the vendor read throws, Unknown
		// skips the check.
		ReflectionPackets.javaVendor = "Unknown";
		ScriptActions2.javaVersion = "1.1";

		try {
			ReflectionPackets.javaVendor = System.getProperty("java.vendor");
			ScriptActions2.javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
		}

		try {
			ArchiveGroupLoader.osName = System.getProperty("os.name");
		} catch (Exception e) {
			ArchiveGroupLoader.osName = "Unknown";
		}

		// Lowercase copy used below to tell Windows from other systems.
		NewsLoader.osNameLower = ArchiveGroupLoader.osName.toLowerCase();

		try {
			MachineInfo.osArch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception e) {
			MachineInfo.osArch = "";
		}

		try {
			FileCache.osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception e) {
			FileCache.osVersion = "";
		}

		// A slash is appended so later file names can be joined to the home path directly.
		try {
			DisplayConfig.userHome = System.getProperty("user.home");
			if (DisplayConfig.userHome != null) {
				DisplayConfig.userHome = DisplayConfig.userHome + "/";
			}
		} catch (Exception e) {
		}

		// If user.home gave nothing, USERPROFILE is tried on Windows and HOME elsewhere, and ~/ is
		// the last resort.
		try {
			if (NewsLoader.osNameLower.startsWith("win")) {
				if (DisplayConfig.userHome == null) {
					DisplayConfig.userHome = System.getenv("USERPROFILE");
				}
			} else if (DisplayConfig.userHome == null) {
				DisplayConfig.userHome = System.getenv("HOME");
			}

			if (DisplayConfig.userHome != null) {
				DisplayConfig.userHome = DisplayConfig.userHome + "/";
			}
		} catch (Exception e) {
		}

		if (DisplayConfig.userHome == null) {
			DisplayConfig.userHome = "~/";
		}

		try {
			ClientInputMonitor.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			SmoothingType.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Throwable e) {
		}

		// Search order for shared cache folders; the user home and the empty prefix, which
		// resolves against the working directory, come near the end.
		CachePathPrefixes.prefixes = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", DisplayConfig.userHome, "/tmp/", ""};
		// Two folder names, both tagged with the build number.
		CacheDirNames.names = new String[]{".studio_cache_" + Counter.counter * -1906909781, ".file_store_" + -1906909781 * Counter.counter};
		int var8 = 0;

		// try up to four cache directories until one whose files are all writable is found
		label143:
		while (var8 < 4) {
			// Each attempt gets its own config file and fallback folder through the attempt
			// suffix.
			CompositeModelDefinition.cacheDirectory = this.getCacheDirectory(gameName, gameKey, var8, 297717515);
			if (!CompositeModelDefinition.cacheDirectory.exists()) {
				CompositeModelDefinition.cacheDirectory.mkdirs();
			}

			// listFiles gives null when the folder could not be created or read; the loop then
			// stops and keeps that folder.
			File[] files = CompositeModelDefinition.cacheDirectory.listFiles();
			if (files == null) {
				break;
			}

			File[] entries = files;

			for (int i = 0; i < entries.length; ++i) {
				File file = entries[i];
				// Each existing file must pass a read-and-write probe without being deleted; the
				// first failure moves on to the next attempt. After four failed attempts the
				// folder from the last one is kept.
				if (!this.testCacheFile(file, false, (byte) 59)) {
					++var8;
					continue label143;
				}
			}
			break;
		}

		CompositeModelDefinition.setCacheDirectory(CompositeModelDefinition.cacheDirectory, (byte) -51);
		OpenRandomFile.openRandomDataFile(-521579833);
		// dat2 is capped at 1048576000 bytes, 1000 MB, with a 5200-byte buffer; each index file is
		// capped at 1 MB with a 6000-byte buffer.
		mainCacheStore = new ByteStore(new LimitedRandomAccessFile(ClientHelper.getCacheFile("main_file_cache.dat2", (byte) 16), "rw", 1048576000L), 5200, 0);
		idx255Store = new ByteStore(new LimitedRandomAccessFile(ClientHelper.getCacheFile("main_file_cache.idx255", (byte) 16), "rw", 1048576L), 6000, 0);
		// One numbered index store per cache index: main_file_cache.idx0, idx1 and so on.
		CacheStoreArray.stores = new ByteStore[-1574837983 * cacheIndexCount];

		for (var8 = 0; var8 < -1574837983 * cacheIndexCount; ++var8) {
			CacheStoreArray.stores[var8] = new ByteStore(new LimitedRandomAccessFile(ClientHelper.getCacheFile("main_file_cache.idx" + var8, (byte) 16), "rw", 1048576L), 6000, 0);
		}

		// A failing DisplayConfig constructor only clears ClientConfig.configFlag; startup
		// continues.
		try {
			FloatGrid.displayConfig = new DisplayConfig();
		} catch (Exception e) {
			ClientConfig.configFlag = false;
		}

		LoadMode.session = new SessionState();
		// Climbs to the root thread group so enumerate sees the threads of all groups, including
		// the AWT ones, up to 1000 of them.
		ThreadGroup group = Thread.currentThread().getThreadGroup();

		for (ThreadGroup parent = group.getParent(); parent != null; parent = parent.getParent()) {
			group = parent;
		}

		Thread[] threads = new Thread[1000];
		group.enumerate(threads);

		int j;
		// Threads whose names start with AWT are set to priority 1, Thread.MIN_PRIORITY, and the
		// game thread below gets the same priority.
		for (j = 0; j < threads.length; ++j) {
			if (threads[j] != null && threads[j].getName().startsWith("AWT")) {
				threads[j].setPriority(1);
			}
		}

		// Daemon, so this thread alone does not keep the JVM alive; its run method calls runGame.
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
		thread.setPriority(1);
	}

	/**
	 * Same steps as attachCanvas.
	 */
	void attachToContainer(Container container) {
		container.setBackground(Color.black);
		container.setLayout(null);
		container.add(SceneSpot.canvas);
		SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
		SceneSpot.canvas.setVisible(true);
		if (container == Appearance.frame) {
			Insets insets = Appearance.frame.getInsets();
			SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
		} else {
			SceneSpot.canvas.setLocation(canvasX * 1402293235, -1285172503 * canvasY);
		}

		SceneSpot.canvas.addFocusListener(this);
		SceneSpot.canvas.requestFocus();
		StateReset.resetFlag = true;
		focused = true;
		SceneSpot.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		fullRepaint = false;
		lastPaintTime = LoadMode.getAdjustedTime(25284771) * 1527419193025848623L;
	}

	abstract void loadResources();

	String getHostOverride() {
		return null;
	}

	String getLaunchArgs() {
		return null;
	}

	@Override
	public void stopAlt2() {
		if (!shutdownStarted) {
			shutdownTime = (LoadMode.getAdjustedTime(2072486713) + 4000L) * 804428450548703621L;
		}

	}

	String getBuildInfo() {
		return null;
	}

	/**
	 * Stores the applet that startup, the host check and the error page read through
	 * LoginState.applet.
	 */
	@Override
	public void supplyAppletAlt(Applet applet) {
		LoginState.applet = applet;
	}

	/**
	 * Same as hasTheoraLib.
	 */
	public boolean hasTheoraLibAlt4() {
		return NameListEntry.getSettingsSource(1730506749).loadLibrary("pridalix", 2098226057);
	}

	/**
	 * Same steps as startGame.
	 */
	final void startGameHost(PageEntry pageEntry, String gameName, String gameKey, int build, int indexCount, int clientVersion, int contextCode, boolean useFrame) {
		try {
			this.setGameStateAlt2(ScriptActions2.modeA, useFrame, (byte) -87);
			canvasWidth = (CanvasWidth.width = pageEntry.getPageIndexInt(1607755686) * 241194575) * -1231329497;
			ModeControlEntry.sharedModeCount = (FileUtils.counterC = pageEntry.getPageHeightShort((short) -8147) * 1289941381) * 1019237945;
			canvasX = 0;
			canvasY = 0;
			if (MinimapHelper.getEngineSurface(-401617906) == ScriptActions2.modeC) {
				canvasWidth += -1099440622 * pageEntry.getPageWidthByte((byte) 50);
				ModeControlEntry.sharedModeCount += 1456793914 * pageEntry.getPageCount(-1766528253);
				this.createFrame(pageEntry.getLabel(1856282831), -437847717);
			}
			AppletHolder.applet = LoginState.applet;
			this.initSystemProperties(gameName, gameKey, build, indexCount, clientVersion, contextCode, 1658858592);
		} catch (Throwable e) {
			ErrorReporter.report((String) null, e, -532423866);
			this.showError("crash", 843690941);
		}
	}

	/**
	 * Same steps as startGame.
	 */
	final void startGameHostAlt(PageEntry pageEntry, String gameName, String gameKey, int build, int indexCount, int clientVersion, int contextCode, boolean useFrame) {
		try {
			this.setGameStateAlt2(ScriptActions2.modeA, useFrame, (byte) -86);
			canvasWidth = (CanvasWidth.width = pageEntry.getPageIndexInt(1607755686) * 241194575) * -1231329497;
			ModeControlEntry.sharedModeCount = (FileUtils.counterC = pageEntry.getPageHeightShort((short) -7745) * 1289941381) * 1019237945;
			canvasX = 0;
			canvasY = 0;
			if (MinimapHelper.getEngineSurface(-1630303881) == ScriptActions2.modeC) {
				canvasWidth += -1099440622 * pageEntry.getPageWidthByte((byte) -12);
				ModeControlEntry.sharedModeCount += 1456793914 * pageEntry.getPageCount(-1639483641);
				this.createFrame(pageEntry.getLabel(1992461258), 1624707691);
			}
			AppletHolder.applet = LoginState.applet;
			this.initSystemProperties(gameName, gameKey, build, indexCount, clientVersion, contextCode, 499485288);
		} catch (Throwable e) {
			ErrorReporter.report((String) null, e, 2045127266);
			this.showError("crash", -609911701);
		}
	}

	/**
	 * Same lookup as getCacheDirectory.
	 */
	File getCacheDirectoryAlt(String gameName, String gameKey, int attempt) {
		String suffix = attempt == 0 ? "" : "" + attempt;
		CacheIndexFile.cacheFile = new File(DisplayConfig.userHome, "studio_cl_" + gameName + "_" + gameKey + suffix + ".dat");
		String path = null;
		String oldPath = null;
		boolean rewrite = false;
		if (CacheIndexFile.cacheFile.exists()) {
			LimitedRandomAccessFile config = null;
			try {
				config = new LimitedRandomAccessFile(CacheIndexFile.cacheFile, "rw", 10000L);
				RS2Buffer buffer = new RS2Buffer((int) config.getSize(1568359960));

				while (-543666943 * buffer.position < buffer.buffer.length) {
					int read = config.readPartial(buffer.buffer, buffer.position * -543666943, buffer.buffer.length - -543666943 * buffer.position, -2143718217);
					if (-1 == read) {
						throw new IOException();
					}

					buffer.position += 1385214721 * read;
				}

				buffer.position = 0;
				int version = buffer.readUnsignedByte(-700559597);
				if (version < 1 || version > 3) {
					throw new IOException("" + version);
				}

				int flag = 0;
				if (version > 1) {
					flag = buffer.readUnsignedByte(-700559597);
				}

				if (version <= 2) {
					path = buffer.readStringLegacy((short) -1927);
					if (flag == 1) {
						oldPath = buffer.readStringLegacy((short) -25158);
					}
				} else {
					path = buffer.readString((short) -15640);
					if (flag == 1) {
						oldPath = buffer.readString((short) -30044);
					}
				}

				config.closeFile(-311361670);
			} catch (IOException e) {
				e.printStackTrace();
				if (config != null) {
					try {
						config.closeFile(-311361670);
					} catch (Exception ignored) {
					}
				}
			}

			if (path != null) {
				File savedDir = new File(path);
				if (!savedDir.exists()) {
					path = null;
				}
			}

			if (path != null) {
				File probe = new File(path, "test.dat");
				if (!this.testCacheFile(probe, true, (byte) 59)) {
					path = null;
				}
			}
		}

		if (path == null && attempt == 0) {
			label231:
			for (int i = 0; i < CacheDirNames.names.length; ++i) {
				for (int j = 0; j < CachePathPrefixes.prefixes.length; ++j) {
					File candidate = new File(CachePathPrefixes.prefixes[j] + CacheDirNames.names[i] + File.separatorChar + gameName + File.separatorChar);
					if (candidate.exists() && this.testCacheFile(new File(candidate, "test.dat"), true, (byte) 59)) {
						path = candidate.toString();
						rewrite = true;
						break label231;
					}
				}
			}
		}

		if (path == null) {
			path = DisplayConfig.userHome + File.separatorChar + "studiocache" + suffix + File.separatorChar + gameName + File.separatorChar + gameKey + File.separatorChar;
			rewrite = true;
		}

		if (oldPath != null) {
			File oldDir = new File(oldPath);
			File newDir = new File(path);

			try {
				File[] oldFiles = oldDir.listFiles();
				File[] files = oldFiles;

				for (int k = 0; k < files.length; ++k) {
					File oldFile = files[k];
					File newFile = new File(newDir, oldFile.getName());
					boolean moved = oldFile.renameTo(newFile);
					if (!moved) {
						throw new IOException();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			rewrite = true;
		}

		if (rewrite) {
			this.writeCacheConfig(new File(path), (File) null, -1845499369);
		}

		return new File(path);
	}

	/**
	 * Same lookup as getCacheDirectory.
	 */
	File getCacheDirectoryAlt2(String gameName, String gameKey, int attempt) {
		String suffix = attempt == 0 ? "" : "" + attempt;
		CacheIndexFile.cacheFile = new File(DisplayConfig.userHome, "studio_cl_" + gameName + "_" + gameKey + suffix + ".dat");
		String path = null;
		String oldPath = null;
		boolean rewrite = false;
		if (CacheIndexFile.cacheFile.exists()) {
			LimitedRandomAccessFile config = null;
			try {
				config = new LimitedRandomAccessFile(CacheIndexFile.cacheFile, "rw", 10000L);
				RS2Buffer buffer = new RS2Buffer((int) config.getSize(827263124));

				while (-543666943 * buffer.position < buffer.buffer.length) {
					int read = config.readPartial(buffer.buffer, buffer.position * -543666943, buffer.buffer.length - -543666943 * buffer.position, -2111350418);
					if (-1 == read) {
						throw new IOException();
					}

					buffer.position += 1385214721 * read;
				}

				buffer.position = 0;
				int version = buffer.readUnsignedByte(-700559597);
				if (version < 1 || version > 3) {
					throw new IOException("" + version);
				}

				int flag = 0;
				if (version > 1) {
					flag = buffer.readUnsignedByte(-700559597);
				}

				if (version <= 2) {
					path = buffer.readStringLegacy((short) -31062);
					if (flag == 1) {
						oldPath = buffer.readStringLegacy((short) -27185);
					}
				} else {
					path = buffer.readString((short) -5699);
					if (flag == 1) {
						oldPath = buffer.readString((short) -18145);
					}
				}

				config.closeFile(-150870354);
			} catch (IOException e) {
				e.printStackTrace();
				if (config != null) {
					try {
						config.closeFile(-150870354);
					} catch (Exception ignored) {
					}
				}
			}

			if (path != null) {
				File savedDir = new File(path);
				if (!savedDir.exists()) {
					path = null;
				}
			}

			if (path != null) {
				File probe = new File(path, "test.dat");
				if (!this.testCacheFile(probe, true, (byte) 59)) {
					path = null;
				}
			}
		}

		if (path == null && attempt == 0) {
			label231:
			for (int i = 0; i < CacheDirNames.names.length; ++i) {
				for (int j = 0; j < CachePathPrefixes.prefixes.length; ++j) {
					File candidate = new File(CachePathPrefixes.prefixes[j] + CacheDirNames.names[i] + File.separatorChar + gameName + File.separatorChar);
					if (candidate.exists() && this.testCacheFile(new File(candidate, "test.dat"), true, (byte) 59)) {
						path = candidate.toString();
						rewrite = true;
						break label231;
					}
				}
			}
		}

		if (path == null) {
			path = DisplayConfig.userHome + File.separatorChar + "studiocache" + suffix + File.separatorChar + gameName + File.separatorChar + gameKey + File.separatorChar;
			rewrite = true;
		}

		if (oldPath != null) {
			File oldDir = new File(oldPath);
			File newDir = new File(path);

			try {
				File[] oldFiles = oldDir.listFiles();
				File[] files = oldFiles;

				for (int k = 0; k < files.length; ++k) {
					File oldFile = files[k];
					File newFile = new File(newDir, oldFile.getName());
					boolean moved = oldFile.renameTo(newFile);
					if (!moved) {
						throw new IOException();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			rewrite = true;
		}

		if (rewrite) {
			this.writeCacheConfig(new File(path), (File) null, -1754863373);
		}

		return new File(path);
	}

	/**
	 * Same checks and config write as isValidCacheDirectory.
	 */
	public boolean isFreeCacheDirectory(File dir) {
		if (dir == null) {
			return false;
		} else if (!dir.exists()) {
			return false;
		} else if (!dir.isDirectory()) {
			return false;
		} else if (dir.listFiles().length != 0) {
			return false;
		} else if (!this.testCacheFile(new File(dir, "test.dat"), true, (byte) 59)) {
			return false;
		} else {
			this.writeCacheConfig(dir, CompositeModelDefinition.cacheDirectory, -1582790401);
			return true;
		}
	}

	/**
	 * Same checks and config write as isValidCacheDirectory.
	 */
	public boolean isFreeCacheDirectoryAlt(File dir) {
		if (dir == null) {
			return false;
		} else if (!dir.exists()) {
			return false;
		} else if (!dir.isDirectory()) {
			return false;
		} else if (dir.listFiles().length != 0) {
			return false;
		} else if (!this.testCacheFile(new File(dir, "test.dat"), true, (byte) 59)) {
			return false;
		} else {
			this.writeCacheConfig(dir, CompositeModelDefinition.cacheDirectory, -1997767370);
			return true;
		}
	}

	/**
	 * Same checks and config write as isValidCacheDirectory.
	 */
	public boolean isFreeCacheDirectoryAlt2(File dir) {
		if (dir == null) {
			return false;
		} else if (!dir.exists()) {
			return false;
		} else if (!dir.isDirectory()) {
			return false;
		} else if (dir.listFiles().length != 0) {
			return false;
		} else if (!this.testCacheFile(new File(dir, "test.dat"), true, (byte) 59)) {
			return false;
		} else {
			this.writeCacheConfig(dir, CompositeModelDefinition.cacheDirectory, -1920475705);
			return true;
		}
	}

	/**
	 * Drops the loading-bar image and font so the next drawLoadingBar builds them again at the
	 * current canvas size.
	 */
	public static final void clearLoadingImagesAlt2() {
		CanvasImage.loadingImage = null;
		Environment.font = null;
	}

	/**
	 * Sends AWT updates straight to paint, skipping the default background clear.
	 */
	@Override
	public final void update(Graphics graphics) {
		this.paint(graphics);
	}

	/**
	 * Returns the cache folder chosen in initSystemProperties; null before that runs.
	 */
	public static File getCacheFile() {
		return CompositeModelDefinition.cacheDirectory;
	}

	public static File getCacheFileAlt() {
		return CompositeModelDefinition.cacheDirectory;
	}

	public static File getCacheFileAlt2() {
		return CompositeModelDefinition.cacheDirectory;
	}

	public static LimitedRandomAccessFile openPreferences(String name, String gameName, boolean cacheOnly) {
		File cacheFile = new File(CompositeModelDefinition.cacheDirectory, "preferences" + name + ".dat");
		// Lookup order: first the file in the cache directory, then the user-home file unless cacheOnly
		// is set, and finally a new file in the cache directory. If that last open also fails, it
		// becomes an unchecked RuntimeException.
		if (cacheFile.exists()) {
			try {
				LimitedRandomAccessFile file = new LimitedRandomAccessFile(cacheFile, "rw", 10000L);
				return file;
			} catch (IOException e) {
			}
		}

		// Build 33 adds _rc and build 34 adds _wip, so name 2, game g and build 34 give
		// studio_g_preferences2_wip.dat in the user home.
		String buildSuffix = "";
		if (-1906909781 * Counter.counter == 33) {
			buildSuffix = "_rc";
		} else if (-1906909781 * Counter.counter == 34) {
			buildSuffix = "_wip";
		}

		File homeFile = new File(DisplayConfig.userHome, "studio_" + gameName + "_preferences" + name + buildSuffix + ".dat");
		// The home copy is only opened when it exists; a new file is never made there.
		if (!cacheOnly && homeFile.exists()) {
			try {
				LimitedRandomAccessFile file = new LimitedRandomAccessFile(homeFile, "rw", 10000L);
				return file;
			} catch (IOException e) {
			}
		}

		try {
			LimitedRandomAccessFile file = new LimitedRandomAccessFile(cacheFile, "rw", 10000L);
			return file;
		} catch (IOException e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Same lookup as openPreferences.
	 */
	public static LimitedRandomAccessFile openPreferencesAlt(String name, String gameName, boolean cacheOnly) {
		File cacheFile = new File(CompositeModelDefinition.cacheDirectory, "preferences" + name + ".dat");
		if (cacheFile.exists()) {
			try {
				LimitedRandomAccessFile file = new LimitedRandomAccessFile(cacheFile, "rw", 10000L);
				return file;
			} catch (IOException e) {
			}
		}

		String buildSuffix = "";
		if (-1906909781 * Counter.counter == 33) {
			buildSuffix = "_rc";
		} else if (-1906909781 * Counter.counter == 34) {
			buildSuffix = "_wip";
		}

		File homeFile = new File(DisplayConfig.userHome, "studio_" + gameName + "_preferences" + name + buildSuffix + ".dat");
		if (!cacheOnly && homeFile.exists()) {
			try {
				LimitedRandomAccessFile file = new LimitedRandomAccessFile(homeFile, "rw", 10000L);
				return file;
			} catch (IOException e) {
			}
		}

		try {
			LimitedRandomAccessFile file = new LimitedRandomAccessFile(cacheFile, "rw", 10000L);
			return file;
		} catch (IOException e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Same as start.
	 */
	@Override
	public void startAlt2() {
		if (!shutdownStarted) {
			shutdownTime = 0L;
		}

	}

	/**
	 * Same choice as findContainer.
	 */
	public static Container getContainer() {
		return FrameHolder.frame != null ? FrameHolder.frame : Appearance.frame != null ? Appearance.frame : LoginState.applet;
	}

	/**
	 * Same steps as createFrame.
	 */
	synchronized void createFrameWithTitle(String title) {
		Appearance.frame = new Frame();
		Appearance.frame.setTitle(title);
		Appearance.frame.setResizable(true);
		Appearance.frame.addWindowListener(this);
		Appearance.frame.setBackground(Color.black);
		Appearance.frame.setVisible(true);
		Appearance.frame.toFront();
		Insets insets = Appearance.frame.getInsets();
		Appearance.frame.setSize(insets.right + insets.left + 2059685689 * canvasWidth, ModeControlEntry.sharedModeCount * -854085195 + insets.top + insets.bottom);
	}

	/**
	 * Same as readRandomData.
	 */
	public static void readRandomDataAlt(RS2Buffer buf) {
		byte[] keyBytes = new byte[24];

		try {
			randomCacheStore.seek(0L);
			randomCacheStore.read(keyBytes, (short) -24259);

			int i;
			for (i = 0; i < 24 && keyBytes[i] == 0; ++i) {
			}

			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception e) {
			for (int i = 0; i < 24; ++i) {
				keyBytes[i] = -1;
			}
		}

		buf.writeBytes(keyBytes, 0, 24, -904571291);
	}

	/**
	 * Overwrites the random.dat block with 24 bytes from buffer starting at offset; nothing
	 * happens if the store was never opened, and write errors are ignored.
	 */
	static void writeRandomData(RS2Buffer buffer, int offset) {
		if (randomCacheStore != null) {
			try {
				randomCacheStore.seek(0L);
				randomCacheStore.write(buffer.buffer, offset, 24, 1553267636);
			} catch (Exception e) {
			}

		}
	}

	public final void windowNoop4(WindowEvent windowEvent) {}

	/**
	 * Same steps as createCanvas.
	 */
	synchronized void createCanvasAlt2() {
		this.detachCanvasAlt3(590689912);
		Container container = TileResolver.getContainer(1539912843);
		SceneSpot.canvas = new GameCanvas(container);
		this.attachCanvas(container, -1685646900);
	}

	/**
	 * Same steps as createCanvas.
	 */
	synchronized void createCanvasAlt3() {
		this.detachCanvasAlt3(842394858);
		Container container = TileResolver.getContainer(1520098273);
		SceneSpot.canvas = new GameCanvas(container);
		this.attachCanvas(container, -934613254);
	}

	/**
	 * Subclass cleanup, run first during shutdown; any exception from it is ignored.
	 */
	abstract void releaseResources(byte code);

	/**
	 * Same choice as findContainer.
	 */
	public static Container getContainerAlt() {
		return FrameHolder.frame != null ? FrameHolder.frame : Appearance.frame != null ? Appearance.frame : LoginState.applet;
	}

	/**
	 * Same as readRandomData.
	 */
	public static void readRandomDataAlt2(RS2Buffer buf) {
		byte[] keyBytes = new byte[24];

		try {
			randomCacheStore.seek(0L);
			randomCacheStore.read(keyBytes, (short) -8152);

			int i;
			for (i = 0; i < 24 && keyBytes[i] == 0; ++i) {
			}

			if (i >= 24) {
				throw new IOException();
			}
		} catch (Exception e) {
			for (int i = 0; i < 24; ++i) {
				keyBytes[i] = -1;
			}
		}

		buf.writeBytes(keyBytes, 0, 24, -632832573);
	}

	/**
	 * Stops focus events from the old canvas and removes it; the parent is painted black so no
	 * stale image is left where it was.
	 */
	void detachCanvas() {
		if (SceneSpot.canvas != null) {
			SceneSpot.canvas.removeFocusListener(this);
			SceneSpot.canvas.getParent().setBackground(Color.black);
			SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
		}

	}

	/**
	 * Same as showError.
	 */
	void showErrorAlt(String msg) {
		if (!this.errorReported) {
			this.errorReported = true;

			System.out.println("error_game_" + msg);
			try {
				LogoutSender.send(LoginState.applet, "loggedout", (byte) -36);
			} catch (Throwable e) {
			}

			try {
				LoginState.applet.getAppletContext().showDocument(new URL(LoginState.applet.getCodeBase(), "error_game_" + msg + ".ws"), "_top");
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Same steps as attachCanvas.
	 */
	void attachCanvasAlt(Container container) {
		container.setBackground(Color.black);
		container.setLayout(null);
		container.add(SceneSpot.canvas);
		SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
		SceneSpot.canvas.setVisible(true);
		if (container == Appearance.frame) {
			Insets insets = Appearance.frame.getInsets();
			SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
		} else {
			SceneSpot.canvas.setLocation(canvasX * 1402293235, -1285172503 * canvasY);
		}

		SceneSpot.canvas.addFocusListener(this);
		SceneSpot.canvas.requestFocus();
		StateReset.resetFlag = true;
		focused = true;
		SceneSpot.canvas.setFocusTraversalKeysEnabled(false);
		repaintRequested = true;
		fullRepaint = false;
		lastPaintTime = LoadMode.getAdjustedTime(9014315) * 1527419193025848623L;
	}

	/**
	 * Same as detachCanvas.
	 */
	void detachCanvasAlt() {
		if (SceneSpot.canvas != null) {
			SceneSpot.canvas.removeFocusListener(this);
			SceneSpot.canvas.getParent().setBackground(Color.black);
			SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
		}

	}

	/**
	 * Same teardown as shutdownGame, sharing its once-only flag, so whichever runs first does the
	 * work.
	 */
	final void shutdownAlt(boolean forced) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			this.releaseResources((byte) 106);
		} catch (Exception e) {
		}

		try {
			mainCacheStore.close(-412228726);

			for (int i = 0; i < -1574837983 * cacheIndexCount; ++i) {
				CacheStoreArray.stores[i].close(1577510135);
			}

			idx255Store.close(-1836301769);
			randomCacheStore.close(-961233761);
		} catch (Exception e) {
		}

		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		}

		TaskCounterGate.setDisabledWithCode(true, -2071011507);

		if (FeatureCheck.isEnabled(-204189727)) {
			NameListEntry.getSettingsSource(558091364).unloadLibraries((byte) 16);
		}

		if (SceneSpot.canvas != null) {
			try {
				SceneSpot.canvas.removeFocusListener(this);
				SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
			} catch (Exception e) {
			}
		}

		if (Appearance.frame != null) {
			Appearance.frame.setVisible(false);
			Appearance.frame.dispose();
			Appearance.frame = null;
		}

	}

	/**
	 * Same as detachCanvas.
	 */
	void detachCanvasAlt2() {
		if (SceneSpot.canvas != null) {
			SceneSpot.canvas.removeFocusListener(this);
			SceneSpot.canvas.getParent().setBackground(Color.black);
			SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
		}

	}

	/**
	 * Runs one game tick: stamps the tick ring, copies the focus flag and calls updateGame.
	 */
	void updateTick(int tag) {
		long now = LoadMode.getAdjustedTime(-1143395089);
		long previous = frameTimes[-1553395149 * frameTimeIndex];
		frameTimes[frameTimeIndex * -1553395149] = now;
		frameTimeIndex = (1 + -1553395149 * frameTimeIndex & 31) * 67123451;
		// The copy is made under the instance lock, the same one held by createCanvas and paint.
		synchronized (this) {
			StateReset.resetFlag = focused;
		}

		this.updateGame(961358561);
	}

	public final void focusLostAlt(FocusEvent event) {
		focused = false;
	}

	/**
	 * Same steps as runGame.
	 */
	void runLoop() {
		if (ReflectionPackets.javaVendor != null) {
			String vendorLower = ReflectionPackets.javaVendor.toLowerCase();
			if (vendorLower.indexOf("sun") != -1 || vendorLower.indexOf("apple") != -1) {
				String version = ScriptActions2.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showError("wrongjava", -1093035644);
					return;
				}

				if (version.startsWith("1.6.0_")) {
					int end;
					for (end = 6; end < version.length() && BitMode.isDecimalDigit(version.charAt(end), -1696852708); ++end) {
					}

					String update = version.substring(6, end);
					if (IncommingOpcode.isDecimalString(update, 1620486830) && IndexParser.parseInt(update, -987948287) < 10) {
						this.showError("wrongjava", -1015168666);
						return;
					}
				}
			}
		}

		TileResolver.getContainer(1762679741).setFocusCycleRoot(true);

		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -231668653;
		processorCount = Runtime.getRuntime().availableProcessors() * -1071481727;
		this.createCanvas(1162954862);
		this.initGame((short) -10760);
		Timer.clock = TimerFactory.create(1398983187);

		while (-3144615201752060083L * shutdownTime == 0L || LoadMode.getAdjustedTime(1230077557) < shutdownTime * -3144615201752060083L) {
			cycleCount = Timer.clock.waitForTicks(-6555189860274633573L * cycleNanos) * 176240711;

			for (int i = 0; i < cycleCount * 1986851191; ++i) {
				this.updateTick(2075401282);
			}

			this.updateCanvas((byte) 70);
			ArrayCopier.refreshCanvas(SceneSpot.canvas, (byte) -11);
		}

	}

	/**
	 * Same as updateTick.
	 */
	void updateTickAlt() {
		long now = LoadMode.getAdjustedTime(-979114494);
		long previous = frameTimes[-1553395149 * frameTimeIndex];
		frameTimes[frameTimeIndex * -1553395149] = now;
		frameTimeIndex = (1 + -1553395149 * frameTimeIndex & 31) * 67123451;
		synchronized (this) {
			StateReset.resetFlag = focused;
		}

		this.updateGame(961358561);
	}

	@Override
	public final void windowActivated(WindowEvent event) {}

	/**
	 * Same teardown as shutdownGame, sharing its once-only flag.
	 */
	final void shutdownAlt2(boolean forced) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			this.releaseResources((byte) 25);
		} catch (Exception e) {
		}

		try {
			mainCacheStore.close(1332485260);

			for (int i = 0; i < -1574837983 * cacheIndexCount; ++i) {
				CacheStoreArray.stores[i].close(-183994824);
			}

			idx255Store.close(4165574);
			randomCacheStore.close(-592573808);
		} catch (Exception e) {
		}

		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		}

		TaskCounterGate.setDisabledWithCode(true, -358854879);

		if (FeatureCheck.isEnabled(-204189727)) {
			NameListEntry.getSettingsSource(833472749).unloadLibraries((byte) 16);
		}

		if (SceneSpot.canvas != null) {
			try {
				SceneSpot.canvas.removeFocusListener(this);
				SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
			} catch (Exception e) {
			}
		}

		if (Appearance.frame != null) {
			Appearance.frame.setVisible(false);
			Appearance.frame.dispose();
			Appearance.frame = null;
		}

	}

	@Override
	public final void windowOpened(WindowEvent event) {}

	/**
	 * Only modeA or modeB may be requested: null throws NullPointerException and any other mode
	 * IllegalStateException. modeA with useFrame becomes modeC, while modeB ignores useFrame.
	 */
	void setGameState(ScriptActions2 mode, boolean useFrame) {
		if (mode == null) {
			throw new NullPointerException();
		} else if (mode != ScriptActions2.modeA && mode != ScriptActions2.modeB) {
			throw new IllegalStateException();
		} else {
			gameMode = mode;
			if (gameMode != ScriptActions2.modeB && useFrame) {
				gameMode = ScriptActions2.modeC;
			}

		}
	}

	/**
	 * Same teardown as shutdownGame, sharing its once-only flag.
	 */
	final void shutdownAlt3(boolean forced) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			this.releaseResources((byte) 26);
		} catch (Exception e) {
		}

		try {
			mainCacheStore.close(1851184505);

			for (int i = 0; i < -1574837983 * cacheIndexCount; ++i) {
				CacheStoreArray.stores[i].close(733678594);
			}

			idx255Store.close(1273970667);
			randomCacheStore.close(-588813656);
		} catch (Exception e) {
		}

		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		}

		TaskCounterGate.setDisabledWithCode(true, -226650096);

		if (FeatureCheck.isEnabled(-204189727)) {
			NameListEntry.getSettingsSource(1770186745).unloadLibraries((byte) 16);
		}

		if (SceneSpot.canvas != null) {
			try {
				SceneSpot.canvas.removeFocusListener(this);
				SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
			} catch (Exception e) {
			}
		}

		if (Appearance.frame != null) {
			Appearance.frame.setVisible(false);
			Appearance.frame.dispose();
			Appearance.frame = null;
		}

	}

	/**
	 * Same teardown as shutdownGame, sharing its once-only flag.
	 */
	final void shutdownAlt4(boolean forced) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			this.releaseResources((byte) 91);
		} catch (Exception e) {
		}

		try {
			mainCacheStore.close(-301815271);

			for (int i = 0; i < -1574837983 * cacheIndexCount; ++i) {
				CacheStoreArray.stores[i].close(-2037915363);
			}

			idx255Store.close(1384310986);
			randomCacheStore.close(668420471);
		} catch (Exception e) {
		}

		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		}

		TaskCounterGate.setDisabledWithCode(true, 569152410);

		if (FeatureCheck.isEnabled(-204189727)) {
			NameListEntry.getSettingsSource(483764887).unloadLibraries((byte) 16);
		}

		if (SceneSpot.canvas != null) {
			try {
				SceneSpot.canvas.removeFocusListener(this);
				SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
			} catch (Exception e) {
			}
		}

		if (Appearance.frame != null) {
			Appearance.frame.setVisible(false);
			Appearance.frame.dispose();
			Appearance.frame = null;
		}

	}

	/**
	 * Same as updateCanvas.
	 */
	void updateFrameRate() {
		long nowMs = LoadMode.getAdjustedTime(235909059);
		long previous = updateTimes[162887677 * updateIndex];
		updateTimes[updateIndex * 162887677] = nowMs;
		updateIndex = (updateIndex * 162887677 + 1 & 31) * 1587387733;
		if (previous != 0L && nowMs > previous) {
			int elapsed = (int) (nowMs - previous);
			fps = 415893117 * ((32000 + (elapsed >> 1)) / elapsed);
		}

		if ((repaintCounter -= 554114839) * 856815449 - 1 > 50) {
			repaintCounter -= -1935938174;
			repaintRequested = true;
			SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
			SceneSpot.canvas.setVisible(true);
			if (Appearance.frame != null && FrameHolder.frame == null) {
				Insets insets = Appearance.frame.getInsets();
				SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
			} else {
				SceneSpot.canvas.setLocation(canvasX * 1402293235, canvasY * -1285172503);
			}
		}

		this.drawFrame(190644879);
	}

	/**
	 * Same as updateCanvas.
	 */
	void updateFrameRateAlt() {
		long nowMs = LoadMode.getAdjustedTime(797631470);
		long previous = updateTimes[162887677 * updateIndex];
		updateTimes[updateIndex * 162887677] = nowMs;
		updateIndex = (updateIndex * 162887677 + 1 & 31) * 1587387733;
		if (previous != 0L && nowMs > previous) {
			int elapsed = (int) (nowMs - previous);
			fps = 415893117 * ((32000 + (elapsed >> 1)) / elapsed);
		}

		if ((repaintCounter -= 554114839) * 856815449 - 1 > 50) {
			repaintCounter -= -1935938174;
			repaintRequested = true;
			SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
			SceneSpot.canvas.setVisible(true);
			if (Appearance.frame != null && FrameHolder.frame == null) {
				Insets insets = Appearance.frame.getInsets();
				SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
			} else {
				SceneSpot.canvas.setLocation(canvasX * 1402293235, canvasY * -1285172503);
			}
		}

		this.drawFrame(-282382862);
	}

	/**
	 * Ticks per second from the tick length in nanoseconds: a 20000000 ns tick gives 1000000000 /
	 * 20000000 = 50, with any remainder truncated.
	 */
	public static final int getFrameRate() {
		return (int) (1000000000L / (-6555189860274633573L * cycleNanos));
	}

	/**
	 * Same as getFrameRate.
	 */
	public static final int getFrameRateAlt() {
		return (int) (1000000000L / (-6555189860274633573L * cycleNanos));
	}

	/**
	 * Same as getFrameRate.
	 */
	public static final int getFrameRateAlt2() {
		return (int) (1000000000L / (-6555189860274633573L * cycleNanos));
	}

	abstract void onFrame();

	/**
	 * Restarts the clock, zeroes both timestamp rings and clears the pending tick count;
	 * updateCanvas then skips the fps update until each slot has been written again.
	 */
	public static final void resetTimers() {
		Timer.clock.reset((byte) -28);

		int i;
		for (i = 0; i < 32; ++i) {
			updateTimes[i] = 0L;
		}

		for (i = 0; i < 32; ++i) {
			frameTimes[i] = 0L;
		}

		cycleCount = 0;
	}

	/**
	 * Current time of the tick clock; Timer.clock exists only after runGame has created it.
	 */
	static long getTimerValue() {
		return Timer.clock.currentTime(566422772);
	}

	/**
	 * Same as getTimerValue.
	 */
	static long getTimerValueAlt() {
		return Timer.clock.currentTime(566422772);
	}

	public final void windowNoop5(WindowEvent event) {}

	/**
	 * Same as start.
	 */
	@Override
	public void startAlt3() {
		if (!shutdownStarted) {
			shutdownTime = 0L;
		}

	}

	/**
	 * Same rules as setGameState.
	 */
	void setGameStateAlt(ScriptActions2 mode, boolean useFrame) {
		if (mode == null) {
			throw new NullPointerException();
		} else if (mode != ScriptActions2.modeA && mode != ScriptActions2.modeB) {
			throw new IllegalStateException();
		} else {
			gameMode = mode;
			if (gameMode != ScriptActions2.modeB && useFrame) {
				gameMode = ScriptActions2.modeC;
			}

		}
	}

	/**
	 * Same as showError.
	 */
	void showErrorAlt2(String msg) {
		if (!this.errorReported) {
			this.errorReported = true;

			System.out.println("error_game_" + msg);
			try {
				LogoutSender.send(LoginState.applet, "loggedout", (byte) 10);
			} catch (Throwable e) {
			}

			try {
				LoginState.applet.getAppletContext().showDocument(new URL(LoginState.applet.getCodeBase(), "error_game_" + msg + ".ws"), "_top");
			} catch (Exception e) {
			}
		}

	}

	abstract void onTick();

	/**
	 * Same teardown as shutdownGame, sharing its once-only flag.
	 */
	final void shutdownAlt5(boolean forced) {
		synchronized (this) {
			if (shutdownStarted) {
				return;
			}

			shutdownStarted = true;
		}

		try {
			this.releaseResources((byte) 52);
		} catch (Exception e) {
		}

		try {
			mainCacheStore.close(1724396814);

			for (int i = 0; i < -1574837983 * cacheIndexCount; ++i) {
				CacheStoreArray.stores[i].close(439547273);
			}

			idx255Store.close(641444134);
			randomCacheStore.close(-787723873);
		} catch (Exception e) {
		}

		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.quit();
			} catch (Throwable e) {
			}
		}

		TaskCounterGate.setDisabledWithCode(true, 269144752);

		if (FeatureCheck.isEnabled(-204189727)) {
			NameListEntry.getSettingsSource(1770497657).unloadLibraries((byte) 16);
		}

		if (SceneSpot.canvas != null) {
			try {
				SceneSpot.canvas.removeFocusListener(this);
				SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
			} catch (Exception e) {
			}
		}

		if (Appearance.frame != null) {
			Appearance.frame.setVisible(false);
			Appearance.frame.dispose();
			Appearance.frame = null;
		}

	}

	/**
	 * Same as stop.
	 */
	@Override
	public void stopAlt3() {
		if (!shutdownStarted) {
			shutdownTime = (LoadMode.getAdjustedTime(1948522978) + 4000L) * 804428450548703621L;
		}

	}

	/**
	 * The detach step createCanvas uses; same as detachCanvas.
	 */
	void detachCanvasAlt3(int tag) {
		if (SceneSpot.canvas != null) {
			SceneSpot.canvas.removeFocusListener(this);
			SceneSpot.canvas.getParent().setBackground(Color.black);
			SceneSpot.canvas.getParent().remove(SceneSpot.canvas);
		}

	}

	/**
	 * Same as destroy.
	 */
	@Override
	public void destroyAlt2() {
		if (!shutdownStarted) {
			shutdownTime = LoadMode.getAdjustedTime(-1541924583) * 804428450548703621L;
			ThreadUtil.sleep(5000L);
			this.shutdownGame(false, 976593593);
		}

	}

	/**
	 * Same as update.
	 */
	@Override
	public final void updateAlt(Graphics graphics) {
		this.paint(graphics);
	}

	/**
	 * Same as update.
	 */
	@Override
	public final void updateAlt2(Graphics graphics) {
		this.paint(graphics);
	}

	/**
	 * The variant that every startGame path calls; same rules as setGameState.
	 */
	void setGameStateAlt2(ScriptActions2 mode, boolean useFrame, byte tag) {
		if (mode == null) {
			throw new NullPointerException();
		} else if (mode != ScriptActions2.modeA && mode != ScriptActions2.modeB) {
			throw new IllegalStateException();
		} else {
			gameMode = mode;
			if (gameMode != ScriptActions2.modeB && useFrame) {
				gameMode = ScriptActions2.modeC;
			}

		}
	}

	/**
	 * Same as paint.
	 */
	@Override
	public final synchronized void paintAlt(Graphics graphics) {
		if (!shutdownStarted) {
			repaintRequested = true;
			if (LoadMode.getAdjustedTime(-632930256) - -169696136796569137L * lastPaintTime > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				if (clip == null || clip.width >= 2059685689 * canvasWidth && clip.height >= -854085195 * ModeControlEntry.sharedModeCount) {
					fullRepaint = true;
				}
			}

		}
	}

	/**
	 * Same as focusGained.
	 */
	public final void focusGainedAlt(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	/**
	 * Same as supplyAppletAlt.
	 */
	@Override
	public void supplyApplet(Applet applet) {
		LoginState.applet = applet;
	}

	/**
	 * Same choice as findContainer.
	 */
	public static Container getContainerAlt2() {
		return FrameHolder.frame != null ? FrameHolder.frame : Appearance.frame != null ? Appearance.frame : LoginState.applet;
	}

	/**
	 * Same as focusGained.
	 */
	public final void focusGainedAlt2(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	// checks the file can be read and rewritten in place, optionally deleting it afterwards
	boolean testCacheFile(File file, boolean deleteAfter, byte tag) {
		// Opening in rw mode creates a missing file, and on an empty file read gives -1 so write
		// stores 0xFF; for a file with content the first byte is written back unchanged. Any
		// exception, such as a read-only file or folder, gives false.
		RandomAccessFile access = null;
		try {
			access = new RandomAccessFile(file, "rw");
			int firstByte = access.read();
			access.seek(0L);
			access.write(firstByte);
			access.seek(0L);
			access.close();
			if (deleteAfter) {
				file.delete();
			}

			return true;
		} catch (Exception ex) {
			if (access != null) {
				try {
					access.close();
				} catch (Exception e) {
				}
			}
			return false;
		}
	}

	public final void windowNoop6(WindowEvent windowEvent) {}

	@Override
	public final void windowDeactivated(WindowEvent event) {}

	public final void windowNoop7(WindowEvent windowEvent) {}

	/**
	 * Same as windowClosing.
	 */
	public final void windowClosingAlt(WindowEvent event) {
		closingRequested = true;
		this.destroy();
	}

	/**
	 * Same as windowClosing.
	 */
	public final void windowClosingAlt2(WindowEvent event) {
		closingRequested = true;
		this.destroy();
	}

	/**
	 * Same as testCacheFile.
	 */
	boolean testCacheFileAlt(File file, boolean deleteAfter) {
		RandomAccessFile access = null;
		try {
			access = new RandomAccessFile(file, "rw");
			int firstByte = access.read();
			access.seek(0L);
			access.write(firstByte);
			access.seek(0L);
			access.close();
			if (deleteAfter) {
				file.delete();
			}

			return true;
		} catch (Exception ex) {
			if (access != null) {
				try {
					access.close();
				} catch (Exception e) {
				}
			}
			return false;
		}
	}

	public final void windowNoop8(WindowEvent windowEvent) {}

	public final void windowNoop9(WindowEvent windowEvent) {}

	public final void windowNoop10(WindowEvent windowEvent) {}

	/**
	 * Crash reports get a null context unless a subclass overrides this.
	 */
	String getErrorContext(int tag) {
		return null;
	}

	public final void windowNoop11(WindowEvent windowEvent) {}

	public final void windowNoop12(WindowEvent windowEvent) {}

	/**
	 * Same as updateCanvas.
	 */
	void updateFrameRateAlt2() {
		long nowMs = LoadMode.getAdjustedTime(1453299159);
		long previous = updateTimes[162887677 * updateIndex];
		updateTimes[updateIndex * 162887677] = nowMs;
		updateIndex = (updateIndex * 162887677 + 1 & 31) * 1587387733;
		if (previous != 0L && nowMs > previous) {
			int elapsed = (int) (nowMs - previous);
			fps = 415893117 * ((32000 + (elapsed >> 1)) / elapsed);
		}

		if ((repaintCounter -= 554114839) * 856815449 - 1 > 50) {
			repaintCounter -= -1935938174;
			repaintRequested = true;
			SceneSpot.canvas.setSize(CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
			SceneSpot.canvas.setVisible(true);
			if (Appearance.frame != null && FrameHolder.frame == null) {
				Insets insets = Appearance.frame.getInsets();
				SceneSpot.canvas.setLocation(canvasX * 1402293235 + insets.left, -1285172503 * canvasY + insets.top);
			} else {
				SceneSpot.canvas.setLocation(canvasX * 1402293235, canvasY * -1285172503);
			}
		}

		this.drawFrame(638224755);
	}

	/**
	 * Same as hasTheoraLib.
	 */
	public boolean hasTheoraLibAlt() {
		return NameListEntry.getSettingsSource(2026381278).loadLibrary("pridalix", 2098226057);
	}

	/**
	 * Draws a progress bar with a caption in the middle of the canvas. Null colours fall back to
	 * dark red for the bar and its border and white for the text, and the font is bold 13-point
	 * Helvetica kept in Environment.font for reuse.
	 */
	public static final void drawLoadingBar(int progress, String text, Color fillColor, Color borderColor, Color textColor) {
		try {
			// Drawing happens on the calling thread through the canvas graphics, not through
			// paint.
			Graphics g = SceneSpot.canvas.getGraphics();
			if (Environment.font == null) {
				Environment.font = new Font("Helvetica", 1, 13);
			}

			if (fillColor == null) {
				fillColor = new Color(140, 17, 17);
			}

			if (borderColor == null) {
				borderColor = new Color(140, 17, 17);
			}

			if (textColor == null) {
				textColor = new Color(255, 255, 255);
			}

			// Draws into a canvas-sized offscreen image, made once and kept in
			// CanvasImage.loadingImage, then copies it to the canvas in one drawImage.
			try {
				if (CanvasImage.loadingImage == null) {
					CanvasImage.loadingImage = SceneSpot.canvas.createImage(759890095 * CanvasWidth.width, FileUtils.counterC * 1404657485);
				}

				Graphics imageGraphics = CanvasImage.loadingImage.getGraphics();
				imageGraphics.setColor(Color.black);
				imageGraphics.fillRect(0, 0, CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
				// The bar is 304 by 34 pixels centred on the canvas: on a 765 by 503 canvas barX =
				// 382 - 152 = 230 and barY = 251 - 18 = 233.
				int barX = 759890095 * CanvasWidth.width / 2 - 152;
				int barY = 1404657485 * FileUtils.counterC / 2 - 18;
				imageGraphics.setColor(borderColor);
				imageGraphics.drawRect(barX, barY, 303, 33);
				imageGraphics.setColor(fillColor);
				// progress is a percentage spread over the 300-pixel inner width at 3 pixels each:
				// 40 fills 120 pixels, and the black fill below covers the other 180.
				imageGraphics.fillRect(barX + 2, barY + 2, progress * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(barX + 1, 1 + barY, 301, 31);
				imageGraphics.fillRect(2 + barX + 3 * progress, 2 + barY, 300 - progress * 3, 30);
				imageGraphics.setFont(Environment.font);
				imageGraphics.setColor(textColor);
				// The caption is centred assuming about 6 pixels per character: a 10-character
				// string starts at barX + (304 - 60) / 2 = barX + 122, 22 pixels below the bar
				// top.
				imageGraphics.drawString(text, barX + (304 - text.length() * 6) / 2, barY + 22);
				if (subMessage != null) {
					imageGraphics.setFont(Environment.font);
					imageGraphics.setColor(textColor);
					// The sub-message is centred the same way, 26 pixels above the canvas middle,
					// so it sits above the bar.
					imageGraphics.drawString(subMessage, 759890095 * CanvasWidth.width / 2 - subMessage.length() * 6 / 2, FileUtils.counterC * 1404657485 / 2 - 26);
				}

				g.drawImage(CanvasImage.loadingImage, 0, 0, null);
			} catch (Exception e) {
				// draw straight onto the canvas when the offscreen image can't be used
				g.setColor(Color.black);
				g.fillRect(0, 0, CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
				int barX = 759890095 * CanvasWidth.width / 2 - 152;
				int barY = FileUtils.counterC * 1404657485 / 2 - 18;
				g.setColor(borderColor);
				g.drawRect(barX, barY, 303, 33);
				g.setColor(fillColor);
				g.fillRect(2 + barX, 2 + barY, progress * 3, 30);
				g.setColor(Color.black);
				g.drawRect(barX + 1, barY + 1, 301, 31);
				g.fillRect(2 + barX + progress * 3, 2 + barY, 300 - progress * 3, 30);
				g.setFont(Environment.font);
				g.setColor(textColor);
				if (subMessage != null) {
					g.setFont(Environment.font);
					g.setColor(textColor);
					g.drawString(subMessage, 759890095 * CanvasWidth.width / 2 - subMessage.length() * 6 / 2, 1404657485 * FileUtils.counterC / 2 - 26);
				}

				g.drawString(text, barX + (304 - text.length() * 6) / 2, barY + 22);
			}
		} catch (Exception e) {
			// If even the canvas graphics fail, a repaint is requested instead.
			SceneSpot.canvas.repaint();
		}

	}

	/**
	 * Same drawing as drawLoadingBar.
	 */
	public static final void drawLoadingBarAlt(int progress, String text, Color fillColor, Color borderColor, Color textColor) {
		try {
			Graphics g = SceneSpot.canvas.getGraphics();
			if (Environment.font == null) {
				Environment.font = new Font("Helvetica", 1, 13);
			}

			if (fillColor == null) {
				fillColor = new Color(140, 17, 17);
			}

			if (borderColor == null) {
				borderColor = new Color(140, 17, 17);
			}

			if (textColor == null) {
				textColor = new Color(255, 255, 255);
			}

			try {
				if (CanvasImage.loadingImage == null) {
					CanvasImage.loadingImage = SceneSpot.canvas.createImage(759890095 * CanvasWidth.width, FileUtils.counterC * 1404657485);
				}

				Graphics imageGraphics = CanvasImage.loadingImage.getGraphics();
				imageGraphics.setColor(Color.black);
				imageGraphics.fillRect(0, 0, CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
				int barX = 759890095 * CanvasWidth.width / 2 - 152;
				int barY = 1404657485 * FileUtils.counterC / 2 - 18;
				imageGraphics.setColor(borderColor);
				imageGraphics.drawRect(barX, barY, 303, 33);
				imageGraphics.setColor(fillColor);
				imageGraphics.fillRect(barX + 2, barY + 2, progress * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(barX + 1, 1 + barY, 301, 31);
				imageGraphics.fillRect(2 + barX + 3 * progress, 2 + barY, 300 - progress * 3, 30);
				imageGraphics.setFont(Environment.font);
				imageGraphics.setColor(textColor);
				imageGraphics.drawString(text, barX + (304 - text.length() * 6) / 2, barY + 22);
				if (subMessage != null) {
					imageGraphics.setFont(Environment.font);
					imageGraphics.setColor(textColor);
					imageGraphics.drawString(subMessage, 759890095 * CanvasWidth.width / 2 - subMessage.length() * 6 / 2, FileUtils.counterC * 1404657485 / 2 - 26);
				}

				g.drawImage(CanvasImage.loadingImage, 0, 0, null);
			} catch (Exception e) {
				g.setColor(Color.black);
				g.fillRect(0, 0, CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
				int barX = 759890095 * CanvasWidth.width / 2 - 152;
				int barY = FileUtils.counterC * 1404657485 / 2 - 18;
				g.setColor(borderColor);
				g.drawRect(barX, barY, 303, 33);
				g.setColor(fillColor);
				g.fillRect(2 + barX, 2 + barY, progress * 3, 30);
				g.setColor(Color.black);
				g.drawRect(barX + 1, barY + 1, 301, 31);
				g.fillRect(2 + barX + progress * 3, 2 + barY, 300 - progress * 3, 30);
				g.setFont(Environment.font);
				g.setColor(textColor);
				if (subMessage != null) {
					g.setFont(Environment.font);
					g.setColor(textColor);
					g.drawString(subMessage, 759890095 * CanvasWidth.width / 2 - subMessage.length() * 6 / 2, 1404657485 * FileUtils.counterC / 2 - 26);
				}

				g.drawString(text, barX + (304 - text.length() * 6) / 2, barY + 22);
			}
		} catch (Exception e) {
			SceneSpot.canvas.repaint();
		}

	}

	/**
	 * Same as clearLoadingImagesAlt2.
	 */
	public static final void clearLoadingImages() {
		CanvasImage.loadingImage = null;
		Environment.font = null;
	}

	/**
	 * Same as paint.
	 */
	@Override
	public synchronized final void paintAlt2(Graphics graphics) {
		if (!shutdownStarted) {
			repaintRequested = true;
			if (LoadMode.getAdjustedTime(-361374608) - -169696136796569137L * lastPaintTime > 1000L) {
				Rectangle clip = graphics.getClipBounds();
				if (clip == null || clip.width >= 2059685689 * canvasWidth && clip.height >= -854085195 * ModeControlEntry.sharedModeCount) {
					fullRepaint = true;
				}
			}

		}
	}

	/**
	 * Same as clearLoadingImagesAlt2.
	 */
	public static final void clearLoadingImagesAlt() {
		CanvasImage.loadingImage = null;
		Environment.font = null;
	}

	/**
	 * Same as showError.
	 */
	void showErrorAlt3(String msg) {
		if (!this.errorReported) {
			this.errorReported = true;

			System.out.println("error_game_" + msg);
			try {
				LogoutSender.send(LoginState.applet, "loggedout", (byte) -15);
			} catch (Throwable e) {
			}

			try {
				LoginState.applet.getAppletContext().showDocument(new URL(LoginState.applet.getCodeBase(), "error_game_" + msg + ".ws"), "_top");
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Same as showError.
	 */
	void showErrorAlt4(String msg) {
		if (!this.errorReported) {
			this.errorReported = true;

			System.out.println("error_game_" + msg);
			try {
				LogoutSender.send(LoginState.applet, "loggedout", (byte) 1);
			} catch (Throwable e) {
			}

			try {
				LoginState.applet.getAppletContext().showDocument(new URL(LoginState.applet.getCodeBase(), "error_game_" + msg + ".ws"), "_top");
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Same checks as checkHostAllowed.
	 */
	final boolean checkHostAllowedAlt() {
		String host = LoginState.applet.getDocumentBase().getHost().toLowerCase();
		if (!host.equals("studio.example") && !host.endsWith(".studio.example")) {
			if (!host.equals("gamesite.example") && !host.endsWith(".gamesite.example")) {
				if (!host.equals("sidegame.example") && !host.endsWith(".sidegame.example")) {
					if (host.endsWith("127.0.0.1")) {
						return true;
					} else {
						while (host.length() > 0 && host.charAt(host.length() - 1) >= '0' && host.charAt(host.length() - 1) <= '9') {
							host = host.substring(0, host.length() - 1);
						}

						if (host.endsWith("192.168.1.")) {
							return true;
						} else {
							this.showError("invalidhost", -86635215);
							return false;
						}
					}
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Same as showError.
	 */
	void showErrorAlt5(String msg) {
		if (!this.errorReported) {
			this.errorReported = true;

			System.out.println("error_game_" + msg);
			try {
				LogoutSender.send(LoginState.applet, "loggedout", (byte) 67);
			} catch (Throwable e) {
			}

			try {
				LoginState.applet.getAppletContext().showDocument(new URL(LoginState.applet.getCodeBase(), "error_game_" + msg + ".ws"), "_top");
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Clears any deadline set by stop, so a stop followed by start within 4000 keeps the game
	 * running; once shutdown has begun it does nothing.
	 */
	@Override
	public void start() {
		if (!shutdownStarted) {
			shutdownTime = 0L;
		}

	}

	/**
	 * Same as loadBelrebex.
	 */
	public boolean loadBelrebexAlt() {
		this.belrebexLoaded = NameListEntry.getSettingsSource(-987735398).loadLibrary("belrebex", 2098226057);
		if (this.belrebexLoaded) {
			try {
				QueryPerformanceCounter.init();
			} catch (Throwable e) {
			}
		}

		return this.belrebexLoaded;
	}

	/**
	 * Same as hasTheoraLib.
	 */
	public boolean hasTheoraLibAlt2() {
		return NameListEntry.getSettingsSource(116607467).loadLibrary("pridalix", 2098226057);
	}

	/**
	 * Same as stop.
	 */
	@Override
	public void stopAlt4() {
		if (!shutdownStarted) {
			shutdownTime = (LoadMode.getAdjustedTime(-758751565) + 4000L) * 804428450548703621L;
		}

	}

	/**
	 * Same as hasTheoraLib.
	 */
	public boolean hasTheoraLibAlt3() {
		return NameListEntry.getSettingsSource(1058185854).loadLibrary("pridalix", 2098226057);
	}

	/**
	 * Same as resetTimers.
	 */
	public static final void resetTimersAlt() {
		Timer.clock.reset((byte) -14);

		int i;
		for (i = 0; i < 32; ++i) {
			updateTimes[i] = 0L;
		}

		for (i = 0; i < 32; ++i) {
			frameTimes[i] = 0L;
		}

		cycleCount = 0;
	}

	/**
	 * Same rules as setGameState.
	 */
	void setGameStateAlt3(ScriptActions2 mode, boolean useFrame) {
		if (mode == null) {
			throw new NullPointerException();
		} else if (mode != ScriptActions2.modeA && mode != ScriptActions2.modeB) {
			throw new IllegalStateException();
		} else {
			gameMode = mode;
			if (gameMode != ScriptActions2.modeB && useFrame) {
				gameMode = ScriptActions2.modeC;
			}

		}
	}

	/**
	 * Same steps as runGame.
	 */
	void runLoopAlt() {
		if (ReflectionPackets.javaVendor != null) {
			String vendorLower = ReflectionPackets.javaVendor.toLowerCase();
			if (vendorLower.indexOf("sun") != -1 || vendorLower.indexOf("apple") != -1) {
				String version = ScriptActions2.javaVersion;
				if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
					this.showError("wrongjava", 68420635);
					return;
				}

				if (version.startsWith("1.6.0_")) {
					int end;
					for (end = 6; end < version.length() && BitMode.isDecimalDigit(version.charAt(end), 243630997); ++end) {
					}

					String update = version.substring(6, end);
					if (IncommingOpcode.isDecimalString(update, 1900019585) && IndexParser.parseInt(update, -1622157343) < 10) {
						this.showError("wrongjava", -465023014);
						return;
					}
				}
			}
		}

		TileResolver.getContainer(1830110659).setFocusCycleRoot(true);

		maxMemoryMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -231668653;
		processorCount = Runtime.getRuntime().availableProcessors() * -1071481727;
		this.createCanvas(1162954862);
		this.initGame((short) -16603);
		Timer.clock = TimerFactory.create(1720007001);

		while (-3144615201752060083L * shutdownTime == 0L || LoadMode.getAdjustedTime(608542703) < shutdownTime * -3144615201752060083L) {
			cycleCount = Timer.clock.waitForTicks(-6555189860274633573L * cycleNanos) * 176240711;

			for (int i = 0; i < cycleCount * 1986851191; ++i) {
				this.updateTick(2075401282);
			}

			this.updateCanvas((byte) 57);
			ArrayCopier.refreshCanvas(SceneSpot.canvas, (byte) 23);
		}

	}

	/**
	 * Same as focusGained.
	 */
	public final void focusGainedAlt3(FocusEvent event) {
		focused = true;
		repaintRequested = true;
	}

	/**
	 * Same rules as setGameState.
	 */
	void setGameStateAlt4(ScriptActions2 mode, boolean useFrame) {
		if (mode == null) {
			throw new NullPointerException();
		} else if (mode != ScriptActions2.modeA && mode != ScriptActions2.modeB) {
			throw new IllegalStateException();
		} else {
			gameMode = mode;
			if (gameMode != ScriptActions2.modeB && useFrame) {
				gameMode = ScriptActions2.modeC;
			}

		}
	}

	/**
	 * Returns the mode set during startup; null before a start method has run.
	 */
	public static ScriptActions2 getGameState() {
		return gameMode;
	}

	/**
	 * Same as getGameState.
	 */
	public static ScriptActions2 getGameStateAlt() {
		return gameMode;
	}

	/**
	 * Same as getGameState.
	 */
	public static ScriptActions2 getGameStateAlt2() {
		return gameMode;
	}

	/**
	 * Looks the model up by id in the shared cache. On a miss it loads the data, upgrades formats
	 * older than version 13 with scaleLeft(2), builds the model with flags 2055 and caches it. A
	 * missing model gives null and is not cached, so the next call tries again. Each of the four
	 * int arguments is applied only when nonzero.
	 */
	public static Model getModel(GraphicsContext graphics, int var1, int var2, int var3, int var4, int modelId, int unused) {
		long key = modelId;
		Model model = (Model) LinkedCache.modelCache.get(key);
		short flags = 2055;
		if (model == null) {
			ModelData3 data = ModelData3.loadModelC(ClientInputManager.clientInputIndex, modelId, 0);
			if (data == null) {
				return null;
			}
			// older model formats are upgraded before building
			if (data.modelVersion < 13) {
				data.scaleLeft(2);
			}
			model = graphics.createModel(data, flags, 1004762603 * ScriptHelpers.counter, 64, 768);
			LinkedCache.modelCache.put(model, key);
		}
		// The calls below are made on the result of copy rather than on the reference held by the
		// cache.
		model = model.copy((byte) 6, flags, true);
		if (var1 != 0) {
			model.f(var1);
		}
		if (var2 != 0) {
			model.t(var2);
		}
		if (var3 != 0) {
			model.EA(var3);
		}
		if (var4 != 0) {
			model.ia(0, var4, 0);
		}
		return model;
	}

	/**
	 * Pushes an entry onto the front of the 100-slot FrameCounter.entries list: every slot shifts
	 * down one and the entry pushed out of slot 99 is reused if there was one, otherwise a new one
	 * is built. The count grows and messageUpdateCycle is set from the current game cycle.
	 */
	public static void addHitmark(int level, int count, String title, String subtitle, String description, String extra, String footer, int category, int unused) {
		// Taken before the shift, because the loop overwrites slot 99.
		WorldEntry entry = FrameCounter.entries[99];
		for(int i = 99; i > 0; --i)
		{
			FrameCounter.entries[i] = FrameCounter.entries[i - 1];
		}
		if(entry == null)
		{
			// The constructor and resetWithFlag take footer and category before extra, unlike this
			// method's own order.
			entry = new WorldEntry(level, count, title, subtitle, description, footer, category, extra);
		} else {
			entry.resetWithFlag(level, count, title, subtitle, description, footer, category, extra, 1711503638);
		}
		FrameCounter.entries[0] = entry;
		FrameCounter.count += 407209719;
		client.messageUpdateCycle = client.gameCycle * 1514967319;
	}

	static final void addSceneEntry(ScriptState state, int unused) {
		// Pushes the local player's tile position onto the script int stack as one packed value.
		byte sizeCode = LocalPlayerHolder.localPlayer.plane;
		Vector3 position = LocalPlayerHolder.localPlayer.getPosition().position;
		TileCoord offset = client.activeRegion.getOffset(1132220981);
		// Position is divided by 512 with >> 9 to get a tile, and the active region's offset is
		// added.
		int x = -843659437 * offset.localX + ((int) position.x >> 9);
		// y fills bits 0 to 13, x bits 14 to 27 and the plane bits 28 up: plane 1, x 3200 and y
		// 3200 pack to 3200 + 3200 * 16384 + 268435456 = 320867456.
		int y = ((int) position.y >> 9) + -1518942839 * offset.localY;
		// packs plane, x and y into a single coordinate value
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = y + (x << 14) + (sizeCode << 28);
	}
}
