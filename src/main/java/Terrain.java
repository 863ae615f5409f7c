/**
 * The ground height the actors stand on, as they read it (EntityRenderer.sampleTileHeight: the
 * height of the fine point x, z on the level, raised a level on a bridge tile).
 */
public final class Terrain {

	/** The ground height at the fine point x, z (tileX, tileZ decide on a tile edge). */
	public static int getHeight(int x, int z, int tileX, int tileZ, int level, byte dummy) {
		return EntityRenderer.sampleTileHeight(x, z, tileX, tileZ, level, dummy);
	}
}
