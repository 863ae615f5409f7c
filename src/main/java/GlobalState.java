/**
 * Session state that outlives a single screen: a cache of looked-up objects and a fixed table of
 * counter pairs. Both are emptied when the login state is reset.
 */
public class GlobalState {
   static final int COUNTER_SLOTS = 32;
   static GlobalState instance = new GlobalState();

   ObjectCache cache = new ObjectCache(64);
   CounterEntry[] entries = new CounterEntry[COUNTER_SLOTS];

   GlobalState() {
      for (int i = 0; i < this.entries.length; ++i) {
         this.entries[i] = new CounterEntry();
      }
   }
}
