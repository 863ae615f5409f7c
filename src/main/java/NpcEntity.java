/**
 * An NPC in the scene: an Actor whose look, animations and click box come from its NPC type, kept
 * in definition and mirrored in frame and activeFrame. Each draw or hit test first calls
 * tryDrawModel, which builds the current model into spotAnimModels[0] from the type, the running
 * animations, the yaw and any timed colour override. The callers then render, test or rebuild
 * those models and always null the array afterwards, so every frame starts from a fresh build.
 * Movement keeps a tile path in pathX, pathY and pathSpeeds, with the newest tile at slot 0: a
 * walk step or a short move pushes onto it, and a long move or a jump empties it. Many members are
 * same-shape overrides that forward to one shared body.
 */
public class NpcEntity extends Actor {
	// As Player.attachments: PathMotionController.clearGameState empties them; nothing else names them.
	public WidgetGroup[] attachments = new WidgetGroup[4];
	/**
	 * Starts at a fixed value in both constructors; no method shown here reads or changes it.
	 */
	public int spawnSeedA;
	/**
	 * Green part of the random tint, set from 3 to 4 before it is scaled and stored.
	 */
	int tintGreen;
	/**
	 * Passed as-is to definition.buildModel in tryDrawModel, so whatever is set here changes the
	 * model that is built.
	 */
	public AnimState modelOverrides;
	/**
	 * Last part of the random tint; its range depends on tintRangeOption (see randomizeTints).
	 * This field is not the same as super.tintAlpha, which tryDrawModel reads for the timed colour
	 * override.
	 */
	int tintAlpha;
	/**
	 * Red part of the random tint, set from 32 to 35 before it is scaled and stored.
	 */
	int tintRed;
	/**
	 * Blue part of the random tint, set from 16 to 18 before it is scaled and stored.
	 */
	int tintBlue;
	/**
	 * Six per-slot X offsets, indexed by the slot argument of the get and set methods; a slot
	 * outside 0 to 5 throws ArrayIndexOutOfBoundsException.
	 */
	int[] animOffsetsX;
	/**
	 * Copied from the type by setDefinition only when updateName is true; it is left alone when
	 * the type is null.
	 */
	public String name;
	/**
	 * Copied, scaled, from the type by setDefinition only when updateLevel is true.
	 */
	public int level;
	/**
	 * When its read value is not -1, it takes the place of the type's npcId in getIdleSequence,
	 * getWalkSequence and getDefaultSequence.
	 */
	public int overrideSequence;
	/**
	 * Six per-slot Y offsets, paired with animOffsetsX by slot.
	 */
	int[] animOffsetsY;
	/**
	 * Static counter that starts at a fixed value; this class never changes it.
	 */
	public static int anim2Counter = 2106894213;
	public static int anim1Counter = 1021328859;
	/**
	 * Starts at a fixed value in both constructors, like spawnSeedA.
	 */
	public int spawnSeedB;
	/**
	 * The NPC type. Nearly every model, animation and click method reads it, and most of them
	 * treat null as "draw nothing" or "no hit", though the animation getters dereference it
	 * without a check.
	 */
	public ActiveFrame definition;
	/** The NPC type again, under the names other readers use; setDefinition keeps all three equal. */
	public ActiveFrame frame, activeFrame;
	/** The client draw cycle in which this NPC was last drawn (stored *-1518223395). */
	public int lastDrawCycle;

	/**
	 * Builds an NPC with no slot index: it takes the shared variable provider, sets the seed and
	 * sequence fields to their starting values, makes the six-slot offset arrays and rolls a first
	 * random tint.
	 */
	public NpcEntity(Scene scene) {
		super(scene, VarProvider.instance);
		this.spawnSeedA = -294349519;
		this.animOffsetsX = new int[6];
		this.overrideSequence = 797827913;
		this.spawnSeedB = 1455912927;
		this.animOffsetsY = new int[6];
		this.randomizeTints(1806076403);
	}

	/**
	 * Same as the other constructor, but it passes the NPC's slot index to Actor, and
	 * getSizeOffset derives its result from that index.
	 */
	public NpcEntity(Scene scene, int index) {
		super(scene, index, VarProvider.instance);
		this.spawnSeedA = -294349519;
		this.animOffsetsX = new int[6];
		this.overrideSequence = 797827913;
		this.spawnSeedB = 1455912927;
		this.animOffsetsY = new int[6];
		this.randomizeTints(-1527234266);
	}

	@Override
	public Quaternion getOrientation() {
		Quaternion orientation = Quaternion.acquireUnit();
		orientation.setEuler(TrigTables.toRadians(yawMotion.position * 1026588365), 0.0f, 0f);
		return orientation;
	}

	@Override
	public Quaternion getCurrentOrientation() {
		Quaternion orientation = Quaternion.acquireUnit();
		orientation.setEuler(TrigTables.toRadians(yawMotion.position * 1026588365), 0.0f, 0f);
		return orientation;
	}

	@Override
	public Vector3 createTransform() {
		return Vector3.acquire();
	}

	@Override
	public Quaternion computeOrientation(int check) {
		Quaternion orientation = Quaternion.acquireUnit();
		orientation.setEuler(TrigTables.toRadians(yawMotion.position * 1026588365), 0.0f, 0f);
		return orientation;
	}

	@Override
	public Vector3 createTransformAlt(int check) {
		return Vector3.acquire();
	}

	@Override
	public int getSizeOffset() {
		return 1 + index * 1458531375;
	}

	@Override
	public int getSizeOffsetAlt(byte check) {
		return 1 + index * 1458531375;
	}

	// picks a random colour tint; the tint range option narrows the last component
	void randomizeTints(int check) {
		tintRed = (32 + (int) ((Math.random() * 4d))) * -1562426677;
		tintGreen = (3 + (int) ((Math.random() * 2d))) * 719503009;
		tintBlue = (16 + (int) ((Math.random() * 3d))) * 892655777;
		if (Settings.preferences.tintRangeOption.getValue(604077037) == 1)
			this.tintAlpha = ((int) (Math.random() * 6d)) * 217050575;
		else
			this.tintAlpha = ((int) (Math.random() * 12d)) * 217050575;
	}

	/**
	 * Same rolls as randomizeTints, read under the same tintRangeOption rule.
	 */
	void reseedTints() {
		tintRed = (32 + (int) ((Math.random() * 4d))) * -1562426677;
		tintGreen = (3 + (int) ((Math.random() * 2d))) * 719503009;
		tintBlue = (16 + (int) ((Math.random() * 3d))) * 892655777;
		if (Settings.preferences.tintRangeOption.getValue(1147968482) == 1)
			this.tintAlpha = ((int) (Math.random() * 6d)) * 217050575;
		else
			this.tintAlpha = ((int) (Math.random() * 12d)) * 217050575;
	}

	/**
	 * Same rolls again; calling it gives the NPC a new random tint.
	 */
	void resetTints() {
		tintRed = (32 + (int) ((Math.random() * 4d))) * -1562426677;
		tintGreen = (3 + (int) ((Math.random() * 2d))) * 719503009;
		tintBlue = (16 + (int) ((Math.random() * 3d))) * 892655777;
		if (Settings.preferences.tintRangeOption.getValue(-1299740072) == 1)
			this.tintAlpha = ((int) (Math.random() * 6d)) * 217050575;
		else
			this.tintAlpha = ((int) (Math.random() * 12d)) * 217050575;
	}

	/**
	 * Sets the type and keeps definition, frame and activeFrame equal. When the type really
	 * changes while ClientState.menuOpen is set and EntityTracker holds an entry for this NPC's
	 * tag, it first resets the scene through MapRegionData, so the open menu does not keep acting
	 * on the old type. A null type clears all three fields and leaves name and level as they were.
	 * Any spawnPool is released after every call, even when the type is unchanged.
	 */
	public void setDefinition(ActiveFrame newDefinition, boolean updateName, boolean updateLevel, byte check) {
		if (newDefinition != definition && ClientState.menuOpen && EntityTracker.hasMatchingEntry(index * 1458531375, (short) 7645))
			MapRegionData.resetScene(1920783303);
		this.definition = newDefinition;
		this.frame = this.activeFrame = newDefinition;
		if (definition != null) {
			if (updateName)
				this.name = definition.name;
			if (updateLevel)
				this.level = 668221187 * definition.level;
		}
		if (this.spawnPool != null)
			this.spawnPool.release();
	}

	/**
	 * Replaces the type and overwrites both name and level from it.
	 */
	public void applyDefinition(ActiveFrame newDefinition) {
		this.setDefinition(newDefinition, true, true, (byte) 0);
	}

	/**
	 * Same as applyDefinition.
	 */
	public void applyDefinitionB(ActiveFrame newDefinition) {
		this.setDefinition(newDefinition, true, true, (byte) 0);
	}

	public void applyDefinitionC(ActiveFrame newDefinition, int check) {
		this.setDefinition(newDefinition, true, true, (byte) 0);
	}

	/**
	 * True once a type is set; every draw path first needs this.
	 */
	public final boolean hasDefinition() {
		if (this.definition != null)
			return true;
		else
			return false;
	}

	/**
	 * Same test as hasDefinition: a model can be built only when a type is set.
	 */
	public final boolean hasModel(int check) {
		if (this.definition != null)
			return true;
		else
			return false;
	}

	@Override
	public int getInverseSize(int check) {
		if (definition.transforms != null) {
			ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
			if (resolved != null && resolved.inverseSize * -797233767 != -1)
				return resolved.inverseSize * -797233767;
		}
		return -797233767 * definition.inverseSize != -1 ? definition.inverseSize * -797233767 : super.getInverseSize(-2119575234);
	}

	@Override
	public int getStandAnimAlt() {
		if (definition.transforms != null) {
			ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
			if (resolved != null && resolved.inverseSize * -797233767 != -1)
				return resolved.inverseSize * -797233767;
		}
		return -797233767 * definition.inverseSize != -1 ? definition.inverseSize * -797233767 : super.getInverseSize(-1979897700);
	}

	/**
	 * Reads the type's nameVisible flag; definition must not be null.
	 */
	boolean isSizeCustom() {
		return this.definition.nameVisible;
	}

	@Override
	final boolean isPathBlocked() {
		return false;
	}

	/**
	 * The same flag is passed to EntryPool.obtain in getMoveRequest, so it shapes the entry
	 * returned for each drawn frame.
	 */
	boolean isNameVisible(byte check) {
		return definition.nameVisible;
	}

	boolean isNameVisibleAlt() {
		return definition.nameVisible;
	}

	boolean showsName() {
		return definition.nameVisible;
	}

	@Override
	public int getIdleAnim(byte check) {
		if (definition.transforms != null) {
			ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
			if (resolved != null && -1 != -1748843869 * resolved.idleAnimation)
				return -1748843869 * resolved.idleAnimation;
		}
		return -1748843869 * definition.idleAnimation;
	}

	@Override
	public int getRunAnim() {
		if (definition.transforms != null) {
			ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
			if (resolved != null && -1 != -1748843869 * resolved.idleAnimation)
				return -1748843869 * resolved.idleAnimation;
		}
		return -1748843869 * definition.idleAnimation;
	}

	@Override
	public int getTurnSequence() {
		if (definition.transforms != null) {
			ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
			if (resolved != null && -1 != -1748843869 * resolved.idleAnimation)
				return -1748843869 * resolved.idleAnimation;
		}
		return -1748843869 * definition.idleAnimation;
	}

	@Override
	public OverheadText getOverheadText(byte check) {
		return overheadText != null && overheadText.text == null ? null : overheadText;
	}

	@Override
	public OverheadText getVisibleOverheadText() {
		return overheadText != null && overheadText.text == null ? null : overheadText;
	}

	@Override
	public Coordinate getBasePosition() {
		TileCoord region = client.activeRegion.getOffset(1269684765);
		return BufferPool.acquireBuffer(plane, (int) getTransform().position.x + region.localX * 1838065152,
				-(int) getTransform().position.y, (int) getTransform().position.z
						+ region.localY * -309652992,
				445965050);
	}

	@Override
	public Coordinate getAnchorPosition(byte check) {
		TileCoord region = client.activeRegion.getOffset(1601549510);
		return BufferPool.acquireBuffer(plane, (int) getTransform().position.x + region.localX * 1838065152,
				-(int) getTransform().position.y, (int) getTransform().position.z
						+ region.localY * -309652992,
				68482020);
	}

	@Override
	public Coordinate getNameplatePosition() {
		TileCoord region = client.activeRegion.getOffset(816412613);
		return BufferPool.acquireBuffer(plane, (int) getTransform().position.x + region.localX * 1838065152,
				-(int) getTransform().position.y, (int) getTransform().position.z
						+ region.localY * -309652992,
				1420225892);
	}

	@Override
	void drawEntity(GraphicsContext toolkit, int check) {
		if (definition != null && (modelsReady || tryDrawModel(toolkit, 0, (byte) -34))) {
			Matrix42 matrix = toolkit.acquireMatrix();
			matrix.copyFrom(this.getTransformMatrix());
			matrix.translate(0.0F, -5.0F, 0.0F);
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, modelsReady, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
		}
	}

	@Override
	void drawEntityOverlay(GraphicsContext toolkit) {
		if (definition != null && (modelsReady || tryDrawModel(toolkit, 0, (byte) -12))) {
			Matrix42 matrix = toolkit.acquireMatrix();
			matrix.copyFrom(this.getTransformMatrix());
			matrix.translate(0.0F, -5.0F, 0.0F);
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, modelsReady, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
		}
	}

	/**
	 * Shows the text overhead for a time equal to the frame rate times the configured text
	 * duration, scaled, so the time on screen follows the frame rate.
	 */
	public void showChatMessage(String text, int colour, int effect, byte check) {
		int duration = -1184199231 * FrameTimer.getRate(-426092442) * GameConfig.limits.textDuration;
		this.setOverheadText(text, colour, effect, duration, 1155885718);
	}

	/**
	 * Returns the stored X offset for slot; the check argument is ignored.
	 */
	public int getAnimOffsetX(int slot, int check) {
		return animOffsetsX[slot];
	}

	public int getAnimOffsetY(int slot) {
		return animOffsetsY[slot];
	}

	@Override
	public boolean isVisibleToPlayer() {
		return GameConfig.limits.entitiesVisible;
	}

	/**
	 * Writes both offsets of one slot together; the same goes for each setAnimOffsets variant
	 * below.
	 */
	public void setAnimOffsetsC(int slot, int offsetX, int offsetY) {
		animOffsetsX[slot] = offsetX;
		animOffsetsY[slot] = offsetY;
	}

	public void setAnimOffsets(int slot, int offsetX, int offsetY, int check) {
		animOffsetsX[slot] = offsetX;
		animOffsetsY[slot] = offsetY;
	}

	public void setAnimOffsetsD(int slot, int offsetX, int offsetY) {
		animOffsetsX[slot] = offsetX;
		animOffsetsY[slot] = offsetY;
	}

	public void setAnimOffsetsB(int slot, int offsetX, int offsetY) {
		animOffsetsX[slot] = offsetX;
		animOffsetsY[slot] = offsetY;
	}

	public int getAnimOffsetYAlt(int slot) {
		return animOffsetsY[slot];
	}

	public int getAnimOffsetYAlt2(int slot, int check) {
		return animOffsetsY[slot];
	}

	/**
	 * Same write as setAnimOffsets.
	 */
	public void setAnimOffsetsAt(int slot, int offsetX, int offsetY) {
		animOffsetsX[slot] = offsetX;
		animOffsetsY[slot] = offsetY;
	}

	@Override
	final void resetState() {
		throw new IllegalStateException();
	}

	@Override
	void advance(GraphicsContext toolkit) {
		if (definition != null && (modelsReady || tryDrawModel(toolkit, 0, (byte) -15))) {
			Matrix42 matrix = toolkit.acquireMatrix();
			matrix.copyFrom(this.getTransformMatrix());
			matrix.translate(0.0F, -5.0F, 0.0F);
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, modelsReady, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
		}
	}

	@Override
	final void stop() {
		throw new IllegalStateException();
	}

	@Override
	final void pause() {
		throw new IllegalStateException();
	}

	@Override
	void interact(GraphicsContext toolkit) {
		if (definition != null && (modelsReady || tryDrawModel(toolkit, 0, (byte) -71))) {
			Matrix42 matrix = toolkit.acquireMatrix();
			matrix.copyFrom(this.getTransformMatrix());
			matrix.translate(0.0F, -5.0F, 0.0F);
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, modelsReady, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
		}
	}

	@Override
	final void setHeading(int check) {
		throw new IllegalStateException();
	}

	@Override
	void cancelMove(GraphicsContext toolkit) {
		if (definition != null && (modelsReady || tryDrawModel(toolkit, 0, (byte) -22))) {
			Matrix42 matrix = toolkit.acquireMatrix();
			matrix.copyFrom(this.getTransformMatrix());
			matrix.translate(0.0F, -5.0F, 0.0F);
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, modelsReady, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
		}
	}

	@Override
	final boolean isFrozen() {
		return false;
	}

	@Override
	final boolean isPassable() {
		return false;
	}

	@Override
	final boolean isBusy(byte check) {
		return false;
	}

	@Override
	int getExtraCost(int check) {
		return definition == null ? 0 : 1120864585 * definition.clickPadding;
	}

	@Override
	int getSpeed() {
		return definition == null ? 0 : 1120864585 * definition.clickPadding;
	}

	@Override
	boolean isLocationFree(GraphicsContext toolkit, int x, int y) {
		if (definition != null && tryDrawModel(toolkit, 131072, (byte) -9)) {
			Matrix42 transformMatrix = this.getTransformMatrix();
			boolean hit = false;
			for (int index = 0; index < spotAnimModels.length; index++) {
				if (spotAnimModels[index] != null) {
					boolean precise;
					if (1120864585 * definition.clickPadding <= 0
							&& (definition.clickSize * -1946034361 == -1 ? -1520573515 * definition.size != 1 : 1 != -1946034361 * definition.clickSize))
						precise = false;
					else
						precise = true;
					boolean intersects = spotAnimModels[index].intersects(x, y, transformMatrix, precise, 1120864585 * definition.clickPadding);
					if (intersects) {
						hit = true;
						break;
					}
				}
			}
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
			return hit;
		}
		return false;
	}

	@Override
	boolean isLocationFreeAt(GraphicsContext toolkit, int x, int y, int check) {
		if (definition != null && tryDrawModel(toolkit, 131072, (byte) -76)) {
			Matrix42 transformMatrix = this.getTransformMatrix();
			boolean hit = false;
			for (int index = 0; index < spotAnimModels.length; index++) {
				if (spotAnimModels[index] != null) {
					boolean precise;
					if (1120864585 * definition.clickPadding <= 0
							&& (definition.clickSize * -1946034361 == -1 ? -1520573515 * definition.size != 1 : 1 != -1946034361 * definition.clickSize))
						precise = false;
					else
						precise = true;
					boolean intersects = spotAnimModels[index].intersects(x, y, transformMatrix, precise, 1120864585 * definition.clickPadding);
					if (intersects) {
						hit = true;
						break;
					}
				}
			}
			for (int index = 0; index < spotAnimModels.length; index++)
				spotAnimModels[index] = null;
			return hit;
		}
		return false;
	}

	@Override
	PooledEntry getMoveRequest(GraphicsContext toolkit) {
		if (definition != null && tryDrawModel(toolkit, 526336, (byte) -46)) {
			Matrix42 transformMatrix = this.getTransformMatrix();
			Position transform = this.getTransform();
			Matrix42 matrix = toolkit.acquireMatrix();
			int yaw = yawMotion.getCurrent(460268445);
			// The world x and z are shifted right by 9 to get tile indices, the reverse of
			// teleportTo's tile-to-world conversion.
			SceneSpot tile = scene.sceneSpots[plane][(int) transform.position.x >> 9][(int) transform.position.z
					>> 9];
			// ease the elevation towards the floor object's height
			if (tile != null && tile.floorDecoration != null) {
				int difference = elevationOffset * 2069721079 - tile.floorDecoration.height;
				elevationOffset = (int) ((float) (elevationOffset * 2069721079) - (float) difference / 10.0F) * -889060921;
			} else
				elevationOffset = (int) ((float) (elevationOffset * 2069721079) - (float) (elevationOffset * 2069721079) / 10.0F) * -889060921;
			matrix.copyFrom(transformMatrix);
			matrix.translate(0.0F, (float) (-20 - elevationOffset * 2069721079), 0.0F);
			// Stamps the draw cycle only on a frame that was really drawn, so a failed build keeps
			// the old stamp.
			NpcDefinition sequence = getSequenceDefinition((byte) 21);
			ActiveFrame resolved = definition.transforms != null
					? definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472) : definition;
			this.translucent = false;
			PooledEntry result = null;
			// The shadow follows a running animation with remaining time. The secondary animation
			// is used instead when it is active and either does not yield to the main one or there
			// is no main one.
			if (Settings.preferences.characterShadowsOption.getValue((short) -31231) == 1 && resolved.castsShadow && sequence.visible) {
				AnimationState activeAnimation = (animationState.hasSequence(-1985190927) && animationState.hasRemainingTime(-1269421011)) ? animationState : null;
				AnimationState activeMovement = (secondaryAnimation.hasSequence(-1548693277)
						&& (!secondaryAnimation.yieldsToMain || activeAnimation == null)) ? secondaryAnimation : null;
				Model shadow = GraphicsContext.buildLitModel(toolkit, yaw, -1358477367 * yawOffset, pitchOffset * 1968429567, 2104476753 * heightOffset,
						definition.size * -1520573515, spotAnimModels[0], definition.shadowColourA & 0xffff,
						definition.shadowColourB & 0xffff, definition.shadowAlphaA & 0xff, definition.shadowAlphaB & 0xff,
						activeMovement != null ? activeMovement : activeAnimation, 1690833445);
				if (shadow != null) {
					// The shadow needs one pathNodes slot beyond the model slots, so the array is
					// grown to spotAnimModels.length + 1 before that index is used.
					if (pathNodes == null || pathNodes.length < 1 + spotAnimModels.length)
						allocateWaypoints(spotAnimModels.length + 1, -867096999);
					result = EntryPool.obtain(isNameVisible((byte) 32), (byte) -7);
					this.translucent = true;
					toolkit.RA(false);
					shadow.render(matrix, pathNodes[spotAnimModels.length], 0);
					toolkit.RA(true);
				}
			}
			// Needed in case the shadow branch did not run and pathNodes is still null or too
			// short for one node per model.
			if (pathNodes == null || pathNodes.length < spotAnimModels.length)
				allocateWaypoints(spotAnimModels.length, -867096999);
			if (result == null)
				result = EntryPool.obtain(isNameVisible((byte) 74), (byte) -94);
			// Must run before the loop below, since the loop renders the models this rebuilds.
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, false, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++) {
				if (spotAnimModels[index] != null) {
					if (definition.randomTint)
						spotAnimModels[index].PA(tintRed * -1848601885, -398940831 * tintGreen, tintBlue * -1966404767, -1974732497 * tintAlpha);
					spotAnimModels[index].render(matrix, pathNodes[index], 0);
				}
			}
			if (spawnPool != null) {
				// Component scripts from the spawn pool are applied after the models are rendered.
				ComponentScripts renderable = spawnPool.getOutputB();
				toolkit.applyComponentScripts(renderable);
			}
			for (int index = 0; index < spotAnimModels.length; index++) {
				if (spotAnimModels[index] != null)
					translucent |= spotAnimModels[index].i();
				spotAnimModels[index] = null;
			}
			lastDrawCycle = -1518223395 * client.drawCycle;
			return result;
		}
		return null;
	}

	@Override
	PooledEntry getMoveRequestAlt(GraphicsContext toolkit, byte check) {
		if (definition != null && tryDrawModel(toolkit, 526336, (byte) -85)) {
			Matrix42 transformMatrix = this.getTransformMatrix();
			Position transform = this.getTransform();
			Matrix42 matrix = toolkit.acquireMatrix();
			int yaw = yawMotion.getCurrent(460268445);
			SceneSpot tile = scene.sceneSpots[plane][(int) transform.position.x >> 9][(int) transform.position.z
					>> 9];
			if (tile != null && tile.floorDecoration != null) {
				int difference = elevationOffset * 2069721079 - tile.floorDecoration.height;
				elevationOffset = (int) ((float) (elevationOffset * 2069721079) - (float) difference / 10.0F) * -889060921;
			} else
				elevationOffset = (int) ((float) (elevationOffset * 2069721079) - (float) (elevationOffset * 2069721079) / 10.0F) * -889060921;
			matrix.copyFrom(transformMatrix);
			matrix.translate(0.0F, (float) (-20 - elevationOffset * 2069721079), 0.0F);
			NpcDefinition sequence = getSequenceDefinition((byte) -104);
			ActiveFrame resolved = definition.transforms != null
					? definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472) : definition;
			this.translucent = false;
			PooledEntry result = null;
			if (Settings.preferences.characterShadowsOption.getValue((short) 2572) == 1 && resolved.castsShadow && sequence.visible) {
				AnimationState activeAnimation = (animationState.hasSequence(-711520029) && animationState.hasRemainingTime(-1269421011)) ? animationState : null;
				AnimationState activeMovement = (secondaryAnimation.hasSequence(-1089323724)
						&& (!secondaryAnimation.yieldsToMain || activeAnimation == null)) ? secondaryAnimation : null;
				Model shadow = GraphicsContext.buildLitModel(toolkit, yaw, -1358477367 * yawOffset, pitchOffset * 1968429567, 2104476753 * heightOffset,
						definition.size * -1520573515, spotAnimModels[0], definition.shadowColourA & 0xffff,
						definition.shadowColourB & 0xffff, definition.shadowAlphaA & 0xff, definition.shadowAlphaB & 0xff,
						activeMovement != null ? activeMovement : activeAnimation, 1690833445);
				if (shadow != null) {
					if (pathNodes == null || pathNodes.length < 1 + spotAnimModels.length)
						allocateWaypoints(spotAnimModels.length + 1, -867096999);
					result = EntryPool.obtain(isNameVisible((byte) 48), (byte) -76);
					this.translucent = true;
					toolkit.RA(false);
					shadow.render(matrix, pathNodes[spotAnimModels.length], 0);
					toolkit.RA(true);
				}
			}
			if (pathNodes == null || pathNodes.length < spotAnimModels.length)
				allocateWaypoints(spotAnimModels.length, -867096999);
			if (result == null)
				result = EntryPool.obtain(isNameVisible((byte) -9), (byte) -56);
			rebuildModelsAlt4(toolkit, spotAnimModels, matrix, false, (byte) 6);
			for (int index = 0; index < spotAnimModels.length; index++) {
				if (spotAnimModels[index] != null) {
					if (definition.randomTint)
						spotAnimModels[index].PA(tintRed * -1848601885, -398940831 * tintGreen, tintBlue * -1966404767, -1974732497 * tintAlpha);
					spotAnimModels[index].render(matrix, pathNodes[index], 0);
				}
			}
			if (spawnPool != null) {
				ComponentScripts renderable = spawnPool.getOutputB();
				toolkit.applyComponentScripts(renderable);
			}
			for (int index = 0; index < spotAnimModels.length; index++) {
				if (spotAnimModels[index] != null)
					translucent |= spotAnimModels[index].i();
				spotAnimModels[index] = null;
			}
			lastDrawCycle = -1518223395 * client.drawCycle;
			return result;
		}
		return null;
	}

	/**
	 * Sets plane and renderPlane; renderPlane goes one higher when the target tile is a bridge. A
	 * movement-type animation and any spot animation marked resetOnMove are stopped. Without jump,
	 * a target within 8 tiles of the path head on both axes is pushed onto the path with the
	 * default speed, and the NPC slides there. Otherwise the path is cleared and the NPC is placed
	 * on the tile at once: tile x 10 with size 1 gives world x (1 << 8) + (10 << 9) = 5376. The
	 * spawnPool is released only on that second path.
	 */
	public void teleportTo(int newPlane, int x, int z, boolean jump, int size, int check) {
		this.plane = this.renderPlane = (byte) newPlane;
		if (client.activeRegion.getTextureData(1744879110).isBridge(x, z, 1550146108))
			this.renderPlane++;
		// A running animation whose shapeType reads 1 is stopped and lastFrames dropped, so the
		// NPC does not keep playing it at the new spot.
		if (animationState.hasSequence(-1582735760) && animationState.getSequence((byte) 80).shapeType * 601858817 == 1) {
			lastFrames = null;
			animationState.play(-1, 1308421866);
		}
		int index = 0;
		for (/**/; index < spotAnimSlots.length; index++) {
			// Checks each active spot animation slot. One whose effect is resetOnMove and whose
			// model's shapeType reads 1 is stopped and its id written back to the stored empty
			// value.
			if (-1 != spotAnimSlots[index].spotAnimId * 1475396065) {
				ObjectDefinition6 effectDefinition = Actor.sequenceTable.getSequence(spotAnimSlots[index].spotAnimId * 1475396065, 1698066923);
				if (effectDefinition.resetOnMove && -1141556775 * effectDefinition.animationId != -1
						&& ModelLoaderHolder.modelLoader.getModel(effectDefinition.animationId * -1141556775, -227292259).shapeType * 601858817 == 1) {
					spotAnimSlots[index].animator.play(-1, 861091655);
					spotAnimSlots[index].spotAnimId = -1297826337;
				}
			}
		}
		// a short move extends the walk path instead of resetting it
		if (!jump) {
			index = x - pathX[0];
			int deltaZ = z - pathY[0];
			if (index >= -8 && index <= 8 && deltaZ >= -8 && deltaZ <= 8) {
				// pathLength grows only while it reads below the last index, so a full path drops
				// its oldest tile instead of running past the arrays.
				if (1445958377 * pathLength < pathX.length - 1)
					pathLength += 1350591833;
				for (index = 1445958377 * pathLength; index > 0; index--) {
					pathX[index] = pathX[index - 1];
					pathY[index] = pathY[index - 1];
					pathSpeeds[index] = pathSpeeds[index - 1];
				}
				pathX[0] = x;
				pathY[0] = z;
				pathSpeeds[0] = MovementType.DEFAULT.id;
				return;
			}
		}
		pathLength = 0;
		stepTicks = 0;
		stepProgress = 0;
		pathX[0] = x;
		pathY[0] = z;
		// The transform position is copied so y keeps its value, then released after setPosition.
		Vector3 position = Vector3.copy(this.getTransform().position);
		position.x = (size << 8) + (pathX[0] << 9);
		position.z = (pathY[0] << 9) + (size << 8);
		this.setPosition(position);
		position.release();
		if (this.spawnPool != null)
			this.spawnPool.release();
	}

	/**
	 * Same move logic as teleportTo.
	 */
	public void teleportToB(int newPlane, int x, int z, boolean jump, int size) {
		this.plane = this.renderPlane = (byte) newPlane;
		if (client.activeRegion.getTextureData(735622467).isBridge(x, z, 1550146108))
			this.renderPlane++;
		if (animationState.hasSequence(-627878143) && animationState.getSequence((byte) 15).shapeType * 601858817 == 1) {
			lastFrames = null;
			animationState.play(-1, 1720822995);
		}
		int index = 0;
		for (/**/; index < spotAnimSlots.length; index++) {
			if (-1 != spotAnimSlots[index].spotAnimId * 1475396065) {
				ObjectDefinition6 effectDefinition = Actor.sequenceTable.getSequence(spotAnimSlots[index].spotAnimId * 1475396065, 1154706912);
				if (effectDefinition.resetOnMove && -1141556775 * effectDefinition.animationId != -1
						&& ModelLoaderHolder.modelLoader.getModel(effectDefinition.animationId * -1141556775, -1273440180).shapeType * 601858817 == 1) {
					spotAnimSlots[index].animator.play(-1, 536897403);
					spotAnimSlots[index].spotAnimId = -1297826337;
				}
			}
		}
		if (!jump) {
			index = x - pathX[0];
			int deltaZ = z - pathY[0];
			if (index >= -8 && index <= 8 && deltaZ >= -8 && deltaZ <= 8) {
				if (1445958377 * pathLength < pathX.length - 1)
					pathLength += 1350591833;
				for (index = 1445958377 * pathLength; index > 0; index--) {
					pathX[index] = pathX[index - 1];
					pathY[index] = pathY[index - 1];
					pathSpeeds[index] = pathSpeeds[index - 1];
				}
				pathX[0] = x;
				pathY[0] = z;
				pathSpeeds[0] = MovementType.DEFAULT.id;
				return;
			}
		}
		pathLength = 0;
		stepTicks = 0;
		stepProgress = 0;
		pathX[0] = x;
		pathY[0] = z;
		Vector3 position = Vector3.copy(this.getTransform().position);
		position.x = (size << 8) + (pathX[0] << 9);
		position.z = (pathY[0] << 9) + (size << 8);
		this.setPosition(position);
		position.release();
		if (this.spawnPool != null)
			this.spawnPool.release();
	}

	@Override
	final void attachEntity(GraphicsContext toolkit, SceneEntity other, int x, int y, int z, boolean flag, int check) {
		throw new IllegalStateException();
	}

	@Override
	final void removeLinkedEntity(GraphicsContext toolkit, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final void addLinkedEntity(GraphicsContext toolkit, SceneEntity other, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	public ModelBounds getModel(GraphicsContext toolkit, int check) {
		return null;
	}

	/**
	 * Same overhead text timing as showChatMessage.
	 */
	public void showChatMessageC(String text, int colour, int effect) {
		int duration = -1184199231 * FrameTimer.getRate(-426092442) * GameConfig.limits.textDuration;
		this.setOverheadText(text, colour, effect, duration, 939106142);
	}

	@Override
	public ModelBounds getModelAt(GraphicsContext toolkit) {
		return null;
	}

	@Override
	int getIdleSequence() {
		if (overrideSequence * 2145353991 != -1)
			return 2145353991 * overrideSequence;
		else {
			if (definition.transforms != null) {
				ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
				if (resolved != null && resolved.npcId * 1521242771 != -1)
					return 1521242771 * resolved.npcId;
			}
			return definition.npcId * 1521242771;
		}
	}

	@Override
	int getWalkSequence(int check) {
		if (overrideSequence * 2145353991 != -1)
			return 2145353991 * overrideSequence;
		else {
			if (definition.transforms != null) {
				ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
				if (resolved != null && resolved.npcId * 1521242771 != -1)
					return 1521242771 * resolved.npcId;
			}
			return definition.npcId * 1521242771;
		}
	}

	@Override
	int getDefaultSequence() {
		if (overrideSequence * 2145353991 != -1)
			return 2145353991 * overrideSequence;
		else {
			if (definition.transforms != null) {
				ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
				if (resolved != null && resolved.npcId * 1521242771 != -1)
					return 1521242771 * resolved.npcId;
			}
			return definition.npcId * 1521242771;
		}
	}

	@Override
	public int getStandAnim() {
		if (definition.transforms != null) {
			ActiveFrame resolved = definition.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
			if (resolved != null && resolved.inverseSize * -797233767 != -1)
				return resolved.inverseSize * -797233767;
		}
		return -797233767 * definition.inverseSize != -1 ? definition.inverseSize * -797233767 : super.getInverseSize(-1992141962);
	}

	/**
	 * Works out the next tile from the path head. Direction cases 0 to 7 move z+1, (-1,-1), x-1,
	 * z-1, x+1, (+1,-1), (+1,+1) and (-1,+1). For example, a head at (10, 20) with case 5 gives
	 * (11, 19). An index outside 0 to 7 leaves the head where it is. Animations are cancelled as
	 * in teleportTo, then the tile is pushed to slot 0 with the given speed and older tiles shift
	 * up by one.
	 */
	public final void appendWalkStep(Direction2 direction, int speed, byte check) {
		int x = pathX[0];
		int z = pathY[0];
		// step one tile from the head of the path in the given direction
		switch (direction.index * 976997165) {
			case 0:
				z++;
				break;
			case 1:
				x--;
				z--;
				break;
			case 2:
				x--;
				break;
			case 3:
				z--;
				break;
			case 4:
				x++;
				break;
			case 5:
				x++;
				z--;
				break;
			case 6:
				x++;
				z++;
				break;
			case 7:
				x--;
				z++;
				break;
		}
		if (animationState.hasSequence(-649650659) && animationState.getSequence((byte) 93).shapeType * 601858817 == 1) {
			lastFrames = null;
			animationState.play(-1, 1958447517);
		}
		int index = 0;
		for (/**/; index < spotAnimSlots.length; index++) {
			if (-1 != spotAnimSlots[index].spotAnimId * 1475396065) {
				ObjectDefinition6 effectDefinition = Actor.sequenceTable.getSequence(spotAnimSlots[index].spotAnimId * 1475396065, 2120238019);
				if (effectDefinition.resetOnMove && -1 != effectDefinition.animationId * -1141556775
						&& ModelLoaderHolder.modelLoader.getModel(-1141556775 * effectDefinition.animationId, -1061641967).shapeType * 601858817 == 1) {
					spotAnimSlots[index].animator.play(-1, 1208766059);
					spotAnimSlots[index].spotAnimId = -1297826337;
				}
			}
		}
		// Same cap as teleportTo: the path stops growing at pathX.length - 1 and the oldest tile
		// is dropped.
		if (1445958377 * pathLength < pathX.length - 1)
			pathLength += 1350591833;
		for (index = 1445958377 * pathLength; index > 0; index--) {
			pathX[index] = pathX[index - 1];
			pathY[index] = pathY[index - 1];
			pathSpeeds[index] = pathSpeeds[index - 1];
		}
		pathX[0] = x;
		pathY[0] = z;
		pathSpeeds[0] = (byte) speed;
	}

	/**
	 * Same step logic as appendWalkStep.
	 */
	public final void appendWalkStepB(Direction2 direction, int speed) {
		int x = pathX[0];
		int z = pathY[0];
		switch (direction.index * 976997165) {
			case 0:
				z++;
				break;
			case 1:
				x--;
				z--;
				break;
			case 2:
				x--;
				break;
			case 3:
				z--;
				break;
			case 4:
				x++;
				break;
			case 5:
				x++;
				z--;
				break;
			case 6:
				x++;
				z++;
				break;
			case 7:
				x--;
				z++;
				break;
		}
		if (animationState.hasSequence(-1701131632) && animationState.getSequence((byte) 56).shapeType * 601858817 == 1) {
			lastFrames = null;
			animationState.play(-1, 1276794809);
		}
		int index = 0;
		for (/**/; index < spotAnimSlots.length; index++) {
			if (-1 != spotAnimSlots[index].spotAnimId * 1475396065) {
				ObjectDefinition6 effectDefinition = Actor.sequenceTable.getSequence(spotAnimSlots[index].spotAnimId * 1475396065, 2040787009);
				if (effectDefinition.resetOnMove && -1 != effectDefinition.animationId * -1141556775
						&& ModelLoaderHolder.modelLoader.getModel(-1141556775 * effectDefinition.animationId, -280595085).shapeType * 601858817 == 1) {
					spotAnimSlots[index].animator.play(-1, 1816480473);
					spotAnimSlots[index].spotAnimId = -1297826337;
				}
			}
		}
		if (1445958377 * pathLength < pathX.length - 1)
			pathLength += 1350591833;
		for (index = 1445958377 * pathLength; index > 0; index--) {
			pathX[index] = pathX[index - 1];
			pathY[index] = pathY[index - 1];
			pathSpeeds[index] = pathSpeeds[index - 1];
		}
		pathX[0] = x;
		pathY[0] = z;
		pathSpeeds[0] = (byte) speed;
	}

	@Override
	public boolean isMoving(int check) {
		return GameConfig.limits.entitiesVisible;
	}

	// reuses a pooled event when one is free, otherwise allocates a new one
	static PooledRecordImpl obtainPooled(int count, int index, int length, long value, int size, int check) {
		PooledRecordImpl event;
		synchronized (PooledRecordImpl.pool) {
			PooledRecordImpl pooled;
			if (-1715809209 * MathUtils.counter == 0)
				pooled = new PooledRecordImpl();
			else
				pooled = PooledRecordImpl.pool[(MathUtils.counter -= -1114204809) * -1715809209];
			pooled.countValue = count * -429982667;
			pooled.indexValue = 128156401 * index;
			pooled.lengthValue = length * -931821003;
			pooled.stampValue = 5953011562028090907L * value;
			pooled.sizeValue = size * -1446522797;
			event = pooled;
		}
		return event;
	}

	/**
	 * Builds the NPC's model into spotAnimModels[0] and returns false if buildModel gives null.
	 * Flags gain 0x7 when the sequence has any minimap height, width, roll or pitch target. They
	 * gain 0x80000 while the timed tint is on, from tintStartCycle up to but not including
	 * tintEndCycle. When the sequence has no height or width, yaw and pitch come from the radius,
	 * shifted left by 9. Otherwise they come from the sequence sizes, and nonzero yaw, pitch and
	 * height offsets are applied to the model. The original flags, without these additions, go to
	 * the spot animation models.
	 */
	boolean tryDrawModel(GraphicsContext toolkit, int flags, byte check) {
		int baseFlags = flags;
		NpcDefinition sequence = this.getSequenceDefinition((byte) -64);
		AnimationState activeAnimation = (animationState.hasSequence(-1966110115) && !animationState.hasRemainingTime(-1269421011)) ? animationState
				: null;
		AnimationState activeMovement = ((secondaryAnimation.hasSequence(-936577012)
				&& (!secondaryAnimation.yieldsToMain || activeAnimation == null)) ? secondaryAnimation : null);
		int height = sequence.minimapHeight * 1032189077;
		int width = 380666977 * sequence.minimapWidth;
		if (height != 0 || width != 0 || sequence.rollTarget * 1682546659 != 0 || -654842031 * sequence.pitchTarget != 0)
			flags |= 0x7;
		// Needs a nonzero tint alpha on the actor and the game cycle inside the tint window; the
		// same test later decides whether PA recolours the model.
		boolean colourOverridden = super.tintAlpha != 0 && -1255739433 * client.gameCycle >= 442627987 * tintStartCycle && client.gameCycle * -1255739433 < tintEndCycle * -1563985107;
		if (colourOverridden)
			flags |= 0x80000;
		int yaw = yawMotion.getCurrent(460268445);
		Model model = (spotAnimModels[0] = definition.buildModel(toolkit, flags, MapRegionDataTwoInts.definitionCache,
				ClientVariables.provider, ClientVariables.provider, activeAnimation, activeMovement, sequenceModels,
				faceYawStates, yaw, this.modelOverrides, getWalkSequence(-2122784673), false, 1936208025));
		if (model == null)
			return false;
		// Keeps the model's size and calls n() before the rotation is applied, so the rotation
		// works on the prepared model.
		sizeOverride = model.YA() * -1339165845;
		model.n();
		applyModelRotation(model, (byte) -101);
		if (height == 0 && width == 0)
			computeYawPitchOld(yaw, getRadius(-653697750) << 9, getRadius(-2034350226) << 9, 0, 0, 2064377299);
		else {
			computeYawPitchOld(yaw, height, width, sequence.sizeX * -2117838539, sequence.sizeY * 795651783, 2064377299);
			if (-1358477367 * yawOffset != 0)
				spotAnimModels[0].t(-1358477367 * yawOffset);
			if (1968429567 * pitchOffset != 0)
				spotAnimModels[0].EA(pitchOffset * 1968429567);
			if (heightOffset * 2104476753 != 0)
				spotAnimModels[0].ia(0, heightOffset * 2104476753, 0);
		}
		if (colourOverridden)
			model.PA(tintHue, tintSaturation, tintLightness, super.tintAlpha & 0xff);
		this.applySpotAnimationModelsAlt(toolkit, sequence, baseFlags, height, width, yaw, 1960019465);
		return true;
	}

	/**
	 * Same build as tryDrawModel.
	 */
	boolean tryDrawModelA(GraphicsContext toolkit, int flags) {
		int baseFlags = flags;
		NpcDefinition sequence = this.getSequenceDefinition((byte) -93);
		AnimationState activeAnimation = (animationState.hasSequence(-1492439606) && !animationState.hasRemainingTime(-1269421011)) ? animationState
				: null;
		AnimationState activeMovement = ((secondaryAnimation.hasSequence(-1255205680)
				&& (!secondaryAnimation.yieldsToMain || activeAnimation == null)) ? secondaryAnimation : null);
		int height = sequence.minimapHeight * 1032189077;
		int width = 380666977 * sequence.minimapWidth;
		if (height != 0 || width != 0 || sequence.rollTarget * 1682546659 != 0 || -654842031 * sequence.pitchTarget != 0)
			flags |= 0x7;
		boolean colourOverridden = super.tintAlpha != 0 && -1255739433 * client.gameCycle >= 442627987 * tintStartCycle && client.gameCycle * -1255739433 < tintEndCycle * -1563985107;
		if (colourOverridden)
			flags |= 0x80000;
		int yaw = yawMotion.getCurrent(460268445);
		Model model = (spotAnimModels[0] = definition.buildModel(toolkit, flags, MapRegionDataTwoInts.definitionCache,
				ClientVariables.provider, ClientVariables.provider, activeAnimation, activeMovement, sequenceModels,
				faceYawStates, yaw, this.modelOverrides, getWalkSequence(-2115956351), false, 1808159794));
		if (model == null)
			return false;
		sizeOverride = model.YA() * -1339165845;
		model.n();
		applyModelRotation(model, (byte) -43);
		if (height == 0 && width == 0)
			computeYawPitchOld(yaw, getRadius(-937798110) << 9, getRadius(-575678738) << 9, 0, 0, 2064377299);
		else {
			computeYawPitchOld(yaw, height, width, sequence.sizeX * -2117838539, sequence.sizeY * 795651783, 2064377299);
			if (-1358477367 * yawOffset != 0)
				spotAnimModels[0].t(-1358477367 * yawOffset);
			if (1968429567 * pitchOffset != 0)
				spotAnimModels[0].EA(pitchOffset * 1968429567);
			if (heightOffset * 2104476753 != 0)
				spotAnimModels[0].ia(0, heightOffset * 2104476753, 0);
		}
		if (colourOverridden)
			model.PA(tintHue, tintSaturation, tintLightness, super.tintAlpha & 0xff);
		this.applySpotAnimationModelsAlt(toolkit, sequence, baseFlags, height, width, yaw, 1884874368);
		return true;
	}

	/**
	 * Same build as tryDrawModel.
	 */
	boolean tryDrawModelB(GraphicsContext toolkit, int flags) {
		int baseFlags = flags;
		NpcDefinition sequence = this.getSequenceDefinition((byte) -13);
		AnimationState activeAnimation = (animationState.hasSequence(-2130633095) && !animationState.hasRemainingTime(-1269421011)) ? animationState
				: null;
		AnimationState activeMovement = ((secondaryAnimation.hasSequence(-1903044323)
				&& (!secondaryAnimation.yieldsToMain || activeAnimation == null)) ? secondaryAnimation : null);
		int height = sequence.minimapHeight * 1032189077;
		int width = 380666977 * sequence.minimapWidth;
		if (height != 0 || width != 0 || sequence.rollTarget * 1682546659 != 0 || -654842031 * sequence.pitchTarget != 0)
			flags |= 0x7;
		boolean colourOverridden = super.tintAlpha != 0 && -1255739433 * client.gameCycle >= 442627987 * tintStartCycle && client.gameCycle * -1255739433 < tintEndCycle * -1563985107;
		if (colourOverridden)
			flags |= 0x80000;
		int yaw = yawMotion.getCurrent(460268445);
		Model model = (spotAnimModels[0] = definition.buildModel(toolkit, flags, MapRegionDataTwoInts.definitionCache,
				ClientVariables.provider, ClientVariables.provider, activeAnimation, activeMovement, sequenceModels,
				faceYawStates, yaw, this.modelOverrides, getWalkSequence(-2124619586), false, 1455336571));
		if (model == null)
			return false;
		sizeOverride = model.YA() * -1339165845;
		model.n();
		applyModelRotation(model, (byte) -57);
		if (height == 0 && width == 0)
			computeYawPitchOld(yaw, getRadius(532633655) << 9, getRadius(-453993972) << 9, 0, 0, 2064377299);
		else {
			computeYawPitchOld(yaw, height, width, sequence.sizeX * -2117838539, sequence.sizeY * 795651783, 2064377299);
			if (-1358477367 * yawOffset != 0)
				spotAnimModels[0].t(-1358477367 * yawOffset);
			if (1968429567 * pitchOffset != 0)
				spotAnimModels[0].EA(pitchOffset * 1968429567);
			if (heightOffset * 2104476753 != 0)
				spotAnimModels[0].ia(0, heightOffset * 2104476753, 0);
		}
		if (colourOverridden)
			model.PA(tintHue, tintSaturation, tintLightness, super.tintAlpha & 0xff);
		this.applySpotAnimationModelsAlt(toolkit, sequence, baseFlags, height, width, yaw, 2059637683);
		return true;
	}

	/**
	 * Same build as tryDrawModel.
	 */
	boolean tryDrawModelC(GraphicsContext toolkit, int flags) {
		int baseFlags = flags;
		NpcDefinition sequence = this.getSequenceDefinition((byte) -12);
		AnimationState activeAnimation = (animationState.hasSequence(-1928253004) && !animationState.hasRemainingTime(-1269421011)) ? animationState
				: null;
		AnimationState activeMovement = ((secondaryAnimation.hasSequence(-1754593874)
				&& (!secondaryAnimation.yieldsToMain || activeAnimation == null)) ? secondaryAnimation : null);
		int height = sequence.minimapHeight * 1032189077;
		int width = 380666977 * sequence.minimapWidth;
		if (height != 0 || width != 0 || sequence.rollTarget * 1682546659 != 0 || -654842031 * sequence.pitchTarget != 0)
			flags |= 0x7;
		boolean colourOverridden = super.tintAlpha != 0 && -1255739433 * client.gameCycle >= 442627987 * tintStartCycle && client.gameCycle * -1255739433 < tintEndCycle * -1563985107;
		if (colourOverridden)
			flags |= 0x80000;
		int yaw = yawMotion.getCurrent(460268445);
		Model model = (spotAnimModels[0] = definition.buildModel(toolkit, flags, MapRegionDataTwoInts.definitionCache,
				ClientVariables.provider, ClientVariables.provider, activeAnimation, activeMovement, sequenceModels,
				faceYawStates, yaw, this.modelOverrides, getWalkSequence(-2136640417), false, 1858212953));
		if (model == null)
			return false;
		sizeOverride = model.YA() * -1339165845;
		model.n();
		applyModelRotation(model, (byte) -103);
		if (height == 0 && width == 0)
			computeYawPitchOld(yaw, getRadius(949590419) << 9, getRadius(1611947757) << 9, 0, 0, 2064377299);
		else {
			computeYawPitchOld(yaw, height, width, sequence.sizeX * -2117838539, sequence.sizeY * 795651783, 2064377299);
			if (-1358477367 * yawOffset != 0)
				spotAnimModels[0].t(-1358477367 * yawOffset);
			if (1968429567 * pitchOffset != 0)
				spotAnimModels[0].EA(pitchOffset * 1968429567);
			if (heightOffset * 2104476753 != 0)
				spotAnimModels[0].ia(0, heightOffset * 2104476753, 0);
		}
		if (colourOverridden)
			model.PA(tintHue, tintSaturation, tintLightness, super.tintAlpha & 0xff);
		this.applySpotAnimationModelsAlt(toolkit, sequence, baseFlags, height, width, yaw, 1577145564);
		return true;
	}

	/**
	 * Same overhead text timing as showChatMessage.
	 */
	public void showChatMessageB(String text, int colour, int effect) {
		int duration = -1184199231 * FrameTimer.getRate(-426092442) * GameConfig.limits.textDuration;
		this.setOverheadText(text, colour, effect, duration, 1921308116);
	}

	// The actor's and the scene's operations, answered by this NPC's methods of the same shape.

	@Override
	int getRenderAnimId(int check) {
		// Same override choice as getWalkSequence, passing the check on.
		return this.getWalkSequence(check);
	}

	@Override
	public int getAttribute(byte check) {
		// Forwards to getIdleAnim.
		return this.getIdleAnim(check);
	}

	@Override
	public int getAttributeAlt3(byte check) {
		// Returns the slot-based tag from getSizeOffsetAlt.
		return this.getSizeOffsetAlt(check);
	}

	@Override
	int getAttributeAlt2() {
		// Forwards to getIdleSequence.
		return this.getIdleSequence();
	}

	@Override
	int getAttributeAlt4() {
		// Forwards to getRunAnim, which gives the same value as getIdleAnim.
		return this.getRunAnim();
	}

	@Override
	public int getAttributeAlt5() {
		// Forwards to the three-step getStandAnim.
		return this.getStandAnim();
	}

	@Override
	public int getAttributeAlt6() {
		// Forwards to getSizeOffset.
		return this.getSizeOffset();
	}

	@Override
	public int getAttributeAlt7() {
		// Forwards to getDefaultSequence.
		return this.getDefaultSequence();
	}

	@Override
	public OverheadText getOverheadTextAlt2() {
		// Hides overhead text whose string is null, as getVisibleOverheadText does.
		return this.getVisibleOverheadText();
	}

	@Override
	public boolean hasState() {
		// Reads the same global visibility setting.
		return this.isVisibleToPlayer();
	}

	@Override
	public boolean hasStateAlt2(int check) {
		// Reads the same global visibility setting.
		return this.isMoving(check);
	}

	@Override
	PooledEntry createMoveRequest(GraphicsContext toolkit, byte check) {
		// Renders the frame through getMoveRequestAlt.
		return this.getMoveRequestAlt(toolkit, check);
	}

	@Override
	boolean canMoveTo(GraphicsContext toolkit, int x, int y, int check) {
		// Hit test through isLocationFreeAt.
		return this.isLocationFreeAt(toolkit, x, y, check);
	}

	@Override
	void clearTarget(GraphicsContext toolkit) {
		// Same build-and-rebuild as drawEntityOverlay.
		this.drawEntityOverlay(toolkit);
	}

	@Override
	void setAnimation(GraphicsContext toolkit, int check) {
		// Same build-and-rebuild as drawEntity.
		this.drawEntity(toolkit, check);
	}

	/**
	 * Sets the NPC type, replacing name and level (as applyDefinition); null clears it.
	 */
	public void setDefinition(ActiveFrame newDefinition, int check) {
		this.setDefinition(newDefinition, true, true, (byte) 0);
	}

	/**
	 * Sets the NPC type (as setDefinition); the scene's NPC reset calls it with null.
	 */
	public void setAnimation(ActiveFrame newDefinition, int check) {
		this.setDefinition(newDefinition, true, true, (byte) 0);
	}

	/**
	 * Puts the NPC on a tile of a plane (as teleportTo); the scripted scenes place their NPCs with it.
	 */
	public void placeEntity(int newPlane, int x, int z, boolean jump, int size, int check) {
		this.teleportTo(newPlane, x, z, jump, size, check);
	}

	/**
	 * One walk step as the NPC update decodes it (as appendWalkStep).
	 */
	public final void applyDirection(Direction2 direction, byte speed, byte check) {
		this.appendWalkStep(direction, speed, check);
	}

	/** The NPC's tag as the sound and target code compare it: its slot index plus one (as getSizeOffsetAlt). */
	public int getAnimationFrame(int check) {
		// The check is cast to a byte, and getSizeOffsetAlt ignores it anyway.
		return this.getSizeOffsetAlt((byte) check);
	}

	/** Whether the NPC is there to be drawn (the minimap icons test it): it has a type. */
	public boolean isActive(int check) {
		return this.definition != null;
	}
}
