/**
 * A decoded sprite image: a block of pixels placed inside larger full bounds, with the
 * offsets, margins and pixel edits every kind of stored sprite supports.
 */
public abstract class SpriteImage {

   public abstract void padBorder(int border);

   public abstract boolean isTiled();

   public abstract boolean isTranslucent();

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract int getFullWidth();

   public abstract int getFullHeight();

   public abstract int getLeftOffset();

   public abstract int getRightOffset();

   public abstract int getTopOffset();

   public abstract int getBottomOffset();

   public abstract int getRightMargin();

   public abstract int getTopMargin();

   public abstract void outlineEdges(int outlineColor);

   public abstract void applyShadow(int shadowColor);

   /**
    * Mirrors the image left to right, so a left frame piece serves as the right one. Corner
    * pieces are turned round the frame by a left-right mirror and a top-bottom mirror
    * (flipVertical); two of each bring the image back.
    */
   public abstract void flipHorizontal();

   public abstract void flipVertical();

   /**
    * Turns an edge piece a quarter turn, from one side of a frame to the next.
    */
   public abstract void rotate();

   /**
    * The pixels, placed inside the full bounds when expanded is true.
    */
   public abstract int[] getExpandedPixels(boolean expanded);

   public abstract int getInnerHeight();

   public abstract int getPixel(int x, int y);

   public abstract boolean isSolid();

   public abstract void drawOutline(int outlineColor);

   public abstract boolean isAlphaBlended();

   public abstract boolean isSemiTransparent();

   public abstract void mirrorVertical();

   public abstract int getInnerWidth();

   public abstract int getBodyWidth();

   public abstract void rotateQuarter();

   public abstract int getBodyHeight();

   public abstract int getSpanHeight();

   public abstract int getInsetLeft();

   public abstract int getBottomMargin();

   public abstract int getSpanWidth();

   public abstract int getMarginLeft();

   public abstract void shiftColor(int rDelta, int gDelta, int bDelta);

   public abstract int getRightInset();

   public abstract void adjustColor(int rDelta, int gDelta, int bDelta);

   public abstract int getTopPad();

   public abstract boolean isAlphaEnabled();

   public abstract int getBottomInset();

   public abstract void clearMargins();

   public abstract void expandCanvas(int padding);

   public abstract void addShadow(int shadowColor);

   public abstract void mirrorHorizontal();

   public abstract void growCanvas(int border);

   public abstract void castShadow(int shadowColor);

   public abstract void drawShadow(int shadowColor);

   public abstract void enlargeCanvas(int padding);

   public abstract void paintShadow(int shadowColor);

   public abstract void extendCanvas(int padding);

   public abstract void fillOutline(int outlineColor);

   public abstract int getTopInset();

   public abstract void reflectHorizontal();

   public abstract void flipPixelsX();

   public abstract void rotate90();

   public abstract int[] getPaddedPixels(boolean padded);

   public abstract int[] getFullPixels(boolean full);

   public abstract void tintColor(int rDelta, int gDelta, int bDelta);

   public abstract int getCoreWidth();

   public abstract int getPixelAt(int x, int y);

   public abstract int getPaddedWidth();

   public abstract int getOuterWidth();

   public abstract void resetMargins();

   public abstract void traceOutline(int outlineColor);

   public abstract void applyOutline(int outlineColor);

   public abstract void strokeOutline(int outlineColor);

   public abstract int getOuterHeight();

   public abstract int getBottomPad();

   public abstract void tintShadow(int shadowColor);

   public abstract void reflectVertical();

   /**
    * An AWT image of the full bounds, for a mouse cursor. With alpha the pixels keep their alpha
    * byte; without it every coloured pixel is opaque and black ones are clear.
    */
   public java.awt.Image createImage(boolean alpha) {
      int width = this.getFullWidth();
      int height = this.getFullHeight();
      int[] pixels = this.getExpandedPixels(true);
      java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            int pixel = pixels[x + y * width];
            if (!alpha) {
               pixel = (pixel & 0xffffff) != 0 ? pixel | 0xff000000 : 0;
            }
            image.setRGB(x, y, pixel);
         }
      }
      return image;
   }
}
