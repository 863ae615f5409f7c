/*
 * A fixed set of three layout modes, each holding a scaled code and found by code through the list
 * CacheIndex returns. The class also holds static helpers: a script op that pushes the client's
 * pending tick count, a rotation of a tile index, and a per-frame pass over ArrowSprite.tasks that
 * recycles finished pools into a ring.
 */
import java.util.Iterator;

public class LayoutMode {

	int code;
	static LayoutMode ONE = new LayoutMode(1);
	static LayoutMode TWO = new LayoutMode(2);
	static LayoutMode ZERO = new LayoutMode(0);
	static int lastValue;

	/**
	 * Returns the first mode whose scaled code equals the argument, or null when none matches, so
	 * callers must handle null.
	 */
	static LayoutMode fromCode(int code) {
		LayoutMode[] modes = CacheIndex.getSupportedModes(-648138976);
		for (int i = 0; i < modes.length; i++) {
			LayoutMode mode = modes[i];
			if (-1033335211 * mode.code == code) {
				return mode;
			}
		}
		return null;
	}

	static LayoutMode[] valuesInOrder() {
		return new LayoutMode[] { ONE, ZERO, TWO };
	}

	LayoutMode(int value) {
		this.code = value * 682098429;
	}

	static LayoutMode[] valuesCopy() {
		return new LayoutMode[] { ONE, ZERO, TWO };
	}

	static final void pushClientValue(ScriptState state, int dummy) {
		state.intStack[-937710807 * (state.stackPointer += 98312473) - 1] = client.pendingTicks * -793932851;
	}

    /**
     * rotation is masked to 0..3, so 6 acts as 2 and -1 as 3. When flags bit 0 is set, the two
     * sizes swap first. For example, rotation 2 with localX 2 and sizeX 3 gives 7 - 2 - 2 = 3.
     */
    public static int rotateTileIndex(int localX, int localY, int rotation, int sizeX, int sizeY, int flags, int padding) {
        if ((flags & 1) == 1) {
           int tmp = sizeX;
           sizeX = sizeY;
           sizeY = tmp;
        }

        rotation &= 3;
        return rotation == 0 ? localX : (1 == rotation ? localY : (rotation == 2 ? 7 - localX - (sizeX - 1) : 7 - localY - (sizeY - 1)));
     }

	public static void runTasks(GraphicsContext context, long time) {
		ArrowSprite.lastCount = 29874237 * ArrowSprite.pendingCount;
		ArrowSprite.pendingCount = 0;
		LoadMode.getAdjustedTime(976008711);
		Iterator iterator = ArrowSprite.tasks.iterator();
		while (iterator.hasNext()) {
			SpawnPool pool =  (SpawnPool) iterator
					.next();
			boolean alive = pool.advance(context, time);
			// Pools whose advance returns false are removed through the iterator, which avoids a
			// ConcurrentModificationException, and are stored in freePools.
			if (!alive) {
				iterator.remove();
				ArrowSprite.freePools[953435103 * ArrowSprite.poolTail] = pool;
				// poolTail moves forward by one and is masked with bitMasks[detailLevel], so it
				// wraps within that range.
				ArrowSprite.poolTail = (1 + 953435103 * ArrowSprite.poolTail
						& Base64Util.bitMasks[385979637 * ArrowSprite.detailLevel])
						* 1726822431;
			}
		}
	}


	// The modes in the order valuesInOrder gives them, under the names CacheIndex lists them by.
	static LayoutMode FIRST = ONE;
	static LayoutMode SECOND = ZERO;
	static LayoutMode THIRD = TWO;

	// The layouts a condition is read in (BehaviorType.decode), one to each mode in the order
	// CacheIndex lists them; which mode code goes with which layout is the project's own.
	static LayoutMode DESCRIPTOR = FIRST;
	static LayoutMode PAIR = SECOND;
	static LayoutMode ENTRY = THIRD;
}
