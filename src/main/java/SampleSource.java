/**
 * A sound held in memory that playing streams are made from. Its width, height and depth all
 * report the sample count; a cell is a stream over it at a rate, volume and pan.
 */
public abstract class SampleSource extends Node {

   public abstract SampleStream buildCell(int rate, int volume, int pan);

   public abstract SampleStream createCell(int rate, int volume, int pan);

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract int getDepth();

   // Sample rate in Hz; stored multiplied by -2022430347, read with 475700957.
   int originY;
   // Loop start, in samples; stored multiplied by 479248609, read with -14384351.
   int originX;
   // Loop end, in samples; stored multiplied by 1991870315, read with 328953155.
   int extraValue;
   // True when the loop plays back and forth instead of jumping back to its start.
   boolean interpolate;
}
