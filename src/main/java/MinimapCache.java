/**
 * The world map overview as last drawn into the overview frame (ActorSyncBase.drawMinimapFrame):
 * kept until the frame's size changes, then drawn again from the map.
 */
public class MinimapCache {

   /** The overview image; null until the frame is first drawn. */
   static AbstractRasterizer cachedImage;
}
