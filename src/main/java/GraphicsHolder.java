/**
 * The graphics toolkit in use, under the names the overhead drawing (CachedIndex) and the
 * music track loader's letterbox read it by (the same object as ChecksumKey.graphicsContext;
 * ToolkitLoader sets them together).
 */
public class GraphicsHolder {
   static GraphicsContext current;

   static GraphicsContext toolkit;
}
