/**
 * The Direct3D toolkit's binding to one canvas, as D3DCanvasSurface builds it over a swap chain:
 * the size it presents at, which setSize records once the subclass has rebuilt its buffers, and
 * the bind and unbind steps of its render target and depth surface.
 */
public abstract class D3DRenderSurface {
   DirectXRenderer toolkit;
   int width;
   int height;

   D3DRenderSurface(DirectXRenderer toolkit) {
      this.toolkit = toolkit;
   }

   /**
    * Records the size the surface now presents at.
    */
   void setSize(int width, int height) {
      this.width = width;
      this.height = height;
   }

   /**
    * Makes the surface current. The subclass sets its render target and depth surface first;
    * then the toolkit applies its pending state.
    */
   boolean bind() {
      this.toolkit.flushState();
      return true;
   }

   /**
    * Follows a new canvas size: the subclass drops and rebuilds its buffers, then calls setSize.
    */
   abstract void resize(int width, int height);

   /**
    * Takes the depth surface off the device.
    */
   abstract boolean unbind();

   abstract boolean detach();
}
