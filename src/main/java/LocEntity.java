/**
 * A scene object fixed to one tile, whose model is built from a definition looked up by its id and
 * placed against the terrain height grids of its plane and the plane above. The constructor builds
 * the model and an optional effect node. The getModel-style methods return the stored model when
 * its flags compare equal to the requested ones; otherwise they build a fresh model that is not
 * stored. The stored effect node is handed out once by the spawn and update methods, which later
 * rebuild it on demand. The frozen field and bit 0x10000 of the model's flags are cleared together
 * by several methods.
 */
public class LocEntity extends SingleTileEntity implements ModelProvider, MapEntity {

	byte shapeType;
	/**
	 * Indexed by rotation & 3, giving bits 16 to 128; getRotationMask and its variants pick this
	 * table only for the two OpcodeKind kinds, kindA and kindB.
	 */
	static int[] bitmasks_0 = { 16, 32, 64, 128 };
	/**
	 * Passed to PrefetchBuffer.obtain by both move-request methods; the constructor sets it only
	 * when the definition's interaction term is non-zero and the loc is not mirrored.
	 */
	boolean cached;
	Model model;
	/**
	 * The effect node returned with the model at construction; the first spawn or update call
	 * takes it and sets this field back to null.
	 */
	ModelNode effect;
	/**
	 * Created lazily by getModel and getModelAt from the position at that moment, then returned
	 * unchanged on later calls.
	 */
	CircularRegion region;
	int locId;
	DefinitionLoader5 definitionLoader;
	byte rotation;
	/**
	 * Selects the alternate terrain grids in buildModel and, when set, turns off both cached and
	 * hasEffect in the constructor.
	 */
	boolean mirrored;
	static int[] bitmasks_1 = { 1, 2, 4, 8 };
	/**
	 * Starts as the constructor's startFrozen argument; setHeading, resetState, pause and stop
	 * clear it and also clear bit 0x10000 on the model.
	 */
	boolean frozen;
	boolean hasEffect;
	public static ObjectDefinition definitions;

	@Override
	void interact(GraphicsContext context) {
	}

	@Override
	boolean canStep(byte dummy) {
		// With no model this returns true; otherwise it is the negation of model.u(). isDead and
		// isIdle compute the same value.
		return model != null ? !model.u() : true;
	}

	@Override
	public boolean isAnimated() {
		return hasEffect;
	}

	@Override
	public int getShape() {
		return shapeType;
	}

	Model getCachedModel(GraphicsContext context, int flags, int dummy) {
		// A compareFlags result of 0 lets the stored model be reused; any other result builds a
		// new model that is returned but not kept, so each call with mismatched flags builds
		// again.
		if (model != null && context.compareFlags(model.m(), flags) == 0)
			return model;
		ObjectPair objectPair = buildModel(context, flags, false, 1809991218);
		return objectPair != null ? (Model) objectPair.first : null;
	}

	ObjectPair buildModel(GraphicsContext context, int flags,
			boolean wantEffect, int dummy) {
		// The definition is looked up by the same id value that getLocId returns, on every call.
		ObjectDefinition4 definition = definitionLoader.getDefinition(
				-1915994159 * locId, 1405383247);
		TerrainGrid groundGrid;
		TerrainGrid upperGrid;
		// Mirrored locs use this plane's alternate grid with height grid 0 above it. Otherwise
		// plane 1 uses height grids 1 and 2, and plane 3 has no grid above, so upperGrid is null.
		if (mirrored) {
			groundGrid = scene.altTerrainGrids[plane];
			upperGrid = scene.tileHeightGrid[0];
		} else {
			groundGrid = scene.tileHeightGrid[plane];
			if (plane < 3)
				upperGrid = scene.tileHeightGrid[plane + 1];
			else
				upperGrid = null;
		}
		Vector3 position = this.getPositionState().position;
		// The returned pair holds the model in first and the effect node in second; callers read
		// whichever one they need.
		return (definition.buildCachedModelFlagged(context, flags, shapeType,
				rotation, groundGrid, upperGrid, (int) position.x,
				(int) position.y, (int) position.z, wantEffect, null, (byte) 92));
	}

	@Override
	public CircularRegion getModel(GraphicsContext context, int dummy) {
		Vector3 position = this.getPositionState().position;
		if (region == null)
			region = SceneEntity.createModelInstance((int) position.x,
					(int) position.y, (int) position.z,
					getCachedModel(context, 0, -876820550));
		return region;
	}

	@Override
	PooledEntry createMoveRequest(GraphicsContext context, byte dummy) {
		// Without a model there is nothing to render, so no pooled entry is obtained.
		if (model == null)
			return null;
		Matrix42 matrix = getMatrix();
		PooledEntry entry = PrefetchBuffer.obtain(cached, (byte) -83);
		// The entry is obtained first and returned after the model renders with this entity's
		// matrix and its first path node.
		model.render(matrix, pathNodes[0], 0);
		return entry;
	}

	@Override
	boolean canMoveTo(GraphicsContext context, int x, int y, int dummy) {
		// Asks for a model with flag 131072 (0x20000); when the stored model's flags differ, a
		// temporary model is built just for this hit test.
		Model cachedModel = getCachedModel(context, 131072, -876820550);
		if (cachedModel != null) {
			Matrix42 matrix = getMatrix();
			return (cachedModel.hitTest(x, y, matrix, false, 0));
		}
		return false;
	}

	@Override
	boolean isBusy(byte dummy) {
		return frozen;
	}

	@Override
	public int getId(int dummy) {
		// Every id getter multiplies the stored locId by the same constant, so all of them return
		// one value.
		return locId * -1915994159;
	}

	static int getRotationMask(int kind, int rotation) {
		// rotation & 3 wraps any rotation into 0..3. For example, rotation 5 gives index 1: 32 for
		// kindA or kindB, otherwise 2. getRotationMaskA and getRotationMaskB give the same result
		// with the test written the other way round.
		return (OpcodeKind.kindA.id * -1372814303 != kind
				&& -1372814303 * OpcodeKind.kindB.id != kind ? bitmasks_1[rotation & 3]
				: bitmasks_0[rotation & 3]);
	}

	@Override
	boolean isFrozen() {
		return frozen;
	}

	@Override
	public int getType(byte dummy) {
		return shapeType;
	}

	@Override
	public int getRotation(int dummy) {
		return rotation;
	}

	@Override
	public void releaseModelIfIdle(byte dummy) {
		if (model != null)
			model.release();
	}

	@Override
	public boolean hasPendingPrepare(int dummy) {
		return hasEffect;
	}

	@Override
	public void applyEffect(GraphicsContext context, int dummy) {
		ModelNode particleEffect = null;
		// With no stored effect and effects enabled, a model is built with flag 262144 and
		// wantEffect set, and only its effect node is used. Otherwise the stored node is taken and
		// the field is cleared, so the same node is not passed to the scene twice. When hasEffect
		// is false and no node is stored, nothing happens.
		if (effect == null && hasEffect) {
			ObjectPair objectPair = buildModel(context, 262144, true,
					-534146244);
			particleEffect = ((ModelNode) (objectPair != null ? objectPair.second
					: null));
		} else {
			particleEffect = effect;
			effect = null;
		}
		Vector3 vector3 = this.getPositionState().position;
		// applyEffect and spawnEffect pass the node to scene.storeNode, while updateEffect and
		// spawnEffectAlt pass it to scene.releaseNode.
		if (particleEffect != null)
			scene.storeNode(particleEffect, plane, (int) vector3.x, (int) vector3.z,
					null, -2146262576);
	}

	@Override
	boolean isAirborne(byte dummy) {
		return model != null ? model.i() : false;
	}

	@Override
	public int getRotationAlt() {
		return rotation;
	}

	@Override
	public int getLocId() {
		return -1915994159 * locId;
	}

	@Override
	public int getLocKey() {
		return locId * -1915994159;
	}

	@Override
	public int getLocHash() {
		return locId * -1915994159;
	}

	@Override
	public int getLocCode() {
		return locId * -1915994159;
	}

	@Override
	public int getShapeKind() {
		return shapeType;
	}

	@Override
	public int getShapeIndex() {
		return shapeType;
	}

	@Override
	public int getShapeLevel() {
		return shapeType;
	}

	@Override
	void addLinkedEntity(GraphicsContext context, SceneEntity sceneEntity,
			int offsetX, int offsetY, int offsetZ, boolean merge) {
		// Merging happens only when both models exist; entities that are neither LocEntity nor
		// StaticLocation are ignored. attachEntity and removeLinkedEntity run the same merge.
		if (sceneEntity instanceof LocEntity) {
			LocEntity other = (LocEntity) sceneEntity;
			if (model != null && other.model != null)
				model.merge(other.model, offsetX, offsetY,
						offsetZ, merge);
		} else if (sceneEntity instanceof StaticLocation) {
			StaticLocation dynamicEntity = (StaticLocation) sceneEntity;
			if (model != null && dynamicEntity.model != null)
				model.merge(dynamicEntity.model, offsetX, offsetY,
						offsetZ, merge);
		}
	}

	@Override
	public int getRotationValue() {
		return rotation;
	}

	@Override
	public int getSize(byte dummy) {
		// getSize, getWidth and getHeight all return model.YA(), or 0 when there is no model.
		return model != null ? model.YA() : 0;
	}

	@Override
	public void flushModel() {
		if (model != null)
			model.release();
	}

	@Override
	public void clearModelCache() {
		if (model != null)
			model.release();
	}

	@Override
	void setHeading(int dummy) {
		frozen = false;
		if (model != null)
			model.KA(model.m() & ~0x10000);
	}

	@Override
	void clearTarget(GraphicsContext context) {
	}

	Model getModelAtLevel(GraphicsContext context, int flags) {
		if (model != null && context.compareFlags(model.m(), flags) == 0)
			return model;
		// Same reuse-or-build logic as getCachedModel; getModelAtFrame, getModelAtTime and
		// getModelAtOffset differ only in the value passed as buildModel's last argument.
		ObjectPair objectPair = buildModel(context, flags, false, -485369817);
		return objectPair != null ? (Model) objectPair.first : null;
	}

	@Override
	boolean isPassable() {
		return frozen;
	}

	@Override
	public void updateEffect(GraphicsContext context) {
		ModelNode particleEffect = null;
		if (effect == null && hasEffect) {
			ObjectPair objectPair = buildModel(context, 262144, true,
					-409236929);
			particleEffect = ((ModelNode) (objectPair != null ? objectPair.second
					: null));
		} else {
			particleEffect = effect;
			effect = null;
		}
		Vector3 vector3 = this.getPositionState().position;
		if (particleEffect != null)
			scene.releaseNode(particleEffect, plane, (int) vector3.x,
					(int) vector3.z, null, 2027147348);
	}

	@Override
	boolean isDead() {
		return model != null ? !model.u() : true;
	}

	@Override
	PooledEntry getMoveRequest(GraphicsContext context) {
		if (model == null)
			return null;
		Matrix42 matrix = getMatrix();
		PooledEntry entry = PrefetchBuffer.obtain(cached, (byte) -96);
		model.render(matrix, pathNodes[0], 0);
		return entry;
	}

	@Override
	boolean isAnimating() {
		// isAirborne, hasTarget, hasPendingMove and isInteracting return this same model.i()
		// result, or false when there is no model.
		return model != null ? model.i() : false;
	}

	@Override
	boolean hasTarget() {
		return model != null ? model.i() : false;
	}

	@Override
	boolean hasPendingMove() {
		return model != null ? model.i() : false;
	}

	@Override
	boolean isInteracting() {
		return model != null ? model.i() : false;
	}

	@Override
	public int getWidth() {
		return model != null ? model.YA() : 0;
	}

	@Override
	public void spawnEffectAlt(GraphicsContext context, int dummy) {
		ModelNode particleEffect = null;
		if (effect == null && hasEffect) {
			ObjectPair objectPair = buildModel(context, 262144, true,
					1710889934);
			particleEffect = ((ModelNode) (objectPair != null ? objectPair.second
					: null));
		} else {
			particleEffect = effect;
			effect = null;
		}
		Vector3 vector3 = this.getPositionState().position;
		if (particleEffect != null)
			scene.releaseNode(particleEffect, plane, (int) vector3.x,
					(int) vector3.z, null, 2027147348);
	}

	@Override
	public CircularRegion getModelAt(GraphicsContext context) {
		Vector3 position = this.getPositionState().position;
		if (region == null)
			region = SceneEntity.createModelInstance((int) position.x,
					(int) position.y, (int) position.z,
					getCachedModel(context, 0, -876820550));
		return region;
	}

	ObjectPair buildModelAt(GraphicsContext context, int flags,
			boolean wantEffect) {
		ObjectDefinition4 definition = definitionLoader.getDefinition(
				-1915994159 * locId, 1243932333);
		TerrainGrid groundGrid;
		TerrainGrid upperGrid;
		if (mirrored) {
			groundGrid = scene.altTerrainGrids[plane];
			upperGrid = scene.tileHeightGrid[0];
		} else {
			groundGrid = scene.tileHeightGrid[plane];
			if (plane < 3)
				upperGrid = scene.tileHeightGrid[plane + 1];
			else
				upperGrid = null;
		}
		Vector3 position = this.getPositionState().position;
		return (definition.buildCachedModelFlagged(context, flags, shapeType,
				rotation, groundGrid, upperGrid, (int) position.x,
				(int) position.y, (int) position.z, wantEffect, null, (byte) 111));
	}

	@Override
	void advance(GraphicsContext context) {
	}

	@Override
	void attachEntity(GraphicsContext context, SceneEntity sceneEntity,
			int offsetX, int offsetY, int offsetZ, boolean merge, int dummy) {
		if (sceneEntity instanceof LocEntity) {
			LocEntity other = (LocEntity) sceneEntity;
			if (model != null && other.model != null)
				model.merge(other.model, offsetX, offsetY,
						offsetZ, merge);
		} else if (sceneEntity instanceof StaticLocation) {
			StaticLocation dynamicEntity = (StaticLocation) sceneEntity;
			if (model != null && dynamicEntity.model != null)
				model.merge(dynamicEntity.model, offsetX, offsetY,
						offsetZ, merge);
		}
	}

	public LocEntity(Scene scene, GraphicsContext context,
			DefinitionLoader5 loader, ObjectDefinition4 definition, int level,
			int renderPlane, int x, int y, int z, boolean isMirrored,
			int shape, int orientation, boolean startFrozen) {
		super(scene, x, y, z, level, renderPlane,
				ActionQueue.getSlotState(shape, orientation, (byte) 0));
		definitionLoader = loader;
		// locId is stored as definition.plane times a constant; the getters multiply it by another
		// constant to read it back.
		locId = definition.plane * -710894579;
		mirrored = isMirrored;
		shapeType = (byte) shape;
		rotation = (byte) orientation;
		// Mirrored locs never set this flag, whatever the definition's interaction term is.
		cached = -22824303 * definition.interactionType != 0 && !isMirrored;
		frozen = startFrozen;
		// Effects need all four: graphics support, a definition with effects, a non-mirrored loc
		// and a non-zero effects preference.
		hasEffect = context.supportsEffects() && definition.hasEffects
				&& !mirrored
				&& Settings.preferences.effectsPreference.getValue(2010601350) != 0;
		// 0x10000 keeps the model frozen, 0x80000 allows tinting
		int flags = 2048;
		if (frozen)
			flags |= 0x10000;
		if (definition.tintedByAppearance)
			flags |= 0x80000;
		// If the build returns null, model and effect stay null and every model-dependent method
		// falls back to its no-model result.
		ObjectPair objectPair = buildModel(context, flags, hasEffect,
				-1508623458);
		if (objectPair != null) {
			model = (Model) objectPair.first;
			effect = (ModelNode) objectPair.second;
			// When the loc is frozen or tinted, the model is replaced by copy((byte) 0, flags,
			// false), and the tint below is applied to that copy.
			if (frozen || definition.tintedByAppearance) {
				model = model.copy((byte) 0, flags, false);
				if (definition.tintedByAppearance) {
					// The tint is read once from the active region's appearance at construction;
					// later changes to that region do not reach this model.
					Appearance tint = client.activeRegion
							.getBoundsAt(693106054);
					model.PA(tint.height * 12420927,
							tint.build * -241559691,
							1796417917 * tint.width,
							420917011 * tint.hairStyle);
				}
			}
		}
		// Requests one waypoint slot after the model is set up; both move-request methods read
		// pathNodes[0].
		allocateWaypoints(1, -867096999);
	}

	@Override
	public int getHeight() {
		return model != null ? model.YA() : 0;
	}

	@Override
	public void spawnEffect(GraphicsContext context) {
		ModelNode particleEffect = null;
		if (effect == null && hasEffect) {
			ObjectPair objectPair = buildModel(context, 262144, true,
					1733261848);
			particleEffect = ((ModelNode) (objectPair != null ? objectPair.second
					: null));
		} else {
			particleEffect = effect;
			effect = null;
		}
		Vector3 vector3 = this.getPositionState().position;
		if (particleEffect != null)
			scene.storeNode(particleEffect, plane, (int) vector3.x, (int) vector3.z,
					null, -1531760687);
	}

	@Override
	void cancelMove(GraphicsContext context) {
	}

	@Override
	boolean isPathBlocked() {
		return frozen;
	}

	@Override
	public boolean isAnimatedFlag() {
		return hasEffect;
	}

	@Override
	void resetState() {
		frozen = false;
		if (model != null)
			model.KA(model.m() & ~0x10000);
	}

	@Override
	void pause() {
		frozen = false;
		if (model != null)
			model.KA(model.m() & ~0x10000);
	}

	@Override
	boolean isLocationFree(GraphicsContext context, int x, int y) {
		Model cachedModel = getCachedModel(context, 131072, -876820550);
		if (cachedModel != null) {
			Matrix42 matrix = getMatrix();
			return (cachedModel.hitTest(x, y, matrix, false, 0));
		}
		return false;
	}

	@Override
	void removeLinkedEntity(GraphicsContext context, SceneEntity sceneEntity,
			int offsetX, int offsetY, int offsetZ, boolean merge) {
		if (sceneEntity instanceof LocEntity) {
			LocEntity other = (LocEntity) sceneEntity;
			if (model != null && other.model != null)
				model.merge(other.model, offsetX, offsetY,
						offsetZ, merge);
		} else if (sceneEntity instanceof StaticLocation) {
			StaticLocation dynamicEntity = (StaticLocation) sceneEntity;
			if (model != null && dynamicEntity.model != null)
				model.merge(dynamicEntity.model, offsetX, offsetY,
						offsetZ, merge);
		}
	}

	Model getModelAtFrame(GraphicsContext context, int flags) {
		if (model != null && context.compareFlags(model.m(), flags) == 0)
			return model;
		ObjectPair objectPair = buildModel(context, flags, false, -15851781);
		return objectPair != null ? (Model) objectPair.first : null;
	}

	@Override
	void setAnimation(GraphicsContext context, int dummy) {
	}

	static int getRotationMaskA(int kind, int rotation) {
		// Returns bitmasks_0 for kindA or kindB and bitmasks_1 for any other kind, with rotation
		// wrapped by & 3.
		return (OpcodeKind.kindA.id * -1372814303 == kind
				|| -1372814303 * OpcodeKind.kindB.id == kind ? bitmasks_0[rotation & 3]
				: bitmasks_1[rotation & 3]);
	}

	static int getRotationMaskB(int kind, int rotation) {
		return (OpcodeKind.kindA.id * -1372814303 == kind
				|| -1372814303 * OpcodeKind.kindB.id == kind ? bitmasks_0[rotation & 3]
				: bitmasks_1[rotation & 3]);
	}

	Model getModelAtTime(GraphicsContext context, int flags) {
		if (model != null && context.compareFlags(model.m(), flags) == 0)
			return model;
		ObjectPair objectPair = buildModel(context, flags, false, 727368533);
		return objectPair != null ? (Model) objectPair.first : null;
	}

	Model getModelAtOffset(GraphicsContext context, int flags) {
		if (model != null && context.compareFlags(model.m(), flags) == 0)
			return model;
		ObjectPair objectPair = buildModel(context, flags, false, -1084850404);
		return objectPair != null ? (Model) objectPair.first : null;
	}

	@Override
	public void flushModelA() {
		if (model != null)
			model.release();
	}

	@Override
	void stop() {
		frozen = false;
		if (model != null)
			model.KA(model.m() & ~0x10000);
	}

	@Override
	boolean isIdle() {
		return model != null ? !model.u() : true;
	}

	public static int countSetFlags(CacheIndex cacheIndex, int dummy) {
		// Checks twelve cache files one after another and adds one for each file that is ready, so
		// the result is between 0 and 12. A file that is not ready does not stop the checks that
		// follow.
		int count = 0;
		if (cacheIndex
				.isFileReady(MapIconLoader.headiconsPkId * 1453020761, -627269456))
			count++;
		if (cacheIndex.isFileReady(
				1515582615 * MapIconLoader.headiconsPrayerId, 115957593))
			count++;
		if (cacheIndex.isFileReady(-255904219 * MapIconLoader.hintHeadiconsId,
				1008765540))
			count++;
		if (cacheIndex.isFileReady(434840143 * HintArrow.hintMapmarkersId,
				-140078119))
			count++;
		if (cacheIndex.isFileReady(MapFlag.mapflagId * 633744761,
				-1171236719))
			count++;
		if (cacheIndex
				.isFileReady(MapIconLoader.crossId * 197762193, -2085576665))
			count++;
		if (cacheIndex.isFileReady(1447246855 * MapIconLoader.mapdotsId,
				1806766188))
			count++;
		if (cacheIndex.isFileReady(NameIcons.nameIconsId * 752799833,
				901818887))
			count++;
		if (cacheIndex.isFileReady(1843664271 * ScriptOps.sharedCounter,
				-544019248))
			count++;
		if (cacheIndex.isFileReady(1061621115 * MapIconLoader.compassId,
				950104979))
			count++;
		if (cacheIndex.isFileReady(
				-1573480443 * OtherLevel.otherlevelId, -1904578603))
			count++;
		if (cacheIndex.isFileReady(MapEdgeHint.hintMapedgeId * 463310123,
				1714892608))
			count++;
		return count;
	}

	// Resolves a primitive descriptor or "void" to its type, otherwise loads the named class.
	static Class classForDescriptor(String desc, int dummy)
			throws ClassNotFoundException {
		// Only the eight exact single-letter primitive codes and the word "void" map to primitive
		// types. Any other string goes to Class.forName, which throws ClassNotFoundException when
		// no class by that name can be loaded.
		return desc.equals("B") ? Byte.TYPE
				: desc.equals("I") ? Integer.TYPE
						: desc.equals("S") ? Short.TYPE
								: desc.equals("J") ? Long.TYPE
										: desc.equals("Z") ? Boolean.TYPE
												: desc.equals("F") ? Float.TYPE
														: desc.equals("D") ? Double.TYPE
																: desc.equals("C") ? Character.TYPE
																		: desc.equals("void") ? Void.TYPE
																				: Class
																						.forName(desc);
	}

	/**
	 * Unlike getType(byte), which returns the shape, this overload returns the loc id, so the
	 * argument type decides which value a caller gets.
	 */
	public int getType(int dummy) {
		return locId * -1915994159;
	}

	public int getKind(byte dummy) {
		return shapeType;
	}

	/**
	 * The entity's placement (as getPosition).
	 */
	Position getPositionState() {
		return this.getPosition();
	}
}
