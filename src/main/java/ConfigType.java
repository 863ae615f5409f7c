/**
 * The config archive group the bit field definitions are read from.
 */
public final class ConfigType {
   public static BitMode current = BitMode.MODE_14;
}
