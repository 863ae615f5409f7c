/**
 * Tests whether a point lies in a vertical cylinder. A point must first fall inside an
 * axis-aligned box, built as offsets from the centre, and then within the radius on the x–z plane.
 * The constructor or setBounds sets the centre, squared radius and box, and containsPoint and
 * isInside run the same two-step test.
 */
public class CircularRegion {

	int radiusSquared;

	int centerZ;

	int centerY;

	int centerX;

	int minX;

	int maxX;

	int minY;

	int maxY;

	int minZ;

	int maxZ;

	public boolean containsPoint(int x, int y, int z) {
		if (x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ) {
			int dx = x - centerX;
			int dy = z - centerZ;
			
			    // Distance is compared squared and strictly. With radius 5 (radiusSquared 25), a
			    // point 3 along x and 4 along z gives 9 + 16 = 25 and is rejected. y is bounded
			    // only by the box.
			    if (dx * dx + dy * dy < this.radiusSquared) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	CircularRegion(int centerX, int centerY, int centerZ, int radius, int originX, int offsetX, int originY, int offsetY, int originZ, int offsetZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusSquared = radius * radius;
		// An origin greater than its offset leaves that axis of the box empty, so every test
		// fails.
		this.minX = this.centerX + originX;
		this.maxX = this.centerX + offsetX;
		this.minY = this.centerY + originY;
		this.maxY = this.centerY + offsetY;
		this.minZ = this.centerZ + originZ;
		this.maxZ = this.centerZ + offsetZ;
	}

	public boolean isInside(int x, int y, int z) {
		if (x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ) {
			int dx = x - centerX;
			int dy = z - centerZ;
		
			if (dx * dx + dy * dy < radiusSquared) {
				return true;
			}

			return false;
		} else {
			return false;
		}
	}

	void setBounds(int centerX, int centerY, int centerZ, int radius, int originX, int offsetX, int originY, int offsetY, int originZ, int offsetZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.radiusSquared = radius * radius;
		this.minX = this.centerX + originX;
		this.maxX = this.centerX + offsetX;
		this.minY = this.centerY + originY;
		this.maxY = this.centerY + offsetY;
		this.minZ = this.centerZ + originZ;
		this.maxZ = this.centerZ + offsetZ;
	}
}
