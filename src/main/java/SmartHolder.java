/**
 * The local player's display name as the server last sent it.
 */
public class SmartHolder {
   static String playerDisplayName;
}
