/**
 * The screen area a scene entity's model covered when last drawn, which mouse picking tests:
 * the box from (left, top) to (right, bottom) in pixels, its depth, and whether the model was
 * clipped at the view's edge.
 */
public class PathNode {

   public int left;

   public int top;

   public int right;

   public int bottom;

   public int depth;

   public boolean clipped;

   // Whether the box takes part in picking.
   public boolean solid = true;

   // Margin around the box that still counts as a hit, in pixels; callers shift it to their own
   // precision while they test.
   public int value;

   public PathNode() {
   }

   /**
    * True when the point lies within the box or its margin.
    */
   public boolean blocksAt(int x, int y) {
      return x >= this.left - this.value && x <= this.right + this.value && y >= this.top - this.value && y <= this.bottom + this.value;
   }
}
