/**
 * A texture a graphics context makes for drawing into: its width, height and depth (1 for a flat
 * texture).
 */
public abstract class TextureView {
   int width;
   int height;
   int depth;

   TextureView(int width, int height, int depth) {
      this.width = width;
      this.height = height;
      this.depth = depth;
   }
}
