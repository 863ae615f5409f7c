/**
 * A sound held in memory that playing streams are made from. Its width, height and depth all
 * report the sample count; a cell is a stream over it at a rate, volume and pan.
 */
public abstract class SampleSource extends Node {

   public abstract SampleCell buildCell(int rate, int volume, int pan);

   public abstract SampleCell createCell(int rate, int volume, int pan);

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract int getDepth();
}
