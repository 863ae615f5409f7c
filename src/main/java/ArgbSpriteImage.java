/**
 * Stores a sprite as a row-major array of ARGB ints plus four offsets that place the stored
 * rectangle inside a larger full frame, and changes that sprite in place. Geometry operations
 * (horizontal and vertical flips, a clockwise quarter turn, border padding) rewrite the pixel
 * array and move the offsets with it, so the sprite keeps its position in the full frame. Effect
 * operations (one-pixel outline, one-pixel down-right shadow, per-channel colour shift) look only
 * at the alpha byte to decide what is opaque. Full width and height are never stored: they are
 * recomputed from the inner size and the offsets, so pixels.length must stay equal to width *
 * height. Many public methods run exactly the same steps as another under a different name, and
 * the getters return the same few fields under several names.
 */
public class ArgbSpriteImage extends SpriteImage {
   /**
    * Empty full-frame columns to the left of the stored pixels; getFullWidth adds it to width and
    * rightOffset, and the padding methods lower it as they move those columns into the array.
    */
   int leftOffset;
   /**
    * Row count of pixels; together with width it must satisfy pixels.length == width * height,
    * because every pixel index is computed as x + y * width.
    */
   int height;
   /**
    * Pixels per stored row, which is also the row stride for every index into pixels.
    */
   int width;
   /**
    * Empty full-frame columns to the right of the stored pixels; flips swap it with leftOffset,
    * and quarter turns cycle it with the other three offsets.
    */
   int rightOffset;
   /**
    * Empty full-frame rows above the stored pixels; vertical flips swap it with bottomOffset.
    */
   int topOffset;
   /**
    * Empty full-frame rows below the stored pixels.
    */
   int bottomOffset;
   /**
    * Row-major pixels at index x + y * width; masking with -16777216 (0xFF000000) keeps the alpha
    * byte, and a result of 0 there means fully transparent for the outline and shadow tests.
    */
   int[] pixels;
   /**
    * Returned by the four translucency queries; the constructor does not set it, so it starts
    * false.
    */
   boolean alphaEnabled;

   // Grows the pixel area by up to border pixels per side, taken from the surrounding offsets.
   @Override
   public void padBorder(int border) {
      // Full size is read before any field changes and stays the same after the call, because each
      // side gains exactly as many pixels as its offset loses.
      int fullWidth = this.getFullWidth();
      int fullHeight = this.getFullHeight();
      // When all four offsets are zero there is no room to grow, and the method returns without
      // touching anything.
      if (this.width != fullWidth || this.height != fullHeight) {
         // Each side takes border pixels, capped at what its offset holds, so no offset can go
         // negative. Example: leftOffset 2 and border 3 give newLeft 2.
         int newLeft = border;
         if (border > this.leftOffset) {
            newLeft = this.leftOffset;
         }

         int newRight = border;
         // fullWidth - leftOffset - width equals rightOffset, so this test is border > rightOffset
         // and the cap is rightOffset. Example: width 10, leftOffset 2, rightOffset 5, border 3
         // give newLeft 2, newRight 3, newWidth 15, and new offsets 0 and 2.
         if (border + this.leftOffset + this.width > fullWidth) {
            newRight = fullWidth - this.leftOffset - this.width;
         }

         int newTop = border;
         if (border > this.topOffset) {
            newTop = this.topOffset;
         }

         int newBottom = border;
         // Same cap as the right side: newBottom becomes bottomOffset when border is larger.
         if (border + this.topOffset + this.height > fullHeight) {
            newBottom = fullHeight - this.topOffset - this.height;
         }

         int newWidth = this.width + newLeft + newRight;
         int newHeight = this.height + newTop + newBottom;
         // The new array is zero-filled, so the added margin pixels are 0, with alpha 0, and count
         // as transparent for outline and shadow.
         int[] newPixels = new int[newWidth * newHeight];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            // Each old row lands newTop rows down and newLeft columns in, using the wider stride
            // newWidth.
            int dstIndex = (y + newTop) * newWidth + newLeft;

            for (int x = 0; x < this.width; x++) {
               newPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         // Each offset shrinks by exactly what its side gained, so getFullWidth and getFullHeight
         // return the same values as before the call.
         this.leftOffset -= newLeft;
         this.topOffset -= newTop;
         this.rightOffset -= newRight;
         this.bottomOffset -= newBottom;
         // width and height are replaced only after the copy loop, which still needs the old
         // values as its source stride and row count.
         this.width = newWidth;
         this.height = newHeight;
         this.pixels = newPixels;
      }
   }

   /**
    * Fixed answer; no field affects it.
    */
   @Override
   public boolean isTiled() {
      return false;
   }

   @Override
   public boolean isTranslucent() {
      return this.alphaEnabled;
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   /**
    * Recomputed on every call from the inner width and both horizontal offsets, so it stays
    * correct after padding, flips and quarter turns.
    */
   @Override
   public int getFullWidth() {
      return this.width + this.leftOffset + this.rightOffset;
   }

   /**
    * Recomputed from the inner height plus the top and bottom offsets.
    */
   @Override
   public int getFullHeight() {
      return this.height + this.topOffset + this.bottomOffset;
   }

   @Override
   public int getLeftOffset() {
      return this.leftOffset;
   }

   @Override
   public int getRightOffset() {
      return this.rightOffset;
   }

   @Override
   public int getTopOffset() {
      return this.topOffset;
   }

   @Override
   public int getBottomOffset() {
      return this.bottomOffset;
   }

   /**
    * Returns rightOffset, the same value as getRightOffset.
    */
   @Override
   public int getRightMargin() {
      return this.rightOffset;
   }

   /**
    * Returns topOffset, the same value as getTopOffset.
    */
   @Override
   public int getTopMargin() {
      return this.topOffset;
   }

   // Colors fully transparent pixels that touch an opaque pixel horizontally or vertically.
   @Override
   public void outlineEdges(int outlineColor) {
      int pos = 0;
      // Results go into a separate array while neighbours are read from the unchanged original, so
      // pixels coloured in this pass do not count as opaque for later ones and the outline stays
      // one pixel thick.
      int[] newPixels = new int[this.width * this.height];

      for (int y = 0; y < this.height; y++) {
         for (int x = 0; x < this.width; x++) {
            int pixel = this.pixels[pos];
            // Only pixels with alpha exactly 0 can change; any non-zero alpha, even partial,
            // counts as opaque in the neighbour checks.
            if ((pixel & -16777216) == 0) {
               // The checks test left, up, right and down in turn, and each guard keeps an edge
               // pixel from reading outside the image or, for left and right, from the adjacent
               // row. All four set the same colour, so their order does not change the result.
               if (x > 0 && (this.pixels[pos - 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y > 0 && (this.pixels[pos - this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (x < this.width - 1 && (this.pixels[pos + 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y < this.height - 1 && (this.pixels[pos + this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               }
            }

            // Opaque pixels, and transparent pixels with no opaque neighbour, are copied
            // unchanged.
            newPixels[pos++] = pixel;
         }
      }

      this.pixels = newPixels;
   }

   // Colors transparent pixels whose upper-left neighbour is opaque.
   @Override
   public void applyShadow(int shadowColor) {
      // Both loops run from the bottom-right corner toward the top-left and write in place. A
      // pixel's upper-left neighbour lies in an earlier row and is visited later, so every test
      // still sees the original pixels and the shadow never spreads more than one pixel.
      for (int y = this.height - 1; y > 0; y--) {
         int yOffset = y * this.width;

         // Row 0 and column 0 are skipped because they have no upper-left neighbour. Example: with
         // width 4, pixel (1,1) at index 5 checks index 5 - 1 - 4 = 0, which is (0,0).
         for (int x = this.width - 1; x > 0; x--) {
            if ((this.pixels[x + yOffset] & -16777216) == 0 && (this.pixels[x + yOffset - 1 - this.width] & -16777216) != 0) {
               this.pixels[x + yOffset] = shadowColor;
            }
         }
      }
   }

   /**
    * Mirrors each row in place and swaps leftOffset with rightOffset, so the flipped pixels sit at
    * the mirrored position in the full frame.
    */
   @Override
   public void flipHorizontal() {
      int[] pixels = this.pixels;

      for (int y = this.height - 1; y >= 0; y--) {
         int start = y * this.width;
         int end = (y + 1) * this.width;

         // start and end close in from both ends of the row, swapping as they go. Example: width 5
         // swaps indices 0 and 4, then 1 and 3, and stops when both reach 2, so the middle pixel
         // stays put.
         while (start < end) {
            end--;
            int temp = pixels[start];
            pixels[start] = pixels[end];
            pixels[end] = temp;
            start++;
         }
      }

      int temp = this.leftOffset;
      this.leftOffset = this.rightOffset;
      this.rightOffset = temp;
   }

   /**
    * Swaps row y with row height - 1 - y in place, then swaps topOffset with bottomOffset.
    */
   @Override
   public void flipVertical() {
      int[] pixels = this.pixels;
      // Only the top half of the rows is visited, so each pair is swapped once. Height 5 gives end
      // 1 (rows 0/4 and 1/3, middle row 2 untouched); height 1 gives -1, so no row is touched.
      int end = (this.height >> 1) - 1;

      for (int y = end; y >= 0; y--) {
         int start = y * this.width;
         int end2 = (this.height - y - 1) * this.width;

         // x only counts width swaps, from -width up to 0; start and end2 are the real indices and
         // advance together along their two rows.
         for (int x = -this.width; x < 0; end2++) {
            int temp = pixels[start];
            pixels[start] = pixels[end2];
            pixels[end2] = temp;
            x++;
            start++;
         }
      }

      end = this.topOffset;
      this.topOffset = this.bottomOffset;
      this.bottomOffset = end;
   }

   // Rotates the pixels and offsets a quarter turn clockwise.
   @Override
   public void rotate() {
      // The rotated image has the same pixel count, so the array size is unchanged and only the
      // stride changes.
      int[] newPixels = new int[this.width * this.height];
      int pos = 0;

      // Old column x becomes new row x, read from the bottom row up. Example: for width 2 and
      // height 3, new row 0 holds old (0,2), (0,1), (0,0).
      for (int x = 0; x < this.width; x++) {
         for (int y = this.height - 1; y >= 0; y--) {
            newPixels[pos++] = this.pixels[x + y * this.width];
         }
      }

      this.pixels = newPixels;
      // Offsets turn with the pixels: old left becomes top, old bottom becomes left, old right
      // becomes bottom, and old top becomes right.
      int temp = this.topOffset;
      this.topOffset = this.leftOffset;
      this.leftOffset = this.bottomOffset;
      this.bottomOffset = this.rightOffset;
      this.rightOffset = temp;
      // width and height are swapped last because the copy loop above indexes with the old width.
      temp = this.height;
      this.height = this.width;
      this.width = temp;
   }

   // Returns the pixels placed inside the full bounds when requested and the offsets are non-zero.
   @Override
   public int[] getExpandedPixels(boolean expanded) {
      // This branch returns the internal array itself, so a caller who writes into it changes the
      // image.
      if (!expanded || this.getFullWidth() == this.width && this.getFullHeight() == this.height) {
         return this.pixels;
      } else {
         int fullWidth = this.getFullWidth();
         // The new array is zero-filled, so every pixel outside the stored rectangle is 0.
         int[] expandedPixels = new int[fullWidth * this.getFullHeight()];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            // Example: with fullWidth 20, leftOffset 3 and topOffset 2, stored row 0 starts at
            // index 3 + 2 * 20 = 43.
            int dstIndex = this.leftOffset + (y + this.topOffset) * fullWidth;

            for (int x = 0; x < this.width; x++) {
               expandedPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         return expandedPixels;
      }
   }

   /**
    * Same value as getHeight.
    */
   @Override
   public int getInnerHeight() {
      return this.height;
   }

   /**
    * Reads index x + y * width directly. Callers must keep x in 0..width-1 and y in 0..height-1:
    * an x past the row end reads from the next row, and an index outside the array throws
    * ArrayIndexOutOfBoundsException.
    */
   @Override
   public int getPixel(int x, int y) {
      return this.pixels[x + y * this.width];
   }

   /**
    * Fixed answer; no field affects it.
    */
   @Override
   public boolean isSolid() {
      return false;
   }

   /**
    * Same steps as outlineEdges: a one-pixel outline around opaque pixels, built in a new array.
    */
   @Override
   public void drawOutline(int outlineColor) {
      int pos = 0;
      int[] newPixels = new int[this.width * this.height];

      for (int y = 0; y < this.height; y++) {
         for (int x = 0; x < this.width; x++) {
            int pixel = this.pixels[pos];
            if ((pixel & -16777216) == 0) {
               if (x > 0 && (this.pixels[pos - 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y > 0 && (this.pixels[pos - this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (x < this.width - 1 && (this.pixels[pos + 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y < this.height - 1 && (this.pixels[pos + this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               }
            }

            newPixels[pos++] = pixel;
         }
      }

      this.pixels = newPixels;
   }

   /**
    * Returns alphaEnabled, like the other translucency queries.
    */
   @Override
   public boolean isAlphaBlended() {
      return this.alphaEnabled;
   }

   @Override
   public boolean isSemiTransparent() {
      return this.alphaEnabled;
   }

   /**
    * Same row swap as flipVertical, including the top/bottom offset swap.
    */
   @Override
   public void mirrorVertical() {
      int[] pixels = this.pixels;
      int end = (this.height >> 1) - 1;

      for (int y = end; y >= 0; y--) {
         int start = y * this.width;
         int end2 = (this.height - y - 1) * this.width;

         for (int x = -this.width; x < 0; end2++) {
            int temp = pixels[start];
            pixels[start] = pixels[end2];
            pixels[end2] = temp;
            x++;
            start++;
         }
      }

      end = this.topOffset;
      this.topOffset = this.bottomOffset;
      this.bottomOffset = end;
   }

   /**
    * Same value as getWidth.
    */
   @Override
   public int getInnerWidth() {
      return this.width;
   }

   @Override
   public int getBodyWidth() {
      return this.width;
   }

   /**
    * Same quarter turn as rotate, with the same offset cycle and width/height swap.
    */
   @Override
   public void rotateQuarter() {
      int[] newPixels = new int[this.width * this.height];
      int pos = 0;

      for (int x = 0; x < this.width; x++) {
         for (int y = this.height - 1; y >= 0; y--) {
            newPixels[pos++] = this.pixels[x + y * this.width];
         }
      }

      this.pixels = newPixels;
      int temp = this.topOffset;
      this.topOffset = this.leftOffset;
      this.leftOffset = this.bottomOffset;
      this.bottomOffset = this.rightOffset;
      this.rightOffset = temp;
      temp = this.height;
      this.height = this.width;
      this.width = temp;
   }

   @Override
   public int getBodyHeight() {
      return this.height;
   }

   /**
    * Same value as getHeight.
    */
   @Override
   public int getSpanHeight() {
      return this.height;
   }

   /**
    * Returns leftOffset.
    */
   @Override
   public int getInsetLeft() {
      return this.leftOffset;
   }

   /**
    * Returns bottomOffset.
    */
   @Override
   public int getBottomMargin() {
      return this.bottomOffset;
   }

   @Override
   public int getSpanWidth() {
      return this.width;
   }

   /**
    * Returns leftOffset.
    */
   @Override
   public int getMarginLeft() {
      return this.leftOffset;
   }

   // Adds the deltas to each color channel, clamped to 0..255.
   @Override
   public void shiftColor(int rDelta, int gDelta, int bDelta) {
      // Each channel is taken out with a shift and a mask, moved by its delta, and clamped on its
      // own. Example: red 250 with rDelta 10 gives 260, clamped to 255; red 5 with rDelta -20
      // gives -15, clamped to 0.
      for (int i = 0; i < this.pixels.length; i++) {
         int r = this.pixels[i] >> 16 & 255;
         r += rDelta;
         if (r < 0) {
            r = 0;
         } else if (r > 255) {
            r = 255;
         }

         int g = this.pixels[i] >> 8 & 255;
         g += gDelta;
         if (g < 0) {
            g = 0;
         } else if (g > 255) {
            g = 255;
         }

         int b = this.pixels[i] >> 0 & 255;
         b += bDelta;
         if (b < 0) {
            b = 0;
         } else if (b > 255) {
            b = 255;
         }

         // The -16777216 mask keeps the original alpha byte while the three clamped channels are
         // packed back into the low 24 bits.
         this.pixels[i] = this.pixels[i] & -16777216 | r << 16 | g << 8 | b;
      }
   }

   /**
    * Returns rightOffset.
    */
   @Override
   public int getRightInset() {
      return this.rightOffset;
   }

   /**
    * Same as shiftColor: the channels are clamped to 0..255 and alpha is kept.
    */
   @Override
   public void adjustColor(int rDelta, int gDelta, int bDelta) {
      // Pixels are updated in place, so the change also shows in any array that getExpandedPixels
      // returned as the internal array.
      for (int i = 0; i < this.pixels.length; i++) {
         int r = this.pixels[i] >> 16 & 255;
         r += rDelta;
         if (r < 0) {
            r = 0;
         } else if (r > 255) {
            r = 255;
         }

         int g = this.pixels[i] >> 8 & 255;
         g += gDelta;
         if (g < 0) {
            g = 0;
         } else if (g > 255) {
            g = 255;
         }

         int b = this.pixels[i] >> 0 & 255;
         b += bDelta;
         if (b < 0) {
            b = 0;
         } else if (b > 255) {
            b = 255;
         }

         this.pixels[i] = this.pixels[i] & -16777216 | r << 16 | g << 8 | b;
      }
   }

   /**
    * Keeps the given array reference rather than copying it; its length must equal width * height.
    * All four offsets start at 0, so full size equals inner size, and alphaEnabled starts false.
    */
   ArgbSpriteImage(int width, int height, int[] pixels) {
      this.width = width;
      this.height = height;
      this.pixels = pixels;
   }

   /**
    * Returns topOffset.
    */
   @Override
   public int getTopPad() {
      return this.topOffset;
   }

   @Override
   public boolean isAlphaEnabled() {
      return this.alphaEnabled;
   }

   /**
    * Returns bottomOffset.
    */
   @Override
   public int getBottomInset() {
      return this.bottomOffset;
   }

   /**
    * Zeroes all four offsets so that full size equals inner size; after this the padding methods
    * return at once, and the expanded-pixel methods return the internal array.
    */
   @Override
   public void clearMargins() {
      this.rightOffset = this.bottomOffset = this.leftOffset = this.topOffset = 0;
   }

   /**
    * Same steps as padBorder, with the same per-side caps and unchanged full size.
    */
   @Override
   public void expandCanvas(int padding) {
      int fullWidth = this.getFullWidth();
      int fullHeight = this.getFullHeight();
      if (this.width != fullWidth || this.height != fullHeight) {
         int newLeft = padding;
         if (padding > this.leftOffset) {
            newLeft = this.leftOffset;
         }

         int newRight = padding;
         if (padding + this.leftOffset + this.width > fullWidth) {
            newRight = fullWidth - this.leftOffset - this.width;
         }

         int newTop = padding;
         if (padding > this.topOffset) {
            newTop = this.topOffset;
         }

         int newBottom = padding;
         if (padding + this.topOffset + this.height > fullHeight) {
            newBottom = fullHeight - this.topOffset - this.height;
         }

         int newWidth = this.width + newLeft + newRight;
         int newHeight = this.height + newTop + newBottom;
         int[] newPixels = new int[newWidth * newHeight];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            int dstIndex = (y + newTop) * newWidth + newLeft;

            for (int x = 0; x < this.width; x++) {
               newPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         this.leftOffset -= newLeft;
         this.topOffset -= newTop;
         this.rightOffset -= newRight;
         this.bottomOffset -= newBottom;
         this.width = newWidth;
         this.height = newHeight;
         this.pixels = newPixels;
      }
   }

   /**
    * Same steps as applyShadow: a one-pixel down-right shadow, written in place.
    */
   @Override
   public void addShadow(int shadowColor) {
      for (int y = this.height - 1; y > 0; y--) {
         int yOffset = y * this.width;

         for (int x = this.width - 1; x > 0; x--) {
            if ((this.pixels[x + yOffset] & -16777216) == 0 && (this.pixels[x + yOffset - 1 - this.width] & -16777216) != 0) {
               this.pixels[x + yOffset] = shadowColor;
            }
         }
      }
   }

   /**
    * Same steps as flipHorizontal, including the left/right offset swap.
    */
   @Override
   public void mirrorHorizontal() {
      int[] pixels = this.pixels;

      for (int y = this.height - 1; y >= 0; y--) {
         int start = y * this.width;
         int end = (y + 1) * this.width;

         while (start < end) {
            end--;
            int temp = pixels[start];
            pixels[start] = pixels[end];
            pixels[end] = temp;
            start++;
         }
      }

      int temp = this.leftOffset;
      this.leftOffset = this.rightOffset;
      this.rightOffset = temp;
   }

   /**
    * Same steps as padBorder.
    */
   @Override
   public void growCanvas(int border) {
      int fullWidth = this.getFullWidth();
      int fullHeight = this.getFullHeight();
      if (this.width != fullWidth || this.height != fullHeight) {
         int newLeft = border;
         if (border > this.leftOffset) {
            newLeft = this.leftOffset;
         }

         int newRight = border;
         if (border + this.leftOffset + this.width > fullWidth) {
            newRight = fullWidth - this.leftOffset - this.width;
         }

         int newTop = border;
         if (border > this.topOffset) {
            newTop = this.topOffset;
         }

         int newBottom = border;
         if (border + this.topOffset + this.height > fullHeight) {
            newBottom = fullHeight - this.topOffset - this.height;
         }

         int newWidth = this.width + newLeft + newRight;
         int newHeight = this.height + newTop + newBottom;
         int[] newPixels = new int[newWidth * newHeight];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            int dstIndex = (y + newTop) * newWidth + newLeft;

            for (int x = 0; x < this.width; x++) {
               newPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         this.leftOffset -= newLeft;
         this.topOffset -= newTop;
         this.rightOffset -= newRight;
         this.bottomOffset -= newBottom;
         this.width = newWidth;
         this.height = newHeight;
         this.pixels = newPixels;
      }
   }

   /**
    * Same steps as applyShadow.
    */
   @Override
   public void castShadow(int shadowColor) {
      for (int y = this.height - 1; y > 0; y--) {
         int yOffset = y * this.width;

         for (int x = this.width - 1; x > 0; x--) {
            if ((this.pixels[x + yOffset] & -16777216) == 0 && (this.pixels[x + yOffset - 1 - this.width] & -16777216) != 0) {
               this.pixels[x + yOffset] = shadowColor;
            }
         }
      }
   }

   /**
    * Same steps as applyShadow.
    */
   @Override
   public void drawShadow(int shadowColor) {
      for (int y = this.height - 1; y > 0; y--) {
         int yOffset = y * this.width;

         for (int x = this.width - 1; x > 0; x--) {
            if ((this.pixels[x + yOffset] & -16777216) == 0 && (this.pixels[x + yOffset - 1 - this.width] & -16777216) != 0) {
               this.pixels[x + yOffset] = shadowColor;
            }
         }
      }
   }

   /**
    * Same steps as padBorder.
    */
   @Override
   public void enlargeCanvas(int padding) {
      int fullWidth = this.getFullWidth();
      int fullHeight = this.getFullHeight();
      if (this.width != fullWidth || this.height != fullHeight) {
         int newLeft = padding;
         if (padding > this.leftOffset) {
            newLeft = this.leftOffset;
         }

         int newRight = padding;
         if (padding + this.leftOffset + this.width > fullWidth) {
            newRight = fullWidth - this.leftOffset - this.width;
         }

         int newTop = padding;
         if (padding > this.topOffset) {
            newTop = this.topOffset;
         }

         int newBottom = padding;
         if (padding + this.topOffset + this.height > fullHeight) {
            newBottom = fullHeight - this.topOffset - this.height;
         }

         int newWidth = this.width + newLeft + newRight;
         int newHeight = this.height + newTop + newBottom;
         int[] newPixels = new int[newWidth * newHeight];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            int dstIndex = (y + newTop) * newWidth + newLeft;

            for (int x = 0; x < this.width; x++) {
               newPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         this.leftOffset -= newLeft;
         this.topOffset -= newTop;
         this.rightOffset -= newRight;
         this.bottomOffset -= newBottom;
         this.width = newWidth;
         this.height = newHeight;
         this.pixels = newPixels;
      }
   }

   /**
    * Same steps as applyShadow.
    */
   @Override
   public void paintShadow(int shadowColor) {
      for (int y = this.height - 1; y > 0; y--) {
         int yOffset = y * this.width;

         for (int x = this.width - 1; x > 0; x--) {
            if ((this.pixels[x + yOffset] & -16777216) == 0 && (this.pixels[x + yOffset - 1 - this.width] & -16777216) != 0) {
               this.pixels[x + yOffset] = shadowColor;
            }
         }
      }
   }

   /**
    * Same steps as padBorder.
    */
   @Override
   public void extendCanvas(int padding) {
      int fullWidth = this.getFullWidth();
      int fullHeight = this.getFullHeight();
      if (this.width != fullWidth || this.height != fullHeight) {
         int newLeft = padding;
         if (padding > this.leftOffset) {
            newLeft = this.leftOffset;
         }

         int newRight = padding;
         if (padding + this.leftOffset + this.width > fullWidth) {
            newRight = fullWidth - this.leftOffset - this.width;
         }

         int newTop = padding;
         if (padding > this.topOffset) {
            newTop = this.topOffset;
         }

         int newBottom = padding;
         if (padding + this.topOffset + this.height > fullHeight) {
            newBottom = fullHeight - this.topOffset - this.height;
         }

         int newWidth = this.width + newLeft + newRight;
         int newHeight = this.height + newTop + newBottom;
         int[] newPixels = new int[newWidth * newHeight];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            int dstIndex = (y + newTop) * newWidth + newLeft;

            for (int x = 0; x < this.width; x++) {
               newPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         this.leftOffset -= newLeft;
         this.topOffset -= newTop;
         this.rightOffset -= newRight;
         this.bottomOffset -= newBottom;
         this.width = newWidth;
         this.height = newHeight;
         this.pixels = newPixels;
      }
   }

   /**
    * Same steps as outlineEdges.
    */
   @Override
   public void fillOutline(int outlineColor) {
      int pos = 0;
      int[] newPixels = new int[this.width * this.height];

      for (int y = 0; y < this.height; y++) {
         for (int x = 0; x < this.width; x++) {
            int pixel = this.pixels[pos];
            if ((pixel & -16777216) == 0) {
               if (x > 0 && (this.pixels[pos - 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y > 0 && (this.pixels[pos - this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (x < this.width - 1 && (this.pixels[pos + 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y < this.height - 1 && (this.pixels[pos + this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               }
            }

            newPixels[pos++] = pixel;
         }
      }

      this.pixels = newPixels;
   }

   /**
    * Returns topOffset.
    */
   @Override
   public int getTopInset() {
      return this.topOffset;
   }

   /**
    * Same steps as flipHorizontal.
    */
   @Override
   public void reflectHorizontal() {
      int[] pixels = this.pixels;

      for (int y = this.height - 1; y >= 0; y--) {
         int start = y * this.width;
         int end = (y + 1) * this.width;

         while (start < end) {
            end--;
            int temp = pixels[start];
            pixels[start] = pixels[end];
            pixels[end] = temp;
            start++;
         }
      }

      int temp = this.leftOffset;
      this.leftOffset = this.rightOffset;
      this.rightOffset = temp;
   }

   /**
    * Same steps as flipHorizontal.
    */
   @Override
   public void flipPixelsX() {
      int[] pixels = this.pixels;

      for (int y = this.height - 1; y >= 0; y--) {
         int start = y * this.width;
         int end = (y + 1) * this.width;

         while (start < end) {
            end--;
            int temp = pixels[start];
            pixels[start] = pixels[end];
            pixels[end] = temp;
            start++;
         }
      }

      int temp = this.leftOffset;
      this.leftOffset = this.rightOffset;
      this.rightOffset = temp;
   }

   /**
    * Same steps as rotate: a clockwise quarter turn with offsets cycled and width and height
    * swapped.
    */
   @Override
   public void rotate90() {
      int[] newPixels = new int[this.width * this.height];
      int pos = 0;

      for (int x = 0; x < this.width; x++) {
         for (int y = this.height - 1; y >= 0; y--) {
            newPixels[pos++] = this.pixels[x + y * this.width];
         }
      }

      this.pixels = newPixels;
      int temp = this.topOffset;
      this.topOffset = this.leftOffset;
      this.leftOffset = this.bottomOffset;
      this.bottomOffset = this.rightOffset;
      this.rightOffset = temp;
      temp = this.height;
      this.height = this.width;
      this.width = temp;
   }

   /**
    * Same steps as getExpandedPixels, including returning the internal array when padded is false
    * or all offsets are zero.
    */
   @Override
   public int[] getPaddedPixels(boolean padded) {
      if (!padded || this.getFullWidth() == this.width && this.getFullHeight() == this.height) {
         return this.pixels;
      } else {
         int fullWidth = this.getFullWidth();
         int[] expandedPixels = new int[fullWidth * this.getFullHeight()];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            int dstIndex = this.leftOffset + (y + this.topOffset) * fullWidth;

            for (int x = 0; x < this.width; x++) {
               expandedPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         return expandedPixels;
      }
   }

   /**
    * Same steps as getExpandedPixels.
    */
   @Override
   public int[] getFullPixels(boolean full) {
      if (!full || this.getFullWidth() == this.width && this.getFullHeight() == this.height) {
         return this.pixels;
      } else {
         int fullWidth = this.getFullWidth();
         int[] expandedPixels = new int[fullWidth * this.getFullHeight()];

         for (int y = 0; y < this.height; y++) {
            int srcIndex = y * this.width;
            int dstIndex = this.leftOffset + (y + this.topOffset) * fullWidth;

            for (int x = 0; x < this.width; x++) {
               expandedPixels[dstIndex++] = this.pixels[srcIndex++];
            }
         }

         return expandedPixels;
      }
   }

   /**
    * Same as shiftColor.
    */
   @Override
   public void tintColor(int rDelta, int gDelta, int bDelta) {
      // A delta of 0 leaves its channel unchanged, because a channel taken from the pixel is
      // already within 0..255 and needs no clamping.
      for (int i = 0; i < this.pixels.length; i++) {
         int r = this.pixels[i] >> 16 & 255;
         r += rDelta;
         if (r < 0) {
            r = 0;
         } else if (r > 255) {
            r = 255;
         }

         int g = this.pixels[i] >> 8 & 255;
         g += gDelta;
         if (g < 0) {
            g = 0;
         } else if (g > 255) {
            g = 255;
         }

         int b = this.pixels[i] >> 0 & 255;
         b += bDelta;
         if (b < 0) {
            b = 0;
         } else if (b > 255) {
            b = 255;
         }

         this.pixels[i] = this.pixels[i] & -16777216 | r << 16 | g << 8 | b;
      }
   }

   /**
    * Same value as getWidth.
    */
   @Override
   public int getCoreWidth() {
      return this.width;
   }

   /**
    * Same lookup and range rule as getPixel.
    */
   @Override
   public int getPixelAt(int x, int y) {
      return this.pixels[x + y * this.width];
   }

   /**
    * Same value as getFullWidth.
    */
   @Override
   public int getPaddedWidth() {
      return this.width + this.leftOffset + this.rightOffset;
   }

   /**
    * Same value as getFullWidth.
    */
   @Override
   public int getOuterWidth() {
      return this.width + this.leftOffset + this.rightOffset;
   }

   /**
    * Same as clearMargins: all four offsets become 0.
    */
   @Override
   public void resetMargins() {
      this.rightOffset = this.bottomOffset = this.leftOffset = this.topOffset = 0;
   }

   /**
    * Same steps as outlineEdges.
    */
   @Override
   public void traceOutline(int outlineColor) {
      int pos = 0;
      int[] newPixels = new int[this.width * this.height];

      for (int y = 0; y < this.height; y++) {
         for (int x = 0; x < this.width; x++) {
            int pixel = this.pixels[pos];
            if ((pixel & -16777216) == 0) {
               if (x > 0 && (this.pixels[pos - 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y > 0 && (this.pixels[pos - this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (x < this.width - 1 && (this.pixels[pos + 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y < this.height - 1 && (this.pixels[pos + this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               }
            }

            newPixels[pos++] = pixel;
         }
      }

      this.pixels = newPixels;
   }

   /**
    * Same steps as outlineEdges.
    */
   @Override
   public void applyOutline(int outlineColor) {
      int pos = 0;
      int[] newPixels = new int[this.width * this.height];

      for (int y = 0; y < this.height; y++) {
         for (int x = 0; x < this.width; x++) {
            int pixel = this.pixels[pos];
            if ((pixel & -16777216) == 0) {
               if (x > 0 && (this.pixels[pos - 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y > 0 && (this.pixels[pos - this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (x < this.width - 1 && (this.pixels[pos + 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y < this.height - 1 && (this.pixels[pos + this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               }
            }

            newPixels[pos++] = pixel;
         }
      }

      this.pixels = newPixels;
   }

   /**
    * Same steps as outlineEdges.
    */
   @Override
   public void strokeOutline(int outlineColor) {
      int pos = 0;
      int[] newPixels = new int[this.width * this.height];

      for (int y = 0; y < this.height; y++) {
         for (int x = 0; x < this.width; x++) {
            int pixel = this.pixels[pos];
            if ((pixel & -16777216) == 0) {
               if (x > 0 && (this.pixels[pos - 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y > 0 && (this.pixels[pos - this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (x < this.width - 1 && (this.pixels[pos + 1] & -16777216) != 0) {
                  pixel = outlineColor;
               } else if (y < this.height - 1 && (this.pixels[pos + this.width] & -16777216) != 0) {
                  pixel = outlineColor;
               }
            }

            newPixels[pos++] = pixel;
         }
      }

      this.pixels = newPixels;
   }

   /**
    * Same value as getFullHeight.
    */
   @Override
   public int getOuterHeight() {
      return this.height + this.topOffset + this.bottomOffset;
   }

   /**
    * Returns bottomOffset.
    */
   @Override
   public int getBottomPad() {
      return this.bottomOffset;
   }

   /**
    * Same steps as applyShadow.
    */
   @Override
   public void tintShadow(int shadowColor) {
      for (int y = this.height - 1; y > 0; y--) {
         int yOffset = y * this.width;

         for (int x = this.width - 1; x > 0; x--) {
            if ((this.pixels[x + yOffset] & -16777216) == 0 && (this.pixels[x + yOffset - 1 - this.width] & -16777216) != 0) {
               this.pixels[x + yOffset] = shadowColor;
            }
         }
      }
   }

   /**
    * Same steps as flipVertical, including the top/bottom offset swap.
    */
   @Override
   public void reflectVertical() {
      int[] pixels = this.pixels;
      int end = (this.height >> 1) - 1;

      for (int y = end; y >= 0; y--) {
         int start = y * this.width;
         int end2 = (this.height - y - 1) * this.width;

         for (int x = -this.width; x < 0; end2++) {
            int temp = pixels[start];
            pixels[start] = pixels[end2];
            pixels[end2] = temp;
            x++;
            start++;
         }
      }

      end = this.topOffset;
      this.topOffset = this.bottomOffset;
      this.bottomOffset = end;
   }
}
