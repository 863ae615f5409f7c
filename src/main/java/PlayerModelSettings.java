/**
 * The detail level that player models are built at, kept encoded (times -1257479585).
 */
public final class PlayerModelSettings {
   public static int detail;
}
