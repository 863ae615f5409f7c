/**
 * Draws a scene object whose model comes from a ModelSource, with no movement, targeting or
 * linking of its own. The model is built the first time createMoveRequest or getMoveRequest runs.
 * Both of those methods copy the entity's world matrix into the toolkit's matrix, shift it by the
 * floor decoration height of the entity's tile, render the model and return null. Until a model
 * exists, each state and size query returns a fixed default; afterwards it forwards to the model.
 * The remaining overrides do nothing or return a constant.
 */
public class ModelSceneObject extends AreaSceneEntity {
    /**
     * Stays null until a createModel call returns a model, so every query below guards against
     * null before using it.
     */
    Model model;
    /**
     * Set only by the constructor and read only while model is still null.
     */
    ModelSource modelSource;

    @Override
    boolean canStep(byte dummy) {
        // Until a model has been loaded, this returns true, as do isDead and isIdle.
        // The other queries return false, or 0 for frame numbers, until the first successful
        // render.
        return this.model != null ? !this.model.u() : true;
    }

    @Override
    boolean canMoveTo(GraphicsContext toolkit, int x, int y, int z) {
        // Fixed false whatever the coordinates, so this object never reports it can move.
        return false;
    }

    @Override
    void advance(GraphicsContext toolkit) {
    }

    @Override
    void clearTarget(GraphicsContext toolkit) {
    }

    @Override
    boolean isAirborne(byte dummy) {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    boolean isPassable() {
        return false;
    }

    @Override
    void attachEntity(GraphicsContext toolkit, SceneEntity linked, int x, int y, int z, boolean flag, int dummy) {
    }

    @Override
    PooledEntry createMoveRequest(GraphicsContext toolkit, byte dummy) {
        // Creation is retried on every call while model is null, so a source that keeps returning
        // null leaves the queries at their defaults.
        if (this.model == null) {
            this.model = this.modelSource.createModel(toolkit, -1163289527);
        }

        if (this.model != null) {
            // The toolkit's matrix is overwritten rather than multiplied, so anything it held
            // before is lost and render sees only this entity's transform.
            Matrix42 matrix = toolkit.getMatrix();
            Matrix42 worldMatrix = this.getWorldMatrix();
            Position transform = this.getPosition();
            matrix.set(worldMatrix);
            // >> 9 turns fine coordinates into tile coordinates
            SceneSpot spot = this.scene.sceneSpots[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
            // With position x 5120 the tile column is 10 (5120 >> 9). A missing spot or floor
            // decoration leaves the matrix as the plain world matrix.
            if (spot != null && spot.floorDecoration != null) {
                // offset by the height of the entity standing on this tile
                matrix.translate(0.0F, -spot.floorDecoration.height, 0.0F);
            }

            this.model.render(matrix, null, 0);
        }

        // The result is always null; callers get only the side effect of the render.
        return null;
    }

    @Override
    void setAnimation(GraphicsContext toolkit, int dummy) {
    }

    @Override
    boolean isLocationFree(GraphicsContext toolkit, int x, int y) {
        return false;
    }

    @Override
    public int getSize(byte dummy) {
        // getSize, getWidth and getHeight all return the same model value, or 0 before a model
        // exists.
        return this.model != null ? this.model.YA() : 0;
    }

    @Override
    boolean isDead() {
        return this.model != null ? !this.model.u() : true;
    }

    @Override
    boolean isIdle() {
        return this.model != null ? !this.model.u() : true;
    }

    @Override
    boolean hasTarget() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    public CircularRegion getModel(GraphicsContext toolkit, int dummy) {
        return null;
    }

    @Override
    boolean hasPendingMove() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    boolean isInteracting() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    public int getWidth() {
        return this.model != null ? this.model.YA() : 0;
    }

    @Override
    public int getHeight() {
        return this.model != null ? this.model.YA() : 0;
    }

    @Override
    public CircularRegion getModelAt(GraphicsContext toolkit) {
        return null;
    }

    @Override
    void setHeading(int value) {
    }

    @Override
    void cancelMove(GraphicsContext toolkit) {
    }

    @Override
    void interact(GraphicsContext toolkit) {
    }

    ModelSceneObject(Scene scene, ModelSource modelSource, int plane, int level, int x, int y, int z) {
        // x and z are each passed twice after >> 9, so the minimum and maximum tiles match and the
        // object spans one tile; x 1000 gives tile 1 for both.
        super(scene, plane, level, x, y, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte) 0);
        this.modelSource = modelSource;
    }

    @Override
    boolean isAnimating() {
        return this.model != null ? this.model.i() : false;
    }

    @Override
    PooledEntry getMoveRequest(GraphicsContext toolkit) {
        if (this.model == null) {
            // Matches createMoveRequest step for step; only the constant passed to createModel
            // differs.
            this.model = this.modelSource.createModel(toolkit, -516045130);
        }

        if (this.model != null) {
            Matrix42 matrix = toolkit.getMatrix();
            Matrix42 worldMatrix = this.getWorldMatrix();
            Position transform = this.getPosition();
            matrix.set(worldMatrix);
            SceneSpot spot = this.scene.sceneSpots[this.plane][(int)transform.position.x >> 9][(int)transform.position.z >> 9];
            if (spot != null && spot.floorDecoration != null) {
                matrix.translate(0.0F, -spot.floorDecoration.height, 0.0F);
            }

            this.model.render(matrix, null, 0);
        }

        return null;
    }

    @Override
    boolean isFrozen() {
        // Fixed false whether or not a model has been loaded.
        return false;
    }

    @Override
    boolean isPathBlocked() {
        return false;
    }

    @Override
    boolean isBusy(byte dummy) {
        return false;
    }

    @Override
    void resetState() {
    }

    @Override
    void stop() {
    }

    @Override
    void pause() {
    }

    @Override
    void addLinkedEntity(GraphicsContext toolkit, SceneEntity linked, int x, int y, int z, boolean flag) {
    }

    @Override
    void removeLinkedEntity(GraphicsContext toolkit, SceneEntity linked, int x, int y, int z, boolean flag) {
    }
}
