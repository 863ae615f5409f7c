/*
 * Links a SceneEntity to the SortedEntryList that holds it, and recycles such links through a
 * shared stack. obtain and obtainPooled take an instance from the stack or create one, and the
 * release methods clear its entity and push it back, keeping at most 200 spares; all of them lock
 * the stack. The canMove variants test whether any of the entity's path nodes blocks the given
 * point, shifted by the owner list's offset, and the entity accepts the move. The static script
 * ops push client values onto a ScriptState's int stack.
 */
import java.util.Stack;

public class PooledEntry {
	SortedEntryList owner;
	public SceneEntity entity;
	boolean pooled;
	static Stack pool = new Stack();
	public static boolean enabled;

	/**
	 * Shifts each node's value left by the entity's extra cost while that node is tested, and
	 * shifts it back before moving on or returning. Returns true at the first node that blocks the
	 * offset point and passes canMoveTo, and false if none does or the entity has no path nodes.
	 */
	public boolean canMove(GraphicsContext context, int x, int y) {
		int i = entity.getExtraCost(-1812137602);
		if (null != entity.pathNodes) {
			for (int j = 0; j < entity.pathNodes.length; j++) {
				entity.pathNodes[j].value <<= i;
				if ((entity.pathNodes[j].blocksAt
						(-1694107173 * owner.offsetX + x,
								y + owner.offsetY * 1946184583))
						&& (entity.canMoveTo(context, x, y, 938265386))) {
					entity.pathNodes[j].value >>= i;
					return true;
				}

				entity.pathNodes[j].value >>= i;
			}
			return false;
		}
		return false;
	}

	/**
	 * Same check as canMove, differing only in the constant passed through.
	 */
	public boolean canMoveWithFlag(GraphicsContext context, int x, int y, int flag) {
		int i = entity.getExtraCost(514665832);
		if (null != entity.pathNodes) {
			for (int j = 0; j < entity.pathNodes.length; j++) {
				entity.pathNodes[j].value <<= i;
				if ((entity.pathNodes[j].blocksAt
						(-1694107173 * owner.offsetX + x,
								y + owner.offsetY * 1946184583))
						&& (entity.canMoveTo(context, x, y, -424007822))) {
					entity.pathNodes[j].value >>= i;
					return true;
				}

				entity.pathNodes[j].value >>= i;
			}
			return false;
		}
		return false;
	}

	/**
	 * Same check as canMove, differing only in the constant passed through.
	 */
	public boolean canMoveAlt(GraphicsContext context, int x, int y) {
		int i = entity.getExtraCost(-139112420);
		if (null != entity.pathNodes) {
			for (int j = 0; j < entity.pathNodes.length; j++) {
				entity.pathNodes[j].value <<= i;
				if ((entity.pathNodes[j].blocksAt
						(-1694107173 * owner.offsetX + x,
								y + owner.offsetY * 1946184583))
						&& (entity.canMoveTo(context, x, y, 1361571297))) {
					entity.pathNodes[j].value >>= i;
					return true;
				}

				entity.pathNodes[j].value >>= i;
			}
			return false;
		}
		return false;
	}

	/**
	 * Reuses the most recently released instance if there is one; release clears only entity, so a
	 * reused entry may still hold its old owner until it is added to a list.
	 */
	public static PooledEntry obtain(boolean pooled) {
		synchronized (pool) {
			PooledEntry entry;
			if (pool.isEmpty())
				entry = new PooledEntry();
			else {
				entry = (PooledEntry) pool.pop();
			}
			entry.pooled = pooled;

			return entry;
		}
	}
	/**
	 * Identical to obtain.
	 */
	public static PooledEntry obtainPooled(boolean pooled){
		synchronized (pool) {
			PooledEntry entry;
			if (pool.isEmpty())
				entry = new PooledEntry();
			else {
				entry = (PooledEntry) pool.pop();
			}
			entry.pooled = pooled;

			return entry;
		}
	}
	
	/**
	 * Clears entity before locking so a spare holds no scene reference; once 200 spares are
	 * stored, further released entries are not kept.
	 */
	static void release(PooledEntry entry) {
		entry.entity = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(entry);
		}
	}
	/**
	 * Same as release.
	 */
	static void releaseEntry(PooledEntry entry) {
		entry.entity = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(entry);
		}
	}
	/**
	 * Same as release.
	 */
	static void releaseNode(PooledEntry entry) {
		entry.entity = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(entry);
		}
	}

	/**
	 * Replaces the spare stack with an empty one, dropping every stored instance.
	 */
	public static void resetPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	/**
	 * Same as release.
	 */
	static void releaseToPool(PooledEntry entry) {
		entry.entity = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(entry);
		}
	}

	/**
	 * Same check as canMove, differing only in the constant passed through.
	 */
	public boolean canMoveCheck(GraphicsContext context, int x, int y) {
		int i = entity.getExtraCost(-1624034717);
		if (null != entity.pathNodes) {
			for (int j = 0; j < entity.pathNodes.length; j++) {
				entity.pathNodes[j].value <<= i;
				if ((entity.pathNodes[j].blocksAt
						(-1694107173 * owner.offsetX + x,
								y + owner.offsetY * 1946184583))
						&& (entity.canMoveTo(context, x, y, -741922479))) {
					entity.pathNodes[j].value >>= i;
					return true;
				}

				entity.pathNodes[j].value >>= i;
			}
			return false;
		}
		return false;
	}

	/**
	 * Same check as canMove, differing only in the constant passed through.
	 */
	public boolean canMoveSafe(GraphicsContext context, int x, int y) {
		int i = entity.getExtraCost(1855570122);
		if (null != entity.pathNodes) {
			for (int j = 0; j < entity.pathNodes.length; j++) {
				entity.pathNodes[j].value <<= i;
				if ((entity.pathNodes[j].blocksAt
						(-1694107173 * owner.offsetX + x,
								y + owner.offsetY * 1946184583))
						&& (entity.canMoveTo(context, x, y, 2118839503))) {
					entity.pathNodes[j].value >>= i;
					return true;
				}

				entity.pathNodes[j].value >>= i;
			}
			return false;
		}
		return false;
	}
	  /**
	   * Pushes one int computed from client.planeOffset and client.viewportY, growing the stack by
	   * one.
	   */
	  static final void pushClientOffset(ScriptState script, int dummy)
	  {
	    script.intStack[(script.stackPointer += 98312473 * 1 ) * -937710807 - 1] = 42864631 * client.planeOffset - 2100710321 * client.viewportY ;
	  } 

	  /**
	   * Picks the cursor by script.useSecondary, then hands its definition and group, with the
	   * script, to ScriptOps2.setStringParams.
	   */
	  static final void applyInteraction(ScriptState script, int dummy)
	  {
	    MapCursor cursor = script.useSecondary?script.mapCursorB:script.mapCursorA;
	    ObjectDefinition target = cursor.definition;
	    WidgetGroup group = cursor.group;
	    ScriptOps2.setStringParams(target, group, script, -730668732);
	  }
	  final static void pushLookupLength(ScriptState script, short dummy) {
		    // Pops one int and pushes the table length for it, so the stack depth is unchanged. The
		    // table is the one ResourceLoader.pushLookupValue reads by index: the template's links.
		    int value = script.intStack[(script.stackPointer += -98312473) * -937710807];
		    script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = LoaderRegistry.definitionLoader.getDefinitionWithFlag(value, -334126327).getLinkedCountOrZero(-334126327);
		  }
	
}
