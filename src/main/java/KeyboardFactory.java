import java.awt.Canvas;

/**
 * Makes the key input for a canvas: a new KeyboardInput listening to it, as the client's start
 * does for the first canvas.
 */
public class KeyboardFactory {

   static KeyboardInput createKeyboard(Canvas canvas, int unused) {
      KeyboardInput keyboard = new KeyboardInput();
      keyboard.attach(canvas);
      return keyboard;
   }
}
