/**
 * The holder of the refresh that script op 377 (ItemDefinitionCache.refreshState) runs.
 */
public class StateRefresher {

   // The tree shows no more of it: no body, and nothing reads an effect of it.
   static void refresh(byte dummy) {
   }
}
