/**
 * The screen area that map markers are kept inside, and the line buffer their labels are split
 * into.
 */
public class ScreenBounds {
   static int minX;
   static int minY;
   static int maxX;
   static int maxY;
   // Filled by the label splitter; only the first lineCount entries of a call are meaningful.
   static String[] lines = new String[100];
}
