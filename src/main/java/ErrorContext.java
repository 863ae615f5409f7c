/**
 * Player name attached to error reports.
 */
public class ErrorContext {
   static String playerName;
}
