/**
 * The player's own clan channel group; null while not in one.
 */
public class PrimaryGroup {
   static ChatChannel primary;
}
