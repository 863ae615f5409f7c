/**
 * The sprites that text draws for its &lt;img=N&gt; tags, indexed by N. The fixed icons come first
 * (SceneNode.nodeCount of them); the icons added for one text follow them.
 */
public class RasterizerBuffer {
   static AbstractRasterizer[] rasterizers = new AbstractRasterizer[256];

   RasterizerBuffer() throws Throwable {
      throw new Error();
   }
}
