/**
 * The software toolkit's terrain grid: it keeps the corner heights and colours it was made with
 * (MapLoader.bindLayers) and draws each tile as two gouraud-shaded triangles through the
 * toolkit's triangle rasterizer (SoftwareToolkit.fillShadedTriangle), each corner projected with
 * the view the toolkit holds (projectVertex) and lit by its sun (m) and ambient term (IA). The
 * toolkit keeps no depth test for it, so the tiles go far before near from the camera (painter's
 * order). The corners are x * tileSize, height, y * tileSize in the world, y growing downwards. A
 * corner colour of -1 marks an uncoloured corner (as in OpenGlGround): the triangles that touch it
 * are not drawn, so a level has ground only where its colours say so.
 */
public class SoftwareTerrainGrid extends TerrainGrid {

   SoftwareToolkit toolkit;

   // The ground colour (RGB) at each corner, indexed [x][y] like the heights.
   int[][] colors;

   // The largest shade handed to each corner (b, h, m and LA), 0 to 255; a corner is darkened by
   // its shade over 256.
   byte[][] shadeMap;

   // Scratch of one draw: each corner's screen position and lit colour, whether it projected, and
   // the tiles to draw with their distances from the camera.
   float[][] screenX;
   float[][] screenY;
   boolean[][] projected;
   int[][] litColors;
   long[] drawList = new long[0];
   float[] point = new float[3];

   SoftwareTerrainGrid(SoftwareToolkit toolkit, int width, int height, int[][] heights, int[][] colors, int tileSize) {
      super(width, height, tileSize, heights);
      this.toolkit = toolkit;
      this.colors = colors;
      this.shadeMap = new byte[width + 1][height + 1];
      this.screenX = new float[width + 1][height + 1];
      this.screenY = new float[width + 1][height + 1];
      this.projected = new boolean[width + 1][height + 1];
      this.litColors = new int[width + 1][height + 1];
   }

   /**
    * The corner's colour lit by the toolkit's sun: the ambient term plus the sun's (or, facing
    * away, the anti-sun's) times the cosine between the ground's normal and the direction towards
    * the sun, less the corner's shade. The normal is taken from the neighbouring corners' heights
    * (central differences, as BufferedTerrainGrid makes its normals), one-sided on the edges.
    */
   int litColor(int x, int y) {
      int lastX = this.width * 1724373523;
      int lastY = this.height * 1696648095;
      int size = this.tileSize * 2111724147;
      int dx = this.heights[Math.min(x + 1, lastX)][y] - this.heights[Math.max(x - 1, 0)][y];
      int dy = this.heights[x][Math.min(y + 1, lastY)] - this.heights[x][Math.max(y - 1, 0)];
      float invLength = (float) (1.0D / Math.sqrt((double) dx * dx + 4.0D * size * size + (double) dy * dy));
      float[] sun = this.toolkit.sunDirection;
      float cosine = (sun[0] * (float) dx - sun[1] * (float) (2 * size) + sun[2] * (float) dy) * invLength;
      float light = this.toolkit.brightness + cosine * (cosine > 0.0F ? this.toolkit.sunIntensity : this.toolkit.antiSunIntensity);
      light = light * (float) (256 - (this.shadeMap[x][y] & 0xff)) / 256.0F;
      if (light < 0.0F) {
         light = 0.0F;
      }
      int color = this.colors == null ? 0 : this.colors[x][y];
      int red = Math.min(255, (int) ((float) (color >> 16 & 0xff) * light));
      int green = Math.min(255, (int) ((float) (color >> 8 & 0xff) * light));
      int blue = Math.min(255, (int) ((float) (color & 0xff) * light));
      return red << 16 | green << 8 | blue;
   }

   /**
    * Draws the tiles of the square of the given radius around tile (centerX, centerY) that are set
    * in visible, which is indexed from the square's corner (centerX - radius, centerY - radius);
    * tiles off the grid are skipped. The tiles go far before near from the camera.
    */
   @Override
   public void drawMaskedBatches(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
      int originX = centerX - radius;
      int originY = centerY - radius;
      int minX = Math.max(0, originX);
      int minY = Math.max(0, originY);
      int maxX = Math.min(this.width * 1724373523 - 1, centerX + radius);
      int maxY = Math.min(this.height * 1696648095 - 1, centerY + radius);
      if (minX > maxX || minY > maxY || this.toolkit.pixels == null) {
         return;
      }
      int size = this.tileSize * 2111724147;
      float[] point = this.point;
      for (int x = minX; x <= maxX + 1; x++) {
         for (int y = minY; y <= maxY + 1; y++) {
            this.projected[x][y] = this.toolkit.projectVertex((float) (x * size), (float) this.heights[x][y], (float) (y * size), point);
            this.screenX[x][y] = point[0];
            this.screenY[x][y] = point[1];
            this.litColors[x][y] = this.litColor(x, y);
         }
      }

      // Each visible tile with its squared distance (in tiles, times 4) from the camera above it,
      // the distance in the high half so that a sort puts the nearest first.
      this.toolkit.getEyePosition(point);
      float eyeX = point[0] / (float) size;
      float eyeY = point[2] / (float) size;
      int count = (maxX - minX + 1) * (maxY - minY + 1);
      if (this.drawList.length < count) {
         this.drawList = new long[count];
      }
      count = 0;
      int rowLength = this.width * 1724373523;
      for (int x = minX; x <= maxX; x++) {
         boolean[] row = visible[x - originX];
         for (int y = minY; y <= maxY; y++) {
            if (row[y - originY]) {
               float offsetX = (float) x + 0.5F - eyeX;
               float offsetY = (float) y + 0.5F - eyeY;
               long distance = (long) (4.0F * (offsetX * offsetX + offsetY * offsetY));
               this.drawList[count++] = distance << 32 | (long) (y * rowLength + x);
            }
         }
      }
      java.util.Arrays.sort(this.drawList, 0, count);

      for (int index = count - 1; index >= 0; index--) {
         int tile = (int) this.drawList[index];
         this.drawTile(tile % rowLength, tile / rowLength);
      }
   }

   /**
    * The tile's two triangles, (x, y) (x + 1, y) (x + 1, y + 1) and (x, y) (x + 1, y + 1)
    * (x, y + 1); a triangle with a corner that did not project is left out.
    */
   void drawTile(int x, int y) {
      if (this.projected[x][y] && this.projected[x + 1][y + 1]) {
         if (this.projected[x + 1][y]) {
            this.drawTriangle(x, y, x + 1, y, x + 1, y + 1);
         }
         if (this.projected[x][y + 1]) {
            this.drawTriangle(x, y, x + 1, y + 1, x, y + 1);
         }
      }
   }

   /** The triangle of the three corners; left out when one of them is uncoloured (-1). */
   void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
      if (this.colors != null && (this.colors[x1][y1] == -1 || this.colors[x2][y2] == -1 || this.colors[x3][y3] == -1)) {
         return;
      }
      this.toolkit.fillShadedTriangle(Math.round(this.screenX[x1][y1]), Math.round(this.screenY[x1][y1]), Math.round(this.screenX[x2][y2]), Math.round(this.screenY[x2][y2]), Math.round(this.screenX[x3][y3]), Math.round(this.screenY[x3][y3]), this.litColors[x1][y1], this.litColors[x2][y2], this.litColors[x3][y3], 0);
   }

   /**
    * Draws the tiles from (minX, minY) up to, not including, (maxX, maxY) that are set in visible
    * (indexed from minX and minY) seen from above into the current target, with their corner
    * colours (uncoloured triangles left out, as in drawMaskedBatches): scale / 256 pixels a tile,
    * tile column minX at anchorX and the top edge of row maxY - 1 at anchorY, rows growing upwards
    * (as the minimap draws the ground).
    */
   @Override
   public void drawMaskedIndices(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] visible) {
      if (this.toolkit.pixels == null) {
         return;
      }
      int lastX = Math.min(maxX, this.width * 1724373523);
      int lastY = Math.min(maxY, this.height * 1696648095);
      for (int x = Math.max(minX, 0); x < lastX; x++) {
         for (int y = Math.max(minY, 0); y < lastY; y++) {
            if (!visible[x - minX][y - minY]) {
               continue;
            }
            int left = anchorX + (x - minX) * scale / 256;
            int right = anchorX + (x + 1 - minX) * scale / 256;
            int bottom = anchorY + (maxY - y) * scale / 256;
            int topEdge = anchorY + (maxY - y - 1) * scale / 256;
            int color00 = this.colors == null ? 0 : this.colors[x][y];
            int color10 = this.colors == null ? 0 : this.colors[x + 1][y];
            int color11 = this.colors == null ? 0 : this.colors[x + 1][y + 1];
            int color01 = this.colors == null ? 0 : this.colors[x][y + 1];
            if (color00 != -1 && color10 != -1 && color11 != -1) {
               this.toolkit.fillShadedTriangle(left, bottom, right, bottom, right, topEdge, color00, color10, color11, 0);
            }
            if (color00 != -1 && color11 != -1 && color01 != -1) {
               this.toolkit.fillShadedTriangle(left, bottom, right, topEdge, left, topEdge, color00, color11, color01, 0);
            }
         }
      }
   }

   /** The same drawing as drawMaskedBatches. */
   @Override
   public void drawMaskedBatchesAlt(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
      this.drawMaskedBatches(centerX, centerY, radius, visible, group, animFrame);
   }

   /** The same drawing as drawMaskedBatches. */
   @Override
   public void drawMaskedBatchesB(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
      this.drawMaskedBatches(centerX, centerY, radius, visible, group, animFrame);
   }

   /** The same drawing as drawMaskedIndices. */
   @Override
   public void drawMaskedIndicesAlt(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] visible) {
      this.drawMaskedIndices(anchorX, anchorY, scale, minX, minY, maxX, maxY, visible);
   }

   /** Keeps the largest shade seen for the corner (as the other toolkits' grids do). */
   @Override
   public void b(int x, int y, int shade) {
      if ((this.shadeMap[x][y] & 0xff) < shade) {
         this.shadeMap[x][y] = (byte) shade;
      }
   }

   /** The same as b. */
   @Override
   public void h(int x, int y, int shade) {
      this.b(x, y, shade);
   }

   /** The same as b. */
   @Override
   public void m(int x, int y, int shade) {
      this.b(x, y, shade);
   }

   /** The same as b. */
   @Override
   public void LA(int x, int y, int shade) {
      this.b(x, y, shade);
   }

   /**
    * Ends the build. The grid draws straight from its heights and colours, so there is nothing to
    * build.
    */
   @Override
   public void SA() {
   }

   /** The same as SA. */
   @Override
   public void q() {
   }

   // The faces of floor definitions. The tree hands the grids none (MapLoader.drawLayer draws no
   // faces), so this grid keeps none and draws each tile from its corner colours.

   @Override
   public void addTriangleBatch(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
   }

   @Override
   public void addTrianglesNoTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
   }

   @Override
   public void addTrianglesWithTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
   }

   @Override
   public void addTrianglesFast(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
   }

   @Override
   public void addTrianglesFlagged(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
   }

   @Override
   public void addSubdividedTriangles(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
   }

   // A tile's triangle mask (the shadow rasters): the other grids give one only for a tile added
   // with its faces kept, and this grid keeps no faces, so there is none.

   @Override
   public TerrainTile w(int x, int y, TerrainTile reuse) {
      return null;
   }

   @Override
   public TerrainTile z(int x, int y, TerrainTile reuse) {
      return null;
   }

   @Override
   public TerrainTile k(int x, int y, TerrainTile reuse) {
      return null;
   }

   @Override
   public TerrainTile j(int x, int y, TerrainTile reuse) {
      return null;
   }

   // The overlay calls draw, add or test a tile mask on the grid's overlay; the other grids do
   // nothing (and hit nothing) without an overlay renderer, and this grid has none.

   @Override
   public void NA(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary) {
   }

   @Override
   public void e(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary) {
   }

   @Override
   public void i(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean drawBackground) {
   }

   @Override
   public void ad(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary) {
   }

   @Override
   public void ah(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary) {
   }

   @Override
   public void al(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary) {
   }

   @Override
   public void s(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean temporary) {
   }

   @Override
   public void UA(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean blended) {
   }

   @Override
   public boolean hitTestOverlay(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean downward) {
      return false;
   }

   @Override
   public boolean testOverlayHit(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean includeNeighbors) {
      return false;
   }

   @Override
   public boolean testOverlayHitA(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean userLocations) {
      return false;
   }

   @Override
   public boolean testOverlayHitB(TerrainTile overlay, int worldX, int worldY, int viewportWidth, int viewportHeight, boolean userLocations) {
      return false;
   }

   // The lights' tile tasks: the software toolkit draws no light maps, so it queues none.

   @Override
   public void queueTileTask(LightSource light, int[] tiles) {
   }

   @Override
   public void queueTileTaskLow(LightSource light, int[] tiles) {
   }

   @Override
   public void queueTileTaskHigh(LightSource light, int[] tiles) {
   }
}
