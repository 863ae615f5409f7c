/**
 * A resource that belongs to the Direct3D device and is released and restored with it.
 */
public interface D3DResource {
   void resize(int newWidth, int newHeight);

   void createBuffers();

   int getWidth();

   void recreateSurfaces();

   boolean unbind();

   boolean bind();

   int getHeight();

   void setSize(int newWidth, int newHeight);

   void releaseResources();

   int present();

   int getSurfaceWidth();

   int drawToCanvas(int x, int y);

   int getSurfaceHeight();

   int getBufferHeight();

   boolean attach();

   void restore();

   int presentFrame();

   void dispose();

   void release();

   boolean detach();

   void reset();

   int blitToCanvas(int x, int y);

   int getBufferWidth();
}
