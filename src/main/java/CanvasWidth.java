/**
 * Size of the game frame in pixels, as the engine last laid it out.
 */
public class CanvasWidth {

   // Stored multiplied by 241194575, read with 759890095.
   public static int width;

   CanvasWidth() throws Throwable {
      throw new Error();
   }
}
