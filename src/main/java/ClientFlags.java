/**
 * Flags of the client's state: the alternate input mode, a general flag, and whether the client is inactive.
 */
public final class ClientFlags {
   public static boolean altMode;
   public static boolean flag;
   public static boolean inactive;
}
