/**
 * Drives a loading screen on its own thread and also holds a set of static helpers. The frame loop
 * (run, and the three runUpdateLoop copies) draws the current LoadTask about every 20 ms while
 * holding this object's lock. While a graphics context exists, it cross-fades from the previous
 * task for that task's duration and then disposes the previous task. Other threads change what is
 * drawn through the synchronized configure, swapState-style and requestRefresh methods, and end
 * the loop through the volatile stop flag. The static helpers run breadth-first tile searches into
 * PathFinder's shared arrays, step a steering vector towards a target, and pop script arguments
 * off ScriptState's int stack for widget handlers.
 */
public class TransitionTask implements Runnable {

	/**
	 * Set only by configure; every name getter returns it unchanged.
	 */
	String name;

	/**
	 * Stored as configure's argument times a fixed constant; each timestamp getter reads it back
	 * through its own multiplier.
	 */
	long timestamp;

	/**
	 * Stored scaled by configure; getIndex and the next-step methods read it as index *
	 * -1873995875 and compare it with config's progress bounds.
	 */
	int index;

	/**
	 * May be null. The next-step methods then return 0, and the frame loop skips its canvas-size
	 * update.
	 */
	LoadingStage config;

	/**
	 * Volatile so that a write from halt, stop, cancel and the rest, made without the lock, is
	 * seen by the loop thread; the loop tests it once per frame, after the previous frame's sleep.
	 */
	volatile boolean stopped;

	/**
	 * Changed once per frame inside the frame lock by subtracting a constant; the tick getters
	 * read it through a multiplier without taking the lock.
	 */
	int tickCounter;

	/**
	 * Set by requestRefresh, by requestRefreshNow and by the loop when a fade ends; cleared late
	 * in each frame's locked block, so one request normally reaches a single update.
	 */
	boolean refreshRequested;

	/**
	 * Starts as a DefaultScreenState. While the current task is of that type, a frame only calls
	 * update with the refresh flag: no fade, no advanceInitial and no canvas-size update.
	 */
	LoadTask currentState = new DefaultScreenState();

	/**
	 * Non-null only from a state swap until the loop disposes it, which happens on the first frame
	 * that is outside the fade window or that has no graphics context.
	 */
	LoadTask previousState = null;

	/**
	 * Time of the last swap, stored scaled; the fade check and every isFinished call read it as
	 * stateTimestamp * 2787389545246991465L.
	 */
	long stateTimestamp;

	/**
	 * Like the other tick getters, this reads tickCounter through the same multiplier, so every
	 * one of them returns the same value within a frame.
	 */
	int getTickTotal() {
		return tickCounter * -1715457523;
	}

	/**
	 * Sets the flag without the lock; a frame in progress finishes and sleeps before the loop
	 * exits.
	 */
	void halt() {
		stopped = true;
	}

	// Draws the current screen state about every 20 ms, cross-fading from the previous state while its duration lasts
	@Override
	public void run() {
		// frameStart is taken before the lock is acquired, so time spent waiting on a swapState or
		// configure call also counts against the 20 ms budget.
		frameLoop: while (!stopped) {
			long frameStart = LoadMode.getAdjustedTime(-502881879);
			// Holding the lock for the whole draw means a swap from another thread cannot land
			// between the fade check, the draw and the dispose of previousState.
			synchronized (this) {
				try {
					tickCounter -= 823366459;
					// A DefaultScreenState is drawn directly with whatever refresh request is
					// pending.
					if (currentState instanceof DefaultScreenState) {
						currentState.update(refreshRequested, 630806994);
					} else {
						long now = LoadMode.getAdjustedTime(796542877);
						// A fade runs only with a graphics context and a previous task whose
						// duration is non-zero, which also keeps the division below from dividing
						// by zero. The swap must also lie no further back than that duration from
						// now.
						if (ChecksumKey.graphicsContext != null && previousState != null
								&& previousState.getDuration(2026696121) != 0
								&& stateTimestamp * 2787389545246991465L >= now
										- previousState.getDuration(1309658299)) {
							// The fraction of the fade elapsed, scaled to 0–255. With a duration
							// of 500 and 125 elapsed this gives 125*255/500 = 63, so fadeOut is
							// 192; at the very end of the window it reaches 255 and 0.
							int fadeIn = (int) ((now - stateTimestamp * 2787389545246991465L) * 255L / previousState.getDuration(1378143870));
							int fadeOut = 255 - fadeIn;
							// Each fade value moves into the top byte and the low 24 bits are set:
							// a fadeIn of 63 becomes 0x3FFFFFFF, and a fadeOut of 192 becomes
							// 0xC0FFFFFF.
							fadeIn <<= 24;
							fadeIn |= 16777215;
							fadeOut <<= 24;
							fadeOut |= 16777215;
							ScreenMode.fillLetterbox(-1008790557);
							ChecksumKey.graphicsContext.ba(1, 0);
							// The off-screen buffer is sized from CanvasWidth.width and
							// FileUtils.counterC, and a new buffer and texture are built on every
							// fade frame.
							AbstractRasterizer rasterizer = ChecksumKey.graphicsContext.createBuffer(CanvasWidth.width * 759890095,
									FileUtils.counterC * 1404657485, true, -1716937235);
							// The texture wraps the buffer's pixels, and bind directs the
							// following update into it.
							TextureTask texture = ChecksumKey.graphicsContext.createTexture();
							texture.setTexture(0, rasterizer.getBuffer());
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							// The previous task is drawn first, with a forced refresh, and
							// composited with fadeOut. The current task then goes over it with
							// fadeIn, so the new screen appears as the old one fades.
							previousState.update(true, 243933546);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 64);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeOut, 1);
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							ChecksumKey.graphicsContext.ba(1, 0);
							currentState.update(true, 273817572);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 45);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeIn, 1);
						} else {
							// Once the fade window has passed, the previous task is disposed
							// exactly once. The refresh flag is then set so the current task
							// redraws fully over whatever the last fade frame left.
							if (previousState != null) {
								refreshRequested = true;
								previousState.dispose(1778909952);
								previousState = null;
							}
							if (refreshRequested) {
								ScreenMode.fillLetterbox(1233642236);
								if (ChecksumKey.graphicsContext != null) {
									ChecksumKey.graphicsContext.ba(1, 0);
								}
							}
							// The current task is forced to redraw when a refresh is pending or
							// the graphics context reports isReady.
							currentState.update(refreshRequested
									|| ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isReady(), 971276171);
						}
						// A ContextException here is reported with the client's error context, and
						// NetworkClient.reset follows. Any other exception escapes to the outer
						// catch and ends the frame early.
						try {
							if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)) {
								ChecksumKey.graphicsContext.advanceInitial(2005355958);
							}
						} catch (ContextException e) {
							ErrorReporter.report(e.getMessage() + WeakValueMap.clientInstance.getErrorContext(1009667119), e, -1525641653);
							NetworkClient.reset(0, true, 1565166678);
						}
					}
					// If an exception is thrown before this point, the flag stays set and the next
					// frame retries the refresh.
					refreshRequested = false;
					// config.index is read only once a configuration has been set.
					if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)
							&& config != null && 0 + config.index * -2017705825 < 0
									+ LoadingStage.stateFinal.index * -2017705825) {
						// Runs each frame while the configured stage's index is below
						// LoadingStage.stateFinal's; both indices pass through the same multiplier
						// before the comparison.
						TimingSource.updateCanvasSize(1332148365);
					}
				} catch (Exception ignored) {
					// A failed frame still waits out its share of the 20 ms below.
				}
			}
			long frameEnd = LoadMode.getAdjustedTime(2019178358);
			// For example, a frame that took 7 ms sleeps 13 ms. One that took 25 ms gives −5, so
			// the next frame starts at once with no catch-up.
			int sleepTime = (int) (20L - (frameEnd - frameStart));
			if (sleepTime > 0) {
				ThreadUtil.sleep(sleepTime);
			}
		}

	}

	/**
	 * Runs the same frame loop as run, step for step, passing different constants to its callees;
	 * a change to one loop has to be made in all four to keep them drawing alike.
	 */
	public void runUpdateLoopTwo() {
		frameLoop: while (!stopped) {
			long frameStart = LoadMode.getAdjustedTime(1809799590);
			synchronized (this) {
				try {
					tickCounter -= 823366459;
					if (currentState instanceof DefaultScreenState) {
						currentState.update(refreshRequested, 1292158091);
					} else {
						long now = LoadMode.getAdjustedTime(1227749363);
						if (ChecksumKey.graphicsContext != null && previousState != null
								&& previousState.getDuration(1912313251) != 0
								&& stateTimestamp * 2787389545246991465L >= now
										- previousState.getDuration(1471145833)) {
							int fadeIn = (int) ((now - stateTimestamp * 2787389545246991465L) * 255L / previousState.getDuration(2055184641));
							int fadeOut = 255 - fadeIn;
							fadeIn <<= 24;
							fadeIn |= 16777215;
							fadeOut <<= 24;
							fadeOut |= 16777215;
							ScreenMode.fillLetterbox(-162999672);
							ChecksumKey.graphicsContext.ba(1, 0);
							AbstractRasterizer rasterizer = ChecksumKey.graphicsContext.createBuffer(CanvasWidth.width * 759890095,
									FileUtils.counterC * 1404657485, true, -1665424373);
							TextureTask texture = ChecksumKey.graphicsContext.createTexture();
							texture.setTexture(0, rasterizer.getBuffer());
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							previousState.update(true, 1095971572);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 90);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeOut, 1);
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							ChecksumKey.graphicsContext.ba(1, 0);
							currentState.update(true, 397331172);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 126);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeIn, 1);
						} else {
							if (previousState != null) {
								refreshRequested = true;
								previousState.dispose(1778909952);
								previousState = null;
							}
							if (refreshRequested) {
								ScreenMode.fillLetterbox(-1977779998);
								if (ChecksumKey.graphicsContext != null) {
									ChecksumKey.graphicsContext.ba(1, 0);
								}
							}
							currentState.update(refreshRequested
									|| ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isReady(), 230870642);
						}
						try {
							if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)) {
								ChecksumKey.graphicsContext.advanceInitial(1228179754);
							}
						} catch (ContextException e) {
							ErrorReporter.report(e.getMessage() + WeakValueMap.clientInstance.getErrorContext(-1800728801), e, 1583154221);
							NetworkClient.reset(0, true, 1565166678);
						}
					}
					refreshRequested = false;
					if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)
							&& config != null && 0 + config.index * -2017705825 < 0
									+ LoadingStage.stateFinal.index * -2017705825) {
						TimingSource.updateCanvasSize(384451710);
					}
				} catch (Exception ignored) {
					// A failed frame still waits out its share of the 20 ms below.
				}
			}
			long frameEnd = LoadMode.getAdjustedTime(-68218197);
			int sleepTime = (int) (20L - (frameEnd - frameStart));
			if (sleepTime > 0) {
				ThreadUtil.sleep(sleepTime);
			}
		}

	}

	int getTickCounter(byte dummy) {
		return tickCounter * -1715457523;
	}

	public long getTimestamp() {
		return timestamp * 3297681520964324737L;
	}

	public long getTime() {
		return timestamp * 3297681520964324737L;
	}

	/**
	 * Returns the stored reference itself, which is the same object that the frame loop and the
	 * next-step methods read.
	 */
	public LoadingStage getConfigCopy() {
		return config;
	}

	public String getTitle() {
		return name;
	}

	public int getIndexValue() {
		return index * -1873995875;
	}

	// Breadth-first search outward from the start tile over a 128x128 area, for an entity two tiles wide
	static final boolean findPathLarge(int startX, int startY, TraversalCheck check, CollisionMap map, byte dummy) {
		// x and y keep the last tile taken from the queue, so a failed search reports that tile
		// through foundX and foundY.
		int x = startX;
		int y = startY;
		byte centreX = 64;
		byte centreY = 64;
		// The 128x128 local grid is centred on the start, which sits at 64,64. A tile's local
		// coordinates are x − baseX and y − baseY, which index directions and costs.
		int baseX = startX - centreX;
		int baseY = startY - centreY;
		// A direction of 0 means unvisited, and this method never clears the grid. The caller must
		// zero directions first, or earlier marks block tiles; 99 marks the start so it is never
		// queued again.
		PathFinder.directions[centreX][centreY] = 99;
		PathFinder.costs[centreX][centreY] = 0;
		byte start = 0;
		int head = 0;
		// The queue is seeded with the start in slot 0 and tail set to 1, so the loop runs until
		// head catches tail.
		PathFinder.queueX[start] = startX;
		byte first = start;
		int tail = start + 1;
		PathFinder.queueY[first] = startY;
		int[][] flags = map.flags;

		int localX;
		int mapY;
		int cost;
		while (tail != head) {
			x = PathFinder.queueX[head];
			y = PathFinder.queueY[head];
			// head and tail wrap with & 4095, using queueX and queueY as a ring of 4096 slots.
			head = head + 1 & 4095;
			localX = x - baseX;
			int localY = y - baseY;
			// Flag coordinates are relative to the map's region origin; regionX and regionY are
			// read through multipliers.
			int mapX = x - map.regionX * 2133218367;
			mapY = y - map.regionY * -1703995335;
			// The search stops at the first dequeued tile the check accepts for size 2. Because
			// every move costs one step in breadth-first order, that tile has the fewest steps
			// reached.
			if (check.canPassFlagged(2, x, y, map, (short) 27709)) {
				PathFinder.foundX = -803169877 * x;
				PathFinder.foundY = -903440793 * y;
				return true;
			}

			// Each neighbour queued from this tile gets its parent's cost plus one.
			cost = PathFinder.costs[localX][localY] + 1;
			// Moving to x−1, a two-wide body needs both cells of column mapX−1 clear, at rows mapY
			// and mapY+1.
			if (localX > 0 && PathFinder.directions[localX - 1][localY] == 0 && (flags[mapX - 1][mapY] & 0x43a40000)
					== 0 && (flags[mapX - 1][mapY + 1] & 0x4e240000) == 0) {
				PathFinder.queueX[tail] = x - 1;
				PathFinder.queueY[tail] = y;
				tail = tail + 1 & 4095;
				// Axis moves record 1, 2, 4 or 8; each diagonal records the OR of its two axis
				// codes, e.g. 3 = 1|2 for x−1,y−1 and 12 = 8|4 for x+1,y+1.
				PathFinder.directions[localX - 1][localY] = 2;
				PathFinder.costs[localX - 1][localY] = cost;
			}

			// Moving to x+1 checks column mapX+2, just past the two-wide body. The bound of 126
			// keeps both columns of the new position inside the 128-wide grid.
			if (localX < 126 && PathFinder.directions[localX + 1][localY] == 0 && (flags[mapX + 2][mapY] & 0x60e40000)
					== 0 && (flags[mapX + 2][1 + mapY] & 0x78240000) == 0) {
				PathFinder.queueX[tail] = x + 1;
				PathFinder.queueY[tail] = y;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX + 1][localY] = 8;
				PathFinder.costs[localX + 1][localY] = cost;
			}

			// Moving to y−1 checks row mapY−1 under both body columns, mapX and mapX+1.
			if (localY > 0 && PathFinder.directions[localX][localY - 1] == 0 && (flags[mapX][mapY - 1] & 0x43a40000)
					== 0 && (flags[mapX + 1][mapY - 1] & 0x60e40000) == 0) {
				PathFinder.queueX[tail] = x;
				PathFinder.queueY[tail] = y - 1;
				tail = tail + 1 & 4095;
				PathFinder.directions[localX][localY - 1] = 1;
				PathFinder.costs[localX][localY - 1] = cost;
			}

			// Moving to y+1 checks row mapY+2, just above the two-tile body, for both body
			// columns.
			if (localY < 126 && PathFinder.directions[localX][1 + localY] == 0 && (flags[mapX][mapY + 2]
					& 0x4e240000) == 0 && (flags[mapX + 1][mapY + 2] & 0x78240000) == 0) {
				PathFinder.queueX[tail] = x;
				PathFinder.queueY[tail] = y + 1;
				tail = tail + 1 & 4095;
				PathFinder.directions[localX][localY + 1] = 4;
				PathFinder.costs[localX][localY + 1] = cost;
			}

			// A diagonal move must clear three cells before the tile is queued: the two corner
			// cells and the one in between.
			if (localX > 0 && localY > 0 && PathFinder.directions[localX - 1][localY - 1] == 0) {
				if ((flags[mapX - 1][mapY] & 0x4fa40000) == 0) {
					if ((flags[mapX - 1][mapY - 1] & 0x43a40000) == 0 && (flags[mapX][mapY - 1] & 0x63e40000)
							== 0) {
						PathFinder.queueX[tail] = x - 1;
						PathFinder.queueY[tail] = y - 1;
						tail = tail + 1 & 4095;
						PathFinder.directions[localX - 1][localY - 1] = 3;
						PathFinder.costs[localX - 1][localY - 1] = cost;
					}
				}
			}

			if (localX < 126 && localY > 0 && PathFinder.directions[localX + 1][localY - 1] == 0) {
				if ((flags[mapX + 1][mapY - 1] & 0x63e40000) == 0) {
					if ((flags[mapX + 2][mapY - 1] & 0x60e40000) == 0 && (flags[mapX + 2][mapY] & 0x78e40000)
							== 0) {
						PathFinder.queueX[tail] = x + 1;
						PathFinder.queueY[tail] = y - 1;
						tail = 1 + tail & 4095;
						PathFinder.directions[localX + 1][localY - 1] = 9;
						PathFinder.costs[localX + 1][localY - 1] = cost;
					}
				}
			}

			if (localX > 0 && localY < 126 && PathFinder.directions[localX - 1][localY + 1] == 0) {
				if ((flags[mapX - 1][mapY + 1] & 0x4fa40000) == 0) {
					if ((flags[mapX - 1][mapY + 2] & 0x4e240000) == 0 && (flags[mapX][mapY + 2] & 0x7e240000)
							== 0) {
						PathFinder.queueX[tail] = x - 1;
						PathFinder.queueY[tail] = y + 1;
						tail = tail + 1 & 4095;
						PathFinder.directions[localX - 1][localY + 1] = 6;
						PathFinder.costs[localX - 1][localY + 1] = cost;
					}
				}
			}

			if (localX < 126 && localY < 126 && PathFinder.directions[localX + 1][localY + 1] == 0) {
				if ((flags[mapX + 1][mapY + 2] & 0x7e240000) == 0) {
					if ((flags[mapX + 2][mapY + 2] & 0x78240000) == 0 && (flags[mapX + 2][mapY + 1] & 0x78e40000)
							== 0) {
						PathFinder.queueX[tail] = x + 1;
						PathFinder.queueY[tail] = y + 1;
						tail = tail + 1 & 4095;
						PathFinder.directions[localX + 1][localY + 1] = 12;
						PathFinder.costs[localX + 1][localY + 1] = cost;
					}
				}
			}
		}

		// Reached only when the queue empties without a match.
		PathFinder.foundX = x * -803169877;
		PathFinder.foundY = -903440793 * y;
		return false;
	}

	int getTickLevel() {
		return tickCounter * -1715457523;
	}

	/**
	 * Gives the loading progress to show next from index and config's bounds; the other next-step
	 * methods compute exactly the same value.
	 */
	public int getNextStepCount() {
		if (config == null) {
			return 0;
		} else {
			// step comes from config.index, not this task's own index. For example, timed with
			// index 3 below endProgress 10 gives 4; untimed with index equal to startProgress 20
			// gives endProgress.
			int step = config.index * -2017705825;
			// While timed and below endProgress, the next step is index + 1. A step outside 0 to the
			// last state minus one gives 100. Otherwise the result is endProgress when index equals
			// startProgress, and startProgress in every other case. A null config gives 0.
			return config.timed && index * -1873995875 < config.endProgress * -1289296647 ? index * -1873995875 + 1
					: (step < 0 || step >= LoadingStateManager.states.length - 1
							? 100 : (index * -1873995875 == 921804453 * config.startProgress
									? -1289296647 * config.endProgress : 921804453 * config.startProgress));
		}
	}

	/**
	 * Runs the same frame loop as run with different callee constants.
	 */
	public void runUpdateLoopThree() {
		frameLoop: while (!stopped) {
			long frameStart = LoadMode.getAdjustedTime(1817653377);
			synchronized (this) {
				try {
					tickCounter -= 823366459;
					if (currentState instanceof DefaultScreenState) {
						currentState.update(refreshRequested, 1813612322);
					} else {
						long now = LoadMode.getAdjustedTime(-910057416);
						if (ChecksumKey.graphicsContext != null && previousState != null
								&& previousState.getDuration(887070412) != 0
								&& stateTimestamp * 2787389545246991465L >= now
										- previousState.getDuration(1300372658)) {
							int fadeIn = (int) ((now - stateTimestamp * 2787389545246991465L) * 255L / previousState.getDuration(2136228234));
							int fadeOut = 255 - fadeIn;
							fadeIn <<= 24;
							fadeIn |= 16777215;
							fadeOut <<= 24;
							fadeOut |= 16777215;
							ScreenMode.fillLetterbox(1251625534);
							ChecksumKey.graphicsContext.ba(1, 0);
							AbstractRasterizer rasterizer = ChecksumKey.graphicsContext.createBuffer(CanvasWidth.width * 759890095,
									FileUtils.counterC * 1404657485, true, -1974738422);
							TextureTask texture = ChecksumKey.graphicsContext.createTexture();
							texture.setTexture(0, rasterizer.getBuffer());
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							previousState.update(true, 781211425);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 116);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeOut, 1);
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							ChecksumKey.graphicsContext.ba(1, 0);
							currentState.update(true, 634825510);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 104);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeIn, 1);
						} else {
							if (previousState != null) {
								refreshRequested = true;
								previousState.dispose(1778909952);
								previousState = null;
							}
							if (refreshRequested) {
								ScreenMode.fillLetterbox(-1464457610);
								if (ChecksumKey.graphicsContext != null) {
									ChecksumKey.graphicsContext.ba(1, 0);
								}
							}
							currentState.update(refreshRequested
									|| ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isReady(), 855016644);
						}
						try {
							if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)) {
								ChecksumKey.graphicsContext.advanceInitial(1965539864);
							}
						} catch (ContextException e) {
							ErrorReporter.report(e.getMessage() + WeakValueMap.clientInstance.getErrorContext(148876978), e, 927091451);
							NetworkClient.reset(0, true, 1565166678);
						}
					}
					refreshRequested = false;
					if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)
							&& config != null && 0 + config.index * -2017705825 < 0
									+ LoadingStage.stateFinal.index * -2017705825) {
						TimingSource.updateCanvasSize(-579887346);
					}
				} catch (Exception ignored) {
					// A failed frame still waits out its share of the 20 ms below.
				}
			}
			long frameEnd = LoadMode.getAdjustedTime(-1049576235);
			int sleepTime = (int) (20L - (frameEnd - frameStart));
			if (sleepTime > 0) {
				ThreadUtil.sleep(sleepTime);
			}
		}

	}

	/**
	 * Synchronized so a frame never sees a half-applied configuration. timestamp and index are
	 * stored scaled, and their getters read them back through their own multipliers.
	 */
	synchronized void configure(long timestamp, String name, int index, LoadingStage config, short dummy) {
		this.timestamp = -6745537459705908607L * timestamp;
		this.name = name;
		this.index = -1277090123 * index;
		this.config = config;
	}

	void terminate() {
		stopped = true;
	}

	/**
	 * Computes exactly the same value as getNextStepCount.
	 */
	public int getNextStepFor(int dummy) {
		if (config == null) {
			return 0;
		} else {
			int step = config.index * -2017705825;
			return config.timed && index * -1873995875 < config.endProgress * -1289296647 ? index * -1873995875 + 1
					: (step < 0 || step >= LoadingStateManager.states.length - 1
							? 100 : (index * -1873995875 == 921804453 * config.startProgress
									? -1289296647 * config.endProgress : 921804453 * config.startProgress));
		}
	}

	void cancel() {
		stopped = true;
	}

	/**
	 * Stores the swap time so the frame loop can fade out the old current task over its
	 * getDuration and then dispose it.
	 */
	synchronized void swapState(LoadTask state) {
		previousState = currentState;
		currentState = state;
		stateTimestamp = -903540098535380007L * LoadMode.getAdjustedTime(-158375925);
	}

	/**
	 * Does exactly what swapState does.
	 */
	synchronized void switchState(LoadTask state) {
		previousState = currentState;
		currentState = state;
		stateTimestamp = LoadMode.getAdjustedTime(-1296432555) * -903540098535380007L;
	}

	/**
	 * Does exactly what swapState does; setState delegates here.
	 */
	synchronized void changeState(LoadTask state, int dummy) {
		previousState = currentState;
		currentState = state;
		stateTimestamp = LoadMode.getAdjustedTime(-1142255150) * -903540098535380007L;
	}

	/**
	 * Same as changeState: LoadingStateManager hands each finished loading-screen part over here.
	 */
	synchronized void setState(LoadTask state, int dummy) {
		this.changeState(state, dummy);
	}

	int getTickValue() {
		return tickCounter * -1715457523;
	}

	void stop(int dummy) {
		stopped = true;
	}

	public int getNextStep() {
		if (config == null) {
			return 0;
		} else {
			int step = config.index * -2017705825;
			return config.timed && index * -1873995875 < config.endProgress * -1289296647 ? index * -1873995875 + 1
					: (step < 0 || step >= LoadingStateManager.states.length - 1
							? 100 : (index * -1873995875 == 921804453 * config.startProgress
									? -1289296647 * config.endProgress : 921804453 * config.startProgress));
		}
	}

	public String getAlias() {
		return name;
	}

	public long getTimestampAt(int dummy) {
		return timestamp * 3297681520964324737L;
	}

	/**
	 * Synchronized so the task and the swap time it is judged against are read as a pair.
	 */
	synchronized boolean isCurrentActive() {
		return currentState.isFinished(2787389545246991465L * stateTimestamp);
	}

	synchronized boolean isCurrentDone() {
		return currentState.isFinished(stateTimestamp * 2787389545246991465L);
	}

	/**
	 * Sets a static field, so the last call wins for every instance.
	 */
	public static void setDefaultHandler(CacheIndex index, int dummy) {
		TerrainDefinition.cacheIndex = index;
	}

	/** Same as setDefaultHandler: the definition-loaders loading stage hands its archive over here. */
	public static void initArchive(CacheIndex index, int dummy) {
		setDefaultHandler(index, dummy);
	}

	/**
	 * Calls prepare on every registered LoadTask in array order; a null array does nothing.
	 */
	public static void prepareScreenStates(int dummy) {
		if (LoadingStateManager.loadTasks != null) {
			LoadTask[] states = LoadingStateManager.loadTasks;
			for (int i = 0; i < states.length; i++) {
				LoadTask state = states[i];
				state.prepare(486334170);
			}
		}
	}

	public long getTimestampValue() {
		return timestamp * 3297681520964324737L;
	}

	/**
	 * Pops one int, which doubles as the widget id. Its top 16 bits pick the widget group: for
	 * example, 0x00050003 >> 16 gives group 5.
	 */
	static final void popAndInvoke(ScriptState state, int dummy) {
		// The stack pointer is lowered by a constant and the slot is read through the -937710807
		// multiplier, as in the other script helpers here.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition definition = ComponentScripts.getWidget(widgetId, 1356833010);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		RenderDispatcher.dispatch(definition, group, state, 1462706437);
	}

	synchronized void requestRefreshNow() {
		refreshRequested = true;
	}

	void shutdown() {
		stopped = true;
	}

	public int getIndex(int dummy) {
		return index * -1873995875;
	}

	/**
	 * Runs the same frame loop as run with different callee constants.
	 */
	public void runUpdateLoop() {
		frameLoop: while (!stopped) {
			long frameStart = LoadMode.getAdjustedTime(-1363914043);
			synchronized (this) {
				try {
					tickCounter -= 823366459;
					if (currentState instanceof DefaultScreenState) {
						currentState.update(refreshRequested, 991644917);
					} else {
						long now = LoadMode.getAdjustedTime(2072802887);
						if (ChecksumKey.graphicsContext != null && previousState != null
								&& previousState.getDuration(1801921970) != 0
								&& stateTimestamp * 2787389545246991465L >= now
										- previousState.getDuration(1300747998)) {
							int fadeIn = (int) ((now - stateTimestamp * 2787389545246991465L) * 255L / previousState.getDuration(1941324893));
							int fadeOut = 255 - fadeIn;
							fadeIn <<= 24;
							fadeIn |= 16777215;
							fadeOut <<= 24;
							fadeOut |= 16777215;
							ScreenMode.fillLetterbox(617675755);
							ChecksumKey.graphicsContext.ba(1, 0);
							AbstractRasterizer rasterizer = ChecksumKey.graphicsContext.createBuffer(CanvasWidth.width * 759890095,
									FileUtils.counterC * 1404657485, true, -1873888240);
							TextureTask texture = ChecksumKey.graphicsContext.createTexture();
							texture.setTexture(0, rasterizer.getBuffer());
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							previousState.update(true, 1202380512);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 84);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeOut, 1);
							ChecksumKey.graphicsContext.bind(texture, -543666943);
							ChecksumKey.graphicsContext.ba(1, 0);
							currentState.update(true, 1157157807);
							ChecksumKey.graphicsContext.drawTexture(texture, (byte) 115);
							rasterizer.drawSpriteFlagged(0, 0, 0, fadeIn, 1);
						} else {
							if (previousState != null) {
								refreshRequested = true;
								previousState.dispose(1778909952);
								previousState = null;
							}
							if (refreshRequested) {
								ScreenMode.fillLetterbox(2038376033);
								if (ChecksumKey.graphicsContext != null) {
									ChecksumKey.graphicsContext.ba(1, 0);
								}
							}
							currentState.update(refreshRequested
									|| ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isReady(), 1389891455);
						}
						try {
							if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)) {
								ChecksumKey.graphicsContext.advanceInitial(2103709057);
							}
						} catch (ContextException e) {
							ErrorReporter.report(e.getMessage() + WeakValueMap.clientInstance.getErrorContext(1033120535), e, -448843972);
							NetworkClient.reset(0, true, 1565166678);
						}
					}
					refreshRequested = false;
					if (ChecksumKey.graphicsContext != null && !(currentState instanceof DefaultScreenState)
							&& config != null && 0 + config.index * -2017705825 < 0
									+ LoadingStage.stateFinal.index * -2017705825) {
						TimingSource.updateCanvasSize(-246688202);
					}
				} catch (Exception ignored) {
					// A failed frame still waits out its share of the 20 ms below.
				}
			}
			long frameEnd = LoadMode.getAdjustedTime(-628674594);
			int sleepTime = (int) (20L - (frameEnd - frameStart));
			if (sleepTime > 0) {
				ThreadUtil.sleep(sleepTime);
			}
		}

	}

	/**
	 * Round-trips text through TextEncoder and TextDecoder and maps a null result to an empty
	 * string, so callers never receive null.
	 */
	public static String toNonNullString(CharSequence text, int dummy) {
		String result = TextDecoder.decode(TextEncoder.encode(text, -374924988));
		if (result == null) {
			result = "";
		}

		return result;
	}

	// Breadth-first search outward from the start tile over a 128x128 area, for an entity one tile wide
	static final boolean findPath(int startX, int startY, TraversalCheck check, CollisionMap map, byte dummy) {
		// x and y keep the last dequeued tile for the failure result.
		int x = startX;
		int y = startY;
		byte centreX = 64;
		byte centreY = 64;
		// As in findPathLarge, the start maps to 64,64, and unvisited cells must already hold 0.
		int baseX = startX - centreX;
		int baseY = startY - centreY;
		PathFinder.directions[centreX][centreY] = 99;
		PathFinder.costs[centreX][centreY] = 0;
		byte start = 0;
		int head = 0;
		PathFinder.queueX[start] = startX;
		byte first = start;
		int tail = start + 1;
		PathFinder.queueY[first] = startY;
		int[][] flags = map.flags;

		int localX;
		int mapY;
		int cost;
		while (tail != head) {
			x = PathFinder.queueX[head];
			y = PathFinder.queueY[head];
			head = head + 1 & 4095;
			localX = x - baseX;
			int localY = y - baseY;
			int mapX = x - map.regionX * 2133218367;
			mapY = y - -1703995335 * map.regionY;
			// This stops at the first tile the check accepts for size 1.
			if (check.canPassFlagged(1, x, y, map, (short) 10100)) {
				PathFinder.foundX = -803169877 * x;
				PathFinder.foundY = -903440793 * y;
				return true;
			}

			cost = PathFinder.costs[localX][localY] + 1;
			// A one-wide body needs only the single neighbouring cell to be clear, so the upper
			// bounds here are 127 rather than 126.
			if (localX > 0 && PathFinder.directions[localX - 1][localY] == 0 && (flags[mapX - 1][mapY] & 0x42240000)
					== 0) {
				PathFinder.queueX[tail] = x - 1;
				PathFinder.queueY[tail] = y;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX - 1][localY] = 2;
				PathFinder.costs[localX - 1][localY] = cost;
			}

			if (localX < 127 && PathFinder.directions[localX + 1][localY] == 0 && (flags[mapX + 1][mapY] & 0x60240000)
					== 0) {
				PathFinder.queueX[tail] = x + 1;
				PathFinder.queueY[tail] = y;
				tail = tail + 1 & 4095;
				PathFinder.directions[localX + 1][localY] = 8;
				PathFinder.costs[localX + 1][localY] = cost;
			}

			if (localY > 0 && PathFinder.directions[localX][localY - 1] == 0 && (flags[mapX][mapY - 1] & 0x40a40000)
					== 0) {
				PathFinder.queueX[tail] = x;
				PathFinder.queueY[tail] = y - 1;
				tail = tail + 1 & 4095;
				PathFinder.directions[localX][localY - 1] = 1;
				PathFinder.costs[localX][localY - 1] = cost;
			}

			if (localY < 127 && PathFinder.directions[localX][localY + 1] == 0 && (flags[mapX][mapY + 1] & 0x48240000)
					== 0) {
				PathFinder.queueX[tail] = x;
				PathFinder.queueY[tail] = y + 1;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX][localY + 1] = 4;
				PathFinder.costs[localX][localY + 1] = cost;
			}

			// A diagonal is queued only when the target cell and both orthogonal cells it passes
			// between are clear, so the body cannot slip past a corner.
			if (localX > 0 && localY > 0 && PathFinder.directions[localX - 1][localY - 1] == 0
					&& (flags[mapX - 1][mapY - 1] & 0x43a40000) == 0 && (flags[mapX - 1][mapY] & 0x42240000)
							== 0
					&& (flags[mapX][mapY - 1] & 0x40a40000) == 0) {
				PathFinder.queueX[tail] = x - 1;
				PathFinder.queueY[tail] = y - 1;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX - 1][localY - 1] = 3;
				PathFinder.costs[localX - 1][localY - 1] = cost;
			}

			if (localX < 127 && localY > 0 && PathFinder.directions[localX + 1][localY - 1] == 0
					&& (flags[mapX + 1][mapY - 1] & 0x60e40000) == 0 && (flags[mapX + 1][mapY] & 0x60240000)
							== 0
					&& (flags[mapX][mapY - 1] & 0x40a40000) == 0) {
				PathFinder.queueX[tail] = x + 1;
				PathFinder.queueY[tail] = y - 1;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX + 1][localY - 1] = 9;
				PathFinder.costs[localX + 1][localY - 1] = cost;
			}

			if (localX > 0 && localY < 127 && PathFinder.directions[localX - 1][localY + 1] == 0
					&& (flags[mapX - 1][mapY + 1] & 0x4e240000) == 0 && (flags[mapX - 1][mapY] & 0x42240000)
							== 0
					&& (flags[mapX][mapY + 1] & 0x48240000) == 0) {
				PathFinder.queueX[tail] = x - 1;
				PathFinder.queueY[tail] = y + 1;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX - 1][localY + 1] = 6;
				PathFinder.costs[localX - 1][localY + 1] = cost;
			}

			if (localX < 127 && localY < 127 && PathFinder.directions[localX + 1][localY + 1] == 0
					&& (flags[mapX + 1][mapY + 1] & 0x78240000) == 0 && (flags[mapX + 1][mapY] & 0x60240000)
							== 0
					&& (flags[mapX][mapY + 1] & 0x48240000) == 0) {
				PathFinder.queueX[tail] = x + 1;
				PathFinder.queueY[tail] = y + 1;
				tail = 1 + tail & 4095;
				PathFinder.directions[localX + 1][localY + 1] = 12;
				PathFinder.costs[localX + 1][localY + 1] = cost;
			}
		}

		// If no tile matches, this is the last tile dequeued.
		PathFinder.foundX = x * -803169877;
		PathFinder.foundY = -903440793 * y;
		return false;
	}

	public static void applySteering(float delta, Vector3 position, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, byte dummy) {
		// When the position already equals the target, nothing changes, not even the velocity.
		if (!target.isEqualTo(position)) {
			Vector3 offset = Vector3.differenceCopy(target, position);
			float distance = offset.magnitude();
			// The acceleration is copied before scaling, so the caller's vector is left unchanged.
			// With accelerationScale 1, distance 200 and referenceDistance 100, it doubles.
			if (referenceDistance > 0.0F) {
				acceleration = Vector3.copy(acceleration);
				acceleration.scale(accelerationScale * (distance / referenceDistance));
			}

			// An infinite acceleration.x, a NaN position.x, or a distance above 5120 skips the
			// steering and snaps straight to the target.
			if (Float.POSITIVE_INFINITY != acceleration.x && !Float.isNaN(position.x) && distance <= 5120.0F) {
				Vector3 speed = Vector3.copy(velocity);
				speed.absolute();
				// Per axis, the stopping time is speed / acceleration and the stopping distance is
				// speed × time ÷ 2. For speed 40 and acceleration 20 that is 2 and 40.
				Vector3 stopTime = Vector3.quotientCopy(speed, acceleration);
				Vector3 stopDistance = Vector3.product(speed, stopTime);
				stopDistance.scale(0.5F);
				Vector3 newVelocity = Vector3.copy(velocity);
				Vector3 absOffset = Vector3.copy(offset);
				absOffset.absolute();
				// Per axis: brake once the stopping distance exceeds the remaining offset, else accelerate up to the maximum speed
				if (stopDistance.x > absOffset.x) {
					// Braking lowers the speed towards zero and clamps at zero, so braking never
					// reverses direction.
					if (offset.x < 0.0F) {
						newVelocity.x += delta * acceleration.x;
						if (newVelocity.x > 0.0F) {
							newVelocity.x = 0.0F;
						}
					} else {
						newVelocity.x -= delta * acceleration.x;
						if (newVelocity.x < 0.0F) {
							newVelocity.x = 0.0F;
						}
					}
				} else if (speed.x < maxSpeed.x) {
					// When not braking, the axis accelerates towards the target up to ±maxSpeed;
					// an axis already at or above maxSpeed keeps its speed.
					if (offset.x < 0.0F) {
						newVelocity.x -= delta * acceleration.x;
						if (newVelocity.x < -maxSpeed.x) {
							newVelocity.x = -maxSpeed.x;
						}
					} else {
						newVelocity.x += delta * acceleration.x;
						if (newVelocity.x > maxSpeed.x) {
							newVelocity.x = maxSpeed.x;
						}
					}
				}

				// The y axis follows the same brake-or-accelerate rule as x.
				if (stopDistance.y > absOffset.y) {
					if (offset.y < 0.0F) {
						newVelocity.y += delta * acceleration.y;
						if (newVelocity.y > 0.0F) {
							newVelocity.y = 0.0F;
						}
					} else {
						newVelocity.y -= acceleration.y * delta;
						if (newVelocity.y < 0.0F) {
							newVelocity.y = 0.0F;
						}
					}
				} else if (speed.y < maxSpeed.y) {
					if (offset.y < 0.0F) {
						newVelocity.y -= delta * acceleration.y;
						if (newVelocity.y < -maxSpeed.y) {
							newVelocity.y = -maxSpeed.y;
						}
					} else {
						newVelocity.y += acceleration.y * delta;
						if (newVelocity.y > maxSpeed.y) {
							newVelocity.y = maxSpeed.y;
						}
					}
				}

				// The z axis follows the same rule.
				if (stopDistance.z > absOffset.z) {
					if (offset.z < 0.0F) {
						newVelocity.z += delta * acceleration.z;
						if (newVelocity.z > 0.0F) {
							newVelocity.z = 0.0F;
						}
					} else {
						newVelocity.z -= delta * acceleration.z;
						if (newVelocity.z < 0.0F) {
							newVelocity.z = 0.0F;
						}
					}
				} else if (speed.z < maxSpeed.z) {
					if (offset.z < 0.0F) {
						newVelocity.z -= delta * acceleration.z;
						if (newVelocity.z < -maxSpeed.z) {
							newVelocity.z = -maxSpeed.z;
						}
					} else {
						newVelocity.z += delta * acceleration.z;
						if (newVelocity.z > maxSpeed.z) {
							newVelocity.z = maxSpeed.z;
						}
					}
				}

				// The result is applied through lerp3 with 0.8 rather than copied outright.
				velocity.lerp3(newVelocity, 0.8F);
				// Within 10 units and below speed 10, the position snaps to the target and the
				// velocity is zeroed; otherwise the position advances by velocity × delta.
				if (distance < 10.0F && velocity.magnitude() < 10.0F) {
					position.setFrom(target);
					velocity.zero();
				} else {
					position.add(Vector3.scaled(velocity, delta));
				}

				speed.release5();
				newVelocity.release5();
				absOffset.release5();
			} else {
				position.setFrom(target);
				velocity.zero();
			}
		}

	}

	static final void invokeSelected(ScriptState state, int dummy) {
		// useSecondary chooses cursor B, otherwise cursor A; its definition and group go to
		// ActorSyncQueue.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		ActorSyncQueue.opSetTrimmedString(definition, group, state, (byte) -22);
	}

	static final void invokeWithArgs(ScriptState state, byte dummy) {
		// Five ints are popped at once, and they reach createEntry in stack order, with false
		// inserted before the fifth.
		state.stackPointer -= 491562365;
		ResourceLoader.createEntry(state.intStack[state.stackPointer * -937710807],
				state.intStack[-937710807 * state.stackPointer + 1], state.intStack[state.stackPointer * -937710807 + 2],
				state.intStack[-937710807 * state.stackPointer + 3], false,
				state.intStack[4 + -937710807 * state.stackPointer], 679559737);
	}

	public LoadingStage getConfig(byte dummy) {
		return config;
	}

	static final void applyStateChange(ObjectDefinition widget, WidgetGroup widgetGroup, ScriptState script, int dummy) {
		// Pops three ints: the state index, a value and a type.
		script.stackPointer -= 294937419;
		int stateIndex = script.intStack[-937710807 * script.stackPointer];
		// Casting to short keeps only the low 16 bits; for example, 70000 becomes 4464.
		short value = (short) script.intStack[1 + script.stackPointer * -937710807];
		short type = (short) script.intStack[2 + -937710807 * script.stackPointer];
		// State indexes outside 0–4 are dropped silently, and the popped values are lost.
		if (stateIndex >= 0 && stateIndex < 5) {
			widget.setTextureReplace(stateIndex, value, type, 1758137836);
			WidgetUpdater.invalidate(widget, 857493824);
			// A game event is queued only when packedKeyLow reads −1 and the widget group is not
			// locked.
			if (-1 == widget.packedKeyLow * -875927841 && !widgetGroup.locked) {
				ModelConfig.queueGameEvent(34646887 * widget.definitionId, stateIndex, (byte) -1);
			}

		}
	}

	public String getDescription() {
		return name;
	}

	public String getName() {
		return name;
	}

	synchronized void requestRefresh(byte dummy) {
		refreshRequested = true;
	}

	/**
	 * Same check as isCurrentActive.
	 */
	synchronized boolean isCurrentComplete() {
		return currentState.isFinished(2787389545246991465L * stateTimestamp);
	}

	synchronized boolean isCurrentReady(int dummy) {
		return currentState.isFinished(stateTimestamp * 2787389545246991465L);
	}

	void abort() {
		stopped = true;
	}

	/**
	 * Computes exactly the same value as getNextStepCount.
	 */
	public int getNextStepValue() {
		if (config == null) {
			return 0;
		} else {
			int step = config.index * -2017705825;
			return config.timed && index * -1873995875 < config.endProgress * -1289296647 ? index * -1873995875 + 1
					: (step < 0 || step >= LoadingStateManager.states.length - 1
							? 100 : (index * -1873995875 == 921804453 * config.startProgress
									? -1289296647 * config.endProgress : 921804453 * config.startProgress));
		}
	}

	/**
	 * Reads tickCounter through the shared multiplier.
	 */
	int getTickCount() {
		return tickCounter * -1715457523;
	}

	public String getDisplayName(byte dummy) {
		return name;
	}

}
