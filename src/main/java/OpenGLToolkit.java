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
    * What the noise volumes ask of the context (TextureSet); nothing in the tree sets it.
    */
   ContextCapabilities capabilities;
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
    * The matrices of the current frame: the camera, the light's, and a scratch matrix for
    * per-sprite transforms (the view matrix is HardwareRenderer's).
    */
   Matrix4 cameraMatrix;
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
    * The scene's fog offset, which the material effects fade by with fogDepth.
    */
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

   /*
    * The pixel formats by id (ScriptValueType2.typeId, read with -960308681): 0 luminance and
    * alpha, 1 alpha, 2 luminance, 3 RGB, 4 DXT5 (RGBA in 16-byte blocks), 5 depth, 6 and 7 other
    * single-channel formats (read as luminance), 8 DXT1 (RGB in 8-byte blocks), 9 RGBA.
    */

   /**
    * The GL client pixel format that texel data of the format is given in (GL_RGBA, GL_RGB,
    * GL_ALPHA, GL_LUMINANCE, GL_LUMINANCE_ALPHA or GL_DEPTH_COMPONENT).
    */
   static int getGlFormat(ScriptValueType2 format) {
      switch (format.typeId * -960308681) {
         case 0:
            return 6410;
         case 1:
            return 6406;
         case 3:
         case 8:
            return 6407;
         case 4:
         case 9:
            return 6408;
         case 5:
            return 6402;
         default:
            return 6409;
      }
   }

   /**
    * The GL internal format of a texture or renderbuffer of the format whose components have the
    * data type: the plain format for bytes, the 16-bit float one for 2-byte components and the
    * 32-bit float one for 4-byte components; depth by its bit count; DXT1 and DXT5 compressed.
    */
   static int getInternalFormat(ScriptValueType2 format, TextureFilter type) {
      int componentSize = type.subType * -2107221975;
      switch (format.typeId * -960308681) {
         case 0:
            return componentSize == 2 ? 34847 : componentSize == 4 ? 34841 : 6410;
         case 1:
            return componentSize == 2 ? 34844 : componentSize == 4 ? 34838 : 6406;
         case 3:
            return componentSize == 2 ? 34843 : componentSize == 4 ? 34837 : 6407;
         case 4:
            // GL_COMPRESSED_RGBA_S3TC_DXT5_EXT
            return 33779;
         case 5:
            // GL_DEPTH_COMPONENT16, 24 and 32
            return componentSize == 2 ? 33189 : componentSize == 4 ? 33191 : 33190;
         case 8:
            // GL_COMPRESSED_RGBA_S3TC_DXT1_EXT, as the textures upload it
            return 33777;
         case 9:
            return componentSize == 2 ? 34842 : componentSize == 4 ? 34836 : 6408;
         default:
            return componentSize == 2 ? 34846 : componentSize == 4 ? 34840 : 6409;
      }
   }

   /**
    * The GL data type of components of the type (TextureFilter.typeId, read with -1560869161).
    */
   static int getGlType(TextureFilter type) {
      switch (type.typeId * -1560869161) {
         case 0:
            return 5124;
         case 1:
         case 7:
            return 5125;
         case 3:
            return 5126;
         case 4:
            return 5131;
         case 5:
            return 5123;
         case 6:
            return 5120;
         case 8:
            return 5122;
         default:
            return 5121;
      }
   }

   /**
    * Whether textures of the format and component type can be made: every uncompressed format
    * uploads through glTexImage2D; the S3TC compressed ones (4 and 8) are not probed, so they
    * count as unsupported.
    */
   boolean supports(ScriptValueType2 format, TextureFilter type) {
      int id = format.typeId * -960308681;
      return id != 4 && id != 8;
   }

   /**
    * A sprite texture of one-byte pixels in the format (ALPHA for masks), as GLTexture2D builds it.
    */
   GLTexture2D createByteSprite(ScriptValueType2 format, int width, int height, boolean flag, byte[] pixels) {
      return GLTexture2D.createFromBytes(this, format, TextureFilter.TYPE_2, width, height, flag, pixels, format);
   }

   /**
    * A sprite texture of ARGB pixels, rows width long.
    */
   GLTexture2D createIntSprite(int width, int height, boolean flag, int[] pixels) {
      return GLTexture2D.createFromPixels(this, width, height, flag, pixels, 0, width);
   }

   /**
    * Whether textures of any size can be made on the 2D target.
    */
   boolean isNonPowerOfTwoSupported() {
      return this.supportsNonPowerOfTwo;
   }

   /**
    * Whether a texture of this size can go on the 2D target; otherwise it takes the rectangle
    * target (no mipmaps, no repeat).
    */
   boolean fits2D(int width, int height) {
      return this.supportsNonPowerOfTwo || (width & width - 1) == 0 && (height & height - 1) == 0;
   }

   @Override
   ImageTexture createTextureFromArray(int width, int height, boolean mipmap, int[] pixels, int start, int stride) {
      if (this.fits2D(width, height)) {
         return new GlTexture2D(this, width, height, mipmap, pixels, start, stride);
      }
      return new GlTextureRectangle(this, width, height, pixels, start, stride);
   }

   @Override
   ImageTexture createTexture(ScriptValueType2 format, TextureFilter type, int width, int height) {
      if (this.fits2D(width, height)) {
         return new GlTexture2D(this, format, type, width, height);
      }
      return new GlTextureRectangle(this, format, type, width, height);
   }

   @Override
   ImageTexture createRenderTexture(ScriptValueType2 format, TextureFilter type, int width, int height) {
      return this.createTexture(format, type, width, height);
   }

   @Override
   Texture getDefaultTexture() {
      return this.defaultTexture;
   }

   /**
    * Turned on when the plain material effect (SoundPlayerImpl) starts or resumes and off when it
    * pauses or stops; the tree shows no more of it (nor any state it would set).
    */
   void setEnabled(boolean enabled) {
   }
}
