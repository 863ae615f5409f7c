/**
 * The guest clan channel group; null while not in one.
 */
public class SecondaryGroup {
   static ChatChannel secondary;
}
