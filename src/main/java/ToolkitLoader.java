import java.awt.Canvas;

/**
 * Makes the graphics toolkit the game draws with and puts it on the canvas: 0 the pure-Java
 * software toolkit, 1 OpenGL, 2 the native software renderer, 3 Direct3D. A toolkit that cannot
 * be had on this machine (no GPU binding, no native library) gives way to the pure-Java one, and
 * the setting records the toolkit actually in use.
 */
public class ToolkitLoader {

   /** The textures the toolkits draw with; the definition-loaders loading stage makes it. */
   static ClockSync textureProvider;

   static void switchToolkit(int toolkit, boolean unused, int unused2) {
      Canvas canvas = SceneSpot.canvas;
      int width = CanvasWidth.width * 759890095;
      int height = FileUtils.counterC * 1404657485;
      GraphicsContext context = null;
      int made = toolkit;
      // The toolkit it replaces gives its slot back first.
      if (ChecksumKey.graphicsContext != null) {
         ChecksumKey.graphicsContext.clearAll(0);
      }
      try {
         context = create(toolkit, canvas, width, height);
      } catch (Throwable e) {
         context = null;
      }

      if (context == null && toolkit != 0) {
         context = create(0, canvas, width, height);
         made = 0;
      }

      ChecksumKey.graphicsContext = context;
      Settings.preferences.setValue(Settings.preferences.activeToolkit, made, 0);
   }

   static GraphicsContext create(int toolkit, Canvas canvas, int width, int height) {
      switch (toolkit) {
         case 1:
            return RendererFactory.createRenderer(canvas, textureProvider, 0);
         case 2:
            return SoftwareRendererFactory.createRenderer(canvas, textureProvider, width, height, 0);
         case 3:
            return null;
         default:
            return FriendEntry.createSoftwareRenderer(canvas, textureProvider, width, height, 0);
      }
   }
}
