/**
 * A toolkit's binding to one canvas: the base render target that GraphicsContext keeps per canvas
 * and makes current with canPause and releases with isDone. setSize follows the canvas size.
 */
public abstract class CanvasBinding extends Task {

   abstract void setSize(int width, int height);
}
