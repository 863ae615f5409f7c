/**
 * Static helpers for name comparison, bit counting, OpcodeKind listing and script stack
 * operations; the constructor always throws, so no instance is made. The script operations pop
 * ints from the ScriptState stack and either push a result or pass the values on.
 */
public final class MiscUtil {

	static final String PREFIX = "#";
	static GlyphFont glyphFont;

	MiscUtil() throws Throwable {
		throw new Error();
	}

	public static final boolean equalsIgnorePrefix(String a, String newA, String b, String newB) {
		// A null a or b gives false. When neither a nor b starts with "#", newA and newB are
		// compared; otherwise a and b themselves are. For example, a "x" and b "y" with newA and
		// newB both "z" gives true.
		return a == null || b == null ? false : (!a.startsWith(PREFIX) && !b.startsWith(PREFIX) 
				? newA.equals(newB) : a.equals(b));
	}
	static void lookupStringName(ScriptState state, int extra) {
    		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1]
        		= ((ActionTable.entryTable.getTask
            		(state.intStack[(state.stackPointer -= 98312473) * -937710807], 1685133838)
            		.name));
	}
	static final void openInterfaceByKey(ScriptState state, byte extra) {
    		int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
    		ObjectDefinition objectDef = DefinitionLookup.lookupObjectDefinition(key, 342130914);
    		// The bits above the low 16 pick the widget group, so key 0x00050003 uses group 5. The
    		// whole key selects the object definition.
    		WidgetGroup widgetGroup = CameraManager.widgetGroups[key >> 16];
    		TileRotation.applyClampedStackConfig(objectDef, widgetGroup, state, -474691472);
	}
	static final void pushEntryFlag(ScriptState state, int extra) {
    		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
    		// Pushes the contact's enabled flag as 1 or 0 only when the friend list is in the
    		// checked state and the index is below the friend count. Any other case pushes 0, so
    		// one result is always pushed.
    		if (2 == 995204269 * client.friendListState && index < 1907362565 * client.friendCount) {
        		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.contacts[index].enabled
        				? 1 : 0;
    		} else {
        		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
    		}
	}
	static final void pushMax(ScriptState state, byte extra) {
    		// Both operands are dropped in one step and read in stack order. The larger is pushed
    		// back, and equal values push that value.
    		state.stackPointer -= 196624946;
    		int first = state.intStack[state.stackPointer * -937710807];
    		int second = state.intStack[1 + state.stackPointer * -937710807];
    		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = first > second ? first : second;
	}
	// Counts the set bits of the value.
	public static int bitCount(int value, int unused) {
    		// Worked example: 11 (binary 1011) becomes 6 after the pair step and 3 after the
    		// nibble step, and the later steps leave it at 3.
    		value = (value & 0x55555555) + (value >>> 1 & 0x55555555);
    		value = (value >>> 2 & 0x33333333) + (value & 0x33333333);
    		value = (value >>> 4) + value & 0xf0f0f0f;
    		value += value >>> 8;
    		value += value >>> 16;
    		// The total sits in the low byte, at most 32 for -1, so the mask drops the higher
    		// partial sums.
    		return value & 0xff;
	}
	public static OpcodeKind[] getAllKinds(byte unused) {
    		// A new array is built on each call, in order FIRST to TWENTY_THIRD, so a caller may
    		// change it without affecting others.
    		return new OpcodeKind[]{OpcodeKind.FIRST, OpcodeKind.SECOND, OpcodeKind.THIRD,
        		OpcodeKind.FOURTH, OpcodeKind.FIFTH, OpcodeKind.SIXTH, OpcodeKind.SEVENTH,
        		OpcodeKind.EIGHTH, OpcodeKind.NINTH, OpcodeKind.TENTH, OpcodeKind.ELEVENTH,
        		OpcodeKind.TWELFTH, OpcodeKind.THIRTEENTH, OpcodeKind.FOURTEENTH, OpcodeKind.FIFTEENTH,
        		OpcodeKind.SIXTEENTH, OpcodeKind.SEVENTEENTH, OpcodeKind.EIGHTEENTH, OpcodeKind.NINETEENTH,
        		OpcodeKind.TWENTIETH, OpcodeKind.TWENTY_FIRST, OpcodeKind.TWENTY_SECOND, OpcodeKind.TWENTY_THIRD};
	}

	/** Same as getAllKinds: every location shape kind (TraversalCheck looks a kind up by id). */
	public static OpcodeKind[] getAllSlots(byte unused) {
		return getAllKinds(unused);
	}
}
