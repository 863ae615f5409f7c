/**
 * Turns a shape key that the flood fill (RegionTools.floodFillReachable) carries into the id it
 * matches a tile's objects by.
 */
public class TileIdCodec {

	/** The tree shows no more of it: the key is taken as the id (the fill compares keys as such). */
	static int decodeId(int key, int dummy) {
		return key;
	}
}
