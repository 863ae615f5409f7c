import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * The screen the game can take over for full screen: the modes it offers and the switch into and
 * out of full screen. Also holds the home folder found at start.
 */
public class DisplayConfig {

   static String userHome;
   static String homeDirectoryPath;
   /** A flag byte the scripts read. */
   static int flagByte;

   GraphicsDevice device;
   java.awt.DisplayMode original;

   DisplayConfig() throws Exception {
      this.device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
      if (!this.device.isFullScreenSupported()) {
         throw new Exception("no full screen");
      }
   }

   /**
    * The offered modes, four values each: width, height, refresh rate and bit depth.
    */
   int[] getValues(byte unused) {
      java.awt.DisplayMode[] modes = this.device.getDisplayModes();
      int[] values = new int[modes.length << 2];
      for (int i = 0; i < modes.length; ++i) {
         values[i << 2] = modes[i].getWidth();
         values[(i << 2) + 1] = modes[i].getHeight();
         values[(i << 2) + 2] = modes[i].getRefreshRate();
         values[(i << 2) + 3] = modes[i].getBitDepth();
      }

      return values;
   }

   /** Puts the frame full screen in the given mode. */
   void enter(Frame frame, int width, int height, int bitDepth, int refreshRate) {
      if (this.original == null) {
         this.original = this.device.getDisplayMode();
      }

      frame.setUndecorated(true);
      frame.enableInputMethods(false);
      this.device.setFullScreenWindow(frame);
      if (width > 0 && this.device.isDisplayChangeSupported()) {
         this.device.setDisplayMode(new java.awt.DisplayMode(width, height, bitDepth, refreshRate));
      }
   }

   /** Leaves full screen and restores the mode the screen had. */
   void close(byte unused) {
      if (this.original != null && this.device.isDisplayChangeSupported()) {
         this.device.setDisplayMode(this.original);
      }

      this.device.setFullScreenWindow(null);
      this.original = null;
   }
}
