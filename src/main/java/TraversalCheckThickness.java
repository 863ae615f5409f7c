/**
 * Answers each traversal query through CollisionMap.checkTraversal with the target offsets, the
 * kind's index and the stored thickness; the variants differ only in the final byte argument. Two
 * static helpers push a string local onto a script's object stack and compare two entries by a
 * primary and an optional secondary key.
 */
public class TraversalCheckThickness extends TraversalCheck {
	OpcodeKind kind;

	int thickness;

	@Override
	public boolean canPassTo(int plane, int x, int y, CollisionMap map) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, -373991895 * offsetY, this.kind.getIndex((byte) 0), 223110803 * this.thickness, (byte) 77);
	}

	@Override
	public boolean canPassFlagged(int plane, int x, int y, CollisionMap map, short extra) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, -373991895 * offsetY, this.kind.getIndex((byte) 0), 223110803 * this.thickness, (byte) 93);
	}

	@Override
	public boolean canPass(int plane, int x, int y, CollisionMap map) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, offsetY * -373991895, this.kind.getIndex((byte) 0), 223110803 * this.thickness, (byte) 60);
	}

	@Override
	public boolean canPassAt(int plane, int x, int y, CollisionMap map) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, -373991895 * offsetY, this.kind.getIndex((byte) 0), this.thickness * 223110803, (byte) 117);
	}

	static final void pushStringElement(ScriptState state, int dummy) {
		// Copies the string local whose slot number is the current int operand onto the object
		// stack.
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = state.objectLocals[state.intOperands[1651565071 * state.versionKey]];
	}

	static int compareSortKeys(ObjectEntry a, ObjectEntry b, int primaryKey, boolean primaryReverse, int secondaryKey, boolean secondaryReverse, byte dummy) {
		int primary = ShaderParticleRenderer.compareItems(a, b, primaryKey, primaryReverse, (byte) 0);
		if (primary != 0) {
			// A nonzero primary result decides the order, its sign flipped when primaryReverse is
			// set.
			return primaryReverse ? -primary : primary;
		}

		// A secondaryKey of -1 makes entries that tie on the primary key compare equal; otherwise
		// a secondary result of 1 with secondaryReverse set returns -1.
		if (-1 == secondaryKey) {
			return 0;
		}

		int secondary = ShaderParticleRenderer.compareItems(a, b, secondaryKey, secondaryReverse, (byte) 0);
		return secondaryReverse ? -secondary : secondary;
	}
}
