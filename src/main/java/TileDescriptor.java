/**
 * Describes one scene tile entry read from an RS2Buffer: an id, two alignments, position, size,
 * rotation, light level, z offset and an enabled flag, with each int field stored as its value
 * times a constant. Both type queries report MODE_A. The two readers decode the same field
 * sequence, and the other static methods are script and console helpers that act on ScriptState,
 * the main camera and DebugConsole.
 */
public class TileDescriptor implements TypeProvider {
	public int tileX;
	public int tileY;
	public Alignment alignment;
	public int id;
	public int rotation;
	public int lightLevel;
	public int offsetZ;
	public int sizeX;
	public int sizeY;
	public Alignment2 alignment2;
	public boolean enabled;
	static int count;

	@Override
	public ScreenMode getTypeFor(int dummy) {
		return ScreenMode.MODE_A;
	}

	@Override
	public ScreenMode getDefaultType() {
		return ScreenMode.MODE_A;
	}

	/**
	 * Reads in a fixed order: an id byte, two index bytes into the alignment tables, two smarts,
	 * two unsigned shorts, three ints and an enabled byte, where 1 gives true and any other value
	 * gives false.
	 */
	public static TileDescriptor readSceneEntry(RS2Buffer buffer) {
		int id = buffer.readUnsignedByte(-700559597);
		// An index byte at or beyond the table length throws ArrayIndexOutOfBoundsException.
		Alignment2 alignment2 = ClientActionHandler.getDefaultTypes((byte) -1)[buffer
				.readUnsignedByte(-700559597)];
		Alignment alignment = EntityFactory
				.defaultEntityKinds(387447684)[buffer
				.readUnsignedByte(-700559597)];
		int tileX = buffer.readSmart(781725842);
		int sizeY = buffer.readSmart(-1712891133);
		int sizeX = buffer.readUnsignedShort(-937710807);
		int tileY = buffer.readUnsignedShort(-937710807);
		int rotation = buffer.readInt_(-577886339);
		int lightLevel = buffer.readInt_(662767005);
		int offsetZ = buffer.readInt_(-58056928);
		boolean enabled = buffer
				.readUnsignedByte(-700559597) == 1;
		return new TileDescriptor(id, alignment2, alignment, tileX, sizeY, sizeX,
				tileY, rotation, lightLevel, offsetZ, enabled);
	}

	/**
	 * Reads the same sequence as readSceneEntry; only the constants passed to the reads differ.
	 */
	public static TileDescriptor readSceneEntryLegacy(RS2Buffer buffer) {
		int id = buffer.readUnsignedByte(-700559597);
		Alignment2 alignment2 = ClientActionHandler.getDefaultTypes((byte) -57)[buffer
				.readUnsignedByte(-700559597)];
		Alignment alignment = EntityFactory
				.defaultEntityKinds(861613410)[buffer
				.readUnsignedByte(-700559597)];
		int tileX = buffer.readSmart(-1478630005);
		int sizeY = buffer.readSmart(-1440488164);
		int sizeX = buffer.readUnsignedShort(-937710807);
		int tileY = buffer.readUnsignedShort(-937710807);
		int rotation = buffer.readInt_(-1947479218);
		int lightLevel = buffer.readInt_(-813727145);
		int offsetZ = buffer.readInt_(1448357396);
		boolean enabled = (buffer.readUnsignedByte(-700559597) == 1);
		return new TileDescriptor(id, alignment2, alignment, tileX, sizeY, sizeX,
				tileY, rotation, lightLevel, offsetZ, enabled);
	}

	/**
	 * The argument order follows the read order, with sizeY before sizeX and tileY after them.
	 */
	TileDescriptor(int id, Alignment2 alignment2,
			Alignment alignment, int tileX, int sizeY,
			int sizeX, int tileY, int rotation, int lightLevel,
			int offsetZ, boolean enabled) {
		this.id = id * -918311675;
		this.alignment2 = alignment2;
		this.alignment = alignment;
		this.tileX = tileX * 501843807;
		this.sizeY = 1894663957 * sizeY;
		this.sizeX = sizeX * -1115306303;
		this.tileY = 1802939423 * tileY;
		this.rotation = -941347293 * rotation;
		this.lightLevel = lightLevel * -1269832813;
		this.offsetZ = 1440579287 * offsetZ;
		this.enabled = enabled;
	}

	static final void applyEffect(ScriptState state, byte dummy)
			throws ScriptException {
		// Moves stackPointer back and then reads two adjacent intStack values, the first as the
		// index and the second as the effect.
		state.stackPointer -= 196624946;
		int pointer = state.intStack[state.stackPointer * -937710807];
		// Dividing by 1000 turns a stored 1500 into an effect of 1.5.
		float effect = (state.intStack[1 + state.stackPointer * -937710807])
				/ 1000.0F;
		TileRotation.mainCamera.setEffectIndexB(pointer, effect, (byte) 37);
	}

	/**
	 * For a positive history index n, finds the nth line containing "--> " and sets inputText to
	 * the text two characters past its first '>', so "abc--> hello" gives "hello"; if fewer than n
	 * lines match, inputText is left unchanged, and for n of zero or less it is cleared.
	 */
	static void updateChatFilter(int dummy) {
		if(DebugConsole.historyIndex * -25626609 > 0) {
			int matches = 0;
			int length = DebugConsole.lines.length;
			for(int index = 0; index < length; index++) {
				if(DebugConsole.lines[index].indexOf("--> ") != -1) {
					matches++;
					if(matches == DebugConsole.historyIndex * -25626609) {
						DebugConsole.inputText = (DebugConsole.lines[index]
								.substring(DebugConsole.lines[index]
										.indexOf('>') + 2));
						return;
					}
				}
			}
		} else DebugConsole.inputText = "";
	}

	static final void applySetting(ScriptState state, int dummy)
			throws ScriptException {
		state.stackPointer -= 196624946;
		int pointer = state.intStack[state.stackPointer * -937710807];
		// Reads the same two values as applyEffect but passes the effect without dividing by 1000,
		// so 1500 stays 1500.
		int effect = (state.intStack[1 + (-937710807) * state.stackPointer]);
		TileRotation.mainCamera.setEffectIndexB(pointer, effect, (byte) -27);
	}
}
