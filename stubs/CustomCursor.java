/*
 * Stand-in for the maker's native cursor call (the lower-case setcustomcursor of its native
 * libraries), which TraversalCheck.updateCustomCursor reaches through LoadMode.cursorHandler.
 * Plain AWT does the same work here.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

public class CustomCursor {

   /** Gives the component the image as its cursor with that hotspot; a null image restores the default cursor. */
   public void setcustomcursor(Component component, Image image, int width, int height, Point hotspot) {
      if (component == null) {
         return;
      }

      if (image == null) {
         component.setCursor(Cursor.getDefaultCursor());
      } else {
         component.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(image, hotspot, "custom"));
      }
   }
}
