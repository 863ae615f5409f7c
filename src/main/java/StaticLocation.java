/**
 * Represents a fixed object placed on a scene tile: the constructor resolves the definition's
 * model for its level, type and orientation, and the class answers the scene's queries from that
 * model. Every model build follows one recipe in requestModelCore and its copies: look up the
 * definition by locId, pick terrain grids for the plane, remap one type with orientation shifted
 * by four, then ask the definition for a cached model. An optional effect node from construction
 * is held in pendingEffect and handed to the scene once, or rebuilt on demand when pendingPrepare
 * is set. The frozen flag adds a request bit at build time, and the stop-style methods clear both.
 */
public class StaticLocation extends AreaSceneEntity implements MapEntity {
	/**
	 * Set only when the definition's interaction type is nonzero and the location is not mirrored;
	 * passed to PrefetchBuffer.obtain by the move-request methods.
	 */
	boolean interactive;
	Model model;
	/**
	 * Second half of the constructor's model request; the first effect call takes it and nulls it,
	 * so it reaches the scene at most once.
	 */
	ModelNode pendingEffect;
	/**
	 * Built lazily by getModel or getModelAt and reused afterwards, even if model changes later.
	 */
	CircularRegion region;
	DefinitionLoader5 definitionLoader;
	/**
	 * Compared against the remapped kind's scaled id to choose the type and orientation sent to
	 * the definition.
	 */
	byte type;
	byte orientation;
	boolean mirrored;
	/**
	 * True only when graphics supports effects, the definition has effects, the location is not
	 * mirrored and the effects preference is nonzero; lets the effect methods rebuild a node once
	 * pendingEffect has been used.
	 */
	boolean pendingPrepare;
	boolean frozen;
	/**
	 * Every reader multiplies it by -2068141627 before use, including the definition lookup, so
	 * the raw field is not the id handed out.
	 */
	int locId;

	@Override
	public int getRotation() {
		return orientation;
	}

	@Override
	void pause() {
		frozen = false;
		// Clears frozen and masks out the 65536 bit, the same bit the constructor adds to its
		// request flags when frozen; stop, setHeading and resetState do the same.
		if (model != null) model.KA(model.m() & ~65536);
	}

	@Override
	boolean isAirborne(byte unused) {
		return model != null ? model.i() : false;
	}

	public int getModelSize() {
		// A quarter of model.N(), so 100 gives 25; 15 when there is no model.
		return model != null ? model.N() / 4 : 15;
	}

	Model resolveModel(GraphicsContext graphics, int mask, int extra) {
		// Reuses the held model when graphics reports no flags of mask missing for it; otherwise
		// builds one without effects and returns it without storing it, so repeated calls rebuild
		// each time. Null when that build fails.
		if (model != null && graphics.missingFlags(model.m(), mask) == 0) {
			return model;
		} else {
			ObjectPair pair = requestModelCore(graphics, mask, false, -1796251028);
			return pair != null ? (Model) pair.first : null;
		}
	}

	@Override
	public int getWidth() {
		return model != null ? model.YA() : 0;
	}

	@Override
	public CircularRegion getModel(GraphicsContext graphics, int unused) {
		Vector3 pos = getTransform().position;
		// Built once from the mask-0 model at the current position; later moves or model changes
		// do not refresh it.
		if (region == null) region = SceneEntity.createModelInstance((int) pos.x, (int) pos.y, (int) pos.z, resolveModel(graphics, 0, 697309684));
		return region;
	}

	@Override
	PooledEntry createMoveRequest(GraphicsContext graphics, byte unused) {
		// No model means no request; otherwise the entry is obtained before the model renders with
		// the entity matrix and the first path node.
		if (model == null) return null;
		Matrix42 transform = getMatrix();
		PooledEntry entry = PrefetchBuffer.obtain(interactive, (byte) -16);
		model.render(transform, pathNodes[0], 0);
		return entry;
	}

	/**
	 * Static locations ignore animation requests, as they do advance, clearTarget, cancelMove and
	 * interact.
	 */
	@Override
	void setAnimation(GraphicsContext graphics, int animId) {
	}

	@Override
	public int getLocId() {
		return locId * -2068141627;
	}

	@Override
	boolean isBusy(byte unused) {
		return frozen;
	}

	static byte computeLayer(int classId, int flags) {
		// Returns 0 unless classId matches the layered kind's scaled id; then bit 0 of flags gives
		// 1 when clear and 2 when set, so flags 5 gives 2.
		return (byte) (classId != -1372814303 * OpcodeKind.layeredKind.id ? 0 : (flags & 0x1) == 0 ? 1 : 2);
	}

	@Override
	void setHeading(int dir) {
		frozen = false;
		if (model != null) model.KA(model.m() & ~65536);
	}

	public int getModelSizeAlt(int unused) {
		return model != null ? model.N() / 4 : 15;
	}

	@Override
	public int getType(byte unused) {
		return type;
	}

	ObjectPair requestModel(GraphicsContext graphics, int mask, boolean flag) {
		// Same build as requestModelCore; only the trailing byte argument differs.
		ObjectDefinition4 definition = definitionLoader.getDefinition(locId * -2068141627, 599194876);
		TerrainGrid grid;
		TerrainGrid gridNext;
		// Mirrored locations read the alternate grid for their plane with the ground-level height
		// grid as the upper one; others use their own plane and the plane above, with no upper
		// grid on plane 3.
		if (mirrored) {
			grid = scene.altTerrainGrids[plane];
			gridNext = scene.tileHeightGrid[0];
		} else {
			grid = scene.tileHeightGrid[plane];
			if (plane < 3) gridNext = scene.tileHeightGrid[plane + 1];
			else gridNext = null;
		}
		Vector3 pos = getTransform().position;
		// The remapped type is sent as the fallback type with orientation raised by four, so
		// orientation 2 becomes 6; other types pass through unchanged.
		return definition.buildCachedModelFlagged(graphics, mask, (type != -1372814303 * OpcodeKind.remappedKind.id ? type : -1372814303 * OpcodeKind.fallbackKind.id), (-1372814303 * OpcodeKind.remappedKind.id == type ? 4 + orientation : orientation), grid, gridNext, (int) pos.x, (int) pos.y, (int) pos.z, flag, null, (byte) 88);
	}

	/**
	 * Every field that requestModelCore reads (loader, locId, plane, mirrored, type, orientation)
	 * is assigned before the model request, so this order must hold.
	 */
	public StaticLocation(Scene scene, GraphicsContext graphics, DefinitionLoader5 loader, ObjectDefinition4 definition, int tileX, int level, int tileY, int widthTiles, int heightTiles, boolean mirroredFlag, int anchorX, int anchorY, int anchorZ, int extraA, int typeValue, int orientationValue, boolean frozenFlag) {
		super(scene, tileX, level, tileY, widthTiles, heightTiles, anchorX, anchorY, anchorZ, extraA, (1513300481 * definition.supportItems == 1), ActionQueue.getSlotState(typeValue, orientationValue, -671792483));
		definitionLoader = loader;
		locId = -985520647 * definition.plane;
		// Set before the model request, which indexes the terrain grids by it.
		plane = (byte) level;
		mirrored = mirroredFlag;
		type = (byte) typeValue;
		orientation = (byte) orientationValue;
		interactive = (-22824303 * definition.interactionType != 0 && !mirroredFlag);
		frozen = frozenFlag;
		pendingPrepare = (graphics.supportsEffects() && definition.hasEffects && !mirrored && Settings.preferences.effectsPreference.getValue(-17793416) != 0);
		// Base request flags; frozen locations also request 0x10000
		int flags;
		// Frozen gives 67584, which is 2048 plus 65536; a tinted definition then ORs in 524288.
		if (frozen) flags = 67584;
		else flags = 2048;
		if (definition.tintedByAppearance) flags |= 524288;
		ObjectPair pair = requestModelCore(graphics, flags, pendingPrepare, -1829703745);
		// A failed request leaves model and pendingEffect null, which each model query treats as
		// the empty case.
		if (pair != null) {
			model = (Model) pair.first;
			pendingEffect = (ModelNode) pair.second;
			if (frozen || definition.tintedByAppearance) {
				// Frozen or tinted locations replace the returned model with model.copy using the
				// same flags, before any tint is applied.
				model = model.copy((byte) 0, flags, false);
				if (definition.tintedByAppearance) {
					// Tint comes from the active region's appearance at construction time, each
					// field scaled by its own constant before model.PA.
					Appearance appearance = client.activeRegion.getBoundsAt(-1026353606);
					model.PA(appearance.height * 12420927, appearance.build * -241559691, appearance.width * 1796417917, appearance.hairStyle * 420917011);
				}
			}
		}
		// Runs after the model is set and allocates one waypoint slot; the render paths read
		// pathNodes[0].
		allocateWaypoints(1, -867096999);
	}

	@Override
	public boolean hasPendingPrepare(int unused) {
		return pendingPrepare;
	}

	@Override
	public void applyEffect(GraphicsContext graphics, int unused) {
		ModelNode effect = null;
		// With no stored node but pendingPrepare set, a fresh node is built with mask 262144;
		// otherwise the stored node, possibly null, is taken and cleared.
		if (pendingEffect == null && pendingPrepare) {
			ObjectPair pair = requestModelCore(graphics, 262144, true, -1890105949);
			effect = pair != null ? (ModelNode) pair.second : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 pos = getTransform().position;
		// Placed at the plane and the position's x and z; nothing happens when no node is
		// available.
		if (effect != null) scene.storeNode(effect, plane, (int) pos.x, (int) pos.z, null, -1428261182);
	}

	@Override
	public int getLocIdValue(int unused) {
		return locId * -2068141627;
	}

	@Override
	public void spawnEffect(GraphicsContext graphics, int unused) {
		ModelNode effect = null;
		// Same node selection as applyEffect, but the node goes to releaseNode rather than
		// storeNode.
		if (pendingEffect == null && pendingPrepare) {
			ObjectPair pair = requestModelCore(graphics, 262144, true, -1647996388);
			effect = pair != null ? (ModelNode) pair.second : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 pos = getTransform().position;
		if (effect != null) scene.releaseNode(effect, plane, (int) pos.x, (int) pos.z, null, 2027147348);
	}

	@Override
	boolean canStep(byte unused) {
		// Inverse of model.u(), and true with no model, as in isDead and isIdle.
		return model != null ? !model.u() : true;
	}

	@Override
	public int getLocKey() {
		return locId * -2068141627;
	}

	@Override
	public int getLocIndex() {
		return locId * -2068141627;
	}

	@Override
	public int getLocOffset() {
		return locId * -2068141627;
	}

	@Override
	public int getTypeAlt() {
		return type;
	}

	@Override
	public int getPlaneType() {
		return type;
	}

	@Override
	public int getSlotType() {
		return type;
	}

	@Override
	public int getClassType() {
		return type;
	}

	ObjectPair requestModelAlt(GraphicsContext graphics, int mask, boolean flag) {
		ObjectDefinition4 definition = definitionLoader.getDefinition(locId * -2068141627, 575727102);
		TerrainGrid grid;
		TerrainGrid gridNext;
		if (mirrored) {
			grid = scene.altTerrainGrids[plane];
			gridNext = scene.tileHeightGrid[0];
		} else {
			grid = scene.tileHeightGrid[plane];
			if (plane < 3) gridNext = scene.tileHeightGrid[plane + 1];
			else gridNext = null;
		}
		Vector3 pos = getTransform().position;
		return definition.buildCachedModelFlagged(graphics, mask, (type != -1372814303 * OpcodeKind.remappedKind.id ? type : -1372814303 * OpcodeKind.fallbackKind.id), (-1372814303 * OpcodeKind.remappedKind.id == type ? 4 + orientation : orientation), grid, gridNext, (int) pos.x, (int) pos.y, (int) pos.z, flag, null, (byte) 52);
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	@Override
	public void resetModelState() {
		if (model != null) model.clearCache();
	}

	@Override
	public void applyEffectB(GraphicsContext graphics) {
		ModelNode effect = null;
		// Matches spawnEffect: builds or consumes the node, then releases it.
		if (pendingEffect == null && pendingPrepare) {
			ObjectPair pair = requestModelCore(graphics, 262144, true, -1549549022);
			effect = pair != null ? (ModelNode) pair.second : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 pos = getTransform().position;
		if (effect != null) scene.releaseNode(effect, plane, (int) pos.x, (int) pos.z, null, 2027147348);
	}

	@Override
	public void resetModelStateB() {
		if (model != null) model.clearCache();
	}

	@Override
	public boolean hasPendingPrepareB() {
		return pendingPrepare;
	}

	@Override
	public boolean isPendingPrepare() {
		return pendingPrepare;
	}

	@Override
	public void spawnEffectB(GraphicsContext graphics) {
		ModelNode effect = null;
		// Matches applyEffect: builds or consumes the node, then stores it.
		if (pendingEffect == null && pendingPrepare) {
			ObjectPair pair = requestModelCore(graphics, 262144, true, -1780438877);
			effect = pair != null ? (ModelNode) pair.second : null;
		} else {
			effect = pendingEffect;
			pendingEffect = null;
		}
		Vector3 pos = getTransform().position;
		if (effect != null) scene.storeNode(effect, plane, (int) pos.x, (int) pos.z, null, -948064554);
	}

	@Override
	void attachEntity(GraphicsContext graphics, SceneEntity other, int dx, int dy, int dz, boolean flag, int unused) {
		// Only LocEntity and StaticLocation neighbours merge, and only when both sides hold a
		// model; other types or a missing model change nothing.
		if (other instanceof LocEntity) {
			LocEntity sub3 = (LocEntity) other;
			if (model != null && sub3.model != null) model.merge(sub3.model, dx, dy, dz, flag);
		} else if (other instanceof StaticLocation) {
			StaticLocation sub4 = (StaticLocation) other;
			if (model != null && sub4.model != null) model.merge(sub4.model, dx, dy, dz, flag);
		}
	}

	@Override
	boolean isDead() {
		return model != null ? !model.u() : true;
	}

	@Override
	boolean isIdle() {
		return model != null ? !model.u() : true;
	}

	static byte computeLayerB(int classId, int flags) {
		return (byte) (classId != -1372814303 * OpcodeKind.layeredKind.id ? 0 : (flags & 0x1) == 0 ? 1 : 2);
	}

	@Override
	boolean hasTarget() {
		// Reports model.i(), false with no model, as do isAirborne, hasPendingMove, isInteracting
		// and isAnimating.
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
	boolean isAnimating() {
		return model != null ? model.i() : false;
	}

	@Override
	public int getHeight() {
		return model != null ? model.YA() : 0;
	}

	@Override
	public CircularRegion getModelAt(GraphicsContext graphics) {
		Vector3 pos = getTransform().position;
		// Shares the region field with getModel; whichever runs first fixes the region.
		if (region == null) region = SceneEntity.createModelInstance((int) pos.x, (int) pos.y, (int) pos.z, resolveModel(graphics, 0, -231689477));
		return region;
	}

	@Override
	PooledEntry getMoveRequest(GraphicsContext graphics) {
		if (model == null) return null;
		Matrix42 transform = getMatrix();
		PooledEntry entry = PrefetchBuffer.obtain(interactive, (byte) -93);
		model.render(transform, pathNodes[0], 0);
		return entry;
	}

	@Override
	void advance(GraphicsContext graphics) {
	}

	@Override
	void clearTarget(GraphicsContext graphics) {
	}

	@Override
	void cancelMove(GraphicsContext graphics) {
	}

	@Override
	void interact(GraphicsContext graphics) {
	}

	@Override
	boolean isLocationFree(GraphicsContext graphics, int x, int y) {
		// Resolves with mask 131072 and hit-tests x and y under the entity matrix; false when no
		// model can be resolved.
		Model model = resolveModel(graphics, 131072, 498708696);
		if (model != null) {
			Matrix42 transform = getMatrix();
			return model.hitTest(x, y, transform, false, 0);
		}
		return false;
	}

	@Override
	boolean isPassable() {
		// Returns frozen, as do isPathBlocked, isFrozen and isBusy.
		return frozen;
	}

	@Override
	boolean isPathBlocked() {
		return frozen;
	}

	@Override
	boolean isFrozen() {
		return frozen;
	}

	@Override
	public void clearModelCache() {
		if (model != null) model.clearCache();
	}

	static byte computeLayerC(int classId, int flags) {
		return (byte) (classId != -1372814303 * OpcodeKind.layeredKind.id ? 0 : (flags & 0x1) == 0 ? 1 : 2);
	}

	@Override
	void stop() {
		frozen = false;
		if (model != null) model.KA(model.m() & ~65536);
	}

	@Override
	void addLinkedEntity(GraphicsContext graphics, SceneEntity other, int dx, int dy, int dz, boolean flag) {
		if (other instanceof LocEntity) {
			LocEntity sub3 = (LocEntity) other;
			if (model != null && sub3.model != null) model.merge(sub3.model, dx, dy, dz, flag);
		} else if (other instanceof StaticLocation) {
			StaticLocation sub4 = (StaticLocation) other;
			if (model != null && sub4.model != null) model.merge(sub4.model, dx, dy, dz, flag);
		}
	}

	@Override
	void removeLinkedEntity(GraphicsContext graphics, SceneEntity other, int dx, int dy, int dz, boolean flag) {
		if (other instanceof LocEntity) {
			LocEntity sub3 = (LocEntity) other;
			// Performs the same merge as addLinkedEntity; other entity types are ignored.
			if (model != null && sub3.model != null) model.merge(sub3.model, dx, dy, dz, flag);
		} else if (other instanceof StaticLocation) {
			StaticLocation sub4 = (StaticLocation) other;
			if (model != null && sub4.model != null) model.merge(sub4.model, dx, dy, dz, flag);
		}
	}

	@Override
	boolean canMoveTo(GraphicsContext graphics, int x, int y, int unused) {
		// Same hit test as isLocationFree.
		Model model = resolveModel(graphics, 131072, -84293548);
		if (model != null) {
			Matrix42 transform = getMatrix();
			return model.hitTest(x, y, transform, false, 0);
		}
		return false;
	}

	@Override
	public void releaseModelIfIdle(byte mode) {
		if (model != null) {
			// Clears the model cache only when mode is 0; any other mode, or a missing model,
			// leaves it untouched.
			if (mode != 0) {
				return;
			}
			model.clearCache();
		}
	}

	static byte computeLayerD(int classId, int flags) {
		return (byte) (classId != -1372814303 * OpcodeKind.layeredKind.id ? 0 : (flags & 0x1) == 0 ? 1 : 2);
	}

	@Override
	public int getOrientationB(int unused) {
		return orientation;
	}

	@Override
	public int getSize(byte unused) {
		return model != null ? model.YA() : 0;
	}

	ObjectPair requestModelCore(GraphicsContext graphics, int mask, boolean flag, int unused) {
		// Lookup uses the scaled locId; requestModel, requestModelAlt and requestModelB repeat
		// these steps and differ only in the final byte argument.
		ObjectDefinition4 definition = definitionLoader.getDefinition(locId * -2068141627, 144184297);
		TerrainGrid grid;
		TerrainGrid gridNext;
		if (mirrored) {
			grid = scene.altTerrainGrids[plane];
			gridNext = scene.tileHeightGrid[0];
		} else {
			grid = scene.tileHeightGrid[plane];
			if (plane < 3) gridNext = scene.tileHeightGrid[plane + 1];
			else gridNext = null;
		}
		Vector3 pos = getTransform().position;
		return definition.buildCachedModelFlagged(graphics, mask, (type != -1372814303 * OpcodeKind.remappedKind.id ? type : -1372814303 * OpcodeKind.fallbackKind.id), (-1372814303 * OpcodeKind.remappedKind.id == type ? 4 + orientation : orientation), grid, gridNext, (int) pos.x, (int) pos.y, (int) pos.z, flag, null, (byte) 35);
	}

	ObjectPair requestModelB(GraphicsContext graphics, int mask, boolean flag) {
		ObjectDefinition4 definition = definitionLoader.getDefinition(locId * -2068141627, 502700207);
		TerrainGrid grid;
		TerrainGrid gridNext;
		if (mirrored) {
			grid = scene.altTerrainGrids[plane];
			gridNext = scene.tileHeightGrid[0];
		} else {
			grid = scene.tileHeightGrid[plane];
			if (plane < 3) gridNext = scene.tileHeightGrid[plane + 1];
			else gridNext = null;
		}
		Vector3 pos = getTransform().position;
		return definition.buildCachedModelFlagged(graphics, mask, (type != -1372814303 * OpcodeKind.remappedKind.id ? type : -1372814303 * OpcodeKind.fallbackKind.id), (-1372814303 * OpcodeKind.remappedKind.id == type ? 4 + orientation : orientation), grid, gridNext, (int) pos.x, (int) pos.y, (int) pos.z, flag, null, (byte) 30);
	}

	@Override
	void resetState() {
		frozen = false;
		if (model != null) model.KA(model.m() & ~65536);
	}

	// Pops an item id and a count, pushes the item's value for that count
	static final void executeItemOp(ScriptState state, int arg) {
		// The pointer drops by twice the step it later rises by, so two adjacent values are read
		// and the result lands in the slot just below the new pointer.
		state.stackPointer -= 196624946;
		int itemId = state.intStack[-937710807 * state.stackPointer];
		// The count is reduced by one before the lookup, so a count of 5 looks up entry 4.
		int count = state.intStack[-937710807 * state.stackPointer + 1] - 1;
		ItemDefinition itemDef = EventType.itemLoader.getItem(itemId, -1957162130);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = itemDef.lookupValue(count, (byte) 87);
	}

	public int getType(int dummy) {
		// Unlike getType(byte), this overload returns the scaled location id rather than type.
		return locId * -2068141627;
	}

	public int getRotation(int dummy) {
		return orientation;
	}

	public int getKind(byte dummy) {
		return type;
	}

}
