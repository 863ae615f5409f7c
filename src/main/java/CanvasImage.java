import java.awt.Image;

/**
 * The offscreen image the AWT loading bar is drawn into before it goes onto the canvas.
 */
public class CanvasImage {
   static Image loadingImage;
}
