/**
 * The minimap's state from the server (shown, hidden, unclickable) and its extra value.
 */
public class MinimapState {

   /**
    * Queues the minimap update (kind 15: the state and the extra value, -1 and -1 for the
    * default), as SpawnUpdate.spawnEffect does.
    */
   static void set(int state, int extra, int unused) {
      SpawnUpdate.spawnEffect(state, extra, unused);
   }
}
