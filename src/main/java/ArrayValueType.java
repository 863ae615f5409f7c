/**
 * A value type whose three resolve methods each return -1 for TypeKind.NONE_4343 and
 * TypeKind.NONE_4208, and that kind's default value for any other kind. It also holds a script op
 * that reads one element of an indexed int table, and a world switch that acts only when
 * ConnectionGate is ready.
 */
final class ArrayValueType extends ScriptValueType {
	@Override
	public Object resolveValue(TypeKind type) {
		return type != TypeKind.NONE_4343 && type != TypeKind.NONE_4208 ? type.getDefaultValue((byte) -39)
				: Integer.valueOf(-1);
	}

	@Override
	public Object resolveValueWithFlag(TypeKind typeKind, byte dummy) {
		return TypeKind.NONE_4343 != typeKind && typeKind != TypeKind.NONE_4208 ? typeKind.getDefaultValue((byte) -18)
				: Integer.valueOf(-1);
	}

	ArrayValueType(BitMode bitMode, int id, boolean sized, boolean signed) {
		super(bitMode, id, sized, signed, (WidgetValueType) null);
	}

	@Override
	public Object resolveOffsetValue(TypeKind typeKind) {
		return TypeKind.NONE_4343 != typeKind && typeKind != TypeKind.NONE_4208 ? typeKind.getDefaultValue((byte) 2)
				: Integer.valueOf(-1);
	}

	static final void pushArrayElement(ScriptState s, int dummy) {
		s.stackPointer -= 196624946;
		// The array id is read at the lowered pointer and the index one slot above it, so the id
		// must be pushed before the index; the element is then written under the raised pointer.
		int arrayId = s.intStack[s.stackPointer * -937710807];
		int index = s.intStack[-937710807 * s.stackPointer + 1];
		IndexTableEntry entry = FileIndex.indexTable.lookup(arrayId, (short) -28212);
		int value = entry.intValues[index];
		s.intStack[(s.stackPointer += 98312473) * -937710807 - 1] = value;
	}

	public static void setActiveSlot(int index, byte dummy) {
		if (ConnectionGate.isReady((byte) 16)) {
			// Picking a different world resets the stored credential hash, and picking the current
			// one keeps it; game state 4 is set in both cases.
			if (index != LoginHandler.worldId * 1819518091) {
				LoginHandler.credentialHash = -3439265594537661679L;
			}

			LoginHandler.worldId = index * -1329290461;
			GameState.setGameState(4, -1848906311);
		}
	}
}
