/**
 * A two-dimensional grid of cells with its sizes. Columns, stride, pitch and width give the row
 * length; rows, depth and height the number of rows. flush, release and close end its use.
 */
public interface GridSurface {
   int getWidth();

   int getHeight();

   int getColumns();

   int getRows();

   int getStride();

   int getPitch();

   int getDepth();

   void flush();

   void release();

   void close();
}
