/**
 * A tile's shadow raster as TerrainGrid hands it out: the tile's triangles drawn into a small
 * coverage mask, which the shadow renderer adds into or subtracts from its buffer.
 * ByteRasterMask is the byte form and holds its own bounds.
 */
public abstract class TerrainTile {
}
