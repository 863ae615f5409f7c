/**
 * The name icon sprites and the id of the sprite group they are loaded from (found by name when
 * the icons load; kept encoded).
 */
public final class NameIcons {
   public static int nameIconsId;
   /** The name icon sprites, built from the group by MapIconLoader. */
   public static AbstractRasterizer[] nameIconSprites;
}
