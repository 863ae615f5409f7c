/**
 * A traversal check that ignores the plane and the collision map: each of its four variants
 * returns true exactly when (x, y) equals the stored target offsets. A static helper also installs
 * the two cache indexes shared by EntryGroup and SharedIndexes.
 */
public class TraversalCheckAtTarget extends TraversalCheck {
	@Override
	public boolean canPass(int plane, int x, int y, CollisionMap map) {
		if (x == -352092931 * this.offsetX && y == offsetY * -373991895) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canPassAt(int plane, int x, int y, CollisionMap map) {
		if (x == -352092931 * this.offsetX && y == offsetY * -373991895) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canPassFlagged(int plane, int x, int y, CollisionMap map, short extra) {
		if (x == -352092931 * this.offsetX && y == offsetY * -373991895) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canPassTo(int plane, int x, int y, CollisionMap map) {
		if (x == -352092931 * this.offsetX && y == offsetY * -373991895) {
			return true;
		}
		return false;
	}

	public static void setSharedPair(CacheIndex first, CacheIndex second, int dummyA, int dummyB) {
		// The frame and frame base archives every EntryGroup loads from (EntryGroup.setStores).
		EntryGroup.groupIndex = first;
		SharedIndexes.baseIndex = second;
	}
}
