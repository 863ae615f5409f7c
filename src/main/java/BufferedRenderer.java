/**
 * Implements every draw operation as a context reset, one shared state setup and a draw of count 2
 * from vertexBuffer at bufferOffset. The setup, applyStateTwo, passes positionMatrix to the view
 * and matrix setters, binds texture on unit 0 with textureMatrix, and sets wrap and filter modes
 * for units 0 and 1. The three overlay draws also bind depthTarget on unit 1 with
 * projectionMatrix, set a source/destination blend function and an OVERLAY wrap mode on unit 0,
 * and unbind unit 1 after drawing. Callers must fill the inherited public fields first, and the
 * viewport methods only forward sizes.
 */
public final class BufferedRenderer extends AbstractRenderer {
    /**
     * Binds the texture on unit 0 with textureMatrix as its texture transform and sets the color
     * and alpha ops (setWrapMode, setFilterMode) for units 0 and 1.
     */
    void applyStateOne() {
        // Beyond the texture setup described above, this also passes positionMatrix to
        // setViewMatrix and setMatrices and ends on the default layer; its calls match
        // applyStateTwo's one for one.
        context.setViewMatrix(positionMatrix);
        // The first two setMatrices arguments are identity, so positionMatrix is the only
        // non-identity transform handed over.
        context.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, positionMatrix);
        context.setActiveUnit(0);
        context.setBuffer(texture);
        context.setWrapMode(0, LockMode.PRIMARY);
        context.setFilterMode(0, LockMode.PRIMARY);
        context.setWrapMode(1, LockMode.SECONDARY);
        context.setFilterMode(1, LockMode.SECONDARY);
        context.getTextureMatrix().set(textureMatrix);
        context.setLayer(LayerType.DEFAULT);
    }

    /**
     * This is the setup that every draw method in this class calls; the other applyState methods
     * issue the same calls in the same order.
     */
    void applyStateTwo() {
        context.setViewMatrix(positionMatrix);
        context.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, positionMatrix);
        context.setActiveUnit(0);
        context.setBuffer(texture);
        // Modes for unit 1 are set here although this method binds nothing to that unit; the
        // overlay draws bind depthTarget there afterwards.
        context.setWrapMode(0, LockMode.PRIMARY);
        context.setFilterMode(0, LockMode.PRIMARY);
        context.setWrapMode(1, LockMode.SECONDARY);
        context.setFilterMode(1, LockMode.SECONDARY);
        // The texture transform is written while unit 0 is active, the same ordering
        // drawOverlayAlt uses when it writes projectionMatrix after selecting unit 1.
        context.getTextureMatrix().set(textureMatrix);
        context.setLayer(LayerType.DEFAULT);
    }

    public BufferedRenderer(HardwareRenderer context) {
        super(context);
    }


    /**
     * Same calls as applyStateTwo.
     */
    void applyStateThree() {
        context.setViewMatrix(positionMatrix);
        context.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, positionMatrix);
        context.setActiveUnit(0);
        context.setBuffer(texture);
        context.setWrapMode(0, LockMode.PRIMARY);
        context.setFilterMode(0, LockMode.PRIMARY);
        context.setWrapMode(1, LockMode.SECONDARY);
        context.setFilterMode(1, LockMode.SECONDARY);
        context.getTextureMatrix().set(textureMatrix);
        context.setLayer(LayerType.DEFAULT);
    }

    @Override
    public void drawOverlayAlt() {
        // The depth target goes on unit 1 with the projection transform before the draw.
        // applyStateTwo leaves unit 0 active, so unit 1 is selected before binding and again
        // before unbinding it, otherwise unit 0 would lose its texture.
        context.resetState();
        applyStateTwo();
        context.setActiveUnit(1);
        context.setBuffer(depthTarget);
        context.getTextureMatrix().set(projectionMatrix);
        context.setLayer(LayerType.DEFAULT);
        context.setBlendFunc(ModeType.SOURCE, ModeType.DESTINATION);
        // Replaces the PRIMARY wrap mode that applyStateTwo gave unit 0 with OVERLAY.
        context.setWrapMode(0, LockMode.OVERLAY);
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(vertexFormat);
        // Every draw in this class uses count 2 starting at bufferOffset; vertexBuffer and
        // vertexFormat have no initial value and must be assigned before drawing.
        context.drawArrays(FlagType.DEFAULT, bufferOffset, 2);
        context.setActiveUnit(1);
        // The Sampler cast fixes which setBuffer overload receives the null that unbinds unit 1.
        context.setBuffer((Sampler) null);
    }

    @Override
    public void setViewport(int width, int height) {
        // Sizes are forwarded as given, with no check for zero or negative values; setViewportAlt
        // does the same.
        context.setViewportWidth(width);
        context.setViewportHeight(height);
    }

    @Override
    public void setViewportAlt(int width, int height) {
        context.setViewportWidth(width);
        context.setViewportHeight(height);
    }

    @Override
    public void renderGui() {
        // renderGui, renderOverlay and renderScene all delegate here, so they issue identical
        // state and draw calls.
        drawWithState();
    }

    @Override
    public void renderOverlay() {
        drawWithState();
    }

    void drawWithState() {
        // The order reset, setup, vertex buffer, layout, draw is shared by all eight draw methods
        // in this class.
        context.resetState();
        applyStateTwo();
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(vertexFormat);
        context.drawArrays(FlagType.DEFAULT, bufferOffset, 2);
    }

    void applyStateFour() {
        context.setViewMatrix(positionMatrix);
        context.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, positionMatrix);
        context.setActiveUnit(0);
        context.setBuffer(texture);
        context.setWrapMode(0, LockMode.PRIMARY);
        context.setFilterMode(0, LockMode.PRIMARY);
        context.setWrapMode(1, LockMode.SECONDARY);
        context.setFilterMode(1, LockMode.SECONDARY);
        context.getTextureMatrix().set(textureMatrix);
        context.setLayer(LayerType.DEFAULT);
    }

    @Override
    public void renderScene() {
        drawWithState();
    }

    void applyStateFive() {
        context.setViewMatrix(positionMatrix);
        context.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, positionMatrix);
        context.setActiveUnit(0);
        context.setBuffer(texture);
        context.setWrapMode(0, LockMode.PRIMARY);
        context.setFilterMode(0, LockMode.PRIMARY);
        context.setWrapMode(1, LockMode.SECONDARY);
        context.setFilterMode(1, LockMode.SECONDARY);
        context.getTextureMatrix().set(textureMatrix);
        context.setLayer(LayerType.DEFAULT);
    }

    /**
     * drawBuffered and drawBufferedAlt repeat drawWithState's calls exactly.
     */
    void drawBuffered() {
        context.resetState();
        applyStateTwo();
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(vertexFormat);
        context.drawArrays(FlagType.DEFAULT, bufferOffset, 2);
    }

    void drawBufferedAlt() {
        context.resetState();
        applyStateTwo();
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(vertexFormat);
        context.drawArrays(FlagType.DEFAULT, bufferOffset, 2);
    }

    @Override
    public void drawOverlayFinal() {
        // Same sequence as drawOverlayAlt, including reselecting unit 1 before the null unbind.
        context.resetState();
        applyStateTwo();
        context.setActiveUnit(1);
        context.setBuffer(depthTarget);
        context.getTextureMatrix().set(projectionMatrix);
        context.setLayer(LayerType.DEFAULT);
        context.setBlendFunc(ModeType.SOURCE, ModeType.DESTINATION);
        context.setWrapMode(0, LockMode.OVERLAY);
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(vertexFormat);
        context.drawArrays(FlagType.DEFAULT, bufferOffset, 2);
        context.setActiveUnit(1);
        context.setBuffer((Sampler) null);
    }

    void applyStateSix() {
        context.setViewMatrix(positionMatrix);
        context.setMatrices(Matrix4.IDENTITY, Matrix4.IDENTITY, positionMatrix);
        context.setActiveUnit(0);
        context.setBuffer(texture);
        context.setWrapMode(0, LockMode.PRIMARY);
        context.setFilterMode(0, LockMode.PRIMARY);
        context.setWrapMode(1, LockMode.SECONDARY);
        context.setFilterMode(1, LockMode.SECONDARY);
        context.getTextureMatrix().set(textureMatrix);
        context.setLayer(LayerType.DEFAULT);
    }

    @Override
    public void drawOverlay() {
        // Same sequence as drawOverlayAlt and drawOverlayFinal.
        context.resetState();
        applyStateTwo();
        context.setActiveUnit(1);
        context.setBuffer(depthTarget);
        context.getTextureMatrix().set(projectionMatrix);
        context.setLayer(LayerType.DEFAULT);
        context.setBlendFunc(ModeType.SOURCE, ModeType.DESTINATION);
        context.setWrapMode(0, LockMode.OVERLAY);
        context.bindVertexBuffer(0, vertexBuffer);
        context.setVertexLayout(vertexFormat);
        context.drawArrays(FlagType.DEFAULT, bufferOffset, 2);
        context.setActiveUnit(1);
        context.setBuffer((Sampler) null);
    }
}
