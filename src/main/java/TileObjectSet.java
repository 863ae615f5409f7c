/**
 * The objects on one world map tile of the base level when there are two or more: parallel
 * arrays of object ids and their shape bytes. A tile with a single object stores a bare Integer
 * instead.
 */
public class TileObjectSet {

	int[] objectIds;

	byte[] objectShapes;

	TileObjectSet(int[] objectIds, byte[] objectShapes) {
		this.objectIds = objectIds;
		this.objectShapes = objectShapes;
	}
}
