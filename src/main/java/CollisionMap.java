/**
 * Movement flags for one plane of the loaded scene, one int per tile. A tile's wall bits say on
 * which of its sides (or corners) a wall stands, so a step into a tile is tested against the
 * destination alone: the path searches mask, for example, WALL_EAST | blocked when stepping west.
 * regionX and regionY give the absolute tile of flags[0][0]; the checks below take absolute
 * tiles and subtract them.
 */
public class CollisionMap {

	static final int WALL_NORTH_WEST = 0x400000;

	static final int WALL_NORTH = 0x800000;

	static final int WALL_NORTH_EAST = 0x1000000;

	static final int WALL_EAST = 0x2000000;

	static final int WALL_SOUTH_EAST = 0x4000000;

	static final int WALL_SOUTH = 0x8000000;

	static final int WALL_SOUTH_WEST = 0x10000000;

	static final int WALL_WEST = 0x20000000;

	static final int OBJECT = 0x40000000;

	static final int FLOOR_DECORATION = 0x200000;

	static final int BLOCKED = 0x40000;

	/**
	 * The bits that stop a mover standing on the tile at all.
	 */
	static final int SOLID = OBJECT | FLOOR_DECORATION | BLOCKED;

	/**
	 * Tiles this close to an edge stay fully blocked, so a search never steps off the array.
	 */
	static final int BORDER = 5;

	public int[][] flags;

	int width;

	int height;

	// Read back with 2133218367.
	public int regionX;

	// Read back with -1703995335.
	public int regionY;

	public CollisionMap(int width, int height) {
		this.width = width;
		this.height = height;
		this.flags = new int[width][height];
		this.clear((byte) 0);
	}

	/**
	 * Drops every wall and object; the border tiles are blocked again.
	 */
	public void clear(byte dummy) {
		for (int x = 0; x < this.width; x++) {
			for (int y = 0; y < this.height; y++) {
				if (x < BORDER || y < BORDER || x >= this.width - BORDER || y >= this.height - BORDER) {
					this.flags[x][y] = 0x7fffffff;
				} else {
					this.flags[x][y] = 0;
				}
			}
		}
	}

	int flagsAt(int x, int y) {
		int localX = x - this.regionX * 2133218367;
		int localY = y - this.regionY * -1703995335;
		if (localX < 0 || localY < 0 || localX >= this.width || localY >= this.height) {
			return 0x7fffffff;
		}
		return this.flags[localX][localY];
	}

	/**
	 * Whether a mover of the given size at (x, y) can touch the wall or wall decoration of the
	 * given shape and rotation at (destX, destY). Shapes 0 to 3 and 9 are walls, 4 to 8 wall
	 * decorations; rotation 0 to 3 faces west, north, east and south.
	 */
	public boolean checkTraversal(int x, int y, int size, int destX, int destY, int shape, int rotation, byte dummy) {
		if (size > 1) {
			// A larger mover touches the wall tile as it would a one-tile object.
			return this.checkTraversalAreaExt(x, y, size, size, destX, destY, 1, 1, 0, 0);
		}
		if (x == destX && y == destY) {
			return true;
		}
		rotation &= 3;
		if (shape == 0 || shape == 4 || shape == 5) {
			// A straight wall is touched from across its face, and from the two tiles beside it
			// when nothing stands between.
			return this.acrossSide(x, y, destX, destY, rotation) || this.besideSide(x, y, destX, destY, rotation);
		}
		if (shape == 2) {
			// An L wall has faces on its rotation side and the next one clockwise.
			int second = rotation + 1 & 3;
			if (this.acrossSide(x, y, destX, destY, rotation) || this.acrossSide(x, y, destX, destY, second)) {
				return true;
			}
			return this.openNeighbour(x, y, destX, destY, rotation ^ 2) || this.openNeighbour(x, y, destX, destY, second ^ 2);
		}
		// Corners, diagonals and the other decorations are touched from any side left open.
		for (int side = 0; side < 4; side++) {
			if (this.openNeighbour(x, y, destX, destY, side)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * (x, y) is the neighbour of (destX, destY) on the given side.
	 */
	static boolean isNeighbour(int x, int y, int destX, int destY, int side) {
		switch (side) {
			case 0:
				return x == destX - 1 && y == destY;
			case 1:
				return x == destX && y == destY + 1;
			case 2:
				return x == destX + 1 && y == destY;
			default:
				return x == destX && y == destY - 1;
		}
	}

	boolean acrossSide(int x, int y, int destX, int destY, int side) {
		return isNeighbour(x, y, destX, destY, side);
	}

	boolean besideSide(int x, int y, int destX, int destY, int side) {
		return this.openNeighbour(x, y, destX, destY, side + 1 & 3) || this.openNeighbour(x, y, destX, destY, side + 3 & 3);
	}

	/**
	 * The neighbour on the given side, with no wall on the mover's face that looks at the target.
	 */
	boolean openNeighbour(int x, int y, int destX, int destY, int side) {
		if (!isNeighbour(x, y, destX, destY, side)) {
			return false;
		}
		// The mover's tile faces the target on the side opposite to its position.
		int facing;
		switch (side) {
			case 0:
				facing = WALL_EAST;
				break;
			case 1:
				facing = WALL_SOUTH;
				break;
			case 2:
				facing = WALL_WEST;
				break;
			default:
				facing = WALL_NORTH;
				break;
		}
		return (this.flagsAt(x, y) & facing) == 0;
	}

	/**
	 * Square mover of the given size at (x, y) against the width by height area at (destX,
	 * destY). blockedSides bits 1, 2, 4 and 8 close the north, east, south and west sides.
	 */
	public boolean checkTraversalArea(int x, int y, int size, int destX, int destY, int width, int height, int blockedSides, int dummy) {
		return this.checkTraversalAreaExt(x, y, size, size, destX, destY, width, height, blockedSides, dummy);
	}

	/**
	 * As checkTraversalArea for a mover sizeX by sizeY. Overlapping the area counts as arrived;
	 * otherwise the mover must lie along an open side, and no wall may stand on the touching edge
	 * of at least one of its tiles.
	 */
	public boolean checkTraversalAreaExt(int x, int y, int sizeX, int sizeY, int destX, int destY, int width, int height, int blockedSides, int dummy) {
		int endX = x + sizeX;
		int endY = y + sizeY;
		int destEndX = destX + width;
		int destEndY = destY + height;
		if (x < destEndX && endX > destX && y < destEndY && endY > destY) {
			return true;
		}
		boolean overlapsRows = y < destEndY && endY > destY;
		boolean overlapsColumns = x < destEndX && endX > destX;
		// West side of the area: the mover's east edge lies on it.
		if (endX == destX && overlapsRows && (blockedSides & 8) == 0) {
			for (int row = Math.max(y, destY); row < Math.min(endY, destEndY); row++) {
				if ((this.flagsAt(endX - 1, row) & WALL_EAST) == 0) {
					return true;
				}
			}
		}
		// East side.
		if (x == destEndX && overlapsRows && (blockedSides & 2) == 0) {
			for (int row = Math.max(y, destY); row < Math.min(endY, destEndY); row++) {
				if ((this.flagsAt(x, row) & WALL_WEST) == 0) {
					return true;
				}
			}
		}
		// South side: the mover's north edge lies on it.
		if (endY == destY && overlapsColumns && (blockedSides & 4) == 0) {
			for (int column = Math.max(x, destX); column < Math.min(endX, destEndX); column++) {
				if ((this.flagsAt(column, endY - 1) & WALL_NORTH) == 0) {
					return true;
				}
			}
		}
		// North side.
		if (y == destEndY && overlapsColumns && (blockedSides & 1) == 0) {
			for (int column = Math.max(x, destX); column < Math.min(endX, destEndX); column++) {
				if ((this.flagsAt(column, y) & WALL_SOUTH) == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets (add) or clears the given bits of the tile at scene-local (x, y); tiles off the map are
	 * ignored.
	 */
	void mark(int x, int y, int bits, boolean add) {
		if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
			return;
		}
		if (add) {
			this.flags[x][y] |= bits;
		} else {
			this.flags[x][y] &= ~bits;
		}
	}

	/** The wall bit of a tile side (rotation 0 to 3: west, north, east, south). */
	static int sideBit(int side) {
		switch (side & 3) {
			case 0:
				return WALL_WEST;
			case 1:
				return WALL_NORTH;
			case 2:
				return WALL_EAST;
			default:
				return WALL_SOUTH;
		}
	}

	/** The wall bit of a tile corner (rotation 0 to 3: north-west, north-east, south-east, south-west). */
	static int cornerBit(int corner) {
		switch (corner & 3) {
			case 0:
				return WALL_NORTH_WEST;
			case 1:
				return WALL_NORTH_EAST;
			case 2:
				return WALL_SOUTH_EAST;
			default:
				return WALL_SOUTH_WEST;
		}
	}

	/**
	 * Puts up or takes down the wall of the given shape and rotation on the scene-local tile
	 * (x, y): shape 0 is a straight wall on one side, 1 and 3 a corner piece, 2 an L of two sides.
	 * Each wall is marked on both tiles it stands between, the neighbour on the opposite side or
	 * corner, as the path checks look at the destination tile only.
	 */
	public void toggleWall(int x, int y, int shape, int rotation, boolean add, int dummy) {
		// The neighbour across side 0..3 (west, north, east, south) and across corner 0..3.
		int[] sideDx = { -1, 0, 1, 0 };
		int[] sideDy = { 0, 1, 0, -1 };
		int[] cornerDx = { -1, 1, 1, -1 };
		int[] cornerDy = { 1, 1, -1, -1 };
		rotation &= 3;
		if (shape == 0 || shape == 2) {
			int sides = shape == 2 ? 2 : 1;
			for (int i = 0; i < sides; i++) {
				int side = rotation + i & 3;
				this.mark(x, y, sideBit(side), add);
				this.mark(x + sideDx[side], y + sideDy[side], sideBit(side + 2), add);
			}
		} else if (shape == 1 || shape == 3) {
			this.mark(x, y, cornerBit(rotation), add);
			this.mark(x + cornerDx[rotation], y + cornerDy[rotation], cornerBit(rotation + 2), add);
		}
	}

	/**
	 * Blocks or frees the sizeX by sizeY tiles of an object whose south-west tile is (x, y); a
	 * quarter turn (odd rotation) swaps the two sizes.
	 */
	public void toggleObject(int x, int y, int sizeX, int sizeY, int rotation, boolean add, int dummy) {
		if ((rotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		for (int dx = 0; dx < sizeX; dx++) {
			for (int dy = 0; dy < sizeY; dy++) {
				this.mark(x + dx, y + dy, OBJECT, add);
			}
		}
	}

	/** Blocks or frees the tile of a solid floor decoration. */
	public void toggleFloorDecoration(int x, int y, boolean add, int dummy) {
		this.mark(x, y, FLOOR_DECORATION, add);
	}
}
