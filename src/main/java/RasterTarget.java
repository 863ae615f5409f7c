/**
 * A native raster that the toolkit draws into and reads from.
 */
public interface RasterTarget {
   int getClipRight();

   void drawPixel(int x, int y, int color);

   void drawTransformedSprite(int x, int y, ClientHelper source, int sourceX, int sourceY);

   void drawTransformedSpriteAlt(int x, int y, ClientHelper source, int sourceX, int sourceY);

   void fillRect(int x, int y, int width, int height);

   void setVisible(boolean enabled);

   void drawPixelArray(int[] pixels);

   void drawPolygonSprite(int x, int y, int width, int height, int color, int blend, int alpha);

   ImageSource getBuffer();

   void reset();

   int getWidth5();

   int getWidth();

   int getDepth();

   void setLocked(boolean enabled);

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

   void drawPixelAt(int x, int y, int color);

   void fillQuad(int x, int y, int width, int height, int color, int blend);

   void drawRectBorder(int x, int y, int width, int height, int color, int blend, int alpha);

   void drawVerticalLine(int x, int y, int color);

   int getClipWidth();

   void drawSpriteTinted(int x, int y, int width, int height, int color, int blend, int alpha);

   void fillRectAlt(int x, int y, int width, int height, int color);

   int getHeight4();

   void setBufferValue(int x, int y, int color);

   void setClip(int x, int y, int color);

   int getClipBottom();

   void drawSpriteRegionAlt(int x, int y, int width, int height, int color, int blend, int alpha);

   void copyPixels(int[] pixels);

   int getClipX();

   void clearAll();

   ImageSource getSourceImage();

   int getClipY();

   int getFrames();

   int getBufferSize();

   int getLength();

   int getSize();

   void drawGradientRect(int x, int y, int width, int height);

   void fillArea(int x, int y, int width, int height);

   int getOrigin();

   int getStride();

   void drawPolygon(int x, int y, int width, int height, int color, int blend);

   int getClipBottom2();

   void setPixelAlt(int x, int y, int color);

   void drawPixelArrayCopy(int[] pixels);

   void flushBuffers();
}
