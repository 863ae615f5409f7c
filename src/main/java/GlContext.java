/*
 * Carries out the toolkit's drawing calls on fixed-function OpenGL through the jaggl binding. 2D
 * shapes go out in immediate mode, with colour and blending chosen by setColor; textured and
 * masked fills bind a texture for one quad and then unbind it. 3D draws go through buffer,
 * attribute and matrix setters, and the last bound buffer names are cached in fields so that
 * repeated binds are skipped. The 2D clip is held in four fields mirrored into the GL scissor,
 * with a stack of saved clips. Every screen rectangle is flipped from a top-left origin to GL's
 * bottom-left origin using the canvas height. Many GraphicsContext entry points forward to one
 * worker, and several only record a value in a field.
 */
import java.awt.Canvas;

import jaggl.OpenGL;

/**
 * The OpenGL toolkit (mode 1 of ToolkitLoader), as RendererFactory makes it: the device side of
 * OpenGLToolkit over the jaggl binding, with fixed-function state and immediate-mode 2D drawing.
 * The constructor probes the driver by asking for a texture name; where the binding has no
 * driver behind it (the name comes back 0, as Texture.isValid reads it) it throws, and the
 * toolkit loader falls back to the software toolkit.
 */
public class GlContext extends OpenGLToolkit {
   /**
    * GL enum values named as in the OpenGL headers; the jaggl binding takes them as plain ints, so
    * a wrong number here silently selects another GL state or mode.
    */
   static final int GL_POINTS = 0;
   static final int GL_LINES = 1;
   static final int GL_LINE_STRIP = 3;
   static final int GL_TRIANGLES = 4;
   static final int GL_TRIANGLE_STRIP = 5;
   static final int GL_TRIANGLE_FAN = 6;
   static final int GL_QUADS = 7;
   static final int GL_DEPTH_BUFFER_BIT = 256;
   static final int GL_COLOR_BUFFER_BIT = 16384;
   static final int GL_GREATER = 516;
   static final int GL_ZERO = 0;
   static final int GL_ONE = 1;
   static final int GL_SRC_COLOR = 768;
   static final int GL_SRC_ALPHA = 770;
   static final int GL_ONE_MINUS_SRC_ALPHA = 771;
   static final int GL_DST_COLOR = 774;
   static final int GL_CULL_FACE = 2884;
   static final int GL_LIGHTING = 2896;
   static final int GL_LIGHT_MODEL_AMBIENT = 2899;
   static final int GL_FOG = 2912;
   static final int GL_FOG_START = 2915;
   static final int GL_FOG_END = 2916;
   static final int GL_DEPTH_TEST = 2929;
   static final int GL_ALPHA_TEST = 3008;
   static final int GL_BLEND = 3042;
   static final int GL_SCISSOR_TEST = 3089;
   static final int GL_UNPACK_ROW_LENGTH = 3314;
   static final int GL_TEXTURE_2D = 3553;
   static final int GL_DIFFUSE = 4609;
   static final int GL_POSITION = 4611;
   static final int GL_UNSIGNED_BYTE = 5121;
   static final int GL_UNSIGNED_SHORT = 5123;
   static final int GL_UNSIGNED_INT = 5125;
   static final int GL_FLOAT = 5126;
   static final int GL_MODELVIEW = 5888;
   static final int GL_PROJECTION = 5889;
   static final int GL_ALPHA = 6406;
   static final int GL_RGBA = 6408;
   static final int GL_TEXTURE_ENV_MODE = 8704;
   static final int GL_TEXTURE_ENV = 8960;
   static final int GL_NEAREST = 9728;
   static final int GL_LINEAR = 9729;
   static final int GL_TEXTURE_MAG_FILTER = 10240;
   static final int GL_TEXTURE_MIN_FILTER = 10241;
   static final int GL_TEXTURE_WRAP_S = 10242;
   static final int GL_TEXTURE_WRAP_T = 10243;
   static final int GL_REPEAT = 10497;
   static final int GL_LIGHT0 = 16384;
   static final int GL_VERTEX_ARRAY = 32884;
   static final int GL_NORMAL_ARRAY = 32885;
   static final int GL_COLOR_ARRAY = 32886;
   static final int GL_TEXTURE_COORD_ARRAY = 32888;
   static final int GL_BGRA = 32993;
   static final int GL_CLAMP_TO_EDGE = 33071;
   static final int GL_UNSIGNED_INT_8_8_8_8_REV = 33639;
   static final int GL_TEXTURE0 = 33984;
   static final int GL_COMBINE = 34160;
   static final int GL_COMBINE_RGB = 34161;
   static final int GL_COMBINE_ALPHA = 34162;
   static final int GL_SOURCE0_RGB = 34176;
   static final int GL_SOURCE0_ALPHA = 34184;
   static final int GL_OPERAND0_RGB = 34192;
   static final int GL_OPERAND0_ALPHA = 34200;
   static final int GL_ARRAY_BUFFER = 34962;
   static final int GL_ELEMENT_ARRAY_BUFFER = 34963;

   /**
    * The canvas bindCanvas last retargeted; showFrame refuses to run while it is null.
    */
   Canvas canvas;
   /** The canvas size in pixels. */
   int width;
   int height;
   // The 2D clip (left, top, right, bottom) and the clips saved under it.
   int clipLeft;
   int clipTop;
   int clipRight;
   int clipBottom;
   /**
    * Room for 16 saved clips, four ints each in left, top, right, bottom order; savedClipCount is
    * how many are stored.
    */
   int[] savedClips = new int[64];
   int savedClipCount;
   /**
    * Mirrors the GL scissor test as this class last set it: setClipEdges turns it on,
    * setScissorEnabled sets it either way, disableScissor leaves it alone.
    */
   boolean scissorEnabled;
   // Fixed-function state as the GraphicsContext setters leave it.
   boolean depthTest;
   boolean depthWrite = true;
   boolean lit;
   boolean fogEnabled;
   float fogDensity;
   float brightness = 1.0F;
   /**
    * blendMode, cullMode, depthFunc, depthMode, filterMode and wrapMode hold the value last passed
    * to their setter; those setters make no GL call.
    */
   int blendMode;
   int cullMode;
   int depthFunc;
   int depthMode;
   int filterMode;
   int wrapMode;
   int textureMode;
   int renderState;
   int renderStage;
   /**
    * The texture unit setActiveTexture last selected.
    */
   int activeUnit;
   int attributeCount;
   int instanceCount;
   /**
    * Counted up by beginFrame and overwritten by setFrame.
    */
   int frame;
   int waterStage;
   ClickHitTester waterMaterial;
   LayerType layer;
   InputLayout inputLayout;
   IndexBuffer indexBuffer;
   /**
    * Sixteen slots each, so a stream or hit-tester index must be 0 to 15.
    */
   GlVertexBuffer[] vertexStreams = new GlVertexBuffer[16];
   VertexStream[] vertexStreamSlots = new VertexStream[16];
   ClickHitTester[] hitTesters = new ClickHitTester[16];
   int lightCount;
   LightSource[] lights;
   float[] lightScratch = new float[4];
   /**
    * One-element array for the glGen and glDelete calls, which take names through an array.
    */
   int[] nameScratch = new int[1];
   // The viewport and the matrices the draws use.
   int viewportX;
   int viewportY;
   int viewportWidth;
   int viewportHeight;
   /**
    * The view point setViewPointBase stores and transformPoint subtracts.
    */
   float viewX;
   float viewY;
   float viewZ;
   /**
    * Both stay null until their getter makes one or a setter hands one in.
    */
   Matrix42 modelMatrix;
   Matrix4 projection;
   Matrix4 scratchProjection;
   /**
    * The matrices setMatrices loads into GL; projection above is only what getProjection and
    * setProjection pass around.
    */
   Matrix4 projectionMatrix = new Matrix4();
   Matrix4 textureMatrix = new Matrix4();
   /**
    * Reused by every getViewProjectionMatrix call.
    */
   Matrix4 viewProjectionMatrix = new Matrix4();
   /** The cube map the environment-mapped effects reflect, made once the driver has cube maps. */
   CubeTexture environmentMap;

   /**
    * Width and height come from the canvas before setClipEdges and setViewport, since both clamp
    * or flip y with this.height. initialized is set last, so isReady, isAvailable and isSupported
    * stay false if any step throws.
    */
   GlContext(Canvas canvas, TextureProvider textureProvider, int index) {
      super(textureProvider);
      // The driver probe: a working binding hands out texture names above 0.
      OpenGL.glGenTextures(1, this.nameScratch, 0);
      if (this.nameScratch[0] <= 0) {
         // Thrown before any field is set; the probe name is deleted only after it proved valid.
         throw new RuntimeException("");
      }
      OpenGL.glDeleteTextures(1, this.nameScratch, 0);
      this.canvas = canvas;
      this.width = canvas.getWidth();
      this.height = canvas.getHeight();
      // Fixed values, not driver queries: hasBuffer, hasFeatureB and supportsEnvMaps return these
      // flags, and sampleCount 1 matches getMaxSamples.
      this.bufferObjectsSupported = true;
      this.supportsFramebuffers = true;
      this.supportsCubeMaps = true;
      this.supportsNonPowerOfTwo = true;
      this.sampleCount = 1;
      this.viewMatrix = new Matrix4();
      this.inverseViewMatrix = new Matrix4();
      this.cameraMatrix = new Matrix4();
      this.textureCache = new TextureCache(this, textureProvider);
      this.setClipEdges(0, 0, this.width, this.height);
      this.setViewport(0, 0, this.width, this.height);
      this.initialized = true;
      this.active = true;
   }

   /**
    * Maps a boolean onto glEnable or glDisable; callers that keep a mirror field (setDepthTest,
    * setLighting, setScissorEnabled) set that field themselves.
    */
   void setCapability(int capability, boolean enabled) {
      if (enabled) {
         OpenGL.glEnable(capability);
      } else {
         OpenGL.glDisable(capability);
      }
   }

   /**
    * The GL primitive of a primitive type: 0 a triangle strip (the batches' quads), 1 lines,
    * 2 a triangle fan, 3 triangles, 4 points, 5 a line strip.
    */
   static int glMode(FlagType primitive) {
      // Code 3 and any code not listed fall through to GL_TRIANGLES, so an unknown kind draws as
      // separate triangles instead of failing.
      switch (primitive.kindCode) {
         case 0:
            return GL_TRIANGLE_STRIP;
         case 1:
            return GL_LINES;
         case 2:
            return GL_TRIANGLE_FAN;
         case 4:
            return GL_POINTS;
         case 5:
            return GL_LINE_STRIP;
         default:
            return GL_TRIANGLES;
      }
   }

   /** How many vertices (or indices) count primitives of the type take. */
   static int vertexCount(FlagType primitive, int count) {
      // Turns a primitive count into a vertex or index count: 2 strip or fan triangles need 4, 3
      // lines need 6, a 4-segment line strip needs 5, 2 triangles need 6. Sharing glMode's default
      // keeps the two in step.
      switch (primitive.kindCode) {
         case 0:
         case 2:
            return count + 2;
         case 1:
            return count * 2;
         case 4:
            return count;
         case 5:
            return count + 1;
         default:
            return count * 3;
      }
   }

   /** The GL blend factor of a blend mode, in ModeType's order. */
   static int glBlendFactor(ModeType mode) {
      // Compared by identity; any mode other than these four gives GL_ONE_MINUS_SRC_ALPHA.
      if (mode == ModeType.KEEP) {
         return GL_ZERO;
      }
      if (mode == ModeType.REPLACE) {
         return GL_ONE;
      }
      if (mode == ModeType.SOURCE) {
         return GL_SRC_ALPHA;
      }
      if (mode == ModeType.DESTINATION) {
         return GL_DST_COLOR;
      }
      return GL_ONE_MINUS_SRC_ALPHA;
   }

   void loadMatrix(int mode, Matrix4 matrix) {
      // Leaves the given matrix mode current afterwards; matrixBuffer is shared scratch space that
      // copyTo fills for the upload.
      OpenGL.glMatrixMode(mode);
      OpenGL.glLoadMatrixf(matrix.copyTo(this.matrixBuffer), 0);
   }

   void bindAttribute(int array, HandlerEntry entry) {
      // A null entry only turns the client array off; the bound array buffer is left as it was.
      if (entry == null) {
         OpenGL.glDisableClientState(array);
         return;
      }
      OpenGL.glEnableClientState(array);
      // The buffer is bound before the pointer call because GL reads the pointer's offset
      // (entry.id) relative to the array buffer bound at that moment.
      this.bindArrayBuffer((ArrayBuffer) entry.handler);
      switch (array) {
         case GL_VERTEX_ARRAY:
            OpenGL.glVertexPointer(entry.group, GL_FLOAT, entry.priority, entry.id);
            break;
         // GL normals always have three components, so entry.group is not passed; colours are read
         // as unsigned bytes, every other array as floats.
         case GL_NORMAL_ARRAY:
            OpenGL.glNormalPointer(GL_FLOAT, entry.priority, entry.id);
            break;
         case GL_COLOR_ARRAY:
            OpenGL.glColorPointer(entry.group, GL_UNSIGNED_BYTE, entry.priority, entry.id);
            break;
         // Any array constant other than the three named ones is treated as texture coordinates.
         default:
            OpenGL.glTexCoordPointer(entry.group, GL_FLOAT, entry.priority, entry.id);
            break;
      }
   }

   // ---- 2D drawing in immediate mode; modes as the software toolkit reads them (0 opaque,
   // 1 alpha blended, 2 additive). ----

   void setColor(int color, int mode) {
      // Mode 0 turns blending off and forces alpha to 255, mode 1 is ordinary alpha blending, mode
      // 2 adds the source scaled by its alpha. Any other mode turns blending on but keeps the last
      // blend function. Example: 0x80FF0000 gives red 255 with alpha 128 in mode 1, alpha 255 in
      // mode 0.
      this.setBlendingEnabled(mode != 0);
      if (mode == 2) {
         OpenGL.glBlendFunc(GL_SRC_ALPHA, GL_ONE);
      } else if (mode == 1) {
         OpenGL.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
      }
      int alpha = mode == 0 ? 255 : color >>> 24;
      // The byte casts keep only the low 8 bits of each shift, picking red, green and blue out of
      // the packed RGB.
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) alpha);
   }

   void fillRectangle(int x, int y, int width, int height, int color, int mode) {
      this.setColor(color, mode);
      // Corners go top-left, bottom-left, bottom-right, top-right, covering x to x + width and y
      // to y + height.
      OpenGL.glBegin(GL_QUADS);
      OpenGL.glVertex2i(x, y);
      OpenGL.glVertex2i(x, y + height);
      OpenGL.glVertex2i(x + width, y + height);
      OpenGL.glVertex2i(x + width, y);
      OpenGL.glEnd();
   }

   void outlineRect(int x, int y, int width, int height, int color, int mode) {
      this.setColor(color, mode);
      // Five vertices close the loop back at the start; the far edges sit at width - 1 and height
      // - 1 so the outline stays inside the box, e.g. x 5 and width 10 put the right edge at 14.
      OpenGL.glBegin(GL_LINE_STRIP);
      OpenGL.glVertex2i(x, y);
      OpenGL.glVertex2i(x, y + height - 1);
      OpenGL.glVertex2i(x + width - 1, y + height - 1);
      OpenGL.glVertex2i(x + width - 1, y);
      OpenGL.glVertex2i(x, y);
      OpenGL.glEnd();
   }

   void drawSegment(int x1, int y1, int x2, int y2, int color, int mode) {
      this.setColor(color, mode);
      OpenGL.glBegin(GL_LINES);
      OpenGL.glVertex2i(x1, y1);
      OpenGL.glVertex2i(x2, y2);
      OpenGL.glEnd();
   }

   /** A horizontal run of length pixels from (x, y). */
   void drawHorizontalLine(int x, int y, int length, int color, int mode) {
      // A one-pixel-high fill, so it blends and clips exactly as fillRectangle does;
      // drawVerticalLine is the one-pixel-wide counterpart.
      this.fillRectangle(x, y, length, 1, color, mode);
   }

   /** A vertical run of length pixels from (x, y). */
   void drawVerticalLine(int x, int y, int length, int color, int mode) {
      this.fillRectangle(x, y, 1, length, color, mode);
   }

   void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      // Always alpha blended, so a colour whose top byte is 0 leaves nothing visible.
      this.setColor(color, 1);
      OpenGL.glBegin(GL_TRIANGLES);
      OpenGL.glVertex2i(x1, y1);
      OpenGL.glVertex2i(x2, y2);
      OpenGL.glVertex2i(x3, y3);
      OpenGL.glEnd();
   }

   void fillShadedTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color1, int color2, int color3, int mode) {
      // Each setColor before a vertex sets that vertex's colour, which GL interpolates across the
      // triangle; all three share the one mode.
      this.setColor(color1, mode);
      OpenGL.glBegin(GL_TRIANGLES);
      OpenGL.glVertex2i(x1, y1);
      this.setColor(color2, mode);
      OpenGL.glVertex2i(x2, y2);
      this.setColor(color3, mode);
      OpenGL.glVertex2i(x3, y3);
      OpenGL.glEnd();
   }

   /** The colour drawn through a one-byte alpha mask (rows stride bytes apart from offset). */
   void drawMask(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      // A new ALPHA-format GlTexture2D is made from the bytes on every call and drawn from its
      // origin, so mask texel (0, 0) lands on (x, y).
      GlTexture2D mask = new GlTexture2D(this, ScriptValueType2.ALPHA, width, height, false, pixels, offset, stride);
      this.fillTextured(x, y, width, height, color, mode, mask, 0, 0);
   }

   /** The colour drawn through a clip mask, whose texture is read from (offsetX, offsetY). */
   void fillMasked(int x, int y, int width, int height, int color, int mode, ClientHelperImpl mask, int offsetX, int offsetY) {
      // Texture coordinates start at x - offsetX and y - offsetY, lining the mask up with the
      // screen: x 100 with offsetX 40 samples from texel column 60.
      this.fillTextured(x, y, width, height, color, mode, mask.texture, x - offsetX, y - offsetY);
   }

   void fillTextured(int x, int y, int width, int height, int color, int mode, ImageTexture texture, int u, int v) {
      // u, v, width and height are in texels and are divided by the texture size: u 60 and width
      // 20 on a 128-wide texture give s from 0.46875 to 0.625.
      float textureWidth = (float) texture.getWidth();
      float textureHeight = (float) texture.getHeight();
      this.setTextureMode(1);
      this.bindTexture(texture);
      // Mode 0 is raised to 1 so the texture's alpha blends instead of the quad being drawn
      // opaque.
      this.setColor(color, mode == 0 ? 1 : mode);
      OpenGL.glBegin(GL_QUADS);
      OpenGL.glTexCoord2f(u / textureWidth, v / textureHeight);
      OpenGL.glVertex2i(x, y);
      OpenGL.glTexCoord2f(u / textureWidth, (v + height) / textureHeight);
      OpenGL.glVertex2i(x, y + height);
      OpenGL.glTexCoord2f((u + width) / textureWidth, (v + height) / textureHeight);
      OpenGL.glVertex2i(x + width, y + height);
      OpenGL.glTexCoord2f((u + width) / textureWidth, v / textureHeight);
      OpenGL.glVertex2i(x + width, y);
      OpenGL.glEnd();
      // Unbinding and switching texturing off afterwards keeps later untextured 2D draws from
      // sampling this texture.
      this.bindTexture((Texture) null);
      this.setTextureMode(0);
   }

   /** Sets the clip to the edges (clamped to the canvas) and scissors to it. */
   void setClipEdges(int left, int top, int right, int bottom) {
      // Edges, not sizes: right and bottom are exclusive coordinates, and all four are clamped to
      // the canvas.
      this.clipLeft = Math.max(left, 0);
      this.clipTop = Math.max(top, 0);
      this.clipRight = Math.min(right, this.width);
      this.clipBottom = Math.min(bottom, this.height);
      this.scissorEnabled = true;
      this.setCapability(GL_SCISSOR_TEST, true);
      // GL's scissor counts from the bottom-left, so y is height - bottom: on a 600-high canvas,
      // top 100 and bottom 300 give scissor y 300 and height 200. An inverted clip gets size 0,
      // which cuts every draw.
      OpenGL.glScissor(this.clipLeft, this.height - this.clipBottom, Math.max(this.clipRight - this.clipLeft, 0), Math.max(this.clipBottom - this.clipTop, 0));
   }

   /** Narrows the clip to its overlap with the edges. */
   void narrowClip(int left, int top, int right, int bottom) {
      // The overlap of the current clip and the given edges, so nesting can only shrink it: a clip
      // of 0 to 800 narrowed with 100 and 900 gives 100 to 800. No overlap leaves an empty clip.
      this.setClipEdges(Math.max(left, this.clipLeft), Math.max(top, this.clipTop), Math.min(right, this.clipRight), Math.min(bottom, this.clipBottom));
   }

   void saveClip() {
      // Four ints per entry in a 64-int array, so 16 nested saves fit and a seventeenth throws
      // ArrayIndexOutOfBoundsException.
      int at = this.savedClipCount * 4;
      this.savedClips[at] = this.clipLeft;
      this.savedClips[at + 1] = this.clipTop;
      this.savedClips[at + 2] = this.clipRight;
      this.savedClips[at + 3] = this.clipBottom;
      this.savedClipCount++;
   }

   void restoreClip() {
      // Must follow a matching saveClip: with nothing saved the index becomes -4 and the read
      // throws. Restoring goes through setClipEdges, so the scissor is switched on again.
      this.savedClipCount--;
      int at = this.savedClipCount * 4;
      this.setClipEdges(this.savedClips[at], this.savedClips[at + 1], this.savedClips[at + 2], this.savedClips[at + 3]);
   }

   /** The ARGB pixels of a rectangle of the colour buffer, top row first. */
   int[] readPixels(int x, int y, int width, int height) {
      // Read one row at a time because GL rows count up from the bottom: result row line comes
      // from GL row height - y - line - 1, so with height 600 and y 10 the first read is row 589.
      int[] pixels = new int[width * height];
      int[] row = new int[width];
      for (int line = 0; line < height; line++) {
         // BGRA with UNSIGNED_INT_8_8_8_8_REV gives each int alpha, red, green, blue from the high
         // byte down.
         OpenGL.glReadPixelsi(x, this.height - y - line - 1, width, 1, GL_BGRA, GL_UNSIGNED_INT_8_8_8_8_REV, row, 0);
         System.arraycopy(row, 0, pixels, line * width, width);
      }
      return pixels;
   }

   int readPixel(int x, int y) {
      // Points off the canvas give 0 rather than a read outside it.
      if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
         return 0;
      }
      return this.readPixels(x, y, 1, 1)[0];
   }

   void copyArea(int x, int y, int width, int height, int srcX, int srcY) {
      // Source and destination are the same size, so the copy is unscaled; both rectangles are
      // flipped to GL's bottom-left origin with the canvas height.
      OpenGL.glBlitFramebufferEXT(srcX, this.height - srcY - height, srcX + width, this.height - srcY, x, this.height - y - height, x + width, this.height - y, GL_COLOR_BUFFER_BIT, GL_NEAREST);
   }

   RenderTarget topTarget() {
      // stackDepth is stored encoded; multiplying by -1103094839 decodes it, and a negative depth
      // means no target is pushed.
      int depth = this.stackDepth * -1103094839;
      return depth >= 0 ? this.targetStack[depth] : null;
   }

   CanvasBinding bindCanvas(Canvas canvas, int width, int height) {
      // The binding offers no call that attaches a context to a canvas, so the canvas is drawn
      // through the context the toolkit was made on.
      this.canvas = canvas;
      this.width = width;
      this.height = height;
      return null;
   }

   void showFrame(int x, int y) throws ContextException {
      // x and y take no part; the check only stops a present with no canvas, and the flush hands
      // queued commands to the driver.
      if (this.canvas == null) {
         throw new ContextException("no canvas");
      }
      OpenGL.glFlush();
   }

   TextRenderer buildTextRenderer(BitmapFont font, SpriteImage[] images, boolean antialias) {
      // The atlas takes the glyph images the font archives decode to.
      GlyphImage[] glyphs = new GlyphImage[images.length];
      for (int i = 0; i < images.length; i++) {
         glyphs[i] = (GlyphImage) images[i];
      }
      return new AtlasTextRenderer(this, font, glyphs, antialias);
   }

   // ---- GraphicsContext ----

   @Override
   public void B(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   
   }

   @Override
   void CA(int x, int y, int width, int height, int mode) {
      // Vertical run: x, y, length, colour.
      this.drawVerticalLine(x, y, width, height, mode);
   
   }

   @Override
   public void DA(int color, ClientHelper helper, int x, int y) {
      // Passing x and y as the offsets makes fillMasked start at texel (0, 0), so the mask is
      // drawn from its own origin at (x, y). The fill runs to the canvas's right edge and down for
      // the mask's height, alpha blended.
      ClientHelperImpl mask = (ClientHelperImpl) helper;
      this.fillMasked(x, y, this.width - x, mask.texture.getHeight(), color, 1, mask, x, y);
   
   }

   @Override
   public void G(int x1, int y1, int x2, int y2, int mode) {
      // Vertical run: x, y, length, colour.
      this.drawVerticalLine(x1, y1, x2, y2, mode);
   
   }

   @Override
   public void GA(float x, float y) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void IA(float value) {
      // Stored only; no GL call follows.
      this.brightness = value;
   
   }

   @Override
   public void J(int value) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void L() {
      // Resets the clip to the whole canvas and switches the scissor back on.
      this.setClipEdges(0, 0, this.width, this.height);
   
   }

   @Override
   public void N(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   
   }

   @Override
   public void O() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void RA(boolean enabled) {
      // Sets only the flag isDepthEnabled and isDepthTested report; unlike setDepthTest,
      // GL_DEPTH_TEST itself is not switched.
      this.depthTest = enabled;
   
   }

   @Override
   public void XA(int x, int y, int width, int height, int mode) {
      // Horizontal run: x, y, length, colour.
      this.drawHorizontalLine(x, y, width, height, mode);
   
   }

   @Override
   void advance(int x, int y) throws ContextException {
      this.showFrame(x, y);
   
   }

   @Override
   void advanceB(int x, int y) throws ContextException {
      this.advance(x, y);
   }

   @Override
   void advanceC(int x, int y) throws ContextException {
      this.advance(x, y);
   }

   @Override
   public int[] ay(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   
   }

   @Override
   public void ba(int x, int y) {
      // clear reads x as the buffer bits and y as the colour, so ba(1, 0xFF000000) clears colour
      // to opaque black; kd, kv and kz do the same.
      this.clear(x, y);
   
   }

   @Override
   public void beginFrame() {
      // Counts frames; setFrame can overwrite the count.
      this.frame++;
   
   }

   @Override
   public void bindArray(ArrayLookup array) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void bindArrayB(ArrayLookup array) {
      this.bindArray(array);
   }

   @Override
   public void blitA(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color) {
      // Copies width by height from (srcX, srcY) without scaling; srcWidth, srcHeight and color do
      // not take part.
      this.copyArea(x, y, width, height, srcX, srcY);
   
   }

   @Override
   public void blitB(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color) {
      this.blitA(x, y, width, height, srcX, srcY, srcWidth, srcHeight, color);
   }

   @Override
   public Model buildModel(ModelData3 data, int flags, int light, int ambient, int contrast) {
      // The tree has no OpenGL model class to build.
      return null;
   
   }

   @Override
   public Model buildModelB(ModelData3 data, int flags, int light, int ambient, int contrast) {
      return this.buildModel(data, flags, light, ambient, contrast);
   }

   @Override
   public void c(int x, int y, int z) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void clearBuffers() {
      // Value 3 sets both bits of clear, so colour and depth are cleared, colour to transparent
      // black.
      this.clear(3, 0);
   
   }

   @Override
   public void clearDepth() {
      // Value 2 clears depth only and leaves the colour buffer.
      this.clear(2, 0);
   
   }

   @Override
   public int compareBits(int current, int required) {
      // The bits asked for (of the low 20) that the current set lacks; 0 means nothing is
      // missing.
      return (current & 0xfffff & required ^ required) & 0xfffff;
   
   }

   @Override
   public ArrayLookup createArray(int x, int y, int width, int height, int depth, int mode) {
      // No array object here; every createArray form returns null, in line with hasArray's false.
      return null;
   }

   @Override
   public ArrayLookup createArray2(int x, int y, int width, int height, int depth, int mode) {
      return this.createArray(x, y, width, height, depth, mode);
   }

   @Override
   public ArrayLookup createArray3(int x, int y, int width, int height, int depth, int mode) {
      return this.createArray(x, y, width, height, depth, mode);
   }

   @Override
   public ArrayLookup createArray4(int x, int y, int width, int height, int depth, int mode) {
      return this.createArray(x, y, width, height, depth, mode);
   }

   @Override
   CanvasBinding createCanvasBinding(Canvas canvas, int width, int height) {
      // All five binding factories end in bindCanvas, so each retargets the canvas and returns
      // null.
      return this.bindCanvas(canvas, width, height);
   
   }

   @Override
   CanvasBinding createCanvasBindingB(Canvas canvas, int width, int height) {
      return this.createCanvasBinding(canvas, width, height);
   }

   @Override
   CanvasBinding createCanvasBindingC(Canvas canvas, int width, int height) {
      return this.createCanvasBinding(canvas, width, height);
   }

   @Override
   CanvasBinding createCanvasBindingD(Canvas canvas, int width, int height) {
      return this.createCanvasBinding(canvas, width, height);
   }

   @Override
   CanvasBinding createCanvasBindingE(Canvas canvas, int width, int height) {
      return this.createCanvasBinding(canvas, width, height);
   }

   @Override
   public AbstractRasterizer createFromArchive(SpriteImage archive, boolean alpha) {
      // The archive's pixels go up with a stride equal to its width, then its four edge offsets
      // are handed to the sprite; the alpha flag is not consulted.
      GlRasterizer sprite = new GlRasterizer(this, archive.getWidth(), archive.getHeight(), archive.getExpandedPixels(false), 0, archive.getWidth());
      sprite.fillRect(archive.getInsetLeft(), archive.getTopOffset(), archive.getRightOffset(), archive.getBottomOffset());
      return sprite;
   
   }

   @Override
   public AbstractRasterizer createFromArchiveB(SpriteImage archive, boolean alpha) {
      return this.createFromArchive(archive, alpha);
   }

   @Override
   public AbstractRasterizer createFromArchiveC(SpriteImage archive, boolean alpha) {
      return this.createFromArchive(archive, alpha);
   }

   @Override
   public AbstractRasterizer createRasterizer(int x, int y, int width, int height, boolean alpha) {
      // Copies the rectangle at (x, y) of the current target.
      return new GlRasterizer(this, width, height, this.readPixels(x, y, width, height), 0, width);
   
   }

   @Override
   public AbstractRasterizer createRasterizerB(int x, int y, int width, int height, boolean alpha) {
      return this.createRasterizer(x, y, width, height, alpha);
   }

   @Override
   public AbstractRasterizer createRasterizerC(int x, int y, int width, int height, boolean alpha) {
      return this.createRasterizer(x, y, width, height, alpha);
   }

   @Override
   public AbstractRasterizer createRasterizerD(int x, int y, int width, int height, boolean alpha) {
      return this.createRasterizer(x, y, width, height, alpha);
   }

   @Override
   public AbstractRasterizer createRasterizerFromArray(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
      // Rows are copied one by one because the source stride can exceed width: with stride 100 and
      // width 40, row 2 is read from offset + 200 and written at 80.
      int[] copy = new int[width * height];
      for (int row = 0; row < height; row++) {
         System.arraycopy(pixels, offset + row * stride, copy, row * width, width);
      }
      return new GlRasterizer(this, width, height, copy, 0, width);
   
   }

   @Override
   public AbstractRasterizer createRasterizerFromArrayB(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
      return this.createRasterizerFromArray(pixels, offset, stride, width, height, alpha);
   }

   @Override
   public TerrainGrid createTerrain(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      // The two origin values are the ground's retain and render flags.
      return new OpenGlGround(this, originX, originY, width, height, heights, colors, tileSize);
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
   public TerrainGrid createTerrainD(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
      return this.createTerrain(width, height, heights, colors, tileSize, originX, originY);
   }

   @Override
   public TextRenderer createTextRenderer(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
      return this.buildTextRenderer(font, glyphs, antialias);
   
   }

   @Override
   public TextRenderer createTextRendererB(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
      return this.createTextRenderer(font, glyphs, antialias);
   }

   @Override
   public TextRenderer createTextRendererC(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
      return this.createTextRenderer(font, glyphs, antialias);
   }

   @Override
   public AbstractRasterizer createTextureBase(int width, int height, boolean alpha, boolean opaque) {
      // opaque is not passed on; the rasterizer gets false as its last flag.
      return new GlRasterizer(this, width, height, alpha, false);
   
   }

   @Override
   public AbstractRasterizer createTextureBaseB(int width, int height, boolean alpha, boolean opaque) {
      return this.createTextureBase(width, height, alpha, opaque);
   }

   @Override
   public AbstractRasterizer createTextureBaseC(int width, int height, boolean alpha, boolean opaque) {
      return this.createTextureBase(width, height, alpha, opaque);
   }

   @Override
   public AbstractRasterizer createTextureBaseD(int width, int height, boolean alpha, boolean opaque) {
      return this.createTextureBase(width, height, alpha, opaque);
   }

   @Override
   public TextureHandle createTextureHandle(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags) {
      // An empty texture of the format and type; flags is not passed on.
      return new GlTexture2D(this, scripts, filter, width, height);
   }

   @Override
   public TextureHandle createTextureHandleB(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags) {
      return this.createTextureHandle(width, height, scripts, filter, flags);
   }

   @Override
   public TextureView createTextureView(int width, int height) {
      // The tree has no OpenGL texture view.
      return null;
   }

   @Override
   public TextureView createTextureView2(int width, int height, int depth) {
      // The tree has no OpenGL texture view.
      return null;
   }

   @Override
   public TextureView createTextureView3(int width, int height, int depth) {
      return this.createTextureView2(width, height, depth);
   }

   @Override
   public TextureView createTextureView4(int width, int height) {
      return this.createTextureView(width, height);
   }

   @Override
   public int dg() {
      // The canvas width, which za also returns.
      return this.width;
   
   }

   @Override
   public void drawBatchB(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   
   }

   @Override
   public void drawLines(int x, int y, int width, int height, int color, int mode) {
      // A line from (x, y) to (width, height).
      this.drawSegment(x, y, width, height, color, mode);
   
   }

   @Override
   public void drawMesh(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      // Only offsetX and offsetY reach fillMasked; the step values and flags do not change the
      // draw.
      this.fillMasked(x, y, width, height, color, mode, (ClientHelperImpl) helper, offsetX, offsetY);
   
   }

   @Override
   public void drawMeshB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.drawMesh(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
   }

   @Override
   public void drawMeshC(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.drawMesh(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
   }

   @Override
   public void drawMeshD(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.drawMesh(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
   }

   @Override
   public void drawMeshE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
      this.drawMesh(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
   }

   @Override
   public void drawPoints(int x, int y, int width, int height) {
      // Narrows the clip rather than drawing: width and height act as the right and bottom edges,
      // as narrowClip reads them.
      this.narrowClip(x, y, width, height);
   
   }

   @Override
   public void drawPolys(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      this.fillTriangle(x1, y1, x2, y2, x3, y3, color);
   
   }

   @Override
   public void drawPolysB(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      this.drawPolys(x1, y1, x2, y2, x3, y3, color);
   }

   @Override
   public void drawPolysC(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
      this.drawPolys(x1, y1, x2, y2, x3, y3, color);
   }

   @Override
   public void drawRectBase(int x, int y, int width, int height, int color, int mode) {
      this.outlineRect(x, y, width, height, color, mode);
   
   }

   @Override
   public void drawSpriteB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.fillMasked(x, y, width, height, color, mode, (ClientHelperImpl) helper, offsetX, offsetY);
   
   }

   @Override
   public void drawSpriteE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.drawSpriteB(x, y, width, height, color, mode, helper, offsetX, offsetY);
   }

   @Override
   public void drawSpriteF(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.drawSpriteB(x, y, width, height, color, mode, helper, offsetX, offsetY);
   }

   @Override
   public void drawSpriteG(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.drawSpriteB(x, y, width, height, color, mode, helper, offsetX, offsetY);
   }

   @Override
   public void drawSpriteI(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.drawSpriteB(x, y, width, height, color, mode, helper, offsetX, offsetY);
   }

   @Override
   public void drawSpriteK(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
      this.drawSpriteB(x, y, width, height, color, mode, helper, offsetX, offsetY);
   }

   @Override
   public void drawTriangle(int x, int y, int width, int height, int color, int mode) {
      // Fills the axis-aligned rectangle, as fillRectangle draws it; drawTriangles does the same.
      this.fillRectangle(x, y, width, height, color, mode);
   
   }

   @Override
   public void drawTriangles(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   
   }

   @Override
   public void ec() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void endFrame() {
      // Hands queued commands to the driver without waiting for them, unlike finish.
      OpenGL.glFlush();
   
   }

   @Override
   public void eq(boolean enabled) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void es(float x, float y) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void et(boolean enabled) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void ev(boolean enabled) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void ey() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void fd(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   
   }

   @Override
   public void ff(int x, int y, int width, int height) {
      // setClipEdges takes edges, so width and height here are right and bottom coordinates; fl,
      // r, setBounds and setSizeA read them the same way, and only setScissor converts a size.
      this.setClipEdges(x, y, width, height);
   
   }

   @Override
   public void fg(int[] pixels) {
      // Reads the clip out as left, top, right, bottom.
      pixels[0] = this.clipLeft;
      // The array needs at least four slots.
      pixels[1] = this.clipTop;
      pixels[2] = this.clipRight;
      pixels[3] = this.clipBottom;
   
   }

   @Override
   public void finish() {
      // Waits until the driver has drawn everything queued.
      OpenGL.glFinish();
   
   }

   @Override
   public void fj(int x, int y, int width, int height, int mode) {
      this.drawHorizontalLine(x, y, width, height, mode);
   
   }

   @Override
   public void fl(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   
   }

   @Override
   public void flush() {
      OpenGL.glFlush();
   
   }

   @Override
   void flushPending() {
      // The device is gone: nothing more is drawn until the toolkit is made again.
      this.initialized = false;
   
   }

   @Override
   public void fm(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   
   }

   @Override
   public void fn(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   
   }

   @Override
   public void fo(int[] pixels) {
      this.fg(pixels);
   }

   @Override
   public void fp(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   
   }

   @Override
   public void fq(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   
   }

   @Override
   public void fr() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void fs() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void fu(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride) {
      this.drawMask(x, y, width, height, color, mode, pixels, offset, stride);
   
   }

   @Override
   void fv(int x, int y, int width, int height, int mode) {
      this.drawHorizontalLine(x, y, width, height, mode);
   
   }

   @Override
   public void fy(int x, int y, int width, int height, int color) {
      this.fillRectangle(x, y, width, height, color, 1);
   
   }

   @Override
   public void fz() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public BufferNode getBuffer(int index) {
      // The tree has no OpenGL buffer node.
      return null;
   }

   @Override
   public BufferNode getBuffer2(int index) {
      return this.getBuffer(index);
   }

   @Override
   public BufferNode getBuffer3(int index) {
      return this.getBuffer(index);
   }

   @Override
   public int getMaxLights() {
      // 0 until setLights hands in an array; after that the array's length, whatever count was
      // passed.
      return this.lights == null ? 0 : this.lights.length;
   
   }

   @Override
   public int getMaxSamples() {
      // One sample per pixel.
      return 1;
   
   }

   @Override
   public int getMaxSize() {
      // A fixed limit, not queried from the driver; getMaxTextureSize gives the same.
      return 2048;
   
   }

   @Override
   public int getMaxTextureSize() {
      return 2048;
   
   }

   @Override
   public Matrix42 getModelMatrix() {
            // Made on first use and then kept, so callers share one instance until setModelMatrix
            // replaces it.
            if (this.modelMatrix == null) {
         this.modelMatrix = new Matrix42();
      }
      return this.modelMatrix;
   
   }

   @Override
   public Matrix42 getModelMatrixB() {
      return this.getModelMatrix();
   }

   @Override
   public Matrix42 getModelMatrixC() {
      return this.getModelMatrix();
   }

   @Override
   public Matrix42 getModelMatrixD() {
      return this.getModelMatrix();
   }

   @Override
   public Matrix42 getModelMatrixE() {
      return this.getModelMatrix();
   }

   @Override
   public Matrix42 getModelMatrixF() {
      return this.getModelMatrix();
   }

   @Override
   public Matrix4 getProjection() {
      // Made on first use and kept; setProjection only swaps the reference, and nothing here loads
      // it into GL, since setMatrices loads projectionMatrix.
      if (this.projection == null) {
         this.projection = new Matrix4();
      }
      return this.projection;
   
   }

   @Override
   public Matrix4 getProjectionB() {
      return this.getProjection();
   }

   @Override
   public Matrix4 getProjectionC() {
      return this.getProjection();
   }

   @Override
   public RendererInfo getRendererInfo() {
      // A new info object with fixed values on every call.
      return new RendererInfo(0, "OpenGL", 1, "GPU", 0L);
   
   }

   @Override
   public RendererInfo getRendererInfo2() {
      return this.getRendererInfo();
   }

   @Override
   public int getSample(int first, int second) {
      return this.compareBits(first, second);
   
   }

   @Override
   public int getSampleB(int first, int second) {
      return this.getSample(first, second);
   }

   @Override
   public int getSampleC(int first, int second) {
      return this.getSample(first, second);
   }

   @Override
   public int getSampleD(int first, int second) {
      // Unlike the other getSample forms, D and E merge the bits with OR rather than listing the
      // missing ones.
      return this.mergeBits(first, second);
   
   }

   @Override
   public int getSampleE(int first, int second) {
      return this.getSampleD(first, second);
   }

   @Override
   public int getSampleF(int first, int second) {
      return this.getSample(first, second);
   }

   @Override
   public RenderTarget getTargetA() {
      return this.topTarget();
   
   }

   @Override
   public RenderTarget getTargetB() {
      return this.getTargetA();
   }

   @Override
   public RenderTarget getTargetC() {
      return this.getTargetA();
   }

   @Override
   public RenderTarget getTargetD() {
      return this.getTargetA();
   }

   @Override
   public RenderTarget getTargetE() {
      return this.getTargetA();
   }

   @Override
   public RenderTarget getTargetF() {
      return this.getTargetA();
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
   public Matrix4 getViewB() {
      return this.getView();
   }

   @Override
   public Matrix4 getViewC() {
      return this.getView();
   }

   @Override
   public void gj(int color, ClientHelper helper, int x, int y) {
      this.DA(color, helper, x, y);
   }

   @Override
   public void gr(int color, ClientHelper helper, int x, int y) {
      this.DA(color, helper, x, y);
   }

   @Override
   public void gs(int color, ClientHelper helper, int x, int y) {
      this.DA(color, helper, x, y);
   }

   @Override
   public void gt(int color, ClientHelper helper, int x, int y) {
      this.DA(color, helper, x, y);
   }

   @Override
   public boolean hasArray() {
      return false;
   }

   @Override
   public boolean hasBuffer() {
      // The flags the constructor set to true; no driver query backs them.
      return this.bufferObjectsSupported;
   }

   @Override
   public boolean hasDepth() {
      return true;
   }

   @Override
   public boolean hasFeatureB() {
      return this.supportsFramebuffers;
   }

   @Override
   public boolean hasFeatureC() {
      return this.hasFeatureB();
   }

   @Override
   public boolean hasPendingWork() {
      return false;
   }

   @Override
   public boolean hasStencil() {
      return false;
   }

   @Override
   public void ia(float value) {
      // Stored only; setFogFactors sends start and end but not density.
      this.fogDensity = value;
   
   }

   @Override
   public void ic(int index, float x, float y, float z, float intensity, float range) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void ih(int value) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void ii(float value) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void ij(int index, float x, float y, float z, float intensity, float range) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void il(float value) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void io(int index, float x, float y, float z, float intensity, float range) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void ip(int value) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public boolean isAccelerated() {
      return true;
   }

   @Override
   public boolean isAlpha() {
      return true;
   }

   @Override
   public boolean isAvailable() {
      // initialized, which flushPending clears, so this turns false once the device is gone;
      // isReady and isSupported read the same flag.
      return this.initialized;
   
   }

   @Override
   public boolean isBlended() {
      // Reads the value setBlendMode stored; GL blending itself is switched by setBlendingEnabled
      // and can differ from it.
      return this.blendMode != 0;
   }

   @Override
   public boolean isBound() {
      // Bound means the parent's current target lookup gives a target.
      return this.getCurrentTarget((byte) 0) != null;
   
   }

   @Override
   public boolean isClipped() {
      // Reflects the last setClipEdges or setScissorEnabled, not a GL query.
      return this.scissorEnabled;
   
   }

   @Override
   public boolean isDepthEnabled() {
      return this.depthTest;
   
   }

   @Override
   public boolean isDepthTested() {
      return this.depthTest;
   
   }

   @Override
   public boolean isDepthWrite() {
      return this.depthWrite;
   }

   @Override
   public boolean isDirty() {
      return false;
   }

   @Override
   public boolean isDithered() {
      return false;
   }

   @Override
   public boolean isFailed() {
      return false;
   
   }

   @Override
   public boolean isFogEnabled() {
      return this.fogEnabled;
   }

   @Override
   public boolean isLit() {
      return this.lit;
   }

   @Override
   public boolean isLost() {
      return false;
   
   }

   @Override
   public boolean isReadable() {
      return true;
   }

   @Override
   public boolean isReady() {
      return this.initialized;
   
   }

   @Override
   public boolean isReadyC() {
      return this.isReady();
   }

   @Override
   public boolean isSmooth() {
      return true;
   }

   @Override
   public boolean isStencil() {
      return false;
   }

   @Override
   public boolean isStencilEnabled() {
      return false;
   }

   @Override
   public boolean isSupported() {
      return this.initialized;
   
   }

   @Override
   public boolean isTextured() {
      return this.textureMode != 0;
   }

   @Override
   public void iv(float value) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void jg() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void jm() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void jq() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void jy() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void jz() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public int[] kc(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   
   }

   @Override
   public void kd(int x, int y) {
      // As ba: x is the buffer bits and y the colour.
      this.clear(x, y);
   
   }

   @Override
   public void ki(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   
   }

   @Override
   public void kv(int x, int y) {
      this.clear(x, y);
   
   }

   @Override
   public void kw(int x, int y, int width, int height, int color, int mode) {
      this.fillRectangle(x, y, width, height, color, mode);
   
   }

   @Override
   public int[] kx(int x, int y, int width, int height) {
      return this.readPixels(x, y, width, height);
   
   }

   @Override
   public void kz(int x, int y) {
      this.clear(x, y);
   
   }

   @Override
   public ArrayLookup lerpArray(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      return null;
   }

   @Override
   public ArrayLookup lerpArrayB(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      return this.lerpArray(from, to, factor, result);
   }

   @Override
   public ArrayLookup lerpArrayC(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      return this.lerpArray(from, to, factor, result);
   }

   @Override
   public ArrayLookup lerpArrayD(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
      return this.lerpArray(from, to, factor, result);
   }

   @Override
   public void m(int color, float ambient, float diffuse, float x, float y, float z) {
      // The scene light as the benchmark sets it: colour, ambient and diffuse intensity, and the
      // direction it comes from.
      this.lightRed = (color >> 16 & 255) / 255.0F;
      // Each channel of the packed RGB becomes 0 to 1: 0xFF8000 gives 1.0, about 0.502 and 0.0.
      this.lightGreen = (color >> 8 & 255) / 255.0F;
      this.lightBlue = (color & 255) / 255.0F;
      this.ambientLight = ambient;
      this.diffuseLight = diffuse;
      // A new direction array each call; applyLights then sends ambient, diffuse and direction to
      // GL together.
      this.lightDirection = new float[] {x, y, z};
      this.applyLights();
   }

   @Override
   public int mergeBits(int current, int required) {
      // Unions the two bit sets, the counterpart of compareBits.
      return current | required;
   
   }

   @Override
   public void native_if(int x, int y, int z) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void o(int x, int y, int width, int height) {
      // Narrows the clip, with width and height as right and bottom edges.
      this.narrowClip(x, y, width, height);
   
   }

   @Override
   public void prepareA() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void prepareB() {
      this.prepareA();
   }

   @Override
   public void prepareC() {
      this.prepareA();
   }

   @Override
   void prepareD() {
      this.prepareA();
   }

   @Override
   void prepareE() {
      this.prepareA();
   }

   @Override
   void prepareF() {
      this.prepareA();
   }

   @Override
   public void pushState() {
      // Saves the clip only; no other state goes on the stack.
      this.saveClip();
   
   }

   @Override
   public void qa(int[] pixels) {
      this.fg(pixels);
   }

   @Override
   public void r(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   
   }

   @Override
   public void resetA() {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void resetB() {
      this.resetA();
   }

   @Override
   public void resetState() {
      // Puts the clip back to the whole canvas; nothing else is reset.
      this.setClipEdges(0, 0, this.width, this.height);
   
   }

   @Override
   public void restoreState() {
      // Pops the clip saved by pushState or saveState, so each call needs a matching save.
      this.restoreClip();
   
   }

   @Override
   public int sampleA(int x, int y, int width, int height, int color, int mode) {
      // The colour at (x, y) of the current target, or 0 outside it.
      return this.readPixel(x, y);
   
   }

   @Override
   public int sampleB(int x, int y, int width, int height, int color, int mode) {
      return this.sampleA(x, y, width, height, color, mode);
   }

   @Override
   public void saveState() {
      this.saveClip();
   
   }

   @Override
   public void setBlendMode(int mode) {
      // Stored only; isBlended reports it.
      this.blendMode = mode;
   
   }

   @Override
   public void setBounds(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   
   }

   @Override
   public void setBuffer(BufferNode buffer) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void setBuffer2(BufferNode buffer) {
      this.setBuffer(buffer);
   }

   @Override
   public void setClearColor(int x, int y, int width, int height) {
      this.narrowClip(x, y, width, height);
   
   }

   @Override
   public void setClipBox(int x, int y, int width, int height, int color, int mode) {
      // Draws an outline rectangle in the colour and mode; the clip is not changed. setClipRect
      // does the same.
      this.outlineRect(x, y, width, height, color, mode);
   
   }

   @Override
   public void setClipRect(int x, int y, int width, int height, int color, int mode) {
      this.outlineRect(x, y, width, height, color, mode);
   
   }

   @Override
   public void setComponentScripts(ComponentScripts scripts) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void setComponentScriptsB(ComponentScripts scripts) {
      this.setComponentScripts(scripts);
   }

   @Override
   public void setCullMode(int mode) {
      // Stored only; GL culling is switched by setCulling.
      this.cullMode = mode;
   
   }

   @Override
   public void setDepthFunc(int mode) {
      this.depthFunc = mode;
   
   }

   @Override
   public void setDepthMode(int mode) {
      this.depthMode = mode;
   
   }

   @Override
   public void setFilter(int mode) {
      this.filterMode = mode;
   
   }

   @Override
   public void setFlagA(boolean enabled) {
      // As in the software toolkit, the tree shows no more of it for this toolkit.
   }

   @Override
   public void setFlagB(boolean enabled) {
      this.setFlagA(enabled);
   }

   @Override
   public void setFlagC(boolean enabled) {
      this.setFlagA(enabled);
   }

   @Override
   public void setFrame(int frame) {
      this.frame = frame;
   
   }

   @Override
   public void setHitTester(int index, ClickHitTester hitTester) {
      // index selects one of 16 slots; 16 or more throws.
      this.hitTesters[index] = hitTester;
   
   }

   @Override
   public void setHitTester2(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester3(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester4(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester5(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester6(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester7(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester8(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setHitTester9(int index, ClickHitTester hitTester) {
      this.setHitTester(index, hitTester);
   }

   @Override
   public void setLightParams(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      // The z values are dropped; the three colours shade a flat triangle through
      // fillShadedTriangle.
      this.fillShadedTriangle(x1, y1, x2, y2, x3, y3, color1, color2, color3, mode);
   
   }

   @Override
   public void setLightParamsB(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.setLightParams(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
   }

   @Override
   public void setLightParamsC(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.setLightParams(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
   }

   @Override
   public void setLightParamsD(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
      this.setLightParams(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
   }

   @Override
   public void setLights(int count, LightSource[] lights) {
      // Keeps the array reference; getMaxLights reports its length, not count.
      this.lightCount = count;
      this.lights = lights;
   
   }

   @Override
   public void setLightsB(int count, LightSource[] lights) {
      this.setLights(count, lights);
   }

   @Override
   public void setLightsC(int count, LightSource[] lights) {
      this.setLights(count, lights);
   }

   @Override
   public void setModelMatrix(Matrix42 matrix) {
      // Replaces the instance getModelMatrix hands out; nothing is loaded into GL here.
      this.modelMatrix = matrix;
   
   }

   @Override
   public void setModelMatrixB(Matrix42 matrix) {
      this.setModelMatrix(matrix);
   }

   @Override
   public void setProjection(Matrix4 matrix) {
      this.projection = matrix;
   
   }

   @Override
   public void setProjectionB(Matrix4 matrix) {
      this.setProjection(matrix);
   }

   @Override
   public void setScissor(int x, int y, int width, int height) {
      // Converts a size to edges: (10, 20, 100, 50) gives right 110 and bottom 70.
      this.setClipEdges(x, y, x + width, y + height);
   
   }

   @Override
   public void setScissorEnabled(boolean enabled) {
      // Switches the GL test and its flag only; the clip fields stay, and the next setClipEdges
      // turns the test back on.
      this.scissorEnabled = enabled;
      this.setCapability(GL_SCISSOR_TEST, enabled);
   
   }

   @Override
   public void setSizeA(int x, int y, int width, int height) {
      this.setClipEdges(x, y, width, height);
   
   }

   @Override
   public void setSizeB(int x, int y, int width, int height) {
      this.setSizeA(x, y, width, height);
   }

   @Override
   public void setSizeC(int x, int y, int width, int height) {
      this.setSizeA(x, y, width, height);
   }

   @Override
   void setViewPointBase(float x, float y, float z, float angle, float scaleX, float scaleY) {
      // Only the position is kept; angle and the two scales are not stored. transformPoint
      // subtracts this point.
      this.viewX = x;
      this.viewY = y;
      this.viewZ = z;
   
   }

   @Override
   void setViewPointC(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.setViewPointBase(x, y, z, angle, scaleX, scaleY);
   }

   @Override
   void setViewPointD(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.setViewPointBase(x, y, z, angle, scaleX, scaleY);
   }

   @Override
   void setViewPointE(float x, float y, float z, float angle, float scaleX, float scaleY) {
      this.setViewPointBase(x, y, z, angle, scaleX, scaleY);
   }

   @Override
   public void setWrap(int mode) {
      this.wrapMode = mode;
   
   }

   @Override
   public void swapBuffers() {
      try {
         // advance ends in showFrame, which flushes; with no canvas the exception is caught and
         // nothing is shown.
         this.advance(0, 0);
      } catch (ContextException e) {
         // Without a canvas there is nothing to show.
      }
   
   }

   @Override
   public void transformPoint(float x, float y, float z, float[] result) {
      // Moves the point by the view point and projects it onto the target centre.
      float depth = z - this.viewZ;
      // A point at or behind the view point gets depth 1, so the divide neither fails nor flips
      // sign.
      if (depth <= 0.0F) {
         depth = 1.0F;
      }
      // Example: view point at 0 and point (100, 50, 256) on an 800 by 600 canvas give x 100 × 512
      // / 256 + 400 = 600, y 50 × 2 + 300 = 400, depth 256. The centre uses integer halves, so an
      // odd size drops the half pixel.
      result[0] = (x - this.viewX) * 512.0F / depth + (float) (this.width / 2);
      result[1] = (y - this.viewY) * 512.0F / depth + (float) (this.height / 2);
      result[2] = depth;
   
   }

   @Override
   public void transformPointB(float x, float y, float z, float[] result) {
      this.transformPoint(x, y, z, result);
   }

   @Override
   public void transformPointC(float x, float y, float z, float[] result) {
      this.transformPoint(x, y, z, result);
   }

   @Override
   public void transformPointD(float x, float y, float z, float[] result) {
      this.transformPoint(x, y, z, result);
   }

   @Override
   public void transformPointE(float x, float y, float z, float[] result) {
      this.transformPoint(x, y, z, result);
   }

   @Override
   public void transformPointF(float x, float y, float z, float[] result) {
      this.transformPoint(x, y, z, result);
   }

   @Override
   public void transformPointG(float x, float y, float z, float[] result) {
      this.transformPoint(x, y, z, result);
   }

   @Override
   public int za() {
      return this.width;
   
   }

   // ---- HardwareRenderer ----

   @Override
   AccessMode getAccessMode() {
      // The fixed-function pipeline: the stand-in binding links no programs.
      return AccessMode.ACCESS_1;
   }

   @Override
   float getPixelOffset() {
      // Fixed values: no half-pixel shift and a scale of 1.
      return 0.0F;
   }

   @Override
   float getScaleFactor() {
      return 1.0F;
   }

   @Override
   ShaderProgram getShader(String name) {
      // The fixed-function toolkit has no programs of its own.
      return null;
   }

   @Override
   void setDepthTest(boolean enabled) {
      // Sets both the flag and GL_DEPTH_TEST, unlike RA.
      this.depthTest = enabled;
      this.setCapability(GL_DEPTH_TEST, enabled);
   }

   @Override
   void setColorWriteMask(int mask) {
      // Bits 0 to 3 allow red, green, blue and alpha writes: mask 7 writes colour but keeps the
      // alpha already there.
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   @Override
   void clear(int buffers, int color) {
      // Bit 0 clears the colour buffer to the colour, bit 1 the depth buffer.
      int mask = 0;
      if ((buffers & 1) != 0) {
         // The clear alpha comes from the colour's top byte, so colour 0 clears to transparent
         // black.
         OpenGL.glClearColor((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, (color >>> 24) / 255.0F);
         mask |= GL_COLOR_BUFFER_BIT;
      }
      if ((buffers & 2) != 0) {
         mask |= GL_DEPTH_BUFFER_BIT;
      }
      // With neither bit set the mask is 0 and nothing is cleared.
      OpenGL.glClear(mask);
   }

   @Override
   void setViewport(int x, int y, int width, int height) {
      this.viewportX = x;
      this.viewportY = y;
      this.viewportWidth = width;
      this.viewportHeight = height;
      // The stored y counts from the top and GL's from the bottom: canvas height 600, y 100 and
      // height 200 give GL y 300.
      OpenGL.glViewport(x, this.height - y - height, width, height);
   }

   @Override
   void setViewportOrigin(int x, int y) {
      // Moves the viewport and keeps its size.
      this.setViewport(x, y, this.viewportWidth, this.viewportHeight);
   }

   @Override
   void invalidateViewport() {
      // Re-sends the stored viewport, which recomputes the flipped y against the current canvas
      // height, e.g. after bindCanvas changed it.
      this.setViewport(this.viewportX, this.viewportY, this.viewportWidth, this.viewportHeight);
   }

   @Override
   void flushState() {
      OpenGL.glFlush();
   }

   @Override
   void setRenderState(int state) {
      // Stored only; invalidateState clears bits of it.
      this.renderState = state;
   }

   @Override
   void invalidateState(int state) {
      // Clears the given bits: state 0b1011 with 0b0010 becomes 0b1001.
      this.renderState &= ~state;
   }

   @Override
   InputLayout createVertexLayout(VertexLayout[] layouts) {
      // A NullInputLayout over the layouts; setVertexLayout only records it.
      return new NullInputLayout(layouts);
   }

   @Override
   void setVertexLayout(InputLayout layout) {
      this.inputLayout = layout;
   }

   @Override
   void beginDraw() {
      // Binds the remembered buffers unconditionally, so GL matches activeVbo and activeEbo again
      // even if other code bound buffers behind these caches.
      this.setBuffers(this.activeVbo, this.activeEbo, this.activeBufferMode);
   }

   @Override
   void setActiveAttributes(int count) {
      // Stored only; no attribute arrays are switched here.
      this.attributeCount = count;
   }

   @Override
   void disableScissor() {
      // Turns the GL test off without touching scissorEnabled, so isClipped keeps reporting the
      // earlier value.
      this.setCapability(GL_SCISSOR_TEST, false);
   }

   @Override
   Buffer createDepthBuffer(int width, int height) {
      // A renderbuffer of format TYPE_5_SIZE_1 and type TYPE_5; createBuffer below makes a
      // four-component one with a sample count.
      return new GLRenderbuffer(this, ScriptValueType2.TYPE_5_SIZE_1, TextureFilter.TYPE_5, width, height);
   }

   @Override
   Buffer createBuffer(int width, int height, int samples) {
      return new GLRenderbuffer(this, ScriptValueType2.TYPE_9_SIZE_4, TextureFilter.TYPE_2, width, height, samples);
   }

   @Override
   GlVertexBuffer createVertexBuffer(boolean dynamic) {
      return new GlByteValueBuffer(this, dynamic);
   }

   @Override
   void bindVertexBuffer(int stream, GlVertexBuffer buffer) {
      // Records the buffer in one of 16 slots; no GL binding happens here.
      this.vertexStreams[stream] = buffer;
   }

   @Override
   IndexBuffer createIndexBuffer(boolean dynamic) {
      // OpenGL draws indices from ElementArrayBuffer (createIndexBuffer(int, byte[], int, boolean));
      // IndexBuffer is the Direct3D toolkit's.
      return null;
   }

   @Override
   void setIndexBuffer(IndexBuffer buffer) {
      this.indexBuffer = buffer;
   }

   @Override
   void drawIndexed(IndexBuffer buffer, FlagType primitive, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
      // The buffer is only recorded; drawElements reads indices from whatever element buffer GL
      // has bound, and firstVertex and vertexCount do not reach the draw.
      this.setIndexBuffer(buffer);
      this.drawElements(primitive, firstVertex, vertexCount, firstIndex, primitiveCount);
   }

   @Override
   void drawArrays(FlagType primitive, int first, int count) {
      // count is in primitives and vertexCount converts it, so 2 triangles from first take 6
      // vertices.
      OpenGL.glDrawArrays(glMode(primitive), first, vertexCount(primitive, count));
   }

   @Override
   GlFramebuffer createFramebuffer(ScriptValueType2 format, TextureFilter type, int width, int height) {
      // The framebuffer surface is an empty GlTexture2D of the format and type.
      return new GlTexture2D(this, format, type, width, height);
   }

   @Override
   GlTexture createTexture(int width, int height, ScriptValueType2 format, TextureFilter type, int samples) {
      // A GLRenderbuffer with the sample count, not a texture.
      return new GLRenderbuffer(this, format, type, width, height, samples);
   }

   @Override
   Matrix4 getViewMatrix() {
      return this.viewMatrix;
   }

   @Override
   Matrix4 getProjectionMatrix() {
      return this.projectionMatrix;
   }

   @Override
   Matrix4 getModelViewMatrix() {
      return this.transformMatrix;
   }

   @Override
   Matrix4 getViewProjectionMatrix() {
      // One shared matrix is overwritten on every call, so a kept result changes on the next call.
      // The view is copied first, then multiplied by the projection.
      this.viewProjectionMatrix.set(this.viewMatrix);
      this.viewProjectionMatrix.multiply(this.projectionMatrix);
      return this.viewProjectionMatrix;
   }

   @Override
   Matrix4 getTextureMatrix() {
      return this.textureMatrix;
   }

   @Override
   Matrix4 getCameraTransform() {
      return this.cameraMatrix;
   }

   @Override
   int getTextureMode() {
      return this.textureMode;
   }

   @Override
   VertexStream createVertexStream(boolean dynamic) {
      // The tree has no OpenGL vertex stream; the GL batches use GlVertexBuffer.
      return null;
   }

   @Override
   void setVertexStream(int stream, VertexStream buffer) {
      this.vertexStreamSlots[stream] = buffer;
   }

   @Override
   void prepareTerrainDraw() {
      // Culling and depth on, lighting and blending off, as prepareGround sets them.
      this.prepareGround();
   }

   @Override
   void setWaterSettings(int stage, ClickHitTester material) {
      // Stored only; no GL state changes.
      this.waterStage = stage;
      this.waterMaterial = material;
   }

   @Override
   void setRenderStage(int stage) {
      this.renderStage = stage;
   }

   @Override
   void setDepthWrite(boolean enabled) {
      this.depthWrite = enabled;
      OpenGL.glDepthMask(enabled);
   }

   @Override
   void setActiveUnit(int unit) {
      this.setActiveTexture(unit);
   }

   @Override
   void bindBuffer(BufferHandle buffer) {
      this.bindArrayBuffer((ArrayBuffer) buffer);
   }

   @Override
   void setWrapMode(int unit, LockMode mode) {
      this.setActiveTexture(unit);
      // PRIMARY gives repeat and every other mode clamp to edge. The setting goes to the 2D
      // texture bound on that unit, and the unit stays active afterwards.
      int wrap = mode == LockMode.PRIMARY ? GL_REPEAT : GL_CLAMP_TO_EDGE;
      OpenGL.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, wrap);
      OpenGL.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, wrap);
   }

   @Override
   void setFilterMode(int unit, LockMode mode) {
      this.setActiveTexture(unit);
      // Min and mag get the same filter, so no mipmap filtering is chosen; the unit stays active
      // afterwards.
      int filter = mode == LockMode.PRIMARY ? GL_LINEAR : GL_NEAREST;
      OpenGL.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, filter);
      OpenGL.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, filter);
   }

   @Override
   void setBlendFunc(ModeType source, ModeType destination) {
      // Each side is mapped by glBlendFactor, so an unrecognised mode blends as one minus source
      // alpha.
      OpenGL.glBlendFunc(glBlendFactor(source), glBlendFactor(destination));
   }

   @Override
   void setLayer(LayerType layer) {
      this.layer = layer;
   }

   @Override
   void setMatrices(Matrix4 view, Matrix4 projection, Matrix4 model) {
      // The projection is copied into projectionMatrix and the model into transformMatrix, which
      // is then multiplied by the view; both go to GL, leaving GL_MODELVIEW current.
      this.projectionMatrix.set(projection);
      this.transformMatrix.set(model);
      this.transformMatrix.multiply(view);
      this.loadMatrix(GL_PROJECTION, this.projectionMatrix);
      this.loadMatrix(GL_MODELVIEW, this.transformMatrix);
   }

   @Override
   void setInstanceCount(int count) {
      this.instanceCount = count;
   }

   @Override
   void drawElements(FlagType primitive, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
      // Indices are 16 bits wide (GL_UNSIGNED_SHORT), read from the bound element buffer.
      OpenGL.glDrawElements(glMode(primitive), vertexCount(primitive, primitiveCount), GL_UNSIGNED_SHORT, (long) firstIndex * 2L);
   }

   @Override
   void flushRawBatch() {
      // Flushes only while a draw queue exists.
      if (this.drawQueue != null) {
         OpenGL.glFlush();
      }
   }

   @Override
   void setViewportWidth(int value) {
      this.setViewport(this.viewportX, this.viewportY, value, this.viewportHeight);
   }

   @Override
   void setViewportHeight(int value) {
      this.setViewport(this.viewportX, this.viewportY, this.viewportWidth, value);
   }

   @Override
   void setBuffer(Sampler texture) {
      // Cast to Texture, so a Sampler of another class throws ClassCastException.
      this.bindTexture((Texture) texture);
   }

   @Override
   boolean supportsShaders() {
      return false;
   }

   @Override
   boolean supportsEnvMaps() {
      return this.supportsCubeMaps;
   }

   @Override
   CubeTexture getEnvironmentMap() {
      return this.environmentMap;
   }

   @Override
   Texture2D createTexture2D(ScriptValueType2 format, TextureFilter type, int width, int height, boolean mipmap, byte[] data) {
      // Texture2D is the Direct3D toolkit's type; OpenGL textures are GlTexture2D (createTexture).
      return null;
   }

   @Override
   TextureHandle createTexture(int size, boolean alpha, int[][] faces) {
      // With alpha the cube faces get the four-component format, otherwise the three-component
      // one.
      return new CubeTexture(this, alpha ? ScriptValueType2.TYPE_9_SIZE_4 : ScriptValueType2.TYPE_3_SIZE_3, TextureFilter.TYPE_2, size, false, faces);
   }

   // ---- OpenGLToolkit ----

   @Override
   void deleteBuffer(int name, int size) {
      // Forgets a cached binding of the deleted name, so a later buffer reusing it is bound again
      // rather than skipped by bindArrayBuffer or bindElementBuffer; totalAllocated drops by size.
      this.nameScratch[0] = name;
      OpenGL.glDeleteBuffersARB(1, this.nameScratch, 0);
      if (name == this.activeVbo) {
         this.activeVbo = 0;
      }
      if (name == this.activeEbo) {
         this.activeEbo = 0;
      }
      this.totalAllocated -= size;
   }

   @Override
   void deleteProgram(int program) {
      OpenGL.glDeleteProgram(program);
   }

   @Override
   void releaseFramebuffer(int framebuffer) {
      this.nameScratch[0] = framebuffer;
      OpenGL.glDeleteFramebuffersEXT(1, this.nameScratch, 0);
   }

   @Override
   void bindArrayBuffer(ArrayBuffer buffer) {
      // Skips the GL call when the name is already bound; null binds 0. This relies on activeVbo
      // tracking GL, which setBuffers and deleteBuffer keep up.
      int name = buffer == null ? 0 : buffer.glName;
      if (name != this.activeVbo) {
         OpenGL.glBindBufferARB(GL_ARRAY_BUFFER, name);
         this.activeVbo = name;
      }
   }

   @Override
   void bindElementBuffer(ElementArrayBuffer buffer) {
      int name = buffer == null ? 0 : buffer.glName;
      // Same caching as bindArrayBuffer, on the element target with activeEbo.
      if (name != this.activeEbo) {
         OpenGL.glBindBufferARB(GL_ELEMENT_ARRAY_BUFFER, name);
         this.activeEbo = name;
      }
   }

   @Override
   void setBuffers(int vbo, int ebo, int mode) {
      // Binds both targets without comparing, then updates the caches; activeBufferMode is kept
      // for beginDraw.
      OpenGL.glBindBufferARB(GL_ARRAY_BUFFER, vbo);
      OpenGL.glBindBufferARB(GL_ELEMENT_ARRAY_BUFFER, ebo);
      this.activeVbo = vbo;
      this.activeEbo = ebo;
      this.activeBufferMode = mode;
   }

   @Override
   void bindAttributes(HandlerEntry position, HandlerEntry normal, HandlerEntry color, HandlerEntry texCoord) {
      // Each entry names its buffer, its offset (id), its component count (group) and its stride
      // (priority); a null entry turns that array off.
      this.bindAttribute(GL_VERTEX_ARRAY, position);
      this.bindAttribute(GL_NORMAL_ARRAY, normal);
      this.bindAttribute(GL_COLOR_ARRAY, color);
      this.bindAttribute(GL_TEXTURE_COORD_ARRAY, texCoord);
   }

   @Override
   void setLighting(boolean enabled) {
      this.lit = enabled;
      // GL_LIGHTING alone lights nothing here; the single light GL_LIGHT0 is switched with it.
      this.setCapability(GL_LIGHTING, enabled);
      this.setCapability(GL_LIGHT0, enabled);
   }

   @Override
   void applyLights() {
      float[] values = this.lightScratch;
      // Ambient and diffuse are the light colour scaled by each intensity: 0xFF8000 with ambient
      // 0.5 gives about 0.5, 0.251, 0. values[3] is set to 1 once and carries into the diffuse
      // call.
      values[0] = this.lightRed * this.ambientLight;
      values[1] = this.lightGreen * this.ambientLight;
      values[2] = this.lightBlue * this.ambientLight;
      values[3] = 1.0F;
      OpenGL.glLightModelfv(GL_LIGHT_MODEL_AMBIENT, values, 0);
      values[0] = this.lightRed * this.diffuseLight;
      values[1] = this.lightGreen * this.diffuseLight;
      values[2] = this.lightBlue * this.diffuseLight;
      OpenGL.glLightfv(GL_LIGHT0, GL_DIFFUSE, values, 0);
      if (this.lightDirection != null) {
         values[0] = this.lightDirection[0];
         values[1] = this.lightDirection[1];
         values[2] = this.lightDirection[2];
         // w 0 makes a directional light; GL transforms the position by the modelview matrix
         // current at this call.
         values[3] = 0.0F;
         OpenGL.glLightfv(GL_LIGHT0, GL_POSITION, values, 0);
      }
   }

   @Override
   void prepareGround() {
      this.setCulling(true);
      this.setDepthTest(true);
      this.setLighting(false);
      this.setBlendingEnabled(false);
   }

   @Override
   void setCulling(boolean enabled) {
      this.setCapability(GL_CULL_FACE, enabled);
   }

   @Override
   void setAlphaThreshold(float threshold) {
      this.alpha = threshold;
      // Stored and sent as a GREATER test; setAlphaTestMode decides whether the test runs.
      OpenGL.glAlphaFunc(GL_GREATER, threshold);
   }

   @Override
   void setAlphaTestMode(int mode) {
      // 0 turns the test off; otherwise pixels at or below the threshold are dropped.
      this.setCapability(GL_ALPHA_TEST, mode != 0);
   }

   @Override
   void setTextureMode(int mode) {
      this.textureMode = mode;
      // Only GL_TEXTURE_2D on the active unit is switched; textureMode is what isTextured and
      // getTextureMode report.
      this.setCapability(GL_TEXTURE_2D, mode != 0);
   }

   @Override
   void setTexEnv(int rgbMode, int alphaMode) {
      // Puts the environment in combine mode on every call, then sets the RGB and alpha functions.
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_COMBINE);
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_COMBINE_RGB, rgbMode);
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_COMBINE_ALPHA, alphaMode);
   }

   @Override
   void setRgbOperand(int index, int source, int operand) {
      // GL numbers the sources and operands consecutively, so index 1 selects SOURCE1 and
      // OPERAND1; setAlphaOperand does the same for alpha.
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_SOURCE0_RGB + index, source);
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_OPERAND0_RGB + index, operand);
   }

   @Override
   void setAlphaOperand(int index, int source, int operand) {
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_SOURCE0_ALPHA + index, source);
      OpenGL.glTexEnvi(GL_TEXTURE_ENV, GL_OPERAND0_ALPHA + index, operand);
   }

   @Override
   void setTranslation(int x, int y) {
      // Loads the identity first, which discards any modelview setMatrices loaded, then shifts
      // later 2D draws by (x, y).
      OpenGL.glMatrixMode(GL_MODELVIEW);
      OpenGL.glLoadIdentity();
      OpenGL.glTranslatef((float) x, (float) y, 0.0F);
   }

   @Override
   void resetRenderState() {
      this.setBlendingEnabled(false);
      this.setAlphaTestMode(0);
      this.setLighting(false);
      this.setDepthWrite(true);
      // The unit is switched to 0 before unbinding, so it is unit 0's 2D binding that gets
      // cleared.
      this.setActiveTexture(0);
      this.bindTexture((Texture) null);
   }

   @Override
   void bindTexture(Texture texture) {
      // null unbinds only the 2D target; a texture bound on another target, such as the rectangle
      // one, stays bound.
      if (texture == null) {
         OpenGL.glBindTexture(GL_TEXTURE_2D, 0);
      } else {
         OpenGL.glBindTexture(texture.target, texture.id);
      }
   }

   @Override
   VertexBuffer createVertexBuffer(int stride, belrebex.memory.Buffer data, int size, boolean stream) {
      // An ArrayBuffer over native data; the byte[] overload below builds the same from a Java
      // array.
      return new ArrayBuffer(this, stride, data, size, stream);
   }

   @Override
   void bindTexture(int textureId) {
      // -1 unbinds; any other id is looked up in the texture cache and bound.
      if (textureId == -1) {
         this.bindTexture((Texture) null);
      } else {
         this.bindTexture(this.textureCache.getTexture(textureId, -1));
      }
   }

   @Override
   void setBlendingEnabled(boolean enabled) {
      this.setCapability(GL_BLEND, enabled);
   }

   @Override
   void drawArrays(int mode, int first, int count) {
      OpenGL.glDrawArrays(mode, first, count);
   }

   @Override
   void drawElements(IndexArray indices, int mode, int first, int count) {
      // Client-side indices: first is counted in indices of the array's type.
      int width = indices.type == GL_UNSIGNED_SHORT ? 2 : indices.type == GL_UNSIGNED_INT ? 4 : 1;
      OpenGL.glDrawElementsub(mode, count, indices.type, indices.data, first * width);
   }

   @Override
   VertexBuffer createVertexBuffer(int stride, byte[] data, int size, boolean stream) {
      return new ArrayBuffer(this, stride, data, size, stream);
   }

   @Override
   ElementArrayBuffer createIndexBuffer(int type, byte[] data, int size, boolean stream) {
      // An ElementArrayBuffer of the given index type, filled from the bytes.
      return new ElementArrayBuffer(this, type, data, size, stream);
   }

   @Override
   void drawElements(IndexBufferHandle indices, int mode, int first, int count) {
      ElementArrayBuffer buffer = (ElementArrayBuffer) indices;
      this.bindElementBuffer(buffer);
      // Indices are read as 16-bit here whatever the buffer holds, so first 30 is byte offset 60
      // into the buffer bound just before.
      OpenGL.glDrawElements(mode, count, GL_UNSIGNED_SHORT, (long) first * 2L);
   }

   @Override
   void setBlendColor(int argb) {
      // ARGB channels become 0 to 1 floats, alpha from the top byte.
      OpenGL.glBlendColor((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
   }

   @Override
   void setActiveTexture(int unit) {
      // GL_TEXTURE0 + unit names the unit; activeUnit mirrors it for the rest of the class.
      OpenGL.glActiveTexture(GL_TEXTURE0 + unit);
      this.activeUnit = unit;
   }

   @Override
   void setFogFactors(float start, float end) {
      // Only start and end go to GL; GL_FOG is not enabled here and fogDensity is not sent.
      this.fogStart = start;
      this.fogEnd = end;
      OpenGL.glFogf(GL_FOG_START, start);
      OpenGL.glFogf(GL_FOG_END, end);
   }

   @Override
   void setActiveTextureUnit(int unit) {
      // Forwards to setActiveTexture; the combine setters below likewise forward to setTexEnv,
      // setRgbOperand and setAlphaOperand.
      this.setActiveTexture(unit);
   }

   @Override
   void setTexEnvCombine(int rgbMode, int alphaMode) {
      this.setTexEnv(rgbMode, alphaMode);
   }

   @Override
   void setTextureCombine(int rgbMode, int alphaMode) {
      this.setTexEnv(rgbMode, alphaMode);
   }

   @Override
   void setCombineRgbSource(int index, int source, int operand) {
      this.setRgbOperand(index, source, operand);
   }

   @Override
   void setRgbCombineSource(int index, int source, int operand) {
      this.setRgbOperand(index, source, operand);
   }

   @Override
   void setCombineAlphaSource(int index, int source, int operand) {
      this.setAlphaOperand(index, source, operand);
   }

   @Override
   void setAlphaCombineSource(int index, int source, int operand) {
      this.setAlphaOperand(index, source, operand);
   }
}
