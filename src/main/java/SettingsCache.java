/**
 * Holder of the reset that script op 793 (PositionKey.loadSettingsFromStack) makes before it
 * stores the menu's colours and sprite ids.
 */
public class SettingsCache {

   // The tree shows no more of it: nothing in the tree holds a cache that this reset empties.
   static void resetCache(int dummy) {
   }
}
