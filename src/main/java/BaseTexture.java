/**
 * A Direct3D texture: the device it lives on, its native handle, the pixel format and data type
 * it was made with and whether the device builds its mipmap chain. DirectXTexture2D is the 2D
 * form.
 */
public abstract class BaseTexture implements Sampler {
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
    * The native texture handle, under each name the device code asks for it.
    */
   abstract long getNativeHandle();

   abstract long getSurfaceHandle();

   abstract long getTextureHandle();

   abstract long getResourceHandle();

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
}
