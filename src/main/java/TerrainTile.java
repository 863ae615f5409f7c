/**
 * A tile's shadow raster as TerrainGrid hands it out: the tile's triangles drawn into a small
 * coverage mask, which the shadow renderer adds into or subtracts from its buffer. MaskRaster is
 * the byte form.
 */
public abstract class TerrainTile {

	// Position of the raster's first pixel relative to the point it is drawn at.
	int originX;

	int originY;

	int width;

	int height;
}
