/**
 * A paint job for the tiles of a terrain grid: what TerrainGrid.queueTileTask and its Low and
 * High variants take with the pixels to paint, and BufferedTerrainGrid keeps in a TilePaintTask
 * until the grid is next drawn.
 */
public class TilePaint {
}
