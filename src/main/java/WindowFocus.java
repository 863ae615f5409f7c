/**
 * Whether the game window has the focus, as the input batch reports it to the server; the canvas's
 * focus listener keeps it.
 */
public class WindowFocus {
   static boolean stateDirty = true;
}
