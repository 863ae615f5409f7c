import jaggl.OpenGL;

/**
 * An OpenGL texture on the 2D (3553) or the rectangle (34037) target, whichever GLTexture2D
 * picks for a size: made empty, from packed ARGB ints or from bytes of a format, with sub-image
 * uploads and its wrap mode. Rectangle textures take neither mipmaps nor repeat wrapping.
 */
public abstract class GLTexture extends Texture {
   /**
    * The size the texture was allocated at (for a padded texture, larger than the image).
    */
   int allocatedWidth;
   int allocatedHeight;

   /**
    * An empty texture of the format and component type.
    */
   GLTexture(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter type, int width, int height) {
      super(toolkit, target, format, type, width * height, false);
      this.allocatedWidth = width;
      this.allocatedHeight = height;
      toolkit.bindTexture(this);
      OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.getInternalFormat(format, type), width, height, 0, OpenGLToolkit.getGlFormat(format), OpenGLToolkit.getGlType(type), null, 0);
      this.finish(true);
   }

   /**
    * A texture from packed ARGB texels, read from offset on in rows of scanlineLength texels (0
    * for rows of width); with mipmap, a tightly packed 2D texture gets its mipmap chain. Linear
    * filtering when filtered is set, else nearest.
    */
   GLTexture(OpenGLToolkit toolkit, int target, int width, int height, boolean mipmap, int[] pixels, int offset, int scanlineLength, boolean filtered) {
      // Format 9 is RGBA.
      super(toolkit, target, ScriptValueType2.TYPE_9_SIZE_4, TextureFilter.TYPE_2, width * height, mipmap && target == 3553);
      this.allocatedWidth = width;
      this.allocatedHeight = height;
      toolkit.bindTexture(this);
      if (this.mipmap && offset == 0 && scanlineLength == 0) {
         this.initInts(target, width, height, pixels);
      } else {
         // 3314 is GL_UNPACK_ROW_LENGTH.
         OpenGL.glPixelStorei(3314, scanlineLength);
         OpenGL.glTexImage2Di(target, 0, 6408, width, height, 0, 32993, toolkit.pixelType, pixels, offset);
         OpenGL.glPixelStorei(3314, 0);
      }
      this.finish(filtered);
   }

   /**
    * A texture from bytes given in dataFormat, as the ints above.
    */
   GLTexture(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter type, int width, int height, boolean mipmap, byte[] data, ScriptValueType2 dataFormat, boolean filtered) {
      super(toolkit, target, format, type, width * height, mipmap && target == 3553);
      this.allocatedWidth = width;
      this.allocatedHeight = height;
      toolkit.bindTexture(this);
      // 3317 is GL_UNPACK_ALIGNMENT: byte rows are not padded.
      OpenGL.glPixelStorei(3317, 1);
      if (this.mipmap && dataFormat == format) {
         this.initBytes(target, width, height, data);
      } else {
         OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.getInternalFormat(format, type), width, height, 0, OpenGLToolkit.getGlFormat(dataFormat), 5121, data, 0);
      }
      OpenGL.glPixelStorei(3317, 4);
      this.finish(filtered);
   }

   /**
    * A texture from float components given in dataFormat (the HDR material path), no mipmaps.
    */
   GLTexture(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter type, int width, int height, float[] data, ScriptValueType2 dataFormat) {
      super(toolkit, target, format, type, width * height, false);
      this.allocatedWidth = width;
      this.allocatedHeight = height;
      toolkit.bindTexture(this);
      // 5126 is GL_FLOAT.
      OpenGL.glTexImage2Df(target, 0, OpenGLToolkit.getInternalFormat(format, type), width, height, 0, OpenGLToolkit.getGlFormat(dataFormat), 5126, data, 0);
      this.finish(true);
   }

   /**
    * An empty texture of a GL internal format and data type given directly (counted at four
    * bytes a texel).
    */
   GLTexture(OpenGLToolkit toolkit, int target, int internalFormat, int type, int width, int height) {
      super(toolkit, target, width * height * 4);
      this.allocatedWidth = width;
      this.allocatedHeight = height;
      toolkit.bindTexture(this);
      // Depth formats (GL_DEPTH_COMPONENT and its 16, 24 and 32-bit forms) take depth data.
      boolean depth = internalFormat == 6402 || internalFormat >= 33189 && internalFormat <= 33191;
      OpenGL.glTexImage2Dub(target, 0, internalFormat, width, height, 0, depth ? 6402 : 6408, type, null, 0);
      this.finish(true);
   }

   /**
    * Uploads packed ARGB texels into the rectangle at x, y of level 0, read from offset on in rows
    * of scanlineLength texels (0 for rows of width).
    */
   void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanlineLength, boolean unused) {
      this.context.bindTexture(this);
      OpenGL.glPixelStorei(3314, scanlineLength);
      OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.context.pixelType, pixels, offset);
      OpenGL.glPixelStorei(3314, 0);
   }

   /**
    * The same for bytes given in dataFormat.
    */
   void uploadBytes(int x, int y, int width, int height, byte[] data, ScriptValueType2 dataFormat, int offset, int scanlineLength, boolean unused) {
      this.context.bindTexture(this);
      OpenGL.glPixelStorei(3317, 1);
      OpenGL.glPixelStorei(3314, scanlineLength);
      OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(dataFormat), 5121, data, offset);
      OpenGL.glPixelStorei(3314, 0);
      OpenGL.glPixelStorei(3317, 4);
   }

   /**
    * Repeat (10497) or clamp to edge (33071) on each axis; a rectangle texture always clamps.
    */
   void setWrapModes(boolean repeatS, boolean repeatT) {
      this.context.bindTexture(this);
      boolean canRepeat = this.target == 3553;
      OpenGL.glTexParameteri(this.target, 10242, repeatS && canRepeat ? 10497 : 33071);
      OpenGL.glTexParameteri(this.target, 10243, repeatT && canRepeat ? 10497 : 33071);
   }

   /**
    * Repeat on both axes when enabled, else clamp.
    */
   void setWrapping(boolean enabled) {
      this.setWrapModes(enabled, enabled);
   }

   void updateWrapping(boolean enabled) {
      this.setWrapModes(enabled, enabled);
   }

   /**
    * The mipmap level as a colour surface for a render target's slot.
    */
   GlTexture getColorLevel(int level) {
      return new GLTextureLevel(this, level);
   }

   /**
    * The mipmap level as the depth buffer of a render target (for a depth texture).
    */
   GlTexture getDepthLevel(int level) {
      return new GLTextureLevel(this, level);
   }

   /**
    * Deletes the texture (as dispose).
    */
   void delete() {
      this.dispose();
   }

   /**
    * The wrap modes under the name the sprite wrappers use (as setWrapModes).
    */
   void setFlags(boolean repeatS, boolean repeatT) {
      this.setWrapModes(repeatS, repeatT);
   }

   /**
    * The wrap modes under the name the tile meshes use (as setWrapModes).
    */
   void setWrapMode(boolean repeatS, boolean repeatT) {
      this.setWrapModes(repeatS, repeatT);
   }

   /**
    * Sets the sampling filter once the texture's contents are in: linear when true (finish).
    */
   void setReady(boolean linear) {
      this.finish(linear);
   }

   /**
    * Replaces a region with bytes in dataFormat (as uploadBytes).
    */
   void updateRegion(int x, int y, int width, int height, byte[] data, ScriptValueType2 dataFormat, int offset, int scanlineLength, boolean unused) {
      this.uploadBytes(x, y, width, height, data, dataFormat, offset, scanlineLength, unused);
   }

   /**
    * The wrap modes of a material (its wrapS and wrapT codes, as WrapMode numbers them: 0 repeat,
    * 1 clamp, 2 mirrored repeat); a rectangle texture always clamps.
    */
   void setSamplingFlags(byte wrapS, byte wrapT) {
      this.context.bindTexture(this);
      OpenGL.glTexParameteri(this.target, 10242, this.toGlWrap(wrapS));
      OpenGL.glTexParameteri(this.target, 10243, this.toGlWrap(wrapT));
   }

   /**
    * GL_REPEAT (10497), GL_CLAMP_TO_EDGE (33071) or GL_MIRRORED_REPEAT (33648) for a wrap code.
    */
   int toGlWrap(byte code) {
      if (this.target != 3553 || code == 1) {
         return 33071;
      }
      return code == 2 ? 33648 : 10497;
   }
}
