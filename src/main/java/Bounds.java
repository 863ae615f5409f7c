/**
 * Plain holder of a rectangle's minimum and maximum X and Y.
 */
public class Bounds {

    int minX;
    int minY;
    int maxX;
    int maxY;

}
