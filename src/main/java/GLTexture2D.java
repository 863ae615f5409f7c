/**
 * Creates OpenGL 2D textures of any size in one of three layouts: a plain 2D texture at the exact
 * size, a rectangle texture addressed in texels, or a larger 2D texture holding the image with the
 * rest left as padding. The static factories pick the layout from the toolkit's capabilities and
 * the image size. The constructors record the image size and the factors that turn 0..1 texture
 * coordinates into coordinates for that layout. Padded textures are locked, so neither wrapping
 * method can ever turn wrapping on for them.
 */
public class GLTexture2D extends GLTexture {
   /**
    * Multiplier for horizontal texture coordinates: 1 for an exact 2D texture, the width in texels
    * for a rectangle texture, and width over padded width when padded.
    */
   float scaleX;
   /**
    * Size of the image itself, which is smaller than the allocated texture in the padded layout.
    */
   int width;
   int height;
   float scaleY;
   /**
    * True only when both scale factors are 1, which happens only for the exact-size 2D layout.
    */
   boolean unitScale;
   /**
    * Set only by the padded constructors; while set, setWrapping and updateWrapping pass false up
    * to the superclass.
    */
   boolean locked;

   // Non-power-of-two sizes use a rectangle texture (34037) when available, otherwise a padded power-of-two 2D texture (3553).
   static GLTexture2D create(OpenGLToolkit toolkit, int format, int type, int width, int height) {
      // Rectangle or padding is considered only when the toolkit lacks non-power-of-two support
      // and isPowerOfTwo rejects either side; with that support, every size gets an exact 2D
      // texture.
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, format, type, width, height, true):new GLTexture2D(toolkit, format, type, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-60), ClientState2.roundUpToPowerOfTwo(height, (byte)-85), true)):new GLTexture2D(toolkit, 3553, format, type, width, height, true);
   }

   /**
    * Same layout choice as create, for int pixel data; the exact and rectangle paths pass offset
    * and scanlineLength on, while the padded path builds an RGBA texture through the pixel
    * constructor.
    */
   static GLTexture2D fromPixels(OpenGLToolkit toolkit, int width, int height, boolean flag, int[] pixels, int offset, int scanlineLength) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, width, height, flag, pixels, offset, scanlineLength):new GLTexture2D(toolkit, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-22), ClientState2.roundUpToPowerOfTwo(height, (byte)-42), pixels)):new GLTexture2D(toolkit, 3553, width, height, flag, pixels, offset, scanlineLength);
   }

   /**
    * Same layout choice for byte data in the given dataFormat; flag reaches the exact and
    * rectangle constructors only.
    */
   static GLTexture2D fromBytes(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter dataType, int width, int height, boolean flag, byte[] data, ScriptValueType2 dataFormat) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, format, dataType, width, height, flag, data, dataFormat):new GLTexture2D(toolkit, format, dataType, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)0), ClientState2.roundUpToPowerOfTwo(height, (byte)-66), data, dataFormat)):new GLTexture2D(toolkit, 3553, format, dataType, width, height, flag, data, dataFormat);
   }

   /**
    * Behaves as fromBytes, reaching the same constructors with the same arguments.
    */
   static GLTexture2D createFromBytes(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter dataType, int width, int height, boolean flag, byte[] data, ScriptValueType2 dataFormat) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, format, dataType, width, height, flag, data, dataFormat):new GLTexture2D(toolkit, format, dataType, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-127), ClientState2.roundUpToPowerOfTwo(height, (byte)-34), data, dataFormat)):new GLTexture2D(toolkit, 3553, format, dataType, width, height, flag, data, dataFormat);
   }

   /**
    * Allocates at the exact size of the given target with no data; createEmpty reaches it for the
    * exact and rectangle layouts.
    */
   GLTexture2D(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter dataType, int width, int height) {
      super(toolkit, target, format, dataType, width, height);
      this.width = width;
      this.height = height;
      // Rectangle textures are sampled in texel units, so a 0..1 coordinate must be multiplied by
      // the full width and height.
      if(this.target == 34037) {
         this.scaleY = (float)height;
         this.scaleX = (float)width;
         this.unitScale = false;
      } else {
         this.scaleY = 1.0F;
         this.scaleX = 1.0F;
         this.unitScale = true;
      }

      this.locked = false;
   }

   /**
    * Exact-size texture whose int pixels are passed to the base constructor for upload.
    */
   GLTexture2D(OpenGLToolkit toolkit, int target, int width, int height, boolean flag, int[] pixels, int offset, int scanlineLength) {
      super(toolkit, target, width, height, flag, pixels, offset, scanlineLength, true);
      this.width = width;
      this.height = height;
      if(this.target == 34037) {
         this.scaleY = (float)height;
         this.scaleX = (float)width;
         this.unitScale = false;
      } else {
         this.scaleY = 1.0F;
         this.scaleX = 1.0F;
         this.unitScale = true;
      }

      this.locked = false;
   }

   /**
    * Delegates with filtered set to true, so this path always gets linear filtering.
    */
   GLTexture2D(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter dataType, int width, int height, boolean flag, byte[] data, ScriptValueType2 dataFormat) {
      this(toolkit, target, format, dataType, width, height, flag, data, dataFormat, true);
   }

   /**
    * The same with the filtering chosen: linear when filtered is set, else nearest.
    */
   GLTexture2D(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter dataType, int width, int height, boolean flag, byte[] data, ScriptValueType2 dataFormat, boolean filtered) {
      super(toolkit, target, format, dataType, width, height, flag, data, dataFormat, filtered);
      this.width = width;
      this.height = height;
      if(this.target == 34037) {
         this.scaleY = (float)height;
         this.scaleX = (float)width;
         this.unitScale = false;
      } else {
         this.scaleY = 1.0F;
         this.scaleX = 1.0F;
         this.unitScale = true;
      }

      this.locked = false;
   }

   /**
    * An unpadded texture from float components (the HDR material path); flag is not used.
    */
   GLTexture2D(OpenGLToolkit toolkit, int target, ScriptValueType2 format, TextureFilter dataType, int width, int height, boolean flag, float[] data, ScriptValueType2 dataFormat) {
      super(toolkit, target, format, dataType, width, height, data, dataFormat);
      this.width = width;
      this.height = height;
      // Same scale rule as the other exact-size constructors, written as conditionals.
      this.scaleX = target == 34037 ? (float)width : 1.0F;
      this.scaleY = target == 34037 ? (float)height : 1.0F;
      this.unitScale = target != 34037;
      this.locked = false;
   }

   /**
    * Wrapping is enabled only on unlocked textures; on a padded one, repeating would sample the
    * unfilled padding.
    */
   @Override
   void setWrapping(boolean enabled) {
      super.setWrapping(enabled && !this.locked);
   }

   /**
    * Exact-size allocation with no data, from integer format and type codes.
    */
   GLTexture2D(OpenGLToolkit toolkit, int target, int format, int type, int width, int height, boolean flag) {
      super(toolkit, target, format, type, width, height);
      this.width = width;
      this.height = height;
      if(this.target == 34037) {
         this.scaleY = (float)height;
         this.scaleX = (float)width;
         this.unitScale = false;
      } else {
         this.scaleY = 1.0F;
         this.scaleX = 1.0F;
         this.unitScale = true;
      }

      this.locked = false;
   }

   /**
    * Padded RGBA texture: the base allocates paddedWidth × paddedHeight and only the image area
    * receives pixels.
    */
   GLTexture2D(OpenGLToolkit toolkit, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
      super(toolkit, 3553, ScriptValueType2.RGBA, TextureFilter.TYPE_2, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      // The image goes in at x 0 and y paddedHeight - height, so with height 100 in a 128-high
      // texture it fills rows 28 to 127.
      this.uploadPixels(0, paddedHeight - height, width, height, pixels, 0, 0, true);
      // The scale maps 0..1 onto the image part only: width 100 padded to 128 gives scaleX = 100 /
      // 128 = 0.78125.
      this.scaleY = (float)height / (float)paddedHeight;
      this.scaleX = (float)width / (float)paddedWidth;
      this.unitScale = false;
      // Locking stops later wrapping calls from enabling wrap, and setWrapModes(false, false) is
      // applied here at creation.
      this.locked = true;
      this.setWrapModes(false, false);
   }

   /**
    * Byte-data counterpart of the padded pixel constructor, with the same placement and scale
    * rule.
    */
   GLTexture2D(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter dataType, int width, int height, int paddedWidth, int paddedHeight, byte[] data, ScriptValueType2 dataFormat) {
      super(toolkit, 3553, format, dataType, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      // Same placement as the pixel version: x 0, y paddedHeight - height.
      this.uploadBytes(0, paddedHeight - height, width, height, data, dataFormat, 0, 0, true);
      this.scaleY = (float)height / (float)paddedHeight;
      this.scaleX = (float)width / (float)paddedWidth;
      this.unitScale = false;
      this.locked = true;
      this.setWrapModes(false, false);
   }

   /**
    * Padded allocation with no data from integer format and type codes; scale and locking follow
    * the other padded constructors.
    */
   GLTexture2D(OpenGLToolkit toolkit, int format, int type, int width, int height, int paddedWidth, int paddedHeight, boolean flag) {
      super(toolkit, 3553, format, type, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      this.scaleY = (float)height / (float)paddedHeight;
      this.scaleX = (float)width / (float)paddedWidth;
      this.unitScale = false;
      this.locked = true;
      this.setWrapModes(false, false);
   }

   /**
    * Same layout choice as create, producing an empty texture from integer format and type codes.
    */
   static GLTexture2D allocate(OpenGLToolkit toolkit, int format, int type, int width, int height) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, format, type, width, height, true):new GLTexture2D(toolkit, format, type, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-47), ClientState2.roundUpToPowerOfTwo(height, (byte)-104), true)):new GLTexture2D(toolkit, 3553, format, type, width, height, true);
   }

   /**
    * Padded allocation with no data from enum format and type; createEmpty reaches it when
    * rectangles are unavailable.
    */
   GLTexture2D(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter dataType, int width, int height, int paddedWidth, int paddedHeight) {
      super(toolkit, 3553, format, dataType, paddedWidth, paddedHeight);
      this.width = width;
      this.height = height;
      this.scaleY = (float)height / (float)paddedHeight;
      this.scaleX = (float)width / (float)paddedWidth;
      this.unitScale = false;
      this.locked = true;
      this.setWrapModes(false, false);
   }

   /**
    * Behaves as fromPixels.
    */
   static GLTexture2D createFromPixels(OpenGLToolkit toolkit, int width, int height, boolean flag, int[] pixels, int offset, int scanlineLength) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, width, height, flag, pixels, offset, scanlineLength):new GLTexture2D(toolkit, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-83), ClientState2.roundUpToPowerOfTwo(height, (byte)-51), pixels)):new GLTexture2D(toolkit, 3553, width, height, flag, pixels, offset, scanlineLength);
   }

   /**
    * Behaves as fromPixels.
    */
   static GLTexture2D wrapPixels(OpenGLToolkit toolkit, int width, int height, boolean flag, int[] pixels, int offset, int scanlineLength) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, width, height, flag, pixels, offset, scanlineLength):new GLTexture2D(toolkit, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-105), ClientState2.roundUpToPowerOfTwo(height, (byte)-37), pixels)):new GLTexture2D(toolkit, 3553, width, height, flag, pixels, offset, scanlineLength);
   }

   /**
    * Behaves as create.
    */
   static GLTexture2D createBlank(OpenGLToolkit toolkit, int format, int type, int width, int height) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, format, type, width, height, true):new GLTexture2D(toolkit, format, type, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-85), ClientState2.roundUpToPowerOfTwo(height, (byte)-82), true)):new GLTexture2D(toolkit, 3553, format, type, width, height, true);
   }

   /**
    * Enum-typed counterpart of create; no data is uploaded on any of its paths.
    */
   static GLTexture2D createEmpty(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter dataType, int width, int height) {
      return !toolkit.supportsNonPowerOfTwo && (!ThreadUtil.isPowerOfTwo(width, 98312473) || !ThreadUtil.isPowerOfTwo(height, 98312473))?(toolkit.supportsRectangleTextures?new GLTexture2D(toolkit, 34037, format, dataType, width, height):new GLTexture2D(toolkit, format, dataType, width, height, ClientState2.roundUpToPowerOfTwo(width, (byte)-87), ClientState2.roundUpToPowerOfTwo(height, (byte)-35))):new GLTexture2D(toolkit, 3553, format, dataType, width, height);
   }

   /**
    * Applies the same rule as setWrapping through the superclass setWrapping.
    */
   @Override
   void updateWrapping(boolean enabled) {
      super.setWrapping(enabled && !this.locked);
   }
}
