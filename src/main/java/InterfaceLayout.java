/**
 * The layout state of the open interfaces as a whole.
 */
public class InterfaceLayout {

   /**
    * Marks every root region for drawing again, after the canvas changed size and the interfaces
    * are laid out anew.
    */
   static void invalidate(int unused) {
      for (int index = 0; index < 111; index++) {
         client.dirtyRegions[index] = true;
      }
   }
}
