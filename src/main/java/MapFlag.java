/**
 * The map flag sprites and the id of the sprite group they are loaded from (found by name when
 * the icons load; kept encoded).
 */
public final class MapFlag {
   public static int mapflagId;
   /** The map flag sprites, built from the group by MapIconLoader. */
   public static AbstractRasterizer[] mapflagSprites;
}
