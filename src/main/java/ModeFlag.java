public class ModeFlag {
	static ModeFlag modeOne = new ModeFlag(1, true);
	boolean enabled;
	static ModeFlag modeTwo = new ModeFlag(2, false);

	static ModeFlag modeZero = new ModeFlag(0, true);

	int modeId;

	/**
	 * Returns null for any id other than the three defined modes.
	 */
	public static ModeFlag byId(int id) {
		return (1576316051 * modeZero.modeId == id ? modeZero
				: (id == modeOne.modeId * 1576316051 ? modeOne
						: id == 1576316051 * modeTwo.modeId ? modeTwo : null));
	}

	ModeFlag(int modeId, boolean enabled) {
		this.modeId = 2119913883 * modeId;
		this.enabled = enabled;
		this.directControl = enabled;
	}

	static final void verifyAndStoreValue(ScriptState state, int unused) {
		// Pops three ints: the expected type char, the entry id, then the value to look for.
		state.stackPointer -= 294937419;
		int expectedChar = (state.intStack[state.stackPointer * -937710807]);
		int entryId = (state.intStack[state.stackPointer * -937710807 + 1]);
		int value = (state.intStack[2 + -937710807 * state.stackPointer]);
		// An entry id of -1, or a type char that differs from the entry's, throws
		// RuntimeException.
		if (entryId == -1) {
			throw new RuntimeException();
		}
		ArrayEntry entry = Language.definitionCache.getDefinitionWithFlags(entryId, -281256263);
		if (expectedChar != entry.typeChar) {
			throw new RuntimeException();
		}
		// Pushes 1 when the entry contains the value, else 0.
		state.intStack[((state.stackPointer += 98312473) * -937710807 - 1)] = (entry.containsValue
				(Integer.valueOf(value), 755096508) ? 1 : 0);
	}

	/** The mode takes positions and targets directly (offset setters need a mode without). */
	boolean directControl;

	// The camera modes: a spring towards the chosen position and target, steering, and a
	// collision-checked offset.
	public static ModeFlag SPRING = modeZero;
	public static ModeFlag STEERING = modeOne;
	public static ModeFlag COLLISION = modeTwo;
	// The same three modes by their ids, as the music code picks them.
	public static ModeFlag PRIMARY = modeZero;
	public static ModeFlag SECONDARY = modeOne;
	public static ModeFlag TERTIARY = modeTwo;
}
