/**
 * Where a toolkit draws for one canvas: its sizes and clip, binding to and from the canvas, and
 * the screen positions it computes. As a Task it is made current by binding and released by
 * unbinding, and reports its target size.
 */
public abstract class CanvasTarget extends CanvasBinding {
   abstract boolean isValid();

   public abstract int getTargetWidth();

   public abstract int computeScreenPosAtOrigin();

   public abstract void release();

   public abstract int getTargetHeight();

   abstract boolean bind();

   public abstract int computeScreenPos(int n, int n2);

   abstract boolean unbind();

   public abstract int getViewportHeight();

   public abstract int getClipHeight();

   abstract boolean rebind();

   abstract void setSizeChecked(int width, int height);

   public abstract int recomputeScreenPos();

   public abstract int getViewportWidth();

   public abstract void dispose();

   public abstract int getClipWidth();

   public abstract void close();

   public abstract int computeScreenPosChecked(int n, int n2);

   @Override
   boolean canPause() {
      return this.bind();
   }

   @Override
   boolean canSkip() {
      return this.rebind();
   }

   @Override
   boolean isDone() {
      return this.unbind();
   }

   @Override
   boolean isActive() {
      return this.isValid();
   }

   @Override
   public int getPriority() {
      return this.getTargetWidth();
   }

   @Override
   public int getStatus() {
      return this.getTargetHeight();
   }

   @Override
   public void getState() {
      this.release();
   }

   @Override
   public int getX() {
      return 0;
   }

   @Override
   public int getY() {
      return 0;
   }

   @Override
   public int getWidth() {
      return this.getViewportWidth();
   }

   @Override
   public int getHeight() {
      return this.getViewportHeight();
   }

   @Override
   public void start() {
      this.recomputeScreenPos();
   }

   @Override
   public void stop() {
      this.dispose();
   }
}
