import java.awt.Container;

/**
 * Finds the container the game canvas goes into.
 */
public class TileResolver {

   /**
    * The full-screen frame first, then the engine's own frame, then the applet.
    */
   static Container getContainer(int unused) {
      return GameEngine.findContainer();
   }
}
