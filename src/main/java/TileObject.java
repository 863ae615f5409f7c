/**
 * An object a tile holds (SceneSpot.primaryObject and secondaryObject), of which the flood fill
 * (RegionTools.floodFillReachable) reads only the id. The tree shows no more of it: nothing makes
 * one.
 */
public class TileObject {

	public int id;
}
