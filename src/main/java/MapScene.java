/*
 * Builds and draws a tile map of one area. A loader reads the area's tile file into flat arrays
 * for the base layer and per-region lists for three upper layers, blends underlay colours into
 * packed RGB, and turns object ids into positioned markers. All state is static and shared, so
 * calls must follow an order: initScene loads the area table and definition sources, allocateTiles
 * sizes the arrays from sizeX and sizeY, setCurrentArea picks the area, computeTileColors fills
 * the overlay colours, and a loadAreaTiles variant fills the tiles. setViewBounds then fixes the
 * visible window before drawViewLayers paints it. Many methods appear under several names with the
 * same body, so a change to one usually belongs in each.
 */
import java.util.ArrayList;
import java.util.Iterator;

/**
 * All state is static and the constructor throws, so no instance exists and every caller shares
 * the same arrays, view window and sprite list.
 */
public class MapScene {
	/**
	 * Right edge of the visible tile window in scene coordinates (world tile minus baseX), set by
	 * setViewBounds or setViewWindow; drawing takes viewMaxX - viewMinX as the column count.
	 */
	protected static int viewMaxX;
	/**
	 * Source of underlay definitions; the smoothing methods ask it for id - 1 for every non-zero
	 * underlay id in the grid.
	 */
	static LoadHelperK loadHelper;
	/**
	 * Gives object definitions by id; the marker builders, the wall outlines and drawSpriteSet all
	 * look objects up through it.
	 */
	protected static DefinitionLoader5 definitionLoader;
	protected static CachedIndex cachedIndex;
	/**
	 * Upper-layer tiles, indexed [layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)]; a
	 * slot stays null until the decoder adds the first TileDecor for that 64-tile region, and
	 * every reader skips null slots.
	 */
	static ArrayList[][][] tileDecorLists;
	/**
	 * Passed with variableProvider to resolveTransform whenever an object definition carries
	 * multiLocIds, to choose the definition whose contentType gives the marker.
	 */
	protected static VarProvider variableBitProvider;
	protected static TransformSource variableProvider;
	/**
	 * Area whose tiles are loaded: the loaders open the "area" file named after it, and when its
	 * level value is not -1 the draw methods fill empty cells with that value made opaque.
	 */
	public static RegionDefinition currentArea;
	/**
	 * Archive read for the area list (group "details") and for each area's tile file (group
	 * "area").
	 */
	protected static CacheIndex cacheIndex;
	/**
	 * Pixel row on which view row 0 rests; rows are laid out upward from here by subtracting each
	 * row's scaled offset.
	 */
	protected static int screenBottom;
	/**
	 * Scene width in tiles; every flat per-tile array is indexed x + y * sizeX, and sizeX >> 6 is
	 * the number of region columns in tileDecorLists.
	 */
	protected static int sizeX;
	/**
	 * Base-layer overlay id per tile; 0 means no overlay, any other value indexes levelColors.
	 */
	static byte[] tileOverlayIds;
	/**
	 * Passed through unchanged, together with shadowSeed, to LongNode.addTileEntry whenever a
	 * shaped overlay is drawn.
	 */
	protected static byte[][][] shadowData;
	protected static int shadowSeed;
	/**
	 * One-element scratch arrays that let a tile holding a single object use the array-based
	 * drawTileDecor and drawSpriteSet without allocating; they are overwritten for each such tile,
	 * so their contents only mean something during that one call.
	 */
	static int[] singleIntBuf = new int[1];
	static byte[] singleByteBuf = new byte[1];
	/**
	 * World tile x of scene column 0; decoders subtract it to get scene x, and baseX >> 6 is the
	 * world region column stored at tileDecorLists index 0.
	 */
	public static int baseX;
	public static float scaleFactorA;
	/**
	 * Holds the ids and values that addLocSprites turns into markers; only its first count entries
	 * are read.
	 */
	protected static RenderDispatcher renderDispatcher;
	/**
	 * Markers appended by the addTileSprites and addLocSprites methods; the collectSprites methods
	 * then give each one screen coordinates and return this same list.
	 */
	protected static NodeList spriteList = new NodeList();
	/**
	 * Fixed once at class load: Math.random() * 11 truncates to 0..10, so the value lies in -5..5.
	 */
	protected static int colorHueJitter = (int) (Math.random() * 11.0) - 5;
	protected static DefinitionStore definitionStore;
	/**
	 * Base-layer underlay id per tile, or for palette-coded overlay tiles the extra byte that
	 * follows; the loaders blend it last and then set it to null, so it exists only while loading.
	 */
	static byte[] tileHeights;
	/**
	 * Math.random() * 17 truncates to 0..16, so this is fixed at class load somewhere in -8..8.
	 */
	protected static int colorBrightnessJitter = (int) (Math.random() * 17.0) - 8;
	/**
	 * Opaque ARGB colour per overlay definition, filled by computeTileColors; slot 0 stays 0 so
	 * overlay id 0 means none and overlay id n takes the colour of definition n - 1.
	 */
	static int[] levelColors;
	public static float scaleFactorB;
	/**
	 * Blended tile colour split in two: this holds bits 16-23 of the RGB and blendedLow bits 0-15;
	 * readers rebuild (high << 16) | low and add full alpha only when the result is non-zero.
	 */
	static byte[] blendedHue;
	static short[] blendedLow;
	/**
	 * Every area decoded by initScene, keyed by the area's groupId; key lookups and the point
	 * searches all walk this table.
	 */
	static LinkedNodeTable areaTable = new LinkedNodeTable(16);
	/**
	 * Base-layer overlay shape byte per tile: drawTileDecor takes bits 0-5 as the shape and bits
	 * 6-7 as the rotation.
	 */
	static byte[] tileRotations;
	protected static int sizeY;
	/**
	 * Shape byte for a tile whose tileObjects slot holds a single Integer; bits 0-5 give the
	 * object type and bits 6-7 its rotation.
	 */
	static byte[] tileObjBytes;
	public static int baseY;
	/**
	 * Left edge of the visible tile window in scene coordinates; view column c shows scene tile c
	 * + viewMinX.
	 */
	protected static int viewMinX;
	/**
	 * Set from minY - baseY; the draw methods take viewMinY - viewMaxY as the row count and pair
	 * viewMinY with viewMinX for the checkerboard phase.
	 */
	protected static int viewMinY;
	/**
	 * Overlay definitions: fileCount sizes levelColors, loadDefinition supplies each overlay's
	 * colour data, and loadCount picks the checkerboard's second colour slot.
	 */
	static DefinitionCache2 areaDefinitions;
	/**
	 * With screenLeft, the pixel span of the view; divided by the column count it gives the 16.16
	 * fixed-point width of one tile.
	 */
	protected static int screenRight;
	protected static int screenLeft;
	/**
	 * Pixel row of the view's top edge; only its distance from screenBottom is used, to scale
	 * rows.
	 */
	protected static int screenTop;
	/**
	 * Each slot is null, an Integer for a single object, or a PairedArrays. tileObjBytes only has
	 * meaning for the Integer case.
	 */
	static Object[] tileObjects;
	/** Dropped when the scene resets (CameraHelper.resetSceneState); the tree shows no reader of it. */
	static Object sceneBuffer;
	/**
	 * Set from maxY - baseY; the draw methods use it as the scene y of view row 0, so row r shows
	 * tile r + viewMaxY.
	 */
	protected static int viewMaxY;

	/**
	 * Paints one tile cell: first its ground (flat underlay colour, flat overlay colour, or a
	 * shaped overlay split between the two), then a line outline for each wall-type object that
	 * has no map scene sprite. With drawEmpty true, as for base tiles, the ground is filled even
	 * when its colours are 0; with drawEmpty false, as for upper layers, a cell with no colour and
	 * no overlay is left untouched so the layers below stay visible.
	 */
	static void drawTileDecor(GraphicsContext graphics, int x, int y, int width, int height, int underlayColour,
			int overlayId, int overlayShape, int[] objectIds, byte[] objectShapes, boolean drawEmpty) {
		if (drawEmpty || underlayColour != 0 || overlayId > 0) {
			if (overlayId == 0) {
				graphics.B(x, y, width, height, underlayColour, 0);
			} else {
				int shape = overlayShape & 0x3f;
				// A shaped overlay needs at least 2 by 2 pixels; smaller cells, or shape 0, get a
				// flat overlay fill instead. For example overlayShape 0x45 gives shape 5 and
				// rotation 1.
				if (shape != 0 && width > 1 && height > 1) {
					// blendMode follows drawEmpty: 0 for base tiles, 1 for upper-layer decor.
					int blendMode = drawEmpty ? 0 : 1;
					LongNode.addTileEntry(graphics, shadowData, shadowSeed, x, y, underlayColour,
							levelColors[overlayId], width, height, shape, overlayShape >> 6 & 3, blendMode, (byte) -37);
				} else {
					int overlayColour = levelColors[overlayId];
					// A zero overlay colour, such as a levelColors slot left 0, is skipped on
					// upper layers but still filled on base tiles.
					if (drawEmpty || overlayColour != 0) {
						graphics.B(x, y, width, height, overlayColour, 0);
					}
				}
			}
		}
		// outline walls of objects that have no map scene icon
		if (objectIds != null) {
			int right;
			// right and bottom are the last pixel column and row inside the cell; a 1-pixel cell
			// keeps them at x and y. For example x 40 with width 8 gives right 47.
			if (width == 1) {
				right = x;
			} else {
				right = x + width - 1;
			}
			int bottom;
			if (height == 1) {
				bottom = y;
			} else {
				bottom = y + height - 1;
			}
			for (int i = 0; i < objectIds.length; i++) {
				// Bits 0-5 of each shape byte give the object type; only four types get an outline
				// here, and all others are left to drawSpriteSet.
				int type = objectShapes[i] & 0x3f;
				if (type == OpcodeKind.kind0.id * -1372814303 || type == OpcodeKind.kind2.id * -1372814303
						|| type == OpcodeKind.kind3.id * -1372814303
						|| type == OpcodeKind.kind9.id * -1372814303) {
					ObjectDefinition4 definition
							= definitionLoader.getDefinition(objectIds[i], 271871284);
					// Objects with a map scene id are drawn as sprites by drawSpriteSet, so an
					// outline is made only when mapSceneId is -1.
					if (definition.mapSceneId * -762216121 == -1) {
						int wallColour = -3355444;
						// interactionType 1 switches the outline to the second colour; every other
						// value keeps the first.
						if (definition.interactionType * -22824303 == 1) {
							wallColour = -3407872;
						}
						// Bits 6-7 of the shape byte give rotation 0..3, which picks the edge or
						// corner of the cell used.
						int rotation = objectShapes[i] >> 6 & 3;
						// For this type G gets the left or right edge x with the cell height and
						// XA gets the top or bottom edge y with the cell width, one call per
						// rotation.
						if (type == OpcodeKind.kind0.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, wallColour, 0);
							} else {
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind2.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 1) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							} else {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind3.id * -1372814303) {
							if (rotation == 0) {
								graphics.XA(x, y, 1, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(right, y, 1, wallColour, 0);
							} else if (rotation == 2) {
								graphics.XA(right, bottom, 1, wallColour, 0);
							} else {
								graphics.XA(x, bottom, 1, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind9.id * -1372814303) {
							// The diagonal takes height steps of one pixel right each; rotations 1
							// and 3 also step down from the top row, rotations 0 and 2 step up
							// from the bottom row. The cell width is not consulted.
							if (rotation != 0 && rotation != 2) {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, y + step, 1, wallColour, 0);
								}
							} else {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, bottom - step, 1, wallColour, 0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the eight definition sources in the static fields, then rebuilds areaTable from every
	 * file in the "details" group of cacheIndex. Must run before any area lookup, allocateTiles
	 * (which reads areaDefinitions.fileCount) or tile load, since those read the fields set here.
	 */
	public static void initScene(CacheIndex cacheIndex, DefinitionCache2 areaDefinitions, LoadHelperK loadHelper,
			DefinitionLoader5 definitionLoader, CachedIndex cachedIndex, DefinitionStore definitionStore,
			TransformSource variableProvider, VarProvider variableBitProvider) {
		MapScene.cacheIndex = cacheIndex;
		MapScene.areaDefinitions = areaDefinitions;
		MapScene.loadHelper = loadHelper;
		MapScene.definitionLoader = definitionLoader;
		MapScene.cachedIndex = cachedIndex;
		MapScene.definitionStore = definitionStore;
		MapScene.variableProvider = variableProvider;
		MapScene.variableBitProvider = variableBitProvider;
		// Clearing first means a repeated call replaces the area set rather than adding to it.
		areaTable.clearWithFlag(1716038163);
		int groupId = MapScene.cacheIndex.findGroupId("details", (byte) -12);
		int[] fileIds = MapScene.cacheIndex.getFileIds(groupId, -1747101200);
		// When getFileIds gives null the table stays empty, so every later lookup and point search
		// finds nothing.
		if (fileIds != null) {
			for (int i = 0; i < fileIds.length; i++) {
				RegionDefinition area = RegionDefinition.decodeFirst(MapScene.cacheIndex, groupId, fileIds[i]);
				// Keyed by the area's decoded groupId rather than by fileIds[i], so lookups must
				// use that id.
				areaTable.put(area, area.groupId * -56063173);
			}
		}
		TextInputHandler.decrementIdleTimers(true, false, -121305218);
	}

	/**
	 * Creates empty per-scene arrays sized from sizeX and sizeY, so those and areaDefinitions must
	 * be set first. For a 128 by 192 scene the flat arrays get 24576 slots and tileDecorLists
	 * becomes [3][2][3]; a side that is not a multiple of 64 leaves its last partial region
	 * without a list slot.
	 */
	static void allocateTiles() {
		tileHeights = new byte[sizeX * sizeY];
		tileOverlayIds = new byte[sizeX * sizeY];
		tileRotations = new byte[sizeX * sizeY];
		tileObjects = new Object[sizeX * sizeY];
		tileObjBytes = new byte[sizeX * sizeY];
		tileDecorLists = new ArrayList[3][sizeX >> 6][sizeY >> 6];
		// One slot more than the overlay definition count, because slot 0 stands for no overlay.
		levelColors = new int[-1179283431 * MapScene.areaDefinitions.fileCount + 1];
	}

	/**
	 * Drops every per-scene array so the memory can be reclaimed; any loader or draw call
	 * afterwards needs allocateTiles first. spriteList and areaTable are left as they are.
	 */
	static void releaseTiles() {
		tileHeights = null;
		blendedHue = null;
		blendedLow = null;
		tileOverlayIds = null;
		tileRotations = null;
		tileObjects = null;
		tileObjBytes = null;
		tileDecorLists = null;
		levelColors = null;
	}

	/**
	 * Picks the area that later loads and draws use; the key is the area's groupId, as stored by
	 * initScene.
	 */
	static void setCurrentArea(int id) {
		currentArea = (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Public lookup by groupId in the same table setCurrentArea uses, without changing
	 * currentArea.
	 */
	public static RegionDefinition getAreaById(int id) {
		return (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Decodes currentArea's tile file into the arrays made by allocateTiles, then blends colours
	 * and builds markers. The file begins with an underlay palette and an overlay palette, each a
	 * count byte followed by that many id bytes, and then holds entries until the buffer ends.
	 * Each tile goes through decodeTileAlt; afterwards each upper layer and then the base layer
	 * pass through smoothTileColors, and addTileSprites appends a marker for every object with a
	 * sprite.
	 */
	static void loadAreaTiles(GraphicsContext graphics, int hueShift, int lightnessShift) {
		RS2Buffer buffer = new RS2Buffer(MapScene.cacheIndex
				.getFileBytesByName(MapScene.currentArea.name, "area", (byte) -122));
		// Each palette holds up to 255 ids, though a palette-coded tile can only name indices 0 to
		// 61.
		int underlayCount = buffer.readUnsignedByte(-700559597);
		int[] underlayIds = new int[underlayCount];
		int index;
		for (index = 0; index < underlayCount; index++) {
			underlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		int overlayCount = buffer.readUnsignedByte(-700559597);
		int[] overlayIds = new int[overlayCount];
		for (index = 0; index < overlayCount; index++) {
			overlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		// each entry is either a whole 64x64 region or a single 8x8 chunk
		while (buffer.position * -543666943 < buffer.buffer.length) {
			// Type byte 0 introduces a whole region (region x and y bytes), any other value an 8
			// by 8 chunk (region x, region y, chunk x, chunk y). Tiles are read with dx outer and
			// dy inner, so the file must be written in that order.
			if (buffer.readUnsignedByte(-700559597) == 0) {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 64; dx++) {
					for (int dy = 0; dy < 64; dy++) {
						// Scene tile is world tile minus base: regionX 50, dx 3 and baseX 3136
						// give 50 * 64 + 3 - 3136 = 67. It must fall inside 0..sizeX - 1 and
						// 0..sizeY - 1 for the writes to land on the right tile.
						int tileX = regionX * 64 + dx - MapScene.baseX;
						int tileY = regionY * 64 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			} else {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				int chunkX = buffer.readUnsignedByte(-700559597);
				int chunkY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 8; dx++) {
					for (int dy = 0; dy < 8; dy++) {
						// Chunk tiles add chunkX * 8: chunk 3 of region 50 with dx 2 and baseX
						// 3136 gives 3200 + 24 + 2 - 3136 = 90.
						int tileX = regionX * 64 + chunkX * 8 + dx - MapScene.baseX;
						int tileY = regionY * 64 + chunkY * 8 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			}
		}
		// The buffer is not needed once every entry has been decoded.
		buffer = null;
		// These arrays are shared by all four smoothing passes and each pass overwrites them,
		// which is why the base layer is blended last: its colours must be the ones left here for
		// the draw methods.
		blendedHue = new byte[sizeX * sizeY];
		blendedLow = new short[sizeX * sizeY];
		for (int level = 0; level < 3; level++) {
			// A fresh grid per upper layer, zero everywhere except where that layer has a
			// TileDecor, so tiles without one count as id 0 in the blur.
			byte[] levelUnderlays = new byte[sizeX * sizeY];
			int regionX;
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							// Each decor's colour value, cast to a byte, goes to its scene
							// position (region * 64 + local offset) and is read by
							// smoothTileColors as an underlay id.
							levelUnderlays[regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX]
									= (byte) decor.colour;
						}
					}
				}
			}
			smoothTileColors(levelUnderlays, blendedHue, blendedLow, hueShift, lightnessShift);
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							// The decor's colour is then replaced by the blended RGB at its tile,
							// gaining alpha only when non-zero, so a decor with no underlay keeps
							// 0 and drawTileDecor skips its ground on upper layers.
							int tileIndex = regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX;
							decor.colour
									= (blendedHue[tileIndex] & 0xff) << 16 | blendedLow[tileIndex] & 0xffff;
							if (decor.colour != 0) {
								decor.colour |= 0xff000000;
							}
						}
					}
				}
			}
		}
		// The base-layer pass runs last; tileHeights is then dropped, while addTileSprites still
		// reads tileObjects and tileDecorLists, which stay allocated.
		smoothTileColors(tileHeights, blendedHue, blendedLow, hueShift, lightnessShift);
		tileHeights = null;
		addTileSprites();
	}

	/**
	 * Returns a new list of every enabled area whose hasPoint accepts (x, y), in areaTable's
	 * iteration order, or an empty list when none match.
	 */
	public static CircularLinkedList collectAreasAt(int x, int y) {
		CircularLinkedList areas = new CircularLinkedList();
		for (RegionDefinition area
				= (RegionDefinition) areaTable.getFirst(-405853513);
			 area != null;
			 area = (RegionDefinition) areaTable.advanceNode(1659529140)) {
			if (area.enabled
					&& area.hasPoint(x, y, (byte) -76)) {
				areas.appendNode(area, 783478248);
			}
		}
		return areas;
	}

	/**
	 * Fills levelColors[1..n] for the n overlay definitions via computeTileColor with the given
	 * shifts; levelColors must already have n + 1 slots from allocateTiles.
	 */
	static void computeTileColors(TextureProvider source, int hueShift, int lightnessShift) {
		for (int i = 0; i < -1179283431 * areaDefinitions.fileCount; i++) {
			levelColors[i + 1] = computeTileColor(source, i, hueShift, lightnessShift);
		}
	}

	/**
	 * Reads one tile. The first byte holds flags. With bit 0 set the tile is layered: bits 1-2
	 * plus one give 1 to 4 layers, bit 3 says each layer carries an overlay id and shape byte, bit
	 * 4 says each carries an object count followed by that many (large smart id, shape byte)
	 * pairs. Layer 0 goes into the flat base arrays and layers 1 to 3 become TileDecor entries.
	 * With bit 0 clear the tile is one underlay or overlay given by palette index.
	 */
	static void decodeTile(GraphicsContext graphics, RS2Buffer buffer, int regionX, int regionY, int tileX, int tileY,
			int[] underlayIds, int[] overlayIds) {
		int flags = buffer.readUnsignedByte(-700559597);
		// bit 0 set: explicit layers follow; otherwise a single palette-coded tile
		if ((flags & 0x1) != 0) {
			// Example: flags 0x1F gives (15 & 3) + 1 = 4 layers, with overlays (bit 3) and objects
			// (bit 4) in each.
			int layerCount = (flags >> 1 & 0x3) + 1;
			boolean hasOverlay = (flags & 0x8) != 0;
			boolean hasObjects = (flags & 0x10) != 0;
			for (int layer = 0; layer < layerCount; layer++) {
				int underlayId = buffer.readUnsignedByte(-700559597);
				int overlayId = 0;
				int overlayShape = 0;
				if (hasOverlay) {
					overlayId = buffer.readUnsignedByte(-700559597);
					overlayShape = buffer.readUnsignedByte(-700559597);
				}
				int objectCount = 0;
				if (hasObjects) {
					objectCount = buffer.readUnsignedByte(-700559597);
				}
				if (layer == 0) {
					// Ids are stored as bytes, so values above 127 read back negative unless
					// masked with 0xff, as the smoothing methods do.
					tileHeights[tileX + tileY * sizeX] = (byte) underlayId;
					tileOverlayIds[tileX + tileY * sizeX] = (byte) overlayId;
					tileRotations[tileX + tileY * sizeX] = (byte) overlayShape;
					// A single object is stored as a bare Integer, with its shape byte in
					// tileObjBytes. Two or more are stored as a PairedArrays. A count of 0 leaves
					// the tileObjects slot as it was.
					if (objectCount == 1) {
						tileObjects[tileX + tileY * sizeX]
								= new Integer(buffer.readLargeSmart(2028575232));
						tileObjBytes[tileX + tileY * sizeX] = buffer.readByte(-640863164);
					} else if (objectCount > 1) {
						int[] ids = new int[objectCount];
						byte[] shapes = new byte[objectCount];
						for (int i = 0; i < objectCount; i++) {
							ids[i] = buffer.readLargeSmart(1993050278);
							shapes[i] = buffer.readByte(1269815444);
						}
						tileObjects[tileX + tileY * sizeX]
								= new PairedArrays(ids, shapes);
					}
				} else {
					// Upper layer: its objects stay as parallel arrays inside the decor, and both
					// stay null when the count is 0.
					int[] ids = null;
					byte[] shapes = null;
					if (objectCount > 0) {
						ids = new int[objectCount];
						shapes = new byte[objectCount];
						for (int i = 0; i < objectCount; i++) {
							ids[i] = buffer.readLargeSmart(1762037902);
							shapes[i] = buffer.readByte(-825211884);
						}
					}
					// The list for this layer and region is created on first use; regionX - (baseX
					// >> 6) is the region's index in the scene, so with baseX 3136 region 50 goes
					// to index 1.
					if (tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)] == null) {
						tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)] = new ArrayList();
					}
					// tileX & 0x3f is the offset inside the region when baseX is a multiple of 64;
					// addTileSprites and the draw methods rebuild the scene position from it as
					// (index + (baseX >> 6)) * 64 + local - baseX.
					TileDecor decor = new TileDecor
							(tileX & 0x3f, tileY & 0x3f, underlayId, overlayId, overlayShape, ids, shapes);
					tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)]
							.add(decor);
				}
			}
		} else {
			// Palette-coded tile: bit 1 clear means underlay, set means overlay; bits 2-7 give a
			// palette index 0..63.
			boolean isUnderlay = (flags & 0x2) == 0;
			int paletteIndex = flags >> 2 & 0x3f;
			// Index 62 leaves the tile as it was and consumes no more bytes; index 63 means the
			// real id follows in the next byte. For example flags 0xF8 gives index 62 and returns,
			// while 0x0C gives underlay palette index 3.
			if (paletteIndex == 62) {
				return;
			}
			if (paletteIndex == 63) {
				paletteIndex = buffer.readUnsignedByte(-700559597);
			} else if (isUnderlay) {
				paletteIndex = underlayIds[paletteIndex];
			} else {
				paletteIndex = overlayIds[paletteIndex];
			}
			// An underlay tile clears the overlay id; an overlay tile resets its rotation byte to
			// 0 and is followed by one more byte stored in tileHeights.
			if (isUnderlay) {
				tileHeights[tileX + tileY * sizeX] = (byte) paletteIndex;
				tileOverlayIds[tileX + tileY * sizeX] = (byte) 0;
			} else {
				tileOverlayIds[tileX + tileY * sizeX] = (byte) paletteIndex;
				tileRotations[tileX + tileY * sizeX] = 0;
				tileHeights[tileX + tileY * sizeX] = buffer.readByte(-934783573);
			}
		}
	}

	/**
	 * Same lookup as getAreaById: the key is the area's groupId, not a position in the table.
	 */
	public static RegionDefinition getAreaByIndex(int id) {
		return (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	MapScene() throws Throwable {
		throw new Error();
	}

	/**
	 * Appends a MapMarker to spriteList for every object that yields a sprite id, first scanning
	 * base tiles column by column, then the three upper layers region by region. The id is the
	 * definition's contentType, replaced by the transformed definition's when multiLocIds is set
	 * and resolveTransform gives a definition; -1 means no marker. Markers are only appended here,
	 * so running this twice on one scene adds each marker twice.
	 */
	static void addTileSprites() {
		int i;
		for (i = 0; i < sizeX; i++) {
			for (int y = 0; y < sizeY; y++) {
				// Each slot is null, a bare Integer for one object, or a PairedArrays for
				// several.
				Object object = tileObjects[i + y * sizeX];
				if (object != null) {
					if (object instanceof PairedArrays) {
						PairedArrays objectSet = (PairedArrays) object;
						if (objectSet != null) {
							for (int index = 0; index < (objectSet
									.intValues).length; index++) {
								ObjectDefinition4 gameDefinition
										= (definitionLoader
										.getDefinition(objectSet.intValues[index],
												1879592760));
								// contentType of the untransformed definition is kept as the
								// fallback, so if resolveTransform gives null that id is still
								// used.
								int spriteId = gameDefinition.contentType * 1632487223;
								if (gameDefinition.multiLocIds != null) {
									gameDefinition = (gameDefinition.resolveTransform
											(variableProvider, variableBitProvider, 1809716206));
									if (gameDefinition != null) {
										spriteId = gameDefinition.contentType * 1632487223;
									}
								}
								if (spriteId != -1) {
									MapMarker marker
											= new MapMarker(spriteId);
									// Markers hold scene tile coordinates; positionSprite later
									// turns them into pixels.
									marker.tileX = i * 1540883595;
									marker.tileY = y * -1459805283;
									spriteList.linkLast(marker, (byte) 45);
								}
							}
						}
					} else {
						Integer integer = (Integer) object;
						ObjectDefinition4 gameDefinition
								= (definitionLoader.getDefinition(integer, 1532748101));
						int spriteId = gameDefinition.contentType * 1632487223;
						if (gameDefinition.multiLocIds != null) {
							gameDefinition
									= gameDefinition.resolveTransform
									(variableProvider, variableBitProvider, 1328836328);
							if (gameDefinition != null) {
								spriteId = gameDefinition.contentType * 1632487223;
							}
						}
						if (spriteId != -1) {
							MapMarker marker = new MapMarker
									(spriteId);
							marker.tileX = i * 1540883595;
							marker.tileY = y * -1459805283;
							spriteList.linkLast(marker, (byte) 55);
						}
					}
				}
			}
		}
		for (i = 0; i < 3; i++) {
			// All three layers share the dimensions allocateTiles gave them, so layer 0's lengths
			// bound every layer.
			for (int regionX = 0; regionX < tileDecorLists[0].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[0][0].length; regionY++) {
					ArrayList list = tileDecorLists[i][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							if (decor.objectIds != null) {
								for (int index = 0;
									 index < (decor.objectIds).length;
									 index++) {
									ObjectDefinition4 gameDefinition
											= (definitionLoader.getDefinition
											(decor.objectIds[index], 1091026846));
									int spriteId = gameDefinition.contentType * 1632487223;
									if (gameDefinition.multiLocIds != null) {
										gameDefinition = (gameDefinition.resolveTransform
												(variableProvider, variableBitProvider,
														2098935268));
										if (gameDefinition != null) {
											spriteId = gameDefinition.contentType * 1632487223;
										}
									}
									if (spriteId != -1) {
										MapMarker marker
												= (new MapMarker(spriteId));
										// Scene x is rebuilt from region index and local offset:
										// index 1, baseX 3136 and localX 3 give (1 + 49) * 64 + 3
										// - 3136 = 67.
										marker.tileX
												= ((regionX + (baseX >> 6)) * 64 + decor.localX
												- baseX) * 1540883595;
										marker.tileY
												= ((regionY + (baseY >> 6)) * 64 + decor.localY
												- baseY) * -1459805283;
										spriteList.linkLast(marker, (byte) 65);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	// blurs the underlay colours over an 11x11 window and writes the packed rgb
	static void smoothTileColors(byte[] underlays, byte[] rgbHigh, short[] rgbLow, int hueShift, int lightnessShift) {
		// Two running sums keep the blur linear in scene size: each per-row array holds totals
		// over columns x - 4 to x + 5, kept current by adding column x + 5 and removing column x -
		// 5 as x advances, and a second running sum over rows y - 4 to y + 5 gives each tile's
		// window total.
		int[] hueSums = new int[sizeY];
		int[] saturationSums = new int[sizeY];
		int[] lightnessSums = new int[sizeY];
		int[] weightSums = new int[sizeY];
		int[] counts = new int[sizeY];
		// x starts at -5 so the iterations x = -5..-1 add columns 0..4, and x = 0 adds column 5
		// before the first output column is written.
		for (int x = -5; x < sizeX; x++) {
			int ahead = x + 5;
			int behind = x - 5;
			for (int y = 0; y < sizeY; y++) {
				if (ahead < sizeX) {
					int id = underlays[ahead + y * sizeX] & 0xff;
					// Id 0 means no underlay and adds nothing; any other id is looked up as id -
					// 1, so definition 0 is stored as 1. The definition's weightedHue, saturation,
					// lightness and hueWeight are summed, and counts tracks how many tiles
					// contributed.
					if (id > 0) {
						TargetDrawer underlay
								= (loadHelper.getUnderlay(id - 1, -1261761367));
						hueSums[y] += -1871292941 * underlay.weightedHue;
						saturationSums[y] += 86407589 * underlay.saturation;
						lightnessSums[y] += 1141088269 * underlay.lightness;
						weightSums[y] += -1501376575 * underlay.hueWeight;
						counts[y]++;
					}
				}
				// At x = 6, for example, column 1 is removed and column 11 added, leaving columns
				// 2..11 in the totals.
				if (behind >= 0) {
					int id = underlays[behind + y * sizeX] & 0xff;
					if (id > 0) {
						TargetDrawer underlay
								= (loadHelper.getUnderlay(id - 1, -2117916532));
						hueSums[y] -= -1871292941 * underlay.weightedHue;
						saturationSums[y] -= 86407589 * underlay.saturation;
						lightnessSums[y] -= 1141088269 * underlay.lightness;
						weightSums[y] -= -1501376575 * underlay.hueWeight;
						counts[y]--;
					}
				}
			}
			// Output starts at x = 0, when columns 0..5 are in the sums.
			if (x >= 0) {
				int hue = 0;
				int saturation = 0;
				int lightness = 0;
				int weight = 0;
				int count = 0;
				for (int y = -5; y < sizeY; y++) {
					int rowAhead = y + 5;
					if (rowAhead < sizeY) {
						hue += hueSums[rowAhead];
						saturation += saturationSums[rowAhead];
						lightness += lightnessSums[rowAhead];
						weight += weightSums[rowAhead];
						count += counts[rowAhead];
					}
					int rowBehind = y - 5;
					if (rowBehind >= 0) {
						hue -= hueSums[rowBehind];
						saturation -= saturationSums[rowBehind];
						lightness -= lightnessSums[rowBehind];
						weight -= weightSums[rowBehind];
						count -= counts[rowBehind];
					}
					// A tile is written only when some tile in its window has an underlay;
					// otherwise its two output slots keep whatever an earlier pass left in the
					// shared arrays.
					if (y >= 0 && count > 0) {
						// A tile without its own underlay becomes 0 even when neighbours blend
						// around it, so blending never spreads colour onto empty tiles.
						if ((underlays[x + y * sizeX] & 0xff) == 0) {
							int index = x + y * sizeX;
							rgbHigh[index] = (byte) 0;
							rgbLow[index] = (short) 0;
						} else {
							int packed = 0;
							// Hue is a weighted average, hue sum * 256 / weight sum, while
							// saturation and lightness are plain means over count; if the weights
							// total 0, packed stays 0.
							if (weight != 0) {
								packed = ((DisplayMode2.packHsl
										((hue * 256 / weight),
												saturation / count,
												lightness / count,
												1241482076)));
							}
							// Bits 0-6 of the packed value are taken as lightness, shifted and
							// clamped to 0..127; for example 120 + 15 = 135 becomes 127.
							int light = (packed & 0x7f) + lightnessShift;
							if (light < 0) {
								light = 0;
							} else if (light > 127) {
								light = 127;
							}
							// hueShift is added to the whole value but only bits 10-15 are kept,
							// so a carry past bit 15 is dropped instead of spilling into other
							// fields; bits 7-9 pass through and bits 0-6 are replaced by the
							// clamped lightness.
							int hsl = ((packed + hueShift & 0xfc00) + (packed & 0x380) + light);
							int index = x + y * sizeX;
							// The adjusted value goes through scaleVolume and encodeSynthParams,
							// and the low 16 bits of the result index ColorFormatter.colorTable
							// for the final RGB.
							hsl = (IncommingOpcode.scaleVolume(hsl, 96, -849600343));
							int encoded = (SynthParamEncoder.encodeSynthParams(hsl, 1655843135));
							int rgb
									= ColorFormatter.colorTable[encoded & 0xffff];
							// Bits 16-23 and 0-15 of the RGB are stored apart; the draw methods
							// and loaders join them again.
							rgbHigh[index] = (byte) (rgb >> 16 & 0xff);
							rgbLow[index] = (short) (rgb & 0xffff);
						}
					}
				}
			}
		}
	}

	/**
	 * Same steps as drawTileDecor, differing only in the constant byte passed to
	 * LongNode.addTileEntry, so callers get the same ground fill and wall outlines.
	 */
	static void drawTileDecorCached(GraphicsContext graphics, int x, int y, int width, int height, int underlayColour,
			int overlayId, int overlayShape, int[] objectIds, byte[] objectShapes, boolean drawEmpty) {
		// No ground is drawn when drawEmpty is false and the cell has neither a colour nor an
		// overlay.
		if (drawEmpty || underlayColour != 0 || overlayId > 0) {
			if (overlayId == 0) {
				graphics.B(x, y, width, height, underlayColour, 0);
			} else {
				int shape = overlayShape & 0x3f;
				// A cell only 1 pixel wide or high falls back to a flat fill, since a split shape
				// has no room there.
				if (shape != 0 && width > 1 && height > 1) {
					int blendMode = drawEmpty ? 0 : 1;
					LongNode.addTileEntry(graphics, shadowData, shadowSeed, x, y, underlayColour,
							levelColors[overlayId], width, height, shape, overlayShape >> 6 & 3, blendMode, (byte) -5);
				} else {
					int overlayColour = levelColors[overlayId];
					if (drawEmpty || overlayColour != 0) {
						graphics.B(x, y, width, height, overlayColour, 0);
					}
				}
			}
		}
		// objectIds null means no outlines; otherwise objectShapes must be at least as long, since
		// both are read at index i.
		if (objectIds != null) {
			int right;
			if (width == 1) {
				right = x;
			} else {
				right = x + width - 1;
			}
			int bottom;
			if (height == 1) {
				bottom = y;
			} else {
				bottom = y + height - 1;
			}
			for (int i = 0; i < objectIds.length; i++) {
				int type = objectShapes[i] & 0x3f;
				if (type == OpcodeKind.kind0.id * -1372814303 || type == OpcodeKind.kind2.id * -1372814303
						|| type == OpcodeKind.kind3.id * -1372814303
						|| type == OpcodeKind.kind9.id * -1372814303) {
					ObjectDefinition4 definition
							= definitionLoader.getDefinition(objectIds[i], 391267446);
					// Only objects without a map scene sprite reach the outline code below; the
					// others are drawn by drawSpriteSet.
					if (definition.mapSceneId * -762216121 == -1) {
						int wallColour = -3355444;
						if (definition.interactionType * -22824303 == 1) {
							wallColour = -3407872;
						}
						int rotation = objectShapes[i] >> 6 & 3;
						if (type == OpcodeKind.kind0.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, wallColour, 0);
							} else {
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind2.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 1) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							} else {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind3.id * -1372814303) {
							if (rotation == 0) {
								graphics.XA(x, y, 1, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(right, y, 1, wallColour, 0);
							} else if (rotation == 2) {
								graphics.XA(right, bottom, 1, wallColour, 0);
							} else {
								graphics.XA(x, bottom, 1, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind9.id * -1372814303) {
							if (rotation != 0 && rotation != 2) {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, y + step, 1, wallColour, 0);
								}
							} else {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, bottom - step, 1, wallColour, 0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Stores the visible window in scene coordinates and the screen rectangle it maps to. The four
	 * tile bounds arrive as world tiles, so minX 3150 with baseX 3136 stores viewMinX 14; the
	 * pixel edges are stored as given. The draw and positioning methods read these, so this must
	 * be called before them.
	 */
	static void setViewBounds(int minX, int minY, int maxX, int maxY, int left, int top, int right, int bottom) {
		MapScene.viewMinX = minX - MapScene.baseX;
		MapScene.viewMinY = minY - MapScene.baseY;
		MapScene.viewMaxX = maxX - MapScene.baseX;
		MapScene.viewMaxY = maxY - MapScene.baseY;
		screenLeft = left;
		screenTop = top;
		screenRight = right;
		screenBottom = bottom;
	}

	/**
	 * Sets screenX and screenY on every marker through positionSprite using the given 16.16 scales
	 * and offsets, starting from lastNodeD and stepping with advanceCursor, then returns
	 * spriteList itself.
	 */
	static NodeList collectSpritesPass(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		for (MapMarker marker
				= (MapMarker) spriteList.lastNodeD((byte) 51);
			 marker != null;
			 marker = (MapMarker) spriteList.advanceCursor(-457940783)) {
			positionSprite(graphics, marker, scaleX, scaleY, offsetX, offsetY);
		}
		return spriteList;
	}

	/**
	 * Draws the view in three passes: every visible base tile's ground and wall outlines, or a
	 * background where a tile is empty or outside the scene; then base-layer object sprites over a
	 * window widened by 16 tiles on every side; then, for each upper layer in turn, its decor
	 * grounds followed by its sprites. scaleX and scaleY are 16.16 fixed-point pixels per tile,
	 * and rows run upward from screenBottom. Later passes paint over earlier ones, so this order
	 * decides what stays on top.
	 */
	static void drawViewLayers(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		// One extra column or row is drawn while the far bound is still inside the scene, so the
		// tile at that bound is included.
		if (MapScene.viewMaxX < sizeX) {
			columns++;
		}
		if (MapScene.viewMinY < sizeY) {
			rows++;
		}
		int column;
		for (column = 0; column < columns; column++) {
			// Each cell edge is rounded on its own, so neighbouring cells meet without gaps. With
			// 100 columns on 64 pixels, scaleX = (64 << 16) / 100 = 41943; column 0 spans 0..0 and
			// is skipped, column 1 spans 0..1 and gets width 1.
			int left = (offsetX + scaleX * column >> 16) + MapScene.screenLeft;
			int right = ((offsetX + scaleX * (column + 1) >> 16) + MapScene.screenLeft);
			int cellWidth = right - left;
			// Zero-width cells occur when several tiles share one pixel column; they are skipped.
			if (cellWidth > 0) {
				int tileX = column + MapScene.viewMinX;
				if (tileX >= 0 && tileX < sizeX) {
					for (int row = 0; row < rows; row++) {
						// Rows grow upward: row r spans from screenBottom minus the scaled edge of
						// r + 1 down to screenBottom minus the scaled edge of r.
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						if (cellHeight > 0) {
							int tileY = row + MapScene.viewMaxY;
							int tileIndex = tileX + tileY * sizeX;
							int colour = 0;
							int overlayId = 0;
							Object object = null;
							// Rows beyond the scene keep colour 0, no overlay and no object, and
							// so fall through to the background fill.
							if (tileY >= 0 && tileY < sizeY) {
								colour = ((blendedHue[tileIndex] & 0xff) << 16
										| blendedLow[tileIndex] & 0xffff);
								if (colour != 0) {
									colour |= 0xff000000;
								}
								overlayId = tileOverlayIds[tileIndex] & 0xff;
								object = tileObjects[tileIndex];
							}
							// A tile with any colour, overlay or object goes through drawTileDecor
							// with drawEmpty true, so its whole cell is painted.
							if (colour != 0 || overlayId != 0 || object != null) {
								if (object != null) {
									if (object instanceof PairedArrays) {
										PairedArrays objectSet
												= (PairedArrays) object;
										if (objectSet != null) {
											drawTileDecor(graphics, left, top, cellWidth,
													cellHeight, colour, overlayId,
													(tileRotations[tileIndex]),
													(objectSet.intValues),
													(objectSet.byteValues), true);
										}
									} else {
										// A single object is handed over through the shared
										// one-element arrays, with its shape byte from
										// tileObjBytes.
										Integer integer = ((Integer) object);
										MapScene.singleIntBuf[0] = integer;
										MapScene.singleByteBuf[0] = tileObjBytes[tileIndex];
										drawTileDecor(graphics, left, top, cellWidth,
												cellHeight, colour, overlayId,
												tileRotations[tileIndex], MapScene.singleIntBuf,
												MapScene.singleByteBuf, true);
									}
								} else {
									drawTileDecor(graphics, left, top, cellWidth, cellHeight,
											colour, overlayId, tileRotations[tileIndex], null,
											null, true);
								}
							} else {
								// empty tiles show the area background or a checkerboard
								if (MapScene.currentArea.level * 888271101 != -1) {
									colour = 0xff000000 | MapScene.currentArea.level * 888271101;
								} else if ((column + MapScene.viewMinX & 0x4)
										!= (row + MapScene.viewMinY & 0x4)) {
									colour = -11840664;
								} else {
									colour = (levelColors[areaDefinitions.loadCount * 1217273031 + 1]);
								}
								// A zero result, such as an unset levelColors slot, is replaced by
								// a fixed non-zero colour so the cell is always painted.
								if (colour == 0) {
									colour = -16777216;
								}
								graphics.B(left, top, cellWidth, cellHeight, colour, 0);
							}
						}
					}
				} else {
					// Columns outside the scene get the background in every row, without the
					// height check used inside the scene.
					for (int row = 0; row < rows; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						int colour;
						if (MapScene.currentArea.level * 888271101 != -1) {
							colour = 0xff000000 | MapScene.currentArea.level * 888271101;
						} else if ((column + MapScene.viewMinX & 0x4)
								!= (row + MapScene.viewMinY & 0x4)) {
							colour = -11840664;
						} else {
							colour = (levelColors[areaDefinitions.loadCount * 1217273031 + 1]);
						}
						if (colour == 0) {
							colour = -16777216;
						}
						graphics.B(left, top, cellWidth, cellHeight, colour, 0);
					}
				}
			}
		}
		// Sprites are drawn over a window 16 tiles wider on each side, because drawSpriteSet
		// anchors a sprite at its cell's bottom-left and lets it extend up and to the right, so
		// objects just outside the view can still reach into it.
		for (column = -16; column < columns + 16; column++) {
			int left = (offsetX + scaleX * column >> 16) + MapScene.screenLeft;
			int right = ((offsetX + scaleX * (column + 1) >> 16) + MapScene.screenLeft);
			int cellWidth = right - left;
			if (cellWidth > 0) {
				int tileX = column + MapScene.viewMinX;
				if (tileX >= 0 && tileX < sizeX) {
					for (int row = -16; row < rows + 16; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						if (cellHeight > 0) {
							int tileY = row + MapScene.viewMaxY;
							if (tileY >= 0 && tileY < sizeY) {
								Object object
										= (tileObjects[tileX + tileY * sizeX]);
								if (object != null) {
									if (object instanceof PairedArrays) {
										PairedArrays objectSet
												= (PairedArrays) object;
										if (objectSet != null) {
											drawSpriteSet(graphics, left, top,
													cellWidth, cellHeight,
													objectSet.intValues,
													objectSet.byteValues);
										}
									} else {
										Integer integer = (Integer) object;
										MapScene.singleIntBuf[0] = integer;
										MapScene.singleByteBuf[0] = tileObjBytes[tileX + tileY * sizeX];
										drawSpriteSet(graphics, left, top, cellWidth, cellHeight,
												MapScene.singleIntBuf, MapScene.singleByteBuf);
									}
								} else {
									// With null ids drawSpriteSet draws nothing.
									drawSpriteSet(graphics, left, top, cellWidth, cellHeight, null,
											null);
								}
							}
						}
					}
				}
			}
		}
		// Upper-layer regions are limited to those the view touches, clamped to the list
		// dimensions; for example viewMinX 70 gives region 1.
		int minRegionX = MapScene.viewMinX >> 6;
		int minRegionY = MapScene.viewMaxY >> 6;
		if (minRegionX < 0) {
			minRegionX = 0;
		}
		if (minRegionY < 0) {
			minRegionY = 0;
		}
		int maxRegionX = MapScene.viewMaxX >> 6;
		int maxRegionY = MapScene.viewMinY >> 6;
		if (maxRegionX >= tileDecorLists[0].length) {
			maxRegionX = tileDecorLists[0].length - 1;
		}
		if (maxRegionY >= tileDecorLists[0][0].length) {
			maxRegionY = tileDecorLists[0][0].length - 1;
		}
		// Each layer draws all its grounds before its sprites, and layers run 0, 1, 2, so a higher
		// layer's ground covers a lower layer's sprites.
		for (int level = 0; level < 3; level++) {
			int regionX;
			for (regionX = minRegionX; regionX <= maxRegionX; regionX++) {
				for (int regionY = minRegionY; regionY <= maxRegionY; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						int regionTileX = ((regionX + (MapScene.baseX >> 6)) * 64);
						int regionTileY = ((regionY + (MapScene.baseY >> 6)) * 64);
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							// Scene position is rebuilt from region and local offset, then made
							// view-relative by subtracting viewMinX and viewMaxY; the pixel cell
							// follows as for base tiles, without skipping zero-size cells.
							int dx
									= regionTileX + decor.localX - MapScene.baseX - MapScene.viewMinX;
							int dy = (regionTileY + decor.localY - MapScene.baseY
									- MapScene.viewMaxY);
							int left = ((offsetX + scaleX * dx >> 16) + MapScene.screenLeft);
							int right = ((offsetX + scaleX * (dx + 1) >> 16) + MapScene.screenLeft);
							int top = (MapScene.screenBottom
									- (offsetY + scaleY * (dy + 1) >> 16));
							int bottom = (MapScene.screenBottom
									- (offsetY + scaleY * dy >> 16));
							// drawEmpty false lets an empty decor leave the layers beneath
							// visible; decor.colour is the blended ARGB set by the loader.
							drawTileDecor(graphics, left, top, right - left,
									bottom - top, decor.colour,
									decor.overlayId & 0xff, decor.overlayShape,
									decor.objectIds, decor.objectShapes, false);
						}
					}
				}
			}
			for (regionX = minRegionX; regionX <= maxRegionX; regionX++) {
				for (int regionY = minRegionY; regionY <= maxRegionY; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						int regionTileX = ((regionX + (MapScene.baseX >> 6)) * 64);
						int regionTileY = ((regionY + (MapScene.baseY >> 6)) * 64);
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int dx
									= regionTileX + decor.localX - MapScene.baseX - MapScene.viewMinX;
							int dy = (regionTileY + decor.localY - MapScene.baseY
									- MapScene.viewMaxY);
							int left = ((offsetX + scaleX * dx >> 16) + MapScene.screenLeft);
							int right = ((offsetX + scaleX * (dx + 1) >> 16) + MapScene.screenLeft);
							int top = (MapScene.screenBottom
									- (offsetY + scaleY * (dy + 1) >> 16));
							int bottom = (MapScene.screenBottom
									- (offsetY + scaleY * dy >> 16));
							// The same cell mapping as the grounds above, now drawing only map
							// scene sprites for this layer's objects.
							drawSpriteSet(graphics, left, top, right - left,
									bottom - top, decor.objectIds,
									decor.objectShapes);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds a marker for each renderDispatcher entry that currentArea.applyAtRange accepts. Each id
	 * packs three fields, bits 28-29, bits 14-27 and bits 0-13, which are passed separately; on
	 * success coords[1] and coords[2] are taken as world x and y and made scene-relative. For
	 * example id (1 << 28) | (3200 << 14) | 3300 passes 1, 3200 and 3300.
	 */
	static void addLocSprites() {
		int[] coords = new int[3];
		// coords is reused for every entry; only slots 1 and 2 are read, and only after a
		// successful call.
		for (int i = 0; i < (renderDispatcher.count * -872595517); i++) {
			boolean inRange = currentArea.applyAtRange((renderDispatcher.ids[i] >> 28) & 3,
					(renderDispatcher.ids[i] >> 14) & 0x3fff,
					(renderDispatcher.ids[i] & 0x3fff), coords, (byte) 50);
			if (inRange) {
				MapMarker marker = new MapMarker
						(renderDispatcher.values[i]);
				marker.tileX = (coords[1] - MapScene.baseX) * 1540883595;
				marker.tileY = (coords[2] - MapScene.baseY) * -1459805283;
				spriteList.linkLast(marker, (byte) 58);
			}
		}
	}

	/**
	 * Draws the map scene sprite of each object that has one, with the sprite's left edge on the
	 * cell's left and its bottom edge on the cell's bottom. Objects with mapSceneId -1 are skipped
	 * here; drawTileDecor outlines the wall types among them.
	 */
	static void drawSpriteSet(GraphicsContext graphics, int x, int y, int width, int height, int[] objectIds,
			byte[] objectShapes) {
		if (objectIds != null) {
			for (int i = 0; i < objectIds.length; i++) {
				ObjectDefinition4 definition
						= definitionLoader.getDefinition(objectIds[i], 96646960);
				int mapSceneId = definition.mapSceneId * -762216121;
				if (mapSceneId != -1) {
					CacheIndexFile mapScene
							= definitionStore.getDefinition(mapSceneId, 98864902);
					// The rotation bits are passed only when the definition is rotatable;
					// otherwise the sprite is fetched with rotation 0.
					AbstractRasterizer sprite
							= (mapScene.getSprite
							(graphics, definition.isRotatable ? objectShapes[i] >> 6 & 3 : 0,
									definition.mirrored, (byte) 120));
					if (sprite != null) {
						// By default the sprite is scaled by cell size over four: a 32-pixel
						// sprite in an 8-pixel cell becomes 8 * 32 >> 2 = 64 pixels.
						int spriteWidth = width * sprite.getWidth() >> 2;
						int spriteHeight = height * sprite.getHeight() >> 2;
						// A stretched map scene uses the object's two size fields in tiles
						// instead, swapped when bit 6 of the shape byte is set (rotation 1 or 3),
						// then multiplied by the cell size; a 2 by 3 object at rotation 1 in
						// 8-pixel cells becomes 24 by 16.
						if (mapScene.stretchToSize) {
							spriteWidth = definition.widthPx * -935727759;
							spriteHeight = definition.widthSpan * 514121989;
							if ((objectShapes[i] >> 6 & 0x1) == 1) {
								int swap = spriteWidth;
								spriteWidth = spriteHeight;
								spriteHeight = swap;
							}
							spriteWidth *= width;
							spriteHeight *= height;
						}
						// A zero size, from a zero cell or a zero object size, draws nothing.
						if (spriteWidth != 0 && spriteHeight != 0) {
							// A non-zero tintColour selects drawSpriteRegion with that colour made
							// opaque; otherwise the sprite is drawn scaled as is.
							if (mapScene.tintColour * 555128203 != 0) {
								// y - spriteHeight + height puts the sprite's bottom on the cell's
								// bottom, so taller sprites extend upward.
								sprite.drawSpriteRegion
										(x, y - spriteHeight + height, spriteWidth, spriteHeight, 0,
												(0xff000000 | (mapScene.tintColour
														* 555128203)),
												1);
							} else {
								sprite.drawSpriteScaled
										(x, y - spriteHeight + height, spriteWidth, spriteHeight);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Derives 16.16 tile scales from the screen rectangle and view window and positions every
	 * marker with them. A 512-pixel width over 64 columns gives (512 << 16) / 64 = 524288, eight
	 * pixels per tile. A view with zero columns or rows makes the division throw
	 * ArithmeticException.
	 */
	static NodeList computeViewSprites(GraphicsContext graphics) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		int scaleX = (MapScene.screenRight - MapScene.screenLeft << 16) / columns;
		int scaleY = (MapScene.screenBottom - MapScene.screenTop << 16) / rows;
		return collectSpritesFull(graphics, scaleX, scaleY, 0, 0);
	}

	/**
	 * Returns the first enabled area, in areaTable order, whose hasPoint accepts (x, y), or null;
	 * where areas overlap, collectAreasAt gives all of them.
	 */
	public static RegionDefinition findAreaAt(int x, int y) {
		for (RegionDefinition a = (RegionDefinition) MapScene.areaTable.getFirst(-405853513);
			 a != null; a = (RegionDefinition) MapScene.areaTable.advanceNode(1869495399)) {
			if (a.enabled && a.hasPoint(x, y, (byte) -37))
				return a;
		}
		return null;
	}

	/**
	 * Converts a marker's scene tile to pixels with the same fixed-point mapping as the draw
	 * methods: x rightward from screenLeft, y upward from screenBottom, giving the left and bottom
	 * edge of the marker's tile. Tile x 20 with viewMinX 14 and scaleX 524288 gives screenLeft +
	 * 48.
	 */
	static void positionSprite(GraphicsContext graphics, MapMarker marker, int scaleX, int scaleY, int offsetX,
			int offsetY) {
		marker.screenX
				= (-384781917
				* (MapScene.screenLeft
				+ (offsetX + scaleX * (marker.tileX * 1454719779 - MapScene.viewMinX) >> 16)));
		marker.screenY
				= (-951118213
				* (MapScene.screenBottom
				- (offsetY + scaleY * (marker.tileY * 87128757 - MapScene.viewMaxY) >> 16)));
	}

	/**
	 * Runs the same steps as loadAreaTiles: palettes, entries decoded by decodeTileAlt, per-layer
	 * blending, the base-layer blend and addTileSprites. It needs allocateTiles and setCurrentArea
	 * first, and since it leaves tileHeights null a second call needs allocateTiles again.
	 */
	static void loadAreaTilesAlt(GraphicsContext graphics, int hueShift, int lightnessShift) {
		RS2Buffer buffer = new RS2Buffer(MapScene.cacheIndex
				.getFileBytesByName(MapScene.currentArea.name, "area", (byte) -28));
		int underlayCount = buffer.readUnsignedByte(-700559597);
		int[] underlayIds = new int[underlayCount];
		int index;
		for (index = 0; index < underlayCount; index++) {
			underlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		int overlayCount = buffer.readUnsignedByte(-700559597);
		int[] overlayIds = new int[overlayCount];
		for (index = 0; index < overlayCount; index++) {
			overlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		// The loop ends only when the read position reaches the end of the backing array, so the
		// file must hold whole entries with nothing after them.
		while (buffer.position * -543666943 < buffer.buffer.length) {
			if (buffer.readUnsignedByte(-700559597) == 0) {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 64; dx++) {
					for (int dy = 0; dy < 64; dy++) {
						int tileX = regionX * 64 + dx - MapScene.baseX;
						int tileY = regionY * 64 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			} else {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				int chunkX = buffer.readUnsignedByte(-700559597);
				int chunkY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 8; dx++) {
					for (int dy = 0; dy < 8; dy++) {
						int tileX = regionX * 64 + chunkX * 8 + dx - MapScene.baseX;
						int tileY = regionY * 64 + chunkY * 8 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			}
		}
		buffer = null;
		blendedHue = new byte[sizeX * sizeY];
		blendedLow = new short[sizeX * sizeY];
		for (int level = 0; level < 3; level++) {
			// Each level's grid starts at 0, so decor tiles of an earlier level do not carry into
			// this one.
			byte[] levelUnderlays = new byte[sizeX * sizeY];
			int regionX;
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							levelUnderlays[regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX]
									= (byte) decor.colour;
						}
					}
				}
			}
			smoothTileColors(levelUnderlays, blendedHue, blendedLow, hueShift, lightnessShift);
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int tileIndex = regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX;
							decor.colour
									= (blendedHue[tileIndex] & 0xff) << 16 | blendedLow[tileIndex] & 0xffff;
							if (decor.colour != 0) {
								decor.colour |= 0xff000000;
							}
						}
					}
				}
			}
		}
		// This final pass leaves blendedHue and blendedLow holding base-layer colours, which the
		// draw methods read for every base tile.
		smoothTileColors(tileHeights, blendedHue, blendedLow, hueShift, lightnessShift);
		tileHeights = null;
		addTileSprites();
	}

	/**
	 * Draws the whole view with no offset, scaling so viewMaxX - viewMinX columns fill
	 * screenLeft..screenRight and viewMinY - viewMaxY rows fill screenTop..screenBottom; either
	 * count being 0 throws on division.
	 */
	static void renderViewFrame(GraphicsContext graphics) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		int scaleX = (MapScene.screenRight - MapScene.screenLeft << 16) / columns;
		int scaleY = (MapScene.screenBottom - MapScene.screenTop << 16) / rows;
		drawViewLayers(graphics, scaleX, scaleY, 0, 0);
	}

	/**
	 * Performs the same setup as initScene: stores the sources, clears areaTable and refills it
	 * from the "details" group, then calls TextInputHandler.decrementIdleTimers.
	 */
	public static void initSceneAlt(CacheIndex cacheIndex, DefinitionCache2 areaDefinitions, LoadHelperK loadHelper,
			DefinitionLoader5 definitionLoader, CachedIndex cachedIndex, DefinitionStore definitionStore,
			TransformSource variableProvider, VarProvider variableBitProvider) {
		MapScene.cacheIndex = cacheIndex;
		MapScene.areaDefinitions = areaDefinitions;
		MapScene.loadHelper = loadHelper;
		MapScene.definitionLoader = definitionLoader;
		MapScene.cachedIndex = cachedIndex;
		MapScene.definitionStore = definitionStore;
		MapScene.variableProvider = variableProvider;
		MapScene.variableBitProvider = variableBitProvider;
		areaTable.clearWithFlag(485317668);
		// Areas are found by group name, and each file in that group yields one area.
		int groupId = MapScene.cacheIndex.findGroupId("details", (byte) -42);
		int[] fileIds = MapScene.cacheIndex.getFileIds(groupId, -1948559159);
		if (fileIds != null) {
			for (int i = 0; i < fileIds.length; i++) {
				RegionDefinition area = RegionDefinition.decodeFirst(MapScene.cacheIndex, groupId, fileIds[i]);
				areaTable.put(area, area.groupId * -56063173);
			}
		}
		TextInputHandler.decrementIdleTimers(true, false, 2115320108);
	}

	/**
	 * Same sequence as loadAreaTiles, reading currentArea's "area" file and decoding each tile
	 * with decodeTileAlt before blending and building markers.
	 */
	static void loadAreaTilesB(GraphicsContext graphics, int hueShift, int lightnessShift) {
		RS2Buffer buffer = new RS2Buffer(MapScene.cacheIndex
				.getFileBytesByName(MapScene.currentArea.name, "area", (byte) -11));
		int underlayCount = buffer.readUnsignedByte(-700559597);
		int[] underlayIds = new int[underlayCount];
		int index;
		for (index = 0; index < underlayCount; index++) {
			underlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		int overlayCount = buffer.readUnsignedByte(-700559597);
		int[] overlayIds = new int[overlayCount];
		for (index = 0; index < overlayCount; index++) {
			overlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		while (buffer.position * -543666943 < buffer.buffer.length) {
			// Type byte 0 reads a whole region of 64 * 64 = 4096 tiles, any other value a single
			// chunk of 64 tiles.
			if (buffer.readUnsignedByte(-700559597) == 0) {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 64; dx++) {
					for (int dy = 0; dy < 64; dy++) {
						int tileX = regionX * 64 + dx - MapScene.baseX;
						int tileY = regionY * 64 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			} else {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				int chunkX = buffer.readUnsignedByte(-700559597);
				int chunkY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 8; dx++) {
					for (int dy = 0; dy < 8; dy++) {
						int tileX = regionX * 64 + chunkX * 8 + dx - MapScene.baseX;
						int tileY = regionY * 64 + chunkY * 8 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			}
		}
		buffer = null;
		// Allocated only after decoding, since the decoders never touch the blended arrays.
		blendedHue = new byte[sizeX * sizeY];
		blendedLow = new short[sizeX * sizeY];
		for (int level = 0; level < 3; level++) {
			byte[] levelUnderlays = new byte[sizeX * sizeY];
			int regionX;
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							levelUnderlays[regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX]
									= (byte) decor.colour;
						}
					}
				}
			}
			smoothTileColors(levelUnderlays, blendedHue, blendedLow, hueShift, lightnessShift);
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int tileIndex = regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX;
							decor.colour
									= (blendedHue[tileIndex] & 0xff) << 16 | blendedLow[tileIndex] & 0xffff;
							if (decor.colour != 0) {
								decor.colour |= 0xff000000;
							}
						}
					}
				}
			}
		}
		smoothTileColors(tileHeights, blendedHue, blendedLow, hueShift, lightnessShift);
		tileHeights = null;
		addTileSprites();
	}

	/**
	 * Same allocation as allocateTiles; earlier arrays are replaced, so tiles from a previous load
	 * are discarded rather than merged.
	 */
	static void allocateTilesAlt() {
		tileHeights = new byte[sizeX * sizeY];
		tileOverlayIds = new byte[sizeX * sizeY];
		tileRotations = new byte[sizeX * sizeY];
		tileObjects = new Object[sizeX * sizeY];
		tileObjBytes = new byte[sizeX * sizeY];
		tileDecorLists = new ArrayList[3][sizeX >> 6][sizeY >> 6];
		levelColors = new int[-1179283431 * MapScene.areaDefinitions.fileCount + 1];
	}

	/**
	 * Nulls the same per-scene arrays as releaseTiles; sizeX, sizeY and the view bounds keep their
	 * values.
	 */
	static void releaseTilesAlt() {
		tileHeights = null;
		blendedHue = null;
		blendedLow = null;
		tileOverlayIds = null;
		tileRotations = null;
		tileObjects = null;
		tileObjBytes = null;
		tileDecorLists = null;
		levelColors = null;
	}

	/**
	 * Tile decoder the loaders call; it reads exactly as decodeTile does. Bytes consumed depend on
	 * the flags: a palette tile takes 1 byte, plus 1 when the index is 63 and 1 more for an
	 * overlay; a layered tile takes per layer 1 underlay byte, 2 more with overlays, 1 count byte
	 * with objects, and each object's id and shape byte. Reading one byte too few or too many
	 * misaligns every later tile.
	 */
	static void decodeTileAlt(GraphicsContext graphics, RS2Buffer buffer, int regionX, int regionY, int tileX,
			int tileY, int[] underlayIds, int[] overlayIds) {
		int flags = buffer.readUnsignedByte(-700559597);
		if ((flags & 0x1) != 0) {
			// Bits 1-2 can hold 0..3, so a layered tile has at most 4 layers: the base plus the
			// three levels in tileDecorLists.
			int layerCount = (flags >> 1 & 0x3) + 1;
			boolean hasOverlay = (flags & 0x8) != 0;
			boolean hasObjects = (flags & 0x10) != 0;
			// Layer k above 0 goes to tileDecorLists[k - 1], so a 4-layer tile adds one decor to
			// each upper level.
			for (int layer = 0; layer < layerCount; layer++) {
				int underlayId = buffer.readUnsignedByte(-700559597);
				int overlayId = 0;
				int overlayShape = 0;
				if (hasOverlay) {
					overlayId = buffer.readUnsignedByte(-700559597);
					overlayShape = buffer.readUnsignedByte(-700559597);
				}
				int objectCount = 0;
				if (hasObjects) {
					objectCount = buffer.readUnsignedByte(-700559597);
				}
				if (layer == 0) {
					tileHeights[tileX + tileY * sizeX] = (byte) underlayId;
					tileOverlayIds[tileX + tileY * sizeX] = (byte) overlayId;
					tileRotations[tileX + tileY * sizeX] = (byte) overlayShape;
					// A later entry for the same tile overwrites a one- or multi-object slot with
					// the new objects.
					if (objectCount == 1) {
						tileObjects[tileX + tileY * sizeX]
								= new Integer(buffer.readLargeSmart(1867208469));
						tileObjBytes[tileX + tileY * sizeX] = buffer.readByte(-108371378);
					} else if (objectCount > 1) {
						int[] ids = new int[objectCount];
						byte[] shapes = new byte[objectCount];
						for (int i = 0; i < objectCount; i++) {
							ids[i] = buffer.readLargeSmart(1815838849);
							shapes[i] = buffer.readByte(1656997054);
						}
						tileObjects[tileX + tileY * sizeX]
								= new PairedArrays(ids, shapes);
					}
				} else {
					int[] ids = null;
					byte[] shapes = null;
					if (objectCount > 0) {
						ids = new int[objectCount];
						shapes = new byte[objectCount];
						for (int i = 0; i < objectCount; i++) {
							ids[i] = buffer.readLargeSmart(2022696991);
							shapes[i] = buffer.readByte(1787822729);
						}
					}
					// Region indices are relative to the scene's first region; a region below
					// baseX >> 6 or baseY >> 6 gives a negative index and the array access throws.
					if (tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)] == null) {
						tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)] = new ArrayList();
					}
					TileDecor decor = new TileDecor
							(tileX & 0x3f, tileY & 0x3f, underlayId, overlayId, overlayShape, ids, shapes);
					tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)]
							.add(decor);
				}
			}
		} else {
			// Example: flags 0xFE has bit 0 clear, bit 1 set (overlay) and index 63, so one byte
			// gives the overlay id and another is stored in tileHeights.
			boolean isUnderlay = (flags & 0x2) == 0;
			int paletteIndex = flags >> 2 & 0x3f;
			if (paletteIndex == 62) {
				return;
			}
			if (paletteIndex == 63) {
				paletteIndex = buffer.readUnsignedByte(-700559597);
			} else if (isUnderlay) {
				paletteIndex = underlayIds[paletteIndex];
			} else {
				paletteIndex = overlayIds[paletteIndex];
			}
			if (isUnderlay) {
				tileHeights[tileX + tileY * sizeX] = (byte) paletteIndex;
				tileOverlayIds[tileX + tileY * sizeX] = (byte) 0;
			} else {
				tileOverlayIds[tileX + tileY * sizeX] = (byte) paletteIndex;
				tileRotations[tileX + tileY * sizeX] = 0;
				tileHeights[tileX + tileY * sizeX] = buffer.readByte(1330579640);
			}
		}
	}

	/**
	 * Fills a polygon whose points are offsets from the marker's tile, then outlines each edge and
	 * closes the last point back to the first. Points map to pixels by exact proportion of the
	 * view rather than the 16.16 scale, with y running upward from screenBottom. offsets holds x,
	 * y pairs, and lineColourIndices picks an entry of lineColours for each edge.
	 */
	static void drawPolyline(GraphicsContext graphics, MapMarker marker, IconInfo polygon) {
		if (polygon.offsets != null) {
			// One screen slot per offset value, so the array keeps the same x, y pair layout.
			int[] screenPoints = new int[polygon.offsets.length];
			int i;
			for (i = 0; i < screenPoints.length / 2; i++) {
				int pointX
						= polygon.offsets[i * 2] + marker.tileX * 1454719779;
				int pointY
						= (polygon.offsets[i * 2 + 1] + marker.tileY * 87128757);
				// Example: a point 10 tiles right of viewMinX in a 40-tile view over 400 pixels
				// gives screenLeft + 400 * 10 / 40 = screenLeft + 100.
				screenPoints[i * 2]
						= (MapScene.screenLeft + ((MapScene.screenRight
						- MapScene.screenLeft) * (pointX - MapScene.viewMinX)
						/ (MapScene.viewMaxX - MapScene.viewMinX)));
				screenPoints[i * 2 + 1] = (MapScene.screenBottom - ((MapScene.screenBottom
						- MapScene.screenTop) * (pointY - MapScene.viewMaxY)
						/ (MapScene.viewMinY - MapScene.viewMaxY)));
			}
			// The fill is drawn first so the outline lies on top of it.
			PolygonFiller.fillPolygon(graphics, screenPoints, polygon.fillColour * 1875147967);
			// A positive lineWidth selects styled lines with width, dash and gap lengths;
			// otherwise each edge is a plain drawLine in point order.
			if (polygon.lineWidth * 1848859429 > 0) {
				// Edge i joins point i to point i + 1 and takes colour index i; the closing edge
				// uses the last entry of lineColourIndices.
				for (i = 0; i < screenPoints.length / 2 - 1; i++) {
					int x1 = screenPoints[i * 2];
					int y1 = screenPoints[i * 2 + 1];
					int x2 = screenPoints[(i + 1) * 2];
					int y2 = screenPoints[(i + 1) * 2 + 1];
					// order the end points left to right, then top to bottom
					if (x2 < x1) {
						int swapX = x1;
						int swapY = y1;
						x1 = x2;
						y1 = y2;
						x2 = swapX;
						y2 = swapY;
					} else if (x2 == x1 && y2 < y1) {
						int swapY = y1;
						y1 = y2;
						y2 = swapY;
					}
					graphics.drawStyledLine(x1, y1, x2, y2,
							polygon.lineColours[polygon.lineColourIndices[i] & 0xff],
							1, polygon.lineWidth * 1848859429, polygon.dashLength * -2127412269,
							polygon.gapLength * -1423965349);
				}
				// The closing edge, from the last point back to the first, has its end points
				// ordered the same way before drawing.
				int startX = screenPoints[screenPoints.length - 2];
				int startY = screenPoints[screenPoints.length - 1];
				int endX = screenPoints[0];
				int endY = screenPoints[1];
				if (endX < startX) {
					int swapX = startX;
					int swapY = startY;
					startX = endX;
					startY = endY;
					endX = swapX;
					endY = swapY;
				} else if (endX == startX && endY < startY) {
					int swapY = startY;
					startY = endY;
					endY = swapY;
				}
				graphics.drawStyledLine(startX, startY, endX, endY,
						(polygon.lineColours
								[polygon.lineColourIndices[polygon.lineColourIndices.length - 1] & 0xff]),
						1, polygon.lineWidth * 1848859429, polygon.dashLength * -2127412269,
						polygon.gapLength * -1423965349);
			} else {
				for (i = 0; i < screenPoints.length / 2 - 1; i++) {
					graphics.drawLine(screenPoints[i * 2], screenPoints[i * 2 + 1],
							screenPoints[(i + 1) * 2], screenPoints[(i + 1) * 2 + 1],
							polygon.lineColours[polygon.lineColourIndices[i] & 0xff], (byte) 1);
				}
				graphics.drawLine(screenPoints[screenPoints.length - 2], screenPoints[screenPoints.length - 1],
						screenPoints[0], screenPoints[1],
						(polygon.lineColours
								[polygon.lineColourIndices[polygon.lineColourIndices.length - 1] & 0xff]),
						(byte) 1);
			}
		}
	}

	/**
	 * Computes the same blur as smoothTileColors, writing the blended RGB of each tile with an
	 * underlay into rgbHigh and rgbLow; only the constants passed to getUnderlay, packHsl and
	 * encodeSynthParams differ.
	 */
	static void blendTileColors(byte[] underlays, byte[] rgbHigh, short[] rgbLow, int hueShift, int lightnessShift) {
		int[] hueSums = new int[sizeY];
		int[] saturationSums = new int[sizeY];
		int[] lightnessSums = new int[sizeY];
		int[] weightSums = new int[sizeY];
		int[] counts = new int[sizeY];
		// The window again covers columns x - 4 to x + 5, built up over the first five iterations
		// before any tile is written.
		for (int x = -5; x < sizeX; x++) {
			int ahead = x + 5;
			int behind = x - 5;
			for (int y = 0; y < sizeY; y++) {
				if (ahead < sizeX) {
					int id = underlays[ahead + y * sizeX] & 0xff;
					if (id > 0) {
						TargetDrawer underlay
								= (loadHelper.getUnderlay(id - 1, -884521099));
						hueSums[y] += -1871292941 * underlay.weightedHue;
						saturationSums[y] += 86407589 * underlay.saturation;
						lightnessSums[y] += 1141088269 * underlay.lightness;
						weightSums[y] += -1501376575 * underlay.hueWeight;
						counts[y]++;
					}
				}
				if (behind >= 0) {
					int id = underlays[behind + y * sizeX] & 0xff;
					if (id > 0) {
						TargetDrawer underlay
								= (loadHelper.getUnderlay(id - 1, -2075061551));
						hueSums[y] -= -1871292941 * underlay.weightedHue;
						saturationSums[y] -= 86407589 * underlay.saturation;
						lightnessSums[y] -= 1141088269 * underlay.lightness;
						weightSums[y] -= -1501376575 * underlay.hueWeight;
						counts[y]--;
					}
				}
			}
			if (x >= 0) {
				int hue = 0;
				int saturation = 0;
				int lightness = 0;
				int weight = 0;
				int count = 0;
				// Rows work the same way: at y = 10 rows 0..15 have been added and rows 0..5
				// removed, leaving rows 6..15.
				for (int y = -5; y < sizeY; y++) {
					int rowAhead = y + 5;
					if (rowAhead < sizeY) {
						hue += hueSums[rowAhead];
						saturation += saturationSums[rowAhead];
						lightness += lightnessSums[rowAhead];
						weight += weightSums[rowAhead];
						count += counts[rowAhead];
					}
					int rowBehind = y - 5;
					if (rowBehind >= 0) {
						hue -= hueSums[rowBehind];
						saturation -= saturationSums[rowBehind];
						lightness -= lightnessSums[rowBehind];
						weight -= weightSums[rowBehind];
						count -= counts[rowBehind];
					}
					// Tiles whose window holds no underlay are not written at all, so rgbHigh and
					// rgbLow keep their earlier contents there.
					if (y >= 0 && count > 0) {
						if ((underlays[x + y * sizeX] & 0xff) == 0) {
							int index = x + y * sizeX;
							rgbHigh[index] = (byte) 0;
							rgbLow[index] = (short) 0;
						} else {
							int packed = 0;
							if (weight != 0) {
								packed = ((DisplayMode2.packHsl
										((hue * 256 / weight),
												saturation / count,
												lightness / count,
												-264668486)));
							}
							int light = (packed & 0x7f) + lightnessShift;
							if (light < 0) {
								light = 0;
							} else if (light > 127) {
								light = 127;
							}
							// Same field handling as the blur above: hue shift kept in bits 10-15,
							// bits 7-9 unchanged, clamped lightness in bits 0-6.
							int hsl = ((packed + hueShift & 0xfc00) + (packed & 0x380) + light);
							int index = x + y * sizeX;
							hsl = (IncommingOpcode.scaleVolume(hsl, 96, -849600343));
							int encoded = (SynthParamEncoder.encodeSynthParams(hsl, -1918549245));
							int rgb
									= ColorFormatter.colorTable[encoded & 0xffff];
							rgbHigh[index] = (byte) (rgb >> 16 & 0xff);
							rgbLow[index] = (short) (rgb & 0xffff);
						}
					}
				}
			}
		}
	}

	/**
	 * Another groupId lookup in areaTable, identical to getAreaById.
	 */
	public static RegionDefinition getAreaBySlot(int id) {
		return (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Looks up areaTable by groupId, exactly as getAreaById does.
	 */
	public static RegionDefinition getAreaByKey(int id) {
		return (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Builds the same markers in the same order as addTileSprites: base-layer objects by column
	 * then row, then each upper layer region by region; it appends only, so repeated calls add
	 * duplicates of each marker.
	 */
	static void addTileSpritesAlt() {
		int i;
		for (i = 0; i < MapScene.sizeX; i++) {
			for (int y = 0; y < MapScene.sizeY; y++) {
				Object object = MapScene.tileObjects[i + y * MapScene.sizeX];
				if (object != null) {
					if (object instanceof PairedArrays) {
						PairedArrays objectSet = (PairedArrays) object;
						if (objectSet != null) {
							for (int index = 0; index < (objectSet
									.intValues).length; index++) {
								ObjectDefinition4 gameDefinition
										= (MapScene.definitionLoader
										.getDefinition(objectSet.intValues[index],
												1128744254));
								int spriteId = gameDefinition.contentType * 1632487223;
								// Objects with multiLocIds are resolved through the two variable
								// sources; a null result keeps the id already read.
								if (gameDefinition.multiLocIds != null) {
									gameDefinition = (gameDefinition.resolveTransform
											(MapScene.variableProvider, MapScene.variableBitProvider,
													1446922622));
									if (gameDefinition != null) {
										spriteId = gameDefinition.contentType * 1632487223;
									}
								}
								if (spriteId != -1) {
									MapMarker marker
											= new MapMarker(spriteId);
									marker.tileX = i * 1540883595;
									marker.tileY = y * -1459805283;
									MapScene.spriteList.linkLast(marker, (byte) 64);
								}
							}
						}
					} else {
						Integer integer = (Integer) object;
						ObjectDefinition4 gameDefinition
								= (MapScene.definitionLoader.getDefinition(integer, 886585715));
						int spriteId = gameDefinition.contentType * 1632487223;
						if (gameDefinition.multiLocIds != null) {
							gameDefinition
									= (gameDefinition.resolveTransform
									(MapScene.variableProvider, MapScene.variableBitProvider,
											1661795990));
							if (gameDefinition != null) {
								spriteId = gameDefinition.contentType * 1632487223;
							}
						}
						if (spriteId != -1) {
							MapMarker marker = new MapMarker
									(spriteId);
							marker.tileX = i * 1540883595;
							marker.tileY = y * -1459805283;
							MapScene.spriteList.linkLast(marker, (byte) 88);
						}
					}
				}
			}
		}
		for (i = 0; i < 3; i++) {
			for (int regionX = 0; regionX < MapScene.tileDecorLists[0].length; regionX++) {
				for (int regionY = 0; regionY < MapScene.tileDecorLists[0][0].length; regionY++) {
					ArrayList list = MapScene.tileDecorLists[i][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							if (decor.objectIds != null) {
								for (int index = 0;
									 index < (decor.objectIds).length;
									 index++) {
									ObjectDefinition4 gameDefinition
											= (MapScene.definitionLoader.getDefinition
											(decor.objectIds[index], -14302040));
									int spriteId = gameDefinition.contentType * 1632487223;
									if (gameDefinition.multiLocIds != null) {
										gameDefinition = (gameDefinition.resolveTransform
												(MapScene.variableProvider, MapScene.variableBitProvider,
														1460856185));
										if (gameDefinition != null) {
											spriteId = gameDefinition.contentType * 1632487223;
										}
									}
									if (spriteId != -1) {
										MapMarker marker
												= (new MapMarker(spriteId));
										// Markers carry scene coordinates, so the region index is
										// turned back into a world region and baseX removed again.
										marker.tileX
												= ((regionX + (MapScene.baseX >> 6)) * 64 + decor.localX
												- MapScene.baseX) * 1540883595;
										marker.tileY
												= ((regionY + (MapScene.baseY >> 6)) * 64 + decor.localY
												- MapScene.baseY) * -1459805283;
										MapScene.spriteList.linkLast(marker, (byte) 85);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up areaTable by the area's groupId, like the other getArea methods.
	 */
	public static RegionDefinition getAreaByHandle(int id) {
		return (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Collects every enabled area whose hasPoint accepts (x, y), the same test collectAreasAt
	 * applies; no distance tolerance is added.
	 */
	public static CircularLinkedList collectAreasNear(int x, int y) {
		CircularLinkedList container = new CircularLinkedList();
		for (RegionDefinition a = (RegionDefinition) MapScene.areaTable.getFirst(-405853513);
			 a != null; a = (RegionDefinition) MapScene.areaTable.advanceNode(-565586140)) {
			if (a.enabled && a.hasPoint(x, y, (byte) -111))
				container.appendNode(a, 1660403584);
		}
		return container;
	}

	/**
	 * Recomputes levelColors[1..n] exactly as computeTileColors does; levelColors must already
	 * hold n + 1 slots.
	 */
	static void refreshTileColors(TextureProvider source, int hueShift, int lightnessShift) {
		for (int i = 0; i < -1179283431 * MapScene.areaDefinitions.fileCount; i++) {
			MapScene.levelColors[i + 1] = computeTileColor(source, i, hueShift, lightnessShift);
		}
	}

	/**
	 * Gives the opaque ARGB for overlay definition index, or 0 when there is nothing to show. The
	 * definition's own colour wins when non-negative, next a texture unless its material is hidden
	 * on the map, last the value in primaryModelId unless it is -1. The colour and primaryModelId
	 * cases apply hueShift and lightnessShift as the blur does, while the texture case uses the
	 * material's averageColour unshifted.
	 */
	static int computeTileColor(TextureProvider source, int index, int hueShift, int lightnessShift) {
		ObjectDefinition7 def = areaDefinitions.loadDefinition(index, (byte) -114);
		// A missing definition gives 0, which base tiles fill as is and upper layers skip.
		if (def == null)
			return 0;
		int overrideId = def.scaleX * 354653271;
		// A texture marked hiddenOnMap counts as no texture, so the overlay falls back to its
		// model value or to 0.
		if (overrideId >= 0 && source.lookupMaterial(overrideId, -31102113).hiddenOnMap)
			overrideId = -1;
		int colour;
		if (def.colour * 1623120203 >= 0) {
			int hsl = def.colour * 1623120203;
			// Example: hsl 0x1278 has lightness 0x78 = 120; with lightnessShift 10 it clamps to
			// 127, and hueShift 0x400 moves bits 10-15 from 4 to 5.
			int lightness = (hsl & 0x7f) + lightnessShift;
			if (lightness < 0)
				lightness = 0;
			else if (lightness > 127)
				lightness = 127;
			int mixed = (hsl + hueShift & 0xfc00) + (hsl & 0x380) + lightness;
			colour = (0xff000000
					| (ColorFormatter.colorTable
					[(SynthParamEncoder.encodeSynthParams(BitFieldCache.adjustColour(mixed, 96, (short) 14087), 841970352) & 0xffff)]));
		} else if (overrideId >= 0) {
			// Texture case: the material's average colour goes through adjustColour and the colour
			// table with no hue or lightness shift.
			colour = (0xff000000
					| (ColorFormatter.colorTable
					[(SynthParamEncoder.encodeSynthParams(BitFieldCache.adjustColour
							(source.lookupMaterial(overrideId, 1119454555).averageColour, 96, (short) 7877),
							-361310910)
					& 0xffff)]));
		} else if (def.primaryModelId * -887880807 == -1)
			colour = 0;
		else {
			// Last case: primaryModelId is treated as a packed colour and shifted like the
			// definition's own colour.
			int hsl = def.primaryModelId * -887880807;
			int lightness = (hsl & 0x7f) + lightnessShift;
			if (lightness < 0)
				lightness = 0;
			else if (lightness > 127)
				lightness = 127;
			int mixed = (hsl + hueShift & 0xfc00) + (hsl & 0x380) + lightness;
			colour = (0xff000000
					| ColorFormatter.colorTable
					[(SynthParamEncoder.encodeSynthParams(BitFieldCache.adjustColour(mixed, 96, (short) 9361),
							-289480686) & 0xffff)]);
		}
		return colour;
	}

	/**
	 * Same sequence as loadAreaTiles: palettes, entries through decodeTileAlt, blending of each
	 * upper level, the base-layer blend, then addTileSprites.
	 */
	static void loadAreaTilesC(GraphicsContext graphics, int hueShift, int lightnessShift) {
		RS2Buffer buffer = new RS2Buffer(MapScene.cacheIndex
				.getFileBytesByName(MapScene.currentArea.name, "area", (byte) -117));
		int underlayCount = buffer.readUnsignedByte(-700559597);
		int[] underlayIds = new int[underlayCount];
		int index;
		for (index = 0; index < underlayCount; index++) {
			underlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		int overlayCount = buffer.readUnsignedByte(-700559597);
		int[] overlayIds = new int[overlayCount];
		for (index = 0; index < overlayCount; index++) {
			overlayIds[index] = buffer.readUnsignedByte(-700559597);
		}
		// Entries are read until the buffer's end; each is a region or a chunk depending on its
		// first byte.
		while (buffer.position * -543666943 < buffer.buffer.length) {
			if (buffer.readUnsignedByte(-700559597) == 0) {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 64; dx++) {
					for (int dy = 0; dy < 64; dy++) {
						int tileX = regionX * 64 + dx - MapScene.baseX;
						int tileY = regionY * 64 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			} else {
				int regionX = buffer.readUnsignedByte(-700559597);
				int regionY = buffer.readUnsignedByte(-700559597);
				int chunkX = buffer.readUnsignedByte(-700559597);
				int chunkY = buffer.readUnsignedByte(-700559597);
				for (int dx = 0; dx < 8; dx++) {
					for (int dy = 0; dy < 8; dy++) {
						int tileX = regionX * 64 + chunkX * 8 + dx - MapScene.baseX;
						int tileY = regionY * 64 + chunkY * 8 + dy - MapScene.baseY;
						decodeTileAlt(graphics, buffer, regionX, regionY, tileX, tileY, underlayIds, overlayIds);
					}
				}
			}
		}
		buffer = null;
		blendedHue = new byte[sizeX * sizeY];
		blendedLow = new short[sizeX * sizeY];
		for (int level = 0; level < 3; level++) {
			byte[] levelUnderlays = new byte[sizeX * sizeY];
			int regionX;
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							levelUnderlays[regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX]
									= (byte) decor.colour;
						}
					}
				}
			}
			smoothTileColors(levelUnderlays, blendedHue, blendedLow, hueShift, lightnessShift);
			for (regionX = 0; regionX < tileDecorLists[level].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[level][0].length; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int tileIndex = regionX * 64 + decor.localX + (regionY * 64 + decor.localY) * sizeX;
							decor.colour
									= (blendedHue[tileIndex] & 0xff) << 16 | blendedLow[tileIndex] & 0xffff;
							if (decor.colour != 0) {
								decor.colour |= 0xff000000;
							}
						}
					}
				}
			}
		}
		// Base layer blended last so the shared arrays end up holding its colours for drawing.
		smoothTileColors(tileHeights, blendedHue, blendedLow, hueShift, lightnessShift);
		tileHeights = null;
		addTileSprites();
	}

	/**
	 * Another groupId lookup in areaTable, identical in effect to getAreaById.
	 */
	public static RegionDefinition getAreaByCode(int id) {
		return (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Reads one tile in the same format as decodeTile and decodeTileAlt and stores into the same
	 * arrays, so all three must change together if the format changes.
	 */
	static void readTileData(GraphicsContext graphics, RS2Buffer buffer, int regionX, int regionY, int tileX,
			int tileY, int[] underlayIds, int[] overlayIds) {
		int flags = buffer.readUnsignedByte(-700559597);
		if ((flags & 0x1) != 0) {
			int layerCount = (flags >> 1 & 0x3) + 1;
			boolean hasOverlay = (flags & 0x8) != 0;
			boolean hasObjects = (flags & 0x10) != 0;
			for (int layer = 0; layer < layerCount; layer++) {
				int underlayId = buffer.readUnsignedByte(-700559597);
				int overlayId = 0;
				int overlayShape = 0;
				if (hasOverlay) {
					overlayId = buffer.readUnsignedByte(-700559597);
					overlayShape = buffer.readUnsignedByte(-700559597);
				}
				int objectCount = 0;
				if (hasObjects) {
					objectCount = buffer.readUnsignedByte(-700559597);
				}
				if (layer == 0) {
					tileHeights[tileX + tileY * sizeX] = (byte) underlayId;
					tileOverlayIds[tileX + tileY * sizeX] = (byte) overlayId;
					tileRotations[tileX + tileY * sizeX] = (byte) overlayShape;
					if (objectCount == 1) {
						tileObjects[tileX + tileY * sizeX]
								= new Integer(buffer.readLargeSmart(2036146655));
						tileObjBytes[tileX + tileY * sizeX] = buffer.readByte(-139896977);
					} else if (objectCount > 1) {
						int[] ids = new int[objectCount];
						byte[] shapes = new byte[objectCount];
						for (int i = 0; i < objectCount; i++) {
							ids[i] = buffer.readLargeSmart(1609038152);
							shapes[i] = buffer.readByte(2028595375);
						}
						tileObjects[tileX + tileY * sizeX]
								= new PairedArrays(ids, shapes);
					}
				} else {
					int[] ids = null;
					byte[] shapes = null;
					if (objectCount > 0) {
						ids = new int[objectCount];
						shapes = new byte[objectCount];
						for (int i = 0; i < objectCount; i++) {
							ids[i] = buffer.readLargeSmart(2000368957);
							shapes[i] = buffer.readByte(-1145222251);
						}
					}
					if (tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)] == null) {
						tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)] = new ArrayList();
					}
					TileDecor decor = new TileDecor
							(tileX & 0x3f, tileY & 0x3f, underlayId, overlayId, overlayShape, ids, shapes);
					tileDecorLists[layer - 1][regionX - (baseX >> 6)][regionY - (baseY >> 6)]
							.add(decor);
				}
			}
		} else {
			// Palette tiles write only the base arrays and never touch tileObjects or
			// tileDecorLists.
			boolean isUnderlay = (flags & 0x2) == 0;
			int paletteIndex = flags >> 2 & 0x3f;
			if (paletteIndex == 62) {
				return;
			}
			if (paletteIndex == 63) {
				paletteIndex = buffer.readUnsignedByte(-700559597);
			} else if (isUnderlay) {
				paletteIndex = underlayIds[paletteIndex];
			} else {
				paletteIndex = overlayIds[paletteIndex];
			}
			if (isUnderlay) {
				tileHeights[tileX + tileY * sizeX] = (byte) paletteIndex;
				tileOverlayIds[tileX + tileY * sizeX] = (byte) 0;
			} else {
				tileOverlayIds[tileX + tileY * sizeX] = (byte) paletteIndex;
				tileRotations[tileX + tileY * sizeX] = 0;
				tileHeights[tileX + tileY * sizeX] = buffer.readByte(1396050391);
			}
		}
	}

	/**
	 * Returns the first enabled area containing (x, y), using the same exact-point test as
	 * findAreaAt.
	 */
	public static RegionDefinition findAreaNear(int x, int y) {
		for (RegionDefinition a = (RegionDefinition) MapScene.areaTable.getFirst(-405853513);
			 a != null; a = (RegionDefinition) MapScene.areaTable.advanceNode(907794611)) {
			if (a.enabled && a.hasPoint(x, y, (byte) -101))
				return a;
		}
		return null;
	}

	/**
	 * Builds the same markers in the same order as addTileSprites, appending to spriteList;
	 * tileObjects and tileDecorLists must still be allocated.
	 */
	static void addTileSpritesB() {
		int i;
		for (i = 0; i < sizeX; i++) {
			for (int y = 0; y < sizeY; y++) {
				Object object = tileObjects[i + y * sizeX];
				if (object != null) {
					if (object instanceof PairedArrays) {
						PairedArrays objectSet = (PairedArrays) object;
						if (objectSet != null) {
							for (int index = 0; index < (objectSet
									.intValues).length; index++) {
								ObjectDefinition4 gameDefinition
										= (definitionLoader
										.getDefinition(objectSet.intValues[index],
												1759811035));
								int spriteId = gameDefinition.contentType * 1632487223;
								if (gameDefinition.multiLocIds != null) {
									gameDefinition = (gameDefinition.resolveTransform
											(variableProvider, variableBitProvider, 1862341447));
									if (gameDefinition != null) {
										spriteId = gameDefinition.contentType * 1632487223;
									}
								}
								if (spriteId != -1) {
									MapMarker marker
											= new MapMarker(spriteId);
									marker.tileX = i * 1540883595;
									marker.tileY = y * -1459805283;
									spriteList.linkLast(marker, (byte) 67);
								}
							}
						}
					} else {
						Integer integer = (Integer) object;
						ObjectDefinition4 gameDefinition
								= (definitionLoader.getDefinition(integer, 1248008537));
						int spriteId = gameDefinition.contentType * 1632487223;
						if (gameDefinition.multiLocIds != null) {
							gameDefinition
									= gameDefinition.resolveTransform
									(variableProvider, variableBitProvider, 1496911545);
							if (gameDefinition != null) {
								spriteId = gameDefinition.contentType * 1632487223;
							}
						}
						if (spriteId != -1) {
							MapMarker marker = new MapMarker
									(spriteId);
							marker.tileX = i * 1540883595;
							marker.tileY = y * -1459805283;
							spriteList.linkLast(marker, (byte) 99);
						}
					}
				}
			}
		}
		// Upper layers are walked region by region, and each decor's objects are checked in order.
		for (i = 0; i < 3; i++) {
			for (int regionX = 0; regionX < tileDecorLists[0].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[0][0].length; regionY++) {
					ArrayList list = tileDecorLists[i][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							if (decor.objectIds != null) {
								for (int index = 0;
									 index < (decor.objectIds).length;
									 index++) {
									ObjectDefinition4 gameDefinition
											= (definitionLoader.getDefinition
											(decor.objectIds[index], 345330381));
									int spriteId = gameDefinition.contentType * 1632487223;
									if (gameDefinition.multiLocIds != null) {
										gameDefinition = (gameDefinition.resolveTransform
												(variableProvider, variableBitProvider, 1409394600));
										if (gameDefinition != null) {
											spriteId = gameDefinition.contentType * 1632487223;
										}
									}
									if (spriteId != -1) {
										MapMarker marker
												= (new MapMarker(spriteId));
										marker.tileX
												= ((regionX + (baseX >> 6)) * 64 + decor.localX
												- baseX) * 1540883595;
										marker.tileY
												= ((regionY + (baseY >> 6)) * 64 + decor.localY
												- baseY) * -1459805283;
										spriteList.linkLast(marker, (byte) 34);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as setCurrentArea: replaces currentArea with the area stored under key id.
	 */
	static void selectArea(int id) {
		currentArea = (RegionDefinition) areaTable.findByKey(id);
	}

	/**
	 * Another marker builder with the same steps as addTileSprites; every object whose final
	 * sprite id is not -1 gets one marker.
	 */
	static void addTileSpritesC() {
		int i;
		for (i = 0; i < sizeX; i++) {
			for (int y = 0; y < sizeY; y++) {
				Object object = tileObjects[i + y * sizeX];
				if (object != null) {
					if (object instanceof PairedArrays) {
						PairedArrays objectSet = (PairedArrays) object;
						if (objectSet != null) {
							for (int index = 0; index < (objectSet
									.intValues).length; index++) {
								ObjectDefinition4 gameDefinition
										= (definitionLoader
										.getDefinition(objectSet.intValues[index],
												11392453));
								int spriteId = gameDefinition.contentType * 1632487223;
								if (gameDefinition.multiLocIds != null) {
									gameDefinition = (gameDefinition.resolveTransform
											(variableProvider, variableBitProvider, 1651526975));
									if (gameDefinition != null) {
										spriteId = gameDefinition.contentType * 1632487223;
									}
								}
								if (spriteId != -1) {
									MapMarker marker
											= new MapMarker(spriteId);
									marker.tileX = i * 1540883595;
									marker.tileY = y * -1459805283;
									spriteList.linkLast(marker, (byte) 66);
								}
							}
						}
					} else {
						Integer integer = (Integer) object;
						ObjectDefinition4 gameDefinition
								= (definitionLoader.getDefinition(integer, 1379393525));
						int spriteId = gameDefinition.contentType * 1632487223;
						if (gameDefinition.multiLocIds != null) {
							gameDefinition
									= (gameDefinition.resolveTransform
									(variableProvider, variableBitProvider, 1664118353));
							if (gameDefinition != null) {
								spriteId = gameDefinition.contentType * 1632487223;
							}
						}
						if (spriteId != -1) {
							MapMarker marker = new MapMarker
									(spriteId);
							marker.tileX = i * 1540883595;
							marker.tileY = y * -1459805283;
							spriteList.linkLast(marker, (byte) 93);
						}
					}
				}
			}
		}
		// Decor markers get positions rebuilt from region index and local offset, as in
		// addTileSprites.
		for (i = 0; i < 3; i++) {
			for (int regionX = 0; regionX < tileDecorLists[0].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[0][0].length; regionY++) {
					ArrayList list = tileDecorLists[i][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							if (decor.objectIds != null) {
								for (int index = 0;
									 index < (decor.objectIds).length;
									 index++) {
									ObjectDefinition4 gameDefinition
											= (definitionLoader.getDefinition
											(decor.objectIds[index], 1328918499));
									int spriteId = gameDefinition.contentType * 1632487223;
									if (gameDefinition.multiLocIds != null) {
										gameDefinition = (gameDefinition.resolveTransform
												(variableProvider, variableBitProvider, 1680574749));
										if (gameDefinition != null) {
											spriteId = gameDefinition.contentType * 1632487223;
										}
									}
									if (spriteId != -1) {
										MapMarker marker
												= (new MapMarker(spriteId));
										marker.tileX
												= ((regionX + (baseX >> 6)) * 64 + decor.localX
												- baseX) * 1540883595;
										marker.tileY
												= ((regionY + (baseY >> 6)) * 64 + decor.localY
												- baseY) * -1459805283;
										spriteList.linkLast(marker, (byte) 114);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds markers exactly as addTileSprites: base objects first, then upper-layer objects.
	 */
	static void addTileSpritesD() {
		int i;
		for (i = 0; i < sizeX; i++) {
			for (int y = 0; y < sizeY; y++) {
				Object object = tileObjects[i + y * sizeX];
				if (object != null) {
					if (object instanceof PairedArrays) {
						PairedArrays objectSet = (PairedArrays) object;
						if (objectSet != null) {
							for (int index = 0; index < (objectSet
									.intValues).length; index++) {
								ObjectDefinition4 gameDefinition
										= (definitionLoader
										.getDefinition(objectSet.intValues[index],
												1746728343));
								int spriteId = gameDefinition.contentType * 1632487223;
								if (gameDefinition.multiLocIds != null) {
									gameDefinition = (gameDefinition.resolveTransform
											(variableProvider, variableBitProvider, 1464064212));
									if (gameDefinition != null) {
										spriteId = gameDefinition.contentType * 1632487223;
									}
								}
								if (spriteId != -1) {
									MapMarker marker
											= new MapMarker(spriteId);
									marker.tileX = i * 1540883595;
									marker.tileY = y * -1459805283;
									spriteList.linkLast(marker, (byte) 110);
								}
							}
						}
					} else {
						Integer integer = (Integer) object;
						ObjectDefinition4 gameDefinition
								= (definitionLoader.getDefinition(integer, 530336524));
						int spriteId = gameDefinition.contentType * 1632487223;
						if (gameDefinition.multiLocIds != null) {
							gameDefinition
									= (gameDefinition.resolveTransform
									(variableProvider, variableBitProvider, 1704207318));
							if (gameDefinition != null) {
								spriteId = gameDefinition.contentType * 1632487223;
							}
						}
						if (spriteId != -1) {
							MapMarker marker = new MapMarker
									(spriteId);
							marker.tileX = i * 1540883595;
							marker.tileY = y * -1459805283;
							spriteList.linkLast(marker, (byte) 118);
						}
					}
				}
			}
		}
		// Layer 0's list dimensions bound every layer, as all three were allocated alike.
		for (i = 0; i < 3; i++) {
			for (int regionX = 0; regionX < tileDecorLists[0].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[0][0].length; regionY++) {
					ArrayList list = tileDecorLists[i][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							if (decor.objectIds != null) {
								for (int index = 0;
									 index < (decor.objectIds).length;
									 index++) {
									ObjectDefinition4 gameDefinition
											= (definitionLoader.getDefinition
											(decor.objectIds[index], 1971209312));
									int spriteId = gameDefinition.contentType * 1632487223;
									if (gameDefinition.multiLocIds != null) {
										gameDefinition = (gameDefinition.resolveTransform
												(variableProvider, variableBitProvider, 1408651784));
										if (gameDefinition != null) {
											spriteId = gameDefinition.contentType * 1632487223;
										}
									}
									if (spriteId != -1) {
										MapMarker marker
												= (new MapMarker(spriteId));
										marker.tileX
												= ((regionX + (baseX >> 6)) * 64 + decor.localX
												- baseX) * 1540883595;
										marker.tileY
												= ((regionY + (baseY >> 6)) * 64 + decor.localY
												- baseY) * -1459805283;
										spriteList.linkLast(marker, (byte) 114);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as renderViewFrame: draws the view at zero offset with scales derived from the screen
	 * rectangle and view window.
	 */
	static void renderViewFrameAlt(GraphicsContext graphics) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		int scaleX = (MapScene.screenRight - MapScene.screenLeft << 16) / columns;
		int scaleY = (MapScene.screenBottom - MapScene.screenTop << 16) / rows;
		drawViewLayers(graphics, scaleX, scaleY, 0, 0);
	}

	/**
	 * Builds the same markers as addTileSprites, base tiles then the three upper layers.
	 */
	static void addTileSpritesE() {
		int i;
		for (i = 0; i < sizeX; i++) {
			for (int y = 0; y < sizeY; y++) {
				Object object = tileObjects[i + y * sizeX];
				if (object != null) {
					if (object instanceof PairedArrays) {
						PairedArrays objectSet = (PairedArrays) object;
						if (objectSet != null) {
							for (int index = 0; index < (objectSet
									.intValues).length; index++) {
								ObjectDefinition4 gameDefinition
										= (definitionLoader
										.getDefinition(objectSet.intValues[index],
												-22890516));
								int spriteId = gameDefinition.contentType * 1632487223;
								if (gameDefinition.multiLocIds != null) {
									gameDefinition = (gameDefinition.resolveTransform
											(variableProvider, variableBitProvider, 1939454056));
									if (gameDefinition != null) {
										spriteId = gameDefinition.contentType * 1632487223;
									}
								}
								if (spriteId != -1) {
									MapMarker marker
											= new MapMarker(spriteId);
									marker.tileX = i * 1540883595;
									marker.tileY = y * -1459805283;
									spriteList.linkLast(marker, (byte) 25);
								}
							}
						}
					} else {
						Integer integer = (Integer) object;
						ObjectDefinition4 gameDefinition
								= (definitionLoader.getDefinition(integer, 1231144223));
						int spriteId = gameDefinition.contentType * 1632487223;
						if (gameDefinition.multiLocIds != null) {
							gameDefinition
									= (gameDefinition.resolveTransform
									(variableProvider, variableBitProvider, 1650282012));
							if (gameDefinition != null) {
								spriteId = gameDefinition.contentType * 1632487223;
							}
						}
						if (spriteId != -1) {
							MapMarker marker = new MapMarker
									(spriteId);
							marker.tileX = i * 1540883595;
							marker.tileY = y * -1459805283;
							spriteList.linkLast(marker, (byte) 30);
						}
					}
				}
			}
		}
		// Each upper-layer decor with objects yields one marker per object that has a sprite id.
		for (i = 0; i < 3; i++) {
			for (int regionX = 0; regionX < tileDecorLists[0].length; regionX++) {
				for (int regionY = 0; regionY < tileDecorLists[0][0].length; regionY++) {
					ArrayList list = tileDecorLists[i][regionX][regionY];
					if (list != null) {
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							if (decor.objectIds != null) {
								for (int index = 0;
									 index < (decor.objectIds).length;
									 index++) {
									ObjectDefinition4 gameDefinition
											= (definitionLoader.getDefinition
											(decor.objectIds[index], 498699050));
									int spriteId = gameDefinition.contentType * 1632487223;
									if (gameDefinition.multiLocIds != null) {
										gameDefinition = (gameDefinition.resolveTransform
												(variableProvider, variableBitProvider, 1869665021));
										if (gameDefinition != null) {
											spriteId = gameDefinition.contentType * 1632487223;
										}
									}
									if (spriteId != -1) {
										MapMarker marker
												= (new MapMarker(spriteId));
										marker.tileX
												= ((regionX + (baseX >> 6)) * 64 + decor.localX
												- baseX) * 1540883595;
										marker.tileY
												= ((regionY + (baseY >> 6)) * 64 + decor.localY
												- baseY) * -1459805283;
										spriteList.linkLast(marker, (byte) 76);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as addLocSprites: adds a marker for every dispatcher entry accepted by
	 * currentArea.applyAtRange, at coords[1] and coords[2] made scene-relative.
	 */
	static void addLocSpritesAlt() {
		int[] coords = new int[3];
		for (int i = 0; i < (renderDispatcher.count * -872595517); i++) {
			boolean inRange = currentArea.applyAtRange((renderDispatcher.ids[i] >> 28) & 3,
					(renderDispatcher.ids[i] >> 14) & 0x3fff,
					(renderDispatcher.ids[i] & 0x3fff), coords, (byte) 122);
			if (inRange) {
				MapMarker marker = new MapMarker
						(renderDispatcher.values[i]);
				// coords[1] minus baseX gives the scene column; world 3200 with baseX 3136 gives
				// 64.
				marker.tileX = (coords[1] - MapScene.baseX) * 1540883595;
				marker.tileY = (coords[2] - MapScene.baseY) * -1459805283;
				spriteList.linkLast(marker, (byte) 22);
			}
		}
	}

	/**
	 * Same as setViewBounds: stores the window in scene coordinates and the pixel rectangle as
	 * given.
	 */
	static void setViewWindow(int minX, int minY, int maxX, int maxY, int left, int top, int right, int bottom) {
		MapScene.viewMinX = minX - MapScene.baseX;
		MapScene.viewMinY = minY - MapScene.baseY;
		MapScene.viewMaxX = maxX - MapScene.baseX;
		MapScene.viewMaxY = maxY - MapScene.baseY;
		screenLeft = left;
		screenTop = top;
		screenRight = right;
		screenBottom = bottom;
	}

	/**
	 * Same as renderViewFrame; a view with zero columns or rows throws on the scale division.
	 */
	static void renderViewFrameFallback(GraphicsContext graphics) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		int scaleX = (MapScene.screenRight - MapScene.screenLeft << 16) / columns;
		int scaleY = (MapScene.screenBottom - MapScene.screenTop << 16) / rows;
		drawViewLayers(graphics, scaleX, scaleY, 0, 0);
	}

	/**
	 * Positions every marker in spriteList with positionSprite and returns the same list.
	 */
	static NodeList collectSpritesAlt(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		for (MapMarker marker
				= (MapMarker) spriteList.lastNodeD((byte) 41);
			 marker != null;
			 marker = (MapMarker) spriteList.advanceCursor(-1355548166)) {
			positionSprite(graphics, marker, scaleX, scaleY, offsetX, offsetY);
		}
		return spriteList;
	}

	/**
	 * Same three passes as drawViewLayers: base grounds and outlines, base sprites over a 16-tile
	 * margin, then each upper layer's grounds and sprites.
	 */
	static void drawViewLayersAlt(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		if (MapScene.viewMaxX < sizeX) {
			columns++;
		}
		if (MapScene.viewMinY < sizeY) {
			rows++;
		}
		int column;
		// Columns are walked outermost, so each column's rows are finished before the next column
		// starts.
		for (column = 0; column < columns; column++) {
			int left = (offsetX + scaleX * column >> 16) + MapScene.screenLeft;
			int right = ((offsetX + scaleX * (column + 1) >> 16) + MapScene.screenLeft);
			int cellWidth = right - left;
			if (cellWidth > 0) {
				int tileX = column + MapScene.viewMinX;
				if (tileX >= 0 && tileX < sizeX) {
					for (int row = 0; row < rows; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						if (cellHeight > 0) {
							int tileY = row + MapScene.viewMaxY;
							int tileIndex = tileX + tileY * sizeX;
							int colour = 0;
							int overlayId = 0;
							Object object = null;
							if (tileY >= 0 && tileY < sizeY) {
								colour = ((blendedHue[tileIndex] & 0xff) << 16
										| blendedLow[tileIndex] & 0xffff);
								if (colour != 0) {
									colour |= 0xff000000;
								}
								overlayId = tileOverlayIds[tileIndex] & 0xff;
								object = tileObjects[tileIndex];
							}
							if (colour != 0 || overlayId != 0 || object != null) {
								if (object != null) {
									if (object instanceof PairedArrays) {
										PairedArrays objectSet
												= (PairedArrays) object;
										if (objectSet != null) {
											drawTileDecor(graphics, left, top, cellWidth,
													cellHeight, colour, overlayId,
													(tileRotations[tileIndex]),
													(objectSet.intValues),
													(objectSet.byteValues), true);
										}
									} else {
										Integer integer = ((Integer) object);
										MapScene.singleIntBuf[0] = integer;
										MapScene.singleByteBuf[0] = tileObjBytes[tileIndex];
										drawTileDecor(graphics, left, top, cellWidth,
												cellHeight, colour, overlayId,
												tileRotations[tileIndex], MapScene.singleIntBuf,
												MapScene.singleByteBuf, true);
									}
								} else {
									drawTileDecor(graphics, left, top, cellWidth, cellHeight,
											colour, overlayId, tileRotations[tileIndex], null,
											null, true);
								}
							} else {
								// Empty tiles use the area's level colour when set, else the
								// 4-tile checkerboard.
								if (MapScene.currentArea.level * 888271101 != -1) {
									colour = 0xff000000 | MapScene.currentArea.level * 888271101;
								} else if ((column + MapScene.viewMinX & 0x4)
										!= (row + MapScene.viewMinY & 0x4)) {
									colour = -11840664;
								} else {
									colour = (levelColors[areaDefinitions.loadCount * 1217273031 + 1]);
								}
								if (colour == 0) {
									colour = -16777216;
								}
								graphics.B(left, top, cellWidth, cellHeight, colour, 0);
							}
						}
					}
				} else {
					for (int row = 0; row < rows; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						int colour;
						if (MapScene.currentArea.level * 888271101 != -1) {
							colour = 0xff000000 | MapScene.currentArea.level * 888271101;
						} else if ((column + MapScene.viewMinX & 0x4)
								!= (row + MapScene.viewMinY & 0x4)) {
							colour = -11840664;
						} else {
							colour = (levelColors[areaDefinitions.loadCount * 1217273031 + 1]);
						}
						if (colour == 0) {
							colour = -16777216;
						}
						graphics.B(left, top, cellWidth, cellHeight, colour, 0);
					}
				}
			}
		}
		// The sprite pass reaches 16 tiles past each edge so sprites anchored outside the view can
		// still extend into it.
		for (column = -16; column < columns + 16; column++) {
			int left = (offsetX + scaleX * column >> 16) + MapScene.screenLeft;
			int right = ((offsetX + scaleX * (column + 1) >> 16) + MapScene.screenLeft);
			int cellWidth = right - left;
			if (cellWidth > 0) {
				int tileX = column + MapScene.viewMinX;
				if (tileX >= 0 && tileX < sizeX) {
					for (int row = -16; row < rows + 16; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						if (cellHeight > 0) {
							int tileY = row + MapScene.viewMaxY;
							if (tileY >= 0 && tileY < sizeY) {
								Object object
										= (tileObjects[tileX + tileY * sizeX]);
								if (object != null) {
									if (object instanceof PairedArrays) {
										PairedArrays objectSet
												= (PairedArrays) object;
										if (objectSet != null) {
											drawSpriteSet(graphics, left, top,
													cellWidth, cellHeight,
													objectSet.intValues,
													objectSet.byteValues);
										}
									} else {
										Integer integer = (Integer) object;
										MapScene.singleIntBuf[0] = integer;
										MapScene.singleByteBuf[0] = tileObjBytes[tileX + tileY * sizeX];
										drawSpriteSet(graphics, left, top, cellWidth, cellHeight,
												MapScene.singleIntBuf, MapScene.singleByteBuf);
									}
								} else {
									drawSpriteSet(graphics, left, top, cellWidth, cellHeight, null,
											null);
								}
							}
						}
					}
				}
			}
		}
		int minRegionX = MapScene.viewMinX >> 6;
		int minRegionY = MapScene.viewMaxY >> 6;
		if (minRegionX < 0) {
			minRegionX = 0;
		}
		if (minRegionY < 0) {
			minRegionY = 0;
		}
		int maxRegionX = MapScene.viewMaxX >> 6;
		int maxRegionY = MapScene.viewMinY >> 6;
		if (maxRegionX >= tileDecorLists[0].length) {
			maxRegionX = tileDecorLists[0].length - 1;
		}
		if (maxRegionY >= tileDecorLists[0][0].length) {
			maxRegionY = tileDecorLists[0][0].length - 1;
		}
		// Upper layers go in order 0 to 2, grounds before sprites within each.
		for (int level = 0; level < 3; level++) {
			int regionX;
			for (regionX = minRegionX; regionX <= maxRegionX; regionX++) {
				for (int regionY = minRegionY; regionY <= maxRegionY; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						int regionTileX = ((regionX + (MapScene.baseX >> 6)) * 64);
						int regionTileY = ((regionY + (MapScene.baseY >> 6)) * 64);
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int dx
									= regionTileX + decor.localX - MapScene.baseX - MapScene.viewMinX;
							int dy = (regionTileY + decor.localY - MapScene.baseY
									- MapScene.viewMaxY);
							int left = ((offsetX + scaleX * dx >> 16) + MapScene.screenLeft);
							int right = ((offsetX + scaleX * (dx + 1) >> 16) + MapScene.screenLeft);
							int top = (MapScene.screenBottom
									- (offsetY + scaleY * (dy + 1) >> 16));
							int bottom = (MapScene.screenBottom
									- (offsetY + scaleY * dy >> 16));
							// drawEmpty false leaves empty decor transparent over what lies
							// beneath.
							drawTileDecor(graphics, left, top, right - left,
									bottom - top, decor.colour,
									decor.overlayId & 0xff, decor.overlayShape,
									decor.objectIds, decor.objectShapes, false);
						}
					}
				}
			}
			for (regionX = minRegionX; regionX <= maxRegionX; regionX++) {
				for (int regionY = minRegionY; regionY <= maxRegionY; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						int regionTileX = ((regionX + (MapScene.baseX >> 6)) * 64);
						int regionTileY = ((regionY + (MapScene.baseY >> 6)) * 64);
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int dx
									= regionTileX + decor.localX - MapScene.baseX - MapScene.viewMinX;
							int dy = (regionTileY + decor.localY - MapScene.baseY
									- MapScene.viewMaxY);
							int left = ((offsetX + scaleX * dx >> 16) + MapScene.screenLeft);
							int right = ((offsetX + scaleX * (dx + 1) >> 16) + MapScene.screenLeft);
							int top = (MapScene.screenBottom
									- (offsetY + scaleY * (dy + 1) >> 16));
							int bottom = (MapScene.screenBottom
									- (offsetY + scaleY * dy >> 16));
							drawSpriteSet(graphics, left, top, right - left,
									bottom - top, decor.objectIds,
									decor.objectShapes);
						}
					}
				}
			}
		}
	}

	/**
	 * Same three passes as drawViewLayers, with the same 16.16 cell mapping and upward rows.
	 */
	static void drawViewLayersFallback(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		int columns = MapScene.viewMaxX - MapScene.viewMinX;
		int rows = MapScene.viewMinY - MapScene.viewMaxY;
		if (MapScene.viewMaxX < sizeX) {
			columns++;
		}
		if (MapScene.viewMinY < sizeY) {
			rows++;
		}
		int column;
		for (column = 0; column < columns; column++) {
			int left = (offsetX + scaleX * column >> 16) + MapScene.screenLeft;
			int right = ((offsetX + scaleX * (column + 1) >> 16) + MapScene.screenLeft);
			int cellWidth = right - left;
			if (cellWidth > 0) {
				int tileX = column + MapScene.viewMinX;
				if (tileX >= 0 && tileX < sizeX) {
					for (int row = 0; row < rows; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						if (cellHeight > 0) {
							int tileY = row + MapScene.viewMaxY;
							int tileIndex = tileX + tileY * sizeX;
							int colour = 0;
							int overlayId = 0;
							Object object = null;
							// Only rows inside the scene read the tile arrays; others stay empty
							// and get the background.
							if (tileY >= 0 && tileY < sizeY) {
								colour = ((blendedHue[tileIndex] & 0xff) << 16
										| blendedLow[tileIndex] & 0xffff);
								if (colour != 0) {
									colour |= 0xff000000;
								}
								overlayId = tileOverlayIds[tileIndex] & 0xff;
								object = tileObjects[tileIndex];
							}
							if (colour != 0 || overlayId != 0 || object != null) {
								if (object != null) {
									if (object instanceof PairedArrays) {
										PairedArrays objectSet
												= (PairedArrays) object;
										if (objectSet != null) {
											drawTileDecor(graphics, left, top, cellWidth,
													cellHeight, colour, overlayId,
													(tileRotations[tileIndex]),
													(objectSet.intValues),
													(objectSet.byteValues), true);
										}
									} else {
										Integer integer = ((Integer) object);
										MapScene.singleIntBuf[0] = integer;
										MapScene.singleByteBuf[0] = tileObjBytes[tileIndex];
										drawTileDecor(graphics, left, top, cellWidth,
												cellHeight, colour, overlayId,
												tileRotations[tileIndex], MapScene.singleIntBuf,
												MapScene.singleByteBuf, true);
									}
								} else {
									drawTileDecor(graphics, left, top, cellWidth, cellHeight,
											colour, overlayId, tileRotations[tileIndex], null,
											null, true);
								}
							} else {
								// Background choice for empty cells: area level colour, else the
								// checkerboard pair, with zero replaced by a fixed colour.
								if (MapScene.currentArea.level * 888271101 != -1) {
									colour = 0xff000000 | MapScene.currentArea.level * 888271101;
								} else if ((column + MapScene.viewMinX & 0x4)
										!= (row + MapScene.viewMinY & 0x4)) {
									colour = -11840664;
								} else {
									colour = (levelColors[areaDefinitions.loadCount * 1217273031 + 1]);
								}
								if (colour == 0) {
									colour = -16777216;
								}
								graphics.B(left, top, cellWidth, cellHeight, colour, 0);
							}
						}
					}
				} else {
					for (int row = 0; row < rows; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						int colour;
						if (MapScene.currentArea.level * 888271101 != -1) {
							colour = 0xff000000 | MapScene.currentArea.level * 888271101;
						} else if ((column + MapScene.viewMinX & 0x4)
								!= (row + MapScene.viewMinY & 0x4)) {
							colour = -11840664;
						} else {
							colour = (levelColors[areaDefinitions.loadCount * 1217273031 + 1]);
						}
						if (colour == 0) {
							colour = -16777216;
						}
						graphics.B(left, top, cellWidth, cellHeight, colour, 0);
					}
				}
			}
		}
		// Sprites for base tiles are drawn after all grounds so no later base tile covers them.
		for (column = -16; column < columns + 16; column++) {
			int left = (offsetX + scaleX * column >> 16) + MapScene.screenLeft;
			int right = ((offsetX + scaleX * (column + 1) >> 16) + MapScene.screenLeft);
			int cellWidth = right - left;
			if (cellWidth > 0) {
				int tileX = column + MapScene.viewMinX;
				if (tileX >= 0 && tileX < sizeX) {
					for (int row = -16; row < rows + 16; row++) {
						int top = MapScene.screenBottom - (offsetY + scaleY * (row + 1) >> 16);
						int bottom
								= MapScene.screenBottom - (offsetY + scaleY * row >> 16);
						int cellHeight = bottom - top;
						if (cellHeight > 0) {
							int tileY = row + MapScene.viewMaxY;
							if (tileY >= 0 && tileY < sizeY) {
								Object object
										= (tileObjects[tileX + tileY * sizeX]);
								if (object != null) {
									if (object instanceof PairedArrays) {
										PairedArrays objectSet
												= (PairedArrays) object;
										if (objectSet != null) {
											drawSpriteSet(graphics, left, top,
													cellWidth, cellHeight,
													objectSet.intValues,
													objectSet.byteValues);
										}
									} else {
										Integer integer = (Integer) object;
										MapScene.singleIntBuf[0] = integer;
										MapScene.singleByteBuf[0] = tileObjBytes[tileX + tileY * sizeX];
										drawSpriteSet(graphics, left, top, cellWidth, cellHeight,
												MapScene.singleIntBuf, MapScene.singleByteBuf);
									}
								} else {
									drawSpriteSet(graphics, left, top, cellWidth, cellHeight, null,
											null);
								}
							}
						}
					}
				}
			}
		}
		// Only regions the view touches are visited, with indices clamped to the list bounds.
		int minRegionX = MapScene.viewMinX >> 6;
		int minRegionY = MapScene.viewMaxY >> 6;
		if (minRegionX < 0) {
			minRegionX = 0;
		}
		if (minRegionY < 0) {
			minRegionY = 0;
		}
		int maxRegionX = MapScene.viewMaxX >> 6;
		int maxRegionY = MapScene.viewMinY >> 6;
		if (maxRegionX >= tileDecorLists[0].length) {
			maxRegionX = tileDecorLists[0].length - 1;
		}
		if (maxRegionY >= tileDecorLists[0][0].length) {
			maxRegionY = tileDecorLists[0][0].length - 1;
		}
		for (int level = 0; level < 3; level++) {
			int regionX;
			for (regionX = minRegionX; regionX <= maxRegionX; regionX++) {
				for (int regionY = minRegionY; regionY <= maxRegionY; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						int regionTileX = ((regionX + (MapScene.baseX >> 6)) * 64);
						int regionTileY = ((regionY + (MapScene.baseY >> 6)) * 64);
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int dx
									= regionTileX + decor.localX - MapScene.baseX - MapScene.viewMinX;
							int dy = (regionTileY + decor.localY - MapScene.baseY
									- MapScene.viewMaxY);
							int left = ((offsetX + scaleX * dx >> 16) + MapScene.screenLeft);
							int right = ((offsetX + scaleX * (dx + 1) >> 16) + MapScene.screenLeft);
							int top = (MapScene.screenBottom
									- (offsetY + scaleY * (dy + 1) >> 16));
							int bottom = (MapScene.screenBottom
									- (offsetY + scaleY * dy >> 16));
							// Upper-layer decor passes its own blended colour, overlay and objects
							// to drawTileDecor.
							drawTileDecor(graphics, left, top, right - left,
									bottom - top, decor.colour,
									decor.overlayId & 0xff, decor.overlayShape,
									decor.objectIds, decor.objectShapes, false);
						}
					}
				}
			}
			for (regionX = minRegionX; regionX <= maxRegionX; regionX++) {
				for (int regionY = minRegionY; regionY <= maxRegionY; regionY++) {
					ArrayList list = tileDecorLists[level][regionX][regionY];
					if (list != null) {
						int regionTileX = ((regionX + (MapScene.baseX >> 6)) * 64);
						int regionTileY = ((regionY + (MapScene.baseY >> 6)) * 64);
						Iterator iterator = list.iterator();
						while (iterator.hasNext()) {
							TileDecor decor = (TileDecor) iterator.next();
							int dx
									= regionTileX + decor.localX - MapScene.baseX - MapScene.viewMinX;
							int dy = (regionTileY + decor.localY - MapScene.baseY
									- MapScene.viewMaxY);
							int left = ((offsetX + scaleX * dx >> 16) + MapScene.screenLeft);
							int right = ((offsetX + scaleX * (dx + 1) >> 16) + MapScene.screenLeft);
							int top = (MapScene.screenBottom
									- (offsetY + scaleY * (dy + 1) >> 16));
							int bottom = (MapScene.screenBottom
									- (offsetY + scaleY * dy >> 16));
							drawSpriteSet(graphics, left, top, right - left,
									bottom - top, decor.objectIds,
									decor.objectShapes);
						}
					}
				}
			}
		}
	}

	/**
	 * Same allocation as allocateTiles; sizeX, sizeY and areaDefinitions must be set first.
	 */
	static void allocateTilesB() {
		tileHeights = new byte[sizeX * sizeY];
		tileOverlayIds = new byte[sizeX * sizeY];
		tileRotations = new byte[sizeX * sizeY];
		tileObjects = new Object[sizeX * sizeY];
		tileObjBytes = new byte[sizeX * sizeY];
		tileDecorLists = new ArrayList[3][sizeX >> 6][sizeY >> 6];
		levelColors = new int[-1179283431 * MapScene.areaDefinitions.fileCount + 1];
	}

	/**
	 * Same steps as drawTileDecor: ground fill or shaped overlay, then outlines for wall-type
	 * objects without a map scene sprite.
	 */
	static void drawTileDecorFast(GraphicsContext graphics, int x, int y, int width, int height, int underlayColour,
			int overlayId, int overlayShape, int[] objectIds, byte[] objectShapes, boolean drawEmpty) {
		// Base tiles pass drawEmpty true and always get a ground; decor passes false and is
		// skipped when empty.
		if (drawEmpty || underlayColour != 0 || overlayId > 0) {
			if (overlayId == 0) {
				graphics.B(x, y, width, height, underlayColour, 0);
			} else {
				int shape = overlayShape & 0x3f;
				if (shape != 0 && width > 1 && height > 1) {
					int blendMode = drawEmpty ? 0 : 1;
					LongNode.addTileEntry(graphics, shadowData, shadowSeed, x, y, underlayColour,
							levelColors[overlayId], width, height, shape, overlayShape >> 6 & 3, blendMode, (byte) -93);
				} else {
					int overlayColour = levelColors[overlayId];
					if (drawEmpty || overlayColour != 0) {
						graphics.B(x, y, width, height, overlayColour, 0);
					}
				}
			}
		}
		if (objectIds != null) {
			int right;
			if (width == 1) {
				right = x;
			} else {
				right = x + width - 1;
			}
			int bottom;
			if (height == 1) {
				bottom = y;
			} else {
				bottom = y + height - 1;
			}
			// Each object is checked by the type in bits 0-5 of its shape byte; non-wall types are
			// skipped here.
			for (int i = 0; i < objectIds.length; i++) {
				int type = objectShapes[i] & 0x3f;
				if (type == OpcodeKind.kind0.id * -1372814303 || type == OpcodeKind.kind2.id * -1372814303
						|| type == OpcodeKind.kind3.id * -1372814303
						|| type == OpcodeKind.kind9.id * -1372814303) {
					ObjectDefinition4 definition
							= definitionLoader.getDefinition(objectIds[i], 922382076);
					if (definition.mapSceneId * -762216121 == -1) {
						int wallColour = -3355444;
						if (definition.interactionType * -22824303 == 1) {
							wallColour = -3407872;
						}
						int rotation = objectShapes[i] >> 6 & 3;
						if (type == OpcodeKind.kind0.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, wallColour, 0);
							} else {
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind2.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 1) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							} else {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind3.id * -1372814303) {
							if (rotation == 0) {
								graphics.XA(x, y, 1, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(right, y, 1, wallColour, 0);
							} else if (rotation == 2) {
								graphics.XA(right, bottom, 1, wallColour, 0);
							} else {
								graphics.XA(x, bottom, 1, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind9.id * -1372814303) {
							if (rotation != 0 && rotation != 2) {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, y + step, 1, wallColour, 0);
								}
							} else {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, bottom - step, 1, wallColour, 0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same steps as drawTileDecor, differing only in the constant byte handed to
	 * LongNode.addTileEntry.
	 */
	static void drawTileDecorSlow(GraphicsContext graphics, int x, int y, int width, int height, int underlayColour,
			int overlayId, int overlayShape, int[] objectIds, byte[] objectShapes, boolean drawEmpty) {
		if (drawEmpty || underlayColour != 0 || overlayId > 0) {
			if (overlayId == 0) {
				graphics.B(x, y, width, height, underlayColour, 0);
			} else {
				int shape = overlayShape & 0x3f;
				if (shape != 0 && width > 1 && height > 1) {
					int blendMode = drawEmpty ? 0 : 1;
					LongNode.addTileEntry(graphics, shadowData, shadowSeed, x, y, underlayColour,
							levelColors[overlayId], width, height, shape, overlayShape >> 6 & 3, blendMode, (byte) 30);
				} else {
					int overlayColour = levelColors[overlayId];
					if (drawEmpty || overlayColour != 0) {
						graphics.B(x, y, width, height, overlayColour, 0);
					}
				}
			}
		}
		// Outline edges come from right and bottom, the cell's last pixel column and row.
		if (objectIds != null) {
			int right;
			if (width == 1) {
				right = x;
			} else {
				right = x + width - 1;
			}
			int bottom;
			if (height == 1) {
				bottom = y;
			} else {
				bottom = y + height - 1;
			}
			for (int i = 0; i < objectIds.length; i++) {
				int type = objectShapes[i] & 0x3f;
				if (type == OpcodeKind.kind0.id * -1372814303 || type == OpcodeKind.kind2.id * -1372814303
						|| type == OpcodeKind.kind3.id * -1372814303
						|| type == OpcodeKind.kind9.id * -1372814303) {
					ObjectDefinition4 definition
							= definitionLoader.getDefinition(objectIds[i], 1374404938);
					if (definition.mapSceneId * -762216121 == -1) {
						int wallColour = -3355444;
						if (definition.interactionType * -22824303 == 1) {
							wallColour = -3407872;
						}
						int rotation = objectShapes[i] >> 6 & 3;
						if (type == OpcodeKind.kind0.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, wallColour, 0);
							} else {
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind2.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 1) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							} else {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind3.id * -1372814303) {
							if (rotation == 0) {
								graphics.XA(x, y, 1, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(right, y, 1, wallColour, 0);
							} else if (rotation == 2) {
								graphics.XA(right, bottom, 1, wallColour, 0);
							} else {
								graphics.XA(x, bottom, 1, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind9.id * -1372814303) {
							if (rotation != 0 && rotation != 2) {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, y + step, 1, wallColour, 0);
								}
							} else {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, bottom - step, 1, wallColour, 0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same ground and outline drawing as drawTileDecor; overlayId must be below
	 * levelColors.length, as it indexes that array.
	 */
	static void drawTileDecorLayer(GraphicsContext graphics, int x, int y, int width, int height, int underlayColour,
			int overlayId, int overlayShape, int[] objectIds, byte[] objectShapes, boolean drawEmpty) {
		if (drawEmpty || underlayColour != 0 || overlayId > 0) {
			if (overlayId == 0) {
				graphics.B(x, y, width, height, underlayColour, 0);
			} else {
				int shape = overlayShape & 0x3f;
				if (shape != 0 && width > 1 && height > 1) {
					// The shaped overlay gets both the underlay colour and the overlay's
					// levelColors entry, plus shape and rotation from overlayShape.
					int blendMode = drawEmpty ? 0 : 1;
					LongNode.addTileEntry(graphics, shadowData, shadowSeed, x, y, underlayColour,
							levelColors[overlayId], width, height, shape, overlayShape >> 6 & 3, blendMode, (byte) 69);
				} else {
					int overlayColour = levelColors[overlayId];
					if (drawEmpty || overlayColour != 0) {
						graphics.B(x, y, width, height, overlayColour, 0);
					}
				}
			}
		}
		if (objectIds != null) {
			int right;
			if (width == 1) {
				right = x;
			} else {
				right = x + width - 1;
			}
			int bottom;
			if (height == 1) {
				bottom = y;
			} else {
				bottom = y + height - 1;
			}
			for (int i = 0; i < objectIds.length; i++) {
				int type = objectShapes[i] & 0x3f;
				if (type == OpcodeKind.kind0.id * -1372814303 || type == OpcodeKind.kind2.id * -1372814303
						|| type == OpcodeKind.kind3.id * -1372814303
						|| type == OpcodeKind.kind9.id * -1372814303) {
					ObjectDefinition4 definition
							= definitionLoader.getDefinition(objectIds[i], 1653375743);
					if (definition.mapSceneId * -762216121 == -1) {
						int wallColour = -3355444;
						if (definition.interactionType * -22824303 == 1) {
							wallColour = -3407872;
						}
						int rotation = objectShapes[i] >> 6 & 3;
						if (type == OpcodeKind.kind0.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, wallColour, 0);
							} else {
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind2.id * -1372814303) {
							if (rotation == 0) {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 1) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, y, width, wallColour, 0);
							} else if (rotation == 2) {
								graphics.G(right, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							} else {
								graphics.G(x, y, height, -1, 0);
								graphics.XA(x, bottom, width, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind3.id * -1372814303) {
							if (rotation == 0) {
								graphics.XA(x, y, 1, wallColour, 0);
							} else if (rotation == 1) {
								graphics.XA(right, y, 1, wallColour, 0);
							} else if (rotation == 2) {
								graphics.XA(right, bottom, 1, wallColour, 0);
							} else {
								graphics.XA(x, bottom, 1, wallColour, 0);
							}
						} else if (type == OpcodeKind.kind9.id * -1372814303) {
							if (rotation != 0 && rotation != 2) {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, y + step, 1, wallColour, 0);
								}
							} else {
								for (int step = 0; step < height; step++) {
									graphics.XA(x + step, bottom - step, 1, wallColour, 0);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as drawSpriteSet: draws each object's map scene sprite with its bottom-left on the
	 * cell's bottom-left, scaled by cell size or stretched to the object's size.
	 */
	static void drawSpriteSetAlt(GraphicsContext graphics, int x, int y, int width, int height, int[] objectIds,
			byte[] objectShapes) {
		if (objectIds != null) {
			for (int i = 0; i < objectIds.length; i++) {
				ObjectDefinition4 definition
						= definitionLoader.getDefinition(objectIds[i], 693423751);
				int mapSceneId = definition.mapSceneId * -762216121;
				if (mapSceneId != -1) {
					CacheIndexFile mapScene
							= definitionStore.getDefinition(mapSceneId, -873553042);
					AbstractRasterizer sprite
							= (mapScene.getSprite
							(graphics, definition.isRotatable ? objectShapes[i] >> 6 & 3 : 0,
									definition.mirrored, (byte) 38));
					if (sprite != null) {
						// Default size is cell size times sprite size over four.
						int spriteWidth = width * sprite.getWidth() >> 2;
						int spriteHeight = height * sprite.getHeight() >> 2;
						if (mapScene.stretchToSize) {
							spriteWidth = definition.widthPx * -935727759;
							spriteHeight = definition.widthSpan * 514121989;
							if ((objectShapes[i] >> 6 & 0x1) == 1) {
								int swap = spriteWidth;
								spriteWidth = spriteHeight;
								spriteHeight = swap;
							}
							spriteWidth *= width;
							spriteHeight *= height;
						}
						// Zero-size sprites are skipped; tinted map scenes use drawSpriteRegion,
						// others drawSpriteScaled.
						if (spriteWidth != 0 && spriteHeight != 0) {
							if (mapScene.tintColour * 555128203 != 0) {
								sprite.drawSpriteRegion
										(x, y - spriteHeight + height, spriteWidth, spriteHeight, 0,
												(0xff000000 | (mapScene.tintColour
														* 555128203)),
												1);
							} else {
								sprite.drawSpriteScaled
										(x, y - spriteHeight + height, spriteWidth, spriteHeight);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same setup as initScene: stores the eight sources and rebuilds areaTable from the "details"
	 * group.
	 */
	public static void initSceneB(CacheIndex cacheIndex, DefinitionCache2 areaDefinitions, LoadHelperK loadHelper,
			DefinitionLoader5 definitionLoader, CachedIndex cachedIndex, DefinitionStore definitionStore,
			TransformSource variableProvider, VarProvider variableBitProvider) {
		MapScene.cacheIndex = cacheIndex;
		MapScene.areaDefinitions = areaDefinitions;
		MapScene.loadHelper = loadHelper;
		MapScene.definitionLoader = definitionLoader;
		MapScene.cachedIndex = cachedIndex;
		MapScene.definitionStore = definitionStore;
		MapScene.variableProvider = variableProvider;
		MapScene.variableBitProvider = variableBitProvider;
		// areaTable is emptied before refilling, so only the areas decoded by this call remain.
		areaTable.clearWithFlag(1849141388);
		int groupId = MapScene.cacheIndex.findGroupId("details", (byte) -100);
		int[] fileIds = MapScene.cacheIndex.getFileIds(groupId, -1099285264);
		if (fileIds != null) {
			for (int i = 0; i < fileIds.length; i++) {
				RegionDefinition area = RegionDefinition.decodeFirst(MapScene.cacheIndex, groupId, fileIds[i]);
				areaTable.put(area, area.groupId * -56063173);
			}
		}
		TextInputHandler.decrementIdleTimers(true, false, 385042120);
	}

	/**
	 * Positions every marker in spriteList and returns that list.
	 */
	static NodeList collectSpritesFast(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		for (MapMarker marker
				= (MapMarker) spriteList.lastNodeD((byte) 101);
			 marker != null;
			 marker = (MapMarker) spriteList.advanceCursor(-374024782)) {
			positionSprite(graphics, marker, scaleX, scaleY, offsetX, offsetY);
		}
		return spriteList;
	}

	/**
	 * Same pass as collectSpritesPass: screen coordinates set on each marker, list returned.
	 */
	static NodeList collectSpritesSlow(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		for (MapMarker marker
				= (MapMarker) spriteList.lastNodeD((byte) 93);
			 marker != null;
			 marker = (MapMarker) spriteList.advanceCursor(-1977854024)) {
			positionSprite(graphics, marker, scaleX, scaleY, offsetX, offsetY);
		}
		return spriteList;
	}

	/**
	 * Used by computeViewSprites; sets each marker's screen coordinates with the given scales and
	 * offsets.
	 */
	static NodeList collectSpritesFull(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		for (MapMarker marker
				= (MapMarker) spriteList.lastNodeD((byte) 33);
			 marker != null;
			 marker = (MapMarker) spriteList.advanceCursor(-1015376292)) {
			positionSprite(graphics, marker, scaleX, scaleY, offsetX, offsetY);
		}
		return spriteList;
	}

	/**
	 * Same pass again: walks spriteList from lastNodeD and positions each marker.
	 */
	static NodeList collectSpritesFinal(GraphicsContext graphics, int scaleX, int scaleY, int offsetX, int offsetY) {
		for (MapMarker marker
				= (MapMarker) spriteList.lastNodeD((byte) 97);
			 marker != null;
			 marker = (MapMarker) spriteList.advanceCursor(-715637850)) {
			positionSprite(graphics, marker, scaleX, scaleY, offsetX, offsetY);
		}
		return spriteList;
	}

	/**
	 * Same mapping as positionSprite: x rightward from screenLeft, y upward from screenBottom, in
	 * 16.16 fixed point.
	 */
	static void positionSpriteA(GraphicsContext graphics, MapMarker marker, int scaleX, int scaleY, int offsetX,
			int offsetY) {
		marker.screenX
				= (-384781917
				* (MapScene.screenLeft
				+ (offsetX + scaleX * (marker.tileX * 1454719779 - MapScene.viewMinX) >> 16)));
		marker.screenY
				= (-951118213
				* (MapScene.screenBottom
				- (offsetY + scaleY * (marker.tileY * 87128757 - MapScene.viewMaxY) >> 16)));
	}

	/**
	 * Same mapping as positionSprite; offsetX and offsetY shift the result before the >> 16.
	 */
	static void positionSpriteB(GraphicsContext graphics, MapMarker marker, int scaleX, int scaleY, int offsetX,
			int offsetY) {
		marker.screenX
				= (-384781917
				* (MapScene.screenLeft
				+ (offsetX + scaleX * (marker.tileX * 1454719779 - MapScene.viewMinX) >> 16)));
		marker.screenY
				= (-951118213
				* (MapScene.screenBottom
				- (offsetY + scaleY * (marker.tileY * 87128757 - MapScene.viewMaxY) >> 16)));
	}

	/**
	 * Same mapping as positionSprite; the marker's tile must be in scene coordinates.
	 */
	static void positionSpriteC(GraphicsContext graphics, MapMarker marker, int scaleX, int scaleY, int offsetX,
			int offsetY) {
		marker.screenX
				= (-384781917
				* (MapScene.screenLeft
				+ (offsetX + scaleX * (marker.tileX * 1454719779 - MapScene.viewMinX) >> 16)));
		marker.screenY
				= (-951118213
				* (MapScene.screenBottom
				- (offsetY + scaleY * (marker.tileY * 87128757 - MapScene.viewMaxY) >> 16)));
	}

	/**
	 * Same as drawPolyline: fills the polygon, then outlines each edge and the closing edge back
	 * to the first point.
	 */
	static void drawPolylineAlt(GraphicsContext graphics, MapMarker marker, IconInfo polygon) {
		if (polygon.offsets != null) {
			int[] screenPoints = new int[polygon.offsets.length];
			int i;
			for (i = 0; i < screenPoints.length / 2; i++) {
				int pointX
						= polygon.offsets[i * 2] + marker.tileX * 1454719779;
				int pointY
						= (polygon.offsets[i * 2 + 1] + marker.tileY * 87128757);
				screenPoints[i * 2]
						= (MapScene.screenLeft + ((MapScene.screenRight
						- MapScene.screenLeft) * (pointX - MapScene.viewMinX)
						/ (MapScene.viewMaxX - MapScene.viewMinX)));
				screenPoints[i * 2 + 1] = (MapScene.screenBottom - ((MapScene.screenBottom
						- MapScene.screenTop) * (pointY - MapScene.viewMaxY)
						/ (MapScene.viewMinY - MapScene.viewMaxY)));
			}
			// Fill first, outline after, so the lines lie over the fill.
			PolygonFiller.fillPolygon(graphics, screenPoints, polygon.fillColour * 1875147967);
			if (polygon.lineWidth * 1848859429 > 0) {
				for (i = 0; i < screenPoints.length / 2 - 1; i++) {
					int x1 = screenPoints[i * 2];
					int y1 = screenPoints[i * 2 + 1];
					int x2 = screenPoints[(i + 1) * 2];
					int y2 = screenPoints[(i + 1) * 2 + 1];
					if (x2 < x1) {
						int swapX = x1;
						int swapY = y1;
						x1 = x2;
						y1 = y2;
						x2 = swapX;
						y2 = swapY;
					} else if (x2 == x1 && y2 < y1) {
						int swapY = y1;
						y1 = y2;
						y2 = swapY;
					}
					graphics.drawStyledLine(x1, y1, x2, y2,
							polygon.lineColours[polygon.lineColourIndices[i] & 0xff],
							1, polygon.lineWidth * 1848859429, polygon.dashLength * -2127412269,
							polygon.gapLength * -1423965349);
				}
				// The closing edge joins the last point to the first and takes the last colour
				// index.
				int startX = screenPoints[screenPoints.length - 2];
				int startY = screenPoints[screenPoints.length - 1];
				int endX = screenPoints[0];
				int endY = screenPoints[1];
				if (endX < startX) {
					int swapX = startX;
					int swapY = startY;
					startX = endX;
					startY = endY;
					endX = swapX;
					endY = swapY;
				} else if (endX == startX && endY < startY) {
					int swapY = startY;
					startY = endY;
					endY = swapY;
				}
				graphics.drawStyledLine(startX, startY, endX, endY,
						(polygon.lineColours
								[polygon.lineColourIndices[polygon.lineColourIndices.length - 1] & 0xff]),
						1, polygon.lineWidth * 1848859429, polygon.dashLength * -2127412269,
						polygon.gapLength * -1423965349);
			} else {
				// Without a line width each edge is a plain drawLine in point order, with no
				// reordering of end points.
				for (i = 0; i < screenPoints.length / 2 - 1; i++) {
					graphics.drawLine(screenPoints[i * 2], screenPoints[i * 2 + 1],
							screenPoints[(i + 1) * 2], screenPoints[(i + 1) * 2 + 1],
							polygon.lineColours[polygon.lineColourIndices[i] & 0xff], (byte) 1);
				}
				graphics.drawLine(screenPoints[screenPoints.length - 2], screenPoints[screenPoints.length - 1],
						screenPoints[0], screenPoints[1],
						(polygon.lineColours
								[polygon.lineColourIndices[polygon.lineColourIndices.length - 1] & 0xff]),
						(byte) 1);
			}
		}
	}
}
