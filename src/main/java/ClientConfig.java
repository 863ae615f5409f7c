/**
 * Switches of the client's configuration, set at start from its parameters.
 */
public final class ClientConfig {
   /** The machine can switch display modes (full screen): cleared by GameEngine when its DisplayConfig cannot be made. */
   public static boolean configFlag = true;
}
