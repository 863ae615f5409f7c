/**
 * A counter the login screen reset clears.
 */
public class LocaleType {
   static int unusedCounter;
}
