/**
 * A byte coverage mask: each pixel inside a filled triangle holds 1, every other pixel 0, so
 * adding masks into the shadow buffer counts how many shapes cover each point. The array is kept
 * between uses and only reallocated when a larger mask is asked for.
 */
public class MaskRaster extends TerrainTile {

	byte[] pixels;

	MaskRaster(HardwareRenderer renderer, int width, int height) {
		this.pixels = new byte[width * height];
		this.width = width;
		this.height = height;
	}

	boolean hasCapacity(int width, int height) {
		return this.pixels.length >= width * height;
	}

	void clear() {
		java.util.Arrays.fill(this.pixels, (byte) 0);
	}

	void setBounds(int originX, int originY, int width, int height) {
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
	}

	/**
	 * The y values come first, then x. Pixels outside width by height are skipped; a pixel is
	 * covered when its corner lies inside or on the triangle's edges.
	 */
	void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
		long area = (long) (x1 - x0) * (y2 - y0) - (long) (x2 - x0) * (y1 - y0);
		if (area == 0) {
			return;
		}
		int minX = Math.max(0, Math.min(x0, Math.min(x1, x2)));
		int maxX = Math.min(this.width - 1, Math.max(x0, Math.max(x1, x2)));
		int minY = Math.max(0, Math.min(y0, Math.min(y1, y2)));
		int maxY = Math.min(this.height - 1, Math.max(y0, Math.max(y1, y2)));
		for (int y = minY; y <= maxY; y++) {
			int row = y * this.width;
			for (int x = minX; x <= maxX; x++) {
				long w0 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
				long w1 = (long) (x0 - x2) * (y - y2) - (long) (y0 - y2) * (x - x2);
				long w2 = (long) (x1 - x0) * (y - y0) - (long) (y1 - y0) * (x - x0);
				if (area > 0 ? (w0 >= 0 && w1 >= 0 && w2 >= 0) : (w0 <= 0 && w1 <= 0 && w2 <= 0)) {
					this.pixels[row + x] = 1;
				}
			}
		}
	}
}
