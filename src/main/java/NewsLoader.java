/*
 * Fetches news from the game server over HTTP and splits the reply into entries of three lines
 * each. checkLoaded starts run on a background thread once, and callers poll it until the volatile
 * loaded flag turns true; after that, getEntry reads newsEntries. refreshNews, reloadNews and
 * fetchNews do the same fetch on the caller's thread. The same class also decodes a flag-driven
 * change record from a PacketBuffer and copies it into a NamedEntryTable. Its static script
 * handlers build and send outgoing packets or write to the script stacks, and other helpers open a
 * page through the applet and set the local player's spot animation.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsLoader implements Runnable {

	/**
	 * Gives null until a fetch has stored entries, and for any index outside them, so callers can
	 * ask before loading ends.
	 */
	StringTriple getEntry(int index, byte unused) {
		return newsEntries != null && index >= 0
				&& index < newsEntries.length ? newsEntries[index]
				: null;
	}

	/**
	 * Only the first call while not loaded creates and starts the thread; because the thread field
	 * stays set, later calls just report the flag.
	 */
	boolean checkLoaded(int unused) {
		if (loaded) {
			return true;
		} else {
			if (thread == null) {
				thread = new Thread(this);
				thread.start();
			}

			// The fetch runs on its own thread, so this is the flag as it stands at the moment of
			// the call.
			return loaded;
		}
	}

	@Override
	public void run() {
		try {
			int port;
			// Live builds take the port from Loader.newsPort(); other builds derive it from the
			// game server's host id.
			if (BuildInfo.current == BuildType.LIVE) {
				port = Loader.newsPort();
			} else {
				port = 7000
						+ (ObjectListManager.gameServer.hostId * -72158445);
			}

			// Try-with-resources closes the reader and the underlying stream on every exit,
			// including the early return below. The address is built from the server host, the
			// port and the game id.
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(
							new DataInputStream(
									(new URL(
											"http://"
													+ ObjectListManager.gameServer.host
													+ ":"
													+ port
													+ "/news.ws?game="
													+ (client.game.id * -179465313)))
											.openStream())))) {
			// Reads every line until the end of the stream.
			String line = reader.readLine();

			ArrayList lines;
			for (lines = new ArrayList<>(); line != null; line = reader
					.readLine()) {
				lines.add(line);
			}

			String[] fields = new String[lines.size()];
			lines.toArray(fields);
			// every news entry spans three consecutive lines
			if (fields.length % 3 != 0) {
				// A count that is not a multiple of three leaves newsEntries as it was.
				return;
			}

			this.newsEntries = new StringTriple[fields.length / 3];

			for (int index = 0; index < fields.length; index += 3) {
				this.newsEntries[index / 3] = new StringTriple(fields[index],
						fields[index + 1], fields[index + 2]);
			}
			}
		} catch (IOException e) {
			// An IOException is swallowed and the flag below is still set, so polling ends and
			// getEntry keeps returning null.
			;
		}
		// Written after newsEntries, and since the flag is volatile, a thread that sees true also
		// sees the array.
		this.loaded = true;
	}

	/**
	 * Same fetch as run, but done on the caller's thread, which blocks on the network.
	 */
	public void refreshNews() {
		try {
			int port;
			if (BuildInfo.current == BuildType.LIVE) {
				port = Loader.newsPort();
			} else {
				port = 7000
						+ (ObjectListManager.gameServer.hostId * -72158445);
			}

			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(
							new DataInputStream(
									(new URL(
											"http://"
													+ ObjectListManager.gameServer.host
													+ ":"
													+ port
													+ "/news.ws?game="
													+ (client.game.id * -179465313)))
											.openStream())))) {
			String line = reader.readLine();

			ArrayList lines;
			for (lines = new ArrayList<>(); line != null; line = reader
					.readLine()) {
				lines.add(line);
			}

			String[] fields = new String[lines.size()];
			lines.toArray(fields);
			if (fields.length % 3 != 0) {
				return;
			}

			this.newsEntries = new StringTriple[fields.length / 3];

			for (int index = 0; index < fields.length; index += 3) {
				this.newsEntries[index / 3] = new StringTriple(fields[index],
						fields[index + 1], fields[index + 2]);
			}
			}
		} catch (IOException e) {
			;
		}
		this.loaded = true;
	}

	/**
	 * Same fetch as run, done on the caller's thread.
	 */
	public void reloadNews() {
		try {
			int port;
			if (BuildInfo.current == BuildType.LIVE) {
				port = Loader.newsPort();
			} else {
				port = 7000
						+ (ObjectListManager.gameServer.hostId * -72158445);
			}

			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(
							new DataInputStream(
									(new URL(
											"http://"
													+ ObjectListManager.gameServer.host
													+ ":"
													+ port
													+ "/news.ws?game="
													+ (client.game.id * -179465313)))
											.openStream())))) {
			String line = reader.readLine();

			ArrayList lines;
			for (lines = new ArrayList<>(); line != null; line = reader
					.readLine()) {
				lines.add(line);
			}

			String[] fields = new String[lines.size()];
			lines.toArray(fields);
			if (fields.length % 3 != 0) {
				return;
			}

			this.newsEntries = new StringTriple[fields.length / 3];

			for (int index = 0; index < fields.length; index += 3) {
				this.newsEntries[index / 3] = new StringTriple(fields[index],
						fields[index + 1], fields[index + 2]);
			}
			}
		} catch (IOException e) {
			;
		}
		this.loaded = true;
	}

	/**
	 * Same fetch as run, done on the caller's thread.
	 */
	public void fetchNews() {
		try {
			int port;
			if (BuildInfo.current == BuildType.LIVE) {
				port = Loader.newsPort();
			} else {
				port = 7000
						+ (ObjectListManager.gameServer.hostId * -72158445);
			}

			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(
							new DataInputStream(
									(new URL(
											"http://"
													+ ObjectListManager.gameServer.host
													+ ":"
													+ port
													+ "/news.ws?game="
													+ (client.game.id * -179465313)))
											.openStream())))) {
			String line = reader.readLine();

			ArrayList lines;
			for (lines = new ArrayList<>(); line != null; line = reader
					.readLine()) {
				lines.add(line);
			}

			String[] fields = new String[lines.size()];
			lines.toArray(fields);
			if (fields.length % 3 != 0) {
				return;
			}

			this.newsEntries = new StringTriple[fields.length / 3];

			for (int index = 0; index < fields.length; index += 3) {
				this.newsEntries[index / 3] = new StringTriple(fields[index],
						fields[index + 1], fields[index + 2]);
			}
			}
		} catch (IOException e) {
			;
		}
		this.loaded = true;
	}

	/**
	 * Takes a string from the script's object stack, adjusting objectStackSize. It then sends the
	 * string preceded by a size byte one larger than its character count.
	 */
	static final void sendClientString(ScriptState state, int unused) {
		String value = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		OutgoingPacket packet = PacketFactory.createPacket(
				OutgoingOpcode.SCRIPT_STRING,
				client.connection.cipher, (byte) 1);
		packet.buffer.writeByte(
				value.length() + 1, -765864773);
		packet.buffer.putString(value, (byte) 84);
		client.connection.sendPacket(packet, (byte) 93);
	}

	/**
	 * Writes enumDefinition.secondarySize into intStack, moving stackPointer.
	 */
	static final void pushClientValue(ScriptState state, int unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.enumDefinition.secondarySize * -1085486947;
	}

	/**
	 * start is read after the placeholder, so the size patched in at the end counts only what
	 * follows it. That is one byte for the 3, two for the id and whatever the sprite encodes: 5
	 * encoded bytes give 1 + 2 + 5 = 8.
	 */
	static final void sendBufferedUpdate(ScriptState state, int unused) {
		PacketContext context = ConnectionManager.getActiveContext(883808512);
		OutgoingPacket packet = PacketFactory.createPacket(
				OutgoingOpcode.SCRIPT_VALUES, context.cipher, (byte) 1);
		// placeholder for the size byte, patched once the payload is written
		packet.buffer.writeByte(0, -765864773);
		int start = (-543666943 * packet.buffer.position);
		packet.buffer.writeByte(3, -765864773);
		packet.buffer.writeShort(
				(state.entryRef.id * -670625691),
				878089672);
		state.entryRef.sprite.encode(
				packet.buffer, state.entryRef.values,
				2092509611);
		packet.buffer.writeLengthByte(
				(-543666943 * packet.buffer.position - start),
				-1281278168);
		context.sendPacket(packet, (byte) 8);
	}

	/**
	 * Chooses mapCursorB when useSecondary is set and mapCursorA otherwise, then runs the
	 * component handler for that cursor's definition.
	 */
	static final void runTargetedAction(ScriptState state, byte unused) {
		MapCursor selected;
		if (state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		ScriptHandlers.runComponentHandler(definition, state, (byte) -54);
	}

	/**
	 * Null until checkLoaded first starts the fetch.
	 */
	Thread thread;

	/**
	 * Null until a fetch whose line count is a multiple of three completes.
	 */
	StringTriple[] newsEntries;

	/**
	 * Volatile because the fetch thread writes it while checkLoaded's caller reads it.
	 */
	volatile boolean loaded;
	static CacheIndex cacheIndex;

	public static String newsText;

	/**
	 * The operating system name in lower case, as the toolkit and machine checks match it.
	 */
	static String osName = System.getProperty("os.name", "unknown").toLowerCase();
	static String osNameLower;

	/**
	 * The first archive the loading screen opens.
	 */
	static CacheIndex primaryIndex;

	/**
	 * Looks up the host name of an address the server sent.
	 */
	static HostNameResolver resolver;

	/**
	 * A clan channel change read from a packet: a flags byte, then the new channel name (flag
	 * 1) and the two rank bytes that follow the name in the full channel (flags 2 and 4). apply
	 * copies the changed fields into the channel.
	 */
	int changeFlags;
	String changedName;
	int changedTalkRank;
	int changedKickRank;

	NewsLoader() {
	}

	/**
	 * Fields are read in bit order 1, 2, 4, each only when its bit is set, so the order must match
	 * the packet. For example, flags 5 read the name and then one byte into changedKickRank, and
	 * changedTalkRank stays 0.
	 */
	NewsLoader(PacketBuffer buffer) {
		this.changeFlags = buffer.readUnsignedByte(-700559597);
		if ((this.changeFlags & 1) != 0) {
			this.changedName = buffer.readString((byte) 0);
		}
		if ((this.changeFlags & 2) != 0) {
			this.changedTalkRank = buffer.readByte(0);
		}
		if ((this.changeFlags & 4) != 0) {
			this.changedKickRank = buffer.readByte(0);
		}
	}

	/**
	 * Does nothing for a null channel (the player is not in that channel).
	 */
	void apply(NamedEntryTable channel, int unused) {
		if (channel == null) {
			return;
		}
		// Only fields whose bit is set are copied; the channel keeps its other values.
		if ((this.changeFlags & 1) != 0) {
			channel.label = this.changedName;
		}
		if ((this.changeFlags & 2) != 0) {
			channel.firstByte = (byte) this.changedTalkRank;
		}
		if ((this.changeFlags & 4) != 0) {
			channel.secondByte = (byte) this.changedKickRank;
		}
	}

	/**
	 * Same as getEntry.
	 */
	StringTriple getNewsEntry(int index, byte unused) {
		return this.getEntry(index, unused);
	}

	/**
	 * Same as checkLoaded: starts the fetch once and reports whether it has finished.
	 */
	boolean requestNewsLoad(int unused) {
		return this.checkLoaded(unused);
	}

	/**
	 * Opens url in the named window of the hosting page. False without a page, so the caller
	 * opens it itself.
	 */
	static boolean callJs(String url, int kind, String windowName, int unused) {
		// The url is resolved against the applet's code base, so a relative url names a page
		// beside the applet. Any exception, a malformed url included, gives false.
		if (AppletHolder.applet == null) {
			return false;
		}
		try {
			AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), url), windowName);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Shows spot animation graphicId (-1 for none) in the local player's spot animation slot;
	 * settings holds the height above the ground (top 16 bits) and the delay in client ticks
	 * (low 16 bits). The animation is played as the spot animation packet plays it.
	 */
	static void setGraphic(int graphicId, int settings, int slot, int unused) {
		Player player = LocalPlayerHolder.localPlayer;
		// Does nothing when there is no local player or the slot is outside spotAnimSlots.
		if (player == null || slot < 0 || slot >= player.spotAnimSlots.length) {
			return;
		}
		TimeSource spotAnim = player.spotAnimSlots[slot];
		spotAnim.spotAnimId = graphicId * 1297826337;
		// For example, settings 0x00640005 give 100 as the source of the height field and 5 as
		// setSequence's second argument.
		spotAnim.height = (settings >> 16) * 219506771;
		// For -1 the animator is told to play -1 instead of looking up a sequence. Otherwise
		// replayable sequences pass 0 and the rest pass 2.
		if (graphicId != -1) {
			ObjectDefinition6 definition = Actor.sequenceTable.getSequence(graphicId, unused);
			spotAnim.animator.setSequence(definition.animationId * -1141556775, settings & 0xffff,
					definition.replayable ? 0 : 2, false, -1231779475);
		} else {
			spotAnim.animator.play(-1, unused);
		}
	}
}
