import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The faces of a BufferedTerrainGrid that share one material, texture scale and water setting.
 * A triangle is drawn once in every batch that owns one of its corners; the corners a batch owns
 * get full alpha in its colour stream and the others none, so neighbouring materials blend across
 * the tile. The batch with the lowest key owns all corners of its faces and draws them opaque.
 */
public class TerrainBatch extends Node {

	BufferedTerrainGrid grid;

	int materialId;

	int scale;

	ClickHitTester hitTester;

	/**
	 * Per vertex slot: the lit colour and whether this batch owns the corner.
	 */
	int[] vertexColors;

	boolean[] ownedVertices;

	/**
	 * Faces as tile index (tile y times the row length plus tile x) and the face's number inside
	 * the tile; faceStarts maps a tile index to the first face of that tile and its count.
	 */
	int[] faceTiles;

	int[] faceOrders;

	int faceCount;

	HashMap faceStarts = new HashMap();

	int minVertex = Integer.MAX_VALUE;

	int maxVertex = -1;

	int indexCount;

	VertexStream colorStream;

	TerrainBatch(BufferedTerrainGrid grid, int materialId, int scale, ClickHitTester hitTester) {
		this.grid = grid;
		this.materialId = materialId;
		this.scale = scale;
		this.hitTester = hitTester;
	}

	/**
	 * Sizes the per-vertex and per-face arrays; slots is the grid's corner count, which bounds
	 * both the vertex slots and the faces one batch can be given.
	 */
	void allocate(int slots) {
		this.vertexColors = new int[slots];
		this.ownedVertices = new boolean[slots];
		this.faceTiles = new int[slots];
		this.faceOrders = new int[slots];
		this.faceCount = 0;
	}

	void addVertex(int slot) {
		this.ownedVertices[slot] = true;
		this.includeVertex(slot);
	}

	/**
	 * Records face ord of tile (tileX, tileY). The lowest-key batch is handed a face it already
	 * holds, so a repeat of the last face is ignored.
	 */
	void addFace(int tileX, int tileY, int ord) {
		int tile = tileY * this.grid.width * 1724373523 + tileX;
		if (this.faceCount > 0 && this.faceTiles[this.faceCount - 1] == tile && this.faceOrders[this.faceCount - 1] == ord) {
			return;
		}
		if (this.faceCount == this.faceTiles.length) {
			int[] tiles = new int[this.faceCount * 2 + 1];
			int[] orders = new int[this.faceCount * 2 + 1];
			System.arraycopy(this.faceTiles, 0, tiles, 0, this.faceCount);
			System.arraycopy(this.faceOrders, 0, orders, 0, this.faceCount);
			this.faceTiles = tiles;
			this.faceOrders = orders;
		}
		// Faces arrive tile by tile, so each tile's faces form one run.
		int[] run = (int[]) this.faceStarts.get(new Integer(tile));
		if (run == null) {
			this.faceStarts.put(new Integer(tile), new int[] { this.faceCount, 1 });
		} else {
			run[1]++;
		}
		this.faceTiles[this.faceCount] = tile;
		this.faceOrders[this.faceCount] = ord;
		this.faceCount++;
		short[] corners = this.grid.tileIndices[tile];
		for (int i = 0; i < 3; i++) {
			this.includeVertex(corners[ord * 3 + i] & 0xFFFF);
		}
	}

	void includeVertex(int slot) {
		if (slot < this.minVertex) {
			this.minVertex = slot;
		}
		if (slot > this.maxVertex) {
			this.maxVertex = slot;
		}
	}

	/**
	 * Textured batches take a grey light level from shade (128 is full light), since the texture
	 * gives the colour; untextured ones take packedColor. Both are scaled by lightScale and
	 * clamped to 0..255.
	 */
	void setVertexLighting(int slot, int packedColor, int shade, float lightScale) {
		int red;
		int green;
		int blue;
		if (this.materialId != -1) {
			red = green = blue = shade * 2;
		} else {
			red = packedColor >> 16 & 0xff;
			green = packedColor >> 8 & 0xff;
			blue = packedColor & 0xff;
		}
		red = clamp((int) (red * lightScale));
		green = clamp((int) (green * lightScale));
		blue = clamp((int) (blue * lightScale));
		this.vertexColors[slot] = red << 16 | green << 8 | blue;
	}

	static int clamp(int value) {
		return value < 0 ? 0 : (value > 255 ? 255 : value);
	}

	/**
	 * Appends the corner slots of every face lying on one of the given tiles to the renderer's
	 * scratch buffer as shorts, and sets indexCount to the number appended.
	 */
	void appendVisibleIndices(int[] tiles, int count) {
		ByteBuffer buffer = this.grid.renderer.scratchBuffer;
		int start = buffer.position();
		for (int i = 0; i < count; i++) {
			int[] run = (int[]) this.faceStarts.get(new Integer(tiles[i]));
			if (run != null) {
				short[] corners = this.grid.tileIndices[tiles[i]];
				for (int face = run[0]; face < run[0] + run[1]; face++) {
					int ord = this.faceOrders[face];
					buffer.putShort(corners[ord * 3]);
					buffer.putShort(corners[ord * 3 + 1]);
					buffer.putShort(corners[ord * 3 + 2]);
				}
			}
		}
		this.indexCount = (buffer.position() - start) / 2;
	}

	/**
	 * Builds the colour stream for the first vertexCount slots: the lit colour with full alpha for
	 * owned corners and none for the rest, in the renderer's channel order.
	 */
	void upload(int vertexCount) {
		HardwareRenderer renderer = this.grid.renderer;
		// Staged in native memory, as the grid stages its own vertex data.
		long address = renderer.unsafe.allocateMemory(vertexCount * 4);
		for (int slot = 0; slot < vertexCount; slot++) {
			int packed = this.vertexColors[slot];
			if (renderer.layout == 0) {
				packed = packed & 0xFF00FF00 | (packed & 0x00FF0000) >> 16 | (packed & 0x000000FF) << 16;
			}
			renderer.unsafe.putInt(address + slot * 4, (this.ownedVertices[slot] ? 0xFF000000 : 0) | packed);
		}
		this.colorStream = renderer.createVertexStream(false);
		this.colorStream.allocate(vertexCount * 4, 4);
		this.colorStream.upload(0, vertexCount * 4, address);
		renderer.unsafe.freeMemory(address);
		this.vertexColors = null;
		this.ownedVertices = null;
	}
}
