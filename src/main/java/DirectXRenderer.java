import jagdx.D3DPRESENT_PARAMETERS;

/**
 * The Direct3D toolkit's shared state and the calls that its buffers, vertex declarations,
 * textures, shaders and canvas surfaces make on it. Each device resource registers itself so the
 * toolkit can release and restore it with the device; native objects dropped by their owners are
 * released later, on the device thread.
 */
public abstract class DirectXRenderer extends HardwareRenderer {
   /**
    * The IDirect3DDevice the toolkit draws with.
    */
   long devicePointer;
   // What the device was created for: the adapter, the device type and the window.
   int adapterId;
   int deviceType;
   long windowHandle;
   // Device features, probed when the device is created.
   boolean mipmapsSupported;
   boolean nonPow2Supported;

   DirectXRenderer(TextureProvider textureProvider) {
      super(textureProvider);
   }

   /**
    * Queues a native COM object for release on the device thread.
    */
   abstract void releaseLater(long object);

   /**
    * Resets the device after it was lost, releasing and restoring the registered resources.
    */
   abstract void resetDevice();

   abstract void register(D3DShaderUniform shader);

   abstract void unregister(D3DShaderUniform shader);

   abstract void register(VertexBuffer2 buffer);

   abstract void unregister(VertexBuffer2 buffer);

   abstract void registerLayout(VertexDeclarationLayout layout);

   abstract void unregisterLayout(VertexDeclarationLayout layout);

   abstract void registerResource(DirectXIndexBuffer buffer);

   abstract void unregisterResource(DirectXIndexBuffer buffer);

   abstract void addResource(D3DCanvasSurface surface);

   abstract void removeResource(D3DCanvasSurface surface);

   /**
    * Makes the sampler slot current for the next sampler state.
    */
   abstract void bindSlot(int slot);

   /**
    * The compiled shader code of the named source.
    */
   abstract byte[] toBytes(String source);

   /**
    * Releases the texture's native object on the device thread and forgets it.
    */
   abstract void releaseTexture(DirectXTexture2D texture);

   /**
    * The D3DFORMAT of a texture of the format (ids as OpenGLToolkit lists them) whose components
    * have the data type: 8-bit formats for bytes, 16-bit and 32-bit float ones for 2-byte and
    * 4-byte components, DXT1 and DXT5 by their four-character codes.
    */
   static int getTextureFormat(ScriptValueType2 format, TextureFilter type) {
      int componentSize = type.subType * -2107221975;
      switch (format.typeId * -960308681) {
         case 0:
            // D3DFMT_A8L8, G16R16F, G32R32F
            return componentSize == 2 ? 112 : componentSize == 4 ? 115 : 51;
         case 1:
            // D3DFMT_A8
            return componentSize == 2 ? 111 : componentSize == 4 ? 114 : 28;
         case 4:
            // 'DXT5'
            return 894720068;
         case 5:
            // D3DFMT_D16, D24X8, D32
            return componentSize == 2 ? 80 : componentSize == 4 ? 71 : 77;
         case 8:
            // 'DXT1'
            return 827611204;
         case 3:
            // D3DFMT_X8R8G8B8, or the four-channel float formats
            return componentSize == 2 ? 113 : componentSize == 4 ? 116 : 22;
         case 9:
            // D3DFMT_A8R8G8B8
            return componentSize == 2 ? 113 : componentSize == 4 ? 116 : 21;
         default:
            // D3DFMT_L8, R16F, R32F
            return componentSize == 2 ? 111 : componentSize == 4 ? 114 : 50;
      }
   }

   /**
    * Fills in the present parameters of a windowed swap chain for the window: one back buffer, a
    * 24-bit depth buffer with 8 stencil bits (D3DFMT_D24S8) and the given samples per pixel (1 or
    * less for none). False when there is no window to present to.
    */
   static boolean configurePresentParameters(int adapter, int deviceType, long window, int samples, D3DPRESENT_PARAMETERS parameters) {
      if (window == 0L) {
         return false;
      }
      parameters.Windowed = true;
      parameters.BackBufferCount = 1;
      parameters.AutoDepthStencilFormat = 75;
      parameters.MultiSampleType = samples > 1 ? samples : 0;
      parameters.MultiSampleQuality = 0;
      return true;
   }

   /**
    * Binds the texture to the active texture stage, or unbinds when null.
    */
   abstract void bindTexture(BaseTexture texture);

   /**
    * Binds the texture to the sampler slot made current by bindSlot.
    */
   abstract void bindSampler(Sampler sampler);
}
