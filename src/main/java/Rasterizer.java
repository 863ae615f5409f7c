/**
 * The rasterizer of one SceneRenderer (one drawing thread of the software toolkit): it draws that
 * renderer's faces with the toolkit context they belong to. SceneRenderer makes a new one whenever
 * its rasterizer is reset.
 */
public class Rasterizer {
   RenderContext context;
   SceneRenderer renderer;

   Rasterizer(RenderContext context, SceneRenderer renderer) {
      this.context = context;
      this.renderer = renderer;
   }
}
