/**
 * Runs a low-priority daemon thread that serves queued disk reads and writes for DataSectorStore
 * objects. Producers append DiskResourceRequest objects under the queue lock and notify. The
 * worker loop in run polls one request at a time, does the store write or read outside the lock,
 * then clears the request's pending flag; processRequests, drainRequests and pumpRequests repeat
 * that loop. fetchOrLoad reads synchronously, reusing the bytes of a write still waiting in the
 * queue. Every stop method sets stopRequested, wakes the worker and joins it. Static helpers for
 * sound effects, script stack operations and number formatting share no state with the loader.
 */
public class ResourceLoader implements Runnable {
	/**
	 * Runs run(); the stop methods join it and then set it to null, and nothing in this class
	 * creates another thread.
	 */
	Thread worker = new Thread(this);
	/**
	 * Changed only under the queue lock: each submit adds a fixed step, each poll subtracts it,
	 * and the getters read it through a fixed multiplier.
	 */
	int pendingCount = 0 * -1002274259;
	/**
	 * Not volatile; stop methods set it before locking the queue and notifying, and the loops
	 * recheck it at the top of each pass.
	 */
	boolean stopRequested = false;
	CircularLinkedList queue = new CircularLinkedList();

	public void processRequests() {
		// Unlike run, it waits without first rechecking stopRequested, so a stop whose notifyAll
		// came before this wait does not wake it.
		while (!stopRequested) {
			DiskResourceRequest request;

			synchronized (queue) {
				request = (DiskResourceRequest) queue.pollFirst(-2043717763);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				// Decremented while the lock is still held, so the count and the queue contents
				// always change together.
				pendingCount -= 161041717;
			}

			try {
				// Only kinds 2 and 3 do any work; a request of any other kind is dropped but is
				// still marked not pending.
				if (request.unusedCount * -1263800647 == 2) {
					request.store.writeFile((int) (1829511394841334953L * request.position), request.data, request.data.length, 877525086);
				} else if (request.unusedCount * -1263800647 == 3) {
					request.data = request
							.store
							.readFile(
									(int) (1829511394841334953L * request.position),
									459758898);
				}
			} catch (Exception exception) {
				// A failed read or write is reported and the loop continues; after a failed read,
				// data keeps whatever it held before.
				ErrorReporter.report(null, exception, 28579489);
			}

			// Cleared last, after data has been written or read, and also after a failure, so a
			// waiting caller is never left pending.
			request.pending = false;
		}

	}

	/**
	 * The returned request never enters the queue: it is filled and marked not pending before it
	 * is returned.
	 */
	DiskResourceRequest fetchOrLoad(int position, DataSectorStore store, int unused) {
		DiskResourceRequest request = new DiskResourceRequest();
		request.unusedCount = 126859145;

		synchronized (queue) {
			// Walks the queue with its cursor under the lock. A write (kind 2) still in the queue
			// has not reached the store yet, so its bytes are returned instead of a read that
			// would find older data.
			for (DiskResourceRequest existing = (DiskResourceRequest) queue
					.startFromHead(-1401894017); existing != null; existing = (DiskResourceRequest) queue
					.pollCursorAt(-646532979)) {
				// existing.position is read through the same multiplier the worker uses before
				// passing it to the store, while the argument is compared as given.
				if (existing.position * 1829511394841334953L == position
						&& existing.store == store
						&& 2 == -1263800647 * existing.unusedCount) {
					request.data = existing.data;
					request.pending = false;
					return request;
				}
			}
		}

		// No queued write matched, so the store is read on the calling thread outside the lock,
		// possibly while the worker is using the store.
		request.data = store.readFile(position, 85477278);
		request.pending = false;
		// Only this direct read sets persistent to true; queued requests clear it, and the
		// reused-write path leaves it unset.
		request.persistent = true;
		return request;
	}

	/**
	 * The caller's array is queued by reference, so changing it before the worker runs changes
	 * what gets written, and fetchOrLoad may hand this same array out.
	 */
	DiskResourceRequest submitWrite(int position, byte[] data,
			DataSectorStore store, byte unused) {
		DiskResourceRequest request = new DiskResourceRequest();
		request.unusedCount = 253718290;
		// Stored through a fixed multiplier; each reader applies a second multiplier before use,
		// and fetchOrLoad compares against that product.
		request.position = position * -236081858295902311L;
		request.data = data;
		request.store = store;
		request.persistent = false;
		submit(request, (byte) -41);
		return request;
	}

	/**
	 * Queues a read; the bytes appear in request.data once the worker has handled it and cleared
	 * pending.
	 */
	DiskResourceRequest queueLoad(int position, DataSectorStore store, int unused) {
		DiskResourceRequest request = new DiskResourceRequest();
		request.unusedCount = 380577435;
		request.position = position * -236081858295902311L;
		request.store = store;
		request.persistent = false;
		submit(request, (byte) -82);
		return request;
	}

	public ResourceLoader() {
		// As a daemon, the thread does not keep the JVM alive. Priority is set after start, so the
		// thread may run briefly at the default priority.
		worker.setDaemon(true);
		worker.start();
		worker.setPriority(1);
	}

	@Override
	public void run() {
		while (!stopRequested) {
			DiskResourceRequest request;
			synchronized (queue) {
				request = (DiskResourceRequest) queue.pollFirst(-1666125951);
				if (request == null) {
					try {
						// Rechecks the flag under the lock before waiting: a stop that set the
						// flag and notified while the queue was empty is not missed.
						if (!stopRequested) {
							queue.wait();
						}
					} catch (InterruptedException e) {
					}
					continue;
				}

				pendingCount -= 161041717;
			}

			// Request kind 2 writes the data to the store, kind 3 reads it back.
			try {
				if (request.unusedCount * -1263800647 == 2) {
					request.store.writeFile((int) (1829511394841334953L
							* request.position), request.data, request.data.length,
							624410311);
				} else if (request.unusedCount * -1263800647 == 3) {
					request.data = request.store.readFile(
							(int) (1829511394841334953L * request.position),
							-857019562);
				}
			} catch (Exception exception) {
				ErrorReporter.report(null, exception, -1170422181);
			}

			request.pending = false;
		}
	}

	/**
	 * Counts requests queued but not yet taken by a worker; a request being processed is no longer
	 * counted.
	 */
	public int getPendingCount(byte unused) {
		synchronized (queue) {
			return pendingCount * -419537635;
		}
	}

	/**
	 * The flag is set before notifyAll so a waiting worker wakes and sees it. join waits for the
	 * current request to finish, and an interrupt during the join is ignored. halt, shutdown,
	 * stopWorker and stopThread repeat these steps.
	 */
	public void terminate(int unused) {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	public int getQueuedCount() {
		synchronized (queue) {
			return pendingCount * -419537635;
		}
	}

	public void halt() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}
		try {
			worker.join();
		} catch (InterruptedException e) {
		}

		worker = null;
	}

	/**
	 * Same loop as processRequests, including the wait that does not recheck stopRequested.
	 */
	public void drainRequests() {
		while (!stopRequested) {
			DiskResourceRequest request;

			synchronized (queue) {
				request = (DiskResourceRequest) queue.pollFirst(-1915064764);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				pendingCount -= 161041717;
			}

			try {
				if (request.unusedCount * -1263800647 == 2) {
					request.store.writeFile((int) (1829511394841334953L * request.position), request.data, request.data.length, 1219834254);
				} else if (request.unusedCount * -1263800647 == 3) {
					request.data = request
							.store
							.readFile(
									(int) (1829511394841334953L * request.position),
									411971306);
				}
			} catch (Exception exception) {
				ErrorReporter.report(null, exception, 1014348434);
			}

			request.pending = false;
		}

	}

	public void pumpRequests() {
		while (!stopRequested) {
			DiskResourceRequest request;

			synchronized (queue) {
				request = (DiskResourceRequest) queue.pollFirst(-1679780833);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				pendingCount -= 161041717;
			}

			try {
				if (request.unusedCount * -1263800647 == 2) {
					request.store.writeFile((int) (1829511394841334953L * request.position), request.data, request.data.length, -769977286);
				} else if (request.unusedCount * -1263800647 == 3) {
					request.data = request
							.store
							.readFile(
									(int) (1829511394841334953L * request.position),
									-870459594);
				}
			} catch (Exception exception) {
				ErrorReporter.report(null, exception, -520483375);
			}

			request.pending = false;
		}

	}

	/**
	 * Append, count and notify all happen under one lock, so the count and the queue stay in step;
	 * appendRequest and submit do the same.
	 */
	void addRequest(DiskResourceRequest request) {
		synchronized (queue) {
			queue.appendNode(request, 1559564665);
			pendingCount += 161041717;
			queue.notifyAll();
		}
	}

	void appendRequest(DiskResourceRequest request) {
		synchronized (queue) {
			queue.appendNode(request, 1870155779);
			pendingCount += 161041717;
			queue.notifyAll();
		}
	}

	DiskResourceRequest queueLoadSimple(int position, DataSectorStore store) {
		DiskResourceRequest request = new DiskResourceRequest();
		request.unusedCount = 380577435;
		request.position = position * -236081858295902311L;
		request.store = store;
		request.persistent = false;
		submit(request, (byte) -8);
		return request;
	}

	public int getRemainingCount() {
		synchronized (queue) {
			return pendingCount * -419537635;
		}
	}

	void submit(DiskResourceRequest request, byte unused) {
		synchronized (queue) {
			queue.appendNode(request, 1151646402);
			pendingCount += 161041717;
			queue.notifyAll();
		}
	}

	public void shutdown() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			worker.join();
		} catch (InterruptedException e) {
		}

		worker = null;
	}

	public int getBacklog() {
		synchronized (queue) {
			return pendingCount * -419537635;
		}
	}

	public void stopWorker() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	public void stopThread() {
		stopRequested = true;
		synchronized (queue) {
			queue.notifyAll();
		}

		try {
			worker.join();
		} catch (InterruptedException e) {
		}
		worker = null;
	}

	/**
	 * Returns null and queues nothing when the chosen volume is 0, x is 0, id is -1, or the queue
	 * size read through its multiplier is already 50 or more.
	 */
	public static Effect createEntry(int id, int x, int y, int width,
			boolean alt, int height, int delay) {
		// alt chooses the background volume instead of the effect volume, and also gives the
		// effect type byte 3 instead of 2.
		int sampleCount = alt ? Settings.preferences.backgroundVolume.getVolume(-1850365524)
				: Settings.preferences.effectVolume.getVolume(-630274590);
		if (sampleCount == 0 || x == 0
				|| SoundEffectManager.queueSize * 49139505 >= 50 || id == -1) {
			return null;
		}

		Effect effect = new Effect((byte) (alt ? 3 : 2), id, x, y, width, 0,
				height, null);

		// Advances queueSize first, then stores the effect at the slot given by its new multiplied
		// value minus one.
		SoundEffectManager.effectQueue[(SoundEffectManager.queueSize -= 2086983215) * 49139505 - 1] = effect;
		return effect;
	}

	/**
	 * Pops an index and pushes that slot's slotValue through a multiplier, so the stack depth ends
	 * where it began.
	 */
	static final void pushDefinitionValue(ScriptState state, byte unused) {
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.slotStates[value].slotValue * -866988213;
	}

	/**
	 * Treats the last decimal digits of value as the fraction. With value 123456, decimal 2,
	 * threeDigit true and the default separators, the result is "1.234,56". Language.commaDecimal
	 * swaps the two separators, and Language.nbspGrouping groups with a no-break space (char 160).
	 */
	public static String formatNumber(long value, int decimal,
			boolean threeDigit, Language lang, short dummy) {

		char decimalSeparator = ',';
		char groupSeparator = '.';
		if (Language.commaDecimal == lang) {
			decimalSeparator = '.';
			groupSeparator = ',';
		}

		if (Language.nbspGrouping == lang) {
			groupSeparator = 160;
		}

		boolean negative = false;
		if (value < 0L) {
			negative = true;
			// The sign is remembered and '-' is appended last, so after reversal it leads.
			value = -value;
		}

		// Digits are appended lowest first and the text is reversed at the end.
		StringBuilder builder = new StringBuilder(26);
		if (decimal > 0) {
			for (int i = 0; i < decimal; ++i) {
				// Both sides are truncated to int, and int wraps the same way on each, so previous
				// minus value*10 is still the last decimal digit even for values beyond int range.
				int previous = (int) value;
				value /= 10L;
				builder.append((char) (previous + 48 - (int) value * 10));
			}

			builder.append(decimalSeparator);
		}

		int digitCount = 0;

		while (true) {
			int previous = (int) value;
			value /= 10L;
			builder.append((char) (48 + previous - (int) value * 10));
			// A digit is appended before this test, so a value of 0 still yields "0".
			if (value == 0L) {
				if (negative) {
					builder.append('-');
				}

				return builder.reverse().toString();
			}

			// A separator is added after each third integer digit only when more digits follow, so
			// 1000 gives "1.000" and 100 gets none.
			if (threeDigit) {
				++digitCount;
				if (digitCount % 3 == 0) {
					builder.append(groupSeparator);
				}
			}
		}
	}

	/**
	 * Reads from whichever map cursor useSecondary selects and pushes that definition's
	 * defaultActions through its multiplier.
	 */
	static final void pushVarValue(ScriptState state, int unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;

		ObjectDefinition definition = cursor.definition;

		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.defaultActions * 961358561;
	}

	static final void setModelFrameValue(ObjectDefinition def,
			ScriptState state, int unused) {

		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// value comes off the stack first and the 1-based frame second, so the script pushes frame
		// before value; frame becomes 0-based here.
		int frame = state.intStack[(state.stackPointer -= 98312473) * -937710807] - 1;
		ActiveFrame active;
		// Only shapeType 6, read through its multiplier, is accepted; any other type throws with
		// an empty message.
		if (6 != -1001045855 * def.shapeType) {
			throw new RuntimeException("");
		} else
			active = ObjectMode.definitionLoader.getDefinition(-1781327493 * def.shapeValue, 1116098989);

		if (def.animState == null) {
			def.animState = new AnimState(active, true);
		}

		// The timestamp is set before the bounds check, so it changes even when the frame index is
		// then rejected.
		def.animState.timestamp = 7467713779253192983L * TileCoord
				.nextLongId(584456697);

		// As the script passes them, valid frames run from 1 to frameData.length; a script value
		// of 0 becomes -1 and throws with that index as the message.
		if (frame < 0 || frame >= active.frameData.length) {
			throw new RuntimeException(frame + "");
		}

		def.animState.values[frame] = value;

		WidgetUpdater.invalidate(def, 759536293);
	}

	static final void setFlagFromStack(ScriptState state, int unused) {
		// Any popped value other than 1 clears the flag.
		FlagHolder.enabled = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;
	}

	static final void pushLookupValue(ScriptState state, int unused) {
		// Drops two slots at once (twice the single-pop step), reads key from the lower slot and
		// sub from the upper, then pushes one result, a net drop of one.
		state.stackPointer -= 196624946;
		int key = state.intStack[-937710807 * state.stackPointer];
		int sub = state.intStack[1 + state.stackPointer * -937710807];
		int result = LoaderRegistry.definitionLoader.getDefinitionWithFlag(key, 567618836)
				.getLinkedDefinition(sub, 658453820).code * -602422471;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = result;
	}

   /**
    * Makes the component show the NPC's head (widget media type 6, which ObjectDefinition builds
    * from the NPC's head models); the other NPC packet sets the whole NPC (type 2).
    */
   static void setWidgetNpc(int widgetId, int npcId, short unused) {
      IntVar.setWidgetMedia(widgetId, 6, npcId, -1, (byte) 1);
   }
}
