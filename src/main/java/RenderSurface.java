/**
 * A canvas binding that draws into a buffer of its own and shows it on the canvas. The Task calls
 * map onto the surface operations: canPause and canSkip bind it, isDone and isActive unbind it,
 * priority and status are its width and height, and getState releases what it holds.
 */
public abstract class RenderSurface extends CanvasBinding {

   abstract boolean bind();

   abstract boolean unbind();

   abstract boolean attach();

   abstract boolean detach();

   abstract void resize(int width, int height);

   public abstract int getSurfaceWidth();

   public abstract int getBufferWidth();

   public abstract int getSurfaceHeight();

   public abstract int getBufferHeight();

   public abstract void releaseResources();

   public abstract int drawToCanvas(int x, int y);

   public abstract int blitToCanvas(int x, int y);

   public abstract void release();

   public abstract int presentFrame();

   public abstract int present();

   public abstract void dispose();

   @Override
   boolean canPause() {
      return this.bind();
   }

   @Override
   boolean canSkip() {
      return this.attach();
   }

   @Override
   boolean isDone() {
      return this.unbind();
   }

   @Override
   boolean isActive() {
      return this.detach();
   }

   @Override
   public int getPriority() {
      return this.getSurfaceWidth();
   }

   @Override
   public int getStatus() {
      return this.getSurfaceHeight();
   }

   @Override
   public void getState() {
      this.releaseResources();
   }

   /**
    * A surface covers its canvas from the origin.
    */
   @Override
   public int getX() {
      return 0;
   }

   @Override
   public int getY() {
      return 0;
   }

   /**
    * Shows the buffer at the canvas origin.
    */
   @Override
   public void start() {
      this.presentFrame();
   }

   @Override
   public void stop() {
      this.dispose();
   }
}
