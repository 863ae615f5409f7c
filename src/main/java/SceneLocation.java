/**
 * Places a world object in the scene and hands nearly all work to its EntityRenderer. Size and id
 * queries return scaled renderer fields, and load checks ask the renderer. Model work fetches a
 * renderer model and prepares it at the object's tile. createMoveRequest and getMoveRequest share
 * one path: it offsets a copy of the local matrix by offsetX and offsetZ, computes bounds, submits
 * any spawn-pool scripts, refreshes animating, and builds or moves circularRegion. The other model
 * methods prepare the model on the unshifted local matrix only. Many overrides share one body, so
 * a change to one usually belongs in every member of its group.
 */
public class SceneLocation extends LocatedSceneEntity implements MapEntity {
    /**
     * Created on the first successful createMoveRequest or getMoveRequest from the object's
     * position and model, then only moved to the new position; getModel and getModelAt return it,
     * and they return null before the first build.
     */
    CircularRegion circularRegion;
    /**
     * True when the definition's scaled interaction type is nonzero and the constructor flag is
     * false; it selects the kind of pooled entry EntryPool.obtain hands back.
     */
    boolean hasInteraction;
    /**
     * Starts true and is rewritten on each move-request build; isAirborne, isInteracting,
     * isAnimating, hasTarget and hasPendingMove all return it.
     */
    boolean animating = true;
    public EntityRenderer entityRenderer;
    /** How far the model is drawn from its tile along x and z (a wall decoration's displacement). */
    int offsetX;
    int offsetZ;

    /**
     * One of four enqueue methods (with enqueueOverlay, enqueueEffect and enqueueTransient) that
     * differ only in the constant passed to addTo.
     */
    public void enqueue(KeyframeTable table) {
        entityRenderer.addTo(table, 1299102655);
    }

    @Override
    boolean canStep(byte flags) {
        // Returns false for every input; isDead and isIdle are fixed to false the same way.
        return false;
    }

    @Override
    boolean isAirborne(byte flags) {
        return animating;
    }

    @Override
    public int getDepth() {
        // modelVariant times a fixed multiplier; getSpanDepth, getBoundsDepth and getRotation
        // return the same product.
        return 615620455 * entityRenderer.modelVariant;
    }

    @Override
    public int getSize(byte flags) {
        // getWidth() and getHeight() return this same computeSize result, and getInverseSize,
        // getReverseSize and getFlippedSize share computeInverseSize.
        return entityRenderer.computeSize(-46403500);
    }

    @Override
    public int getInverseSize(int flags) {
        return entityRenderer.computeInverseSize(1788184877);
    }

    public SceneLocation(Scene scene, GraphicsContext graphics, DefinitionLoader5 loader, ObjectDefinition4 definition, int x, int y, int sizeX, int sizeY, int plane, boolean flag, int extraA, int extraB, int renderA, int renderB, int renderC) {
        // The superclass constructor runs first, so inherited state such as level is already in
        // place when the renderer is built from it.
        super(scene, sizeX, sizeY, plane, x, y, extraA, extraB);
        entityRenderer = new EntityRenderer(graphics, loader, definition, renderA, renderB, level, y, this, flag, renderC);
        // Example: a nonzero interaction product with flag false gives true; flag true turns
        // interaction off whatever the definition says.
        hasInteraction = -22824303 * definition.interactionType != 0 && !flag;
        // Runs only after entityRenderer and hasInteraction have been assigned.
        updateState(1, -867096999);
    }

    @Override
    PooledEntry createMoveRequest(GraphicsContext graphics, byte flags) {
        // A null model returns before EntryPool.obtain, so no pooled entry is taken and animating
        // and circularRegion keep their old values.
        Model model = entityRenderer.fetchModel(graphics, 2048, false, true, (byte) 4);
        if (model == null) {
            return null;
        }
        // Copying into the graphics work matrix lets the translate below shift only the copy, not
        // the matrix getLocalMatrix returns.
        Matrix42 matrix = graphics.getWorkMatrix();
        matrix.copyFrom(getLocalMatrix());
        matrix.translate(offsetX, 0.0F, offsetZ);
        Position position = getTransform();
        PooledEntry pooled = EntryPool.obtain(hasInteraction, (byte) -7);
        // Shifting right by 9 divides world units by 512 per tile, e.g. x = 1300 gives tile 2;
        // each range passes the same tile twice, as for a single-tile object.
        int tileX = (int) position.position.x >> 9;
        int tileZ = (int) position.position.z >> 9;
        entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                true, (byte) 81);
        // Bounds are written into the first entry of the inherited pathNodes array.
        model.computeBounds(matrix, pathNodes[0], 0);
        // A spawn pool's scripts go to graphics on every build, and the pool's presence also keeps
        // animating true.
        if (entityRenderer.spawnPool != null) {
            ComponentScripts components = entityRenderer.spawnPool.getOutputB();
            graphics.submitScripts(components);
        }
        animating = model.i() || entityRenderer.spawnPool != null;
        if (circularRegion == null) {
            // The first build allocates the region; later builds move the existing one to the
            // current position.
            circularRegion = ReflectionCheck.createRegionInfo((int) position.position.x, (int) position.position.y, (int) position.position.z, model, (byte) 32);
        } else {
            SceneEntity.drawModelAt(circularRegion, (int) position.position.x, (int) position.position.y, (int) position.position.z, model);
        }
        return pooled;
    }

    @Override
    public int getObjectHeight() {
        // modelType times a fixed multiplier; getSpanHeight, getBoundsHeight, getRenderHeight,
        // getTileHeight, getKind and getType(byte) return the same product.
        return 452908099 * entityRenderer.modelType;
    }

    @Override
    boolean canMoveTo(GraphicsContext graphics, int x, int y, int plane) {
        // The hit test fetches with a different flag value than drawing does; when the model is
        // not available it reports no hit.
        Model model = entityRenderer.fetchModel(graphics, 131072, false, false, (byte) 12);
        if (model == null) {
            return false;
        }
        return model.intersects(x, y, getLocalMatrix(), false, 0);
    }

    @Override
    public int getWidth(int flags) {
        // definitionId times a fixed multiplier; getSpanWidth, getBoundsWidth, getRenderWidth,
        // getTileWidth, getType(int) and getObjectId return the same product.
        return entityRenderer.definitionId * 1695748883;
    }

    @Override
    public int getSpanHeight(byte flags) {
        return 452908099 * entityRenderer.modelType;
    }

    @Override
    public int getSpanDepth(int flags) {
        return 615620455 * entityRenderer.modelVariant;
    }

    /**
     * No per-location work on reset; onRelease, onDetach and onDestroy are empty as well.
     */
    @Override
    public void onReset(byte flags) {
    }

    @Override
    public boolean isReady(int flags) {
        // isReady, isLoaded and isComplete all return the renderer's hasLoaded result.
        return entityRenderer.hasLoaded(-575180280);
    }

    public void enqueueOverlay(KeyframeTable table, byte flags) {
        entityRenderer.addTo(table, -791304774);
    }

    @Override
    public void refreshState(GraphicsContext graphics, int flags) {
        // refreshState and refreshStateB both forward to the renderer's refresh.
        entityRenderer.refresh(graphics, 152252559);
    }

    @Override
    public CircularRegion getModel(GraphicsContext graphics, int flags) {
        return circularRegion;
    }

    @Override
    public int getSpanWidth() {
        return entityRenderer.definitionId * 1695748883;
    }

    @Override
    public int getBoundsWidth() {
        return entityRenderer.definitionId * 1695748883;
    }

    @Override
    public CircularRegion getModelAt(GraphicsContext graphics) {
        return circularRegion;
    }

    @Override
    public int getBoundsHeight() {
        return 452908099 * entityRenderer.modelType;
    }

    @Override
    boolean isInteracting() {
        return animating;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public int getRenderHeight() {
        return 452908099 * entityRenderer.modelType;
    }

    @Override
    public int getWidth() {
        return entityRenderer.computeSize(-1668338509);
    }

    @Override
    public int getBoundsDepth() {
        return 615620455 * entityRenderer.modelVariant;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public boolean isLoaded() {
        return entityRenderer.hasLoaded(-575180280);
    }

    @Override
    boolean isAnimating() {
        return animating;
    }

    @Override
    public boolean isComplete() {
        return entityRenderer.hasLoaded(-575180280);
    }

    public void enqueueEffect(KeyframeTable table) {
        entityRenderer.addTo(table, 920617303);
    }

    @Override
    public void refreshStateB(GraphicsContext graphics) {
        entityRenderer.refresh(graphics, 1476964668);
    }

    @Override
    void setAnimation(GraphicsContext graphics, int flags) {
        // Unlike the move-request path, this prepares the model on the local matrix with no offset
        // and computes no bounds, leaving animating and circularRegion unchanged; advance,
        // clearTarget, cancelMove and interact share this body.
        Model model = entityRenderer.fetchModel(graphics, 262144, false, true, (byte) -35);
        if (model != null) {
            Matrix42 matrix = getLocalMatrix();
            Position position = getTransform();
            int tileX = (int) position.position.x >> 9;
            int tileZ = (int) position.position.z >> 9;
            entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                    false, (byte) 107);
        }
    }

    @Override
    boolean isDead() {
        return false;
    }

    @Override
    boolean isIdle() {
        return false;
    }

    @Override
    boolean isLocationFree(GraphicsContext graphics, int x, int y) {
        Model model = entityRenderer.fetchModel(graphics, 131072, false, false, (byte) 76);
        // Same hit test as canMoveTo: a missing model counts as false.
        return model == null ? false : model.intersects(x, y, getLocalMatrix(), false, 0);
    }

    @Override
    boolean hasTarget() {
        return animating;
    }

    @Override
    boolean hasPendingMove() {
        return animating;
    }

    @Override
    public int getRenderWidth() {
        return entityRenderer.definitionId * 1695748883;
    }

    @Override
    public int getTileHeight() {
        return 452908099 * entityRenderer.modelType;
    }

    @Override
    public int getHeight() {
        return entityRenderer.computeSize(-792582691);
    }

    @Override
    public void applyLocation(GraphicsContext graphics) {
        // applyLocation and applyLocationAlt both forward to the renderer's attach.
        entityRenderer.attach(graphics, 1695686211);
    }

    @Override
    public int getReverseSize() {
        return entityRenderer.computeInverseSize(-1938609185);
    }

    @Override
    public int getFlippedSize() {
        return entityRenderer.computeInverseSize(-1840628820);
    }

    @Override
    PooledEntry getMoveRequest(GraphicsContext graphics) {
        // Follows createMoveRequest step for step; only the byte constants differ, so edits to one
        // belong in the other.
        Model model = entityRenderer.fetchModel(graphics, 2048, false, true, (byte) 6);
        if (model == null) {
            return null;
        }
        Matrix42 matrix = graphics.getWorkMatrix();
        matrix.copyFrom(getLocalMatrix());
        matrix.translate(offsetX, 0.0F, offsetZ);
        Position position = getTransform();
        PooledEntry pooled = EntryPool.obtain(hasInteraction, (byte) -125);
        int tileX = (int) position.position.x >> 9;
        int tileZ = (int) position.position.z >> 9;
        entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                true, (byte) 37);
        model.computeBounds(matrix, pathNodes[0], 0);
        if (entityRenderer.spawnPool != null) {
            ComponentScripts components = entityRenderer.spawnPool.getOutputB();
            graphics.submitScripts(components);
        }
        animating = model.i() || entityRenderer.spawnPool != null;
        if (circularRegion == null) {
            circularRegion = ReflectionCheck.createRegionInfo((int) position.position.x, (int) position.position.y, (int) position.position.z, model, (byte) -62);
        } else {
            SceneEntity.drawModelAt(circularRegion, (int) position.position.x, (int) position.position.y, (int) position.position.z, model);
        }
        return pooled;
    }

    @Override
    void advance(GraphicsContext graphics) {
        Model model = entityRenderer.fetchModel(graphics, 262144, false, true, (byte) 6);
        if (model != null) {
            Matrix42 matrix = getLocalMatrix();
            Position position = getTransform();
            int tileX = (int) position.position.x >> 9;
            int tileZ = (int) position.position.z >> 9;
            entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                    false, (byte) 29);
        }
    }

    @Override
    void clearTarget(GraphicsContext graphics) {
        Model model = entityRenderer.fetchModel(graphics, 262144, false, true, (byte) -52);
        if (model != null) {
            Matrix42 matrix = getLocalMatrix();
            Position position = getTransform();
            int tileX = (int) position.position.x >> 9;
            int tileZ = (int) position.position.z >> 9;
            entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                    false, (byte) 94);
        }
    }

    @Override
    void cancelMove(GraphicsContext graphics) {
        Model model = entityRenderer.fetchModel(graphics, 262144, false, true, (byte) -96);
        if (model != null) {
            Matrix42 matrix = getLocalMatrix();
            Position position = getTransform();
            int tileX = (int) position.position.x >> 9;
            int tileZ = (int) position.position.z >> 9;
            entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                    false, (byte) 118);
        }
    }

    @Override
    void interact(GraphicsContext graphics) {
        Model model = entityRenderer.fetchModel(graphics, 262144, false, true, (byte) -96);
        if (model != null) {
            Matrix42 matrix = getLocalMatrix();
            Position position = getTransform();
            int tileX = (int) position.position.x >> 9;
            int tileZ = (int) position.position.z >> 9;
            entityRenderer.prepareModel(graphics, model, matrix, tileX, tileX, tileZ, tileZ,
                    false, (byte) 105);
        }
    }

    @Override
    public int getTileWidth() {
        return entityRenderer.definitionId * 1695748883;
    }

    @Override
    public void applyLocationAlt(GraphicsContext graphics, int flags) {
        entityRenderer.attach(graphics, 1856577225);
    }

    @Override
    public void onDestroy() {
    }

    public void enqueueTransient(KeyframeTable table) {
        entityRenderer.addTo(table, 622326367);
    }

    static final void runPendingScriptOp(ScriptState state, int arg) {
        MapCursor selected;
        // useSecondary decides which cursor supplies the definition and widget group that receive
        // the popped string.
        if (state.useSecondary) {
            selected = state.mapCursorB;
        } else {
            selected = state.mapCursorA;
        }
        MapCursor cursor = selected;
        ObjectDefinition def = cursor.definition;
        WidgetGroup group = cursor.group;
        ScriptOps5.popTrimmedStringInto(def, group, state, (byte) 0);
    }

    public int getType(int dummy) {
        return entityRenderer.definitionId * 1695748883;
    }

    public int getRotation(int dummy) {
        return entityRenderer.modelVariant * 615620455;
    }

    public int getKind(byte dummy) {
        return entityRenderer.modelType * 452908099;
    }

    /**
     * Same as getType(int).
     */
    public int getObjectId(int dummy) {
        return entityRenderer.definitionId * 1695748883;
    }

    /**
     * Same as getKind.
     */
    public int getType(byte dummy) {
        return entityRenderer.modelType * 452908099;
    }

}
