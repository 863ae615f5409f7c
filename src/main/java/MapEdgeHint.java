/**
 * The map-edge hint arrow sprites and the id of the sprite group they are loaded from (found by
 * name when the icons load; kept encoded).
 */
public final class MapEdgeHint {
   public static int hintMapedgeId;
   /** The map-edge hint arrow sprites, built from the group by MapIconLoader. */
   public static AbstractRasterizer[] hintMapedgeSprites;
}
