/**
 * Holds what a renderer draws with: a hardware context fixed at construction, source and depth
 * textures, texture, position and projection matrices (each starting as a new Matrix4), and a
 * vertex buffer with an offset and a layout. It also declares the draw and viewport operations
 * that subclasses implement.
 */
public abstract class AbstractRenderer {

    protected HardwareRenderer context;
    public Texture texture;
    public Texture depthTarget;
    public Matrix4 textureMatrix = new Matrix4();
    public Matrix4 positionMatrix = new Matrix4();
    public Matrix4 projectionMatrix = new Matrix4();
    public GlVertexBuffer vertexBuffer;
    public int bufferOffset;
    public InputLayout vertexFormat;

    AbstractRenderer(HardwareRenderer context) {
        this.context = context;
    }

    public abstract void renderScene();

    public abstract void renderOverlay();

    public abstract void renderGui();

    public abstract void drawOverlayAlt();

    public abstract void drawOverlay();

    public abstract void drawOverlayFinal();

    public abstract void setViewport(int width, int height);

    public abstract void setViewportAlt(int width, int height);
}
