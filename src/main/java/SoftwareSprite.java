/**
 * The software toolkit's sprite: a block of ARGB pixels with empty margins round it, drawn into
 * the toolkit's current target inside its clip. Drawing takes a mode (0 copies, 1 blends by the
 * sprite's alpha), a colour (-1 leaves the pixels as they are, anything else tints them and its
 * alpha byte fades them) and a blend (0 replaces, 1 blends, 2 adds).
 */
public class SoftwareSprite extends AbstractRasterizer implements ImageSource {
   SoftwareToolkit toolkit;
   int[] pixels;
   int width;
   int height;
   boolean alpha;
   int marginLeft;
   int marginTop;
   int marginRight;
   int marginBottom;

   /**
    * The array is kept, not copied, and read as width * height pixels in row order.
    */
   SoftwareSprite(SoftwareToolkit toolkit, int[] pixels, int width, int height, boolean alpha) {
      this.toolkit = toolkit;
      this.pixels = pixels;
      this.width = width;
      this.height = height;
      this.alpha = alpha;
   }

   /**
    * The pixel as drawn: tinted by colour unless colour is -1, with its alpha taken from the
    * sprite (when it has alpha) and from the colour's alpha byte.
    */
   final int shade(int pixel, int mode, int color) {
      int a = this.alpha && mode != 0 ? pixel >>> 24 : 255;
      if (color != -1) {
         int red = (pixel >> 16 & 0xff) * ((color >> 16 & 0xff) + 1) >> 8;
         int green = (pixel >> 8 & 0xff) * ((color >> 8 & 0xff) + 1) >> 8;
         int blue = (pixel & 0xff) * ((color & 0xff) + 1) >> 8;
         pixel = red << 16 | green << 8 | blue;
         a = a * ((color >>> 24) + 1) >> 8;
      }
      return a << 24 | pixel & 0xffffff;
   }

   final void put(int x, int y, int pixel, int mode, int color, int blend, SoftwareClipMask mask, int maskX, int maskY) {
      SoftwareToolkit target = this.toolkit;
      if (target.pixels == null || x < target.clipLeft * -399365585 || x >= target.clipRight * -2090820537
            || y < target.clipTop * 493658681 || y >= target.clipBottom * -1644767141) {
         return;
      }
      if (mask != null) {
         int row = y - maskY;
         if (row < 0 || row >= mask.rowStarts.length || x < maskX + mask.rowStarts[row]
               || x >= maskX + mask.rowStarts[row] + mask.rowWidths[row]) {
            return;
         }
      }
      int shaded = this.shade(pixel, mode, color);
      if ((shaded >>> 24) == 0 && (this.alpha || color != -1) && mode != 0) {
         return;
      }
      target.plot(x + y * (target.width * 1251184143), shaded, blend == 0 ? 0 : blend == 2 ? 2 : 1);
   }

   /**
    * Draws the sprite with its top-left margin corner at (x, y).
    */
   void draw(int x, int y, int mode, int color, int blend, SoftwareClipMask mask, int maskX, int maskY) {
      x += this.marginLeft;
      y += this.marginTop;
      for (int row = 0; row < this.height; row++) {
         for (int column = 0; column < this.width; column++) {
            this.put(x + column, y + row, this.pixels[column + row * this.width], mode, color, blend, mask, maskX, maskY);
         }
      }
   }

   /**
    * Draws the sprite, margins included, stretched over width by height pixels.
    */
   void drawScaled(int x, int y, int width, int height, int mode, int color, int blend) {
      int fullWidth = this.getWidth();
      int fullHeight = this.getHeight();
      if (width <= 0 || height <= 0 || fullWidth <= 0 || fullHeight <= 0) {
         return;
      }
      for (int row = 0; row < height; row++) {
         int sy = row * fullHeight / height - this.marginTop;
         if (sy < 0 || sy >= this.height) {
            continue;
         }
         for (int column = 0; column < width; column++) {
            int sx = column * fullWidth / width - this.marginLeft;
            if (sx >= 0 && sx < this.width) {
               this.put(x + column, y + row, this.pixels[sx + sy * this.width], mode, color, blend, null, 0, 0);
            }
         }
      }
   }

   /**
    * Repeats the sprite over width by height pixels from (x, y); the last copies are cut off.
    */
   void drawTiled(int x, int y, int width, int height, int mode, int color, int blend) {
      int fullWidth = this.getWidth();
      int fullHeight = this.getHeight();
      if (fullWidth <= 0 || fullHeight <= 0) {
         return;
      }
      for (int row = 0; row < height; row++) {
         int sy = row % fullHeight - this.marginTop;
         if (sy < 0 || sy >= this.height) {
            continue;
         }
         for (int column = 0; column < width; column++) {
            int sx = column % fullWidth - this.marginLeft;
            if (sx >= 0 && sx < this.width) {
               this.put(x + column, y + row, this.pixels[sx + sy * this.width], mode, color, blend, null, 0, 0);
            }
         }
      }
   }

   /**
    * Draws the sprite mapped onto the parallelogram whose top-left, top-right and bottom-left
    * corners are given; each target pixel looks up the sprite pixel it comes from.
    */
   void drawAffine(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend,
         SoftwareClipMask mask, int maskX, int maskY) {
      float ux = x2 - x1;
      float uy = y2 - y1;
      float vx = x3 - x1;
      float vy = y3 - y1;
      float determinant = ux * vy - uy * vx;
      int fullWidth = this.getWidth();
      int fullHeight = this.getHeight();
      if (determinant == 0.0F || fullWidth <= 0 || fullHeight <= 0) {
         return;
      }
      float x4 = x2 + vx;
      float y4 = y2 + vy;
      int left = (int) Math.floor(Math.min(Math.min(x1, x2), Math.min(x3, x4)));
      int right = (int) Math.ceil(Math.max(Math.max(x1, x2), Math.max(x3, x4)));
      int top = (int) Math.floor(Math.min(Math.min(y1, y2), Math.min(y3, y4)));
      int bottom = (int) Math.ceil(Math.max(Math.max(y1, y2), Math.max(y3, y4)));
      for (int y = top; y < bottom; y++) {
         for (int x = left; x < right; x++) {
            float dx = (float) x + 0.5F - x1;
            float dy = (float) y + 0.5F - y1;
            float u = (dx * vy - dy * vx) / determinant;
            float v = (ux * dy - uy * dx) / determinant;
            if (u < 0.0F || u >= 1.0F || v < 0.0F || v >= 1.0F) {
               continue;
            }
            int sx = (int) (u * (float) fullWidth) - this.marginLeft;
            int sy = (int) (v * (float) fullHeight) - this.marginTop;
            if (sx >= 0 && sx < this.width && sy >= 0 && sy < this.height) {
               this.put(x, y, this.pixels[sx + sy * this.width], mode, color, blend, mask, maskX, maskY);
            }
         }
      }
   }

   void setMargins(int left, int top, int right, int bottom) {
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
   }

   void getMargins(int[] margins) {
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
   }

   void setPixel(int x, int y, int color) {
      if (x >= 0 && y >= 0 && x < this.width && y < this.height) {
         this.pixels[x + y * this.width] = color;
      }
   }

   /**
    * The empty margins: left, top, right and bottom.
    */
   @Override
   public void fillRect(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   @Override
   public void drawShadeRect(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   @Override
   public void drawGradientRect(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   @Override
   public void drawTintRect(int left, int top, int right, int bottom) {
      this.setMargins(left, top, right, bottom);
   }

   @Override
   public void drawPixelArray(int[] margins) {
      this.getMargins(margins);
   }

   @Override
   public void fillPixelsArray(int[] margins) {
      this.getMargins(margins);
   }

   @Override
   public void copyPixels(int[] margins) {
      this.getMargins(margins);
   }

   @Override
   public int getWidth() {
      return this.marginLeft + this.width + this.marginRight;
   }

   @Override
   public int getHeight() {
      return this.marginTop + this.height + this.marginBottom;
   }

   @Override
   public int getStride() {
      return this.getWidth();
   }

   @Override
   public int getBufferSize() {
      return this.getHeight();
   }

   @Override
   public int getClipWidth() {
      return this.height;
   }

   @Override
   public int getStride2() {
      return this.height;
   }

   @Override
   public int getAlpha() {
      return this.height;
   }

   @Override
   public int getColor() {
      return this.height;
   }

   @Override
   public int getClipBottom() {
      return this.height;
   }

   @Override
   public int getClipRight() {
      return this.width;
   }

   @Override
   public int getClipX() {
      return this.width;
   }

   @Override
   public int getClipY() {
      return this.width;
   }

   @Override
   public int getOffsetX() {
      return this.width;
   }

   @Override
   public int getOffsetY() {
      return this.width;
   }

   @Override
   public void drawSpriteFlagged(int x, int y, int mode, int color, int blend) {
      this.draw(x, y, mode, color, blend, null, 0, 0);
   }

   @Override
   public void fillRectAlt(int x, int y, int mode, int color, int blend) {
      this.draw(x, y, mode, color, blend, null, 0, 0);
   }

   /**
    * Replaces the sprite's alpha from the screen at (screenX, screenY); see takeAlphaFromScreen.
    */
   @Override
   public void drawPixel(int screenX, int screenY, int channel) {
      this.takeAlphaFromScreen(screenX, screenY, channel);
   }

   @Override
   public void drawVerticalLine(int screenX, int screenY, int channel) {
      this.takeAlphaFromScreen(screenX, screenY, channel);
   }

   @Override
   public void setPixel3(int screenX, int screenY, int channel) {
      this.takeAlphaFromScreen(screenX, screenY, channel);
   }

   @Override
   public void setPixelAlt(int screenX, int screenY, int channel) {
      this.takeAlphaFromScreen(screenX, screenY, channel);
   }

   @Override
   public void setBufferValue(int screenX, int screenY, int channel) {
      this.takeAlphaFromScreen(screenX, screenY, channel);
   }

   @Override
   public void setClip(int screenX, int screenY, int channel) {
      this.takeAlphaFromScreen(screenX, screenY, channel);
   }

   @Override
   public void drawSpriteRegionImpl(int x, int y, int width, int height, int mode, int color, int blend, int unused) {
      this.drawScaled(x, y, width, height, mode, color, blend);
   }

   @Override
   public void drawSpriteTexture(int x, int y, int width, int height, int mode, int color, int blend, int unused) {
      this.drawScaled(x, y, width, height, mode, color, blend);
   }

   @Override
   public void fillQuad(int x, int y, int width, int height, int screenX, int screenY) {
      this.copyFromScreen(x, y, width, height, screenX, screenY);
   }

   @Override
   public void drawLineSegment(int x, int y, int width, int height, int screenX, int screenY) {
      this.copyFromScreen(x, y, width, height, screenX, screenY);
   }

   @Override
   public void drawPolygon(int x, int y, int width, int height, int screenX, int screenY) {
      this.copyFromScreen(x, y, width, height, screenX, screenY);
   }

   @Override
   public void drawSpriteRegionAlt(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawTiled(x, y, width, height, mode, color, blend);
   }

   @Override
   public void drawSpriteTinted(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawTiled(x, y, width, height, mode, color, blend);
   }

   @Override
   public void drawPolygonSprite(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawTiled(x, y, width, height, mode, color, blend);
   }

   @Override
   public void drawRectBorder(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawTiled(x, y, width, height, mode, color, blend);
   }

   @Override
   public void fillTriangleShaded(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int unused) {
      this.drawAffine(x1, y1, x2, y2, x3, y3, mode, color, blend, null, 0, 0);
   }

   @Override
   public void drawTexturedQuadC(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int unused) {
      this.drawAffine(x1, y1, x2, y2, x3, y3, mode, color, blend, null, 0, 0);
   }

   @Override
   public void drawTexturedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper mask, int maskX, int maskY) {
      this.drawAffine(x1, y1, x2, y2, x3, y3, color, -1, 1, (SoftwareClipMask) mask, maskX, maskY);
   }

   @Override
   public void drawTexturedQuadA(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper mask, int maskX, int maskY) {
      this.drawAffine(x1, y1, x2, y2, x3, y3, 1, color, 1, (SoftwareClipMask) mask, maskX, maskY);
   }

   @Override
   public void drawTexturedQuadB(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper mask, int maskX, int maskY) {
      this.drawAffine(x1, y1, x2, y2, x3, y3, 1, color, 1, (SoftwareClipMask) mask, maskX, maskY);
   }

   @Override
   public void drawTexturedQuadD(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper mask, int maskX, int maskY) {
      this.drawAffine(x1, y1, x2, y2, x3, y3, 1, color, 1, (SoftwareClipMask) mask, maskX, maskY);
   }

   /**
    * Draws at (x, y) only inside the clip mask, whose first row lies at maskY.
    */
   @Override
   public void drawSpriteTransformed(int x, int y, ClientHelper mask, int maskX, int maskY) {
      this.draw(x, y, 1, -1, 1, (SoftwareClipMask) mask, maskX, maskY);
   }

   @Override
   public void drawTransformedSprite(int x, int y, ClientHelper mask, int maskX, int maskY) {
      this.draw(x, y, 1, -1, 1, (SoftwareClipMask) mask, maskX, maskY);
   }

   /**
    * The sprite's own pixels serve as its image for every use.
    */
   @Override
   public ImageSource getSourceImage() {
      return this;
   }

   @Override
   public ImageSource getBuffer() {
      return this;
   }

   @Override
   public ImageSource getPalette() {
      return this;
   }

   @Override
   public ImageSource getTexture() {
      return this;
   }

   /**
    * The target's pixel at (x, y), or 0 outside it or when the toolkit has no target.
    */
   final int screenPixel(int x, int y) {
      SoftwareToolkit target = this.toolkit;
      int stride = target.width * 1251184143;
      if (target.pixels == null || x < 0 || y < 0 || x >= stride || y >= target.height) {
         return 0;
      }
      return target.pixels[x + y * stride];
   }

   /**
    * Copies the width by height screen region at (screenX, screenY) into the sprite at (x, y),
    * fully opaque (as the OpenGL sprite does: the alpha byte becomes 0xFF).
    */
   void copyFromScreen(int x, int y, int width, int height, int screenX, int screenY) {
      for (int row = 0; row < height; row++) {
         for (int column = 0; column < width; column++) {
            this.setPixel(x + column, y + row, this.screenPixel(screenX + column, screenY + row) | 0xFF000000);
         }
      }
   }

   /**
    * Replaces each pixel's alpha with one channel of the screen pixel under it, the sprite laid
    * at (screenX, screenY): 0 red, 1 green, 2 blue, 3 coverage (opaque where the screen pixel is
    * not 0). The colour bits stay; any other channel leaves the sprite as it is.
    */
   void takeAlphaFromScreen(int screenX, int screenY, int channel) {
      if (channel < 0 || channel > 3) {
         return;
      }
      for (int row = 0; row < this.height; row++) {
         for (int column = 0; column < this.width; column++) {
            int screen = this.screenPixel(screenX + column, screenY + row);
            int alpha = channel == 0 ? screen >> 16 & 0xff : channel == 1 ? screen >> 8 & 0xff
                  : channel == 2 ? screen & 0xff : screen != 0 ? 0xff : 0;
            int index = column + row * this.width;
            this.pixels[index] = alpha << 24 | this.pixels[index] & 0xffffff;
         }
      }
      this.alpha = true;
   }
}
