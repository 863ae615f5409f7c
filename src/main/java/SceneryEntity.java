/**
 * A single-tile scenery entity whose model, sizes and scene membership all come from an
 * EntityRenderer built in the constructor. The size, offset, anchor and type getters return a
 * scaled renderer field or a renderer width or length call, and several getters share one value.
 * The per-frame overrides fetch a model and prepare it at the entity's tile. The two move-request
 * overrides also render the model, apply component scripts, recompute the active flag and create
 * or redraw the cached region. Linking, heading and stop-style overrides throw
 * IllegalStateException, and the class also holds static helpers for a script stack and minimap
 * drawing.
 */
public class SceneryEntity extends SingleTileEntity implements MapEntity {
    /**
     * Starts true and is recomputed by each createMoveRequest or getMoveRequest call that finds a
     * model; hasTarget, isAirborne, isIdle, isInteracting and isAnimating all just return it.
     */
    boolean active = true;
    /**
     * Null until the first move request that finds a model, then created once and redrawn in place
     * afterwards; getModel and getModelAt return it as is, so they yield null before that.
     */
    CircularRegion region;
    /**
     * Assigned in the constructor; nearly every override dereferences it, so it must never be left
     * null.
     */
    public EntityRenderer renderer;
    /**
     * True only when the definition's scaled interaction type is nonzero and the entity is not
     * transient; it selects the kind of pooled entry the move requests obtain.
     */
    boolean interactive;

    @Override
    boolean hasTarget() {
        return active;
    }

    @Override
    boolean canStep(byte unused) {
        return false;
    }

    @Override
    boolean isAirborne(byte unused) {
        return active;
    }

    @Override
    public int getWidth2() {
        // Same scaled modelType as getSize(), getReverseSize, getRenderWidth, getSpriteWidth and
        // getKind, so a change here should be mirrored there.
        return renderer.modelType * 452908099;
    }

    @Override
    public int getFlippedSize() {
        // getFlippedSize, getInverseSize and getHeight all return the renderer's length; only the
        // int passed differs.
        return renderer.getLength(1990592519);
    }

    @Override
    public int getInverseSize(int unused) {
        return renderer.getLength(2032251452);
    }

    @Override
    final void pause() {
        // Final, so no subclass can make this type pausable; any caller gets an
        // IllegalStateException.
        throw new IllegalStateException();
    }

    @Override
    void setAnimation(GraphicsContext graphics, int unused) {
        // When the renderer returns no model, nothing is prepared and no state changes.
        Model model = renderer.getModel(graphics, 262144, true, true, (byte) 60);
        if (model != null) {
            Vector3 vector = getScenePosition().position;
            // World coordinates shifted right by 9 give the tile, e.g. x 1536 becomes tile 3; each
            // tile value is passed twice, so the lower and upper tile arguments coincide.
            int x = (int) vector.x >> 9;
            int y = (int) vector.z >> 9;
            renderer.prepareModel(graphics, model, getWorldMatrix(), x, x, y, y, false, (byte) 55);
        }
    }

    @Override
    boolean canMoveTo(GraphicsContext graphics, int x, int y, int unused) {
        Model model = renderer.getModel(graphics, 131072, false, false, (byte) 75);
        // With no model the answer is false; otherwise it is the model's hit test at (x, y) under
        // the current world matrix. isLocationFree behaves identically.
        return model == null ? false : model.hitTest(x, y, getWorldMatrix(), false, 0);
    }

    @Override
    public void unlinkFromScene(GraphicsContext graphics, int unused) {
        // unlinkFromScene and detachFrom both call renderer.removeFromScene, while attachToScene
        // and attachTo both call addToScene.
        renderer.removeFromScene(graphics, 1728495217);
    }

    @Override
    PooledEntry createMoveRequest(GraphicsContext graphics, byte unused) {
        // Returns null when there is no model; then no pool entry is taken and active and region
        // keep their old values.
        Model model = renderer.getModel(graphics, 2048, false, true, (byte) -59);
        if (model == null)
            return null;
        Matrix42 transform = getWorldMatrix();
        Position position = getScenePosition();
        // The entry is taken before any drawing and returned untouched at the end, so the caller
        // receives it whatever the model state.
        PooledEntry pooled = EntryPool.obtain(interactive, (byte) -84);
        int x = (int) position.position.x >> 9;
        int y = (int) position.position.z >> 9;
        // Unlike the per-frame overrides, the final boolean here is true.
        renderer.prepareModel(graphics, model, transform, x, x, y, y, true, (byte) 13);
        // Uses the first inherited path node, so pathNodes must hold at least one element.
        model.render(transform, pathNodes[0], 0);
        // Scripts are applied only when the renderer has a spawn pool.
        if (renderer.spawnPool != null) {
            ComponentScripts scripts = renderer.spawnPool.getOutputB();
            graphics.applyComponentScripts(scripts);
        }
        // For example, if model.i() is false and there is no spawn pool, active becomes false and
        // every query returning it reports false until the next move request.
        active = model.i() || renderer.spawnPool != null;
        // The region uses full world coordinates, not the tile; later calls redraw the existing
        // region at the new position instead of creating another.
        if (region == null)
            region = SceneEntity.createModelInstance((int) position.position.x, (int) position.position.y, (int) position.position.z, model);
        else
            SceneEntity.drawModelAt(region, (int) position.position.x, (int) position.position.y, (int) position.position.z, model);
        return pooled;
    }

    @Override
    public int getSize() {
        return renderer.modelType * 452908099;
    }

    @Override
    public int getOffsetX(int unused) {
        // Same scaled definitionId as getAnchorX, getAnchorXMin, getAnchorXMax, getAnchorXBase and
        // getType.
        return renderer.definitionId * 1695748883;
    }

    @Override
    final void resetState() {
        throw new IllegalStateException();
    }

    @Override
    public int getOffsetY() {
        // Same scaled modelVariant as getOffsetYAt, getOffsetYMin and getRotation.
        return renderer.modelVariant * 615620455;
    }

    @Override
    public int getWidth() {
        // getWidth, getTileWidth and getSize(byte) all return the renderer's width.
        return renderer.getWidth(429543844);
    }

    /**
     * No dirty state is kept here, so this is a no-op.
     */
    @Override
    public void clearDirty(byte unused) {
    }

    @Override
    public boolean isLoaded(int unused) {
        // isLoaded, isDead and isReady all report the renderer's loaded state.
        return renderer.isLoaded(-575180280);
    }

    @Override
    boolean isIdle() {
        return active;
    }

    @Override
    public void attachToScene(GraphicsContext graphics, int unused) {
        renderer.addToScene(graphics, 2120957623);
    }

    @Override
    public boolean isInterpolating() {
        return false;
    }

    @Override
    public CircularRegion getModel(GraphicsContext graphics, int unused) {
        return region;
    }

    @Override
    boolean isInteracting() {
        return active;
    }

    @Override
    public int getOffsetYAt(int unused) {
        return renderer.modelVariant * 615620455;
    }

    @Override
    public int getTileWidth() {
        return renderer.getWidth(-816971338);
    }

    @Override
    public CircularRegion getModelAt(GraphicsContext graphics) {
        return region;
    }

    @Override
    public int getHeight() {
        return renderer.getLength(-697974999);
    }

    @Override
    PooledEntry getMoveRequest(GraphicsContext graphics) {
        // Repeats createMoveRequest step for step, differing only in byte arguments, so edits to
        // one should be copied to the other.
        Model model = renderer.getModel(graphics, 2048, false, true, (byte) -42);
        if (model == null)
            return null;
        Matrix42 transform = getWorldMatrix();
        Position position = getScenePosition();
        PooledEntry pooled = EntryPool.obtain(interactive, (byte) -22);
        int x = (int) position.position.x >> 9;
        int y = (int) position.position.z >> 9;
        renderer.prepareModel(graphics, model, transform, x, x, y, y, true, (byte) 55);
        model.render(transform, pathNodes[0], 0);
        if (renderer.spawnPool != null) {
            ComponentScripts scripts = renderer.spawnPool.getOutputB();
            graphics.applyComponentScripts(scripts);
        }
        active = model.i() || renderer.spawnPool != null;
        if (region == null)
            region = SceneEntity.createModelInstance((int) position.position.x, (int) position.position.y, (int) position.position.z, model);
        else
            SceneEntity.drawModelAt(region, (int) position.position.x, (int) position.position.y, (int) position.position.z, model);
        return pooled;
    }

    @Override
    final void attachEntity(GraphicsContext graphics, SceneEntity entity, int offsetX, int offsetY, int flags, boolean snapToGround, int animation) {
        throw new IllegalStateException();
    }

    @Override
    void advance(GraphicsContext graphics) {
        // advance, clearTarget, interact, cancelMove and setAnimation prepare the model
        // identically with the final boolean false, and none of them touch active or region.
        Model model = renderer.getModel(graphics, 262144, true, true, (byte) 97);
        if (model != null) {
            Vector3 vector = getScenePosition().position;
            int x = (int) vector.x >> 9;
            int y = (int) vector.z >> 9;
            renderer.prepareModel(graphics, model, getWorldMatrix(), x, x, y, y, false, (byte) 92);
        }
    }

    @Override
    void clearTarget(GraphicsContext graphics) {
        Model model = renderer.getModel(graphics, 262144, true, true, (byte) -90);
        if (model != null) {
            Vector3 vector = getScenePosition().position;
            int x = (int) vector.x >> 9;
            int y = (int) vector.z >> 9;
            renderer.prepareModel(graphics, model, getWorldMatrix(), x, x, y, y, false, (byte) 82);
        }
    }

    @Override
    void interact(GraphicsContext graphics) {
        Model model = renderer.getModel(graphics, 262144, true, true, (byte) -12);
        if (model != null) {
            Vector3 vector = getScenePosition().position;
            int x = (int) vector.x >> 9;
            int y = (int) vector.z >> 9;
            renderer.prepareModel(graphics, model, getWorldMatrix(), x, x, y, y, false, (byte) 2);
        }
    }

    @Override
    public int getReverseSize() {
        return renderer.modelType * 452908099;
    }

    @Override
    boolean isPassable() {
        return false;
    }

    @Override
    final void removeLinkedEntity(GraphicsContext graphics, SceneEntity entity, int offsetX, int offsetY, int flags, boolean snapToGround) {
        throw new IllegalStateException();
    }

    @Override
    public int getSize(byte unused) {
        return renderer.getWidth(-1767897591);
    }

    @Override
    boolean isAnimating() {
        return active;
    }

    @Override
    final boolean isBusy(byte unused) {
        // Scenery never reports itself busy, frozen, path-blocked, passable, interpolating or with
        // a pending move.
        return false;
    }

    @Override
    public int getOffsetYMin() {
        return renderer.modelVariant * 615620455;
    }

    @Override
    final void setHeading(int heading) {
        throw new IllegalStateException();
    }

    /**
     * onFrameEnd, onTickEnd and onPlaneChange do nothing for scenery.
     */
    @Override
    public void onFrameEnd() {
    }

    @Override
    public int getRenderWidth(byte unused) {
        return renderer.modelType * 452908099;
    }

    @Override
    public void onTickEnd() {
    }

    @Override
    public boolean isDead() {
        return renderer.isLoaded(-575180280);
    }

    @Override
    public boolean isReady() {
        return renderer.isLoaded(-575180280);
    }

    @Override
    void cancelMove(GraphicsContext graphics) {
        Model model = renderer.getModel(graphics, 262144, true, true, (byte) 10);
        if (model != null) {
            Vector3 vector = getScenePosition().position;
            int x = (int) vector.x >> 9;
            int y = (int) vector.z >> 9;
            renderer.prepareModel(graphics, model, getWorldMatrix(), x, x, y, y, false, (byte) 86);
        }
    }

    @Override
    public void detachFrom(GraphicsContext graphics) {
        renderer.removeFromScene(graphics, 1361609779);
    }

    @Override
    public void attachTo(GraphicsContext graphics) {
        renderer.addToScene(graphics, 277802531);
    }

    @Override
    boolean isLocationFree(GraphicsContext graphics, int x, int y) {
        Model model = renderer.getModel(graphics, 131072, false, false, (byte) -14);
        return model == null ? false : model.hitTest(x, y, getWorldMatrix(), false, 0);
    }

    @Override
    final boolean isFrozen() {
        return false;
    }

    @Override
    final boolean isPathBlocked() {
        return false;
    }

    @Override
    final boolean hasPendingMove() {
        return false;
    }

    @Override
    final void addLinkedEntity(GraphicsContext graphics, SceneEntity entity, int offsetX, int offsetY, int flags, boolean snapToGround) {
        throw new IllegalStateException();
    }

    public void addToLayerFirst(KeyframeTable layer, int unused) {
        // addToLayerFirst and addToLayerLast both forward the layer to renderer.addToLayer and
        // differ only in the int passed.
        renderer.addToLayer(layer, -1427033673);
    }

    @Override
    public int getAnchorX() {
        return renderer.definitionId * 1695748883;
    }

    @Override
    public int getAnchorXMin() {
        return renderer.definitionId * 1695748883;
    }

    @Override
    final void stop() {
        throw new IllegalStateException();
    }

    @Override
    public int getAnchorXMax() {
        return renderer.definitionId * 1695748883;
    }

    @Override
    public int getSpriteWidth() {
        return renderer.modelType * 452908099;
    }

    @Override
    public int getAnchorXBase() {
        return renderer.definitionId * 1695748883;
    }

    @Override
    public void onPlaneChange() {
    }

    public void addToLayerLast(KeyframeTable layer) {
        renderer.addToLayer(layer, -927702123);
    }

    static final void pushSpriteId(ScriptState state, int unused) {
        // Reads the widget id using the lowered stack pointer, then raises the pointer by the same
        // amount, so it ends where it started and the result is written at the restored pointer
        // minus one.
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ComponentScripts.getWidget(widgetId, -122833963);
        // The pushed value is the definition's ambientLight after scaling.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.ambientLight * 3843669;
    }

    static void drawMinimapTile(GraphicsContext graphics, int x, int y, ObjectDefinition definition, int colorBits, int unused) {
        // Draws 8 levels by 128 columns, 1024 cells, from the top level down; only the low 6 bits
        // of colorBits are used, e.g. colorBits 5, level 2, col 10 gives 5·1024 + 2·128 + 10 =
        // 5386.
        for (int level = 7; level >= 0; level--) {
            for (int col = 127; col >= 0; col--) {
                // Palette index packs hue (6 bits), saturation (3 bits) and lightness (7 bits).
                int paletteIndex = (colorBits & 63) << 10 | (level & 7) << 7 | col & 127;
                // refreshCounters runs before and decrementSharedCounters after every colour-table
                // read, so each is called 1024 times per tile.
                TextInputHandler.refreshCounters(false, true, 1148110543);
                int colour = ColorFormatter.colorTable[paletteIndex];
                TextRenderer.decrementSharedCounters(false, true, (byte) -123);
                // Column offset is scaled minimapFlag × col / 128 and row offset uses (7 - level)
                // × scaled flagsB / 8, so level 7 lands at the top; the +1 keeps each cell at
                // least one pixel wide and tall, and 0xff000000 forces full opacity.
                graphics.B((definition.minimapFlag * 516053361 * col >> 7) + x, (((7 - level) * 437250785) * definition.flagsB >> 3) + y, 1 + (definition.minimapFlag * 516053361 >> 7), (definition.flagsB * 437250785 >> 3) + 1, 0xff000000 | colour, 0);
            }
        }
    }

    static void sendPacketWithValue(int index, int value, byte unused) {
        // Fetches or creates the node keyed by 16 and index, touches it, then overwrites its value
        // with the scaled argument.
        KeyedNode packet = DisplayMode2.getOrCreate(16, index);
        packet.touch((byte) -102);
        packet.value = value * -1655449005;
    }

    public SceneryEntity(Scene scene, GraphicsContext graphics, DefinitionLoader5 loader, ObjectDefinition4 definition, int width, int height, int x, int y, int z, boolean transientFlag, int rotation, int extra) {
        // The width and height arguments become the parent's plane and collision plane, and the
        // flags come from the definition's scaled tintSpeed.
        super(scene, x, y, z, width, height, definition.tintSpeed * 1507401699);
        // The renderer receives this entity as its owner and must be assigned before any override
        // runs.
        renderer = new EntityRenderer(graphics, loader, definition, -1372814303 * OpcodeKind.opcodeKind.id, rotation, width, height, this, transientFlag, extra);
        // For example, a nonzero scaled interaction type with transientFlag true still gives
        // false.
        interactive = definition.interactionType * -22824303 != 0 && !transientFlag;
        setRenderFlags(1, -867096999);
    }

    public int getType(int dummy) {
        return renderer.definitionId * 1695748883;
    }

    public int getRotation(int dummy) {
        return renderer.modelVariant * 615620455;
    }

    public int getKind(byte dummy) {
        return renderer.modelType * 452908099;
    }

}
