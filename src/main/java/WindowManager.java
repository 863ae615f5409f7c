import java.awt.Frame;
import java.awt.Insets;

/**
 * Switches the game's window mode (see {@link DisplaySettings}): 1 fixed, 2 resizable, 3 full
 * screen. Full screen takes over the screen through a {@link DisplayConfig}; where the screen or
 * the game's window cannot do that, the game stays in a resizable window.
 */
public final class WindowManager {

   /** The screen taken over for full screen, made on the first switch into it. */
   static DisplayConfig fullScreen;

   /**
    * Switches to mode, full screen at width x height when both are positive (else in the screen's
    * own mode). Nothing is done when mode is already in use, unless force is set.
    */
   public static void setWindowMode(int mode, int width, int height, boolean force, int unused) {
      int current = DisplaySettings.windowMode * -1295299885;
      if (mode == current && !force) {
         return;
      }

      Frame frame = Appearance.frame;
      if (current == 3 && fullScreen != null) {
         fullScreen.close((byte) 0);
         if (frame != null) {
            // Back to a decorated window: the decoration can only change while it is not shown.
            frame.dispose();
            frame.setUndecorated(false);
            frame.setVisible(true);
         }
      }

      if (mode == 3) {
         try {
            if (frame == null) {
               throw new Exception("no frame");
            }

            if (fullScreen == null) {
               fullScreen = new DisplayConfig();
            }

            frame.dispose();
            fullScreen.enter(frame, width, height, java.awt.DisplayMode.BIT_DEPTH_MULTI, java.awt.DisplayMode.REFRESH_RATE_UNKNOWN);
            // The full-screen size in use, which the scripts look up among the offered modes
            // (WidgetSize.pushMatchingEntryIndex).
            java.awt.DisplayMode inUse = fullScreen.device.getDisplayMode();
            StringHasher.hashSeed = inUse.getWidth() * -2014005167;
            RenderHelper.pendingCount = inUse.getHeight() * 1326440051;
         } catch (Exception e) {
            if (frame != null && !frame.isDisplayable()) {
               frame.setUndecorated(false);
               frame.setVisible(true);
            }

            mode = 2;
         }
      }

      if (frame != null && mode != 3) {
         // Fixed: the window is sized to the game's fixed area and kept so; resizable: the user
         // sizes it.
         frame.setResizable(mode != 1);
         if (mode == 1) {
            Insets insets = frame.getInsets();
            frame.setSize(insets.left + insets.right + 2059685689 * GameEngine.canvasWidth, ModeControlEntry.sharedModeCount * -854085195 + insets.top + insets.bottom);
         }
      }

      DisplaySettings.windowMode = mode * 237215067;
   }
}
