/**
 * A value type that returns -1 only for TypeKind.NONE_4208, where the array type also does so for
 * NONE_4343, and the kind's default value otherwise. Alongside it sit static script helpers: a
 * tile search over two grids, a conditional widget event, a pending-state reset, a lookup of a
 * script type by id, and widget value updates taken from the script stack.
 */
final class MapValueType extends ScriptValueType {
	@Override
	public Object resolveValueWithFlag(TypeKind typeKind, byte flag) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -38);
	}

	@Override
	public Object resolveValue(TypeKind typeKind) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -22);
	}

	@Override
	public Object resolveOffsetValue(TypeKind typeKind) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -46);
	}

	MapValueType(BitMode bitMode, int id, boolean sized, boolean signed) {
		super(bitMode, id, sized, signed, (WidgetValueType) null);
	}

	static final boolean hasMatchingTile(int[][] values, int[][] flags, int target, int startX, int startY, int endX, int endY,
			int dummy) {
		// Both ranges are inclusive, so endX and endY must be valid indices in both arrays; a cell
		// matches when its value equals target and its flag is at most 1, so flag 0 or 1 passes
		// and 2 does not.
		for (int i = startX; i <= endX; i++) {
			for (int j = startY; j <= endY; j++) {
				if (values[i][j] == target && flags[i][j] <= 1) {
					return true;
				}
			}
		}

		return false;
	}

	static void triggerWidgetEvent(ObjectDefinition option, short check) {
		// The entry is queued only when all three hold: opcode state 5, check above 255, and
		// default actions other than -1.
		if (258921611 * option.opcodeState == 5) {
			if (check > 255) {
				if (-1 != 961358561 * option.defaultActions) {
					ConnectionManager.addPendingEntry(ChecksumKey.graphicsContext, option);
				}

			}
		}
	}

	static final int extractLevel(int tileY, int pathLevel) {
		// Bits 11 to 17 of tileY give the level, e.g. 6144 >> 11 = 3, which the mask keeps as 3.
		return tileY >> 11 & 127;
	}

	static final void runMapLoadScript(ScriptState s, int dummy) {
		SpawnKey.checkObjectMatch(s, -1358007212);
	}

	static final void resetPendingState(ScriptState s, int dummy) {
		ScriptDispatcher.dispatcher.reset((byte) 0);
	}

	public static ScriptType findEntryById(int id, int dummy) {
		ScriptType[] allStates = ObjectDefinitionSource.getAllStates((byte) 28);
		ScriptType[] states = allStates;

		// A linear scan in which the first state whose id matches is returned, and null is
		// returned when none does.
		for (int i = 0; i < states.length; i++) {
			ScriptType state = states[i];
			if (-2075637131 * state.id == id) {
				return state;
			}
		}

		return null;
	}

	static final void runWidgetScript(ScriptState s, byte dummy) {
		// The secondary cursor is used when useSecondary is set, the primary one otherwise.
		MapCursor cursor = s.useSecondary ? s.mapCursorB : s.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup state = cursor.group;
		ValueEnum.setWidgetValueFromStack(definition, state, s, -418673268);
	}
}
