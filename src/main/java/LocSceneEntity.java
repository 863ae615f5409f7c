/**
 * A scenery object placed on one tile that owns a model built from its definition, the terrain
 * height grids and its position, plus an optional extra ModelNode. The constructor builds the
 * model once through loadModel, replacing it with a copy and tinting it when frozen or tinted by
 * appearance, and keeps the returned ModelNode in pendingSprite. Render and hit-test paths go
 * through resolveModel, which reuses the stored model when compareFlags reports a match and
 * otherwise builds a fresh one without storing it. The draw methods pass a ModelNode to the
 * scene's storeNode or releaseNode, and stop, pause, resetState and setHeading clear frozen
 * together with bit 0x10000 on the model.
 */
public class LocSceneEntity extends SingleTileEntity implements MapEntity {
    /**
     * Holds the node returned with the model at construction; the first draw call takes it and
     * nulls it, so later draws rebuild a node through loadModel when hasSprite is set.
     */
    ModelNode pendingSprite;
    /**
     * Null when loadModel returned null at construction; every reader checks it and falls back to
     * 0, false or true instead of failing.
     */
    Model model;
    byte shapeType;
    /**
     * Built lazily by getModel or getModelAt from the position at the first call and a flag-0
     * model, then returned unchanged, so later moves do not refresh it.
     */
    CircularRegion region;
    /**
     * True only when graphics supports effects, the definition has effects, the entity is not
     * flipped and the effects preference is nonzero.
     */
    boolean hasSprite;
    /**
     * Passed to PrefetchBuffer.obtain by both move-request methods; set when the definition's
     * scaled interactionType is nonzero and the entity is not flipped.
     */
    boolean buffered;
    /**
     * Selects altTerrainGrids for this level with grid 0 above it, instead of this level's grid
     * and the one above, whenever a model is built.
     */
    boolean flipped;
    DefinitionLoader5 definitionLoader;
    /**
     * Adds flag 0x10000 to the constructor's model build; cleared again by stop, pause, resetState
     * and setHeading.
     */
    boolean frozen;
    /**
     * Stored as 1590986421 times the definition's plane field; every reader multiplies by
     * 295006281 before use, and that product is also the key given to getDefinition.
     */
    int locId;
    public static short[] shortCache;
    public static CacheIndex cacheIndex;

    @Override
    public int getSize(byte unused) {
        // Returns 0 rather than failing when construction produced no model; getHeight and
        // getWidth return the same value.
        return this.model != null ? this.model.YA() : 0;
    }

    @Override
    void cancelMove(GraphicsContext graphics) {
        // No-op
    }

    @Override
    boolean isAirborne(byte unused) {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    public void resetModel() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    void removeLinkedEntity(GraphicsContext graphics, SceneEntity other, int x, int y, int z, boolean flag) {
        if (other instanceof LocSceneEntity) {
            LocSceneEntity otherEntity = (LocSceneEntity) other;
            if (this.model != null && otherEntity.model != null) {
                // Merging happens only when the other entity is also a LocSceneEntity and both
                // models exist; any other pairing is ignored without error.
                this.model.merge(otherEntity.model, x, y, z, flag);
            }
        }
    }

    /**
     * Fetches the definition by the decoded id, chooses the lower and upper terrain grids, then
     * asks the definition to build the model and node for this shape at the truncated position.
     */
    ObjectPair loadModel(GraphicsContext graphics, int flags, boolean withSprite, int unused) {
        ObjectDefinition4 def = this.definitionLoader.getDefinition(this.locId * 295006281, 306921345);
        TerrainGrid lowerGrid;
        TerrainGrid upperGrid;
        // Flipped entities read the alternate grid of their own level and always use base grid 0
        // as the upper grid.
        if (this.flipped) {
            lowerGrid = this.scene.altTerrainGrids[this.level];
            upperGrid = this.scene.tileHeightGrid[0];
        } else {
            lowerGrid = this.scene.tileHeightGrid[this.level];
            // Levels 0 to 2 use the next level's grid as the upper grid, so level 2 reads
            // tileHeightGrid[3]; level 3 passes null, which keeps the index at 3 or below.
            if (this.level < 3) {
                upperGrid = this.scene.tileHeightGrid[1 + this.level];
            } else {
                upperGrid = null;
            }
        }
        // Position components are cast to int, so fractional parts are dropped, and 3.9 becomes 3.
        Vector3 pos = this.getState().position;
        return def.buildCachedModelFlagged(
                graphics,
                flags,
                LocType.defaultOpcode.id * -1372814303,
                this.shapeType,
                lowerGrid,
                upperGrid,
                (int)(pos.x),
                (int)(pos.y),
                (int)(pos.z),
                withSprite,
                null,
                (byte) 103
        );
    }

    @Override
    public CircularRegion getModel(GraphicsContext graphics, int unused) {
        Vector3 pos = this.getState().position;
        // Only the first call builds the region; later calls return it even if the position or the
        // stored model has changed.
        if (this.region == null) {
            this.region = SceneEntity.createModelInstance(
                    (int)(pos.x),
                    (int)(pos.y),
                    (int)(pos.z),
                    this.resolveModel(graphics, 0, -543666943));
        }
        return this.region;
    }

    @Override
    PooledEntry createMoveRequest(GraphicsContext graphics, byte unused) {
        // No move request exists without a model, and callers must handle null.
        if (this.model == null) {
            return null;
        }
        Matrix42 matrix = this.getMatrix();
        // The pooled entry is obtained before the model renders with the current matrix and the
        // first path node; the constructor allocates that node slot.
        PooledEntry result = PrefetchBuffer.obtain(this.buffered, (byte) -112);
        this.model.render(matrix, this.pathNodes[0], 0);
        return result;
    }

    @Override
    boolean isInteracting() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    boolean canMoveTo(GraphicsContext graphics, int x, int y, int unused) {
        // Requests flags 131072; when compareFlags finds a mismatch, a temporary model is built
        // just for this test and then discarded.
        Model candidate = this.resolveModel(graphics, 131072, -543666943);
        if (candidate != null) {
            Matrix42 matrix = this.getMatrix();
            // Returns the model's hit-test result at (x, y) under the current matrix; with no
            // model available the answer is false.
            return candidate.hitTest(x, y, matrix, false, 0);
        }
        return false;
    }

    @Override
    boolean isBusy(byte unused) {
        return this.frozen;
    }

    @Override
    public void restartModel() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    public void drawEffect(GraphicsContext graphics, int unused) {
        ModelNode sprite = null;
        // Reuses the node kept from construction if one is waiting; only when none is waiting and
        // hasSprite is set is a new node built with flags 262144.
        if (this.pendingSprite == null && this.hasSprite) {
            ObjectPair pair = this.loadModel(graphics, 262144, true, 1918991271);
            sprite = (ModelNode) (pair != null ? pair.second : null);
        } else {
            sprite = this.pendingSprite;
            // Nulling the field hands the constructor's node out exactly once.
            this.pendingSprite = null;
        }
        Vector3 pos = this.getState().position;
        if (sprite != null) {
            // Places the node in the scene at this level, using the truncated x and z; drawOverlay
            // does the same, while drawEffectAt and drawOverlayAlt call releaseNode instead.
            this.scene.storeNode(sprite, this.level, (int)(pos.x), (int)(pos.z), null, -874223816);
        }
    }

    @Override
    public int getHeight() {
        return this.model != null ? this.model.YA() : 0;
    }

    @Override
    public void drawEffectAt(GraphicsContext graphics) {
        ModelNode sprite = null;
        if (this.pendingSprite == null && this.hasSprite) {
            ObjectPair pair = this.loadModel(graphics, 262144, true, 1919478742);
            sprite = (ModelNode) (pair != null ? pair.second : null);
        } else {
            sprite = this.pendingSprite;
            this.pendingSprite = null;
        }
        Vector3 pos = this.getState().position;
        if (sprite != null) {
            this.scene.releaseNode(sprite, this.level, (int)(pos.x), (int)(pos.z), null, 2027147348);
        }
    }

    @Override
    public int getShapeType(int unused) {
        return this.shapeType;
    }

    @Override
    public void stopModel(byte guard) {
        if (this.model != null) {
            // Any nonzero guard returns without resetting; only a guard of 0 resets an existing
            // model.
            if (guard != 0) {
                return;
            }
            this.model.reset();
        }
    }

    @Override
    public int getLocId(int unused) {
        // Returns the same decoded id as getLocKey, getLocHash, getLocIndex, getLocSlot and
        // getType.
        return this.locId * 295006281;
    }

    @Override
    public boolean isAnimated() {
        return this.hasSprite;
    }

    @Override
    public void drawOverlayAlt(GraphicsContext graphics, int unused) {
        ModelNode sprite = null;
        if (this.pendingSprite == null && this.hasSprite) {
            ObjectPair pair = this.loadModel(graphics, 262144, true, 1979034267);
            sprite = (ModelNode) (pair != null ? pair.second : null);
        } else {
            sprite = this.pendingSprite;
            this.pendingSprite = null;
        }
        Vector3 pos = this.getState().position;
        if (sprite != null) {
            this.scene.releaseNode(sprite, this.level, (int)(pos.x), (int)(pos.z), null, 2027147348);
        }
    }

    @Override
    public int getLocKey() {
        return this.locId * 295006281;
    }

    @Override
    public int getLocHash() {
        return this.locId * 295006281;
    }

    @Override
    public int getLocIndex() {
        return this.locId * 295006281;
    }

    @Override
    public int getLocSlot() {
        return this.locId * 295006281;
    }

    @Override
    public int getPlaneLevel() {
        // Returns the same shared value passed to buildCachedModelFlagged, whatever this entity
        // is; getPlaneAlt, getPlaneIndex, getPlaneSize and getPlaneValue all do likewise.
        return LocType.defaultOpcode.id * -1372814303;
    }

    @Override
    boolean hasPendingMove() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    public int getPlaneAlt() {
        return LocType.defaultOpcode.id * -1372814303;
    }

    @Override
    public int getPlaneIndex() {
        return LocType.defaultOpcode.id * -1372814303;
    }

    @Override
    public int getShapeKind() {
        return this.shapeType;
    }

    @Override
    public int getShapeId() {
        return this.shapeType;
    }

    Model resolveModel(GraphicsContext graphics, int flags, int unused) {
        // A stored model is reused only when compareFlags returns 0 for its current flags and the
        // requested ones; otherwise a new model is built without a node and is not kept, so
        // repeated mismatching calls rebuild each time and skip the constructor's copy and tint.
        if (this.model != null && graphics.compareFlags(this.model.m(), flags) == 0) {
            return this.model;
        } else {
            ObjectPair pair = this.loadModel(graphics, flags, false, 2050057036);
            return pair != null ? (Model) pair.first : null;
        }
    }

    @Override
    void setHeading(int unused) {
        this.frozen = false;
        if (this.model != null) {
            // Clears bit 0x10000 in the value m() reports, matching the bit the constructor adds
            // for frozen entities; for example, 0x10800 becomes 0x800.
            this.model.KA(this.model.m() & ~0x10000);
        }
    }

    @Override
    void pause() {
        this.frozen = false;
        if (this.model != null) {
            this.model.KA(this.model.m() & ~0x10000);
        }
    }

    @Override
    public boolean isAnimating2() {
        return this.hasSprite;
    }

    @Override
    boolean isLocationFree(GraphicsContext graphics, int x, int y) {
        Model candidate = this.resolveModel(graphics, 131072, -543666943);
        if (candidate != null) {
            Matrix42 matrix = this.getMatrix();
            return candidate.hitTest(x, y, matrix, false, 0);
        }
        return false;
    }

    @Override
    public void drawOverlay(GraphicsContext graphics) {
        ModelNode sprite = null;
        if (this.pendingSprite == null && this.hasSprite) {
            ObjectPair pair = this.loadModel(graphics, 262144, true, 2131037806);
            sprite = (ModelNode) (pair != null ? pair.second : null);
        } else {
            sprite = this.pendingSprite;
            this.pendingSprite = null;
        }
        Vector3 pos = this.getState().position;
        if (sprite != null) {
            this.scene.storeNode(sprite, this.level, (int)(pos.x), (int)(pos.z), null, -1758881637);
        }
    }

    @Override
    void resetState() {
        this.frozen = false;
        if (this.model != null) {
            this.model.KA(this.model.m() & ~0x10000);
        }
    }

    @Override
    boolean isIdle() {
        // An entity without a model counts as true here, as in canStep and isDead.
        return this.model != null ? !this.model.u() : true;
    }

    @Override
    boolean canStep(byte unused) {
        return this.model != null ? !this.model.u() : true;
    }

    @Override
    boolean hasTarget() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    void setAnimation(GraphicsContext graphics, int unused) {
        // No-op
    }

    @Override
    boolean isAnimating() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    public int getPlaneSize(byte unused) {
        return LocType.defaultOpcode.id * -1372814303;
    }

    @Override
    void attachEntity(GraphicsContext graphics, SceneEntity other, int x, int y, int z, boolean flag, int w) {
        if (other instanceof LocSceneEntity) {
            LocSceneEntity otherEntity = (LocSceneEntity) other;
            if (this.model != null && otherEntity.model != null) {
                this.model.merge(otherEntity.model, x, y, z, flag);
            }
        }
    }

    @Override
    public int getWidth() {
        return this.model != null ? this.model.YA() : 0;
    }

    @Override
    public CircularRegion getModelAt(GraphicsContext graphics) {
        Vector3 pos = this.getState().position;
        if (this.region == null) {
            this.region = SceneEntity.createModelInstance(
                    (int)(pos.x),
                    (int)(pos.y),
                    (int)(pos.z),
                    this.resolveModel(graphics, 0, -543666943));
        }
        return this.region;
    }

    @Override
    PooledEntry getMoveRequest(GraphicsContext graphics) {
        if (this.model == null) {
            return null;
        }
        Matrix42 matrix = this.getMatrix();
        PooledEntry result = PrefetchBuffer.obtain(this.buffered, (byte) -66);
        this.model.render(matrix, this.pathNodes[0], 0);
        return result;
    }

    @Override
    void clearTarget(GraphicsContext graphics) {
        // No-op
    }

    public LocSceneEntity(
            Scene scene, GraphicsContext graphics, DefinitionLoader5 loader, ObjectDefinition4 def,
            int x, int y, int tileX, int tileY, int rotation, boolean flipped,
            int shapeType, boolean frozen
    ) {
        // The last argument is the definition's tintSpeed scaled by a constant before it reaches
        // the superclass.
        super(scene, tileX, tileY, rotation, x, y, 1507401699 * def.tintSpeed);
        this.definitionLoader = loader;
        this.locId = 1590986421 * def.plane;
        this.flipped = flipped;
        this.shapeType = (byte) shapeType;
        // The scaled interactionType must be nonzero and the entity unflipped for the prefetch
        // buffer to be requested.
        this.buffered = -22824303 * def.interactionType != 0 && !flipped;
        this.frozen = frozen;
        this.hasSprite = graphics.supportsEffects() && def.hasEffects && !this.flipped
                && Settings.preferences.effectsPreference.getValue(86859452) != 0;

        // Base flag 2048, plus 0x10000 when frozen and 0x80000 when tinted by appearance, so a
        // frozen, tinted entity builds with 0x90800.
        int flags = 2048;
        if (this.frozen) {
            flags |= 0x10000;
        }
        if (def.tintedByAppearance) {
            flags |= 0x80000;
        }

        // A node is requested only when hasSprite is set; both halves of the pair are kept so the
        // first draw can reuse the node.
        ObjectPair pair = this.loadModel(graphics, flags, this.hasSprite, 2082425403);
        if (pair != null) {
            this.model = (Model) pair.first;
            this.pendingSprite = (ModelNode) pair.second;
            // Frozen or tinted entities swap the built model for the result of copy with the same
            // flags before any tint is applied.
            if (this.frozen || def.tintedByAppearance) {
                this.model = this.model.copy((byte) 0, flags, false);
                if (def.tintedByAppearance) {
                    // Tint values come from the active region's appearance at construction time;
                    // models rebuilt later through resolveModel never receive this tint.
                    Appearance appearance = client.activeRegion.getBoundsAt(-970201589);
                    this.model.PA(
                            12420927 * appearance.height,
                            appearance.build * -241559691,
                            appearance.width * 1796417917,
                            420917011 * appearance.hairStyle
                    );
                }
            }
        }

        // createMoveRequest reads waypoints[0], so at least one waypoint slot must exist before
        // any render call.
        this.allocateWaypoints(1, -867096999);
    }

    @Override
    void interact(GraphicsContext graphics) {
        // No-op
    }

    @Override
    void advance(GraphicsContext graphics) {
        // No-op
    }

    @Override
    public int getPlaneValue() {
        return LocType.defaultOpcode.id * -1372814303;
    }

    @Override
    boolean isFrozen() {
        return this.frozen;
    }

    @Override
    boolean isPathBlocked() {
        return this.frozen;
    }

    @Override
    boolean isPassable() {
        return this.frozen;
    }

    @Override
    void stop() {
        this.frozen = false;
        if (this.model != null) {
            this.model.KA(this.model.m() & ~0x10000);
        }
    }

    @Override
    boolean isDead() {
        return this.model != null ? !this.model.u() : true;
    }

    @Override
    public boolean isAnimatedAlt(int unused) {
        return this.hasSprite;
    }

    @Override
    void addLinkedEntity(GraphicsContext graphics, SceneEntity other, int x, int y, int z, boolean flag) {
        if (other instanceof LocSceneEntity) {
            LocSceneEntity otherEntity = (LocSceneEntity) other;
            if (this.model != null && otherEntity.model != null) {
                this.model.merge(otherEntity.model, x, y, z, flag);
            }
        }
    }

    @Override
    public void clearModel() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    /**
     * Works exactly like resolveModel: reuses the stored model on a flag match, and otherwise
     * builds a new one without storing it.
     */
    Model resolveCachedModel(GraphicsContext graphics, int flags) {
        if (this.model != null && graphics.compareFlags(this.model.m(), flags) == 0) {
            return this.model;
        } else {
            ObjectPair pair = this.loadModel(graphics, flags, false, 1905146454);
            return pair != null ? (Model) pair.first : null;
        }
    }

    /**
     * Same reuse-or-rebuild rule as resolveModel; the rebuilt model is not stored.
     */
    Model resolveSceneModel(GraphicsContext graphics, int flags) {
        if (this.model != null && graphics.compareFlags(this.model.m(), flags) == 0) {
            return this.model;
        } else {
            ObjectPair pair = this.loadModel(graphics, flags, false, 1949601562);
            return pair != null ? (Model) pair.first : null;
        }
    }

    /**
     * Same reuse-or-rebuild rule as resolveModel, and a null pair yields null.
     */
    Model resolveLocModel(GraphicsContext graphics, int flags) {
        if (this.model != null && graphics.compareFlags(this.model.m(), flags) == 0) {
            return this.model;
        } else {
            ObjectPair pair = this.loadModel(graphics, flags, false, 2054461412);
            return pair != null ? (Model) pair.first : null;
        }
    }

    /**
     * Same reuse-or-rebuild rule as resolveModel.
     */
    Model resolveAnimModel(GraphicsContext graphics, int flags) {
        if (this.model != null && graphics.compareFlags(this.model.m(), flags) == 0) {
            return this.model;
        } else {
            ObjectPair pair = this.loadModel(graphics, flags, false, 2104880702);
            return pair != null ? (Model) pair.first : null;
        }
    }

    /**
     * Same grid choice and build as loadModel; only the final byte given to
     * buildCachedModelFlagged differs.
     */
    ObjectPair loadModelVariant(GraphicsContext graphics, int flags, boolean withSprite) {
        ObjectDefinition4 def = this.definitionLoader.getDefinition(this.locId * 295006281, 712365952);
        TerrainGrid lowerGrid;
        TerrainGrid upperGrid;
        if (this.flipped) {
            lowerGrid = this.scene.altTerrainGrids[this.level];
            upperGrid = this.scene.tileHeightGrid[0];
        } else {
            lowerGrid = this.scene.tileHeightGrid[this.level];
            if (this.level < 3) {
                upperGrid = this.scene.tileHeightGrid[1 + this.level];
            } else {
                upperGrid = null;
            }
        }
        Vector3 pos = this.getState().position;
        return def.buildCachedModelFlagged(
                graphics,
                flags,
                LocType.defaultOpcode.id * -1372814303,
                this.shapeType,
                lowerGrid,
                upperGrid,
                (int)(pos.x),
                (int)(pos.y),
                (int)(pos.z),
                withSprite,
                null,
                (byte) 70
        );
    }

    /**
     * Same as loadModel apart from the final byte argument, so it has the same level 3 null upper
     * grid rule.
     */
    ObjectPair loadModelRaw(GraphicsContext graphics, int flags, boolean withSprite) {
        ObjectDefinition4 def = this.definitionLoader.getDefinition(this.locId * 295006281, 1512681041);
        TerrainGrid lowerGrid;
        TerrainGrid upperGrid;
        if (this.flipped) {
            lowerGrid = this.scene.altTerrainGrids[this.level];
            upperGrid = this.scene.tileHeightGrid[0];
        } else {
            lowerGrid = this.scene.tileHeightGrid[this.level];
            if (this.level < 3) {
                upperGrid = this.scene.tileHeightGrid[1 + this.level];
            } else {
                upperGrid = null;
            }
        }
        Vector3 pos = this.getState().position;
        return def.buildCachedModelFlagged(
                graphics,
                flags,
                LocType.defaultOpcode.id * -1372814303,
                this.shapeType,
                lowerGrid,
                upperGrid,
                (int)(pos.x),
                (int)(pos.y),
                (int)(pos.z),
                withSprite,
                null,
                (byte) 96
        );
    }

    /**
     * Returns the decoded id, the same value getLocId gives.
     */
    public int getType(int dummy) {
        return this.locId * 295006281;
    }

    /**
     * These locs keep no rotation of their own: the model is built already turned, so they report 0.
     */
    public int getRotation(int dummy) {
        return 0;
    }

    /**
     * Returns the shape type given to the constructor, truncated there to a byte.
     */
    public int getKind(byte dummy) {
        return this.shapeType;
    }

    /**
     * The entity's placement (as getPosition).
     */
    Position getState() {
        return this.getPosition();
    }
}
