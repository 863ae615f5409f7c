/**
 * Fills polygons given as x, y pairs of screen points, one pixel row at a time, with the even-odd
 * rule: on each row the edge crossings are sorted and every second span between them is filled.
 */
public class PolygonFiller {

   PolygonFiller() throws Throwable {
      throw new Error();
   }

   /**
    * Fills the polygon in the colour, blended by its alpha byte. Fewer than three points fill
    * nothing.
    */
   static void fillPolygon(GraphicsContext graphics, int[] points, int colour) {
      int count = points.length / 2;
      if (count < 3) {
         return;
      }
      int minY = lowestY(points, count);
      int maxY = highestY(points, count);
      int[] crossings = new int[count];
      for (int y = minY; y < maxY; y++) {
         int found = crossings(points, count, y, crossings);
         for (int k = 0; k + 1 < found; k += 2) {
            if (crossings[k + 1] > crossings[k]) {
               graphics.fillRect(crossings[k], y, crossings[k + 1] - crossings[k], 1, colour, 0);
            }
         }
      }
   }

   /**
    * Fills the polygon as fillPolygon does, kept inside a clip mask given by its rows' first opaque
    * column and span: the mask's first row and first column lie at the top left of the graphics
    * clip (the minimap sets the clip to its component before drawing its map elements).
    */
   static void fill(GraphicsContext graphics, int[] points, int colour, int[] rowStarts, int[] rowWidths) {
      int count = points.length / 2;
      if (count < 3) {
         return;
      }
      int[] clip = new int[4];
      graphics.getClipBounds(clip);
      int maskX = clip[0];
      int maskY = clip[1];
      int minY = lowestY(points, count);
      int maxY = highestY(points, count);
      minY = Math.max(minY, maskY);
      maxY = Math.min(maxY, maskY + rowStarts.length);
      int[] crossings = new int[count];
      for (int y = minY; y < maxY; y++) {
         int found = crossings(points, count, y, crossings);
         int rowLeft = maskX + rowStarts[y - maskY];
         int rowRight = rowLeft + rowWidths[y - maskY];
         for (int k = 0; k + 1 < found; k += 2) {
            int left = Math.max(crossings[k], rowLeft);
            int right = Math.min(crossings[k + 1], rowRight);
            if (right > left) {
               graphics.fillRect(left, y, right - left, 1, colour, 0);
            }
         }
      }
   }

   /**
    * Puts the x of each edge's crossing of row y into crossings, sorted, and returns how many.
    * Rows are sampled at their centre, so a vertex shared by two edges is counted once.
    */
   static int crossings(int[] points, int count, int y, int[] crossings) {
      int found = 0;
      for (int i = 0; i < count; i++) {
         int j = (i + 1) % count;
         int x1 = points[i * 2];
         int y1 = points[i * 2 + 1];
         int x2 = points[j * 2];
         int y2 = points[j * 2 + 1];
         if (y1 <= y && y2 > y || y2 <= y && y1 > y) {
            crossings[found++] = x1 + (int) ((long) (x2 - x1) * (2 * (y - y1) + 1) / (2 * (y2 - y1)));
         }
      }
      java.util.Arrays.sort(crossings, 0, found);
      return found;
   }

   /** The lowest y of the polygon's points. */
   static int lowestY(int[] points, int count) {
      int minY = Integer.MAX_VALUE;
      for (int i = 0; i < count; i++) {
         minY = Math.min(minY, points[i * 2 + 1]);
      }
      return minY;
   }

   /** The highest y of the polygon's points. */
   static int highestY(int[] points, int count) {
      int maxY = Integer.MIN_VALUE;
      for (int i = 0; i < count; i++) {
         maxY = Math.max(maxY, points[i * 2 + 1]);
      }
      return maxY;
   }
}
