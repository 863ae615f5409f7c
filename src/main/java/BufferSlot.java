/**
 * One slot of the shared buffer table. PathFinder.resetBuffer replaces the whole table with an
 * array of empty slots.
 */
public class BufferSlot {
   /** The table of slots; entries are null until filled. */
   static BufferSlot[] slots;
}
