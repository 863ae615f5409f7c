/**
 * Decides which scene entities a target selection applies to: the local checks for a match in a
 * region and for being selected, hovered or focused.
 */
public interface EntityFilter {

   boolean matchesLocal(SceneEntity entity, int region);

   boolean isSelectedLocal(SceneEntity entity);

   boolean isHoveredLocal(SceneEntity entity);

   boolean isFocusedLocal(SceneEntity entity);

   /**
    * Whether the world map draws the marker of a shown element at the draw offset (x, y)
    * (CacheIndexType.processVisibleEntities); the tree shows no more of it, so every one is drawn.
    */
   static boolean shouldDrawEntity(GraphicsContext graphics, MapMarker marker, IconInfo icon, int x, int y, byte unused) {
      return true;
   }
}
