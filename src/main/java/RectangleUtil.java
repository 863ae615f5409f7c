/**
 * Static helpers for axis-aligned tile rectangles.
 */
public class RectangleUtil {

	/**
	 * Whether the width1 by height1 rectangle at (x1, y1) and the width2 by height2 rectangle at
	 * (x2, y2) share at least one tile. Edges that only touch do not count.
	 */
	public static boolean rectanglesIntersect(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2, byte dummy) {
		return x1 < x2 + width2 && x2 < x1 + width1 && y1 < y2 + height2 && y2 < y1 + height1;
	}
}
