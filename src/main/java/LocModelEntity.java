/*
 * Wraps one placed scene object together with its built model and optional effect node. The
 * constructor looks up the object's definition and derives the grid choice, interaction and effect
 * flags. It then builds a model and effect pair through buildCachedModel, optionally tinting a
 * copy with the active region's appearance. Most queries either delegate to that stored model or
 * return stored fields; the trail methods hand the effect node to the scene once, or rebuild it
 * when the entity is dynamic. Three unrelated static helpers follow: applying a queued display
 * mode, formatting a day/month/year string, and opening a full-screen Frame.
 */
import java.awt.Frame;

public class LocModelEntity extends LocatedSceneEntity implements MapEntity {
    /** How far the model is drawn from its tile along x and z (a wall decoration's displacement). */
    int translateX;
    int translateZ;
    /**
     * Passed to every model build and returned unchanged by the orientation, rotation, width4 and
     * length getters.
     */
    byte orientation;
    /**
     * Set only in the constructor from the built pair, possibly replaced by a tinted copy; it
     * stays null when the build returns null, and every query then falls back to a default.
     */
    Model model;
    /**
     * Effect node from the constructor's build; the first trail call hands it on and clears it, so
     * it is passed to the scene at most once.
     */
    ModelNode effect;
    /**
     * Created lazily by getModel or getModelAt and then reused; nothing in this class clears it.
     */
    CircularRegion region;
    /**
     * Holds the definition's plane multiplied by a constant; each id getter multiplies it by
     * -736403313, the same factor used for definition lookups.
     */
    int locId;
    byte type;
    DefinitionLoader5 definitionLoader;
    /**
     * When true, builds read the alternate terrain grids, and the constructor forces both
     * usesTarget and dynamic to false.
     */
    boolean useAltGrid;
    /**
     * Forwarded to EntryPool.obtain when a move request is created.
     */
    boolean usesTarget;
    boolean dynamic;

    @Override
    public int getType() {
        return type;
    }

    @Override
    boolean hasTarget() {
        // With no model, these i()-based queries answer false; the u()-based ones further down
        // answer true.
        if (model != null) return model.i();
        return false;
    }

    @Override
    boolean isAirborne(byte dummy) {
        if (model != null) return model.i();
        return false;
    }

    @Override
    public int getSize(byte dummy) {
        // Reports 0 when no model was built.
        if (model != null) return model.YA();
        return 0;
    }

    Model resolveModel(GraphicsContext ctx, int cullFlags, int forceColor) {
        // The stored model is reused only when the context reports no missing flags between its
        // m() value and the requested cullFlags; otherwise a fresh model is built and returned
        // without being stored.
        if (model != null && ctx.missingFlags(model.m(), cullFlags) == 0) return model;
        ObjectPair pair = buildCachedModel(ctx, cullFlags, false, -1425449781);
        return pair != null ? (Model) pair.first : null;
    }

    ObjectPair buildCachedModel(GraphicsContext ctx, int cullFlags, boolean buildEmitterBoth, int dummy) {
        // Fetches the definition by the recovered id, then builds a model for the current type,
        // orientation and tile position.
        ObjectDefinition4 defAbg = definitionLoader.getDefinition(-736403313 * locId, 1514131502);
        TerrainGrid tileA;
        TerrainGrid tileB;
        // The alternate path pairs altTerrainGrids[level] with ground grid 0. The normal path
        // pairs the current grid with the one above it: for example level 2 reads grids 2 and 3,
        // while level 3 reads grid 3 with null, so index 4 is never touched.
        if (useAltGrid) {
            tileA = scene.altTerrainGrids[level];
            tileB = scene.tileHeightGrid[0];
        } else {
            tileA = scene.tileHeightGrid[level];
            if (level < 3) tileB = scene.tileHeightGrid[level + 1];
            else tileB = null;
        }
        Vector3 tilePos = getTransform().position;
        // Position components are truncated to int before the build.
        return defAbg.buildCachedModelFlagged(ctx, cullFlags, type, orientation, tileA, tileB, (int) tilePos.x, (int) tilePos.y, (int) tilePos.z, buildEmitterBoth, null, (byte) 115);
    }

    @Override
    public CircularRegion getModel(GraphicsContext ctx, int dummy) {
        Vector3 tilePos = getTransform().position;
        // The region is built from a model resolved with no extra cull flags, at the truncated
        // position.
        if (region == null) region = SceneEntity.createModelInstance((int) tilePos.x, (int) tilePos.y, (int) tilePos.z, resolveModel(ctx, 0, 16711680));
        return region;
    }

    @Override
    PooledEntry createMoveRequest(GraphicsContext ctx, byte dummy) {
        if (model == null) return null;
        // Copies the entity matrix into the context's scratch matrix, so the displacement never
        // alters the entity's own transform.
        Matrix42 relTf = ctx.getScratchMatrix();
        relTf.set(getTransformMatrix());
        relTf.translate(translateX, 0.0F, translateZ);
        PooledEntry rp = EntryPool.obtain(usesTarget, (byte) -100);
        // Writes bounds into pathNodes[0], which exists because the constructor allocates one
        // waypoint.
        model.computeBounds(relTf, pathNodes[0], 0);
        return rp;
    }

    @Override
    public int getLocId() {
        return locId * -736403313;
    }

    @Override
    boolean canStep(byte dummy) {
        if (model != null) return !model.u();
        return true;
    }

    @Override
    boolean canMoveTo(GraphicsContext ctx, int localX, int localZ, int dummy) {
        // Requests flag 131072, so a fresh model may be built for the test when the stored one
        // lacks it; with no model at all the answer is false.
        Model m = resolveModel(ctx, 131072, 16711680);
        if (m != null) {
            Matrix42 relTf = getTransformMatrix();
            return m.intersects(localX, localZ, relTf, false, 0);
        }
        return false;
    }

    @Override
    PooledEntry getMoveRequest(GraphicsContext ctx) {
        if (model == null) return null;
        Matrix42 relTf = ctx.getScratchMatrix();
        relTf.set(getTransformMatrix());
        relTf.translate(translateX, 0.0F, translateZ);
        PooledEntry rp = EntryPool.obtain(usesTarget, (byte) -48);
        model.computeBounds(relTf, pathNodes[0], 0);
        return rp;
    }

    @Override
    public int getOrientation(int dummy) {
        return orientation;
    }

    @Override
    boolean isIdle() {
        if (model != null) return !model.u();
        return true;
    }

    @Override
    public boolean isDynamic(int dummy) {
        return dynamic;
    }

    @Override
    public void drawTrail(GraphicsContext ctx, int frameCycle) {
        ModelNode effect = null;
        // With no stored effect and a dynamic entity, an effect is rebuilt with flag 262144.
        // Otherwise the stored node is taken and cleared, so after the first call a non-dynamic
        // entity passes nothing.
        if (this.effect == null && dynamic) {
            ObjectPair pair = buildCachedModel(ctx, 262144, true, -994569436);
            effect = (ModelNode) (pair != null ? pair.second : null);
        } else {
            effect = this.effect;
            this.effect = null;
        }
        Vector3 loc = getTransform().position;
        // The node is registered on the entity's level at its x and z tile position.
        if (effect != null) scene.storeNode(effect, level, (int) loc.x, (int) loc.z, null, -1675076487);
    }

    @Override
    public void drawTrailAlt(GraphicsContext ctx, int frameCycle) {
        ModelNode effect = null;
        if (this.effect == null && dynamic) {
            ObjectPair pair = buildCachedModel(ctx, 262144, true, -1205813530);
            effect = (ModelNode) (pair != null ? pair.second : null);
        } else {
            effect = this.effect;
            this.effect = null;
        }
        Vector3 loc = getTransform().position;
        // Mirrors drawTrail but hands the node to releaseNode instead of storeNode.
        if (effect != null) scene.releaseNode(effect, level, (int) loc.x, (int) loc.z, null, 2027147348);
    }

    @Override
    public int getSceneId() {
        return locId * -736403313;
    }

    @Override
    void setAnimation(GraphicsContext ctx, int frameCycle) {
    }

    @Override
    public int getObjectId() {
        return locId * -736403313;
    }

    @Override
    public int getDefinitionId() {
        return locId * -736403313;
    }

    @Override
    public int getTypeCode() {
        return type;
    }

    @Override
    public int getKind() {
        return type;
    }

    @Override
    public int getCategory() {
        return type;
    }

    @Override
    public boolean isDynamicFlag() {
        return dynamic;
    }

    @Override
    public int getWidth4() {
        return orientation;
    }

    @Override
    public int getLength() {
        return orientation;
    }

    @Override
    public void resetModel() {
        if (model != null) model.releaseCache();
    }

    @Override
    public int getLocIdForLevel(int level) {
        return locId * -736403313;
    }

    /**
     * Builds the same grid selection and model request as buildCachedModel; only the final byte
     * argument differs.
     */
    ObjectPair lookupModelPair(GraphicsContext ctx, int cullFlags, boolean buildEmitterBoth) {
        ObjectDefinition4 defAbg = definitionLoader.getDefinition(-736403313 * locId, 967956730);
        TerrainGrid tileA;
        TerrainGrid tileB;
        if (useAltGrid) {
            tileA = scene.altTerrainGrids[level];
            tileB = scene.tileHeightGrid[0];
        } else {
            tileA = scene.tileHeightGrid[level];
            if (level < 3) tileB = scene.tileHeightGrid[level + 1];
            else tileB = null;
        }
        Vector3 tilePos = getTransform().position;
        return defAbg.buildCachedModelFlagged(ctx, cullFlags, type, orientation, tileA, tileB, (int) tilePos.x, (int) tilePos.y, (int) tilePos.z, buildEmitterBoth, null, (byte) 65);
    }

    public LocModelEntity(Scene scene, GraphicsContext ctx, DefinitionLoader5 defLoader, ObjectDefinition4 defAbg, int ds, int lx, int lh, int lz, int groundRot, boolean defaultAltGrid, int scale, int rotation, int type, int orient) {
        // Position and transform arguments go to the superclass before any model work, because
        // buildCachedModel reads level, scene and getTransform().
        super(scene, lh, lz, groundRot, ds, lx, scale, rotation);
        definitionLoader = defLoader;
        locId = defAbg.plane * 1897406739;
        useAltGrid = defaultAltGrid;
        orientation = (byte) orient;
        this.type = (byte) type;
        // The definition's interaction value must be nonzero and the alternate grid must be off.
        usesTarget = -22824303 * defAbg.interactionType != 0 && !defaultAltGrid;
        // An effect node is only built when the context supports effects, the definition has
        // effects, the alternate grid is off and the effects preference is nonzero.
        dynamic = ctx.supportsEffects() && defAbg.hasEffects && !useAltGrid && 0 != Settings.preferences.effectsOption.getValue(-751279454);
        int cullFlags = 2048;
        // Tinted definitions add flag 524288 to the base 2048 before building.
        if (defAbg.tintedByAppearance) cullFlags |= 524288;
        ObjectPair pair = buildCachedModel(ctx, cullFlags, dynamic, -944799668);
        if (pair != null) {
            model = (Model) pair.first;
            effect = (ModelNode) pair.second;
            if (defAbg.tintedByAppearance) {
                // The tint is applied to a copy made with the same flags, and the copy replaces
                // the stored model.
                model = model.copy((byte) 0, cullFlags, false);
                if (defAbg.tintedByAppearance) {
                    Appearance appearance = client.activeRegion.getBoundsAt(406214226);
                    model.PA(appearance.height * 12420927, appearance.build * -241559691, appearance.width * 1796417917, appearance.hairStyle * 420917011);
                }
            }
        }
        // Allocates the single waypoint that the move-request methods fill through pathNodes[0].
        allocateWaypoints(1, -867096999);
    }

    @Override
    public boolean isEffectActive() {
        return dynamic;
    }

    @Override
    public void drawTrailOverlay(GraphicsContext camera) {
        ModelNode effect = null;
        if (this.effect == null && dynamic) {
            ObjectPair pair = buildCachedModel(camera, 262144, true, -1391734776);
            effect = (ModelNode) (pair != null ? pair.second : null);
        } else {
            effect = this.effect;
            this.effect = null;
        }
        Vector3 loc = getTransform().position;
        if (effect != null) scene.storeNode(effect, level, (int) loc.x, (int) loc.z, null, -1931596349);
    }

    @Override
    public void drawTrailOverlayAlt(GraphicsContext camera) {
        ModelNode effect = null;
        if (this.effect == null && dynamic) {
            ObjectPair pair = buildCachedModel(camera, 262144, true, -1937094775);
            effect = (ModelNode) (pair != null ? pair.second : null);
        } else {
            effect = this.effect;
            this.effect = null;
        }
        Vector3 loc = getTransform().position;
        if (effect != null) scene.releaseNode(effect, level, (int) loc.x, (int) loc.z, null, 2027147348);
    }

    @Override
    void interact(GraphicsContext camera) {
    }

    @Override
    boolean isDead() {
        if (model != null) return !model.u();
        return true;
    }

    @Override
    boolean hasPendingMove() {
        if (model != null) return model.i();
        return false;
    }

    @Override
    public int getWidth() {
        if (model != null) return model.YA();
        return 0;
    }

    @Override
    boolean isAnimating() {
        if (model != null) return model.i();
        return false;
    }

    @Override
    boolean isInteracting() {
        if (model != null) return model.i();
        return false;
    }

    @Override
    public int getHeight() {
        if (model != null) return model.YA();
        return 0;
    }

    @Override
    public int getModelType(byte dummy) {
        return type;
    }

    @Override
    public CircularRegion getModelAt(GraphicsContext camera) {
        Vector3 loc = getTransform().position;
        if (region == null) region = SceneEntity.createModelInstance((int) loc.x, (int) loc.y, (int) loc.z, resolveModel(camera, 0, 16711680));
        return region;
    }

    @Override
    public void clearModelBuffer(byte dummy) {
        if (model != null) model.releaseCache();
    }

    @Override
    void clearTarget(GraphicsContext camera) {
    }

    @Override
    void cancelMove(GraphicsContext camera) {
    }

    @Override
    public void clearModel() {
        if (model != null) model.releaseCache();
    }

    @Override
    void advance(GraphicsContext camera) {
    }

    @Override
    boolean isLocationFree(GraphicsContext camera, int localX, int localZ) {
        // Same test as canMoveTo: it resolves a model with flag 131072 and checks intersection
        // against the untranslated entity matrix.
        Model m = resolveModel(camera, 131072, 16711680);
        if (m != null) {
            Matrix42 relTf = getTransformMatrix();
            return m.intersects(localX, localZ, relTf, false, 0);
        }
        return false;
    }

    Model lookupModel(GraphicsContext camera, int cullFlags) {
        // Same reuse-or-build rule as resolveModel: the stored model is returned only when no
        // requested flag is missing.
        if (model != null && camera.missingFlags(model.m(), cullFlags) == 0) return model;
        ObjectPair pair = buildCachedModel(camera, cullFlags, false, -2112267925);
        return pair != null ? (Model) pair.first : null;
    }

    @Override
    public void disposeModel() {
        if (model != null) model.releaseCache();
    }

    /**
     * Applies a pending display mode change, if one is queued.
     */
    static void processPendingAction(int type) {
        // Scene state is reset before the pending mode is read.
        CameraHelper.resetSceneState(false, 54970357);
        // Both checks together admit only a positive decoded mode; zero and negative values leave
        // everything untouched.
        if (-602227311 * DisplaySettings.pendingMode >= 0 && DisplaySettings.pendingMode * -602227311 != 0) {
            // The toolkit is switched before the screen-mode comparison.
            ToolkitLoader.switchToolkit(DisplaySettings.pendingMode * -602227311, false, 1565166678);
            if (Settings.preferences.screenModeOption.getValue((byte) -40) != DisplaySettings.pendingMode * -602227311) {
                // Modes 1, 2 and 3 queue the fixed, resizable and full-screen interface closes;
                // any other value queues nothing.
                switch (DisplaySettings.pendingMode * -602227311) {
                    case 1 -> InterfaceManager.queueCloseInterface(ScreenMode.FIXED, 567609405);
                    case 2 -> InterfaceManager.queueCloseInterface(ScreenMode.RESIZABLE, 567609405);
                    case 3 -> InterfaceManager.queueCloseInterface(ScreenMode.FULL_SCREEN, 567609405);
                }
            }
            // Overwritten with a fixed stored value once a mode has been handled.
            DisplaySettings.pendingMode = -1443865457;
        }
    }

    /**
     * Format a timestamp as DD/MM/YY.
     */
    static String formatDate(long time, int dummy1, int dummy2) {
        ClockSync.setTime(time);
        // Calendar field 5 is the day of month, 2 the zero-based month (hence +1) and 1 the year.
        int day = DateUtils.calendar.get(5);
        int month = DateUtils.calendar.get(2) + 1;
        int year = DateUtils.calendar.get(1);
        // Each part is written as two digits, tens then units: a day of 7 becomes 07, and a year
        // ending in 05 becomes 05.
        return new StringBuilder(String.valueOf(Integer.toString(day / 10))).append(day % 10).append("/").append(month / 10).append(month % 10).append("/").append(year % 100 / 10).append(year % 10).toString();
    }

    /**
     * Create a full-screen Frame for the given display mode.
     */
    public static Frame createFullScreenFrame(DisplayConfig gameFrame, int width, int height, int hz, int bitDepth, int screenId) {
        // A zero refresh rate means one is chosen from the available modes.
        if (hz == 0) {
            DisplayMode[] modes = ScriptEffect.decodeTransforms(gameFrame, 1639133359);
            // No mode list means no frame.
            if (modes == null) return null;
            boolean found = false;
            for (int i = 0; i < modes.length; i++) {
                // Width and height must match, a bitDepth of 0 accepts any depth, and among
                // matches the highest refresh rate wins: modes at 60 and 75 select 75.
                if (width == modes[i].width * -179236885 && height == modes[i].height * 619380621 && (bitDepth == 0 || modes[i].bitDepth * -359520353 == bitDepth) && (!found || modes[i].refreshRate * -1943256849 > hz)) {
                    hz = modes[i].refreshRate * -1943256849;
                    found = true;
                }
            }
            // Returns null when no mode matched the requested size and depth.
            if (!found) return null;
        }
        Frame frame = new Frame("Jagex Full Screen");
        frame.setResizable(false);
        // The frame is not resizable and is handed to the display config with the chosen rate.
        gameFrame.enter(frame, width, height, bitDepth, hz);
        return frame;
    }

    /**
     * Overload that returns the recovered id, not the type byte.
     */
    public int getType(int dummy) {
        return locId * -736403313;
    }

    public int getRotation(int dummy) {
        return orientation;
    }

    public int getKind(byte dummy) {
        return type;
    }

}
