/**
 * One tile of an upper world map level (1 to 3), kept in its region's list. localX and localY
 * are the tile's position inside the 64-tile region. colour starts as the underlay id and is
 * replaced by the blended colour once the level is smoothed; the object arrays are null when the
 * tile has no objects.
 */
public class TileDecor {

	int localX;

	int localY;

	int colour;

	int overlayId;

	int overlayShape;

	int[] objectIds;

	byte[] objectShapes;

	TileDecor(int localX, int localY, int underlayId, int overlayId, int overlayShape, int[] objectIds, byte[] objectShapes) {
		this.localX = localX;
		this.localY = localY;
		this.colour = underlayId;
		this.overlayId = overlayId;
		this.overlayShape = overlayShape;
		this.objectIds = objectIds;
		this.objectShapes = objectShapes;
	}
}
