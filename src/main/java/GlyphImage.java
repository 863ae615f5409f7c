/**
 * The palette form of a sprite image, as font glyphs come: one byte per pixel indexing palette
 * (0 is transparent), an optional per-pixel alpha, and the offset of the stored block inside the
 * glyph cell. The hardware and native text renderers read these fields directly.
 */
public abstract class GlyphImage extends SpriteImage {
   public int offsetX;
   public int offsetY;
   public int width;
   public int height;
   public byte[] pixels;
   public int[] palette;
   public byte[] alpha;
}
