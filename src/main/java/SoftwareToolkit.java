import java.awt.Canvas;

/**
 * The toolkit that draws in Java alone: every frame is an int pixel per screen pixel, filled by
 * the rectangle, line, mask, text and sprite calls below and shown on the canvas by its
 * SoftwareSurface. In 3D it draws the ground (SoftwareTerrainGrid, through fillShadedTriangle and
 * projectVertex) and the models (SoftwareModel, the same way); the other 3D calls keep their state
 * and do nothing more.
 */
public class SoftwareToolkit extends GraphicsContext {
   // The current target's pixels, row by row; null while no surface is bound.
   int[] pixels;
   float[] depthBuffer;
   // Stored encoded; the real width is width * 1251184143.
   int width;
   int height;
   // The clip edges, stored encoded. Left and top are inside, right and bottom just outside.
   int clipLeft;
   int clipTop;
   int clipRight;
   int clipBottom;
   int[] savedClip = new int[4];
   Matrix42 modelMatrix;
   Matrix42 defaultMatrix;
   Matrix4 projection;
   Matrix4 scratchProjection;
   float viewX;
   float viewY;
   float viewZ;
   int lightCount;
   LightSource[] lights;
   ClickHitTester[] hitTesters = new ClickHitTester[16];
   int blendMode;
   int depthMode;
   int depthFunc;
   int cullMode;
   int wrapMode;
   int filterMode;
   int frame;
   boolean scissorEnabled;
   boolean depthTest;
   float fogDepth;
   float brightness = 1.0F;
   // The sun the scene is lit by (m): its colour, the intensities of the sun and anti-sun terms
   // and the unit direction towards it (zero until set); brightness (IA) is the ambient term.
   int sunColour;
   float sunIntensity;
   float antiSunIntensity;
   float[] sunDirection = new float[3];

   /**
    * Binds the canvas at once when one is given, so drawing can start straight away.
    */
   SoftwareToolkit(Canvas canvas, TextureProvider provider, int width, int height) {
      super(provider);
      if (canvas != null) {
         this.ensureCanvas(canvas, width, height, 0);
         this.setCurrentCanvas(canvas, (byte) 0);
      }
   }

   /**
    * Called by the bound surface with its arrays. The clip is reset to the whole target.
    */
   void setTargetBuffers(int width, int height, int[] pixels, float[] depth) {
      this.width = width * -163864337;
      this.height = height;
      this.pixels = pixels;
      this.depthBuffer = depth;
      this.setClipEdges(0, 0, width, height);
   }

   void setClipEdges(int left, int top, int right, int bottom) {
      int w = this.width * 1251184143;
      if (left < 0) {
         left = 0;
      }
      if (top < 0) {
         top = 0;
      }
      if (right > w) {
         right = w;
      }
      if (bottom > this.height) {
         bottom = this.height;
      }
      this.clipLeft = left * 90791119;
      this.clipTop = top * 196127753;
      this.clipRight = right * 1362775415;
      this.clipBottom = bottom * 791320531;
   }

   /**
    * Keeps only the part of the clip that also lies inside the given edges.
    */
   void narrowClip(int left, int top, int right, int bottom) {
      this.setClipEdges(Math.max(left, this.clipLeft * -399365585), Math.max(top, this.clipTop * 493658681),
            Math.min(right, this.clipRight * -2090820537), Math.min(bottom, this.clipBottom * -1644767141));
   }

   void saveClip() {
      this.qa(this.savedClip);
   }

   void restoreClip() {
      this.setClipEdges(this.savedClip[0], this.savedClip[1], this.savedClip[2], this.savedClip[3]);
   }

   RenderTarget topTarget() {
      int depth = this.stackDepth * -1103094839;
      return depth >= 0 ? this.targetStack[depth] : null;
   }

   /**
    * Writes one pixel. Mode 0 stores the colour as it is; otherwise the colour's alpha byte
    * blends it over the old pixel, and mode 2 adds it instead.
    */
   final void plot(int index, int color, int mode) {
      int alpha = color >>> 24;
      if (mode == 0 || (alpha == 255 && mode != 2)) {
         this.pixels[index] = color | 0xff000000;
      } else if (mode == 2) {
         int old = this.pixels[index];
         int red = Math.min(255, (old >> 16 & 0xff) + ((color >> 16 & 0xff) * alpha >> 8));
         int green = Math.min(255, (old >> 8 & 0xff) + ((color >> 8 & 0xff) * alpha >> 8));
         int blue = Math.min(255, (old & 0xff) + ((color & 0xff) * alpha >> 8));
         this.pixels[index] = 0xff000000 | red << 16 | green << 8 | blue;
      } else if (alpha != 0) {
         this.pixels[index] = blend(this.pixels[index], color, alpha);
      }
   }

   static int blend(int under, int over, int alpha) {
      int inverse = 256 - alpha;
      int redBlue = ((over & 0xff00ff) * alpha + (under & 0xff00ff) * inverse) >> 8 & 0xff00ff;
      int green = ((over & 0xff00) * alpha + (under & 0xff00) * inverse) >> 8 & 0xff00;
      return 0xff000000 | redBlue | green;
   }

   void fillRectangle(int x, int y, int width, int height, int color, int mode) {
      if (this.pixels == null) {
         return;
      }
      int left = Math.max(x, this.clipLeft * -399365585);
      int top = Math.max(y, this.clipTop * 493658681);
      int right = Math.min(x + width, this.clipRight * -2090820537);
      int bottom = Math.min(y + height, this.clipBottom * -1644767141);
      int stride = this.width * 1251184143;
      for (int row = top; row < bottom; row++) {
         for (int column = left; column < right; column++) {
            this.plot(column + row * stride, color, mode);
         }
      }
   }

   public void drawRectangle(int x, int y, int width, int height, int color, int mode) {
      if (width <= 0 || height <= 0) {
         return;
      }
      this.drawHorizontalLine(x, y, width, color, mode);
      if (height > 1) {
         this.drawHorizontalLine(x, y + height - 1, width, color, mode);
      }
      if (height > 2) {
         this.drawVerticalLine(x, y + 1, height - 2, color, mode);
         if (width > 1) {
            this.drawVerticalLine(x + width - 1, y + 1, height - 2, color, mode);
         }
      }
   }

   void drawHorizontalLine(int x, int y, int length, int color, int mode) {
      this.fillRectangle(x, y, length, 1, color, mode);
   }

   void drawVerticalLine(int x, int y, int length, int color, int mode) {
      this.fillRectangle(x, y, 1, length, color, mode);
   }

   /**
    * Bit 1 fills the whole target with the colour, bit 2 clears the depth buffer.
    */
   void clear(int flags, int color) {
      if ((flags & 1) != 0 && this.pixels != null) {
         int value = color | 0xff000000;
         for (int i = 0; i < this.pixels.length; i++) {
            this.pixels[i] = value;
         }
      }
      if ((flags & 2) != 0 && this.depthBuffer != null) {
         for (int i = 0; i < this.depthBuffer.length; i++) {
            this.depthBuffer[i] = 0.0F;
         }
      }
   }

   int readPixel(int x, int y) {
      int stride = this.width * 1251184143;
      if (this.pixels == null || x < 0 || y < 0 || x >= stride || y >= this.height) {
         return 0;
      }
      return this.pixels[x + y * stride];
   }

   /**
    * A copy of a rectangle of the target; parts outside it read as 0.
    */
   int[] readPixels(int x, int y, int width, int height) {
      int[] copy = new int[width * height];
      for (int row = 0; row < height; row++) {
         for (int column = 0; column < width; column++) {
            copy[column + row * width] = this.readPixel(x + column, y + row);
         }
      }
      return copy;
   }

   void copyArea(int x, int y, int width, int height, int srcX, int srcY) {
      int[] area = this.readPixels(srcX, srcY, width, height);
      int stride = this.width * 1251184143;
      for (int row = 0; row < height; row++) {
         int ty = y + row;
         if (ty < this.clipTop * 493658681 || ty >= this.clipBottom * -1644767141) {
            continue;
         }
         for (int column = 0; column < width; column++) {
            int tx = x + column;
            if (tx >= this.clipLeft * -399365585 && tx < this.clipRight * -2090820537) {
               this.pixels[tx + ty * stride] = area[column + row * width];
            }
         }
      }
   }

   /**
    * Draws the colour wherever the byte mask is non-zero; the mask is read from offset with
    * stride bytes between rows.
    */
   void drawMask(int x, int y, int width, int height, int color, int mode, byte[] mask, int offset, int stride) {
      if (this.pixels == null) {
         return;
      }
      int targetStride = this.width * 1251184143;
      for (int row = 0; row < height; row++) {
         int ty = y + row;
         if (ty < this.clipTop * 493658681 || ty >= this.clipBottom * -1644767141) {
            continue;
         }
         for (int column = 0; column < width; column++) {
            int tx = x + column;
            if (tx >= this.clipLeft * -399365585 && tx < this.clipRight * -2090820537 && mask[offset + column + row * stride] != 0) {
               this.plot(tx + ty * targetStride, color, mode);
            }
         }
      }
   }

   /**
    * Fills the rectangle only inside the clip mask's row spans; the mask's first row lies at
    * maskY and its spans start from maskX.
    */
   void fillMasked(int x, int y, int width, int height, int color, int mode, SoftwareClipMask mask, int maskX, int maskY) {
      if (mask == null) {
         this.fillRectangle(x, y, width, height, color, mode);
         return;
      }
      for (int row = Math.max(y, maskY); row < y + height && row - maskY < mask.rowStarts.length; row++) {
         int start = Math.max(x, maskX + mask.rowStarts[row - maskY]);
         int end = Math.min(x + width, maskX + mask.rowStarts[row - maskY] + mask.rowWidths[row - maskY]);
         if (end > start) {
            this.fillRectangle(start, row, end - start, 1, color, mode);
         }
      }
   }

   /**
    * A flat triangle, filled row by row between its edges.
    */
   void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      int top = Math.min(y1, Math.min(y2, y3));
      int bottom = Math.max(y1, Math.max(y2, y3));
      int[] xs = {x1, x2, x3};
      int[] ys = {y1, y2, y3};
      for (int row = top; row <= bottom; row++) {
         int left = Integer.MAX_VALUE;
         int right = Integer.MIN_VALUE;
         for (int edge = 0; edge < 3; edge++) {
            int ax = xs[edge];
            int ay = ys[edge];
            int bx = xs[(edge + 1) % 3];
            int by = ys[(edge + 1) % 3];
            if (row < Math.min(ay, by) || row > Math.max(ay, by)) {
               continue;
            }
            int crossing = ay == by ? Math.min(ax, bx) : ax + (row - ay) * (bx - ax) / (by - ay);
            int crossingEnd = ay == by ? Math.max(ax, bx) : crossing;
            left = Math.min(left, crossing);
            right = Math.max(right, crossingEnd);
         }
         if (left <= right) {
            this.fillRectangle(left, row, right - left + 1, 1, color, 0);
         }
      }
   }

   /**
    * The glyph images become coverage masks indexed by character, with the images' stored sizes
    * and their left and top offsets.
    */
   /**
   * A one pixel wide line between the two points, both ends included.
   */
   void drawSegment(int x1, int y1, int x2, int y2, int color, int mode) {
      int dx = Math.abs(x2 - x1);
      int dy = -Math.abs(y2 - y1);
      int stepX = x1 < x2 ? 1 : -1;
      int stepY = y1 < y2 ? 1 : -1;
      int error = dx + dy;
      while (true) {
         this.fillRectangle(x1, y1, 1, 1, color, mode);
         if (x1 == x2 && y1 == y2) {
            break;
         }
         int doubled = error * 2;
         if (doubled >= dy) {
            error += dy;
            x1 += stepX;
         }
         if (doubled <= dx) {
            error += dx;
            y1 += stepY;
         }
      }
   }

   /**
   * A triangle whose colour runs smoothly between the colours of its corners; mode is as for
   * fillRect. Each corner's weight is linear along a row, so each row is filled between the
   * points where the weights stay at or above 0 (its edges, both included). The sums are taken in
   * double, so corners far off the target do not overflow.
   */
   void fillShadedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color1, int color2, int color3, int mode) {
      if (this.pixels == null) {
         return;
      }
      double area = ((double) x2 - x1) * ((double) y3 - y1) - ((double) x3 - x1) * ((double) y2 - y1);
      if (area == 0.0D) {
         return;
      }
      int left = Math.max(Math.min(x1, Math.min(x2, x3)), this.clipLeft * -399365585);
      int right = (int) Math.min((long) Math.max(x1, Math.max(x2, x3)) + 1L, (long) (this.clipRight * -2090820537));
      int top = Math.max(Math.min(y1, Math.min(y2, y3)), this.clipTop * 493658681);
      int bottom = (int) Math.min((long) Math.max(y1, Math.max(y2, y3)) + 1L, (long) (this.clipBottom * -1644767141));
      int stride = this.width * 1251184143;
      // Weight i at (x, y) is start[i] + step[i] * x along the row y: the first corner's weight
      // is ((x2 - x) (y3 - y) - (x3 - x) (y2 - y)) / area, and the others go round the corners.
      double step1 = (double) (y2 - y3) / area;
      double step2 = (double) (y3 - y1) / area;
      double step3 = (double) (y1 - y2) / area;
      double[] starts = new double[3];
      double[] steps = {step1, step2, step3};
      for (int y = top; y < bottom; y++) {
         starts[0] = ((double) x2 * ((double) y3 - y) - (double) x3 * ((double) y2 - y)) / area;
         starts[1] = ((double) x3 * ((double) y1 - y) - (double) x1 * ((double) y3 - y)) / area;
         starts[2] = 1.0D - starts[0] - starts[1];
         double from = left;
         double to = right - 1;
         for (int corner = 0; corner < 3; corner++) {
            double bound = -starts[corner] / steps[corner];
            if (steps[corner] > 0.0D) {
               from = Math.max(from, Math.ceil(bound - 1.0E-9D));
            } else if (steps[corner] < 0.0D) {
               to = Math.min(to, Math.floor(bound + 1.0E-9D));
            } else if (starts[corner] < -1.0E-9D) {
               to = from - 1.0D;
            }
         }
         int row = y * stride;
         for (int x = (int) from; x <= (int) to; x++) {
            double w1 = Math.max(0.0D, starts[0] + step1 * x);
            double w2 = Math.max(0.0D, starts[1] + step2 * x);
            double w3 = Math.max(0.0D, starts[2] + step3 * x);
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
               int channel = (int) (w1 * (double) (color1 >>> shift & 0xff) + w2 * (double) (color2 >>> shift & 0xff) + w3 * (double) (color3 >>> shift & 0xff));
               color |= Math.min(255, channel) << shift;
            }
            this.plot(row + x, color, mode);
         }
      }
   }

   /**
   * Projects the world point through the camera (the model matrix, which the world renderer sets
   * with setCameraMatrix) and the projection (setViewport) onto the clip rectangle, the viewport
   * the world renderer scissors to: out gets the screen x and y and the depth in front of the
   * camera. False when no view is set or the point is less than one unit in front of the camera.
   */
   boolean projectVertex(float x, float y, float z, float[] out) {
      if (this.modelMatrix == null || this.projection == null) {
         return false;
      }
      Matrix42 camera = this.modelMatrix;
      float viewX = camera.m00 * x + camera.m01 * y + camera.m02 * z + camera.m03;
      float viewY = camera.m10 * x + camera.m11 * y + camera.m12 * z + camera.m13;
      float viewZ = camera.m20 * x + camera.m21 * y + camera.m22 * z + camera.m23;
      float[] e = this.projection.values;
      float w = e[3] * viewX + e[7] * viewY + e[11] * viewZ + e[15];
      if (!(w >= 1.0F)) {
         return false;
      }
      float clipX = e[0] * viewX + e[4] * viewY + e[8] * viewZ + e[12];
      float clipY = e[1] * viewX + e[5] * viewY + e[9] * viewZ + e[13];
      int left = this.clipLeft * -399365585;
      int top = this.clipTop * 493658681;
      int clipWidth = this.clipRight * -2090820537 - left;
      int clipHeight = this.clipBottom * -1644767141 - top;
      out[0] = (float) left + (clipX / w + 1.0F) * (float) clipWidth / 2.0F;
      out[1] = (float) top + (clipY / w + 1.0F) * (float) clipHeight / 2.0F;
      out[2] = w;
      return true;
   }

   /**
   * The camera's position in the world: the camera matrix's translation taken back through its
   * turn (the camera matrix only turns and moves). The origin while no camera is set.
   */
   void getEyePosition(float[] out) {
      Matrix42 camera = this.modelMatrix;
      if (camera == null) {
         out[0] = 0.0F;
         out[1] = 0.0F;
         out[2] = 0.0F;
         return;
      }
      out[0] = -(camera.m00 * camera.m03 + camera.m10 * camera.m13 + camera.m20 * camera.m23);
      out[1] = -(camera.m01 * camera.m03 + camera.m11 * camera.m13 + camera.m21 * camera.m23);
      out[2] = -(camera.m02 * camera.m03 + camera.m12 * camera.m13 + camera.m22 * camera.m23);
   }

   TextRenderer buildTextRenderer(BitmapFont font, SpriteImage[] images) {
      GlyphSprite[] glyphs = new GlyphSprite[images.length];
      int[] widths = new int[images.length];
      int[] heights = new int[images.length];
      for (int i = 0; i < images.length; i++) {
         glyphs[i] = images[i] == null ? new GlyphSprite(0, 0, new byte[0], 0, 0) : GlyphSprite.fromImage(images[i]);
         widths[i] = glyphs[i].width;
         heights[i] = glyphs[i].height;
      }
      return new SoftwareFontRenderer(this, font, glyphs, widths, heights);
   }

   @Override
   public void setHitTester(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public RendererInfo getRendererInfo() {
      return new RendererInfo(0, "Java", 1, "CPU", 0L);
   }

   @Override
   public void flush() {
      // Drawing goes straight into the target arrays, so nothing waits to be flushed.
   }

   @Override
   void advance(int x, int y) throws ContextException {
      RenderSurface surface = (RenderSurface) this.getBaseTarget();
      if (surface == null) {
         throw new ContextException("no canvas");
      }
      surface.drawToCanvas(x, y);
   }

   @Override
   public void finish() {
      // Drawing goes straight into the target arrays, so nothing waits to be finished.
   }

   @Override
   public void setCullMode(int mode) {
      this.cullMode = mode;
   }

   @Override
   public int za() {
      return this.width * 1251184143;
   }

   @Override
   public void transformPoint(float x, float y, float z, float[] result) {
      // Projects the point as the models are (projectVertex: the camera and the projection onto
      // the clip rectangle); -1, -1 when it is not in front of the camera.
      if (!this.projectVertex(x, y, z, result)) {
         result[0] = -1.0F;
         result[1] = -1.0F;
      }
   }

   @Override
   public boolean isReady() {
      return this.pixels != null;
   }

   @Override
   public AbstractRasterizer createRasterizer(int x, int y, int width, int height, boolean alpha) {
      // Copies the rectangle at (x, y) of the current target.
      return new SoftwareSprite(this, this.readPixels(x, y, width, height), width, height, alpha);
   }

   @Override
   public boolean isSupported() {
      return this.pixels != null;
   }

   @Override
   public boolean isAccelerated() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void drawTriangles(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   }

   @Override
   public boolean isDirty() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isLit() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isTextured() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isDithered() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isAlpha() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void setClearColor(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   }

   @Override
   public void GA(float x, float y) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public int[] kc(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   }

   @Override
   public BufferNode getBuffer(int index) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public boolean isDepthTested() {
      return this.depthTest;
   }

   @Override
   public RenderTarget getTargetA() {
      return this.topTarget();
   }

   @Override
   public TextureHandle createTextureHandle(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public TextureView createTextureView(int width, int height) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public TextureView createTextureView2(int width, int height, int depth) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public int[] ay(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   }

   @Override
   public void beginFrame() {
      this.frame++;
   }

   @Override
   public void endFrame() {
      // Drawing goes straight into the target arrays; the frame is shown by advance.
   }

   @Override
   public void setBounds(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public void gs(int color, ClientHelper helper, int x, int y) {
      SoftwareClipMask mask = (SoftwareClipMask) helper;
      this.fillMasked(x, y, this.width * 1251184143 - x, mask.rowStarts.length, color, 1, mask, x, y);
   }

   @Override
   public void L() {
      this.setClipEdges(0, 0, this.width * 1251184143, this.height);
   }

   /**
    * The matrix a caller fills to place a model (acquireMatrix), apart from the camera that
    * setModelMatrix sets, as the hardware toolkit's default state is: filling it leaves the view.
    */
   @Override
   public Matrix42 getModelMatrix() {
      // Made on first use, so a toolkit that only draws 2D never needs one.
      if (this.defaultMatrix == null) {
         this.defaultMatrix = new Matrix42();
      }
      return this.defaultMatrix;
   }

   @Override
   public void o(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   }

   @Override
   public void qa(int[] pixels) {
      // Reads the clip out as left, top, right, bottom.
      pixels[0] = this.clipLeft * -399365585;
      pixels[1] = this.clipTop * 493658681;
      pixels[2] = this.clipRight * -2090820537;
      pixels[3] = this.clipBottom * -1644767141;
   }

   @Override
   public TerrainGrid createTerrain(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      return new SoftwareTerrainGrid(this, width, height, heights, colors, tileSize);
   }

   @Override
   public Matrix4 getView() {
      // A matrix for the caller to build a new projection in.
      if (this.scratchProjection == null) {
         this.scratchProjection = new Matrix4();
      }
      return this.scratchProjection;
   }

   @Override
   public ArrayLookup createArray(int x, int y, int width, int height, int depth, int mode) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   void flushPending() {
      // Drops the target arrays; the surfaces that own them are released by clearAll.
      this.pixels = null;
      this.depthBuffer = null;
   }

   @Override
   public void B(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   }

   @Override
   public void N(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   }

   @Override
   void CA(int x, int y, int width, int height, int mode) {
      // Vertical run: x, y, length, colour.
      this.drawVerticalLine(x, y, width, height, mode);
   }

   @Override
   public void XA(int x, int y, int width, int height, int mode) {
      // Horizontal run: x, y, length, colour.
      this.drawHorizontalLine(x, y, width, height, mode);
   }

   @Override
   public void G(int x1, int y1, int x2, int y2, int mode) {
      // Vertical run: x, y, length, colour.
      this.drawVerticalLine(x1, y1, x2, y2, mode);
   }

   @Override
   public AbstractRasterizer createRasterizerFromArray(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
      int[] copy = new int[width * height];
      for (int row = 0; row < height; row++) {
         System.arraycopy(pixels, offset + row * stride, copy, row * width, width);
      }
      return new SoftwareSprite(this, copy, width, height, alpha);
   }

   @Override
   public void blitA(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color) {
      this.copyArea(x, y, width, height, srcX, srcY);
   }

   @Override
   public void drawMesh(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawPolys(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      this.fillTriangle(x1, y1, x2, y2, x3, y3, color);
   }

   @Override
   public int sampleA(int x, int y, int width, int height, int color, int mode) {
      // The colour at (x, y) of the current target, or 0 outside it.
      return this.readPixel(x, y);
   }

   @Override
   public BufferNode getBuffer2(int index) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void setBuffer(BufferNode buffer) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public AbstractRasterizer createTextureBase(int width, int height, boolean alpha, boolean opaque) {
      return new SoftwareSprite(this, new int[width * height], width, height, alpha);
   }

   @Override
   public void es(float x, float y) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public AbstractRasterizer createFromArchive(SpriteImage archive, boolean alpha) {
      SoftwareSprite sprite = new SoftwareSprite(this, archive.getExpandedPixels(false), archive.getWidth(), archive.getHeight(), alpha);
      sprite.fillRect(archive.getInsetLeft(), archive.getTopOffset(), archive.getRightOffset(), archive.getBottomOffset());
      return sprite;
   }

   @Override
   public AbstractRasterizer createRasterizerB(int x, int y, int width, int height, boolean alpha) {
      // Copies the rectangle at (x, y) of the current target.
      return new SoftwareSprite(this, this.readPixels(x, y, width, height), width, height, alpha);
   }

   @Override
   public ArrayLookup createArray2(int x, int y, int width, int height, int depth, int mode) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public ClientHelper createSpriteBuffer(int width, int height, int[] offsets, int[] lengths) {
      return new SoftwareClipMask(width, height, offsets, lengths);
   }

   @Override
   CanvasBinding createCanvasBinding(Canvas canvas, int width, int height) {
      return SoftwareSurface.createTarget(this, canvas, width, height);
   }

   @Override
   public TextRenderer createTextRenderer(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
      return this.buildTextRenderer(font, glyphs);
   }

   @Override
   public void r(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public Matrix42 getModelMatrixB() {
      // Made on first use, so a toolkit that only draws 2D never needs one.
      if (this.modelMatrix == null) {
         this.modelMatrix = new Matrix42();
      }
      return this.modelMatrix;
   }

   @Override
   public void drawSpriteB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public Model buildModel(ModelData3 data, int flags, int light, int ambient, int contrast) {
      return new SoftwareModel(this, data, flags, light, ambient, contrast);
   }

   @Override
   public int compareBits(int current, int required) {
      // The bits asked for (of the low 20) that the current set lacks; 0 means nothing is
      // missing.
      return (current & 0xfffff & required ^ required) & 0xfffff;
   }

   @Override
   public int mergeBits(int current, int required) {
      return current | required;
   }

   @Override
   public void setHitTester2(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public void DA(int color, ClientHelper helper, int x, int y) {
      SoftwareClipMask mask = (SoftwareClipMask) helper;
      this.fillMasked(x, y, this.width * 1251184143 - x, mask.rowStarts.length, color, 1, mask, x, y);
   }

   @Override
   public void fy(int x, int y, int width, int height, int color) {
      this.fillRectangle(x, y, width, height, color, 1);
   }

   @Override
   public void setLightParams(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.fillShadedTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
   }

   @Override
   public Matrix42 getModelMatrixC() {
      // Made on first use, so a toolkit that only draws 2D never needs one.
      if (this.modelMatrix == null) {
         this.modelMatrix = new Matrix42();
      }
      return this.modelMatrix;
   }

   @Override
   public void setProjection(Matrix4 matrix) {
      this.projection = matrix;
   }

   @Override
   public Matrix4 getProjection() {
      if (this.projection == null) {
         this.projection = new Matrix4();
      }
      return this.projection;
   }

   @Override
   public void setDepthFunc(int mode) {
      this.depthFunc = mode;
   }

   @Override
   public void c(int x, int y, int z) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public int getMaxSize() {
      return 2048;
   }

   @Override
   public void fp(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   }

   @Override
   public ArrayLookup createArray3(int x, int y, int width, int height, int depth, int mode) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void IA(float value) {
      this.brightness = value;
   }

   @Override
   public void bindArray(ArrayLookup array) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean isStencil() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void swapBuffers() {
      try {
         this.advance(0, 0);
      } catch (ContextException e) {
         // Without a canvas there is nothing to show.
      }
   }

   @Override
   void setViewPointBase(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.viewX = x;
      this.viewY = y;
      this.viewZ = z;
   }

   @Override
   CanvasBinding createCanvasBindingB(Canvas canvas, int width, int height) {
      return SoftwareSurface.createTarget(this, canvas, width, height);
   }

   @Override
   public void drawLines(int x, int y, int width, int height, int color, int mode) {
      // A line from (x, y) to (width, height).
      this.drawSegment(x, y, width, height, color, mode);
   }

   @Override
   public void setScissor(int x, int y, int width, int height) {
      this.setClipEdges(x, y, x + width, y + height);
   }

   @Override
   public void clearBuffers() {
      this.clear(3, 0);
   }

   @Override
   public ArrayLookup lerpArray(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void transformPointB(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width * 1251184143 / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   }

   @Override
   public boolean isClipped() {
      return this.scissorEnabled;
   }

   @Override
   public void gr(int color, ClientHelper helper, int x, int y) {
      SoftwareClipMask mask = (SoftwareClipMask) helper;
      this.fillMasked(x, y, this.width * 1251184143 - x, mask.rowStarts.length, color, 1, mask, x, y);
   }

   @Override
   void advanceB(int x, int y) throws ContextException {
      RenderSurface surface = (RenderSurface) this.getBaseTarget();
      if (surface == null) {
         throw new ContextException("no canvas");
      }
      surface.drawToCanvas(x, y);
   }

   @Override
   void advanceC(int x, int y) throws ContextException {
      RenderSurface surface = (RenderSurface) this.getBaseTarget();
      if (surface == null) {
         throw new ContextException("no canvas");
      }
      surface.drawToCanvas(x, y);
   }

   @Override
   public void prepareA() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void prepareB() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void prepareC() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   void prepareD() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   void prepareE() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   void prepareF() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void setBlendMode(int mode) {
      this.blendMode = mode;
   }

   @Override
   public void setFrame(int frame) {
      this.frame = frame;
   }

   @Override
   public int dg() {
      return this.width * 1251184143;
   }

   @Override
   public boolean isSmooth() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isBlended() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void RA(boolean enabled) {
      this.depthTest = enabled;
   }

   @Override
   public boolean isDepthWrite() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isStencilEnabled() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isDepthEnabled() {
      return this.depthTest;
   }

   @Override
   public void setDepthMode(int mode) {
      this.depthMode = mode;
   }

   @Override
   public boolean isBound() {
      return this.getCurrentTarget((byte) 0) != null;
   }

   @Override
   public boolean hasPendingWork() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isFogEnabled() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void m(int colour, float sunIntensity, float antiSunIntensity, float x, float y, float z) {
      // The sun: its colour, the two intensities and the direction towards it, kept unit length.
      this.sunColour = colour;
      this.sunIntensity = sunIntensity;
      this.antiSunIntensity = antiSunIntensity;
      float length = (float) Math.sqrt((double) (x * x + y * y + z * z));
      if (length > 0.0F) {
         this.sunDirection[0] = x / length;
         this.sunDirection[1] = y / length;
         this.sunDirection[2] = z / length;
      }
   }

   @Override
   public void setScissorEnabled(boolean enabled) {
      this.scissorEnabled = enabled;
   }

   @Override
   public void setFlagA(boolean enabled) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void setHitTester3(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   CanvasBinding createCanvasBindingC(Canvas canvas, int width, int height) {
      return SoftwareSurface.createTarget(this, canvas, width, height);
   }

   @Override
   public int getSample(int first, int second) {
      return this.compareBits(first, second);
   }

   @Override
   public void J(int value) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void eq(boolean enabled) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void ev(boolean enabled) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void clearDepth() {
      this.clear(2, 0);
   }

   @Override
   public void setFlagB(boolean enabled) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void transformPointC(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width * 1251184143 / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   }

   @Override
   public void ec() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void ey() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void fs() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void fr() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void fl(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public void ff(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public void fq(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   }

   @Override
   public void fo(int[] pixels) {
      // Reads the clip out as left, top, right, bottom.
      pixels[0] = this.clipLeft * -399365585;
      pixels[1] = this.clipTop * 493658681;
      pixels[2] = this.clipRight * -2090820537;
      pixels[3] = this.clipBottom * -1644767141;
   }

   @Override
   public void fg(int[] pixels) {
      // Reads the clip out as left, top, right, bottom.
      pixels[0] = this.clipLeft * -399365585;
      pixels[1] = this.clipTop * 493658681;
      pixels[2] = this.clipRight * -2090820537;
      pixels[3] = this.clipBottom * -1644767141;
   }

   @Override
   public void resetState() {
      this.setClipEdges(0, 0, this.width * 1251184143, this.height);
   }

   @Override
   public void fd(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   }

   @Override
   public void fn(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   }

   @Override
   public void fm(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   }

   @Override
   void fv(int x, int y, int width, int height, int mode) {
      this.drawHorizontalLine(x, y, width, height, mode);
   }

   @Override
   public void fj(int x, int y, int width, int height, int mode) {
      this.drawHorizontalLine(x, y, width, height, mode);
   }

   @Override
   public void setLights(int count, LightSource[] lights) {
      this.lightCount = count;
      this.lights = lights;
   }

   @Override
   public void blitB(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color) {
      this.copyArea(x, y, width, height, srcX, srcY);
   }

   @Override
   public void setLightsB(int count, LightSource[] lights) {
      this.lightCount = count;
      this.lights = lights;
   }

   @Override
   public void drawSpriteE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawSpriteF(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawSpriteG(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawMeshB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawMeshC(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawMeshD(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawMeshE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public void drawPolysB(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      this.fillTriangle(x1, y1, x2, y2, x3, y3, color);
   }

   @Override
   public void drawPolysC(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      this.fillTriangle(x1, y1, x2, y2, x3, y3, color);
   }

   @Override
   public int sampleB(int x, int y, int width, int height, int color, int mode) {
      // The colour at (x, y) of the current target, or 0 outside it.
      return this.readPixel(x, y);
   }

   @Override
   public BufferNode getBuffer3(int index) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public AbstractRasterizer createTextureBaseB(int width, int height, boolean alpha, boolean opaque) {
      return new SoftwareSprite(this, new int[width * height], width, height, alpha);
   }

   @Override
   CanvasBinding createCanvasBindingD(Canvas canvas, int width, int height) {
      return SoftwareSurface.createTarget(this, canvas, width, height);
   }

   @Override
   public void drawTriangle(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   }

   @Override
   public AbstractRasterizer createRasterizerFromArrayB(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
      int[] copy = new int[width * height];
      for (int row = 0; row < height; row++) {
         System.arraycopy(pixels, offset + row * stride, copy, row * width, width);
      }
      return new SoftwareSprite(this, copy, width, height, alpha);
   }

   @Override
   public void gj(int color, ClientHelper helper, int x, int y) {
      SoftwareClipMask mask = (SoftwareClipMask) helper;
      this.fillMasked(x, y, this.width * 1251184143 - x, mask.rowStarts.length, color, 1, mask, x, y);
   }

   @Override
   public AbstractRasterizer createFromArchiveB(SpriteImage archive, boolean alpha) {
      SoftwareSprite sprite = new SoftwareSprite(this, archive.getExpandedPixels(false), archive.getWidth(), archive.getHeight(), alpha);
      sprite.fillRect(archive.getInsetLeft(), archive.getTopOffset(), archive.getRightOffset(), archive.getBottomOffset());
      return sprite;
   }

   @Override
   public void kw(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   }

   @Override
   public TextRenderer createTextRendererB(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
      return this.buildTextRenderer(font, glyphs);
   }

   @Override
   public AbstractRasterizer createRasterizerC(int x, int y, int width, int height, boolean alpha) {
      // Copies the rectangle at (x, y) of the current target.
      return new SoftwareSprite(this, this.readPixels(x, y, width, height), width, height, alpha);
   }

   @Override
   public ClientHelper createSpriteBufferB(int width, int height, int[] offsets, int[] lengths) {
      return new SoftwareClipMask(width, height, offsets, lengths);
   }

   @Override
   public void setLightParamsB(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.fillShadedTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
   }

   @Override
   public void iv(float value) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean isReadyC() {
      return this.pixels != null;
   }

   @Override
   public void ih(int value) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public TextRenderer createTextRendererC(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
      return this.buildTextRenderer(font, glyphs);
   }

   @Override
   public boolean hasStencil() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void setWrap(int mode) {
      this.wrapMode = mode;
   }

   @Override
   public void setFilter(int mode) {
      this.filterMode = mode;
   }

   @Override
   public Model buildModelB(ModelData3 data, int flags, int light, int ambient, int contrast) {
      return new SoftwareModel(this, data, flags, light, ambient, contrast);
   }

   @Override
   public int getSampleB(int first, int second) {
      return this.compareBits(first, second);
   }

   @Override
   public int getSampleC(int first, int second) {
      return this.compareBits(first, second);
   }

   @Override
   public int getSampleD(int first, int second) {
      return this.mergeBits(first, second);
   }

   @Override
   public void fu(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   }

   @Override
   public int getSampleE(int first, int second) {
      return this.mergeBits(first, second);
   }

   @Override
   public int getSampleF(int first, int second) {
      return this.compareBits(first, second);
   }

   @Override
   public TerrainGrid createTerrainB(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      return this.createTerrain(width, height, heights, colors, tileSize, originX, originY);
   }

   @Override
   public TerrainGrid createTerrainC(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      return this.createTerrain(width, height, heights, colors, tileSize, originX, originY);
   }

   @Override
   public Matrix4 getProjectionB() {
      if (this.projection == null) {
         this.projection = new Matrix4();
      }
      return this.projection;
   }

   @Override
   public Matrix4 getProjectionC() {
      if (this.projection == null) {
         this.projection = new Matrix4();
      }
      return this.projection;
   }

   @Override
   public void setModelMatrix(Matrix42 matrix) {
      this.modelMatrix = matrix;
   }

   @Override
   public int getMaxLights() {
      return this.lights == null ? 0 : this.lights.length;
   }

   @Override
   public int getMaxSamples() {
      // One sample per pixel.
      return 1;
   }

   @Override
   public int getMaxTextureSize() {
      return 2048;
   }

   @Override
   public void setLightsC(int count, LightSource[] lights) {
      this.lightCount = count;
      this.lights = lights;
   }

   @Override
   public void setComponentScripts(ComponentScripts scripts) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void ij(int index, float x, float y, float z, float intensity, float range) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public Matrix42 getModelMatrixD() {
      // Made on first use, so a toolkit that only draws 2D never needs one.
      if (this.modelMatrix == null) {
         this.modelMatrix = new Matrix42();
      }
      return this.modelMatrix;
   }

   @Override
   public Matrix4 getViewB() {
      // A matrix for the caller to build a new projection in.
      if (this.scratchProjection == null) {
         this.scratchProjection = new Matrix4();
      }
      return this.scratchProjection;
   }

   @Override
   public Matrix4 getViewC() {
      // A matrix for the caller to build a new projection in.
      if (this.scratchProjection == null) {
         this.scratchProjection = new Matrix4();
      }
      return this.scratchProjection;
   }

   @Override
   public void il(float value) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean hasDepth() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void ki(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   }

   @Override
   public void ia(float value) {
      this.fogDepth = value;
   }

   @Override
   public void io(int index, float x, float y, float z, float intensity, float range) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public Matrix42 getModelMatrixE() {
      // Made on first use, so a toolkit that only draws 2D never needs one.
      if (this.modelMatrix == null) {
         this.modelMatrix = new Matrix42();
      }
      return this.modelMatrix;
   }

   @Override
   public void ic(int index, float x, float y, float z, float intensity, float range) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void ip(int value) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean hasBuffer() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   CanvasBinding createCanvasBindingE(Canvas canvas, int width, int height) {
      return SoftwareSurface.createTarget(this, canvas, width, height);
   }

   @Override
   public void drawBatchB(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   }

   @Override
   public ArrayLookup createArray4(int x, int y, int width, int height, int depth, int mode) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void native_if(int x, int y, int z) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public ArrayLookup lerpArrayB(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public ArrayLookup lerpArrayC(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void bindArrayB(ArrayLookup array) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean hasFeatureB() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public void drawRectBase(int x, int y, int width, int height, int color, int mode) {
      this.drawRectangle(x, y, width, height, color, mode);
   }

   @Override
   public void resetA() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void resetB() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean hasFeatureC() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public AbstractRasterizer createFromArchiveC(SpriteImage archive, boolean alpha) {
      SoftwareSprite sprite = new SoftwareSprite(this, archive.getExpandedPixels(false), archive.getWidth(), archive.getHeight(), alpha);
      sprite.fillRect(archive.getInsetLeft(), archive.getTopOffset(), archive.getRightOffset(), archive.getBottomOffset());
      return sprite;
   }

   @Override
   void setViewPointC(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.viewX = x;
      this.viewY = y;
      this.viewZ = z;
   }

   @Override
   void setViewPointD(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.viewX = x;
      this.viewY = y;
      this.viewZ = z;
   }

   @Override
   void setViewPointE(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.viewX = x;
      this.viewY = y;
      this.viewZ = z;
   }

   @Override
   public void setSizeA(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public void drawSpriteI(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public AbstractRasterizer createTextureBaseC(int width, int height, boolean alpha, boolean opaque) {
      return new SoftwareSprite(this, new int[width * height], width, height, alpha);
   }

   @Override
   public void setSizeB(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public void pushState() {
      this.saveClip();
   }

   @Override
   public void saveState() {
      this.saveClip();
   }

   @Override
   public void restoreState() {
      this.restoreClip();
   }

   @Override
   public void setHitTester4(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public boolean hasArray() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public ArrayLookup lerpArrayD(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void setHitTester5(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public void setHitTester6(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public void setHitTester7(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public void setHitTester8(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public void jq() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void jy() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void jg() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void jz() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void jm() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void setLightParamsC(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.fillShadedTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
   }

   @Override
   public void transformPointD(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width * 1251184143 / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   }

   @Override
   public void kz(int x, int y) {
      this.clear(x, y);
   }

   @Override
   public void gt(int color, ClientHelper helper, int x, int y) {
      SoftwareClipMask mask = (SoftwareClipMask) helper;
      this.fillMasked(x, y, this.width * 1251184143 - x, mask.rowStarts.length, color, 1, mask, x, y);
   }

   @Override
   public void transformPointE(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width * 1251184143 / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   }

   @Override
   public RenderTarget getTargetB() {
      return this.topTarget();
   }

   @Override
   public RenderTarget getTargetC() {
      return this.topTarget();
   }

   @Override
   public RenderTarget getTargetD() {
      return this.topTarget();
   }

   @Override
   public RenderTarget getTargetE() {
      return this.topTarget();
   }

   @Override
   public RenderTarget getTargetF() {
      return this.topTarget();
   }

   @Override
   public TextureView createTextureView3(int width, int height, int depth) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void transformPointF(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width * 1251184143 / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   }

   @Override
   public RendererInfo getRendererInfo2() {
      return new RendererInfo(0, "Java", 1, "CPU", 0L);
   }

   @Override
   public boolean isReadable() {
      // Not supported by the software toolkit.
      return false;
   }

   @Override
   public boolean isFailed() {
      return false;
   }

   @Override
   public int[] kx(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   }

   @Override
   public void fz() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void kv(int x, int y) {
      this.clear(x, y);
   }

   @Override
   public void setClipBox(int x, int y, int width, int height, int color, int mode) {
      this.drawRectangle(x, y, width, height, color, mode);
   }

   @Override
   public void setClipRect(int x, int y, int width, int height, int color, int mode) {
      this.drawRectangle(x, y, width, height, color, mode);
   }

   @Override
   public void setSizeC(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   }

   @Override
   public void ba(int x, int y) {
      this.clear(x, y);
   }

   @Override
   public void transformPointG(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width * 1251184143 / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   }

   @Override
   public void setModelMatrixB(Matrix42 matrix) {
      this.modelMatrix = matrix;
   }

   @Override
   public TextureHandle createTextureHandleB(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public void setBuffer2(BufferNode buffer) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public TerrainGrid createTerrainD(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      return this.createTerrain(width, height, heights, colors, tileSize, originX, originY);
   }

   @Override
   public void setHitTester9(int index, ClickHitTester hitTester) {
      this.hitTesters[index] = hitTester;
   }

   @Override
   public void drawSpriteK(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (SoftwareClipMask) helper, offsetX, offsetY);
   }

   @Override
   public boolean isLost() {
      return false;
   }

   @Override
   public void O() {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public AbstractRasterizer createTextureBaseD(int width, int height, boolean alpha, boolean opaque) {
      return new SoftwareSprite(this, new int[width * height], width, height, alpha);
   }

   @Override
   public void setProjectionB(Matrix4 matrix) {
      this.projection = matrix;
   }

   @Override
   public void ii(float value) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void setLightParamsD(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.fillShadedTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
   }

   @Override
   public AbstractRasterizer createRasterizerD(int x, int y, int width, int height, boolean alpha) {
      // Copies the rectangle at (x, y) of the current target.
      return new SoftwareSprite(this, this.readPixels(x, y, width, height), width, height, alpha);
   }

   @Override
   public void drawPoints(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   }

   @Override
   public void setComponentScriptsB(ComponentScripts scripts) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public boolean isAvailable() {
      return this.pixels != null;
   }

   @Override
   public void setFlagC(boolean enabled) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

   @Override
   public void setVisible(boolean visible) {
      // The tree shows no debug display of the software toolkit's own.
   }

   @Override
   public void kd(int x, int y) {
      this.clear(x, y);
   }

   @Override
   public TextureView createTextureView4(int width, int height) {
      // The software toolkit draws 2D only and has none.
      return null;
   }

   @Override
   public Matrix42 getModelMatrixF() {
      // Made on first use, so a toolkit that only draws 2D never needs one.
      if (this.modelMatrix == null) {
         this.modelMatrix = new Matrix42();
      }
      return this.modelMatrix;
   }

   @Override
   public void et(boolean enabled) {
      // The software toolkit keeps no state for this; it draws 2D only.
   }

}
