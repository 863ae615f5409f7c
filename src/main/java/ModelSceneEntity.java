/**
 * Places a model-backed object in the scene through an EntityRenderer that the constructor builds
 * from an object definition. createMoveRequest and getMoveRequest build the model, place it within
 * the entity's min and max bounds, and render it with the entity's matrix into pathNodes[0]. They
 * then attach any spawn-pool scripts to the scene and refresh the shared animating flag and the
 * region that getModel and getModelAt return. The other per-frame hooks rebuild and place the
 * model without rendering it, the hit tests use a model built with their own arguments, and most
 * size and key getters forward scaled renderer fields. Heading, attach, link, pause, stop and
 * reset calls throw IllegalStateException.
 */
public class ModelSceneEntity extends AreaSceneEntity implements MapEntity {

	/**
	 * Stays null until the first request that obtains a model, so getModel and getModelAt return
	 * null before then.
	 */
	CircularRegion region;
	public EntityRenderer renderer;
	/**
	 * Fixed at construction and passed to PrefetchBuffer.obtain on each request.
	 */
	boolean interactive;
	/**
	 * Starts true and is overwritten only by requests that succeed in building a model.
	 */
	boolean animating = true;

	public ModelSceneEntity(Scene scene, GraphicsContext context, DefinitionLoader5 source, ObjectDefinition4 def, int baseX, int baseY, int sizeX, int sizeY, int sizeZ, boolean withholdAnimations, int rotX, int rotY, int rotZ, int modelId, int offX, int offY, int id) {
		// The flags byte comes from computeFlags(offX, offY), so offX is compared against the
		// default kind and the low bit of offY picks the value. With the default kind, offY 4
		// gives 1 and offY 3 gives 2; any other offX gives 0. The boolean argument is derived from
		// the definition's supportItems field.
		super(scene, baseX, baseY, sizeX, sizeY, sizeZ, rotX, rotY, rotZ, modelId, def.supportItems * 1513300481 == 1, computeFlags(offX, offY));
		// Besides the definition and offsets, the renderer receives this.level, baseY and this
		// entity. Every model operation below goes through it.
		renderer = new EntityRenderer(context, source, def, offX, offY, this.level, baseY, this, withholdAnimations, id);
		// Withheld animations make the entity non-interactive whatever the definition's
		// interaction type is.
		interactive = -22824303 * def.interactionType != 0 && !withholdAnimations;
		this.allocateWaypoints(1, -867096999);
	}

	/**
	 * When the renderer cannot build a model, this returns null and changes no state, so callers
	 * must handle a missing request. getMoveRequest has the same body.
	 */
	@Override
	PooledEntry createMoveRequest(GraphicsContext scene, byte val) {
		Model model = renderer.buildModel(scene, 2048, false, true, (byte) -83);
		if (model == null) {
			return null;
		} else {
			Matrix42 transform = this.getMatrix();
			// The entry is obtained before the model is placed and rendered, and it is returned
			// whether or not scripts are attached.
			PooledEntry request = PrefetchBuffer.obtain(this.interactive, (byte) -11);
			// The model is placed with the same matrix that is then applied into pathNodes[0].
			renderer.placeModel(scene, model, transform, minX, maxX, minY, maxY, true, (byte) 61);
			model.render(transform, pathNodes[0], 0);
			// Spawn-pool scripts are attached to the scene on every successful request, not only
			// the first.
			if (renderer.spawnPool != null) {
				ComponentScripts animator = renderer.spawnPool.getOutputB();
				scene.attachScripts(animator);
			}

			// This is recomputed on every request that finds a model. hasPendingMove,
			// isInteracting, isAnimating, hasTarget and isAirborne all return it.
			animating = model.i() || renderer.spawnPool != null;
			Position pos = this.getPosition();
			// The region info is built once and then only moved along with the model.
			if (region == null) {
				region = SceneEntity.createModelInstance((int) pos.position.x, (int) pos.position.y, (int) pos.position.z, model);
			} else {
				SceneEntity.drawModelAt(region, (int) pos.position.x, (int) pos.position.y, (int) pos.position.z, model);
			}

			return request;
		}
	}

	/**
	 * This method, advance, clearTarget, cancelMove and interact all rebuild the model with the
	 * 262144 argument and place it within the bounds without rendering it. When no model is built
	 * they do nothing, and val is not read here.
	 */
	@Override
	void setAnimation(GraphicsContext scene, int val) {
		Model model = renderer.buildModel(scene, 262144, true, true, (byte) 34);
		if (model != null) {
			renderer.placeModel(scene, model, this.getMatrix(), minX, maxX, minY, maxY, false, (byte) 43);
		}
	}

	/**
	 * The short argument is not read. writeExtra, loadKeyframes and applyKeyframes pass the same
	 * buffer to setKeyframes and differ only in the int they pass.
	 */
	public void writeState(KeyframeTable buffer, short val) {
		renderer.setKeyframes(buffer, -761847293);
	}

	/**
	 * Hit-tests x and y against the model built with the 131072 argument, under the entity's
	 * matrix. A missing model gives false, and flags is not read. isLocationFree performs the same
	 * test.
	 */
	@Override
	boolean canMoveTo(GraphicsContext scene, int x, int y, int flags) {
		Model model = renderer.buildModel(scene, 131072, false, false, (byte) -51);
		return model == null ? false : model.hitTest(x, y, this.getMatrix(), false, 0);
	}

	@Override
	final void attachEntity(GraphicsContext scene, SceneEntity entity, int colX, int colY, int colZ, boolean isPlayer, int flags) {
		throw new IllegalStateException();
	}

	/**
	 * getDepth and getBoundsDepth return the same scaled modelVariant, and val is not read.
	 */
	@Override
	public int getSpanDepth(int val) {
		return 615620455 * renderer.modelVariant;
	}

	public void writeExtra(KeyframeTable buffer) {
		renderer.setKeyframes(buffer, 1049341705);
	}

	@Override
	boolean hasPendingMove() {
		return this.animating;
	}

	/**
	 * getShape, getObjectHeight, getBoundsHeight and getTileHeight return this same scaled
	 * modelType.
	 */
	@Override
	public int getSpanHeight(byte val) {
		return 452908099 * renderer.modelType;
	}

	/**
	 * isIdle, isDead and canStep are all fixed to false.
	 */
	@Override
	boolean isIdle() {
		return false;
	}

	/**
	 * The reset, release, detach and destroy notifications do nothing here, so their bodies are
	 * empty.
	 */
	@Override
	public void onReset(byte val) {
	}

	@Override
	public boolean isReady(int val) {
		// isReady, isLoaded and isComplete all report whether the renderer is loaded.
		return renderer.isAnimatable(-575180280);
	}

	/**
	 * applyLocation and this method both call loadModelForFrame with the scene and differ only in
	 * the int they pass.
	 */
	@Override
	public void applyLocationAlt(GraphicsContext scene, int val) {
		renderer.loadModelForFrame(scene, 1513350388);
	}

	@Override
	boolean isDead() {
		return false;
	}

	/**
	 * getBoundsWidth, getTileWidth, getWidth(int) and getLocKey all return this same scaled
	 * definitionId.
	 */
	@Override
	public int getSpanWidth() {
		return 1695748883 * renderer.definitionId;
	}

	@Override
	public int getBoundsWidth() {
		return 1695748883 * renderer.definitionId;
	}

	@Override
	public int getTileWidth() {
		return 1695748883 * renderer.definitionId;
	}

	@Override
	public void onRelease() {
	}

	@Override
	boolean canStep(byte val) {
		return false;
	}

	@Override
	public int getObjectHeight() {
		return renderer.modelType * 452908099;
	}

	@Override
	public int getBoundsHeight() {
		return renderer.modelType * 452908099;
	}

	@Override
	public int getTileHeight() {
		return renderer.modelType * 452908099;
	}

	/**
	 * getFlippedSize and getInverseSize forward to the same negatedHeight call.
	 */
	@Override
	public int getReverseSize() {
		return renderer.negatedHeight(-44735322);
	}

	@Override
	public int getDepth() {
		return 615620455 * renderer.modelVariant;
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void onDestroy() {
	}

	// Only the default kind gets a flag; the low bit of mode chooses between 1 and 2.
	static byte computeFlags(int type, int mode) {
		return (byte) (type != OpcodeKind.defaultKind.id * -1372814303 ? 0 : (mode & 1) == 0 ? 1 : 2);
	}

	@Override
	public boolean isLoaded() {
		return renderer.isAnimatable(-575180280);
	}

	@Override
	public boolean isComplete() {
		return renderer.isAnimatable(-575180280);
	}

	@Override
	public void applyLocation(GraphicsContext scene) {
		this.renderer.loadModelForFrame(scene, 1408118270);
	}

	@Override
	public int getBoundsDepth() {
		return 615620455 * renderer.modelVariant;
	}

	/**
	 * These final overrides return fixed false answers, and subclasses cannot change them.
	 */
	@Override
	final boolean isPathBlocked() {
		return false;
	}

	@Override
	boolean isInteracting() {
		return this.animating;
	}

	@Override
	boolean isAnimating() {
		return this.animating;
	}

	@Override
	boolean hasTarget() {
		return this.animating;
	}

	@Override
	public int getFlippedSize() {
		return renderer.negatedHeight(-876206678);
	}

	@Override
	final void pause() {
		throw new IllegalStateException();
	}

	/**
	 * Releases the renderer's cached node for the given scene; refreshState does the same.
	 */
	@Override
	public void refreshStateB(GraphicsContext scene) {
		renderer.releaseCachedNode(scene, 491504110);
	}

	/**
	 * getWidth, getHeight and getSize(byte) all report renderer.getHeight, so the width always
	 * equals the height.
	 */
	@Override
	public int getWidth() {
		return renderer.getHeight(-185685268);
	}

	@Override
	public int getHeight() {
		return renderer.getHeight(-2053545314);
	}

	/**
	 * Returns the region from the latest successful request, or null before the first one.
	 */
	@Override
	public CircularRegion getModelAt(GraphicsContext scene) {
		return region;
	}

	@Override
	public int getShape() {
		return 452908099 * renderer.modelType;
	}

	@Override
	public int getWidth(int val) {
		return 1695748883 * renderer.definitionId;
	}

	@Override
	public int getLocKey() {
		return 1695748883 * renderer.definitionId;
	}

	@Override
	boolean isAirborne(byte val) {
		return this.animating;
	}

	@Override
	public int getSize(byte val) {
		return renderer.getHeight(-1325541756);
	}

	@Override
	public CircularRegion getModel(GraphicsContext scene, int val) {
		return region;
	}

	@Override
	boolean isLocationFree(GraphicsContext scene, int x, int y) {
		Model model = renderer.buildModel(scene, 131072, false, false, (byte) 15);
		return model == null ? false : model.hitTest(x, y, this.getMatrix(), false, 0);
	}

	/**
	 * Repeats createMoveRequest's body. A change to one must be made to the other as well, or
	 * animating and region will be updated differently depending on which request runs.
	 */
	@Override
	PooledEntry getMoveRequest(GraphicsContext scene) {
		Model model = renderer.buildModel(scene, 2048, false, true, (byte) -14);
		if (model == null) {
			return null;
		} else {
			Matrix42 transform = this.getMatrix();
			PooledEntry request = PrefetchBuffer.obtain(this.interactive, (byte) -34);
			renderer.placeModel(scene, model, transform, minX, maxX, minY, maxY, true, (byte) 26);
			model.render(transform, pathNodes[0], 0);
			if (renderer.spawnPool != null) {
				ComponentScripts animator = renderer.spawnPool.getOutputB();
				scene.attachScripts(animator);
			}

			animating = model.i() || renderer.spawnPool != null;
			Position pos = this.getPosition();
			if (region == null) {
				region = SceneEntity.createModelInstance((int) pos.position.x, (int) pos.position.y, (int) pos.position.z, model);
			} else {
				SceneEntity.drawModelAt(region, (int) pos.position.x, (int) pos.position.y, (int) pos.position.z, model);
			}

			return request;
		}
	}

	@Override
	void advance(GraphicsContext scene) {
		Model model = renderer.buildModel(scene, 262144, true, true, (byte) 19);
		if (model != null) {
			renderer.placeModel(scene, model, this.getMatrix(), minX, maxX, minY, maxY, false, (byte) 121);
		}

	}

	@Override
	void clearTarget(GraphicsContext scene) {
		Model model = renderer.buildModel(scene, 262144, true, true, (byte) -36);
		if (model != null) {
			renderer.placeModel(scene, model, this.getMatrix(), minX, maxX, minY, maxY, false, (byte) 96);
		}

	}

	@Override
	void cancelMove(GraphicsContext scene) {
		Model model = renderer.buildModel(scene, 262144, true, true, (byte) 117);
		if (model != null) {
			renderer.placeModel(scene, model, this.getMatrix(), minX, maxX, minY, maxY, false, (byte) 57);
		}

	}

	@Override
	void interact(GraphicsContext scene) {
		Model model = renderer.buildModel(scene, 262144, true, true, (byte) 61);
		if (model != null) {
			renderer.placeModel(scene, model, this.getMatrix(), minX, maxX, minY, maxY, false, (byte) 107);
		}

	}

	@Override
	public void refreshState(GraphicsContext scene, int val) {
		// Detaches from the scene exactly as refreshStateB does.
		renderer.releaseCachedNode(scene, 781581978);
	}

	public void loadKeyframes(KeyframeTable buffer) {
		renderer.setKeyframes(buffer, -337139117);
	}

	public void applyKeyframes(KeyframeTable buffer) {
		renderer.setKeyframes(buffer, 1437692860);
	}

	@Override
	public int getInverseSize(int val) {
		return renderer.negatedHeight(-674792393);
	}

	/**
	 * The final overrides below return false for queries and throw IllegalStateException for state
	 * changes, and subclasses cannot change either behaviour.
	 */
	@Override
	final boolean isPassable() {
		return false;
	}

	@Override
	final void addLinkedEntity(GraphicsContext scene, SceneEntity entity, int colX, int colY, int colZ, boolean isPlayer) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isFrozen() {
		return false;
	}

	@Override
	final void resetState() {
		throw new IllegalStateException();
	}

	@Override
	final void stop() {
		throw new IllegalStateException();
	}

	@Override
	final void setHeading(int heading) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isBusy(byte accessFlag) {
		return false;
	}

	@Override
	final void removeLinkedEntity(GraphicsContext scene, SceneEntity entity, int colX, int colY, int colZ, boolean isPlayer) {
		throw new IllegalStateException();
	}
}
