/**
 * Holds the values passed to its constructor for one draw; tilt, depth and width are narrowed to
 * short, so 40000 becomes -25536, and the layerIndex field is taken from layerHint.
 */
public class RenderParams {

    short width;
    short depth;
    int heightInt;
    int xPosition;
    short tilt;
    int colorInt;
    int yPosition;
    boolean flipped;
    int layerIndex;

    RenderParams(int x, int y, int height, int color, int tilt, int depth, int width, int rotation, int layerIndex, boolean unused, boolean flipped, int layerHint) {
        this.xPosition = x;
        this.yPosition = y;
        this.heightInt = height;
        this.colorInt = color;
        this.tilt = (short) tilt;
        this.depth = (short) depth;
        this.width = (short) width;
        this.flipped = flipped;
        this.layerIndex = layerHint;
    }
}
