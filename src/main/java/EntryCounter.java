/**
 * Count of entries seen since the last reset.
 */
public class EntryCounter {
   static int count;
}
