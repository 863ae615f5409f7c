/**
 * Runs the client's startup loading as a chain of stages and reports its progress to a
 * loading-screen task. updateLoadProgress (or its twin updateLoadProgressAlt) is called again and
 * again: it builds the stage list on first use, runs the current stage's work through
 * runLoadStages, and turns the result into status text and a percentage for
 * LoadingScreen.activeTask. runLoadStages and the runFrom methods form one dispatch chain: each
 * one does its stage's work only when that stage is current, and passes on to the next method only
 * once the current stage has reached it. Stages share their results through static fields on this
 * and many other classes, which later stages read. The reset methods clear the stage list so the
 * next update starts over, and the thread methods start or join the loader thread that runs the
 * active task.
 */
public class LoadingStateManager {

	/**
	 * Ordered stage list from LoadingStage.buildStages. Null means it has not been built yet: the
	 * update methods build it on their next call, and the reset methods null it to force that
	 * rebuild. advanceToNextStage indexes into it by the current stage's index.
	 */
	static LoadingStage[] stages;

	/** Every loading stage in order, for the loading screen to look ahead to the next one. */
	static LoadingStage[] states = LoadingStage.buildStages(0);

	/**
	 * Archive created in the archives stage. The index-progress stage waits for all of its groups
	 * and hands it to the DataParser, and the done stage clears it.
	 */
	static CacheIndex secondaryIndex;

	/**
	 * One task per entry parsed by the DataParser in the index-progress stage. It is null before
	 * that stage, after a task's refresh throws during handover, and after the done stage. The
	 * models stage waits on its first entries before going on.
	 */
	static LoadTask[] loadTasks;

	// Weight of each progress source in the overall progress percentage
	static int[] stageWeights = new int[]{4, 4, 1, 2, 6, 4, 2, 44, 2, 2, 2, 2, 2, 1, 3, 2, 2, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0};

	/**
	 * Position of the last task handed to the loading screen, read as taskIndex * 1676780601 and
	 * moved on by adding 1389300233. The update loop looks only at the task just after it.
	 */
	static int taskIndex = -1389300233;

	/**
	 * Revision of the primary index, stored in the index-progress stage and returned by
	 * getProgressValue.
	 */
	static int progressValue;

	/**
	 * Revision of the secondary index, stored in the same step as progressValue.
	 */
	static int progressSecondary;

	/**
	 * Set by each reset method. When the final stage is reached it is cleared and the saved login
	 * messages are shown, so they appear once per reset.
	 */
	static boolean loadingActive = false;

	/**
	 * Zero point of the weighted-progress stage. That stage takes its first reading as the zero
	 * point while this field reads negative, then scales later readings against it.
	 */
	static int baseProgress = 1556027283;

	static DisplayMode[] displayModes;

	/**
	 * Created in the definition-loaders stage and passed to MapScene.initScene in the map stage,
	 * so it stays unset until the first of those stages has run.
	 */
	public static DefinitionStore definitionStore;

	public static boolean isLoadingActive() {
		return loadingActive;
	}

	/**
	 * Opens preference file "2" under the game's archive name and has
	 * BitReverser.fixedDataAccessor read its fixed entries. runFromFinalB is where that accessor
	 * is built, so this relies on loading having passed that stage or on the accessor being set
	 * elsewhere.
	 */
	static void sendHandshakeRequest() {
		LimitedRandomAccessFile file = SoundEffectLoader.openPreferenceFile("2", client.game.archiveName, false, 421934684);
		BitReverser.fixedDataAccessor.readFixedEntries(file, -67079889);
	}

	/**
	 * Puts loading back to its start. It restores the default login messages, logs out, and drops
	 * both the stage list and the archive loader. The next update then rebuilds the stages from
	 * stages[0], and the archives stage opens a new ArchiveGroupLoader before game state 8 takes
	 * over.
	 */
	public static void resetLoadStateA() {
		loadingActive = true;
		SavedLoginMessages.primaryMessage = LoginHandler.defaultPrimary;
		SavedLoginDetails.secondaryMessage = LoginHandler.defaultSecondary;
		LoginState.logOut(false, -351299954);
		ScriptEffectHelper.resetLoginSession((byte) -46);
		stages = null;
		Alignment.archiveLoader = null;
		GameState.setGameState(8, -367474940);
	}

	/**
	 * Same steps as resetLoadStateA, with different trailing arguments.
	 */
	public static void resetLoadStateB() {
		loadingActive = true;
		SavedLoginMessages.primaryMessage = LoginHandler.defaultPrimary;
		SavedLoginDetails.secondaryMessage = LoginHandler.defaultSecondary;
		LoginState.logOut(false, -351299954);
		ScriptEffectHelper.resetLoginSession((byte) -48);
		stages = null;
		Alignment.archiveLoader = null;
		GameState.setGameState(8, 477219546);
	}

	/**
	 * Finds the current stage's position from its index and moves to the next element of stages.
	 * Example: a stage whose index reads 3 in a list of 20 moves to stages[4]. At the last stage
	 * nothing changes. It returns 100 in both cases and needs stages and currentState to be set.
	 */
	static int advanceToNextStage() {
		int currentIndex = LinkedNodeIterator.currentState.index * -2017705825;
		if (currentIndex < stages.length - 1) {
			LinkedNodeIterator.currentState = stages[currentIndex + 1];
		}

		return 100;
	}

	/**
	 * Refreshes every task in turn and does nothing when the list is null. Unlike the handover in
	 * the update methods, an exception thrown by refresh is not caught here.
	 */
	public static void notifyAllLoadTasks() {
		if (loadTasks != null) {
			LoadTask[] tasks = loadTasks;

			for (int i = 0; i < tasks.length; ++i) {
				LoadTask task = tasks[i];
				task.refresh(2084716905);
			}

		}
	}

	public static void updateLoadProgress() {
		// The first call, or the first after a reset, builds the stages, starts at stages[0] and
		// records the start time that timed stages measure from.
		if (stages == null) {
			stages = LoadingStage.buildStages(-777994085);
			LinkedNodeIterator.currentState = stages[0];
			ComponentScripts.loadStartTime = LoadMode.getAdjustedTime(-496506269) * -1401101470311933443L;
		}

		// LoadInitializer.initialize runs whenever there is no active task, so the code below can
		// configure that task.
		if (LoadingScreen.activeTask == null) {
			LoadInitializer.initialize(1978608413);
		}

		LoadingStage previousState = LinkedNodeIterator.currentState;
		int timeProgress = runLoadStages();
		// previousState is read before runLoadStages, so the other two branches run only if
		// currentState changed in between.
		if (previousState == LinkedNodeIterator.currentState) {
			// The stage did not change, so the status shows the current stage's start label.
			Task.statusText = LinkedNodeIterator.currentState.startLabel.getText(BitReverser.language, (byte) 1);
			if (LinkedNodeIterator.currentState.timed) {
				// A timed stage places the bar between its start and end progress, in proportion
				// to timeProgress. Example: start 20, end 40 and timeProgress 50 give 20 + 20 * 50
				// / 100 = 30.
				LoadingBar.nextId = 1670366603 * (921804453 * LinkedNodeIterator.currentState.startProgress + (-1289296647 * LinkedNodeIterator.currentState.endProgress - LinkedNodeIterator.currentState.startProgress * 921804453) * timeProgress / 100);
			}

			if (LinkedNodeIterator.currentState.showPercent) {
				Task.statusText = Task.statusText + LoadingBar.nextId * 1569962531 + "%";
			}
		} else if (LoadingStage.stateFinal == LinkedNodeIterator.currentState) {
			// Reaching the final stage drops the active task and switches to game state 9. Because
			// activeTask becomes null, the configure and handover block below is skipped on this
			// call.
			LoadingScreen.activeTask = null;
			GameState.setGameState(9, 309596085);
			if (loadingActive) {
				loadingActive = false;
				RS2Buffer.showLoginMessages(SavedLoginMessages.primaryMessage, SavedLoginDetails.secondaryMessage, (byte) -3);
			}
		} else {
			// The stage moved on, so the status shows the finished stage's end label and end
			// progress.
			Task.statusText = previousState.endLabel.getText(BitReverser.language, (byte) -26);
			if (previousState.showPercent) {
				Task.statusText = Task.statusText + previousState.endProgress * -1289296647 + "%";
			}

			LoadingBar.nextId = 1718153267 * previousState.endProgress;
			if (LinkedNodeIterator.currentState.timed || previousState.timed) {
				// The timer restarts when either stage is timed, so a newly entered timed stage
				// interpolates from its own start and not from the old stage's start time.
				ComponentScripts.loadStartTime = LoadMode.getAdjustedTime(279852462) * -1401101470311933443L;
			}
		}

		if (LoadingScreen.activeTask != null) {
			// Passes the start time, status text, progress and current stage to the loading screen
			// on every call, whichever branch ran above.
			LoadingScreen.activeTask.configure(ComponentScripts.loadStartTime * -2153804842080138411L, Task.statusText, 1569962531 * LoadingBar.nextId, LinkedNodeIterator.currentState, (short) 8985);
			if (loadTasks != null) {
				// The loop starts just past the last handed-over task. Each handover moves
				// taskIndex forward by one, so the next pass of the loop matches i - 1 again, and
				// several finished tasks in a row can be handed over in one call.
				for (int i = taskIndex * 1676780601 + 1; i < loadTasks.length; ++i) {
					// A task is handed over only when it reports 100 percent, is the one right
					// after the current position, the game state is not 8, and the active task
					// says it is ready.
					if (loadTasks[i].getProgressPercent(1896770547) >= 100 && i - 1 == taskIndex * 1676780601 && 8 != client.gameState * 1881519639 && LoadingScreen.activeTask.isCurrentReady(1332954838)) {
						try {
							loadTasks[i].refresh(1367163652);
						} catch (Exception e) {
							// If refresh throws, all tasks are dropped and the rest of this update
							// is skipped. The models stage then no longer waits on them.
							loadTasks = null;
							return;
						}

						LoadingScreen.activeTask.setState(loadTasks[i], -928784732);
						taskIndex += 1389300233;
						// Once the last task is reached and there are several, the position resets
						// so handover starts over near the front of the list. DataParser.hasFlag
						// chooses between the two restart points.
						if (taskIndex * 1676780601 >= loadTasks.length - 1 && loadTasks.length > 1) {
							taskIndex = (LoadingData.dataParser.hasFlag(-1676794478) ? 0 : -1) * 1389300233;
						}
					}
				}

			}
		}
	}

	public static void resetLoadStateC() {
		loadingActive = true;
		SavedLoginMessages.primaryMessage = LoginHandler.defaultPrimary;
		SavedLoginDetails.secondaryMessage = LoginHandler.defaultSecondary;
		LoginState.logOut(false, -351299954);
		ScriptEffectHelper.resetLoginSession((byte) -92);
		stages = null;
		Alignment.archiveLoader = null;
		GameState.setGameState(8, -1822376298);
	}

	static void startLoadingThreadA() {
		// Does nothing until a current stage exists, which is set by the first update. Otherwise
		// it builds a TransitionTask from the start time, the current stage's start label and its
		// start progress, and runs it on a new thread. The shutdown methods and the done stage
		// later join that thread.
		if (LinkedNodeIterator.currentState != null) {
			LoadingScreen.activeTask = new TransitionTask();
			LoadingScreen.activeTask.configure(ComponentScripts.loadStartTime * -2153804842080138411L, LinkedNodeIterator.currentState.startLabel.getText(BitReverser.language, (byte) -95), LinkedNodeIterator.currentState.startProgress * 921804453, LinkedNodeIterator.currentState, (short) 16342);
			EntityDefinitionCache.loaderThread = new Thread(LoadingScreen.activeTask, "");
			EntityDefinitionCache.loaderThread.start();
		}
	}

	static void startLoadingThreadB() {
		// Same steps as startLoadingThreadA, with different trailing arguments.
		if (LinkedNodeIterator.currentState != null) {
			LoadingScreen.activeTask = new TransitionTask();
			LoadingScreen.activeTask.configure(ComponentScripts.loadStartTime * -2153804842080138411L, LinkedNodeIterator.currentState.startLabel.getText(BitReverser.language, (byte) -37), LinkedNodeIterator.currentState.startProgress * 921804453, LinkedNodeIterator.currentState, (short) 3603);
			EntityDefinitionCache.loaderThread = new Thread(LoadingScreen.activeTask, "");
			EntityDefinitionCache.loaderThread.start();
		}
	}

	static void startLoadingThreadC() {
		// Same steps as startLoadingThreadA, with different trailing arguments.
		if (LinkedNodeIterator.currentState != null) {
			LoadingScreen.activeTask = new TransitionTask();
			LoadingScreen.activeTask.configure(ComponentScripts.loadStartTime * -2153804842080138411L, LinkedNodeIterator.currentState.startLabel.getText(BitReverser.language, (byte) -108), LinkedNodeIterator.currentState.startProgress * 921804453, LinkedNodeIterator.currentState, (short) 13862);
			EntityDefinitionCache.loaderThread = new Thread(LoadingScreen.activeTask, "");
			EntityDefinitionCache.loaderThread.start();
		}
	}

	public static void updateLoadProgressAlt() {
		// Same steps as updateLoadProgress, with different trailing arguments.
		if (stages == null) {
			stages = LoadingStage.buildStages(739371610);
			LinkedNodeIterator.currentState = stages[0];
			ComponentScripts.loadStartTime = LoadMode.getAdjustedTime(-1361926391) * -1401101470311933443L;
		}

		if (LoadingScreen.activeTask == null) {
			LoadInitializer.initialize(1666108727);
		}

		LoadingStage previousState = LinkedNodeIterator.currentState;
		int timeProgress = runLoadStages();
		// The two progress and status branches, and the task handover, match updateLoadProgress
		// step for step.
		if (previousState == LinkedNodeIterator.currentState) {
			Task.statusText = LinkedNodeIterator.currentState.startLabel.getText(BitReverser.language, (byte) -84);
			if (LinkedNodeIterator.currentState.timed) {
				LoadingBar.nextId = 1670366603 * (921804453 * LinkedNodeIterator.currentState.startProgress + (-1289296647 * LinkedNodeIterator.currentState.endProgress - LinkedNodeIterator.currentState.startProgress * 921804453) * timeProgress / 100);
			}

			if (LinkedNodeIterator.currentState.showPercent) {
				Task.statusText = Task.statusText + LoadingBar.nextId * 1569962531 + "%";
			}
		} else if (LoadingStage.stateFinal == LinkedNodeIterator.currentState) {
			LoadingScreen.activeTask = null;
			GameState.setGameState(9, 40931640);
			if (loadingActive) {
				loadingActive = false;
				RS2Buffer.showLoginMessages(SavedLoginMessages.primaryMessage, SavedLoginDetails.secondaryMessage, (byte) -109);
			}
		} else {
			Task.statusText = previousState.endLabel.getText(BitReverser.language, (byte) -29);
			if (previousState.showPercent) {
				Task.statusText = Task.statusText + previousState.endProgress * -1289296647 + "%";
			}

			LoadingBar.nextId = 1718153267 * previousState.endProgress;
			if (LinkedNodeIterator.currentState.timed || previousState.timed) {
				ComponentScripts.loadStartTime = LoadMode.getAdjustedTime(95094796) * -1401101470311933443L;
			}
		}

		if (LoadingScreen.activeTask != null) {
			LoadingScreen.activeTask.configure(ComponentScripts.loadStartTime * -2153804842080138411L, Task.statusText, 1569962531 * LoadingBar.nextId, LinkedNodeIterator.currentState, (short) 31311);
			if (loadTasks != null) {
				for (int i = taskIndex * 1676780601 + 1; i < loadTasks.length; ++i) {
					if (loadTasks[i].getProgressPercent(2094479495) >= 100 && i - 1 == taskIndex * 1676780601 && 8 != client.gameState * 1881519639 && LoadingScreen.activeTask.isCurrentReady(-740328172)) {
						try {
							loadTasks[i].refresh(-271506947);
						} catch (Exception e) {
							loadTasks = null;
							return;
						}

						LoadingScreen.activeTask.setState(loadTasks[i], -1993141234);
						taskIndex += 1389300233;
						if (taskIndex * 1676780601 >= loadTasks.length - 1 && loadTasks.length > 1) {
							taskIndex = (LoadingData.dataParser.hasFlag(-1676794478) ? 0 : -1) * 1389300233;
						}
					}
				}

			}
		}
	}

	public static void resetLoadStateD() {
		// Same steps as resetLoadStateA, with different trailing arguments.
		loadingActive = true;
		SavedLoginMessages.primaryMessage = LoginHandler.defaultPrimary;
		SavedLoginDetails.secondaryMessage = LoginHandler.defaultSecondary;
		LoginState.logOut(false, -351299954);
		ScriptEffectHelper.resetLoginSession((byte) -64);
		stages = null;
		Alignment.archiveLoader = null;
		GameState.setGameState(8, -77816238);
	}

	public static void flushLoadBufferIfRequested(boolean refresh) {
		// Creates the active task if there is none, then asks it to refresh only when refresh is
		// true.
		if (LoadingScreen.activeTask == null) {
			LoadInitializer.initialize(-970477609);
		}

		if (refresh) {
			LoadingScreen.activeTask.requestRefresh((byte) -86);
		}
	}

	public static int getBufferedCountA() {
		// Needs a live active task. activeTask is null before initialization and again after the
		// final and done stages, so a call at those times throws.
		return LoadingScreen.activeTask.getTickCounter((byte) 50);
	}

	public static int getBufferedCountB() {
		return LoadingScreen.activeTask.getTickCounter((byte) 24);
	}

	static void parseTableConfigA(byte[] data) {
		// Reads opcode bytes until a 0 opcode. Opcode 1 replaces CollisionData.configValues with
		// six unsigned shorts. Any other opcode carries no data and consumes only its own byte.
		// Example: 01, then twelve bytes, then 00, yields six values.
		RS2Buffer buffer = new RS2Buffer(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				return;
			}

			if (1 == opcode) {
				CollisionData.configValues = new int[6];
				CollisionData.configValues[0] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[1] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[2] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[3] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[4] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[5] = buffer.readUnsignedShort(-937710807);
			}
		}
	}

	public static void shutdownLoaderA() {
		// Stops the active task, then waits for the loader thread to end. An interrupt only
		// repeats the join, so the method returns only after the thread has finished. Neither
		// field is cleared here.
		if (LoadingScreen.activeTask != null) {
			LoadingScreen.activeTask.stop(1766686684);
		}

		if (EntityDefinitionCache.loaderThread != null) {
			while (true) {
				try {
					EntityDefinitionCache.loaderThread.join();
					break;
				} catch (InterruptedException e) {
					// The interrupt is dropped and the loop joins again.
					;
				}
			}
		}

	}

	/** Whether the loading stages have got as far as that stage. */
	static boolean reached(LoadingStage stage) {
		// Compares index values, so the order of stages built by buildStages decides what counts
		// as reached. It needs currentState to be set.
		return LinkedNodeIterator.currentState.index * -2017705825 >= stage.index * -2017705825;
	}

	// Runs the work of the current loading stage and returns its progress percentage
	static int runLoadStages() {
		// While flagSetA reads 0, an 's' or 'S' key event in this tick sets it to 1, sets
		// cancelRequested and queues actionStart. The done stage later reads flagSetA == 1 as
		// offline mode. Only the first matching event counts.
		if (SceneLocator.sceneNode.flagSetA.getValue((byte) 2) == 0) {
			for (int i = 0; i < client.keyEventCount * 398357655; ++i) {
				if (client.keyEvents[i].getFirstChar((byte) 64) == 's' || client.keyEvents[i].getFirstChar((byte) -72) == 'S') {
					SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.flagSetA, 1, -1408455704);
					client.cancelRequested = true;
					TerrainDefinition.queueRequest(ActionTable.actionStart, 567609405);
					break;
				}
			}
		}

		if (LoadingStage.stateArchives == LinkedNodeIterator.currentState) {
			// The archive loader is made once and kept across calls, until a reset clears it. Each
			// call returns 0 until its handshake has been read.
			if (Alignment.archiveLoader == null) {
				Alignment.archiveLoader = new ArchiveGroupLoader(ArchiveGroupLoader.handshakeType, HostPinger.serverAddress, LoginKeys.JS5_PUBLIC_KEY, LoginKeys.JS5_MODULUS);
			}

			if (!Alignment.archiveLoader.readHandshake(-1927774795)) {
				return 0;
			}

			SceneStateHelper.resetSceneBuffers(0, null, true, -1774274790);
			// useAlternate decides whether the primary index uses type34 or type32. The
			// index-progress stage repeats that same choice when it picks which cache's percentage
			// to add.
			LoadRegionFlags.useAlternate = !ClientTimer.checkAlternate((byte) 34);
			NewsLoader.primaryIndex = DefinitionLoader4.createArchive(LoadRegionFlags.useAlternate ? ErrorReporter.type34 : ErrorReporter.type32, false, 1, true, (byte) -94);
			secondaryIndex = DefinitionLoader4.createArchive(ErrorReporter.type33, false, 1, true, (byte) -88);
			ArchiveFont.fontIndex = DefinitionLoader4.createArchive(ErrorReporter.type13, false, 1, true, (byte) -99);
		}

		// Every stage block above checks for equality with the current stage, so one call does at
		// most the current stage's work. Later methods are entered only once that stage is
		// reached, and otherwise selectNextTab gives the result.
		return reached(LoadingStage.stateIndexProgress) ? runFromIndexProgress() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateIndexProgress on (a method per stage: each runs once its own code compiles). */
	static int runFromIndexProgress() {
		if (LoadingStage.stateIndexProgress == LinkedNodeIterator.currentState) {
			// Adds four percentages of up to 100 each. A secondary index whose groups are all
			// loaded counts as 100 whatever its overall progress says.
			boolean secondaryLoaded = secondaryIndex.loadAllGroups((byte) 95);
			int progress = ScriptActions.caches[ErrorReporter.type33.getIndexId((short) -2406)].getLoadPercent(2029949795);
			progress += ScriptActions.caches[LoadRegionFlags.useAlternate ? ErrorReporter.type34.getIndexId((short) -28054) : ErrorReporter.type32.getIndexId((short) -14676)].getLoadPercent(2044009094);
			progress += ScriptActions.caches[ErrorReporter.type13.getIndexId((short) 8458)].getLoadPercent(2137532905);
			progress += secondaryLoaded ? 100 : secondaryIndex.getOverallProgress(-400533034);
			if (400 != progress) {
				// Returns their average until all four reach 100. Example: 100 + 100 + 50 + 50 =
				// 300 gives 75.
				return progress / 4;
			}

			progressValue = NewsLoader.primaryIndex.getIndexRevision(1691116850) * -672042043;
			progressSecondary = secondaryIndex.getIndexRevision(317875395) * -241066587;
			// The font groups by name in the loading sprites: the models stage makes the loading
			// screen's fonts from them (ArrayIterator.loadCacheReferences).
			MapIconLoader.loadFullFileIds(NewsLoader.primaryIndex);
			// The entry key comes from flagSetC. If it yields no entries, key 0 is tried instead.
			int entryKey = SceneLocator.sceneNode.flagSetC.getCount((byte) 19);
			LoadingData.dataParser = new DataParser(client.game, BitReverser.language, secondaryIndex);
			Position3D[] entries = LoadingData.dataParser.parseEntries(entryKey, (byte) 3);
			if (entries.length == 0) {
				entries = LoadingData.dataParser.parseEntries(0, (byte) 61);
			}

			EntityFactory factory = new EntityFactory(NewsLoader.primaryIndex, ArchiveFont.fontIndex);
			// With no entries, loadTasks keeps its earlier value, which is null on a first run,
			// and the models stage then waits on nothing.
			if (entries.length > 0) {
				loadTasks = new LoadTask[entries.length];

				for (int i = 0; i < loadTasks.length; ++i) {
					// Each task wraps the data chosen by the entry's x value, along with the
					// entry's y and z values and one shared EntityFactory.
					loadTasks[i] = new CacheBundle(LoadingData.dataParser.getEntryData(931481027 * entries[i].x, (byte) 74), entries[i].y * -285836673, 15085279 * entries[i].z, factory);
				}
			}
		}

		return reached(LoadingStage.stateFileIndex) ? runFromFileIndex() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateFileIndex on (a method per stage: each runs once its own code compiles). */
	static int runFromFileIndex() {
		if (LoadingStage.stateFileIndex == LinkedNodeIterator.currentState) {
			// This file index is built from the primary and font archives and published as
			// FontStore.fonts. The weighted-progress stage later replaces both with one built from
			// objectIndex.
			ScriptOpcodes.fileIndex = new FileIndex(NewsLoader.primaryIndex, ArchiveFont.fontIndex, SystemValueType.getCameraPosition(1744752966));
			FontStore.fonts = ScriptOpcodes.fileIndex;
		}

		return reached(LoadingStage.stateIndexProgress2) ? runFromIndexProgress2() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateIndexProgress2 on (a method per stage: each runs once its own code compiles). */
	static int runFromIndexProgress2() {
		if (LoadingStage.stateIndexProgress2 == LinkedNodeIterator.currentState) {
			// Returns the loaded share as a percentage, for example 30 of 120 gives 25. With a
			// total of 0 the check fails and no division happens.
			int loaded = ScriptOpcodes.fileIndex.getLoadedCount(-1197326939);
			int total = ScriptOpcodes.fileIndex.getTotalCount(241576257);
			if (loaded < total) {
				return loaded * 100 / total;
			}
		}

		return reached(LoadingStage.stateModels) ? runFromModels() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateModels on (a method per stage: each runs once its own code compiles). */
	static int runFromModels() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateModels) {
			// Waits on the first task, and also on the second when there are two or more and the
			// parser flag is set. Without tasks it goes straight on. It returns 0 while waiting,
			// not a partial percentage.
			if (loadTasks != null && loadTasks.length > 0) {
				if (loadTasks[0].getProgressPercent(1231690396) < 100) {
					return 0;
				}

				if (loadTasks.length > 1 && LoadingData.dataParser.hasFlag(-1676794478) && loadTasks[1].getProgressPercent(1712010705) < 100) {
					return 0;
				}
			}

			ScriptOpcodes.fileIndex.setTarget(client.targetHandler, -1734746989);
			ArrayIterator.loadCacheReferences(ChecksumKey.graphicsContext, 859614692);
			GameState.setGameState(17, -1432006374);
		}

		return reached(LoadingStage.stateDefinitions) ? runFromDefinitions() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateDefinitions on (a method per stage: each runs once its own code compiles). */
	static int runFromDefinitions() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateDefinitions) {
			// Creates each archive handle once, when this stage is current. Later stages read
			// these static holders directly, so a handle removed here leaves any of them that use
			// it without an archive.
			ObjectDefinition5.objectIndex = DefinitionLoader4.createArchive(ErrorReporter.type8, false, 1, false, (byte) -119);
			LookupTables.lookupIndex = DefinitionLoader4.createArchive(ErrorReporter.type0, false, 1, false, (byte) -116);
			GameState.gameStateIndex = DefinitionLoader4.createArchive(ErrorReporter.type1, false, 1, false, (byte) -6);
			ThreadUtil.utilIndex = DefinitionLoader4.createArchive(ErrorReporter.type2, false, 1, true, (byte) -117);
			CacheStoreF.cacheStoreIndex = DefinitionLoader4.createArchive(ErrorReporter.type3, false, 1, true, (byte) -86);
			DebugConsole.debugConsoleIndex = DefinitionLoader4.createArchive(ErrorReporter.type4, false, 1, false, (byte) -108);
			ProgressRecord.progressRecordIndex = DefinitionLoader4.createArchive(ErrorReporter.type5, true, 1, false, (byte) -96);
			DefinitionLoader2.definitionLoader2Index = DefinitionLoader4.createArchive(ErrorReporter.type6, true, 1, false, (byte) 9);
			ClientInputManager.clientInputIndex = DefinitionLoader4.createArchive(ErrorReporter.type7, false, 1, false, (byte) -75);
			AbstractComponent.abstractComponentIndex = DefinitionLoader4.createArchive(ErrorReporter.type9, true, 1, false, (byte) -17);
			AuxiliaryArchives.auxIndexA = DefinitionLoader4.createArchive(ErrorReporter.type37, true, 1, false, (byte) -109);
			ObjectListManager.objectListIndex = DefinitionLoader4.createArchive(ErrorReporter.type10, false, 1, false, (byte) -123);
			GroupedIntTable.groupedTableIndex = DefinitionLoader4.createArchive(ErrorReporter.type11, false, 1, false, (byte) -36);
			ModelLoader.modelLoaderIndex = DefinitionLoader4.createArchive(ErrorReporter.type12, false, 1, true, (byte) 2);
			ScriptEffectArchive.scriptEffectIndex = DefinitionLoader4.createArchive(ErrorReporter.type14, false, 1, false, (byte) -83);
			FileUtils.fileUtilsIndex = DefinitionLoader4.createArchive(ErrorReporter.type15, false, 1, false, (byte) -94);
			WidgetSize.widgetSizeIndex = DefinitionLoader4.createArchive(ErrorReporter.type16, false, 1, true, (byte) -99);
			OptionFlag.optionFlagIndex = DefinitionLoader4.createArchive(ErrorReporter.type17, false, 1, true, (byte) -111);
			ArrayUtil.arrayUtilIndex = DefinitionLoader4.createArchive(ErrorReporter.type18, false, 1, true, (byte) -57);
			EntryTable2.entryTable2Index = DefinitionLoader4.createArchive(ErrorReporter.type19, false, 1, true, (byte) 10);
			DefinitionCache.definitionCacheIndex = DefinitionLoader4.createArchive(ErrorReporter.type20, false, 1, true, (byte) -10);
			FileCache.fileCacheIndex = DefinitionLoader4.createArchive(ErrorReporter.type21, false, 1, true, (byte) -106);
			CacheStoreP.cacheStorePIndex = DefinitionLoader4.createArchive(ErrorReporter.type23, true, 1, false, (byte) -48);
			// The map archive: the region loader reads it as MapStore.mapArchive.
			MapStore.mapArchive = CacheStoreP.cacheStorePIndex;
			CacheStoreQ.cacheStoreQIndex = DefinitionLoader4.createArchive(ErrorReporter.type24, false, 1, true, (byte) -13);
			Settings.modeIndex = DefinitionLoader4.createArchive(ErrorReporter.type25, false, 1, true, (byte) -117);
			SpriteOverlayTask.spriteOverlayIndex = DefinitionLoader4.createArchive(ErrorReporter.type26, true, 1, true, (byte) -5);
			FileIndex.fileIndexSource = DefinitionLoader4.createArchive(ErrorReporter.type27, false, 1, true, (byte) -49);
			SceneDataHolder.dataIndex = DefinitionLoader4.createArchive(ErrorReporter.type28, true, 1, true, (byte) -65);
			ScriptArchive.scriptIndex = DefinitionLoader4.createArchive(ErrorReporter.type29, false, 1, true, (byte) -51);
			CacheStoreV.cacheStoreVIndex = DefinitionLoader4.createArchive(ErrorReporter.type35, true, 1, false, (byte) -20);
			SecondaryLookup.lookupIndexB = DefinitionLoader4.createArchive(ErrorReporter.type30, true, 1, false, (byte) -91);
			GameStateUtil.cacheIndex = DefinitionLoader4.createArchive(ErrorReporter.type31, true, 1, true, (byte) -66);
			ConfigDefinitionLoader.configIndex = DefinitionLoader4.createArchive(ErrorReporter.type36, true, 2, false, (byte) -87);
		}

		return reached(LoadingStage.stateWeightedProgress) ? runFromWeightedProgress() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateWeightedProgress on (a method per stage: each runs once its own code compiles). */
	static int runFromWeightedProgress() {
		if (LoadingStage.stateWeightedProgress == LinkedNodeIterator.currentState) {
			// Sums each cache's percentage times its weight from stageWeights over 100, using
			// ScriptActions.caches positions to index the weights. The 38 weights add up to 100,
			// so the sum is exactly 100 only when every weighted cache reports 100. Null caches
			// are skipped.
			int weighted = 0;
			for (int i = 0; i < ScriptActions.caches.length; ++i) {
				if (ScriptActions.caches[i] != null) {
					weighted += ScriptActions.caches[i].getLoadPercent(2136141286) * stageWeights[i] / 100;
				}
			}

			if (100 != weighted) {
				// The first reading becomes the zero point of this stage
				if (baseProgress * 784294245 < 0) {
					// The first reading becomes the zero point of this stage.
					baseProgress = -1556027283 * weighted;
				}

				// Rescales so the stage starts at 0. Example: a zero point of 40 and a reading of
				// 70 give (70 - 40) * 100 / 60 = 50.
				return (weighted - baseProgress * 784294245) * 100 / (100 - baseProgress * 784294245);
			}

			// Once every cache is complete, loads the minimap settings and rebuilds the file index
			// on objectIndex, which the models-check and done stages then use.
			ScriptValueType.loadMinimapSettings(ObjectDefinition5.objectIndex, (short) -15570);
			ScriptOpcodes.fileIndex = new FileIndex(ObjectDefinition5.objectIndex, ArchiveFont.fontIndex, SystemValueType.getCameraPosition(-402338829));
			FontStore.fonts = ScriptOpcodes.fileIndex;
		}

		return reached(LoadingStage.stateDataFile) ? runFromDataFile() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateDataFile on (a method per stage: each runs once its own code compiles). */
	static int runFromDataFile() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateDataFile) {
			// Waits, returning 0, until the primary data file is available. It then parses it,
			// notifies the listener and switches to game state 5.
			byte[] data = SceneDataHolder.dataIndex.getFile(-1281620235 * DataFileKey.primaryFile.id, 749605384);
			if (data == null) {
				return 0;
			}

			ConfigParser.parse(data, 1671817001);
			LoadListener.onDataLoaded(160751820);
			GameState.setGameState(5, -714164000);
		}

		return reached(LoadingStage.stateLookup) ? runFromLookup() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateLookup on (a method per stage: each runs once its own code compiles). */
	static int runFromLookup() {
		// The null check lets the lookup loader be created and registered only once, however many
		// calls this stage lasts.
		if (LinkedNodeIterator.currentState == LoadingStage.stateLookup && LookupLoaderHolder.lookupLoader == null) {
			LookupLoaderHolder.lookupLoader = new LookupLoader(SecondaryLookup.lookupIndexB);
			LookupRegistry.register(LookupLoaderHolder.lookupLoader, (byte) -53);
		}

		return reached(LoadingStage.stateSceneConfig) ? runFromSceneConfig() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateSceneConfig on (a method per stage: each runs once its own code compiles). */
	static int runFromSceneConfig() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateSceneConfig) {
			// Passes the script load progress through until it reaches 100.
			int scriptProgress = ScriptState.getLoadProgress((byte) 13);
			if (scriptProgress < 100) {
				return scriptProgress;
			}

			SettingsParser.parse(SceneDataHolder.dataIndex.getFile(DataFileKey.secondaryFile.id * -1281620235, 749605384), 2139756064);
			FileIndex.sceneNode = new ModelDefinition(SceneDataHolder.dataIndex);
			ShortTable.values = FileIndex.sceneNode.slotItems;
			ShortTableSet.values = FileIndex.sceneNode.slotAlternates;
			// The canvas size is taken from the model definition only when neither offset reads
			// -1. Otherwise the size is left as it was.
			if (1507559517 * FileIndex.sceneNode.offsetX != -1 && -1 != 827830903 * FileIndex.sceneNode.offsetZ) {
				client.canvasWidth = 1471975919 * FileIndex.sceneNode.offsetX;
				client.canvasHeight = FileIndex.sceneNode.offsetZ * -1385036431;
			}

			TableRegistry.linkTable = new DefinitionDecoder(SceneDataHolder.dataIndex);
			OptionTableHolder.optionTable = new OptionTable(SceneDataHolder.dataIndex);
			ActiveFrame.current = new DefinitionDecoder2(SceneDataHolder.dataIndex);
			ScriptEffect.modelConfig = new ModelConfig(SceneDataHolder.dataIndex);
			// The skill table: file 6 of the same group (CacheIndexType.defaultType), which the stat
			// packet reads each skill's level cap from.
			AnimationState.entryTable = new EntryTable3(SceneDataHolder.dataIndex);
		}

		return reached(LoadingStage.stateDefinitionLoaders) ? runFromDefinitionLoaders() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateDefinitionLoaders on (a method per stage: each runs once its own code compiles). */
	static int runFromDefinitionLoaders() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateDefinitionLoaders) {
			// Returns 99 until the file for sourceId is loaded. A sourceId reading -1 skips the
			// wait.
			if (-1 != 363393391 * FileIndex.sceneNode.sourceId && !ClientInputManager.clientInputIndex.ensureFileLoaded(363393391 * FileIndex.sceneNode.sourceId, 0, (byte) 14)) {
				return 99;
			}

			ToolkitLoader.textureProvider = new ClockSync(SpriteOverlayTask.spriteOverlayIndex, AbstractComponent.abstractComponentIndex, AuxiliaryArchives.auxIndexA);
			// Some loaders here take objects built earlier: DefinitionCache4 takes linkTable from
			// the scene-config stage, and ItemDefinitionCache takes the configLoader created on
			// this line. Creating those earlier would pass them a null or stale object.
			ConfigLoaderHolder.configLoader = new ConfigDefinitionLoader(client.game, BitReverser.language, ThreadUtil.utilIndex);
			MapRegionDataTwoInts.definitionCache = new DefinitionCache4(client.game, BitReverser.language, ThreadUtil.utilIndex, TableRegistry.linkTable);
			FileCacheHolder.fileCache = new FileCache(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
			Language.definitionCache = new DefinitionCache(client.game, BitReverser.language, OptionFlag.optionFlagIndex);
			BasicDefinitionsHolder.holder = new DefinitionCache2(client.game, BitReverser.language, ThreadUtil.utilIndex);
			ArchiveManager.holder2 = new LoadHelperK(client.game, BitReverser.language, ThreadUtil.utilIndex);
			ObjectLinkedHolder.objectLinkedDefinitions = new ObjectLinkedDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
			FileIndex.indexedDefinitions = new IndexedDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
			InputDefinitionsHolder.inputDefinitions = new InputDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, ClientInputManager.clientInputIndex);
			DataParser.parserDefinitions = new ParserDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex);
			ScriptArchive.entityDefinitionCache = new EntityDefinitionCache(client.game, BitReverser.language, ThreadUtil.utilIndex);
			WidgetDefinitionsHolder.widgetDefinitions = new DefinitionLoader5(client.game, BitReverser.language, true, WidgetSize.widgetSizeIndex, ClientInputManager.clientInputIndex);
			// The widget definitions instance listens to the active region. A second, separate
			// instance with the same arguments goes into widgetList.
			client.activeRegion.setStateListener(WidgetDefinitionsHolder.widgetDefinitions, 1681562910);
			DefinitionLists.widgetList.add(new DefinitionLoader5(client.game, BitReverser.language, true, WidgetSize.widgetSizeIndex, ClientInputManager.clientInputIndex), 1616846438);
			CachedIndexHolders.cachedIndexHolder = new CachedIndex(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
			definitionStore = new DefinitionStore(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
			ObjectMode.definitionLoader = new ArrayDefinitions(client.game, BitReverser.language, true, ArrayUtil.arrayUtilIndex, ClientInputManager.clientInputIndex);
			TableRegistry.resolvedDefinitions = new ItemDefinitionCache(client.game, BitReverser.language, true, ConfigLoaderHolder.configLoader, EntryTable2.entryTable2Index, ClientInputManager.clientInputIndex);
			// One item cache is published under three names, so a replacement must update all
			// three.
			Definitions.itemLoader = EventType.itemLoader = TableRegistry.resolvedDefinitions;
			ActionTable.entryTable = new EntryTable2(client.game, BitReverser.language, ThreadUtil.utilIndex, true);
			YesNoControl.entryTable = new EntryTable(client.game, BitReverser.language, ThreadUtil.utilIndex, true);
			ModelLoaderHolder.modelLoader = new ModelLoader(client.game, BitReverser.language, DefinitionCache.definitionCacheIndex, LookupTables.lookupIndex, GameState.gameStateIndex);
			UtilDefinitionsHolder.utilDefinitions = new UtilDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex);
			CoreDefinitionsHolder.coreDefinitions = new CoreDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex);
			// The skybox loader (its group of the config archive), which the cache reset empties and
			// the terrain's sky overlays come from; no stage of the tree names its place.
			Screen.overlayFactory = new SpotDefinitionLoader(client.game, BitReverser.language, ThreadUtil.utilIndex);
			Actor.sequenceTable = new SequenceTable(client.game, BitReverser.language, FileCache.fileCacheIndex, ClientInputManager.clientInputIndex);
			FlaggedDefinitionsHolder.flaggedDefinitions = new FlaggedDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, true);
			client.entryRegistry = new VarTypeLoader(client.game, VarDomain.PLAYER, BitReverser.language, ThreadUtil.utilIndex);
			ExtendedAdapterHolder.extendedAdapter = new ExtendedRenderAdapter(client.game, VarDomain.CLIENT, BitReverser.language, ThreadUtil.utilIndex);
			TertiaryAdapterHolder.tertiaryAdapter = new VarTypeLoader(client.game, AdapterType.tertiaryKind, BitReverser.language, ThreadUtil.utilIndex);
			QuaternaryAdapterHolder.quaternaryAdapter = new VarTypeLoader(client.game, AdapterType.quaternaryKind, BitReverser.language, ThreadUtil.utilIndex);
			QuinaryAdapterHolder.quinaryAdapter = new VarTypeLoader(client.game, AdapterType.quinaryKind, BitReverser.language, ThreadUtil.utilIndex);
			// The adapter map is built from the five var-type lists created just above, and
			// BitFieldCache and AdapterBridge both use it. Those lists must exist before this
			// line.
			ConfigDefinitionLoader.adapterMap = AdapterMaps.buildAdapterMap(new VarTypeList[]{client.entryRegistry, ExtendedAdapterHolder.extendedAdapter, TertiaryAdapterHolder.tertiaryAdapter, QuaternaryAdapterHolder.quaternaryAdapter, QuinaryAdapterHolder.quinaryAdapter}, 995548018);
			ComponentHolder.component = new BitFieldCache(client.game, BitReverser.language, ThreadUtil.utilIndex, ConfigDefinitionLoader.adapterMap);
			ObjectDefinition5.handler = new DefaultHandler();
			ObjectDefinition.init(CacheStoreF.cacheStoreIndex, ClientInputManager.clientInputIndex, ObjectDefinition5.objectIndex, ArchiveFont.fontIndex);
			TransitionTask.initArchive(ScriptArchive.scriptIndex, 1325834627);
			FileIndex.definitionLoader2 = new DefinitionLoader2(BitReverser.language, CacheStoreQ.cacheStoreQIndex, Settings.modeIndex);
			LoaderRegistry.definitionLoader = new DefinitionLoader4(BitReverser.language, CacheStoreQ.cacheStoreQIndex, Settings.modeIndex, new LoadListener());
			Language.quickChatDefinitions = LoaderRegistry.definitionLoader;
			BridgeHolder.loaderA = new AdapterBridge(ExtendedAdapterHolder.extendedAdapter, ComponentHolder.component, OptionTableHolder.optionTable.getOptions((byte) -93));
			PostLoadHooks.run(-353514708);
			ModelRegistry.setModelLoader(ModelLoaderHolder.modelLoader, (byte) 34);
			ShortGridNode.resetSceneState(FileIndex.fileIndexSource, (byte) 72);
			SpriteBinder.bind(ClientInputManager.clientInputIndex, ToolkitLoader.textureProvider, 910615990);
			// The Huffman table is read from the file named "huffman" in objectListIndex and
			// installed for text compression.
			Huffman huffman = new Huffman(ObjectListManager.objectListIndex.getFileByName("huffman", "", (byte) -69));
			TextCompression.setHuffman(huffman, -621071074);
			SceneRegistry.sceneData = SceneDataHolder.createSceneData(1566391485);
			// The MachineInfo stored here is what the done stage reads cpuVendorId from when it
			// picks a toolkit.
			BuildType.pairMatcherNode = new MachineInfo(true);
		}

		return reached(LoadingStage.stateModelCheck) ? runFromModelCheck() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateModelCheck on (a method per stage: each runs once its own code compiles). */
	static int runFromModelCheck() {
		if (LoadingStage.stateModelCheck == LinkedNodeIterator.currentState) {
			// Same percentage rule as the earlier index stage, over summed counts. A total of 0
			// does not divide.
			int loaded = CountFlags.countSetFlags(ObjectDefinition5.objectIndex, 1119639192) + ScriptOpcodes.fileIndex.getEntryCountValue(true, 1848738435);
			int total = ProgressTrackerB.getTrackedCount(1399472135) + ScriptOpcodes.fileIndex.getTotalCount(347410098);
			if (loaded < total) {
				return 100 * loaded / total;
			}
		}

		return reached(LoadingStage.stateMap) ? runFromMap() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateMap on (a method per stage: each runs once its own code compiles). */
	static int runFromMap() {
		if (LoadingStage.stateMap == LinkedNodeIterator.currentState) {
			// A single call sets up the map scene from the map archive and loaders built in the
			// earlier stages.
			MapScene.initScene(CacheStoreP.cacheStorePIndex, BasicDefinitionsHolder.holder, ArchiveManager.holder2, client.activeRegion.getDefinitionLoader(1498556901), CachedIndexHolders.cachedIndexHolder, definitionStore, BridgeHolder.loaderA, BridgeHolder.loaderA);
		}

		return reached(LoadingStage.stateFinalB) ? runFromFinalB() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateFinalB on (a method per stage: each runs once its own code compiles). */
	static int runFromFinalB() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateFinalB) {
			// Builds the accessor that sendHandshakeRequest and its variants use, then clears
			// flags on five archives and marks loading complete.
			BitReverser.fixedDataAccessor = new FixedDataAccessor(client.entryRegistry);
			LoadCleanup.cleanupLoad(210940596);
			ProgressRecord.progressRecordIndex.clearCacheFlags(false, true, 1304822387);
			DefinitionLoader2.definitionLoader2Index.clearCacheFlags(true, true, 1481930977);
			ObjectDefinition5.objectIndex.clearCacheFlags(true, true, 2095676698);
			ArchiveFont.fontIndex.clearCacheFlags(true, true, 2116739932);
			ObjectListManager.objectListIndex.clearCacheFlags(true, true, 1891787532);
			client.loadComplete = true;
		}

		return reached(LoadingStage.stateCheck) ? runFromCheck() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateCheck on (a method per stage: each runs once its own code compiles). */
	static int runFromCheck() {
		if (LoadingStage.stateCheck == LinkedNodeIterator.currentState) {
			// Waits for the widget group named by sizeX. It then checks every child with
			// opcodeState 5 and a model id other than -1, and does not stop at the first model
			// that is missing.
			if (!ObjectDefinition5.loadModelIfAbsent(-480228727 * FileIndex.sceneNode.sizeX, null, -1893484331)) {
				return 0;
			}

			boolean allLoaded = true;

			for (int i = 0; i < CameraManager.widgetGroups[FileIndex.sceneNode.sizeX * -480228727].children.length; ++i) {
				ObjectDefinition child = CameraManager.widgetGroups[-480228727 * FileIndex.sceneNode.sizeX].children[i];
				if (child.opcodeState * 258921611 == 5 && 757824707 * child.modelId != -1 && !ObjectDefinition5.objectIndex.ensureFileLoaded(child.modelId * 757824707, 0, (byte) -53)) {
					allLoaded = false;
				}
			}

			if (!allLoaded) {
				return 0;
			}
		}

		return reached(LoadingStage.stateStart) ? runFromStart() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateStart on (a method per stage: each runs once its own code compiles). */
	static int runFromStart() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateStart) {
			// Runs the shader setup once, when the start stage is current.
			ShaderProgram.initShader(true, (byte) -86);
		}

		return reached(LoadingStage.stateDone) ? runFromDone() : ProgressRecord.selectNextTab(-997237148);
	}

	/** runLoadStages from stateDone on (a method per stage: each runs once its own code compiles). */
	static int runFromDone() {
		if (LinkedNodeIterator.currentState == LoadingStage.stateDone) {
			// Stops the task and waits for the loader thread. An interrupt returns 0, so the next
			// update runs this whole block again, including the stop.
			LoadingScreen.activeTask.stop(404192676);

			try {
				EntityDefinitionCache.loaderThread.join();
			} catch (InterruptedException e) {
				return 0;
			}

			LoadingScreen.activeTask = null;
			EntityDefinitionCache.loaderThread = null;
			// Drops the state used only while loading, so the shutdown and handover code see no
			// task or thread afterwards.
			NewsLoader.primaryIndex = null;
			secondaryIndex = null;
			LoadingData.dataParser = null;
			loadTasks = null;
			PlacedObject.flushQueue(1317368948);
			// Offline mode follows flagSetA, which the 's' key check sets. The next line then
			// writes 1 unconditionally, so a later pass through this stage also reads 1.
			client.offlineMode = SceneLocator.sceneNode.flagSetA.getValue((byte) 2) == 1;
			SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.flagSetA, 1, 1486236163);
			if (client.offlineMode) {
				SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.toolkit, 0, -1817471889);
			} else if (SceneLocator.sceneNode.toolkit.autoSelect && 1889023163 * BuildType.pairMatcherNode.cpuVendorId < 512 && 1889023163 * BuildType.pairMatcherNode.cpuVendorId != 0) {
				// With auto-select on and cpuVendorId reading between 1 and 511, toolkit 0 is
				// chosen, as in offline mode.
				SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.toolkit, 0, 686097878);
			}

			MapIconLoader.saveClientBuffer(-1358477367);
			if (client.offlineMode) {
				// The 's' key check sets cancelRequested together with flagSetA, so actionRetry is
				// queued only when flagSetA was 1 from elsewhere, for example the write above on
				// an earlier pass.
				ToolkitLoader.switchToolkit(0, false, 1565166678);
				if (!client.cancelRequested) {
					TerrainDefinition.queueRequest(ActionTable.actionRetry, 567609405);
				}
			} else {
				ToolkitLoader.switchToolkit(SceneLocator.sceneNode.toolkit.getValue((byte) -4), false, 1565166678);
				if (SceneLocator.sceneNode.toolkit.getValue((byte) -70) == 0) {
					// A configured toolkit of 0 when online queues actionFail.
					TerrainDefinition.queueRequest(ActionTable.actionFail, 567609405);
				}
			}

			// After the toolkit switch, the window mode is applied, and cache references, icons
			// and fonts are reloaded against the graphics context.
			WindowManager.setWindowMode(SceneLocator.sceneNode.flagSetD.getStatus((byte) 16), -1, -1, false, 1617014393);
			ScriptOpcodes.fileIndex.setTarget(client.targetHandler, -1734746989);
			ArrayIterator.loadCacheReferences(ChecksumKey.graphicsContext, 325685528);
			MapIconLoader.loadIconArrays(ChecksumKey.graphicsContext, ObjectDefinition5.objectIndex);
			TextRenderer.loadFonts(NameIcons.nameIconSprites, 2086299697);
		}

		// The last stage method, so it always ends with selectNextTab's result.
		return ProgressRecord.selectNextTab(-997237148);
	}

	public static void flushLoadBufferIfRequestedAlt(boolean refresh) {
		// Same steps as flushLoadBufferIfRequested.
		if (LoadingScreen.activeTask == null) {
			LoadInitializer.initialize(1636088184);
		}

		if (refresh) {
			LoadingScreen.activeTask.requestRefresh((byte) -45);
		}
	}

	static void parseTableConfigB(byte[] data) {
		// Same format and effect as parseTableConfigA.
		RS2Buffer buffer = new RS2Buffer(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				return;
			}

			if (1 == opcode) {
				CollisionData.configValues = new int[6];
				CollisionData.configValues[0] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[1] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[2] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[3] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[4] = buffer.readUnsignedShort(-937710807);
				CollisionData.configValues[5] = buffer.readUnsignedShort(-937710807);
			}
		}
	}

	LoadingStateManager() throws Throwable {
		// Always throws, so the class is never instantiated and every member is static.
		throw new Error();
	}

	static void sendHandshakeRequestAlt() {
		// Same steps as sendHandshakeRequest.
		LimitedRandomAccessFile file = SoundEffectLoader.openPreferenceFile("2", client.game.archiveName, false, 799986816);
		BitReverser.fixedDataAccessor.readFixedEntries(file, -1431178002);
	}

	static void sendHandshakeRequestAltB() {
		// Same steps as sendHandshakeRequest.
		LimitedRandomAccessFile file = SoundEffectLoader.openPreferenceFile("2", client.game.archiveName, false, -328505373);
		BitReverser.fixedDataAccessor.readFixedEntries(file, 51504857);
	}

	static void parseFlagConfig(byte[] data) {
		// Reads opcode bytes until 0. Opcode 1 carries one unsigned short that is stored in
		// lastUpdateTick only while that field reads -1, so an existing value is kept. Other
		// opcodes take only their own byte.
		RS2Buffer buffer = new RS2Buffer(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				int value = buffer.readUnsignedShort(-937710807);
				if (-1 == EventDispatcher.lastUpdateTick * 548075331) {
					EventDispatcher.lastUpdateTick = value * -1951478421;
				}
			}
		}
	}

	public static int getProgressValue() {
		// Returns the primary index revision stored during the index-progress stage. Before that
		// stage has run it returns what the field read at first.
		return progressValue * -2090364147;
	}

	public static int getBufferedCountC() {
		// Same as getBufferedCountA, and likewise needs a live active task.
		return LoadingScreen.activeTask.getTickCounter((byte) 37);
	}

	public static void shutdownLoaderB() {
		// Same steps as shutdownLoaderA.
		if (LoadingScreen.activeTask != null) {
			LoadingScreen.activeTask.stop(1976282216);
		}

		if (EntityDefinitionCache.loaderThread != null) {
			while (true) {
				try {
					EntityDefinitionCache.loaderThread.join();
					break;
				} catch (InterruptedException e) {
					;
				}
			}
		}

	}

	/** Same as toCp1252Byte: the character in the game's one-byte charset. */
	public static byte charToByte(char c, short ignored) {
		return toCp1252Byte(c, ignored);
	}

	/** Same as toCp1252Byte. */
	public static byte encodeChar(char c, short ignored) {
		return toCp1252Byte(c, ignored);
	}

	// Maps a character to its Windows-1252 byte, or '?' when it has none
	public static byte toCp1252Byte(char c, short ignored) {
		byte result;
		// Chars 1 to 127 and 160 to 255 keep their value: 'A' gives 65, and 233 gives (byte) 233 =
		// -23. Char 0, chars 128 to 159 and any char not listed below give 63.
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			result = (byte) c;
		} else if (c == 8364) {
			// Negative results are the unsigned bytes 128 to 159 in signed form, for example -128
			// is 0x80.
			result = -128;
		} else if (c == 8218) {
			result = -126;
		} else if (c == 402) {
			result = -125;
		} else if (c == 8222) {
			result = -124;
		} else if (c == 8230) {
			result = -123;
		} else if (c == 8224) {
			result = -122;
		} else if (8225 == c) {
			result = -121;
		} else if (c == 710) {
			result = -120;
		} else if (c == 8240) {
			result = -119;
		} else if (352 == c) {
			result = -118;
		} else if (8249 == c) {
			result = -117;
		} else if (338 == c) {
			result = -116;
		} else if (381 == c) {
			result = -114;
		} else if (8216 == c) {
			result = -111;
		} else if (c == 8217) {
			result = -110;
		} else if (c == 8220) {
			result = -109;
		} else if (8221 == c) {
			result = -108;
		} else if (c == 8226) {
			result = -107;
		} else if (8211 == c) {
			result = -106;
		} else if (8212 == c) {
			result = -105;
		} else if (732 == c) {
			result = -104;
		} else if (c == 8482) {
			result = -103;
		} else if (353 == c) {
			result = -102;
		} else if (8250 == c) {
			result = -101;
		} else if (c == 339) {
			result = -100;
		} else if (382 == c) {
			result = -98;
		} else if (c == 376) {
			result = -97;
		} else {
			result = 63;
		}

		return result;
	}

	static boolean isWithinStageRange(int value, byte ignored) {
		// Inclusive range check between the ids of OpcodeKind.firstKind and OpcodeKind.lastKind as
		// read.
		return value >= -1372814303 * OpcodeKind.firstKind.id && value <= OpcodeKind.lastKind.id * -1372814303;
	}

	static final void executeLoadOpA(ScriptState state, int ignored) {
		// Lowers the stack pointer before the read, so this pops the top int. Its upper 16 bits
		// choose the widget group: 0x00120005 >> 16 is group 18.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -49891356);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		Context.runForComponent(widget, group, state, -1028456865);
	}

	public static void insertIntoLoadList(Node node, Node after, int ignored) {
		// A node whose previous is set is unlinked first, so it never sits in two places at once.
		if (node.previous != null) {
			node.unlink(2108621718);
		}

		node.previous = after;
		// The node's own links are set before its neighbours are rewritten, so node.next still
		// reaches the old after.next. Example: A <-> B with N inserted after A gives A <-> N <->
		// B. after.next must not be null.
		node.next = after.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	static final void executeLoadOpB(ScriptState state, int ignored) {
		// Pops the widget id as in executeLoadOpA, then sets the widget flag on that widget and
		// its group.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -302624792);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ScriptValueType2.setWidgetFlag(widget, group, state, (byte) -41);
	}

}
