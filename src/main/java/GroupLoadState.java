/**
 * Whether each component group has been fully loaded, by group id.
 */
public final class GroupLoadState {
   public static boolean[] loaded;
}
