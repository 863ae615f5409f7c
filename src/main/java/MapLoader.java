/**
 * The region's terrain and location decoder, which SceneRegion builds for each region it loads
 * (its code calls it TerrainRenderer where it creates one). Its decoding is not written: the map
 * files' format is not in the tree, so the region methods that use it still have compile errors;
 * the type is here so that a region can be created and the rest of it runs.
 */
public class MapLoader {

   /** The corner heights of each level: [level][x][z]. */
   int[][][] heights;
}
