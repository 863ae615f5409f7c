/**
 * Draws text glyphs through a native peer: the constructor turns each glyph image into a byte
 * coverage mask, gathers per-glyph offsets and sizes, and hands them all to native n. After that,
 * TextRenderer's drawing hooks forward to native entry points, and the textured variants pass a
 * ClientHelper and two extra ints straight through to native P. The native object is tracked by
 * nativeid. The release methods and finalize queue this renderer with TaskCounterGate only while
 * that handle is non-zero.
 */
public class NativeGlyphRenderer extends TextRenderer implements NativePeer {

   /**
    * Native peer handle, where zero means there is no native object; each release path and
    * finalize tests it before queuing.
    */
   long nativeid;

   native void k(char font, int z, int color, int key, boolean editable);

   native void n(RenderContext client, NativeTextureContext file, byte[][] entry, int[] game, int[] offsetsY, int[] widths, int[] heights);

   /**
    * Forwards unchanged to native P, the same call submitModel makes, so the two behave
    * identically here.
    */
   void submitModelShaded(char character, int x, int y, int color, boolean shadowed, ClientHelper model, int originX, int originY) {
      this.P(character, x, y, color, shadowed, model, originX, originY);
   }

   /**
    * Queues this renderer with TaskCounterGate only while a native handle exists; with a zero
    * handle it does nothing.
    */
   void releaseGlyphHandle() {
      if(this.nativeid != 0L) {
         TaskCounterGate.enqueueTask(this, 1367359546);
      }

   }

   native void UA(char font, int z, int color, int key, boolean editable);

   void submitModel(char character, int x, int y, int color, boolean shadowed, ClientHelper model, int originX, int originY) {
      this.P(character, x, y, color, shadowed, model, originX, originY);
   }

   native void P(char font, int z, int color, int key, boolean editable, ClientHelper bitmapFont, int originX, int originY);

   native void w(char font, int z, int color, int key, boolean editable);

   native void ac(RenderContext client, NativeTextureContext file, byte[][] entry, int[] game, int[] offsetsY, int[] widths, int[] heights);

   NativeGlyphRenderer(RenderContext client, NativeTextureContext file, BitmapFont bitmapFont, GlyphImage[] glyphs, AbstractRasterizer[] rasterisers) {
      super(client, bitmapFont);
      // All five arrays are sized to glyphs.length, so index i in each one describes glyph i when
      // they reach native n.
      byte[][] masks = new byte[glyphs.length][];
      int[] offsetsX = new int[glyphs.length];
      int[] offsetsY = new int[glyphs.length];
      int[] widths = new int[glyphs.length];
      int[] heights = new int[glyphs.length];

      for(int index = 0; index < glyphs.length; ++index) {
         GlyphImage glyph = glyphs[index];
         // A glyph that carries its own alpha plane is used as it is; only glyphs without one get
         // a mask built from their palette pixels.
         if(glyph.alpha == null) {
            // Without an alpha channel, every non-zero palette index becomes fully opaque.
            byte[] pixels = glyph.pixels;
            masks[index] = new byte[pixels.length];

            for(int pixel = 0; pixel < pixels.length; ++pixel) {
               // Example: pixels {0, 3, 0} become the mask {0, 255, 0}, where the cast stores 255
               // as the Java byte -1.
               masks[index][pixel] = (byte)(pixels[pixel] == 0?0:255);
            }
         } else {
            // The glyph's alpha array itself goes into masks, not a copy, so native n receives
            // that same array object.
            masks[index] = glyph.alpha;
         }

         offsetsX[index] = glyph.offsetX;
         offsetsY[index] = glyph.offsetY;
         widths[index] = glyph.width;
         heights[index] = glyph.height;
      }

      // offsetsX is passed in the parameter named game, and the mask array in the one named entry.
      this.n(client, file, masks, offsetsX, offsetsY, widths, heights);
   }

   @Override
   public void finalize() {
      if(this.nativeid != 0L) {
         TaskCounterGate.enqueueTask(this, 1971969034);
      }

   }

   void releaseGlyphHandleAlt() {
      if(this.nativeid != 0L) {
         TaskCounterGate.enqueueTask(this, 1330337811);
      }

   }

   native void bi(char font, int z, int color, int key, boolean editable, ClientHelper bitmapFont, int originX, int originY);

   @Override
   public native void y(boolean setting);

   void releaseGlyphHandleCopy() {
      if(this.nativeid != 0L) {
         TaskCounterGate.enqueueTask(this, 1303190215);
      }

   }

   native void av(RenderContext client, NativeTextureContext file, byte[][] entry, int[] game, int[] offsetsY, int[] widths, int[] heights);

   native void ak(RenderContext client, NativeTextureContext file, byte[][] entry, int[] game, int[] offsetsY, int[] widths, int[] heights);

   native void af(char font, int z, int color, int key, boolean editable, ClientHelper bitmapFont, int originX, int originY);

   native void br(char font, int z, int color, int key, boolean editable, ClientHelper bitmapFont, int originX, int originY);

   @Override
   public native void ma(boolean setting);

   // TextRenderer draws through these; the native entry points keep their own names, in the
   // pairing FontRenderer uses (drawGlyph UA, drawPlainGlyph w, drawEdgeGlyph k).
   @Override
   void drawGlyph(char c, int x, int y, int color, boolean shadow) {
      this.UA(c, x, y, color, shadow);
   }

   @Override
   void drawPlainGlyph(char c, int x, int y, int color, boolean shadow) {
      this.w(c, x, y, color, shadow);
   }

   @Override
   void drawEdgeGlyph(char c, int x, int y, int color, boolean shadow) {
      this.k(c, x, y, color, shadow);
   }

   @Override
   void drawGlyphEx(char c, int x, int y, int color, boolean shadow, ClientHelper texMap, int texAlpha, int texAngle) {
      // Reaches native P through submitModel, with texMap, texAlpha and texAngle landing in the
      // ClientHelper, originX and originY arguments.
      this.submitModel(c, x, y, color, shadow, texMap, texAlpha, texAngle);
   }

   @Override
   void drawGlyphAlt(char c, int x, int y, int color, boolean shadow, ClientHelper texMap, int texAlpha, int texAngle) {
      // Also ends in native P through submitModelShaded, with the same argument mapping as
      // drawGlyphEx.
      this.submitModelShaded(c, x, y, color, shadow, texMap, texAlpha, texAngle);
   }
}
