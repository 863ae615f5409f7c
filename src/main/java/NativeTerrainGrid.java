/**
 * The native toolkit's terrain grid: the ground mesh of a map area lives in native memory under
 * nativeid (zero when none is held), and every drawing and building call is done natively, as in
 * the toolkit's other native objects. Finalizing queues the native memory for release on the
 * toolkit's thread (TaskCounterGate).
 */
public class NativeTerrainGrid extends TerrainGrid implements NativeResource {
   /**
    * No Java line of this class assigns it; finalize reads it to decide whether a release is
    * queued.
    */
   long nativeid;

   /**
    * Makes the native grid for a map area of width by height tiles of tileSize units, with the
    * corner heights and colours; originX and originY are passed to the toolkit unchanged.
    */
   NativeTerrainGrid(RenderContext context, NativeTextureContext textures, int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      // Java requires the superclass constructor to run first; it gets the size, tile size and
      // heights, but not the colours.
      super(width, height, tileSize, heights);
      // The colours, texture context and origin go only to the native side, so the Java grid does
      // not keep them.
      this.create(context, textures, width, height, heights, colors, tileSize, originX, originY);
   }

   /**
    * Like every native method here, calling it when no library supplies an implementation throws
    * UnsatisfiedLinkError.
    */
   native void create(RenderContext context, NativeTextureContext textures, int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY);

   /**
    * The onRelease default inherited from NativeResource frees the grid's native memory through
    * this method.
    */
   @Override
   public native void ma(boolean enabled);

   @Override
   public native void y(boolean enabled);

   /**
    * Runs on the collector's finalizer thread, so it only hands the object over and calls neither
    * ma nor y itself.
    */
   @Override
   public void finalize() {
      // With nativeid zero no native memory is held, so nothing is queued.
      if (this.nativeid != 0L) {
         TaskCounterGate.enqueueTask(this, 1497523881);
      }
   }

   /**
    * From here on each TerrainGrid override has no Java body; the toolkit's library does the work.
    */
   @Override
   public native void h(int detailLevel, int orientation, int shadingIndex);

   @Override
   public native void q();

   /**
    * Same parameters as addTrianglesFast, addTrianglesFlagged and this one's siblings: tile
    * position, parallel int arrays, a hit tester and a renderable flag.
    */
   @Override
   public native void addTriangleBatch(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

   /**
    * Unlike addTriangleBatch, this takes the three extra index arrays triA, triB and triC, as
    * addTrianglesWithTint and addSubdividedTriangles do.
    */
   @Override
   public native void addTrianglesNoTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

   @Override
   public native void SA();

   /**
    * Shares its signature with drawMaskedBatchesAlt and drawMaskedBatchesB: a centre, a radius and
    * a boolean mask.
    */
   @Override
   public native void drawMaskedBatches(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra);

   /**
    * Shares its signature with drawMaskedIndicesAlt: an anchor, a scale, a min/max box and a mask.
    */
   @Override
   public native void drawMaskedIndices(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask);

   /**
    * One of four calls (w, z, k, j) that take a start position and a tile and return a
    * TerrainTile.
    */
   @Override
   public native TerrainTile w(int startX, int startY, TerrainTile overlayTile);

   @Override
   public native void addTrianglesWithTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

   /**
    * One of the void calls that take an overlay tile, a world position and a viewport size.
    */
   @Override
   public native void NA(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

   /**
    * The boolean counterpart of those calls, as testOverlayHit, testOverlayHitA and
    * testOverlayHitB are.
    */
   @Override
   public native boolean hitTestOverlay(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean downward);

   /**
    * Takes a light source and a pixel array, like queueTileTaskLow and queueTileTaskHigh.
    */
   @Override
   public native void queueTileTask(LightSource paint, int[] pixels);

   /**
    * Same signature as m and LA: a start position and a flag byte.
    */
   @Override
   public native void b(int startX, int startY, int flagByte);

   @Override
   public native void m(int startX, int startY, int flagByte);

   @Override
   public native void LA(int startX, int startY, int flagByte);

   @Override
   public native void addTrianglesFast(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

   @Override
   public native void addTrianglesFlagged(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

   @Override
   public native void drawMaskedBatchesAlt(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra);

   @Override
   public native TerrainTile z(int startX, int startY, TerrainTile overlayTile);

   @Override
   public native void drawMaskedIndicesAlt(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask);

   /**
    * The tile argument here is named pool, as it is in j.
    */
   @Override
   public native TerrainTile k(int startX, int startY, TerrainTile pool);

   @Override
   public native TerrainTile j(int startX, int startY, TerrainTile pool);

   @Override
   public native boolean testOverlayHit(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean includeNeighbors);

   @Override
   public native void i(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean drawBackground);

   @Override
   public native void e(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

   @Override
   public native void ad(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

   @Override
   public native void ah(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

   @Override
   public native void drawMaskedBatchesB(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra);

   @Override
   public native boolean testOverlayHitA(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean userLocations);

   @Override
   public native boolean testOverlayHitB(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean userLocations);

   @Override
   public native void al(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

   @Override
   public native void queueTileTaskLow(LightSource paint, int[] pixels);

   @Override
   public native void queueTileTaskHigh(LightSource paint, int[] pixels);

   @Override
   public native void addSubdividedTriangles(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable);

   @Override
   public native void s(TerrainTile overlayTile, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary);

   /**
    * The only call taking a tile record, a square size and a blended flag.
    */
   @Override
   public native void UA(TerrainTile tileRecord, int xPos, int yPos, int squareSize, int height, boolean isBlended);
}
