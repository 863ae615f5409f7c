/**
 * A mask of covered pixels: triangles are filled into it, and it is cleared for the next use.
 */
public abstract class RasterMask {
}
