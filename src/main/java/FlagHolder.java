/**
 * A client flag that a script op turns on or off (ResourceLoader.setFlagFromStack): on only when
 * the script passes exactly 1.
 */
public final class FlagHolder {
   public static boolean enabled;
}
