/**
 * Fills and tests triangles against OcclusionCuller's low-resolution depth buffer. In phase 1 the
 * occluders are drawn: each covered pixel keeps the nearer depth and readyCount counts the pixels
 * written. In phase 2 triangles are tested: testTriangle answers true only when no covered pixel
 * lies in front of the stored depth, i.e. the triangle is hidden.
 */
public class Rasteriser {

	OcclusionCuller culler;

	int phase;

	int readyCount;

	Rasteriser(OcclusionCuller culler) {
		this.culler = culler;
	}

	/**
	 * The y values come first, then x, then depth, as the culler passes them. Pixels outside the
	 * buffer are skipped, so a triangle wholly off screen draws nothing and counts as hidden.
	 */
	boolean testTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int z0, int z1, int z2) {
		int[] depth = this.culler.depthBuffer;
		int width = this.culler.viewWidth;
		int height = this.culler.viewHeight;
		if (depth == null || width <= 0 || height <= 0) {
			return false;
		}
		// Twice the signed area; a degenerate triangle covers no pixel.
		long area = (long) (x1 - x0) * (y2 - y0) - (long) (x2 - x0) * (y1 - y0);
		if (area == 0) {
			return this.phase != 1;
		}
		int minX = Math.max(0, Math.min(x0, Math.min(x1, x2)));
		int maxX = Math.min(width - 1, Math.max(x0, Math.max(x1, x2)));
		int minY = Math.max(0, Math.min(y0, Math.min(y1, y2)));
		int maxY = Math.min(height - 1, Math.max(y0, Math.max(y1, y2)));
		for (int y = minY; y <= maxY; y++) {
			int row = y * width;
			for (int x = minX; x <= maxX; x++) {
				// Edge functions against each side; all three share the sign of the area inside.
				long w0 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
				long w1 = (long) (x0 - x2) * (y - y2) - (long) (y0 - y2) * (x - x2);
				long w2 = (long) (x1 - x0) * (y - y0) - (long) (y1 - y0) * (x - x0);
				if (area > 0 ? (w0 < 0 || w1 < 0 || w2 < 0) : (w0 > 0 || w1 > 0 || w2 > 0)) {
					continue;
				}
				int z = (int) ((w0 * z0 + w1 * z1 + w2 * z2) / area);
				if (this.phase == 1) {
					if (z < depth[row + x]) {
						depth[row + x] = z;
						this.readyCount++;
					}
				} else if (z < depth[row + x]) {
					return false;
				}
			}
		}
		return this.phase != 1;
	}
}
