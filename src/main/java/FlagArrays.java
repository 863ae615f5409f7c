/**
 * Which keys are held down, by the game's key code. Cleared when typing is taken by the console or
 * a text field, so keys pressed there do not count as held in the game.
 */
public class FlagArrays {

   static final boolean[] keysHeld = new boolean[128];

   static void resetFlagArray(int unused) {
      synchronized (keysHeld) {
         for (int i = 0; i < keysHeld.length; ++i) {
            keysHeld[i] = false;
         }
      }
   }

   static void setHeld(int keyCode, boolean held) {
      if (keyCode >= 0 && keyCode < keysHeld.length) {
         synchronized (keysHeld) {
            keysHeld[keyCode] = held;
         }
      }
   }
}
