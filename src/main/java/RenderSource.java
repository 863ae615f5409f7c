/**
 * Contract of four methods that take an int array, a rectangle given as x, y, width and height,
 * and a boolean, and return an Object; renderC adds an int mode.
 */
public interface RenderSource {

   Object renderA(int[] data, int x, int y, int width, int height, boolean flag);

   Object renderB(int[] data, int x, int y, int width, int height, boolean flag);

   Object renderC(int[] data, int x, int y, int width, int height, boolean flag, int mode);

   Object renderD(int[] data, int x, int y, int width, int height, boolean flag);
}
