/**
 * Renders text glyphs through native code behind TextRenderer. The constructor copies each glyph
 * image's pixels and geometry into parallel arrays for the native n, and passes no palette. The
 * plain, edge and regular glyph draws each call their own native. Both textured draws pass through
 * drawMaskedGlyph or renderMaskedGlyph to the single native MA. finalize and the freeModel methods
 * queue the object on TaskCounterGate while nativeid is non-zero.
 */
public class NativeModelRenderer extends TextRenderer implements NativeResource
{
    long nativeid;
    
    native void n(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final byte[][] array, final int[] array2, final int[] array3, final int[] array4, final int[] array5);
    
    native void k(final char p0, final int p1, final int p2, final int p3, final boolean p4);
    
    @Override
    public void finalize() {
        if (this.nativeid != 0L) {
            // The object is queued only when nativeid is non-zero; each method passes its own
            // fixed int argument.
            TaskCounterGate.enqueueTask(this, 2048668071);
        }
    }
    
    @Override
    public native void ma(final boolean p0);
    
    native void UA(final char p0, final int p1, final int p2, final int p3, final boolean p4);
    
    @Override
    public native void y(final boolean p0);
    
    native void MA(final char p0, final int p1, final int p2, final int p3, final boolean p4, final ClientHelper p5, final int p6, final int p7);
    
    native void w(final char p0, final int p1, final int p2, final int p3, final boolean p4);
    
    void renderMaskedGlyph(final char c, final int n, final int n2, final int n3, final boolean b, final ClientHelper clientHelper, final int n4, final int n5) {
        // renderMaskedGlyph and drawMaskedGlyph are the same: each passes its eight arguments
        // straight to MA.
        this.MA(c, n, n2, n3, b, clientHelper, n4, n5);
    }
    
    void drawMaskedGlyph(final char c, final int n, final int n2, final int n3, final boolean b, final ClientHelper clientHelper, final int n4, final int n5) {
        this.MA(c, n, n2, n3, b, clientHelper, n4, n5);
    }
    
    native void av(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final byte[][] array, final int[] array2, final int[] array3, final int[] array4, final int[] array5);
    
    void freeModelSlot() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 2055172774);
        }
    }
    
    void freeModelIndex() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1949366365);
        }
    }
    
    NativeModelRenderer(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final BitmapFont bitmapFont, final GlyphImage[] array, final AbstractRasterizer[] array2) {
        super(renderContext, bitmapFont);
        // One slot per glyph in each array. Example: two glyphs give pixel rows 0 and 1 and
        // offsetX, offsetY, width and height arrays of length 2.
        final byte[][] array3 = new byte[array.length][];
        final int[] array4 = new int[array.length];
        final int[] array5 = new int[array.length];
        final int[] array6 = new int[array.length];
        final int[] array7 = new int[array.length];
        // A null element throws a NullPointerException here, before any native call.
        for (int i = 0; i < array.length; ++i) {
            array3[i] = array[i].pixels;
            array4[i] = array[i].offsetX;
            array5[i] = array[i].offsetY;
            array6[i] = array[i].width;
            array7[i] = array[i].height;
        }
        // Unlike NativeGroundRenderer, n receives no palette, only the pixel data and the four
        // geometry arrays. An empty glyph array still reaches n, as five empty arrays.
        this.n(renderContext, nativeTextureContext, array3, array4, array5, array6, array7);
    }
    
    native void ac(final RenderContext renderContext, final NativeTextureContext nativeTextureContext, final byte[][] array, final int[] array2, final int[] array3, final int[] array4, final int[] array5);
    
    void freeModelHandle() {
        if (this.nativeid != 0L) {
            TaskCounterGate.enqueueTask(this, 1345478319);
        }
    }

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
        // drawGlyphEx and drawGlyphAlt both end in MA with the same arguments.
        this.drawMaskedGlyph(c, x, y, color, shadow, texMap, texAlpha, texAngle);
    }

    @Override
    void drawGlyphAlt(char c, int x, int y, int color, boolean shadow, ClientHelper texMap, int texAlpha, int texAngle) {
        this.renderMaskedGlyph(c, x, y, color, shadow, texMap, texAlpha, texAngle);
    }
}
