/**
 * A counter the server shares at login (stored times 661062345), and cache archive 33.
 */
public class CounterStore {
   static int sharedCounter;
   static CacheIndex archive33;
}
