import java.awt.Frame;

/**
 * The window the canvas goes into ahead of the engine's own frame: set while the game runs in
 * full screen.
 */
public class FrameHolder {
   public static Frame frame;
}
