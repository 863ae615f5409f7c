/**
 * Defines twenty-three fixed kinds with ids 0 to 22, each tagged with a group number: 0 for ids
 * 0–3, 1 for 4–8, 2 for 9–21 and 3 for 22. Both numbers are stored encoded. getIndex decodes the
 * id, and the static range checks compare a plain int against the decoded ids of particular kinds,
 * so callers pass plain ids. The enumeration methods hand out a fresh array of every kind in a
 * fixed order that is not id order. A script handler and an effect-queue sweep sit alongside the
 * kinds but do not use them.
 */
public class OpcodeKind implements IndexedType {
	public static OpcodeKind kind6 = new OpcodeKind(6, 1);
	public static OpcodeKind kind1 = new OpcodeKind(1, 0);
	public static OpcodeKind kind2 = new OpcodeKind(2, 0);
	static int sharedIndex;
	static OpcodeKind kind14 = new OpcodeKind(14, 2);
	public static OpcodeKind kind4 = new OpcodeKind(4, 1);
	public static OpcodeKind kind5 = new OpcodeKind(5, 1);
	/**
	 * Encoded group number; the constructor is the only code here that writes it, and nothing
	 * shown here reads it.
	 */
	public int groupValue;
	public static OpcodeKind kind7 = new OpcodeKind(7, 1);
	public static OpcodeKind kind8 = new OpcodeKind(8, 1);
	public static OpcodeKind kind0 = new OpcodeKind(0, 0);
	public static OpcodeKind kind13 = new OpcodeKind(13, 2);
	static OpcodeKind kind12 = new OpcodeKind(12, 2);
	static OpcodeKind kind15 = new OpcodeKind(15, 2);
	static OpcodeKind kind16 = new OpcodeKind(16, 2);
	static OpcodeKind kind17 = new OpcodeKind(17, 2);
	static OpcodeKind kind18 = new OpcodeKind(18, 2);
	static OpcodeKind kind19 = new OpcodeKind(19, 2);
	public static OpcodeKind kind3 = new OpcodeKind(3, 0);
	static OpcodeKind kind20 = new OpcodeKind(20, 2);
	public static OpcodeKind kind10 = new OpcodeKind(10, 2);
	public static OpcodeKind kind9 = new OpcodeKind(9, 2);
	public static OpcodeKind kind22 = new OpcodeKind(22, 3);
	/**
	 * Encoded id; read back only through the multiplication in getIndex and the range checks.
	 */
	public int id;
	static OpcodeKind kind21 = new OpcodeKind(21, 2);
	public static OpcodeKind kind11 = new OpcodeKind(11, 2);

	/**
	 * The byte argument is not read; the result is the same decoded id as getIndex().
	 */
	@Override
	public int getIndex(byte ignored) {
		return -1372814303 * this.id;
	}

	public static OpcodeKind[] getAllValues() {
		// Builds a new 23-element array on each call, so a caller may change it without affecting
		// other callers. Position is not the id: kind10 is first and kind0 sits at position 10.
		return new OpcodeKind[] { kind10, kind1, kind14, kind15, kind16,
				kind3, kind7, kind13, kind9, kind18, kind0,
				kind19, kind21, kind2, kind11, kind4, kind6,
				kind5, kind17, kind8, kind22, kind20, kind12 };
	}

	public static boolean isValidOpcode(int value) {
		// True when value is from 0 to 3 inclusive (the decoded ids of kind0 and kind3) or equals
		// 9 (the id of kind9). For example, 3 and 9 pass, while 4 and 8 fail.
		return value >= kind0.id * -1372814303 && value <= kind3.id
				* -1372814303 ? true : value == kind9.id * -1372814303;
	}

	/**
	 * Decodes the stored id back to the constructor argument, so kind22 gives 22.
	 */
	@Override
	public int getIndex() {
		return -1372814303 * this.id;
	}

	public static OpcodeKind[] getAllValuesCopy() {
		// Same contents and order as getAllValues, again as a new array.
		return new OpcodeKind[] { kind10, kind1, kind14, kind15, kind16,
				kind3, kind7, kind13, kind9, kind18, kind0,
				kind19, kind21, kind2, kind11, kind4, kind6,
				kind5, kind17, kind8, kind22, kind20, kind12 };
	}

	public static OpcodeKind[] getAllValuesList() {
		// Same contents and order as getAllValues, again as a new array.
		return new OpcodeKind[] { kind10, kind1, kind14, kind15, kind16,
				kind3, kind7, kind13, kind9, kind18, kind0,
				kind19, kind21, kind2, kind11, kind4, kind6,
				kind5, kind17, kind8, kind22, kind20, kind12 };
	}

	// Values are stored multiplied by constants; the matching products in the getters decode them.
	OpcodeKind(int id, int group) {
		this.id = id * 719585249;
		// The group uses a different multiplier from the id, so the id's decoding product cannot
		// be applied to groupValue.
		this.groupValue = group * -111385231;
	}

	public static boolean isInInternalRange(int value) {
		// True for 12 through 17 inclusive (the ids of kind12 and kind17); 11 and 18 fail.
		return value >= kind12.id * -1372814303 && value <= kind17.id
				* -1372814303 ? true : false;
	}

	public static boolean isInInternalRangeAlt(int value) {
		// Same bounds and result as isInInternalRange.
		return value >= kind12.id * -1372814303 && value <= kind17.id
				* -1372814303 ? true : false;
	}

	static final void handleScriptTeleport(ScriptState state, int ignored) {
		// Moves the stack pointer down by an encoded step before reading, so the three operands
		// are read upward from the new top: the decoded pointer, pointer + 1 and pointer + 2.
		state.stackPointer -= 294937419;
		int idHigh = state.intStack[state.stackPointer * -937710807];
		int idLow = state.intStack[state.stackPointer * -937710807 + 1];
		int argument = state.intStack[-937710807 * state.stackPointer + 2];
		// The first two operands form one id: the high half is shifted left 16 and the low half is
		// ORed in, so 1 and 5 give 65541. A low half wider than 16 bits would overlap the high
		// half's bits.
		ObjectDefinition definition = DefinitionLookup.lookup(idHigh << 16 | idLow,
				argument, (byte) 1);
		CameraHelper.resetPendingWidget(1105771723);
		WidgetSettings loadedState = client.getComponentSettings(definition);
		// The bit count and the decoded slot id both come from the settings fetched for this
		// definition.
		TargetSelection.applyLoadedState(definition, loadedState.getBitCount(1936034209),
				loadedState.slotId * -1586991715, (byte) 57);
	}

	public static void processType3Entries(int ignored) {
		// The bound is re-read from the encoded queue size on every pass, so a release that
		// changes the size also changes how far the sweep goes. Only entries whose type is exactly
		// 3 are released.
		for (int i = 0; i < SoundEffectManager.queueSize * 49139505; ++i) {
			Effect effect = SoundEffectManager.effectQueue[i];
			if (3 == effect.type) {
				SoundEffectManager.releaseEntry(effect);
			}
		}

	}

	/**
	 * The kinds in id order under ordinal names (FIRST is kind 0).
	 */
	public static OpcodeKind FIRST = kind0;
	/**
	 * Static fields initialize in text order, and these aliases follow every kindN field, so each
	 * alias gets a built instance; moving one above its target would leave it null.
	 */
	public static OpcodeKind SECOND = kind1;
	public static OpcodeKind THIRD = kind2;
	public static OpcodeKind FOURTH = kind3;
	public static OpcodeKind FIFTH = kind4;
	public static OpcodeKind SIXTH = kind5;
	public static OpcodeKind SEVENTH = kind6;
	public static OpcodeKind EIGHTH = kind7;
	public static OpcodeKind NINTH = kind8;
	public static OpcodeKind TENTH = kind9;
	public static OpcodeKind ELEVENTH = kind10;
	public static OpcodeKind TWELFTH = kind11;
	public static OpcodeKind THIRTEENTH = kind12;
	public static OpcodeKind FOURTEENTH = kind13;
	public static OpcodeKind FIFTEENTH = kind14;
	public static OpcodeKind SIXTEENTH = kind15;
	public static OpcodeKind SEVENTEENTH = kind16;
	public static OpcodeKind EIGHTEENTH = kind17;
	public static OpcodeKind NINETEENTH = kind18;
	public static OpcodeKind TWENTIETH = kind19;
	public static OpcodeKind TWENTY_FIRST = kind20;
	public static OpcodeKind TWENTY_SECOND = kind21;
	public static OpcodeKind TWENTY_THIRD = kind22;

	/**
	 * The wall kinds: straight (0) to square corner (3), and the diagonal wall (9).
	 */
	public static OpcodeKind kindLow = kind0;
	/**
	 * isValidOpcode reads kind0, kind3 and kind9 directly, so rebinding these aliases does not
	 * change what it accepts.
	 */
	public static OpcodeKind kindHigh = kind3;
	public static OpcodeKind kindSpecial = kind9;

	/**
	 * The wall decoration range, 4 to 8, under the names of the range checks.
	 */
	public static OpcodeKind firstKind = kind4;
	public static OpcodeKind lastKind = kind8;
	public static OpcodeKind FIRST_KIND = kind4;
	public static OpcodeKind LAST_KIND = kind8;

	/**
	 * The two diagonal wall decoration kinds, which take the diagonal direction masks and offsets.
	 */
	public static OpcodeKind HIGH_MASK_PRIMARY = kind6;
	public static OpcodeKind HIGH_MASK_SECONDARY = kind7;
	public static OpcodeKind kindA = kind6;
	public static OpcodeKind kindB = kind7;
	public static OpcodeKind alternateKind = kind6;
	public static OpcodeKind secondAlternateKind = kind7;

	/**
	 * The diagonal centrepiece (11) is built as a centrepiece (10) turned by 45 degrees.
	 */
	public static OpcodeKind SKIP = kind11;
	public static OpcodeKind FALLBACK = kind10;
	public static OpcodeKind remappedKind = kind11;
	public static OpcodeKind fallbackKind = kind10;

	/**
	 * The L-shaped wall corner, built from two parts.
	 */
	public static OpcodeKind layeredKind = kind2;
	public static OpcodeKind defaultKind = kind2;
	public static OpcodeKind KIND_C = kind2;

	/**
	 * The centrepiece, the default kind of a scenery object.
	 */
	public static OpcodeKind KIND_A = kind10;
	public static OpcodeKind KIND_B = kind10;
	public static OpcodeKind opcodeKind = kind10;

	/**
	 * Kinds that cover a sized footprint: centrepiece, diagonal centrepiece and ground decoration; a footprint search uses the centrepiece shape.
	 */
	public static OpcodeKind SIZED_SHAPE = kind10;
	public static OpcodeKind SIZED_DIAGONAL_SHAPE = kind11;
	public static OpcodeKind SIZED_FLAT_SHAPE = kind22;
	/**
	 * AREA_SHAPE and SIZED_SHAPE hold the same kind10 instance, so comparing them with == is true.
	 */
	public static OpcodeKind AREA_SHAPE = kind10;
}
