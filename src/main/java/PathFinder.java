/**
 * Finds a walking route on a 128 by 128 tile window centred on the start tile, for movers whose
 * footprint is one tile, two by two, or any size square. The breadth-first searches share static
 * state: directions holds, for each visited tile, the step bits leading back toward the tile it
 * was reached from, costs holds its step count, and queueX/queueY form a 4096-entry ring used as
 * the search queue and later as waypoint storage. A search ends by writing the tile it stopped on
 * into foundX and foundY and returns whether the goal test accepted that tile. findPath clears the
 * grids and runs a search chosen by endSize. If asked, it then falls back to the nearest reachable
 * tile, and finally walks the direction bits back to the start to emit turn points into the
 * caller's buffers. Because every grid and queue is static, overlapping searches would overwrite
 * each other's data.
 */
public final class PathFinder {

	/**
	 * Equals the ring size minus one (4096 - 1 = 0xfff), the mask the searches apply when
	 * advancing queue indices so that index 4095 wraps back to 0.
	 */
	static final int queueMask = 4095;

	/**
	 * Side length of the local search window; with the start placed at local (64, 64) it covers
	 * offsets -64 to +63 from the start on each axis.
	 */
	static final int gridSize = 128;

	/**
	 * Per local tile, zero while unvisited; otherwise the bits of the step back toward the tile it
	 * was reached from: 0x2 means x+1, 0x8 means x-1, 0x1 means y+1 and 0x4 means y-1, OR-ed for
	 * diagonals (3, 6, 9, 12). The start holds 99, which is nonzero, so it counts as visited.
	 */
	static int[][] directions = (new int[gridSize][gridSize]);

	/**
	 * Y half of the ring queue shared by all searches, indexed in step with queueX; findPath
	 * reuses both arrays to collect waypoints after a search.
	 */
	static int[] queueY = new int[4096];

	/**
	 * findPath halves this to centre the window on the start: 128 / 2 = 64 tiles of offset,
	 * matching the 64 that the searches hard-code.
	 */
	static final int gridLimit = 128;

	/**
	 * Written together with foundX just before a search returns, whether or not the goal test
	 * passed, so both only mean something directly after a search.
	 */
	static int foundY;

	/**
	 * Step count from the start for each visited tile; diagonal steps count as one, like straight
	 * ones.
	 */
	static int[][] costs = (new int[gridSize][gridSize]);

	/**
	 * X half of the ring queue; each slot pairs with the same slot of queueY.
	 */
	static int[] queueX = new int[4096];

	/**
	 * Overwritten by every search; findPath reads it as the starting candidate for the destination
	 * tile.
	 */
	static int foundX;

	/**
	 * Returns how many waypoints it wrote to buffX/buffY, in walking order and ending on the
	 * destination, with the start tile itself never included. It returns 0 when the destination is
	 * the start tile. It returns -1 when the search fails and isMovingToDynamicTarget is false, or
	 * when no reached tile lies near the target.
	 */
	public static int findPath(int startX, int startY, int endSize, TraversalCheck checkData, CollisionMap collisionData, boolean isMovingToDynamicTarget, int[] buffX, int[] buffY) {
		// Clearing is required because a nonzero directions entry reads as already visited, and
		// the fallback trusts costs; leftovers from an earlier call would block tiles or make
		// unreached ones look reachable.
		for (int x = 0; x < gridSize; x++) {
			for (int y = 0; y < gridSize; y++) {
				directions[x][y] = 0;
				// 99999999 marks a tile as never reached; it also keeps such tiles out of the
				// fallback's cost < 100 test.
				costs[x][y] = 99999999;
			}
		}
		boolean pathDone;
		// endSize 1 and 2 each get their own routine, and any other value goes to the general one
		// with endSize passed through; the code after this reads directions, costs, foundX and
		// foundY as the search's outcome.
		if (1 == endSize) {
			pathDone = TransitionTask.findPath(startX, startY, checkData, collisionData, (byte) 2);
		} else if (2 == endSize) {
			pathDone = TransitionTask.findPathLarge(startX, startY, checkData, collisionData, (byte) 8);
		} else {
			pathDone = OverlayPainter.findPath(startX, startY, endSize, checkData, collisionData, 1516463489);
		}
		// World position of local tile (0, 0); subtracting it turns a world tile into a grid
		// index. A start of (3200, 3400) gives an origin of (3136, 3336), and the start then maps
		// to (64, 64).
		int originOffsetX = startX - (gridLimit / 2);
		int originOffsetY = startY - (gridLimit / 2);
		// Destination candidate taken from the tile the search recorded; it is kept when the
		// search succeeded, and on failure only a fallback match replaces it.
		int resultX = foundX * 710252803;
		int resultY = foundY * 1776952663;
		if (!pathDone) {
			// Without a dynamic target a failed search is final, and no partial route is produced.
			if (!isMovingToDynamicTarget) {
				return -1;
			}
			// The fallback picks, among tiles reached in fewer than 100 steps, the one closest to
			// the target rectangle; ties are broken by the lower step count.
			int nearestDistSq = Integer.MAX_VALUE;
			int nearestCost = Integer.MAX_VALUE;
			// Only tiles within 10 of the rectangle's low corner on each axis are scanned, which
			// is a 21 by 21 block from targetLeft - 10 to targetLeft + 10.
			byte searchRadius = 10;
			// targetLeft..targetRight and targetBottom..targetTop are the inclusive tile bounds of
			// the target taken from checkData; the - 1 turns width and height into a last index.
			int targetLeft = checkData.offsetX * -352092931;
			int targetBottom = checkData.offsetY * -373991895;
			int targetRight = targetLeft + 464905811 * checkData.width - 1;
			int targetTop = targetBottom + -596980541 * checkData.height - 1;
			for (int checkX = targetLeft - searchRadius; checkX <= targetLeft + searchRadius; checkX++) {
				for (int checkY = targetBottom - searchRadius; checkY <= targetBottom + searchRadius; checkY++) {
					int localCheckX = checkX - originOffsetX;
					int localCheckY = checkY - originOffsetY;
					// The bounds test comes first so the costs lookup never leaves the grid; tiles
					// that were never reached, or reached only after 100 or more steps, are
					// skipped.
					if (localCheckX >= 0 && localCheckY >= 0 && localCheckX < gridLimit && localCheckY < gridLimit && costs[localCheckX][localCheckY] < 100) {
						// Gap along x to the rectangle, zero when checkX lies inside it. With
						// targetLeft 100 and targetRight 101, checkX 97 gives 3, checkX 104 gives
						// 3, and checkX 101 gives 0.
						int colEndOffX = 0;
						if (checkX < targetLeft) {
							colEndOffX = targetLeft - checkX;
						} else if (checkX > targetRight) {
							colEndOffX = checkX - targetRight;
						}
						int colEndOffY = 0;
						if (checkY < targetBottom) {
							colEndOffY = targetBottom - checkY;
						} else if (checkY > targetTop) {
							colEndOffY = checkY - targetTop;
						}
						// The squared distance is enough for comparing candidates. A tile 3 off in
						// x and 4 in y scores 9 + 16 = 25, and loses to a tile 2 and 2 off, which
						// scores 8.
						int distSq = colEndOffX * colEndOffX + colEndOffY * colEndOffY;
						// The comparisons are strict, so among exact ties in both distance and
						// cost the first tile scanned wins; the scan runs over x in the outer loop
						// and y in the inner loop, from the low corner up.
						if (distSq < nearestDistSq || nearestDistSq == distSq && costs[localCheckX][localCheckY] < nearestCost) {
							nearestDistSq = distSq;
							nearestCost = costs[localCheckX][localCheckY];
							resultX = checkX;
							resultY = checkY;
						}
					}
				}
			}
			// Still at the starting maximum means no tile in the block qualified.
			if (Integer.MAX_VALUE == nearestDistSq) {
				return -1;
			}
		}
		// Start and destination coincide, so there is nothing to walk and no waypoint is written.
		if (startX == resultX && startY == resultY) {
			return 0;
		}
		// walk back from the reached tile to the start, storing a waypoint at every change of direction
		byte pathEnd = 0;
		// The destination is always the first stored point, followed by one point per turn; they
		// are reversed later into walking order.
		queueX[pathEnd] = resultX;
		int pathLength = pathEnd + 1;
		queueY[pathEnd] = resultY;
		int directionType;
		// The walk relies on every tile on the chain back to the start holding a nonzero
		// direction, which the search set when it first reached that tile.
		int lastDirectionType = directionType = directions[resultX - originOffsetX][resultY - originOffsetY];
		while (startX != resultX || resultY != startY) {
			// A change means the tile just reached is a turn, so it is recorded, while straight
			// runs store nothing. For example, start (10, 10) with two steps to x-1 and one to y+1
			// ends at (8, 11): that tile is stored, then (8, 10) is stored where the code changes
			// from 4 to 2, and the walk reaches (10, 10) with two points.
			if (directionType != lastDirectionType) {
				lastDirectionType = directionType;
				queueX[pathLength] = resultX;
				queueY[pathLength++] = resultY;
			}
			// The x and y bits are tested separately, so a diagonal code such as 3 (0x2 | 0x1)
			// moves both axes in one step.
			if ((directionType & 0x2) != 0) {
				resultX++;
			} else if ((directionType & 0x8) != 0) {
				resultX--;
			}
			if ((directionType & 0x1) != 0) {
				resultY++;
			} else if ((directionType & 0x4) != 0) {
				resultY--;
			}
			directionType = directions[resultX - originOffsetX][resultY - originOffsetY];
		}
		// Copies the stored points from last to first, so the buffer starts at the turn nearest
		// the start and ends at the destination; the trace above yields (8, 10) then (8, 11) and
		// returns 2.
		int buffPos = 0;
		while (pathLength-- > 0) {
			buffX[buffPos] = queueX[pathLength];
			buffY[buffPos++] = queueY[pathLength];
			// Stops once buffX is full; the points nearest the destination are then dropped, and
			// buffY must be at least as long as buffX.
			if (buffPos >= buffX.length) {
				break;
			}
		}
		return buffPos;
	}

	/**
	 * Breadth-first search for a two by two mover whose footprint covers x..x+1 and y..y+1 from
	 * the queued tile. Each dequeued tile is first given to canPassFlagged with size 2; an
	 * accepted tile ends the search with true. When the queue empties it returns false, and in
	 * both cases foundX/foundY name the last tile dequeued. directions must already be zero
	 * everywhere except the start, since the method does not clear it.
	 */
	static final boolean findPathBlockedSize2(int startX, int startY, TraversalCheck checkData, CollisionMap collisionData) {
		int currentX = startX;
		int currentY = startY;
		byte searchOffset = 64;
		byte startOffset = 64;
		int originOffsetX = startX - searchOffset;
		int originOffsetY = startY - startOffset;
		// The start is marked visited with cost 0 at the window centre, overwriting whatever the
		// caller's reset left there.
		directions[searchOffset][startOffset] = 99;
		costs[searchOffset][startOffset] = 0;
		byte pathEnd = 0;
		int pathFront = 0;
		queueX[pathEnd] = startX;
		byte firstSlot = pathEnd;
		int pathBack = pathEnd + 1;
		queueY[firstSlot] = startY;
		// The collision flags are indexed by region-relative tile; that index is computed below
		// from collisionData's region fields.
		int[][] movement = collisionData.flags;
		while (pathFront != pathBack) {
			currentX = queueX[pathFront];
			currentY = queueY[pathFront];
			// Head advance with wrap; by operator precedence this is (1 + pathFront) & 0xfff, so
			// 4095 becomes 0.
			pathFront = 1 + pathFront & 0xfff;
			int localFoundX = currentX - originOffsetX;
			int localFoundY = currentY - originOffsetY;
			// Region-relative index into movement for the same tile that localFoundX indexes in
			// the window grids.
			int realFoundX = currentX - collisionData.regionX * 2133218367;
			int realFoundY = currentY - collisionData.regionY * -1703995335;
			// The goal test runs on dequeue, so the first accepted tile has the fewest steps from
			// the start.
			if (checkData.canPassFlagged(2, currentX, currentY, collisionData, (short) 12093)) {
				foundX = -803169877 * currentX;
				foundY = -903440793 * currentY;
				return true;
			}
			// Every neighbour accepted from this tile gets one step more; the queue is first in,
			// first out, so costs grow level by level.
			int previousCost = costs[localFoundX][localFoundY] + 1;
			// Moving to x-1 tests both tiles of the new left column, at rows y and y+1, each
			// against its own mask; directions == 0 makes sure each tile is enqueued at most once.
			if (localFoundX > 0 && directions[localFoundX - 1][localFoundY] == 0 && (movement[realFoundX - 1][realFoundY] & 0x43a40000) == 0 && (movement[realFoundX - 1][1 + realFoundY] & 0x4e240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY] = 2;
				costs[localFoundX - 1][localFoundY] = previousCost;
			}
			// localFoundX < 126 keeps the moved footprint (columns x+1 and x+2) inside the
			// 128-wide window; the new right column is x+2.
			if (localFoundX < 126 && directions[1 + localFoundX][localFoundY] == 0 && (movement[2 + realFoundX][realFoundY] & 0x60e40000) == 0 && (movement[realFoundX + 2][1 + realFoundY] & 0x78240000) == 0) {
				queueX[pathBack] = 1 + currentX;
				queueY[pathBack] = currentY;
				pathBack = 1 + pathBack & 0xfff;
				directions[1 + localFoundX][localFoundY] = 8;
				costs[1 + localFoundX][localFoundY] = previousCost;
			}
			// Moving to y-1 tests the new edge row y-1 at columns x and x+1.
			if (localFoundY > 0 && directions[localFoundX][localFoundY - 1] == 0 && (movement[realFoundX][realFoundY - 1] & 0x43a40000) == 0 && (movement[1 + realFoundX][realFoundY - 1] & 0x60e40000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX][localFoundY - 1] = 1;
				costs[localFoundX][localFoundY - 1] = previousCost;
			}
			// Moving to y+1 makes the new edge row y+2, tested at columns x and x+1.
			if (localFoundY < 126 && directions[localFoundX][1 + localFoundY] == 0 && (movement[realFoundX][2 + realFoundY] & 0x4e240000) == 0 && (movement[realFoundX + 1][2 + realFoundY] & 0x78240000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = 1 + currentY;
				pathBack = pathBack + 1 & 0xfff;
				directions[localFoundX][1 + localFoundY] = 4;
				costs[localFoundX][1 + localFoundY] = previousCost;
			}
			// A diagonal needs the three tiles the moved footprint newly covers to be clear: the
			// corner and the tile on each side of it.
			if (localFoundX > 0 && localFoundY > 0 && directions[localFoundX - 1][localFoundY - 1] == 0 && (movement[realFoundX - 1][realFoundY] & 0x4fa40000) == 0 && (movement[realFoundX - 1][realFoundY - 1] & 0x43a40000) == 0 && (movement[realFoundX][realFoundY - 1] & 0x63e40000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY - 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[localFoundX - 1][localFoundY - 1] = 3;
				costs[localFoundX - 1][localFoundY - 1] = previousCost;
			}
			if (localFoundX < 126 && localFoundY > 0 && directions[1 + localFoundX][localFoundY - 1] == 0 && (movement[1 + realFoundX][realFoundY - 1] & 0x63e40000) == 0 && (movement[2 + realFoundX][realFoundY - 1] & 0x60e40000) == 0 && (movement[2 + realFoundX][realFoundY] & 0x78e40000) == 0) {
				queueX[pathBack] = currentX + 1;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[1 + localFoundX][localFoundY - 1] = 9;
				costs[1 + localFoundX][localFoundY - 1] = previousCost;
			}
			if (localFoundX > 0 && localFoundY < 126 && directions[localFoundX - 1][localFoundY + 1] == 0 && (movement[realFoundX - 1][realFoundY + 1] & 0x4fa40000) == 0 && (movement[realFoundX - 1][realFoundY + 2] & 0x4e240000) == 0 && (movement[realFoundX][realFoundY + 2] & 0x7e240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][1 + localFoundY] = 6;
				costs[localFoundX - 1][localFoundY + 1] = previousCost;
			}
			if (localFoundX < 126 && localFoundY < 126 && directions[localFoundX + 1][localFoundY + 1] == 0 && (movement[1 + realFoundX][realFoundY + 2] & 0x7e240000) == 0 && (movement[realFoundX + 2][realFoundY + 2] & 0x78240000) == 0 && (movement[realFoundX + 2][realFoundY + 1] & 0x78e40000) == 0) {
				queueX[pathBack] = currentX + 1;
				queueY[pathBack] = currentY + 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[localFoundX + 1][1 + localFoundY] = 12;
				costs[localFoundX + 1][localFoundY + 1] = previousCost;
			}
		}
		// The queue ran dry with no accepted tile; the last dequeued tile is still recorded, and
		// false tells the caller that the goal test never passed.
		foundX = -803169877 * currentX;
		foundY = -903440793 * currentY;
		return false;
	}

	/**
	 * The same breadth-first scheme for a single-tile mover: a straight move tests only the tile
	 * being entered. A diagonal also tests the two side tiles it passes between, so a diagonal
	 * around a blocked corner is refused. It returns true when canPassFlagged with size 1 accepts
	 * a dequeued tile, and false once the queue empties.
	 */
	static final boolean findPathSize1(int startX, int startY, TraversalCheck checkData, CollisionMap collisionData) {
		int currentX = startX;
		int currentY = startY;
		byte searchOffset = 64;
		byte startOffset = 64;
		int originOffsetX = startX - searchOffset;
		int originOffsetY = startY - startOffset;
		directions[searchOffset][startOffset] = 99;
		costs[searchOffset][startOffset] = 0;
		byte pathEnd = 0;
		int pathFront = 0;
		queueX[pathEnd] = startX;
		byte firstSlot = pathEnd;
		int pathBack = pathEnd + 1;
		queueY[firstSlot] = startY;
		int[][] movement = collisionData.flags;
		while (pathBack != pathFront) {
			currentX = queueX[pathFront];
			currentY = queueY[pathFront];
			pathFront = 1 + pathFront & 0xfff;
			int localFoundX = currentX - originOffsetX;
			int localFoundY = currentY - originOffsetY;
			int realFoundX = currentX - collisionData.regionX * 2133218367;
			int realFoundY = currentY - collisionData.regionY * -1703995335;
			if (checkData.canPassFlagged(1, currentX, currentY, collisionData, (short) 12015)) {
				foundX = -803169877 * currentX;
				foundY = -903440793 * currentY;
				return true;
			}
			int previousCost = costs[localFoundX][localFoundY] + 1;
			if (localFoundX > 0 && directions[localFoundX - 1][localFoundY] == 0 && (movement[realFoundX - 1][realFoundY] & 0x42240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY] = 2;
				costs[localFoundX - 1][localFoundY] = previousCost;
			}
			// localFoundX < 127 keeps x+1 inside the 0..127 window.
			if (localFoundX < 127 && directions[1 + localFoundX][localFoundY] == 0 && (movement[1 + realFoundX][realFoundY] & 0x60240000) == 0) {
				queueX[pathBack] = 1 + currentX;
				queueY[pathBack] = currentY;
				pathBack = pathBack + 1 & 0xfff;
				directions[1 + localFoundX][localFoundY] = 8;
				costs[localFoundX + 1][localFoundY] = previousCost;
			}
			if (localFoundY > 0 && directions[localFoundX][localFoundY - 1] == 0 && (movement[realFoundX][realFoundY - 1] & 0x40a40000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY - 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[localFoundX][localFoundY - 1] = 1;
				costs[localFoundX][localFoundY - 1] = previousCost;
			}
			if (localFoundY < 127 && directions[localFoundX][1 + localFoundY] == 0 && (movement[realFoundX][1 + realFoundY] & 0x48240000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX][1 + localFoundY] = 4;
				costs[localFoundX][1 + localFoundY] = previousCost;
			}
			// Diagonal to (x-1, y-1): the entered tile plus (x-1, y) and (x, y-1) must all be
			// clear.
			if (localFoundX > 0 && localFoundY > 0 && directions[localFoundX - 1][localFoundY - 1] == 0 && (movement[realFoundX - 1][realFoundY - 1] & 0x43a40000) == 0 && (movement[realFoundX - 1][realFoundY] & 0x42240000) == 0 && (movement[realFoundX][realFoundY - 1] & 0x40a40000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY - 1] = 3;
				costs[localFoundX - 1][localFoundY - 1] = previousCost;
			}
			if (localFoundX < 127 && localFoundY > 0 && directions[1 + localFoundX][localFoundY - 1] == 0 && (movement[realFoundX + 1][realFoundY - 1] & 0x60e40000) == 0 && (movement[realFoundX + 1][realFoundY] & 0x60240000) == 0 && (movement[realFoundX][realFoundY - 1] & 0x40a40000) == 0) {
				queueX[pathBack] = 1 + currentX;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX + 1][localFoundY - 1] = 9;
				costs[1 + localFoundX][localFoundY - 1] = previousCost;
			}
			if (localFoundX > 0 && localFoundY < 127 && directions[localFoundX - 1][1 + localFoundY] == 0 && (movement[realFoundX - 1][realFoundY + 1] & 0x4e240000) == 0 && (movement[realFoundX - 1][realFoundY] & 0x42240000) == 0 && (movement[realFoundX][realFoundY + 1] & 0x48240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY + 1] = 6;
				costs[localFoundX - 1][1 + localFoundY] = previousCost;
			}
			// Diagonal to (x+1, y+1): the entered tile plus the side tiles (x+1, y) and (x, y+1),
			// each checked against the mask used for its straight move.
			if (localFoundX < 127 && localFoundY < 127 && directions[localFoundX + 1][localFoundY + 1] == 0 && (movement[realFoundX + 1][realFoundY + 1] & 0x78240000) == 0 && (movement[1 + realFoundX][realFoundY] & 0x60240000) == 0 && (movement[realFoundX][1 + realFoundY] & 0x48240000) == 0) {
				queueX[pathBack] = currentX + 1;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX + 1][1 + localFoundY] = 12;
				costs[1 + localFoundX][1 + localFoundY] = previousCost;
			}
		}
		foundX = -803169877 * currentX;
		foundY = -903440793 * currentY;
		return false;
	}

	/**
	 * Same expansion rules, masks and bounds as findPathSize1; only the last argument passed to
	 * canPassFlagged differs.
	 */
	static final boolean findPathSize1Alt(int startX, int startY, TraversalCheck checkData, CollisionMap collisionData) {
		int currentX = startX;
		int currentY = startY;
		byte searchOffset = 64;
		byte startOffset = 64;
		int originOffsetX = startX - searchOffset;
		int originOffsetY = startY - startOffset;
		directions[searchOffset][startOffset] = 99;
		costs[searchOffset][startOffset] = 0;
		byte pathEnd = 0;
		int pathFront = 0;
		queueX[pathEnd] = startX;
		int pathBack = pathEnd + 1;
		queueY[pathEnd] = startY;
		int[][] movement = collisionData.flags;
		while (pathBack != pathFront) {
			currentX = queueX[pathFront];
			currentY = queueY[pathFront];
			pathFront = 1 + pathFront & 0xfff;
			int localFoundX = currentX - originOffsetX;
			int localFoundY = currentY - originOffsetY;
			int realFoundX = currentX - collisionData.regionX * 2133218367;
			int realFoundY = currentY - collisionData.regionY * -1703995335;
			if (checkData.canPassFlagged(1, currentX, currentY, collisionData, (short) 18039)) {
				foundX = -803169877 * currentX;
				foundY = -903440793 * currentY;
				return true;
			}
			int previousCost = costs[localFoundX][localFoundY] + 1;
			if (localFoundX > 0 && directions[localFoundX - 1][localFoundY] == 0 && (movement[realFoundX - 1][realFoundY] & 0x42240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY] = 2;
				costs[localFoundX - 1][localFoundY] = previousCost;
			}
			if (localFoundX < 127 && directions[1 + localFoundX][localFoundY] == 0 && (movement[1 + realFoundX][realFoundY] & 0x60240000) == 0) {
				queueX[pathBack] = 1 + currentX;
				queueY[pathBack] = currentY;
				pathBack = pathBack + 1 & 0xfff;
				directions[1 + localFoundX][localFoundY] = 8;
				costs[localFoundX + 1][localFoundY] = previousCost;
			}
			if (localFoundY > 0 && directions[localFoundX][localFoundY - 1] == 0 && (movement[realFoundX][realFoundY - 1] & 0x40a40000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY - 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[localFoundX][localFoundY - 1] = 1;
				costs[localFoundX][localFoundY - 1] = previousCost;
			}
			if (localFoundY < 127 && directions[localFoundX][1 + localFoundY] == 0 && (movement[realFoundX][1 + realFoundY] & 0x48240000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX][1 + localFoundY] = 4;
				costs[localFoundX][1 + localFoundY] = previousCost;
			}
			if (localFoundX > 0 && localFoundY > 0 && directions[localFoundX - 1][localFoundY - 1] == 0 && (movement[realFoundX - 1][realFoundY - 1] & 0x43a40000) == 0 && (movement[realFoundX - 1][realFoundY] & 0x42240000) == 0 && (movement[realFoundX][realFoundY - 1] & 0x40a40000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY - 1] = 3;
				costs[localFoundX - 1][localFoundY - 1] = previousCost;
			}
			if (localFoundX < 127 && localFoundY > 0 && directions[1 + localFoundX][localFoundY - 1] == 0 && (movement[realFoundX + 1][realFoundY - 1] & 0x60e40000) == 0 && (movement[realFoundX + 1][realFoundY] & 0x60240000) == 0 && (movement[realFoundX][realFoundY - 1] & 0x40a40000) == 0) {
				queueX[pathBack] = 1 + currentX;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX + 1][localFoundY - 1] = 9;
				costs[1 + localFoundX][localFoundY - 1] = previousCost;
			}
			if (localFoundX > 0 && localFoundY < 127 && directions[localFoundX - 1][1 + localFoundY] == 0 && (movement[realFoundX - 1][realFoundY + 1] & 0x4e240000) == 0 && (movement[realFoundX - 1][realFoundY] & 0x42240000) == 0 && (movement[realFoundX][1 + realFoundY] & 0x48240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX - 1][localFoundY + 1] = 6;
				costs[localFoundX - 1][1 + localFoundY] = previousCost;
			}
			if (localFoundX < 127 && localFoundY < 127 && directions[localFoundX + 1][1 + localFoundY] == 0 && (movement[realFoundX + 1][1 + realFoundY] & 0x78240000) == 0 && (movement[realFoundX + 1][realFoundY] & 0x60240000) == 0 && (movement[realFoundX][1 + realFoundY] & 0x48240000) == 0) {
				queueX[pathBack] = 1 + currentX;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[localFoundX + 1][1 + localFoundY] = 12;
				costs[1 + localFoundX][1 + localFoundY] = previousCost;
			}
		}
		foundX = -803169877 * currentX;
		foundY = -903440793 * currentY;
		return false;
	}

	/**
	 * Same expansion rules, masks and bounds as findPathBlockedSize2; only the last argument
	 * passed to canPassFlagged differs.
	 */
	static final boolean findPathSize2Alt(int startX, int startY, TraversalCheck checkData, CollisionMap collisionData) {
		int currentX = startX;
		int currentY = startY;
		byte baseX = 64;
		byte baseY = 64;
		int locAdjX = startX - baseX;
		int locAdjY = startY - baseY;
		directions[baseX][baseY] = 99;
		costs[baseX][baseY] = 0;
		byte nextFree = 0;
		int nextAct = 0;
		queueX[nextFree] = startX;
		byte firstSlot = nextFree;
		int pathBack = nextFree + 1;
		queueY[firstSlot] = startY;
		int[][] clips = collisionData.flags;
		while (nextAct != pathBack) {
			currentX = queueX[nextAct];
			currentY = queueY[nextAct];
			nextAct = 1 + nextAct & 0xfff;
			int lclX = currentX - locAdjX;
			int lclY = currentY - locAdjY;
			int clipX = currentX - collisionData.regionX * 2133218367;
			int clipY = currentY - collisionData.regionY * -1703995335;
			if (checkData.canPassFlagged(2, currentX, currentY, collisionData, (short) 9068)) {
				foundX = currentX * -803169877;
				foundY = currentY * -903440793;
				return true;
			}
			int nextCost = costs[lclX][lclY] + 1;
			if (lclX > 0 && directions[lclX - 1][lclY] == 0 && (clips[clipX - 1][clipY] & 0x43a40000) == 0 && (clips[clipX - 1][clipY + 1] & 0x4e240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY;
				pathBack = 1 + pathBack & 0xfff;
				directions[lclX - 1][lclY] = 2;
				costs[lclX - 1][lclY] = nextCost;
			}
			if (lclX < 126 && directions[lclX + 1][lclY] == 0 && (clips[clipX + 2][clipY] & 0x60e40000) == 0 && (clips[clipX + 2][clipY + 1] & 0x78240000) == 0) {
				queueX[pathBack] = currentX + 1;
				queueY[pathBack] = currentY;
				pathBack = 1 + pathBack & 0xfff;
				directions[lclX + 1][lclY] = 8;
				costs[lclX + 1][lclY] = nextCost;
			}
			if (lclY > 0 && directions[lclX][lclY - 1] == 0 && (clips[clipX][clipY - 1] & 0x43a40000) == 0 && (clips[clipX + 1][clipY - 1] & 0x60e40000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[lclX][lclY - 1] = 1;
				costs[lclX][lclY - 1] = nextCost;
			}
			if (lclY < 126 && directions[lclX][lclY + 1] == 0 && (clips[clipX][clipY + 2] & 0x4e240000) == 0 && (clips[clipX + 1][clipY + 2] & 0x78240000) == 0) {
				queueX[pathBack] = currentX;
				queueY[pathBack] = currentY + 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[lclX][lclY + 1] = 4;
				costs[lclX][lclY + 1] = nextCost;
			}
			if (lclX > 0 && lclY > 0 && directions[lclX - 1][lclY - 1] == 0 && (clips[clipX - 1][clipY] & 0x4fa40000) == 0 && (clips[clipX - 1][clipY - 1] & 0x43a40000) == 0 && (clips[clipX][clipY - 1] & 0x63e40000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY - 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[lclX - 1][lclY - 1] = 3;
				costs[lclX - 1][lclY - 1] = nextCost;
			}
			if (lclX < 126 && lclY > 0 && directions[lclX + 1][lclY - 1] == 0 && (clips[clipX + 1][clipY - 1] & 0x63e40000) == 0 && (clips[clipX + 2][clipY - 1] & 0x60e40000) == 0 && (clips[clipX + 2][clipY] & 0x78e40000) == 0) {
				queueX[pathBack] = currentX + 1;
				queueY[pathBack] = currentY - 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[lclX + 1][lclY - 1] = 9;
				costs[lclX + 1][lclY - 1] = nextCost;
			}
			if (lclX > 0 && lclY < 126 && directions[lclX - 1][lclY + 1] == 0 && (clips[clipX - 1][clipY + 1] & 0x4fa40000) == 0 && (clips[clipX - 1][clipY + 2] & 0x4e240000) == 0 && (clips[clipX][clipY + 2] & 0x7e240000) == 0) {
				queueX[pathBack] = currentX - 1;
				queueY[pathBack] = currentY + 1;
				pathBack = 1 + pathBack & 0xfff;
				directions[lclX - 1][lclY + 1] = 6;
				costs[lclX - 1][lclY + 1] = nextCost;
			}
			if (lclX < 126 && lclY < 126 && directions[lclX + 1][lclY + 1] == 0 && (clips[clipX + 1][clipY + 2] & 0x7e240000) == 0 && (clips[clipX + 2][clipY + 2] & 0x78240000) == 0 && (clips[clipX + 2][clipY + 1] & 0x78e40000) == 0) {
				queueX[pathBack] = currentX + 1;
				queueY[pathBack] = currentY + 1;
				pathBack = pathBack + 1 & 0xfff;
				directions[lclX + 1][lclY + 1] = 12;
				costs[lclX + 1][lclY + 1] = nextCost;
			}
		}
		foundX = -803169877 * currentX;
		foundY = -903440793 * currentY;
		return false;
	}

	/**
	 * Generalises the two by two search to a size by size footprint covering x..x+size-1 and
	 * y..y+size-1. A straight move tests the newly entered edge of size tiles, and a diagonal
	 * tests the new row, the new column and their shared corner. It returns true when
	 * canPassFlagged accepts a dequeued tile with the given size, and false when the queue
	 * empties.
	 */
	static final boolean findPathSizeN(int startX, int startY, int size, TraversalCheck checkData, CollisionMap collisionData) {
		int currentX = startX;
		int currentY = startY;
		byte searchOffset = 64;
		byte startOffset = 64;
		int originOffsetX = startX - searchOffset;
		int originOffsetY = startY - startOffset;
		directions[searchOffset][startOffset] = 99;
		costs[searchOffset][startOffset] = 0;
		byte pathEnd = 0;
		int pathFront = 0;
		queueX[pathEnd] = startX;
		int pathBack = pathEnd + 1;
		queueY[pathEnd] = startY;
		int[][] movement = collisionData.flags;
		while (pathBack != pathFront) {
			currentX = queueX[pathFront];
			currentY = queueY[pathFront];
			pathFront = pathFront + 1 & 0xfff;
			int localFoundX = currentX - originOffsetX;
			int localFoundY = currentY - originOffsetY;
			int realFoundX = currentX - collisionData.regionX * 2133218367;
			int realFoundY = currentY - collisionData.regionY * -1703995335;
			if (checkData.canPassFlagged(size, currentX, currentY, collisionData, (short) 15688)) {
				foundX = currentX * -803169877;
				foundY = -903440793 * currentY;
				return true;
			}
			int previousCost = costs[localFoundX][localFoundY] + 1;
			// Moving to x-1 checks the corner tiles (x-1, y) and (x-1, y+size-1) here; for size 3
			// the loop below then checks only (x-1, y+1).
			if (localFoundX > 0 && directions[localFoundX - 1][localFoundY] == 0 && (movement[realFoundX - 1][realFoundY] & 0x43a40000) == 0 && (movement[realFoundX - 1][realFoundY + size - 1] & 0x4e240000) == 0) {
				// the corners are checked above, the tiles between them here
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX - 1][realFoundY + end_x] & 0x4fa40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX - 1;
					queueY[pathBack] = currentY;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX - 1][localFoundY] = 2;
					costs[localFoundX - 1][localFoundY] = previousCost;
				}
			}
			// localFoundX < gridSize - size keeps columns x+1..x+size inside the window; with size
			// 3, localFoundX can be at most 124, so the footprint reaches column 127 at most.
			if (localFoundX < gridSize - size && directions[1 + localFoundX][localFoundY] == 0 && (movement[realFoundX + size][realFoundY] & 0x60e40000) == 0 && (movement[realFoundX + size][realFoundY + size - 1] & 0x78240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX + size][realFoundY + end_x] & 0x78e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX + 1;
					queueY[pathBack] = currentY;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX + 1][localFoundY] = 8;
					costs[localFoundX + 1][localFoundY] = previousCost;
				}
			}
			// Moving to y-1 checks the corners (x, y-1) and (x+size-1, y-1) here, and the columns
			// in between in the loop.
			if (localFoundY > 0 && directions[localFoundX][localFoundY - 1] == 0 && (movement[realFoundX][realFoundY - 1] & 0x43a40000) == 0 && (movement[realFoundX + size - 1][realFoundY - 1] & 0x60e40000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX + end_x][realFoundY - 1] & 0x63e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX;
					queueY[pathBack] = currentY - 1;
					pathBack = pathBack + 1 & 0xfff;
					directions[localFoundX][localFoundY - 1] = 1;
					costs[localFoundX][localFoundY - 1] = previousCost;
				}
			}
			// Moving to y+1 makes y+size the new edge row, tested at both corners and then across
			// its middle.
			if (localFoundY < gridSize - size && directions[localFoundX][1 + localFoundY] == 0 && (movement[realFoundX][realFoundY + size] & 0x4e240000) == 0 && (movement[realFoundX + size - 1][realFoundY + size] & 0x78240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX + end_x][realFoundY + size] & 0x7e240000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX;
					queueY[pathBack] = currentY + 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX][localFoundY + 1] = 4;
					costs[localFoundX][localFoundY + 1] = previousCost;
				}
			}
			// The corner (x-1, y-1) is tested first, then end_x runs from 1 to size-1 over the
			// rest of the new column and new row. For size 3 that adds (x-1, y), (x-1, y+1), (x,
			// y-1) and (x+1, y-1), five tiles in all.
			if (localFoundX > 0 && localFoundY > 0 && directions[localFoundX - 1][localFoundY - 1] == 0 && (movement[realFoundX - 1][realFoundY - 1] & 0x43a40000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX - 1][realFoundY - 1 + end_x] & 0x4fa40000) != 0 || (movement[realFoundX - 1 + end_x][realFoundY - 1] & 0x63e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX - 1;
					queueY[pathBack] = currentY - 1;
					pathBack = pathBack + 1 & 0xfff;
					directions[localFoundX - 1][localFoundY - 1] = 3;
					costs[localFoundX - 1][localFoundY - 1] = previousCost;
				}
			}
			// For the step to (x+1, y-1), the new column is x+size and the new row is y-1, and
			// they meet at the corner tested in this condition.
			if (localFoundX < gridSize - size && localFoundY > 0 && directions[localFoundX + 1][localFoundY - 1] == 0 && (movement[realFoundX + size][realFoundY - 1] & 0x60e40000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX + size][realFoundY - 1 + end_x] & 0x78e40000) != 0 || (movement[realFoundX + end_x][realFoundY - 1] & 0x63e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX + 1;
					queueY[pathBack] = currentY - 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX + 1][localFoundY - 1] = 9;
					costs[localFoundX + 1][localFoundY - 1] = previousCost;
				}
			}
			// For the step to (x-1, y+1), the new column is x-1 and the new row is y+size, and
			// they meet at (x-1, y+size).
			if (localFoundX > 0 && localFoundY < gridSize - size && directions[localFoundX - 1][localFoundY + 1] == 0 && (movement[realFoundX - 1][realFoundY + size] & 0x4e240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX - 1][realFoundY + end_x] & 0x4fa40000) != 0 || (movement[realFoundX - 1 + end_x][realFoundY + size] & 0x7e240000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX - 1;
					queueY[pathBack] = currentY + 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX - 1][localFoundY + 1] = 6;
					costs[localFoundX - 1][localFoundY + 1] = previousCost;
				}
			}
			// For the step to (x+1, y+1), the corner is (x+size, y+size); the loop covers the rest
			// of row y+size and column x+size.
			if (localFoundX < gridSize - size && localFoundY < gridSize - size && directions[localFoundX + 1][localFoundY + 1] == 0 && (movement[realFoundX + size][realFoundY + size] & 0x78240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX + end_x][realFoundY + size] & 0x7e240000) != 0 || (movement[realFoundX + size][realFoundY + end_x] & 0x78e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX + 1;
					queueY[pathBack] = currentY + 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX + 1][localFoundY + 1] = 12;
					costs[localFoundX + 1][localFoundY + 1] = previousCost;
				}
			}
		}
		// Exhausted without an accepted tile: the last tile dequeued is recorded and false is
		// returned.
		foundX = -803169877 * currentX;
		foundY = currentY * -903440793;
		return false;
	}

	/**
	 * Same expansion rules, masks and bounds as findPathSizeN; only the last argument passed to
	 * canPassFlagged differs.
	 */
	static final boolean findPathSizeNAlt(int startX, int startY, int size, TraversalCheck checkData, CollisionMap collisionData) {
		int currentX = startX;
		int currentY = startY;
		byte searchOffset = 64;
		byte startOffset = 64;
		int originOffsetX = startX - searchOffset;
		int originOffsetY = startY - startOffset;
		directions[searchOffset][startOffset] = 99;
		costs[searchOffset][startOffset] = 0;
		byte pathEnd = 0;
		int pathFront = 0;
		queueX[pathEnd] = startX;
		int pathBack = pathEnd + 1;
		queueY[pathEnd] = startY;
		int[][] movement = collisionData.flags;
		while (pathBack != pathFront) {
			currentX = queueX[pathFront];
			currentY = queueY[pathFront];
			pathFront = pathFront + 1 & 0xfff;
			int localFoundX = currentX - originOffsetX;
			int localFoundY = currentY - originOffsetY;
			int realFoundX = currentX - collisionData.regionX * 2133218367;
			int realFoundY = currentY - collisionData.regionY * -1703995335;
			if (checkData.canPassFlagged(size, currentX, currentY, collisionData, (short) 17676)) {
				foundX = currentX * -803169877;
				foundY = currentY * -903440793;
				return true;
			}
			int previousCost = costs[localFoundX][localFoundY] + 1;
			if (localFoundX > 0 && directions[localFoundX - 1][localFoundY] == 0 && (movement[realFoundX - 1][realFoundY] & 0x43a40000) == 0 && (movement[realFoundX - 1][realFoundY + size - 1] & 0x4e240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX - 1][realFoundY + end_x] & 0x4fa40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX - 1;
					queueY[pathBack] = currentY;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX - 1][localFoundY] = 2;
					costs[localFoundX - 1][localFoundY] = previousCost;
				}
			}
			if (localFoundX < gridSize - size && directions[1 + localFoundX][localFoundY] == 0 && (movement[realFoundX + size][realFoundY] & 0x60e40000) == 0 && (movement[realFoundX + size][realFoundY + size - 1] & 0x78240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX + size][realFoundY + end_x] & 0x78e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX + 1;
					queueY[pathBack] = currentY;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX + 1][localFoundY] = 8;
					costs[localFoundX + 1][localFoundY] = previousCost;
				}
			}
			if (localFoundY > 0 && directions[localFoundX][localFoundY - 1] == 0 && (movement[realFoundX][realFoundY - 1] & 0x43a40000) == 0 && (movement[realFoundX + size - 1][realFoundY - 1] & 0x60e40000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX + end_x][realFoundY - 1] & 0x63e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX;
					queueY[pathBack] = currentY - 1;
					pathBack = pathBack + 1 & 0xfff;
					directions[localFoundX][localFoundY - 1] = 1;
					costs[localFoundX][localFoundY - 1] = previousCost;
				}
			}
			if (localFoundY < gridSize - size && directions[localFoundX][1 + localFoundY] == 0 && (movement[realFoundX][realFoundY + size] & 0x4e240000) == 0 && (movement[realFoundX + size - 1][realFoundY + size] & 0x78240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size - 1; end_x++) {
					if ((movement[realFoundX + end_x][realFoundY + size] & 0x7e240000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX;
					queueY[pathBack] = currentY + 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX][localFoundY + 1] = 4;
					costs[localFoundX][localFoundY + 1] = previousCost;
				}
			}
			if (localFoundX > 0 && localFoundY > 0 && directions[localFoundX - 1][localFoundY - 1] == 0 && (movement[realFoundX - 1][realFoundY - 1] & 0x43a40000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX - 1][realFoundY - 1 + end_x] & 0x4fa40000) != 0 || (movement[realFoundX - 1 + end_x][realFoundY - 1] & 0x63e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX - 1;
					queueY[pathBack] = currentY - 1;
					pathBack = pathBack + 1 & 0xfff;
					directions[localFoundX - 1][localFoundY - 1] = 3;
					costs[localFoundX - 1][localFoundY - 1] = previousCost;
				}
			}
			if (localFoundX < gridSize - size && localFoundY > 0 && directions[localFoundX + 1][localFoundY - 1] == 0 && (movement[realFoundX + size][realFoundY - 1] & 0x60e40000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX + size][realFoundY - 1 + end_x] & 0x78e40000) != 0 || (movement[realFoundX + end_x][realFoundY - 1] & 0x63e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX + 1;
					queueY[pathBack] = currentY - 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX + 1][localFoundY - 1] = 9;
					costs[localFoundX + 1][localFoundY - 1] = previousCost;
				}
			}
			if (localFoundX > 0 && localFoundY < gridSize - size && directions[localFoundX - 1][localFoundY + 1] == 0 && (movement[realFoundX - 1][realFoundY + size] & 0x4e240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX - 1][realFoundY + end_x] & 0x4fa40000) != 0 || (movement[realFoundX - 1 + end_x][realFoundY + size] & 0x7e240000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX - 1;
					queueY[pathBack] = currentY + 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX - 1][localFoundY + 1] = 6;
					costs[localFoundX - 1][localFoundY + 1] = previousCost;
				}
			}
			if (localFoundX < gridSize - size && localFoundY < gridSize - size && directions[localFoundX + 1][localFoundY + 1] == 0 && (movement[realFoundX + size][realFoundY + size] & 0x78240000) == 0) {
				boolean clear = true;
				for (int end_x = 1; end_x < size; end_x++) {
					if ((movement[realFoundX + end_x][realFoundY + size] & 0x7e240000) != 0 || (movement[realFoundX + size][realFoundY + end_x] & 0x78e40000) != 0) {
						clear = false;
						break;
					}
				}
				if (clear) {
					queueX[pathBack] = currentX + 1;
					queueY[pathBack] = currentY + 1;
					pathBack = 1 + pathBack & 0xfff;
					directions[localFoundX + 1][localFoundY + 1] = 12;
					costs[localFoundX + 1][localFoundY + 1] = previousCost;
				}
			}
		}
		foundX = -803169877 * currentX;
		foundY = currentY * -903440793;
		return false;
	}

	/**
	 * Any attempt to create an instance throws, so the class is used only through its static
	 * members.
	 */
	PathFinder() throws Throwable {
		throw new Error();
	}

	/**
	 * Sets two values derived from the top and bottom paddings of two fonts, gives DebugConsole a
	 * fresh set of 500 empty lines, and then logs the text from ChatPrefixes.defaults for the
	 * language in BitReverser.language.
	 */
	static void initState(int dummy) {
		DebugConsole.lineAscent = ((1886225259 * RenderBenchmark.font.paddingBottom) + (-264816513 * RenderBenchmark.font.paddingTop)) + 1874976130;
		FileUtils.counterA = ((WidgetSender.font.paddingTop * 1739843065) + (WidgetSender.font.paddingBottom * -557808531)) + 1233787278;
		// Replaces any earlier line array, so previous console lines are dropped; each slot is
		// then set to an empty string instead of staying null.
		DebugConsole.lines = new String[500];
		for (int i = 0; i < DebugConsole.lines.length; ++i) {
			DebugConsole.lines[i] = "";
		}
		ScriptState.logMessage(ChatPrefixes.defaults.getText(BitReverser.language, (byte) -94), 2010644219);
	}

	/**
	 * Pops two ints from the script state's int stack into def's flagsI and flagsJ, then hands def
	 * to WidgetUpdater.invalidate.
	 */
	static final void popPointOperand(ObjectDefinition def, WidgetGroup parent, ScriptState state, int argc) {
		// The pointer is lowered first, so both reads below address the popped slots: the lower
		// slot feeds flagsI and the one above it feeds flagsJ.
		state.stackPointer -= 196624946;
		def.flagsI = 1224064053 * state.intStack[-937710807 * state.stackPointer];
		def.flagsJ = state.intStack[1 + -937710807 * state.stackPointer] * 268559811;
		WidgetUpdater.invalidate(def, -2042054891);
	}

	/**
	 * Records bufferCapacity in SpawnKey.sharedCounter, replaces BufferSlot.slots with a new array
	 * of that many null entries, and zeroes SleepUtil.sleepCount. A capacity of 0 gives an empty
	 * array. A negative capacity throws NegativeArraySizeException at the allocation, after
	 * sharedCounter has already been written and before the slots or the count change.
	 */
	public static void resetBuffer(int bufferCapacity, byte dummy) {
		SpawnKey.sharedCounter = bufferCapacity * 1693559459;
		BufferSlot.slots = new BufferSlot[bufferCapacity];
		SleepUtil.sleepCount = 0;
	}
}
