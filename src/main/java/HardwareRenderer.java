import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * The common base of the hardware toolkits (OpenGL and Direct3D): the device state and the
 * buffer, layout and shader calls that the batches, render jobs and text renderers share. The
 * toolkits run only where their native binding finds a device.
 */
public abstract class HardwareRenderer extends GraphicsContext {
   /**
    * True while the device is usable; render jobs check it before they touch their shaders.
    */
   boolean active;
   /**
    * Samples per pixel of the canvas (1 without multisampling), and whether multisampled render
    * targets and resolving them into plain ones are supported.
    */
   int sampleCount;
   boolean supportsMultisampleTargets;
   boolean supportsResolve;
   /**
    * The shared scratch block that batches build vertex and index data in before an upload: a
    * direct buffer, its native address, and the Unsafe used to write to that address.
    */
   ByteBuffer scratchBuffer;
   long baseAddress;
   Unsafe unsafe;
   /**
    * The device's vertex colour byte order: 0 puts blue first (B, G, R), anything else red first.
    */
   int layout;
   /**
    * The hardware subsystem the batches hand their draws to.
    */
   Subsystem subsystem;

   /*
    * The scene lighting that the shader screen states hand to their programs: the light colour,
    * the direction towards the sun, and the intensities of the ambient, sun and anti-sun (back)
    * terms; lightingFlag is set while a moving object is drawn. (OpenGLToolkit's ambientLight,
    * diffuseLight, backLight and lightDirection are the same values as the fixed-function ground
    * uses them; the toolkit sets both.)
    */
   float lightRed;
   float lightGreen;
   float lightBlue;
   float[] sunDirection = new float[3];
   float ambientIntensity;
   float sunIntensity;
   float antiSunIntensity;
   boolean lightingFlag;
   /**
    * How many transforms the toolkit's matrix stack holds; screen states size their own copy by it.
    */
   int matrixStackDepth;
   /*
    * The terrain's view of the scene: the shadow map's tile shift and the sun's offset per unit of
    * height (8.8 fixed point) that shadows are cast along; whether the camera is under water and
    * the water surface's height offset; the fog colour (RGB) and its start and end distances.
    */
   int shadowShift;
   int shadowOffsetX;
   int shadowOffsetZ;
   boolean underwater;
   float waterOffset;
   boolean waterEffectsDisabled;
   int fogColor;
   float fogStart;
   float fogEnd;
   /**
    * The camera's view matrix and its inverse (whose translation is the camera position), and
    * scratch for the terrain's transforms.
    */
   Matrix4 viewMatrix;
   Matrix4 inverseViewMatrix;
   Matrix4 scratchMatrix;
   Matrix42 scratchTransform;
   /** The current model transform as a 4x4 matrix, filled by the screen states before upload. */
   Matrix4 transformMatrix = new Matrix4();

   HardwareRenderer(TextureProvider textureProvider) {
      super(textureProvider);
   }

   /**
    * Which pipeline the device offers (the text and quad renderers take the programmable one when
    * they can).
    */
   abstract AccessMode getAccessMode();

   /**
    * Added to pixel positions so that texel centres land on pixel centres: half a pixel on
    * Direct3D, none on OpenGL.
    */
   abstract float getPixelOffset();

   @Override
   public void setVisible(boolean visible) {
      // The tree shows no more of the hardware toolkits' debug display.
   }

   /**
    * The ratio of the drawing surface to the logical viewport, for effects drawn in pixels.
    */
   abstract float getScaleFactor();

   abstract ShaderProgram getShader(String name);

   abstract void setDepthTest(boolean enabled);

   abstract void setColorWriteMask(int mask);

   abstract void clear(int buffers, int color);

   abstract void setViewport(int x, int y, int width, int height);

   abstract void setViewportOrigin(int x, int y);

   /**
    * The current render target changed size: the viewport is recomputed before the next draw.
    */
   abstract void invalidateViewport();

   /**
    * Applies the state changes made since the last draw.
    */
   abstract void flushState();

   abstract void setRenderState(int state);

   abstract void invalidateState(int state);

   abstract InputLayout createVertexLayout(VertexLayout[] layouts);

   abstract void setVertexLayout(InputLayout layout);

   /**
    * Readies the device for a run of draws from the bound buffers.
    */
   abstract void beginDraw();

   abstract void setActiveAttributes(int count);

   abstract void disableScissor();

   /**
    * A depth buffer for render targets of the given size.
    */
   abstract Buffer createDepthBuffer(int width, int height);

   /**
    * A depth buffer with the given number of samples per pixel, for multisampled targets.
    */
   abstract Buffer createBuffer(int width, int height, int samples);

   /**
    * A new device vertex buffer; dynamic ones are rewritten every frame.
    */
   abstract GlVertexBuffer createVertexBuffer(boolean dynamic);

   /**
    * Sets the vertex stream the next draws read.
    */
   abstract void bindVertexBuffer(int stream, GlVertexBuffer buffer);

   /**
    * A new device index buffer; dynamic ones are rewritten every frame.
    */
   abstract IndexBuffer createIndexBuffer(boolean dynamic);

   /**
    * Sets the index buffer the next indexed draws read.
    */
   abstract void setIndexBuffer(IndexBuffer buffer);

   /**
    * Draws primitives of the given type from the bound buffers: vertexCount vertices from
    * firstVertex on, indexed from firstIndex on.
    */
   abstract void drawIndexed(IndexBuffer buffer, FlagType primitive, int firstVertex, int vertexCount, int firstIndex, int primitiveCount);

   /**
    * Draws count primitives of the given type from the bound vertex buffer, from first on.
    */
   abstract void drawArrays(FlagType primitive, int first, int count);

   /**
    * A render texture of the format and component type that passes draw into and sample.
    */
   abstract GlFramebuffer createFramebuffer(ScriptValueType2 format, TextureFilter type, int width, int height);

   /**
    * A colour surface of the size with the given samples per pixel, for multisampled targets.
    */
   abstract GlTexture createTexture(int width, int height, ScriptValueType2 format, TextureFilter type, int samples);

   // The matrices of the current draw, as the shader screen states upload them.
   abstract Matrix4 getViewMatrix();

   abstract Matrix4 getProjectionMatrix();

   abstract Matrix4 getModelViewMatrix();

   abstract Matrix4 getViewProjectionMatrix();

   abstract Matrix4 getTextureMatrix();

   /**
    * The camera's transform, which takes world positions into view space.
    */
   abstract Matrix4 getCameraTransform();

   /**
    * The texture coordinate mode of the current draw (0 for plain coordinates).
    */
   abstract int getTextureMode();

   // The calls the buffered (shader) terrain makes.

   /**
    * A new vertex stream for terrain data; dynamic ones are rewritten every frame.
    */
   abstract VertexStream createVertexStream(boolean dynamic);

   /**
    * Sets the vertex stream the next draws read at the given stream index.
    */
   abstract void setVertexStream(int stream, VertexStream buffer);

   /**
    * Readies the device state shared by the terrain's draws.
    */
   abstract void prepareTerrainDraw();

   /**
    * Sets the underwater fog from the water material (colour, depth and density) for the given
    * stage.
    */
   abstract void setWaterSettings(int stage, ClickHitTester material);

   /**
    * Selects the pass of the terrain's draws (0 the ground, 1 the lights over it).
    */
   abstract void setRenderStage(int stage);

   abstract void setDepthWrite(boolean enabled);

   /**
    * The pushed render target (as GraphicsContext.getCurrentTarget).
    */
   Task getRenderTarget(byte dummy) {
      return this.getCurrentTarget();
   }

   // The calls the particle renderers make on their context.

   /**
    * The view matrix the shader particle renderer multiplies onto its world-view-projection, and
    * the projection and model matrices the fixed-function one keeps when it replaces the view.
    */
   Matrix4 defaultViewMatrix;
   Matrix4 projectionMatrix;
   Matrix4 modelMatrix;

   abstract void setActiveUnit(int unit);

   abstract void bindBuffer(BufferHandle buffer);

   abstract void setWrapMode(int unit, LockMode mode);

   abstract void setFilterMode(int unit, LockMode mode);

   abstract void setBlendFunc(ModeType source, ModeType destination);

   abstract void setLayer(LayerType layer);

   abstract void setMatrices(Matrix4 view, Matrix4 projection, Matrix4 model);

   abstract void setInstanceCount(int count);

   /**
    * Draws primitiveCount primitives from the bound index buffer, starting at firstIndex, over
    * vertexCount vertices from firstVertex.
    */
   abstract void drawElements(FlagType primitive, int firstVertex, int vertexCount, int firstIndex, int primitiveCount);

   /**
    * Draws what the batch has queued without an index buffer.
    */
   abstract void flushRawBatch();

   /*
    * What the rasterizers (GlRasterizer) and the text atlas draw 2D quads with: the batch that
    * queues textured rectangles outside the DIRECT access mode, the quad renderer that draws one
    * at once in it, the unit quad (four vertices of x, y, z, u, v as a strip, corners 0 to 1) and
    * its layout that the quad renderer is handed for a single rectangle, and the layout of the
    * text atlas's prebuilt glyph vertices (the same five floats). Nothing in the tree sets them
    * yet: the concrete toolkits' device start is missing.
    */
   QuadBatch drawQueue;
   AbstractRenderer renderer;
   GlVertexBuffer defaultSampler;
   InputLayout defaultBlend;
   InputLayout textVertexFormat;

   /**
    * A texture of width by height texels from pixels (ARGB), read from start with stride values
    * per row; mipmap asks for the mipmap chain.
    */
   abstract ImageTexture createTextureFromArray(int width, int height, boolean mipmap, int[] pixels, int start, int stride);

   /**
    * A tightly packed texture of width by height texels from pixels (ARGB).
    */
   ImageTexture createTexture(int width, int height, boolean mipmap, int[] pixels) {
      return this.createTextureFromArray(width, height, mipmap, pixels, 0, width);
   }

   /**
    * An empty texture of the format and data type, to be drawn into.
    */
   abstract ImageTexture createTexture(ScriptValueType2 format, TextureFilter type, int width, int height);

   /**
    * An empty texture of the format and data type that can be a render target: its level 0
    * (createPixelBuffer(0)) is what a render target takes as its colour slot.
    */
   abstract ImageTexture createRenderTexture(ScriptValueType2 format, TextureFilter type, int width, int height);

   /**
    * Makes the matrix the camera's view (and keeps inverseViewMatrix its inverse); the quad
    * renderer hands it its position matrix before each draw.
    */
   void setViewMatrix(Matrix4 view) {
      if (this.viewMatrix == null) {
         this.viewMatrix = new Matrix4();
         this.inverseViewMatrix = new Matrix4();
      }
      this.viewMatrix.set(view);
      this.inverseViewMatrix.set(view);
      this.inverseViewMatrix.invert();
   }

   /**
    * The two values the quad renderer's setViewport calls hand on for the next quad (the
    * rasterizer passes its draw mode, 0 copies and 1 blends by alpha, then the colour it tints by,
    * -1 for none).
    */
   abstract void setViewportWidth(int value);

   abstract void setViewportHeight(int value);

   /**
    * Binds the texture (an OpenGL Texture or a Direct3D BaseTexture) to the active unit; null
    * unbinds it.
    */
   abstract void setBuffer(Sampler texture);

   /**
    * The ground's draw mode: the shader one (ModelMode) where the toolkit's "Model" program
    * loads, else the fixed-function one (ModeFixed).
    */
   ModeBase terrainProgram;

   /**
    * The sun's colour as last lit (the light colour times the sun intensity), which the shader
    * water reads.
    */
   float sunColourRed;
   float sunColourGreen;
   float sunColourBlue;
   /**
    * The clock the shader effects animate by, in milliseconds (the water's waves wrap every
    * 40000 of it).
    */
   int time;
   /**
    * The scene's fog depth, 0 for none.
    */
   int fogDepth;
   /**
    * The device textures of material ids, made from the texture provider on a miss.
    */
   TextureCache textureCache;
   /**
    * The toolkit's shader water: altWaterEffect is the ground's for material effect 2, waterEffect
    * for 4, 8 and 9.
    */
   EnvMappedWaterShader waterEffect;
   EnvMappedWaterShader altWaterEffect;
   /**
    * The shared dynamic index buffer the ground's draws fill (getIndexStream).
    */
   IndexBuffer indexStream;

   /**
    * Whether the device runs shader programs, and whether it has cube maps to reflect; the shader
    * water loads only when both hold.
    */
   abstract boolean supportsShaders();

   abstract boolean supportsEnvMaps();

   /**
    * The cube map the environment-mapped effects reflect.
    */
   abstract Sampler getEnvironmentMap();

   /**
    * The texture a draw takes where it has none of its own.
    */
   abstract Sampler getDefaultTexture();

   /**
    * The shared dynamic index buffer, made ready for indexCount indices; callers fill
    * scratchBuffer, upload it at baseAddress and set it as the index buffer.
    */
   IndexBuffer getIndexStream(int indexCount) {
      if (this.indexStream == null) {
         this.indexStream = this.createIndexBuffer(true);
      }
      this.indexStream.ensureCapacity(indexCount);
      return this.indexStream;
   }

   /**
    * A 2D texture of width by height texels from bytes in the format (mipmap asks for the
    * mipmap chain); it can be updated with putBytesRegion.
    */
   abstract Texture2D createTexture2D(ScriptValueType2 format, TextureFilter type, int width, int height, boolean mipmap, byte[] data);

   /**
    * A cube texture of six size by size faces (ARGB, in face order), with alpha or without.
    */
   abstract TextureHandle createTexture(int size, boolean alpha, int[][] faces);

   /**
    * The clip mask of the hardware toolkits: its shape as a texture (ClientHelperImpl), which the
    * rasterizer's masked draws take as their overlay.
    */
   @Override
   public ClientHelper createSpriteBuffer(int width, int height, int[] offsets, int[] lengths) {
      return new ClientHelperImpl(this, width, height, offsets, lengths);
   }

   @Override
   public ClientHelper createSpriteBufferB(int width, int height, int[] offsets, int[] lengths) {
      return new ClientHelperImpl(this, width, height, offsets, lengths);
   }
}
