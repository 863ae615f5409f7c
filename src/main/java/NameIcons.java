/**
 * The id of the sprite group the map icons are loaded from, found by name when the icons load;
 * kept encoded.
 */
public final class NameIcons {
   public static int nameIconsId;
}
