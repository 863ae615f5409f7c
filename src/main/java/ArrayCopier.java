/**
 * The ways a camera carries its values from one frame to the next (copied as they are, or eased by
 * one of two curves), known by id; also holds the array copy the scripts use and the tile
 * overlays of the current map.
 */
public final class ArrayCopier {
   public static final ArrayCopier primaryCopier = new ArrayCopier(0);
   public static final ArrayCopier secondaryCopier = new ArrayCopier(1);
   public static final ArrayCopier tertiaryCopier = new ArrayCopier(2);
   /** What a camera starts with. */
   public static final ArrayCopier DEFAULT = primaryCopier;
   /** The tile overlays read with the current map. */
   public static TileOverlayData[] tileOverlays;

   /** The id, times 1405048843 (read times -2036698205). */
   public final int id;

   ArrayCopier(int id) {
      this.id = id * 1405048843;
   }

   /** Copies source[from..to], both ends included, to the same places in target. */
   public static void copyRange(int[] source, int[] target, int from, int to, byte dummy) {
      if(to >= from) {
         System.arraycopy(source, from, target, from, to - from + 1);
      }

   }

   /** Flushes what was drawn to the canvas; the engine loop calls it after each frame. */
   static void refreshCanvas(java.awt.Canvas canvas, byte unused) {
      canvas.getToolkit().sync();
   }

   /**
    * Flushes pending drawing of the component's toolkit (the default toolkit when it is null); the
    * sound mixer thread calls it after each pass.
    */
   static void flush(java.awt.Component component, byte unused) {
      (component != null ? component.getToolkit() : java.awt.Toolkit.getDefaultToolkit()).sync();
   }
}
