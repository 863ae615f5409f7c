/**
 * A tile paint queued on a BufferedTerrainGrid (queueTileTask and its Low and High variants): the
 * renderer and grid it is for, the paint and its pixels. It waits in the grid's pendingTasks.
 */
public class TilePaintTask extends Node {

   HardwareRenderer renderer;

   BufferedTerrainGrid grid;

   TilePaint paint;

   int[] pixels;

   TilePaintTask(HardwareRenderer renderer, BufferedTerrainGrid grid, TilePaint paint, int[] pixels) {
      this.renderer = renderer;
      this.grid = grid;
      this.paint = paint;
      this.pixels = pixels;
   }
}
