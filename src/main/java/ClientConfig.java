/**
 * Switches of the client's configuration, set at start from its parameters.
 */
public final class ClientConfig {
   public static boolean configFlag;
   /** The machine can switch display modes (full screen). */
   public static boolean displayModesSupported;
   public static boolean enabled;
   /** Display modes have been listed. */
   public static boolean modesAvailable;
}
