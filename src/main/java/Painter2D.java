/**
 * Contract for drawing a filled rectangle and a line from x, y and a length, plus three boolean
 * switches, one paired with a short colour.
 */
public interface Painter2D {

   void fillRect(int x, int y, int width, int height);

   void drawLine(int x, int y, int length);

   void setPaint(boolean enabled, short color);

   void setAntialias(boolean enabled);

   void setDashed(boolean enabled);
}
