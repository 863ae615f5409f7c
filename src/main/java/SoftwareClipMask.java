/**
 * The software toolkit's clip mask: for each row, where the visible span starts and how wide it
 * is. Text drawn through the mask only touches pixels inside the spans.
 */
public class SoftwareClipMask extends ClientHelper {
   int[] rowStarts;
   int[] rowWidths;

   /**
    * The arrays are kept by reference; each holds one entry per row, height rows in all.
    */
   SoftwareClipMask(int width, int height, int[] offsets, int[] lengths) {
      this.rowStarts = offsets;
      this.rowWidths = lengths;
   }
}
