/**
 * The graphics toolkit in use, under the name the detail presets read it by (the same object as
 * ChecksumKey.graphicsContext; ToolkitLoader sets both).
 */
public class ToolkitHolder {
   static GraphicsContext toolkit;
}
