/**
 * Stores a terrain grid of corner heights indexed [x][y], with a tile size the constructor rounds
 * down to a power of two plus its log2 shift, and leaves tile drawing, triangle batching and
 * overlay hit tests to subclasses. The final methods read heights either raw or by bilinear
 * interpolation inside the tile holding a world coordinate, returning 0 outside the grid. The
 * class also holds static script-stack ops and showMenu, which measures menu rows, clamps the menu
 * to the canvas and publishes its position and size through shared static fields before setting
 * ClientState.menuOpen.
 */
public abstract class TerrainGrid {

	public int height;
	/**
	 * Log2 of tileSize, set once by the constructor; shifting a world coordinate right by it
	 * yields a tile index.
	 */
	public int shift;
	public int tileSize;
	public int width;
	/**
	 * The samplers read entries x + 1 and y + 1 for the last tile, so each dimension must hold one
	 * more entry than the tile count.
	 */
	public int[][] heights;

	public abstract void h(int detailLevel, int orientation, int shadingIndex);

	public abstract void q();

	public abstract void addTriangleBatch(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

	public abstract void addTrianglesNoTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

	public abstract void SA();

	public abstract void drawMaskedBatches(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra);

	public abstract void drawMaskedIndices(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask);

	public abstract TerrainTile w(int startX, int startY, TerrainTile overlayTile);

	/**
	 * Direct corner lookup with no bounds check; indices outside the array throw
	 * ArrayIndexOutOfBoundsException instead of yielding 0 as the samplers do.
	 */
	public final int getHeight(int mapX, int mapY, byte _ignored_) {
		return this.heights[mapX][mapY];
	}

	public abstract void addTrianglesWithTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

	// Bilinear interpolation of the corner heights of the containing tile
	public final int sampleHeight(int worldX, int worldY, int _ignored_) {
		// Arithmetic shift to a tile index; a negative world coordinate gives a negative index and
		// falls to the 0 result below.
		int x = worldX >> -1451148795 * this.shift;
		int y = worldY >> -1451148795 * this.shift;
		// Only tiles 0..width-1 and 0..height-1 pass, which keeps the x + 1 and y + 1 reads inside
		// the array.
		if (x >= 0 && y >= 0 && x <= this.width * 1724373523 - 1 && y <= 1696648095 * this.height - 1) {
			// Offset within the tile, 0..tileSize-1; the mask works only because the constructor
			// forces tileSize to a power of two.
			int innerX = worldX & 2111724147 * this.tileSize - 1;
			int innerY = worldY & 2111724147 * this.tileSize - 1;
			int heightXY = this.heights[x][y];
			int heightXYNext = this.heights[x][y + 1];
			int heightNextYNext = this.heights[x + 1][y + 1];
			int heightNextY = this.heights[x + 1][y];
			// Blends the two corners of row y by x offset; the weights sum to tileSize and the
			// shift divides it back out. With tileSize 128, innerX 72, heightXY 0 and heightNextY
			// 128, topHeight is (72 * 128 + 56 * 0) >> 7 = 72.
			int topHeight = innerX * heightNextY + (2111724147 * this.tileSize - innerX) * heightXY >> this.shift * -1451148795;
			int bottomHeight = heightNextYNext * innerX + (2111724147 * this.tileSize - innerX) * heightXYNext >> this.shift * -1451148795;
			// Blends the two row results by y offset. Continuing with bottomHeight 200 and innerY
			// 32: (72 * 96 + 32 * 200) >> 7 = 13312 >> 7 = 104.
			return topHeight * (this.tileSize * 2111724147 - innerY) + innerY * bottomHeight >> this.shift * -1451148795;
		}
		return 0;
	}

	public abstract void NA(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

	public abstract boolean hitTestOverlay(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean downward);

	public abstract void queueTileTask(LightSource paint, int[] pixels);

	public abstract void b(int startX, int startY, int flagByte);

	public abstract void m(int startX, int startY, int flagByte);

	public abstract void LA(int startX, int startY, int flagByte);

	public abstract void addTrianglesFast(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

	public abstract void addTrianglesFlagged(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

	public final int getHeightAt(int localX, int localY) {
		return this.heights[localX][localY];
	}

	public abstract void drawMaskedBatchesAlt(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra);

	public abstract TerrainTile z(int startX, int startY, TerrainTile overlayTile);

	public abstract void drawMaskedIndicesAlt(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask);

	public abstract TerrainTile k(int startX, int startY, TerrainTile pool);

	public abstract TerrainTile j(int startX, int startY, TerrainTile pool);

	public abstract boolean testOverlayHit(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean includeNeighbors);

	public abstract void i(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean drawBackground);

	public abstract void e(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

	/**
	 * The height at tile corner (x, y), unsampled; the grid has one more corner than tiles each way.
	 */
	public final int getVertexHeight(int x, int y, byte _ignored_) {
		return this.heights[x][y];
	}

	TerrainGrid(int width, int height, int tileSize, int[][] heights) {
		this.width = width * 1357119515;
		this.height = height * -2049601441;
		// log2 of the tile size
		int shift = 0;
		// Counts halvings until tileSize reaches 1, so other sizes round down: 100 halves through
		// 50, 25, 12, 6, 3, 1, giving shift 6 and a stored size of 64; 128 gives shift 7, and 1 or
		// less gives shift 0 and size 1.
		while (tileSize > 1) {
			shift++;
			tileSize >>= 1;
		}
		this.tileSize = (1 << shift) * -1967465797;
		this.shift = shift * 2067169997;
		// The array is kept by reference, so later writes by the caller show up in every lookup.
		this.heights = heights;
	}

	public abstract void ad(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

	public abstract void ah(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

	public abstract void drawMaskedBatchesB(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra);

	public abstract boolean testOverlayHitA(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean userLocations);

	public abstract boolean testOverlayHitB(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean userLocations);

	public abstract void al(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

	public abstract void queueTileTaskLow(LightSource paint, int[] pixels);

	public abstract void queueTileTaskHigh(LightSource paint, int[] pixels);

	public abstract void addSubdividedTriangles(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

	public abstract void s(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

	/**
	 * Gives the same value as sampleHeight term for term, with the same bounds check and 0 outside
	 * the grid; only the operand order differs.
	 */
	public final int sampleHeightSmooth(int x, int y) {
		int tx = x >> -1451148795 * this.shift;
		int ty = y >> -1451148795 * this.shift;
		if (tx >= 0 && ty >= 0 && tx <= 1724373523 * this.width - 1 && ty <= 1696648095 * this.height - 1) {
			int lx = x & 2111724147 * this.tileSize - 1;
			int ly = y & 2111724147 * this.tileSize - 1;
			int top = (2111724147 * this.tileSize - lx) * this.heights[tx][ty] + this.heights[tx + 1][ty] * lx >> this.shift * -1451148795;
			int bottom = (2111724147 * this.tileSize - lx) * this.heights[tx][ty + 1] + this.heights[tx + 1][ty + 1] * lx >> this.shift * -1451148795;
			return (bottom * ly + (this.tileSize * 2111724147 - ly) * top) >> this.shift * -1451148795;
		}
		return 0;
	}

	public abstract void UA(TerrainTile tileRecord, int xPos, int yPos, int squareSize, int height, boolean isBlended);

	static final void pushLongConstant(ScriptState scriptState, int _ignored_) {
		scriptState.callDepth -= 1693677645;
		// Writes the long local chosen by the current operand into the long-stack slot just
		// below the adjusted callDepth.
		scriptState.longStack[993230715 * scriptState.callDepth - 1] = scriptState.longLocals[scriptState.intOperands[1651565071 * scriptState.versionKey]];
	}

	static void showMenu(int anchorX, int anchorY, byte _ignored_) {
		// The menu is suppressed when entryCount is 1, or when it is 2 with tooltips on and
		// the local player's name equals the default prefix. Both checks apply only when the model
		// config flag is off.
		if (!ScriptEffect.modelConfig.flagged) {
			if (-303511557 * ClientState.entryCount == 1) {
				return;
			}
			if (MenuOptions.tooltipsEnabled && -303511557 * ClientState.entryCount == 2 && LocalPlayerHolder.localPlayer.name.equals(ChatPrefixes.defaultPrefix.getText(BitReverser.language, (byte) 2))) {
				return;
			}
		}

		// The selected viewport font measures every row, and the width of the header text is the
		// starting minimum, so the menu is never narrower than that text.
		BitmapFont font = CallbackQueue.selectViewport(1332605874);
		int maxWidth = font.getStringWidth(ChatPrefixes.prefixes.getText(BitReverser.language, (byte) -35), -932207912);
		int totalHeight;
		// Ungrouped menus measure each entry; grouped menus measure each group, using its lone
		// entry's text for a one-member group and the group name otherwise.
		if (!ClientState.grouped) {
			for (MenuEntry entry = (MenuEntry) ClientState.menuEntries.first((byte) 68); entry != null; entry = (MenuEntry) ClientState.menuEntries.next(-1254766410)) {
				int w = measureEntry(entry, font);
				if (w > maxWidth) {
					maxWidth = w;
				}
			}
			// These 8 and the 10 added after both branches make the final width 18 beyond the
			// widest text.
			maxWidth += 8;
			// Height is a fixed 21 plus one fontPadding-sized row per entry (per group in the
			// grouped branch); tickCounter gets the same row total on a base of 26 or 22 depending
			// on useFontMetrics.
			totalHeight = 21 + -303511557 * ClientState.entryCount * 785131703 * ClientState.fontPadding;
			DateFormatter.tickCounter = (785131703 * ClientState.fontPadding * -303511557 * ClientState.entryCount + (ClientState.useFontMetrics ? 26 : 22)) * -85114219;
		} else {
			for (NamedEntryQueue node = (NamedEntryQueue) ClientState.groups.startFromHead(1173312891); node != null; node = (NamedEntryQueue) ClientState.groups.pollCursorAt(-646532979)) {
				int w;
				if (244043713 * node.size == 1) {
					w = measureEntry((MenuEntry) node.nodes.startFromHead(0), font);
				} else {
					w = measureGroup(node, font);
				}
				if (w > maxWidth) {
					maxWidth = w;
				}
			}
			maxWidth += 8;
			totalHeight = 21 + 905723229 * ClientState.groupCount * 785131703 * ClientState.fontPadding;
			DateFormatter.tickCounter = ((ClientState.useFontMetrics ? 26 : 22) + 905723229 * ClientState.groupCount * 785131703 * ClientState.fontPadding) * -85114219;
		}

		maxWidth += 10;
		// Centres the menu on anchorX, then clamps to the right canvas edge before the left, so a
		// menu wider than the canvas starts at x 0. With canvas width 765, width 200 and anchorX
		// 700, x starts at 600 and is pulled back to 565.
		int x = anchorX - maxWidth / 2;
		if (x + maxWidth > 759890095 * CanvasWidth.width) {
			x = 759890095 * CanvasWidth.width - maxWidth;
		}
		if (x < 0) {
			x = 0;
		}
		// The menu hangs down from anchorY and is pushed up only when it would pass the bottom
		// edge, then held at 0 or below it.
		int y = anchorY;
		if (totalHeight + anchorY > FileUtils.counterC * 1404657485) {
			y = 1404657485 * FileUtils.counterC - totalHeight;
		}
		if (y < 0) {
			y = 0;
		}
		// menuOpen is set last, after position, width and a random alphaBase of 0 to 23 are
		// stored.
		CounterHolder.counter = x * -990424253;
		TimingSource.scratchCounter = y * -1748385805;
		ColourTable.size = -763229825 * maxWidth;
		ClientState.alphaBase = (int) (Math.random() * 24.0) * -686320117;
		ClientState.menuOpen = true;
	}

	public static void setCursorState(int state, int _ignored_) {
		WorldMapState.selectedId = -264234723;
		WorldMapState.trackedId = state * 1858130899;
		MapFlash.flashCount = -212113567;
		WorldMapState.queueDepth = 1735035796;
	}

	static void refreshCursor(byte _ignored_) {
		CursorRefresher.refreshCursorState(-35476970);
	}

	static final void pushSubsceneCount(ScriptState scriptState, byte index) {
		int childIndex = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		// Pushes 0 unless friendListState is 2 and the popped index lies within 0..friendCount-1,
		// so an out-of-range index never reaches the contacts array. One value popped and one
		// pushed leaves the stack depth unchanged.
		if (2 == 995204269 * client.friendListState && childIndex >= 0 && childIndex < 1907362565 * client.friendCount) {
			scriptState.intStack[-937710807 * (scriptState.stackPointer += 98312473) - 1] = client.contacts[childIndex].worldFlags * 1815206075;
		} else {
			scriptState.intStack[-937710807 * (scriptState.stackPointer += 98312473) - 1] = 0;
		}
	}
	/** The width of a menu row: the entry's option and target as ScriptEffectList draws them. */
	static int measureEntry(MenuEntry entry, BitmapFont font) {
		return font.getStringWidth(ScriptEffectList.text(entry), 0);
	}

	/** The width of a grouped row, which shows the group's title. */
	static int measureGroup(NamedEntryQueue group, BitmapFont font) {
		// A group with no name measures 0, so it never widens the menu.
		return group.name == null ? 0 : font.getStringWidth(group.name, 0);
	}
}
