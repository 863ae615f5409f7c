/**
 * Recycles list nodes that each carry one AreaSceneEntity: obtain pops a node from the static free
 * list starting at head, or allocates one when the list is empty, and the release methods push a
 * node back with its entity cleared, but only while the poolSize check stays under 500. The same
 * class hosts static helpers that read a script cursor, set up a music change, sweep timers and
 * compare two strings on the script stack.
 */
public class EntityNodePool {

	public EntityNodePool next;

	public AreaSceneEntity entity;

	static int poolSize = 0;

	static EntityNodePool head;

	static EntityNodePool obtain(AreaSceneEntity entity) {
		EntityNodePool node;
		if (head == null) {
			node = new EntityNodePool();
		} else {
			node = head;
			head = head.next;
			node.next = null;
			poolSize -= -7388881;
		}
		node.entity = entity;
		return node;
	}

	// Returns this node to the free list while the pool holds fewer than 500 nodes
	void release(int unused) {
		if (478782927 * poolSize < 500) {
			this.entity = null;
			this.next = head;
			head = this;
			poolSize -= 7388881;
		}
	}
	
	/**
	 * Same body as release, without the parameter.
	 */
	void releaseAlt() {
		if (478782927 * poolSize < 500) {
			this.entity = null;
			this.next = head;
			head = this;
			poolSize -= 7388881;
		}
	}
	
	void releaseAltB() {
		if (478782927 * poolSize < 500) {
			this.entity = null;
			this.next = head;
			head = this;
			poolSize -= 7388881;
		}
	}
	
	void releaseAltC() {
		if (478782927 * poolSize < 500) {
			this.entity = null;
			this.next = head;
			head = this;
			poolSize -= 7388881;
		}
	}
	
	static final void drawChildComponent(ScriptState state, int unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		RequirementList.queueScriptEvent(definition, state, (byte) -6);
	}
	
	public static void initRenderState(int fadeDuration, CacheIndex index, int archiveId, int fileId, int volume, boolean loop, ScriptOps callback, short unused) {
		if (fadeDuration > 0) {
			MusicManager.state = 1274057361;
			PendingTrack.index = index;
			SharedState.sharedCounter = archiveId * -811506775;
			MessageState.messageCount = -1071233735 * fileId;
			MusicOverride.player = null;
			MusicManager.targetVolume = volume * -456259441;
			LoopSetting.loop = loop;
			MusicManager.fadeStep = -400313581 * (MusicManager.player.getMasterVolume(1697446215) / fadeDuration);
			// Integer division can give 0, e.g. master volume 50 over 100 steps; the step is then
			// set to the value a quotient of 1 produces.
			if (-1710616805 * MusicManager.fadeStep < 1) {
				MusicManager.fadeStep = -400313581;
			}
			MusicCallback.handler = callback;
		} else {
			if (callback != null) {
				callback.handleEvent((byte) -47);
			}
			MusicManager.setTrackParameters(index, archiveId, fileId, volume, loop, 0L, 0);
		}
	}
	
	public static void flushPendingOpcodes(int unused) {
		for (StreamSlot entry = (StreamSlot) ClientTimer.timers
				.getFirst(-405853513); entry != null; entry = (StreamSlot) ClientTimer.timers
						.next(475891710)) {
			// Entries not marked since the last sweep are released; marked ones are only unmarked,
			// so they go on the next sweep unless used again.
			if (!entry.recentlyUsed) {
				IncommingOpcode.releaseCachedObject(776858865 * entry.priority, (byte) 101);
			} else {
				entry.recentlyUsed = false;
			}
		}
	}

	static final void concatStrings(ScriptState state, byte unused) {
		// Pops two strings and pushes their collated comparison result
		state.objectStackSize -= -93697366;
		state.stackPointer += 98312473;
		// After the decrement, objectStack[size] holds the earlier pushed string and size + 1 the
		// later one, passed as first and second operand.
		state.intStack[-937710807 * state.stackPointer - 1] = GroupedIntTable
				.compareCollated((String) state.objectStack[639741949 * state.objectStackSize], (String) (state.objectStack[1 + state.objectStackSize * 639741949]), BitReverser.language, 410945559);

	}
}
