/**
 * A particle emitter placed on one face of a model: the emitter definition's id, the face's three
 * vertex indices (localX, localY and rotation hold them, encoded) and its alpha. A merged model
 * clones its parts' emitters onto the merged vertices and keeps the original as base. The spawn
 * fields describe where and how large the emitter's spawn area is, in tiles.
 */
public class TileLocation {
	public int id;
	public int localX;
	public int localY;
	public int rotation;
	public byte alpha;
	public TileLocation base;
	public int groupId;
	public int priority;
	public int scaleX;
	public int scaleY;
	public int spawnX;
	public int spawnY;
	public int spawnZ;
	public int widthTiles;
	public int heightTiles;

	TileLocation(int id, short vertexA, short vertexB, short vertexC, byte alpha) {
		this.id = id;
		this.localX = vertexA * -1392597827;
		this.localY = vertexB * -939518721;
		this.rotation = vertexC * -553324705;
		this.alpha = alpha;
		this.base = this;
	}

	TileLocation cloneWithExtra(int vertexA, int vertexB, int vertexC, int ignored) {
		TileLocation copy = new TileLocation(this.id, (short) vertexA, (short) vertexB, (short) vertexC, this.alpha);
		copy.base = this.base;
		return copy;
	}

	ObjectDefinition3 getDefinition(int ignored) {
		return ObjectDefinition3.getDefinition(this.id);
	}
}
