import belrebex.memory.Buffer;
import belrebex.memory.heap.NativeHeap;
import belrebex.memory.heap.NativeHeapBuffer;

/**
 * The OpenGL toolkit's shared state and the calls that its buffers, textures, framebuffers,
 * ground and material effects make on it. The concrete toolkit, GlContext, probes the driver's
 * features into the flags below and fills in the device side.
 */
public abstract class OpenGLToolkit extends HardwareRenderer {
   /**
    * Bytes held by GL buffer objects and renderbuffers; creating, growing and deleting one keeps
    * it in step.
    */
   int totalAllocated;
   boolean initialized;
   // Driver features, probed when the context is made.
   boolean bufferObjectsSupported;
   boolean fastBuffers;
   boolean supportsFramebuffers;
   boolean supportsFramebufferBlit;
   boolean supportsMultisampling;
   boolean supportsRectangleTextures;
   boolean supportsNonPowerOfTwo;
   boolean supportsCubeMaps;
   boolean use3dTextures;
   /**
    * True on a big-endian machine: vertex floats are then written most significant byte first.
    */
   boolean bigEndian;
   /**
    * The GL pixel type for packed int texels (BGRA), which depends on the byte order.
    */
   int pixelType;
   /**
    * Client-side vertex and index data when buffer objects are missing.
    */
   NativeHeap nativeHeap;
   /**
    * Scratch texels for the tile textures.
    */
   byte[] textureData;
   // The scene lights as the ground shades its vertices.
   float ambientLight;
   float diffuseLight;
   float backLight;
   float[] lightDirection;
   /**
    * The matrices of the current frame: the camera, the view (a working copy), the light's, and
    * a scratch matrix for per-sprite transforms.
    */
   Matrix4 cameraMatrix;
   Matrix4 viewMatrix;
   Matrix4 lightMatrix;
   Matrix4 shadowMatrix;
   /**
    * Scratch for handing a matrix to OpenGL.
    */
   float[] matrixBuffer = new float[16];
   /**
    * The texture bound where an effect needs one but has none of its own.
    */
   Texture defaultTexture;
   /**
    * The scene's fog: its depth (0 for none) and offset, which the material effects fade by.
    */
   int fogDepth;
   float fogOffset;
   /**
    * The clock of texture animations, in milliseconds.
    */
   int animationTime;
   /**
    * The current alpha test threshold.
    */
   float alpha;
   // Ground overlay masks: the height offsets (8.8 fixed point) and the mask scale.
   int heightOffsetX;
   int heightOffsetY;
   int maskShift;
   int[] maskXs;
   int[] maskYs;
   int[] tileIndexScratch;
   /**
    * Scratch index bytes for the ground's draws, grown as needed.
    */
   RS2Buffer indexScratch;
   /**
    * The texture the ground's decal (shadow) pass blends with.
    */
   Texture decalTexture;
   // The buffers bound now, so the ground can restore them.
   int activeVbo;
   int activeEbo;
   int activeBufferMode;

   OpenGLToolkit(TextureProvider textureProvider) {
      super(textureProvider);
   }

   /**
    * A block of the toolkit's native heap, used for vertex data when buffer objects are missing.
    */
   NativeHeapBuffer allocateNativeBuffer(int size, boolean clear) {
      return this.nativeHeap.createBuffer(size, clear);
   }

   /**
    * Queues a GL name for deletion on the GL thread; size is taken off totalAllocated.
    */
   abstract void deleteBuffer(int name, int size);

   abstract void deleteProgram(int program);

   abstract void releaseFramebuffer(int framebuffer);

   abstract void bindArrayBuffer(ArrayBuffer buffer);

   abstract void bindElementBuffer(ElementArrayBuffer buffer);

   abstract void setBuffers(int vbo, int ebo, int mode);

   abstract void bindAttributes(HandlerEntry position, HandlerEntry normal, HandlerEntry color, HandlerEntry texCoord);

   abstract void setLighting(boolean enabled);

   abstract void applyLights();

   abstract void prepareGround();

   abstract void setCulling(boolean enabled);

   abstract void setDepthWrite(boolean enabled);

   abstract void setAlphaThreshold(float threshold);

   abstract void setAlphaTestMode(int mode);

   abstract void setTextureMode(int mode);

   abstract void setTexEnv(int rgbMode, int alphaMode);

   abstract void setRgbOperand(int index, int source, int operand);

   abstract void setAlphaOperand(int index, int source, int operand);

   abstract void setTranslation(int x, int y);

   abstract void resetRenderState();

   /**
    * Binds the texture to the active unit, or unbinds when null.
    */
   abstract void bindTexture(Texture texture);

   /**
    * A vertex buffer of size bytes with the given stride, filled from data when it is not null: a
    * buffer object (ArrayBuffer) where the driver has them, else client memory.
    */
   abstract VertexBuffer createVertexBuffer(int stride, Buffer data, int size, boolean stream);

   /**
    * Binds the material texture with the given id from the texture source; -1 unbinds.
    */
   abstract void bindTexture(int textureId);

   abstract void setBlendingEnabled(boolean enabled);

   abstract void drawArrays(int mode, int first, int count);

   /**
    * Draws count indices from first on, as primitives of the GL mode (4 is GL_TRIANGLES).
    */
   abstract void drawElements(IndexArray indices, int mode, int first, int count);

   /**
    * The same vertex buffer filled from a byte array.
    */
   abstract VertexBuffer createVertexBuffer(int stride, byte[] data, int size, boolean stream);

   /**
    * An element buffer of size bytes of indices of the GL type (5123 is GL_UNSIGNED_SHORT).
    */
   abstract ElementArrayBuffer createIndexBuffer(int type, byte[] data, int size, boolean stream);

   /**
    * Draws count indices from first on out of an element buffer.
    */
   abstract void drawElements(IndexBufferHandle indices, int mode, int first, int count);

   /**
    * The constant colour (ARGB) the blend and texture stages combine with.
    */
   abstract void setBlendColor(int argb);

   /**
    * Selects the texture unit that the following texture and combiner calls set.
    */
   abstract void setActiveTexture(int unit);

   abstract void setFogFactors(float start, float end);

   /**
    * The cube map the environment-mapped effects reflect.
    */
   abstract CubeTexture getEnvironmentMap();

   // The material effects set the texture combiner under these names; they are the same calls
   // as setActiveTexture, setTexEnv, setRgbOperand and setAlphaOperand.
   abstract void setActiveTextureUnit(int unit);

   abstract void setTexEnvCombine(int rgbMode, int alphaMode);

   abstract void setTextureCombine(int rgbMode, int alphaMode);

   abstract void setCombineRgbSource(int index, int source, int operand);

   abstract void setRgbCombineSource(int index, int source, int operand);

   abstract void setCombineAlphaSource(int index, int source, int operand);

   abstract void setAlphaCombineSource(int index, int source, int operand);
}
