/**
 * One entry of the scene's occupant table: an entity that stands on one or more tiles. A tile's
 * packed long in Scene.packedTileLocations holds up to four 1-based indices into that table.
 */
public class TileOccupant {

	public SceneEntity location;
}
