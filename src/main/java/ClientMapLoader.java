/**
 * The loader client.mapLoader holds, which is reset as the game state is cleared
 * (PathMotionController.clearGameState). The tree shows no more of it: nothing makes one.
 */
public class ClientMapLoader {

   // The tree shows no more of it: nothing names what this reset clears.
   void reset(int unused) {
   }
}
