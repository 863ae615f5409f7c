/*
 * Builds a graphics backend only when NativeGraphicsContext reports support and the settings
 * source loads the jagdx library. Both factory methods then return DirectGraphicsContext.create
 * with the given canvas, loader, archives and flags.
 */
import java.awt.Canvas;

public class RendererFactory2 {
  public static GraphicsContext createGraphicsBackend
      (Canvas canvas, TextureProvider loader, CacheIndex archives, int flags) {
    try {
      boolean openGlAvailable = NativeGraphicsContext.isSupported();
      if (!openGlAvailable)
        throw new RuntimeException("");
      else {
        boolean hasDirectX
            = NameListEntry.getSettingsSource(919018765)
                  .loadLibrary("jagdx", 2098226057);
        if (!hasDirectX)
          throw new RuntimeException("");
        else
          return (DirectGraphicsContext.create
                  (canvas, loader, archives, flags));
      }
    } catch (Throwable throwable) {
      // Every failure, one thrown inside create included, ends as a RuntimeException with an empty
      // message and no cause, so callers cannot tell the reasons apart.
      throw new RuntimeException("");
    }
  }
  
  RendererFactory2() throws Throwable {
    throw new Error();
  }
  
  /**
   * Same steps as createGraphicsBackend, apart from the number passed to getSettingsSource.
   */
  public static GraphicsContext createGraphicsBackendAlt
      (Canvas canvas, TextureProvider loader, CacheIndex archives, int flags) {
    try {
      boolean openGlAvailable = NativeGraphicsContext.isSupported();
      if (!openGlAvailable)
        throw new RuntimeException("");
      else {
        boolean hasDirectX
            = NameListEntry.getSettingsSource(529772428)
                  .loadLibrary("jagdx", 2098226057);
        if (!hasDirectX)
          throw new RuntimeException("");
        else
          return (DirectGraphicsContext.create
                  (canvas, loader, archives, flags));
      }
    } catch (Throwable throwable) {
      throw new RuntimeException("");
    }
  }
}
