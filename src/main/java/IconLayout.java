/**
 * The layout of the text icons (the {@code <img=n>} tags): the height of each installed icon,
 * parallel to {@link ClientOutputStream#iconSprites}, which the text drawers take with them.
 */
public class IconLayout {

   /** The height of each text icon, by icon number; the ten spare slots hold 12. */
   public static int[] offsets;
}
