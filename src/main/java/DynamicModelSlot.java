/**
 * Holds one entity slot decoded from a buffer and lazily builds the scene entity it stands for,
 * alongside static helpers for the loading screen, client script operations and quaternion angles.
 * The constructor reads a type byte and, for type 0, a model id; that id's sign later picks
 * whether an initAndPlace method builds a DefinedMobileEntity from a looked-up definition or a
 * BasicMobileEntity with a default config. Creation happens once, until a reset method clears both
 * entities and the initialized flag; placement and rotation run on every initAndPlace call. The
 * getters return whichever entity exists, and the readiness checks cache the ids of needed models
 * in requiredIds.
 */
final public class DynamicModelSlot {

	/**
	 * Set once in the constructor, and copied scaled into each created entity's slotIndex.
	 */
	int sourceId;
	public int modelId;
	/**
	 * At most one of primaryModel and secondaryModel is set at a time, since creation fills only
	 * the branch picked by modelId's sign and the reset methods null both.
	 */
	DefinedMobileEntity primaryModel;
	BasicMobileEntity secondaryModel;
	public boolean initialized;
	/**
	 * Lazily filled by the first readiness check and then reused by all three checks; the reset
	 * methods leave it in place.
	 */
	int[] requiredIds;
	/**
	 * Passed to each entity constructor here; the other initAndPlace variants pass the same value,
	 * 25, as a literal.
	 */
	static final int DEFAULT_PRIORITY = 25;
	static int loadCounter;

	/**
	 * Returns null until an initAndPlace call has created an entity, and again after a reset.
	 */
	public Actor getModel(int i) {
		return primaryModel != null ? primaryModel : secondaryModel;
	}

	/**
	 * Decodes one record: a type byte, a large smart only when the type is 0, then a string.
	 */
	DynamicModelSlot(RS2Buffer buffer, int sourceId) {
		primaryModel = null;
		secondaryModel = null;
		initialized = false;
		this.sourceId = 412148587 * sourceId;
		// Type 0 carries its own model id; type 1 and any other type store one shared fixed value
		// instead of reading further.
		int type = buffer.readUnsignedByte(-700559597);
		switch (type) {
			case 0 :
				modelId = buffer.readLargeSmart(1993377166) * 1735659335;
				break;
			case 1 :
				modelId = -1735659335;
				break;
			default :
				modelId = -1735659335;
				break;
		}
		// The string is read and dropped so that the buffer moves past it and the next record's
		// read starts in the right place.
		buffer.readString((byte) -14);
	}

	/**
	 * After this, the next initAndPlace call builds a fresh entity, which also draws a new
	 * entityId from the shared counter.
	 */
	void clearModels() {
		primaryModel = null;
		secondaryModel = null;
		initialized = false;
	}

	/**
	 * The entity type is picked by modelId's sign on every call, so creation and placement always
	 * agree on which field is set.
	 */
	void initAndPlace(int x, int y, int plane, int rotation, byte dummy) {
		// The initialized guard makes creation run once per reset; later calls only reposition and
		// rotate the existing entity.
		if (!initialized) {
			initialized = true;
			if (modelId * 993716855 >= 0) {
				primaryModel = (new DefinedMobileEntity(client.activeRegion.getScene(-2045526760), DEFAULT_PRIORITY));
				primaryModel.slotIndex = 83190573 * sourceId;
				primaryModel.spawnCycle = client.gameCycle * -1590945531;
				primaryModel.setDefinition(ObjectMode.definitionLoader.getDefinition(modelId * 993716855, 598994346),
						1886966596);
				// Size comes from the definition, and the turn rate is derived from its footprint
				// shifted left by 3, that is, multiplied by 8.
				primaryModel.setSize(-1520573515 * primaryModel.definition.size, 560333820);
				primaryModel.turnRate = (1290726741
						* ((1966949725 * primaryModel.definition.footprintSize) << 3));
				// Each creation lowers the static SceneLoader.entityIdCounter, so every entity
				// built by any slot gets its own id from that shared counter.
				primaryModel.entityId = ((((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561);
			} else {
				secondaryModel = (new BasicMobileEntity(client.activeRegion.getScene(-2045526760),
						DEFAULT_PRIORITY));
				// Without a definition, this entity takes its settings from the shared
				// ActiveFrame.defaultConfig.
				secondaryModel.applyConfig(ActiveFrame.defaultConfig, (byte) 15);
				secondaryModel.slotIndex = 83190573 * sourceId;
				secondaryModel.spawnCycle = client.gameCycle * -1590945531;
				secondaryModel.entityId = (((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561;
			}
		}
		// Placement runs on each call, not only on creation, so calling again with new coordinates
		// moves the entity.
		if (modelId * 993716855 >= 0) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(1391172220), 1876903810);
			primaryModel.setOrientation(rotation, true, -1974978850);
		} else {
			// Both plane fields take the plane cast to byte, so values outside the byte range
			// wrap.
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
			secondaryModel.setOrientation(rotation, true, -1489548145);
		}
	}

	/**
	 * Same steps as initAndPlace: one-time creation by modelId's sign, then placement and rotation
	 * on every call.
	 */
	void initAndPlaceSecond(int x, int y, int plane, int rotation) {
		if (!initialized) {
			initialized = true;
			if (modelId * 993716855 >= 0) {
				primaryModel = (new DefinedMobileEntity(client.activeRegion.getScene(-2045526760), 25));
				primaryModel.slotIndex = 83190573 * sourceId;
				primaryModel.spawnCycle = client.gameCycle * -1590945531;
				primaryModel.setDefinition(ObjectMode.definitionLoader.getDefinition(modelId * 993716855, 857909314),
						1886966596);
				primaryModel.setSize(-1520573515 * primaryModel.definition.size, 560333820);
				primaryModel.turnRate = (1290726741
						* ((1966949725 * primaryModel.definition.footprintSize) << 3));
				primaryModel.entityId = ((((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561);
			} else {
				secondaryModel = (new BasicMobileEntity(client.activeRegion.getScene(-2045526760),
						25));
				secondaryModel.applyConfig(ActiveFrame.defaultConfig, (byte) 15);
				secondaryModel.slotIndex = 83190573 * sourceId;
				secondaryModel.spawnCycle = client.gameCycle * -1590945531;
				secondaryModel.entityId = (((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561;
			}
		}
		if (modelId * 993716855 >= 0) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(1858130260), 1876903810);
			primaryModel.setOrientation(rotation, true, -1715198589);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
			secondaryModel.setOrientation(rotation, true, -899492404);
		}
	}

	/**
	 * Same creation and placement steps as initAndPlace.
	 */
	void initAndPlaceThird(int x, int y, int plane, int rotation) {
		if (!initialized) {
			initialized = true;
			if (modelId * 993716855 >= 0) {
				primaryModel = (new DefinedMobileEntity(client.activeRegion.getScene(-2045526760), 25));
				primaryModel.slotIndex = 83190573 * sourceId;
				primaryModel.spawnCycle = client.gameCycle * -1590945531;
				primaryModel.setDefinition(ObjectMode.definitionLoader.getDefinition(modelId * 993716855, 1907949077),
						1886966596);
				primaryModel.setSize(-1520573515 * primaryModel.definition.size, 560333820);
				primaryModel.turnRate = (1290726741
						* ((1966949725 * primaryModel.definition.footprintSize) << 3));
				primaryModel.entityId = ((((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561);
			} else {
				secondaryModel = (new BasicMobileEntity(client.activeRegion.getScene(-2045526760),
						25));
				secondaryModel.applyConfig(ActiveFrame.defaultConfig, (byte) 15);
				secondaryModel.slotIndex = 83190573 * sourceId;
				secondaryModel.spawnCycle = client.gameCycle * -1590945531;
				secondaryModel.entityId = (((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561;
			}
		}
		if (modelId * 993716855 >= 0) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(-205401710), 1876903810);
			primaryModel.setOrientation(rotation, true, -730173205);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
			secondaryModel.setOrientation(rotation, true, -956818458);
		}
	}

	/**
	 * Same creation and placement steps as initAndPlace.
	 */
	void initAndPlaceFourth(int x, int y, int plane, int rotation) {
		if (!initialized) {
			initialized = true;
			if (modelId * 993716855 >= 0) {
				primaryModel = (new DefinedMobileEntity(client.activeRegion.getScene(-2045526760), 25));
				primaryModel.slotIndex = 83190573 * sourceId;
				primaryModel.spawnCycle = client.gameCycle * -1590945531;
				primaryModel.setDefinition(ObjectMode.definitionLoader.getDefinition(modelId * 993716855, 1134223761),
						1886966596);
				primaryModel.setSize(-1520573515 * primaryModel.definition.size, 560333820);
				primaryModel.turnRate = (1290726741
						* ((1966949725 * primaryModel.definition.footprintSize) << 3));
				primaryModel.entityId = ((((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561);
			} else {
				secondaryModel = (new BasicMobileEntity(client.activeRegion.getScene(-2045526760),
						25));
				secondaryModel.applyConfig(ActiveFrame.defaultConfig, (byte) 15);
				secondaryModel.slotIndex = 83190573 * sourceId;
				secondaryModel.spawnCycle = client.gameCycle * -1590945531;
				secondaryModel.entityId = (((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561;
			}
		}
		if (modelId * 993716855 >= 0) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(-454252857), 1876903810);
			primaryModel.setOrientation(rotation, true, -1277344527);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
			secondaryModel.setOrientation(rotation, true, -1368195743);
		}
	}

	/**
	 * Same creation and placement steps as initAndPlace.
	 */
	void initAndPlaceFifth(int x, int y, int plane, int rotation) {
		if (!initialized) {
			initialized = true;
			if (modelId * 993716855 >= 0) {
				primaryModel = (new DefinedMobileEntity(client.activeRegion.getScene(-2045526760), 25));
				primaryModel.slotIndex = 83190573 * sourceId;
				primaryModel.spawnCycle = client.gameCycle * -1590945531;
				primaryModel.setDefinition(ObjectMode.definitionLoader.getDefinition(modelId * 993716855, 753936463),
						1886966596);
				primaryModel.setSize(-1520573515 * primaryModel.definition.size, 560333820);
				primaryModel.turnRate = (1290726741
						* ((1966949725 * primaryModel.definition.footprintSize) << 3));
				primaryModel.entityId = ((((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561);
			} else {
				secondaryModel = (new BasicMobileEntity(client.activeRegion.getScene(-2045526760),
						25));
				secondaryModel.applyConfig(ActiveFrame.defaultConfig, (byte) 15);
				secondaryModel.slotIndex = 83190573 * sourceId;
				secondaryModel.spawnCycle = client.gameCycle * -1590945531;
				secondaryModel.entityId = (((SceneLoader.entityIdCounter -= 187162233) * 2131481655) - 1) * 1519263561;
			}
		}
		if (modelId * 993716855 >= 0) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(1683986147), 1876903810);
			primaryModel.setOrientation(rotation, true, -1996694359);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
			secondaryModel.setOrientation(rotation, true, -1139379445);
		}
	}

	/**
	 * Like clearModels, this forces the next initAndPlace call to rebuild the entity.
	 */
	void resetModels(int dummy) {
		primaryModel = null;
		secondaryModel = null;
		initialized = false;
	}

	/**
	 * True at once for a negative model id. Otherwise it needs both the definition's loaded flag
	 * and every model listed in requiredIds to report ready.
	 */
	boolean isReady() {
		if (this.modelId * 993716855 < 0)
			return true;
		ActiveFrame contour = (ObjectMode.definitionLoader.getDefinition(this.modelId * 993716855, 1331124864));
		boolean ready = contour.isLoaded(-575947330);
		// The npc definition named by the object definition is asked for its model ids once; later
		// calls and the sibling checks reuse the cached array.
		if (requiredIds == null) {
			NpcDefinition model = (DefinitionCaches.npcDefinitions.getNpcDefinition(1521242771 * contour.npcId, (byte) 60));
			requiredIds = model.getHashedValues(-937710807);
		}
		int[] betaArray = requiredIds;
		// The &= does not short-circuit, so every listed model is still looked up after one
		// reports not ready. An empty array leaves only the definition's flag.
		for (int i = 0; i < betaArray.length; i++) {
			int hashId = betaArray[i];
			ready &= SceneConstants.modelLoader.getModel(hashId, 1985291415).isReady(-303408089);
		}
		return ready;
	}

	/**
	 * Rotates the forward unit vector (0,0,1) and turns its y component into an elevation angle in
	 * radians.
	 */
	public static float getPitchAngle(Quaternion quaternion, byte dummy) {
		Vector3 vec = Vector3.acquireAt(0.0F, 0.0F, 1.0F);
		vec.rotate(quaternion);
		// acos of y gives the angle from the up axis. For y = 1 that is 0, giving a pitch of pi/2;
		// for y = 0 it is pi/2, giving a pitch of 0.
		double cos = Math.acos(vec.y);
		double angle = 1.5707963267948966 - cos;
		// The vector came from acquireAt, so it is handed back with release5 once its y value has
		// been read.
		vec.release5();
		return (float) angle;
	}

	/**
	 * Same result as getModel: primary if present, else secondary, null before creation.
	 */
	public Actor getActiveModel() {
		return primaryModel != null ? primaryModel : secondaryModel;
	}

	/**
	 * Must follow an initAndPlace call: if neither entity exists, the else branch reads the null
	 * secondaryModel.
	 */
	void setPosition(int plane, int x, int y, byte dummy) {
		if (primaryModel != null) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(379359233), 1876903810);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
		}
	}

	/**
	 * Same placement as setPosition, with the same need for an entity to exist first.
	 */
	void moveTo(int plane, int x, int y) {
		if (primaryModel != null) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(-1236233511), 1876903810);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
		}
	}

	/**
	 * Same result as getModel.
	 */
	public Actor getDisplayModel() {
		return primaryModel != null ? primaryModel : secondaryModel;
	}

	/**
	 * Same placement as setPosition.
	 */
	void setOffset(int plane, int x, int y) {
		if (primaryModel != null) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(-1343594454), 1876903810);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
		}
	}

	/**
	 * Same placement as setPosition.
	 */
	void relocate(int plane, int x, int y) {
		if (primaryModel != null) {
			primaryModel.placeAt(plane, x, y, true, primaryModel.getSize(586177146), 1876903810);
		} else {
			secondaryModel.plane = secondaryModel.renderPlane = (byte) plane;
			secondaryModel.moveTo(x, y, (byte) 0);
		}
	}

	/**
	 * Same result as getModel.
	 */
	public Actor getCurrentModel() {
		return primaryModel != null ? primaryModel : secondaryModel;
	}

	/**
	 * Same reset as clearModels.
	 */
	void discardModels() {
		primaryModel = null;
		secondaryModel = null;
		initialized = false;
	}

	/**
	 * Same check as isReady, sharing its cached requiredIds.
	 */
	boolean isLoaded() {
		if (this.modelId * 993716855 < 0)
			return true;
		ActiveFrame contour = (ObjectMode.definitionLoader.getDefinition(this.modelId * 993716855, 1008825523));
		boolean ready = contour.isLoaded(838858775);
		if (requiredIds == null) {
			NpcDefinition model = (DefinitionCaches.npcDefinitions.getNpcDefinition(1521242771 * contour.npcId, (byte) -59));
			requiredIds = model.getHashedValues(-937710807);
		}
		int[] betaArray = requiredIds;
		for (int i = 0; i < betaArray.length; i++) {
			int hashId = betaArray[i];
			ready &= SceneConstants.modelLoader.getModel(hashId, 1969943591).isReady(-264595095);
		}
		return ready;
	}

	/**
	 * Same check as isReady, sharing its cached requiredIds.
	 */
	boolean isReadyFor(int dummy) {
		if (this.modelId * 993716855 < 0)
			return true;
		ActiveFrame contour = (ObjectMode.definitionLoader.getDefinition(this.modelId * 993716855, 744811737));
		boolean ready = contour.isLoaded(-710321154);
		if (requiredIds == null) {
			NpcDefinition model = (DefinitionCaches.npcDefinitions.getNpcDefinition(1521242771 * contour.npcId, (byte) 6));
			requiredIds = model.getHashedValues(-937710807);
		}
		int[] betaArray = requiredIds;
		for (int i = 0; i < betaArray.length; i++) {
			int hashId = betaArray[i];
			ready &= SceneConstants.modelLoader.getModel(hashId, 77176552).isReady(-804892889);
		}
		return ready;
	}

	/**
	 * Advances the loading screen once per call: builds the stages on first use, asks for
	 * progress, updates the status text for the current or just-finished stage, then may hand the
	 * next finished load task to the active task.
	 */
	public static void updateLoadState(int dummy) {
		// First call only: builds the stage list, starts at stage 0 and stamps the stage start
		// time.
		if (LoadingStateManager.stages == null) {
			LoadingStateManager.stages = LoadingStage.buildStages(-1975127474);
			LinkedNodeIterator.currentState = LoadingStateManager.stages[0];
			ComponentScripts.stageStartTime = LoadMode.getAdjustedTime(1022433948) * -1401101470311933443L;
		}
		if (LoadingScreen.activeTask == null)
			LoadInitializer.initialize(-100297919);
		// Kept so that a stage change made during getProgress can be detected by comparing with
		// currentState afterward.
		LoadingStage clientLoadState = LinkedNodeIterator.currentState;
		int progress = (ClockSync.getProgress(-1097543177));
		if (clientLoadState == LinkedNodeIterator.currentState) {
			Task.statusText = ((LinkedNodeIterator.currentState.startLabel
					.getText(BitReverser.language, (byte) -27)));
			// For a timed stage, the shown value moves linearly from the stage's start mark to its
			// end mark with progress; a start of 20, an end of 40 and progress 50 give 20 +
			// 20*50/100 = 30.
			if (LinkedNodeIterator.currentState.timed) {
				Task.nextId = (1670366603
						* ((921804453 * LinkedNodeIterator.currentState.startProgress)
								+ (((-1289296647 * LinkedNodeIterator.currentState.endProgress)
										- ((LinkedNodeIterator.currentState.startProgress) * 921804453))
										* progress / 100)));
			}
			if (LinkedNodeIterator.currentState.showPercent) {
				Task.statusText = (Task.statusText + 1569962531 * Task.nextId + ("%"));
			}
		} else if (LoadingStage.stateFinal == LinkedNodeIterator.currentState) {
			LoadingScreen.activeTask = null;
			GameState.setGameState(9, -2115343773);
			if (LoadingStateManager.loadingActive) {
				LoadingStateManager.loadingActive = false;
				RS2Buffer.showLoginMessages(SavedLoginMessages.primaryMessage, SavedLoginDetails.secondaryMessage, (byte) -63);
			}
		} else {
			// Here the stage has just changed, so the finished stage's end label and end value are
			// shown.
			Task.statusText = (((LoadingStage) clientLoadState).endLabel
					.getText(BitReverser.language, (byte) -34));
			if (((LoadingStage) clientLoadState).showPercent) {
				Task.statusText = (Task.statusText
						+ ((LoadingStage) clientLoadState).endProgress * -1289296647 + ("%"));
			}
			Task.nextId = ((LoadingStage) clientLoadState).endProgress * 1718153267;
			// The start time is re-stamped when either the old or the new stage is timed, so the
			// next timed interpolation begins from this point.
			if (LinkedNodeIterator.currentState.timed || ((LoadingStage) clientLoadState).timed) {
				ComponentScripts.stageStartTime = LoadMode.getAdjustedTime(377066466) * -1401101470311933443L;
			}
		}
		if (LoadingScreen.activeTask != null) {
			LoadingScreen.activeTask.configure(ComponentScripts.stageStartTime * -2153804842080138411L,
					Task.statusText, 1569962531 * Task.nextId,
					LinkedNodeIterator.currentState, (short) 14322);
			if (LoadingStateManager.loadTasks != null) {
				// Scans the tasks after the current index. Because taskIndex grows inside the
				// loop, several finished tasks in a row can be handed over in one call.
				for (int index = LoadingStateManager.taskIndex * 1676780601 + 1; index < LoadingStateManager.loadTasks.length; index++) {
					if (LoadingStateManager.loadTasks[index].getProgressPercent(751135878) >= 100) {
						// Only the task directly after the current one may be taken, and only
						// while the game state is not 8 and the active task reports its current
						// task ready.
						if (index - 1 == 1676780601 * LoadingStateManager.taskIndex) {
							if (8 != client.gameState * 1881519639) {
								if (LoadingScreen.activeTask.isCurrentReady(-533533685)) {
									try {
										LoadingStateManager.loadTasks[index].refresh(341433328);
									} catch (Exception exception) {
										// A failing refresh discards the whole task list; the
										// break is needed because the loop condition would
										// otherwise read the now-null array.
										LoadingStateManager.loadTasks = null;
										break;
									}
									LoadingScreen.activeTask.setState(LoadingStateManager
											.loadTasks[index], -1181346990);
									LoadingStateManager.taskIndex += 1389300233;
									// On reaching the last task of a list with more than one
									// entry, the index goes back to 0 or -1, depending on the
									// parser flag.
									if ((((LoadingStateManager.taskIndex) * 1676780601) >= (LoadingStateManager.loadTasks.length
											- 1))
											&& (LoadingStateManager.loadTasks.length > 1))
										LoadingStateManager.taskIndex = 1389300233 * ((LoadingData.dataParser
												.hasFlag(-1676794478)) ? 0 : -1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Script operation: takes a font size and a character code from the int stack and puts back
	 * one value, the character's advance width, or -1 when the code is -1.
	 */
	static final void pushCharWidth(ScriptState stack, int dummy) {
		// The pointer drops by twice the amount the push below raises it, so the call consumes two
		// slots and leaves one.
		stack.stackPointer -= 196624946;
		int size = (stack.intStack[-937710807 * stack.stackPointer]);
		int c = (stack.intStack[-937710807 * stack.stackPointer + 1]);
		if (c == -1)
			stack.intStack[(stack.stackPointer += 98312473) * -937710807 - 1] = -1;
		else
			stack.intStack[(stack.stackPointer += 98312473) * -937710807 - 1] = FontStore.fonts
					.getBitmapFont(client.fontSource, size, 0).getAdvance(LoadingStateManager.charToByte((char) c, (short) 176) & 255, (byte) 0);
	}

	/**
	 * Script operation: replaces the top int with the display config value it indexes, leaving the
	 * stack depth unchanged; an index outside the array throws.
	 */
	static final void pushFromTable(ScriptState stack, byte dummy) {
		stack.intStack[-937710807 * stack.stackPointer
				- 1] = (FloatGrid.displayConfig.getValues((byte) -3))[(stack.intStack[-937710807
						* stack.stackPointer - 1])];
	}

	/**
	 * The heading of a rotation: its turn about the vertical (y) axis in radians.
	 */
	static float extractAngle(Quaternion rotation, byte dummy) {
		// For the identity quaternion (w = 1) this is atan2(0, 1) = 0; for a quarter turn about y
		// (w = y ≈ 0.7071) it is atan2(1, 0) = pi/2.
		return (float) Math.atan2(2.0D * (rotation.w * rotation.y + rotation.x * rotation.z),
				1.0D - 2.0D * (rotation.x * rotation.x + rotation.y * rotation.y));
	}

	/**
	 * The entity the slot holds; the same as getModel.
	 */
	public Actor getEntity(int dummy) {
		return getModel(dummy);
	}
}
