/**
 * A toolkit image that can be drawn, scaled and read back.
 */
public interface ImageSource {
   int getClipRight();

   void drawPixel(int x, int y, int color);

   void drawTransformedSprite(int x, int y, ClientHelper source, int sourceX, int sourceY);

   void fillRect(int x, int y, int width, int height);

   void drawPixelArray(int[] pixels);

   void drawPolygonSprite(int x, int y, int width, int height, int color, int blend, int alpha);

   ImageSource getBuffer();

   int getWidth();

   int getHeight();

   int getStride2();

   int getAlpha();

   void drawShadeRect(int x, int y, int width, int height);

   ImageSource getTexture();

   void drawSpriteFlagged(int x, int y, int width, int height, int color);

   int getColor();

   ImageSource getPalette();

   int getOffsetY();

   void drawLineSegment(int x, int y, int width, int height, int color, int blend);

   void fillQuad(int x, int y, int width, int height, int color, int blend);

   void drawRectBorder(int x, int y, int width, int height, int color, int blend, int alpha);

   void drawVerticalLine(int x, int y, int color);

   int getClipWidth();

   void drawSpriteTinted(int x, int y, int width, int height, int color, int blend, int alpha);

   void fillRectAlt(int x, int y, int width, int height, int color);

   void setBufferValue(int x, int y, int color);

   void setClip(int x, int y, int color);

   int getClipBottom();

   void drawSpriteRegionAlt(int x, int y, int width, int height, int color, int blend, int alpha);

   void copyPixels(int[] pixels);

   int getClipX();

   ImageSource getSourceImage();

   int getClipY();

   int getBufferSize();

   void drawGradientRect(int x, int y, int width, int height);

   int getStride();

   void drawPolygon(int x, int y, int width, int height, int color, int blend);

   void setPixelAlt(int x, int y, int color);
}
