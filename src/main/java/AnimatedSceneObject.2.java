/**
 * Scene object built from an object definition, optionally driven by an animation sequence, with
 * effects held in a SpawnPool. Linked-entity, heading and state-change operations are not
 * supported here and throw IllegalStateException.
 */
public class AnimatedSceneObject extends SceneObject {
    // integer fields hold values multiplied by encoding constants
    int animationFrame = 0;
    int effectId = 0;
    AnimationState animationState;
    SpawnPool spawnPool;
    boolean animating = true;
    int defId;
    int frameCount = 0;

    @Override
    boolean canMove(Toolkit toolkit, int x, int y, int z) {
        return false;
    }

    @Override
    boolean canStep(byte dummy) {
        return false;
    }

    @Override
    boolean isAirborne(byte dummy) {
        return this.animating;
    }

    /**
     * All applyEffects variants have the same body. A change to one must be mirrored in the
     * others.
     */
    void applyEffectsFirst(Toolkit toolkit, Model model, Matrix matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        // A new pool is taken only when there is none or the current one is stalled, and only if
        // the model has tile locations or scene nodes. A model with neither keeps any existing
        // live pool, which is still refreshed below.
        if ((this.spawnPool == null || this.spawnPool.stalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.frameNumber, true);
        }

        if (this.spawnPool != null) {
            // The pool is refreshed on every call with the current frame number, so it follows the
            // model's latest transform and this object's tile bounds.
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.frameNumber, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    public int getAnimationFrame(int dummy) {
        // The field is stored encoded, and this multiplier reverses the one applied in the
        // constructor.
        return this.animationFrame * -1677702889;
    }

    @Override
    public CircularRegion getMinimapIcon(Toolkit toolkit, int dummy) {
        return null;
    }

    public final void playAnimation(int frames, int dummy) {
        // Does nothing when there is no sequence or it has already ended, so frames are never
        // advanced past the end.
        if (this.animationState != null && !this.animationState.isEnded(1803382239)) {
            this.animationState.advanceFrames(frames, (byte) 0);
        }

    }

    public final boolean isAnimationPlaying(int dummy) {
        // Returns false when there is no animation state.
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public final boolean isAnimationDone(byte dummy) {
        // Returns true when there is no animation state, so objects without a sequence count as
        // done.
        return this.animationState == null || this.animationState.isEnded(1971220610);
    }

    @Override
    public int getSequenceFrameThird() {
        return this.frameCount * 752195605;
    }

    @Override
    final void removeLinkedEntity(Toolkit toolkit, SceneEntity linked, int x, int y, int z, boolean flag) {
        // Linked entities are not supported. The method is final so subclasses cannot enable them.
        throw new IllegalStateException();
    }

    @Override
    void drawEntity(Toolkit toolkit, int dummy) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, -1418420420);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), 574685253);
        }

    }

    void applyEffectsDefault(Toolkit toolkit, Model model, Matrix matrix, int dummy) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.stalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.frameNumber, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.frameNumber, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    /**
     * The pool is marked stalled rather than dropped. The next applyEffects call then takes a
     * fresh one from the pool, provided the model has tile locations or scene nodes.
     */
    public void clearEffects(byte dummy) {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }

    }

    @Override
    final boolean isAttached() {
        return false;
    }

    @Override
    final boolean canAttack(byte dummy) {
        return false;
    }

    @Override
    final void attachEntity(Toolkit toolkit, SceneEntity linked, int x, int y, int z, boolean flag, int dummy) {
        throw new IllegalStateException();
    }

    @Override
    final void setHeading(int value) {
        throw new IllegalStateException();
    }

    @Override
    final boolean isFrozen() {
        return false;
    }

    @Override
    boolean isMoving() {
        return false;
    }

    public final boolean isAnimationAlt() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    @Override
    PooledEntry createRenderResult(Toolkit toolkit, byte dummy) {
        // Flag 2048 is always requested, and 5 is OR-ed in only when an effect is set.
        Model model = this.loadModel(toolkit, 2048 | (864014945 * this.effectId != 0 ? 5 : 0), 2081452209 * this.defId, 1918476445);
        if (model == null) {
            return null;
        } else {
            if (864014945 * this.effectId != 0) {
                // The effect is applied before the effects pass and rendering, so both see the
                // changed model.
                model.f(this.effectId * -23918592);
            }

            Matrix worldMatrix = this.getWorldMatrix();
            this.applyEffectsDefault(toolkit, model, worldMatrix, 126877525);
            // The entry is obtained before rendering and returned whether or not a pool exists.
            PooledEntry entry = EntryPool.obtain(false, (byte) -74);
            model.render(worldMatrix, this.extraSets[0], 0);
            if (this.spawnPool != null) {
                // Pool output is handed to the toolkit only after the model has been rendered.
                ComponentScripts scripts = this.spawnPool.getOutputB();
                toolkit.applyComponentScripts(scripts);
            }

            // The animation flag and frame count are captured from this model before the final
            // call on it. The getters return these cached values until the next render.
            this.animating = model.i();
            // Stored with the encoding multiplier. getSequenceFrame and its variants decode it
            // with the inverse constant.
            this.frameCount = model.YA() * -1828358339;
            model.n();
            return entry;
        }
    }

    @Override
    boolean isReady() {
        return this.animating;
    }

    @Override
    boolean isInterpolating() {
        return false;
    }

    @Override
    public int getSequenceFrameAlt() {
        return this.frameCount * 752195605;
    }

    void applyEffectsSecond(Toolkit toolkit, Model model, Matrix matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.stalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.frameNumber, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.frameNumber, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    @Override
    boolean isAnimationPending() {
        return this.animating;
    }

    @Override
    PooledEntry createRenderResultAlt(Toolkit toolkit) {
        // Same steps as createRenderResult. Keep the two in step.
        Model model = this.loadModel(toolkit, 2048 | (864014945 * this.effectId != 0 ? 5 : 0), 2081452209 * this.defId, 1757759487);
        if (model == null) {
            return null;
        } else {
            if (864014945 * this.effectId != 0) {
                model.f(this.effectId * -23918592);
            }

            Matrix worldMatrix = this.getWorldMatrix();
            this.applyEffectsDefault(toolkit, model, worldMatrix, 1754864448);
            PooledEntry entry = EntryPool.obtain(false, (byte) -60);
            model.render(worldMatrix, this.extraSets[0], 0);
            if (this.spawnPool != null) {
                ComponentScripts scripts = this.spawnPool.getOutputB();
                toolkit.applyComponentScripts(scripts);
            }

            this.animating = model.i();
            this.frameCount = model.YA() * -1828358339;
            model.n();
            return entry;
        }
    }

    @Override
    boolean isAnimationComplete() {
        return this.animating;
    }

    @Override
    void drawEntityOverlay(Toolkit toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, 2038119862);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), 1825496731);
        }

    }

    @Override
    void drawEntityBack(Toolkit toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, -1665166876);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), -927615069);
        }

    }

    @Override
    void drawEntityFront(Toolkit toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, 2050804591);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), 1397244598);
        }

    }

    @Override
    boolean canMoveAlt(Toolkit toolkit, int x, int y) {
        return false;
    }

    @Override
    public int getSequenceFrame(byte dummy) {
        return this.frameCount * 752195605;
    }

    @Override
    final boolean isLocked() {
        return false;
    }

    // uses the running animation only while it has not ended
    Model loadModel(Toolkit toolkit, int flags, int definitionId, int dummy) {
        // gridAbove is null from level 3 upward, so those objects build without the grid above.
        // Position components are truncated to int.
        ObjectDefinition6 definition = StaticSceneObject.definitions.getDefinition(definitionId, 992469779);
        TerrainGrid grid = this.scene.terrainGrids[this.plane];
        TerrainGrid gridAbove = this.level < 3 ? this.scene.terrainGrids[1 + this.level] : null;
        Vector3 position = this.getPosition().vector;
        return this.animationState != null && !this.animationState.isEnded(977799959) ? definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, this.animationState, (byte) 2, (byte) -120) : definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, null, (byte) 2, (byte) 38);
    }

    @Override
    public CircularRegion getIcon(Toolkit toolkit) {
        return null;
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
    final void addLinkedEntity(Toolkit toolkit, SceneEntity linked, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    boolean isAnimating() {
        return this.animating;
    }

    public int getAnimationIndex() {
        return this.animationFrame * -1677702889;
    }

    public final void playSequence(int frames) {
        if (this.animationState != null && !this.animationState.isEnded(1101002459)) {
            this.animationState.advanceFrames(frames, (byte) 0);
        }

    }

    public final boolean isSequenceRunning() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public AnimatedSceneObject(Scene scene, int definitionId, int sequenceFrame, int plane, int level, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, int effect, boolean overrideMode, int frame) {
        super(scene, plane, level, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, false, (byte) 0);
        // These fields are stored encoded, and every read multiplies by the matching inverse
        // constant.
        this.defId = 820500561 * definitionId;
        this.effectId = effect * -561229407;
        this.animationFrame = frame * 1598127783;
        ObjectDefinition6 definition = StaticSceneObject.definitions.getDefinition(2081452209 * this.defId, 1793929002);
        int sequenceId = -1141556775 * definition.sequenceId;
        // A sequence id of -1 means the definition has no animation. animationState then stays
        // null, and every animation query takes its null branch.
        if (-1 != sequenceId) {
            this.animationState = new EntityAnimationState(this, false);
            // Mode is 0 for flipped definitions and 2 otherwise. overrideMode forces 1 regardless
            // of the definition.
            int mode = definition.flipped ? 0 : 2;
            if (overrideMode) {
                mode = 1;
            }

            this.animationState.setSequence(sequenceId, sequenceFrame, mode, false, -1231779475);
        }

        // One waypoint slot is allocated whether or not a sequence exists.
        this.allocateWaypoints(1, -867096999);
    }

    public final boolean isAnimationRunning() {
        // Same rule as isAnimationPlaying: returns false with no animation state.
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public final boolean isAnimationActive() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public final boolean isAnimationFinished() {
        // Same rule as isAnimationDone: returns true with no animation state.
        return this.animationState == null || this.animationState.isEnded(1433259466);
    }

    public final boolean isAnimationEnded() {
        return this.animationState == null || this.animationState.isEnded(849266901);
    }

    public final boolean isAnimationStopped() {
        return this.animationState == null || this.animationState.isEnded(1602790326);
    }

    public final boolean isAnimationPaused() {
        return this.animationState == null || this.animationState.isEnded(1943573304);
    }

    Model loadModelAlt(Toolkit toolkit, int flags, int definitionId) {
        ObjectDefinition6 definition = StaticSceneObject.definitions.getDefinition(definitionId, 1011944119);
        TerrainGrid grid = this.scene.terrainGrids[this.plane];
        TerrainGrid gridAbove = this.level < 3 ? this.scene.terrainGrids[1 + this.level] : null;
        Vector3 position = this.getPosition().vector;
        return this.animationState != null && !this.animationState.isEnded(501724783) ? definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, this.animationState, (byte) 2, (byte) -21) : definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, null, (byte) 2, (byte) 13);
    }

    void applyEffectsThird(Toolkit toolkit, Model model, Matrix matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.stalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.frameNumber, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.frameNumber, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    @Override
    final void resetState() {
        throw new IllegalStateException();
    }

    public void clearEffectsAlt() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }

    }

    void applyEffectsFourth(Toolkit toolkit, Model model, Matrix matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.stalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.frameNumber, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.frameNumber, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    public void resetEffects() {
        // Same as clearEffects: the pool is only marked stalled and is replaced on the next
        // applyEffects call.
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }

    }

    @Override
    void drawEntityAlt(Toolkit toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, 1737728996);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), -997153500);
        }

    }
}
