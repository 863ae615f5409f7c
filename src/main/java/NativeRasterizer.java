/**
 * Drives a native rasterizer: each Java method unwraps its model or grid arguments to their native
 * handles and forwards them, together with this object's nativeid, to a native call. Matrix-based
 * calls first load the given Matrix42 into the single shared Matrix4 and pass its values array, so
 * every such call overwrites the same scratch matrix. acquireRenderable chooses between seven
 * pooled RenderBuffer pairs and a freshly made buffer. The constructor fills the pools and runs
 * native ha, and attachThread records the calling thread before binding through JA.
 */
public class NativeRasterizer implements NativePeer {

    /**
     * Set by attachThread and reattachThread to the calling thread; Thread implements Runnable, so
     * the assignment compiles.
     */
    Runnable thread;
    RenderContext context;
    long nativeid;
    /**
     * The scratch matrix each Matrix42 is loaded into before a native call; native code receives
     * its values array, and scratchMatrix names the same object.
     */
    Matrix4 matrix;
    /**
     * The pools are indexed by slot minus one for slots 1 to 7: A supplies the primary buffer and
     * B the secondary buffer of each pair.
     */
    RenderBuffer[] bufferPoolA = new RenderBuffer[7];
    RenderBuffer[] bufferPoolB = new RenderBuffer[7];

    NativeRasterizer(RenderContext context, int width, int height) {
        this.context = context;
        // Both pools are filled with seven buffers apiece, so acquireRenderable can index any
        // valid slot without a null check.
        for (int i = 0; i < 7; i++) {
            bufferPoolB[i] = new RenderBuffer(this.context);
            bufferPoolA[i] = new RenderBuffer(this.context);
        }

        this.matrix = new Matrix4();
        // This is an alias, not a copy, so changes made through either field affect the same
        // matrix.
        this.scratchMatrix = this.matrix;
        // Native setup receives the render context as its GraphicsContext argument, along with the
        // width and height.
        this.ha(nativeid, context, width, height);
    }

    /**
     * Records the current thread first and then binds the native handle via JA; reattachThread
     * takes the same two steps.
     */
    void attachThread() {
        thread = Thread.currentThread();
        this.bindNativeHandle();
    }

    native void bw(long nativeId, long target, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask);

    @Override
    public void finalize() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 2091124832);
        }
    }

    native void ha(long nativeId, GraphicsContext graphics, int width, int height);

    @Override
    public void ma(boolean enabled) {
        this.R(this.nativeid, enabled);
    }

    native void R(long nativeId, boolean enabled);

    void bindNativeHandle() {
        this.JA(this.nativeid);
    }

    native void JA(long nativeId);

    /**
     * Passes the three coordinate arrays, the index list and count to native b; drawMeshCopy and
     * drawMeshBuffers make the identical call.
     */
    void drawMesh(GraphicsContext graphics, int[] xs, int[] ys, int[] zs, short[] indices, int count) {
        this.b(this.nativeid, graphics, xs, ys, zs, indices, count);
    }

    native void J(long nativeId, long target, int[] xs, float[] matrix);

    native void w(long nativeId, GraphicsContext graphics, int x, int y);

    native void K(
        long nativeId, GraphicsContext graphics, int x, int y, int x2, int y2, int u, int v, int color
    );

    /**
     * Both models must really be RenderBuffer instances, because any other Model throws
     * ClassCastException at the cast before native P runs.
     */
    void blitRegion(Model source, Model target, int x, int y, int index, boolean flag) {
        this.P(this.nativeid, ((RenderBuffer) source).nativeid, ((RenderBuffer) target).nativeid, x, y, index, flag);
    }

    native void P(long nativeId, long source, long target, int x, int y, int index, boolean flag);

    /**
     * Loads transform into the shared matrix first, so native wa receives its values as a float
     * array alongside out and divisor.
     */
    void drawMeshTransformed(Model model, Matrix42 transform, int[] out, int divisor) {
        this.matrix.load(transform);
        this.wa(this.nativeid, ((RenderBuffer) model).nativeid, this.matrix.values, out, divisor);
    }

    native void wa(long nativeId, long target, float[] matrix, int[] out, int divisor);

    void drawMeshCopy(GraphicsContext graphics, int[] xs, int[] ys, int[] zs, short[] indices, int count) {
        this.b(this.nativeid, graphics, xs, ys, zs, indices, count);
    }

    /**
     * The grid must be a NativeTerrainGrid, since its handle, the region, u, v, w and the mask are
     * what native i receives.
     */
    void drawTexturedRegion(TerrainGrid grid, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask) {
        this.i(this.nativeid, ((NativeTerrainGrid) grid).nativeid, x, y, width, height, u, v, w, mask);
    }

    /**
     * The output array comes before the matrix values in native J, the reverse of the order in wa.
     */
    void drawMeshWithMatrix(Model model, int[] out, Matrix42 matrix) {
        this.matrix.load(matrix);
        this.J(this.nativeid, ((RenderBuffer) model).nativeid, out, this.matrix.values);
    }

    void rebindNativeHandle() {
        this.JA(this.nativeid);
    }

    void blitRegionAlt(Model source, Model target, int x, int y, int index, boolean flag) {
        this.P(this.nativeid, ((RenderBuffer) source).nativeid, ((RenderBuffer) target).nativeid, x, y, index, flag);
    }

    native void v(long nativeId, long target, int x, int y);

    native boolean ya(long nativeId, long target, int x, int y, float[] matrix, boolean flag);

    native void aw(long nativeId, long source, long target, int x, int y, int index, boolean flag);

    /**
     * Hands a buffer pair to source.BA and returns the secondary one. For example, slot 3 uses
     * bufferPoolA[2] and bufferPoolB[2], while slot 0, a negative slot or slot 8 creates one new
     * RenderBuffer.
     */
    Model acquireRenderable(RenderBuffer source, byte slot, int size, boolean flag) {
        RenderBuffer primary;
        RenderBuffer secondary;
        boolean pooled;
        // Slots 1 to 7 reuse the pooled buffers; any other slot gets a fresh buffer.
        if (slot > 0 && slot <= 7) {
            primary = this.bufferPoolA[slot - 1];
            secondary = this.bufferPoolB[slot - 1];
            pooled = true;
        } else {
            // A single fresh buffer fills both roles, and BA is told so by receiving pooled as
            // false.
            secondary = primary = new RenderBuffer(this.context);
            pooled = false;
        }

        // Pooled buffers are shared, so acquiring the same slot a second time hands back, and
        // reworks, the buffers returned by the first acquisition.
        source.BA(secondary, primary, size, pooled, flag);
        // These are copied after BA runs, so the returned buffer always ends up sharing the
        // source's tileLocations and sceneNodes references, whatever BA set them to.
        secondary.tileLocations = source.tileLocations;
        secondary.sceneNodes = source.sceneNodes;
        return secondary;
    }

    void releaseHandle() {
        // Queues this rasterizer with TaskCounterGate only when a native handle is present; the
        // other release methods follow the same guard.
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1523644592);
        }
    }

    void releaseNativeRef() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1660989151);
        }

    }

    @Override
    public void y(boolean enabled) {
        this.R(this.nativeid, enabled);
    }

    void reattachThread() {
        this.thread = Thread.currentThread();
        this.bindNativeHandle();
    }

    /**
     * Takes the same steps as acquireRenderable, including the slot rule and the fields copied
     * after BA.
     */
    Model acquireRenderableCopy(RenderBuffer source, byte slot, int size, boolean flag) {
        RenderBuffer primary;
        RenderBuffer secondary;
        boolean pooled;
        if (slot > 0 && slot <= 7) {
            primary = this.bufferPoolA[slot - 1];
            secondary = this.bufferPoolB[slot - 1];
            pooled = true;
        } else {
            secondary = primary = new RenderBuffer(this.context);
            pooled = false;
        }

        source.BA(secondary, primary, size, pooled, flag);
        secondary.tileLocations = source.tileLocations;
        secondary.sceneNodes = source.sceneNodes;
        return secondary;
    }

    /**
     * Forwards the grid's native handle and the point to native v; the grid must be a
     * NativeTerrainGrid.
     */
    void drawPoint(TerrainGrid grid, int x, int y) {
        this.v(this.nativeid, ((NativeTerrainGrid) grid).nativeid, x, y);
    }

    native void g(long nativeId, GraphicsContext graphics, int x, int y);

    native void b(
        long nativeId, GraphicsContext graphics, int[] xs, int[] ys, int[] zs, short[] indices, int count
    );

    native void k(long nativeId, boolean visible);

    void relinkNativeHandle() {
        this.JA(this.nativeid);
    }

    void disposeHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1504300058);
        }
    }

    native void t(long nativeId);

    /**
     * Loads matrix into the shared scratch matrix, then returns native ya's result for point x, y
     * against the model's buffer.
     */
    boolean testIntersection(Model model, int x, int y, Matrix42 matrix, boolean flag) {
        this.matrix.load(matrix);
        return this.ya(this.nativeid, ((RenderBuffer) model).nativeid, x, y, this.matrix.values, flag);
    }

    native void e(long nativeId);

    native void ad(long nativeId);

    void drawMeshMatrix(Model model, Matrix42 matrix, int[] out, int divisor) {
        this.matrix.load(matrix);
        this.wa(this.nativeid, ((RenderBuffer) model).nativeid, this.matrix.values, out, divisor);
    }

    void drawMeshBuffers(GraphicsContext graphics, int[] xs, int[] ys, int[] zs, short[] indices, int count) {
        this.b(this.nativeid, graphics, xs, ys, zs, indices, count);
    }

    native void ag(
        long nativeId, GraphicsContext graphics, int[] xs, int[] ys, int[] zs, short[] indices, int count
    );

    native void ae(
        long nativeId, GraphicsContext graphics, int[] xs, int[] ys, int[] zs, short[] indices, int count
    );

    /**
     * Forwards all the quad arguments to native K; drawQuadCopy and drawQuadAlt make the identical
     * call.
     */
    void drawQuad(GraphicsContext graphics, int x, int y, int x2, int y2, int u, int v, int color) {
        this.K(this.nativeid, graphics, x, y, x2, y2, u, v, color);
    }

    void drawQuadCopy(GraphicsContext graphics, int x, int y, int x2, int y2, int u, int v, int color) {
        this.K(this.nativeid, graphics, x, y, x2, y2, u, v, color);
    }

    native void ao(
        long nativeId, GraphicsContext graphics, int x, int y, int x2, int y2, int u, int v, int color
    );

    native void aq(
        long nativeId, GraphicsContext graphics, int x, int y, int x2, int y2, int u, int v, int color
    );

    native void i(long nativeId, long target, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask);

    void blitRegionRaw(Model source, Model target, int x, int y, int index, boolean flag) {
        this.P(this.nativeid, ((RenderBuffer) source).nativeid, ((RenderBuffer) target).nativeid, x, y, index, flag);
    }

    void drawMeshByMatrix(Model model, int[] out, Matrix42 matrix) {
        this.matrix.load(matrix);
        this.J(this.nativeid, ((RenderBuffer) model).nativeid, out, this.matrix.values);
    }

    void blitRegionBlend(Model source, Model target, int x, int y, int index, boolean flag) {
        this.P(this.nativeid, ((RenderBuffer) source).nativeid, ((RenderBuffer) target).nativeid, x, y, index, flag);
    }

    native void an(long nativeId, long source, long target, int x, int y, int index, boolean flag);

    void blitRegionMasked(Model source, Model target, int x, int y, int index, boolean flag) {
        this.P(this.nativeid, ((RenderBuffer) source).nativeid, ((RenderBuffer) target).nativeid, x, y, index, flag);
    }

    void drawMeshTransform(Model model, Matrix42 transform, int[] out, int divisor) {
        this.matrix.load(transform);
        this.wa(this.nativeid, ((RenderBuffer) model).nativeid, this.matrix.values, out, divisor);
    }

    native boolean ay(long nativeId, long target, int x, int y, float[] matrix, boolean flag);

    native void au(long nativeId, long target, float[] matrix, int[] out, int divisor);

    native void s(long nativeId);

    native boolean am(long nativeId, long target, int x, int y, float[] matrix, boolean flag);

    native boolean aa(long nativeId, long target, int x, int y, float[] matrix, boolean flag);

    native void br(long nativeId, long target, int x, int y);

    boolean testIntersectionAlt(Model model, int x, int y, Matrix42 matrix, boolean flag) {
        this.matrix.load(matrix);
        return this.ya(this.nativeid, ((RenderBuffer) model).nativeid, x, y, this.matrix.values, flag);
    }

    native void av(long nativeId, long target, int[] xs, float[] matrix);

    native void ak(long nativeId, long target, int[] xs, float[] matrix);

    /**
     * Same pooled-or-fresh choice and field copying as acquireRenderable.
     */
    Model acquireRenderableAlt(RenderBuffer source, byte slot, int size, boolean flag) {
        RenderBuffer primary;
        RenderBuffer secondary;
        boolean pooled;
        if (slot > 0 && slot <= 7) {
            primary = this.bufferPoolA[slot - 1];
            secondary = this.bufferPoolB[slot - 1];
            pooled = true;
        } else {
            secondary = primary = new RenderBuffer(this.context);
            pooled = false;
        }

        source.BA(secondary, primary, size, pooled, flag);
        secondary.tileLocations = source.tileLocations;
        secondary.sceneNodes = source.sceneNodes;
        return secondary;
    }

    native void bi(long nativeId, long target, int x, int y);

    void drawQuadAlt(GraphicsContext graphics, int x, int y, int x2, int y2, int u, int v, int color) {
        this.K(this.nativeid, graphics, x, y, x2, y2, u, v, color);
    }

    void drawTexturedRegionAlt(TerrainGrid grid, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask) {
        this.i(this.nativeid, ((NativeTerrainGrid) grid).nativeid, x, y, width, height, u, v, w, mask);
    }

    void drawTexturedRegionRaw(TerrainGrid grid, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask) {
        this.i(this.nativeid, ((NativeTerrainGrid) grid).nativeid, x, y, width, height, u, v, w, mask);
    }

    native void bk(long nativeId, long target, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask);

    void drawPointAlt(TerrainGrid grid, int x, int y) {
        this.v(this.nativeid, ((NativeTerrainGrid) grid).nativeid, x, y);
    }

    native void bf(long nativeId, long target, int x, int y, int width, int height, int u, int v, int w, boolean[][] mask);

    /**
     * The scratch matrix (the same object as matrix) as the native models reach it.
     */
    Matrix4 scratchMatrix;

    /**
     * A copy of the native model for the given pool slot (as acquireRenderable).
     */
    Model copyModel(RenderBuffer source, byte slot, int size, boolean flag) {
        return this.acquireRenderable(source, slot, size, flag);
    }

    // The calls the native models (RenderBuffer) make, under their names.
    void projectModel(RenderBuffer model, Matrix42 transform, int[] out, int divisor) {
        this.drawMeshTransformed(model, transform, out, divisor);
    }

    /**
     * Delegates to testIntersection, so it also overwrites the shared scratch matrix.
     */
    boolean containsPoint(RenderBuffer model, int x, int y, Matrix42 matrix, boolean flag) {
        return this.testIntersection(model, x, y, matrix, flag);
    }

    /**
     * source is already a RenderBuffer here, but target is cast to RenderBuffer inside blitRegion
     * and must be one.
     */
    void combineModels(RenderBuffer source, Model target, int x, int y, int index, boolean flag) {
        this.blitRegion(source, target, x, y, index, flag);
    }

    void computeAttachmentPoints(RenderBuffer model, int[] out, Matrix42 matrix) {
        // Goes through drawMeshWithMatrix, so the matrix is loaded into the scratch matrix before
        // native J fills out.
        this.drawMeshWithMatrix(model, out, matrix);
    }
}
