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
}
