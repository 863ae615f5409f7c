/**
 * Decides which scene entities a target selection applies to: the local checks for a match in a
 * region and for being selected, hovered or focused.
 */
public interface EntityFilter {

   boolean matchesLocal(SceneEntity entity, int region);

   boolean isSelectedLocal(SceneEntity entity);

   boolean isHoveredLocal(SceneEntity entity);

   boolean isFocusedLocal(SceneEntity entity);
}
