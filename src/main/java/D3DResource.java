/**
 * A resource that belongs to the Direct3D device and is released and restored with it.
 */
public interface D3DResource {
   void createBuffers();

   int getWidth();

   void recreateSurfaces();

   boolean bind();

   int getHeight();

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

   void reset();

   int blitToCanvas(int x, int y);

   int getBufferWidth();
}
