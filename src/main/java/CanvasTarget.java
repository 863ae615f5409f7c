/**
 * Where a toolkit draws for one canvas: its sizes and clip, binding to and from the canvas, and
 * the screen positions it computes.
 */
public abstract class CanvasTarget {
   abstract boolean isValid();

   public abstract int getTargetWidth();

   public abstract int computeScreenPosAtOrigin();

   public abstract void release();

   public abstract int getTargetHeight();

   abstract boolean bind();

   public abstract int computeScreenPos(int n, int n2);

   abstract void setSize(int width, int height);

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
}
