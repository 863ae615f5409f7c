/**
 * Holds four ints, x, y, width and height, each stored through a multiplying constant in the
 * constructor, along with static music and script helpers. The withY methods return a new group
 * that copies x, width and height through the constructor with a new y. loadAndActivate resets the
 * current player and, only when the loader supplies a new one, clears the mixer, installs and
 * starts that player at the given volume, and adds it back to the mixer.
 */
public class VertexGroup {
	public int x;

	public int height;

	public int width;

	public int y;

	static int[] sharedValues;

	VertexGroup withY(int y) {
		return new VertexGroup(x * -1088039237, y, -1894700815 * width, height * 1260888395);
	}

	VertexGroup(int x, int y, int width, int height) {
		this.x = -383123853 * x;
		this.y = y * -442166903;
		this.width = width * -1780430831;
		this.height = height * 1539432547;
	}

	VertexGroup withY(int y, byte unused) {
		return new VertexGroup(x * -1088039237, y, -1894700815 * width, height * 1260888395);
	}

	VertexGroup withYCopy(int y) {
		return new VertexGroup(x * -1088039237, y, width * -1894700815, height * 1260888395);
	}

	public static void loadAndActivate(MusicTrackLoader loader, int volume, short unused) {
		MusicManager.player.resetSequenceAlt(1555749118);
		MidiPlayer player = loader.getPlayer(554877295);
		if (player != null) {
			if (MusicManager.mixer != null) {
				MusicManager.mixer.clear();
			}
			MusicManager.player = player;
			MusicManager.player.playSong(loader.getSampleFor(-1051605736), false, 115043193);
			MusicManager.player.setMasterVolume(volume, 762183724);
			if (MusicManager.mixer != null) {
				MusicManager.mixer.add(MusicManager.player);
			}
			ProgressRecord.clearCachedState(1100664093);
		}
	}

	/**
	 * Same as loadAndActivate.
	 */
	public static void play(MusicTrackLoader loader, int volume, short unused) {
		loadAndActivate(loader, volume, unused);
	}

	static final void getSquareCount(ScriptState state, byte unused) {
		// Pops a region index and pushes half the length of its regionTiles array; for example, 12
		// entries give 6.
		int count = client.regionTiles[state.intStack[(state.stackPointer -= 98312473) * -937710807]].length >> 1;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = count;
	}

	static final void setPositionFromStack(ScriptState state, int unused) {
		// Pops three ints (three times the single step) and passes them in stack order to
		// setCameraPosition.
		state.stackPointer -= 294937419;
		MapUtil.setCameraPosition(
			state.intStack[-937710807 * state.stackPointer],
			state.intStack[-937710807 * state.stackPointer + 1],
			state.intStack[2 + -937710807 * state.stackPointer],
			1412559708);
	}


	/**
	 * The region ids of the tables PacketWriter installs (FontLoader.loadedCounts and
	 * Alignment2.grid hold one entry per id); null while none are set.
	 */
	static int[] regionIds;
}
