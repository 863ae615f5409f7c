import jaggl.OpenGL;

/**
 * An OpenGL texture object: its GL name and target, the pixel format and data type it was made
 * with, and the upload helpers its 1D, 2D, 3D, rectangle and cube forms share. Its size in bytes
 * is counted in the toolkit's totalAllocated while the name lives.
 */
public abstract class Texture implements Sampler {
   /**
    * Shared one-slot scratch array for generating and deleting names.
    */
   static int[] nameBuffer = new int[1];
   OpenGLToolkit context;
   int target;
   int id;
   ScriptValueType2 format;
   TextureFilter filter;
   /**
    * True when the texture carries a full mipmap chain.
    */
   boolean mipmap;
   int byteSize;
   /**
    * The sampling state the texture was last bound with (bindTo).
    */
   SharedInstances samplerState;

   Texture(OpenGLToolkit context, int target, ScriptValueType2 format, TextureFilter filter, int texelCount, boolean mipmap) {
      this.context = context;
      this.target = target;
      this.format = format;
      this.filter = filter;
      this.mipmap = mipmap;
      OpenGL.glGenTextures(1, nameBuffer, 0);
      this.id = nameBuffer[0];
      // A mipmap chain adds a third to the base level.
      this.byteSize = texelCount * (format.typeSize * 1946169797) * (filter.subType * -2107221975);
      if (mipmap) {
         this.byteSize = this.byteSize * 4 / 3;
      }
      context.totalAllocated += this.byteSize;
   }

   /**
    * A texture whose GL internal format is given directly (format and filter stay null); its
    * size is counted at byteSize bytes.
    */
   Texture(OpenGLToolkit context, int target, int byteSize) {
      this.context = context;
      this.target = target;
      OpenGL.glGenTextures(1, nameBuffer, 0);
      this.id = nameBuffer[0];
      this.byteSize = byteSize;
      context.totalAllocated += this.byteSize;
   }

   boolean isValid() {
      return this.id > 0;
   }

   void bind() {
      this.context.bindTexture(this);
   }

   /**
    * Sets the sampling filters once the levels are uploaded: linear or nearest, and linear
    * between mipmap levels when the texture has them. 10241 and 10240 are GL_TEXTURE_MIN_FILTER and
    * GL_TEXTURE_MAG_FILTER.
    */
   void finish(boolean linear) {
      this.context.bindTexture(this);
      int minFilter;
      if (this.mipmap) {
         // GL_LINEAR_MIPMAP_LINEAR and GL_NEAREST_MIPMAP_NEAREST.
         minFilter = linear ? 9987 : 9984;
      } else {
         // GL_LINEAR and GL_NEAREST.
         minFilter = linear ? 9729 : 9728;
      }
      OpenGL.glTexParameteri(this.target, 10241, minFilter);
      OpenGL.glTexParameteri(this.target, 10240, linear ? 9729 : 9728);
   }

   /**
    * Uploads width by height packed ARGB texels (read as GL_BGRA) to level 0 of the mipmap target,
    * with every level below: each is the average of the 2 by 2 texels above it, down to 1 by 1.
    */
   void uploadFace(int faceTarget, int internalFormat, int width, int height, int pixelFormat, int pixelType, int[] pixels) {
      int level = 0;
      int[] levelPixels = pixels;
      OpenGL.glTexImage2Di(faceTarget, level, internalFormat, width, height, 0, pixelFormat, pixelType, levelPixels, 0);
      while (width > 1 || height > 1) {
         int nextWidth = width > 1 ? width >> 1 : 1;
         int nextHeight = height > 1 ? height >> 1 : 1;
         int[] next = new int[nextWidth * nextHeight];
         for (int y = 0; y < nextHeight; y++) {
            int y0 = Math.min(y * 2, height - 1);
            int y1 = Math.min(y * 2 + 1, height - 1);
            for (int x = 0; x < nextWidth; x++) {
               int x0 = Math.min(x * 2, width - 1);
               int x1 = Math.min(x * 2 + 1, width - 1);
               next[y * nextWidth + x] = average(levelPixels[y0 * width + x0], levelPixels[y0 * width + x1], levelPixels[y1 * width + x0], levelPixels[y1 * width + x1]);
            }
         }
         levelPixels = next;
         width = nextWidth;
         height = nextHeight;
         level++;
         OpenGL.glTexImage2Di(faceTarget, level, internalFormat, width, height, 0, pixelFormat, pixelType, levelPixels, 0);
      }
   }

   /**
    * The level-0 upload of packed ARGB texels as RGBA (6408), with its mipmap chain.
    */
   void initInts(int target, int width, int height, int[] pixels) {
      this.uploadFace(target, 6408, width, height, 32993, this.context.pixelType, pixels);
   }

   /**
    * The per-channel mean of four packed ARGB texels.
    */
   static int average(int a, int b, int c, int d) {
      int result = 0;
      for (int shift = 0; shift < 32; shift += 8) {
         int sum = (a >>> shift & 0xff) + (b >>> shift & 0xff) + (c >>> shift & 0xff) + (d >>> shift & 0xff);
         result |= (sum + 2 >> 2) << shift;
      }
      return result;
   }

   /**
    * Deletes the GL name at once (on the GL thread) and takes the size off the toolkit's count.
    */
   void dispose() {
      if (this.id > 0) {
         nameBuffer[0] = this.id;
         OpenGL.glDeleteTextures(1, nameBuffer, 0);
         this.id = 0;
         this.context.totalAllocated -= this.byteSize;
      }
   }

   /**
    * Binds the texture and records the sampling state it is drawn with.
    */
   void bindTo(SharedInstances state) {
      this.samplerState = state;
      this.context.bindTexture(this);
   }

   /**
    * The level-0 upload of bytes in the texture's format (components per texel from the format),
    * with its mipmap chain when the texture has one: each level averages the 2 by 2 texels above.
    */
   void initBytes(int target, int width, int height, byte[] pixels) {
      int internalFormat = OpenGLToolkit.getInternalFormat(this.format, this.filter);
      int pixelFormat = OpenGLToolkit.getGlFormat(this.format);
      int components = this.format.typeSize * 1946169797;
      int level = 0;
      OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, pixelFormat, 5121, pixels, 0);
      while (this.mipmap && (width > 1 || height > 1)) {
         int nextWidth = width > 1 ? width >> 1 : 1;
         int nextHeight = height > 1 ? height >> 1 : 1;
         byte[] next = new byte[nextWidth * nextHeight * components];
         for (int y = 0; y < nextHeight; y++) {
            int y0 = Math.min(y * 2, height - 1) * width;
            int y1 = Math.min(y * 2 + 1, height - 1) * width;
            for (int x = 0; x < nextWidth; x++) {
               int x0 = Math.min(x * 2, width - 1);
               int x1 = Math.min(x * 2 + 1, width - 1);
               for (int c = 0; c < components; c++) {
                  int sum = (pixels[(y0 + x0) * components + c] & 0xff) + (pixels[(y0 + x1) * components + c] & 0xff) + (pixels[(y1 + x0) * components + c] & 0xff) + (pixels[(y1 + x1) * components + c] & 0xff);
                  next[(y * nextWidth + x) * components + c] = (byte) (sum + 2 >> 2);
               }
            }
         }
         pixels = next;
         width = nextWidth;
         height = nextHeight;
         level++;
         OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, pixelFormat, 5121, pixels, 0);
      }
   }

   /**
    * The same for float components (GL_FLOAT).
    */
   void initFloats(int target, int width, int height, float[] pixels) {
      int internalFormat = OpenGLToolkit.getInternalFormat(this.format, this.filter);
      int pixelFormat = OpenGLToolkit.getGlFormat(this.format);
      int components = this.format.typeSize * 1946169797;
      int level = 0;
      OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, pixelFormat, 5126, pixels, 0);
      while (this.mipmap && (width > 1 || height > 1)) {
         int nextWidth = width > 1 ? width >> 1 : 1;
         int nextHeight = height > 1 ? height >> 1 : 1;
         float[] next = new float[nextWidth * nextHeight * components];
         for (int y = 0; y < nextHeight; y++) {
            int y0 = Math.min(y * 2, height - 1) * width;
            int y1 = Math.min(y * 2 + 1, height - 1) * width;
            for (int x = 0; x < nextWidth; x++) {
               int x0 = Math.min(x * 2, width - 1);
               int x1 = Math.min(x * 2 + 1, width - 1);
               for (int c = 0; c < components; c++) {
                  next[(y * nextWidth + x) * components + c] = (pixels[(y0 + x0) * components + c] + pixels[(y0 + x1) * components + c] + pixels[(y1 + x0) * components + c] + pixels[(y1 + x1) * components + c]) * 0.25F;
               }
            }
         }
         pixels = next;
         width = nextWidth;
         height = nextHeight;
         level++;
         OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, pixelFormat, 5126, pixels, 0);
      }
   }
}
