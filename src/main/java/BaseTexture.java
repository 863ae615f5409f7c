/**
 * A Direct3D texture: the device it lives on, its native handle, the pixel format and data type
 * it was made with and whether the device builds its mipmap chain. DirectXTexture2D is the 2D
 * form. It is itself the handle the toolkit hands out (getTexture and its variants); a texture
 * built later from others (FrameTexture, six faces) has no device or handle of its own and hands
 * out the one it builds.
 */
public abstract class BaseTexture implements Sampler, TextureHandle {
   DirectXRenderer device;
   /**
    * The IDirect3DTexture, or 0 once released.
    */
   long handle;
   ScriptValueType2 format;
   TextureFilter filter;
   boolean mipmap;
   /**
    * Texels of the base level.
    */
   int texelCount;

   BaseTexture(DirectXRenderer device, ScriptValueType2 format, TextureFilter filter, boolean mipmap, int texelCount) {
      this.device = device;
      this.format = format;
      this.filter = filter;
      this.mipmap = mipmap;
      this.texelCount = texelCount;
   }

   /**
    * For a texture built later from others: no device or handle until it is built.
    */
   BaseTexture() {
   }

   /**
    * The native texture handle, under each name the device code asks for it.
    */
   long getNativeHandle() {
      return this.handle;
   }

   long getSurfaceHandle() {
      return this.handle;
   }

   long getTextureHandle() {
      return this.handle;
   }

   long getResourceHandle() {
      return this.handle;
   }

   /**
    * The sampling state the texture was last bound with (applyState).
    */
   SharedInstances samplerState;

   /**
    * Binds the texture to the device's active texture stage.
    */
   void reload() {
      this.device.bindTexture(this);
   }

   /**
    * Binds the texture and records the sampling state it is drawn with.
    */
   void applyState(SharedInstances state) {
      this.samplerState = state;
      this.device.bindTexture(this);
   }

   /**
    * The handle to draw with, under each name its users ask for it: the texture itself, or null
    * while one built from others is not ready.
    */
   TextureHandle getTexture() {
      return this;
   }

   TextureHandle loadTexture() {
      return this;
   }

   TextureHandle fetchTexture() {
      return this;
   }

   TextureHandle prepareTexture() {
      return this;
   }

   TextureHandle buildTexture() {
      return this;
   }
}
