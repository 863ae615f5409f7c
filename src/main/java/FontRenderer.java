/**
 * A text renderer whose glyphs are drawn by the toolkit itself. The glyph calls of TextRenderer
 * come here: plain glyphs go to UA, w and k, glyphs drawn through a clip mask go to
 * drawCharacterWithPaint and drawCharacterShaded.
 */
public abstract class FontRenderer extends TextRenderer {

   FontRenderer(GraphicsContext toolkit, BitmapFont font) {
      super(toolkit, font);
   }

   abstract void UA(char c, int x, int y, int color, boolean flag);

   abstract void w(char c, int x, int y, int color, boolean flag);

   abstract void k(char c, int x, int y, int color, boolean flag);

   abstract void drawCharacterWithPaint(char c, int x, int y, int color, boolean flag, ClientHelper clipMask, int maskX, int maskY);

   abstract void drawCharacterShaded(char c, int x, int y, int color, boolean flag, ClientHelper clipMask, int maskX, int maskY);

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
      this.drawCharacterWithPaint(c, x, y, color, shadow, texMap, texAlpha, texAngle);
   }

   @Override
   void drawGlyphAlt(char c, int x, int y, int color, boolean shadow, ClientHelper texMap, int texAlpha, int texAngle) {
      this.drawCharacterShaded(c, x, y, color, shadow, texMap, texAlpha, texAngle);
   }
}
