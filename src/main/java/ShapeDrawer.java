/**
 * Draws the context menu's panel: the frame and the header strip in one colour, and the body
 * below the header, inside a one-pixel frame, in the other.
 */
public class ShapeDrawer {

   /** Height of the header strip the menu's title label sits in. */
   static final int HEADER_HEIGHT = 19;

   static void fillRect(GraphicsContext graphics, int x, int y, int width, int height, int frameColour, int bodyColour, int unused) {
      graphics.fillRect(x, y, width, height, frameColour, 0);
      graphics.fillRect(x + 1, y + HEADER_HEIGHT, width - 2, height - HEADER_HEIGHT - 1, bodyColour, 0);
   }

   ShapeDrawer() throws Throwable {
      throw new Error();
   }
}
