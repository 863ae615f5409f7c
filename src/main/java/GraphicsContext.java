/*
 * Defines the abstract drawing context that each rendering toolkit extends: subclasses supply the
 * primitives, while this class keeps track of where drawing goes and offers many final wrappers
 * that forward to those primitives, most with a fixed mode of 1. AWT canvases are registered into
 * canvasBindings (ensureCanvas, registerCanvas), setCurrentCanvas makes one of them the base, and
 * pushTarget and popTarget nest up to four render targets over it. Switching targets calls isDone
 * on the outgoing one and canPause on the incoming one. Each instance claims one of eight static
 * slots in its constructor and gives it back once through clearAll, which finalize also calls.
 * Static factories pick a toolkit by mode number, and a few methods work in plain Java:
 * buildLitModel builds and caches a shaded ring disc, and the styled line methods split lines into
 * strands, dashes and masked pixels.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class GraphicsContext {

  // Stored encoded; the real slot is slotIndex * -1659372711.
  public int slotIndex;
  /**
   * Set the first time any clearAll variant gives the slot back, so later calls (an explicit
   * teardown followed by finalize, say) do not clear a slotInUse entry that another context may
   * have claimed since.
   */
  private boolean slotReleased;
  /**
   * Maps each registered Canvas to its CanvasBinding. Entries are added by registerCanvas and
   * removed by removeCanvas; clearAll visits them but leaves them in the map.
   */
  protected Hashtable canvasBindings = new Hashtable();
  /**
   * The binding that setCurrentCanvas last chose. Drawing goes to it whenever the target stack is
   * empty, and popTarget falls back to it when the last pushed target is popped.
   */
  protected CanvasBinding baseBinding;
  // Stored encoded; the real depth is stackDepth * -1103094839 and starts at -1 (nothing pushed).
  int stackDepth = 34673031;
  /**
   * Holds the pushed targets at decoded indices 0 to 3; its length of four matches the limit that
   * pushTarget enforces. popTarget nulls a slot as it is vacated.
   */
  RenderTarget[] targetStack = new RenderTarget[4];
  /**
   * Either the base CanvasBinding or the pushed RenderTarget on top of the stack; both kinds are
   * assigned to this Task field, so both must be Tasks.
   */
  protected Task currentTarget;
  /**
   * Equals the length of slotInUse, though the constructor's scan uses the literal 8.
   */
  static final int MAX_SLOTS = 8;
  /**
   * MODE_H (0), MODE_I (2), MODE_B (1), MODE_F (5) and MODE_G (3) are the values the
   * seven-argument createRenderer dispatches on. MODE_A's value of 4 matches no branch in either
   * dispatch, so passing it throws IllegalArgumentException.
   */
  static final int MODE_A = 4;
  /**
   * Shared by every context in the process. Index i is true while some live context holds slot i;
   * the constructor sets it, and the first clearAll call on that context clears it.
   */
  static boolean[] slotInUse = new boolean[8];
  public static final int MODE_B = 1;
  public static final int MODE_C = 2;
  public static final int MODE_D = 0;
  public static final int MODE_E = 1;
  public static final int MODE_F = 5;
  public static final int MODE_G = 3;
  public static final int MODE_H = 0;
  public static final int MODE_I = 2;
  /**
   * Assigned from the constructor's argument; the renderer factories below receive an object of
   * the same type as config.
   */
  public TextureProvider textureProvider;
  /**
   * Each constant is a single distinct bit (1 to 32), so the constants can be ORed into one int
   * and tested separately.
   */
  protected static final int FLAG_BIT_1 = 1;
  protected static final int FLAG_BIT_2 = 2;
  protected static final int FLAG_BIT_3 = 4;
  protected static final int FLAG_BIT_4 = 8;
  protected static final int FLAG_BIT_5 = 16;
  protected static final int FLAG_BIT_6 = 32;

  public abstract void setHitTester(int index, ClickHitTester hitTester);

  public abstract RendererInfo getRendererInfo();

  public abstract void flush();

  /**
   * advanceInitial and runTick both call this with (0, 0) and let its ContextException propagate
   * to their caller.
   */
  abstract void advance(int x, int y) throws ContextException;

  public abstract void finish();

  /**
   * Performs teardown in three steps: return the slot (only once), call getState on every
   * registered binding, then flushPending. clearAll2 and clearAll3 repeat the same steps;
   * resetAll, resetAll2, resetAll3 and finalize all route here.
   */
  public void clearAll(int unused) {
    if (!this.slotReleased) {
      // Decodes slotIndex back to the index the constructor claimed and marks it free for the next
      // context that is built.
      slotInUse[slotIndex * -1659372711] = false;
      this.slotReleased = true;
    }
    // Enumerates the map's keys and looks each binding up again. Nothing is removed during the
    // loop, so the enumeration is not disturbed.
    Enumeration canvases = this.canvasBindings.keys();

    while (canvases.hasMoreElements()) {
      Canvas canvas = (Canvas) canvases.nextElement();
      CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
      binding.getState();
    }

    // Runs last, after the slot is released and every binding has had getState called on it.
    this.flushPending();
  }

  /**
   * Forwards to XA with a fixed mode of 1; fillArea2 and fillArea3 do the same, the latter
   * ignoring its extra int.
   */
  public final void fillArea(int x, int y, int width, int height) {
    this.XA(x, y, width, height, 1);
  }

  public abstract void setCullMode(int mode);

  public abstract int za();

  public abstract void transformPoint(float x, float y, float z, float[] result);

  public abstract boolean isReady();

  public abstract AbstractRasterizer createRasterizer(int x, int y, int width, int height, boolean alpha);

  public abstract boolean isSupported();

  public abstract boolean isAccelerated();

  public abstract void drawTriangles(int x, int y, int width, int height, int color, int mode);

  public abstract boolean isDirty();

  public abstract boolean isLit();

  public abstract boolean isTextured();

  public abstract boolean isDithered();

  public abstract boolean isAlpha();

  /**
   * size must hold at least two elements: [0] receives the base binding's getPriority and [1] its
   * getStatus. Before any canvas is made current both become 0. getBaseSize2 to getBaseSize5
   * behave identically.
   */
  public void getBaseSize(int[] size) {
    if (this.baseBinding != null) {
      size[0] = this.baseBinding.getPriority();
      size[1] = this.baseBinding.getStatus();
    } else {
      size[1] = 0;
      size[0] = 0;
    }

  }

  public final void drawRect(int x, int y, int width, int height, int color, byte unused) {
    // The byte argument is ignored. drawRect2, drawRect3, drawRect4, drawRectOutline and
    // drawOutline likewise fix mode 1; drawRectangle is the variant that passes a caller's mode to
    // drawRectBase.
    this.drawRectBase(x, y, width, height, color, 1);
  }

  public abstract void setClearColor(int x, int y, int width, int height);

  public abstract void GA(float x, float y);

  /**
   * Rejects a null binding with a RuntimeException before anything is stored, so the map never
   * holds null values and lookups can treat null as "not registered".
   */
  final void registerCanvas(Canvas canvas, CanvasBinding binding, int unused) {
    if (binding == null) {
      throw new RuntimeException();
    } else {
      // A canvas that is already registered has its binding replaced, and the old binding is
      // dropped without getState being called on it.
      this.canvasBindings.put(canvas, binding);
    }
  }

  public abstract int[] kc(int x, int y, int width, int height);

  /**
   * Makes the canvas's binding the base that drawing falls back to. The canvas must already be
   * registered (via ensureCanvas); an unknown canvas throws.
   */
  public final void setCurrentCanvas(Canvas canvas, byte unused) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else if (this.stackDepth * -1103094839 > 0 || this.currentTarget != this.baseBinding) {
      throw new RuntimeException();
    } else {
      // Skipped on the very first call, when no target has been current yet.
      if (this.currentTarget != null) {
        this.currentTarget.isDone();
      }

      // The current target follows the new base only when nothing is pushed. The base is replaced
      // and has canPause called on it either way.
      if (-1103094839 * this.stackDepth < 0) {
        this.currentTarget = binding;
      }

      this.baseBinding = binding;
      binding.canPause();
    }
  }

  /**
   * The canvas must be registered or a RuntimeException is thrown. Only the binding is updated;
   * the canvas itself is not resized here.
   */
  public final void setCanvasOffset(Canvas canvas, int width, int height, int unused) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else {
      binding.setSize(width, height);
    }
  }

  /**
   * Before the first push a base must exist (setCurrentCanvas), because with an empty stack the
   * outgoing target is baseBinding itself. The int argument is ignored; pushTarget2 to pushTarget4
   * repeat this logic.
   */
  public final void pushTarget(RenderTarget target, int unused) {
    // Trace from empty (decoded -1): the 1st push lands at index 0, the 4th at index 3, and a 5th
    // sees depth 3 and throws, so at most four targets fit, the length of targetStack.
    if (this.stackDepth * -1103094839 >= 3) {
      throw new RuntimeException();
    } else {
      // Suspends whatever was being drawn to: the stack top when something is pushed, otherwise
      // the base binding.
      if (-1103094839 * this.stackDepth >= 0) {
        this.targetStack[this.stackDepth * -1103094839].isDone();
      } else {
        this.baseBinding.isDone();
      }

      // Raises the decoded depth by one before storing, so the new target occupies the slot just
      // above the old top.
      this.stackDepth -= 34673031;
      this.targetStack[this.stackDepth * -1103094839] = target;
      this.currentTarget = target;
      // The new target becomes current and is resumed only after the outgoing one has been
      // suspended.
      target.canPause();
    }
  }

  public abstract BufferNode getBuffer(int index);

  public abstract boolean isDepthTested();

  public abstract RenderTarget getTargetA();

  public abstract TextureHandle createTextureHandle(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags);

  public abstract TextureView createTextureView(int width, int height);

  public abstract TextureView createTextureView2(int width, int height, int depth);

  public abstract int[] ay(int x, int y, int width, int height);

  public abstract void beginFrame();

  public abstract void endFrame();

  public abstract void setBounds(int x, int y, int width, int height);

  public abstract void gs(int color, ClientHelper helper, int x, int y);

  public abstract void L();

  public abstract Matrix42 getModelMatrix();

  public abstract void o(int x, int y, int width, int height);

  public void setDithering(boolean enabled) {
  }

  public abstract void qa(int[] pixels);

  public final void drawRect2(int x, int y, int width, int height, int color) {
    this.drawRectBase(x, y, width, height, color, 1);
  }

  public final void drawShape(int x, int y, int width, int height, int color, byte unused) {
    this.drawTriangles(x, y, width, height, color, 1);
  }

  public final void fillQuad(int x, int y, int width, int height, int color, int unused) {
    this.B(x, y, width, height, color, 1);
  }

  public abstract TerrainGrid createTerrain(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY);

  public abstract Matrix4 getView();

  public final void drawLine(int x1, int y1, int x2, int y2, byte unused) {
    this.G(x1, y1, x2, y2, 1);
  }

  public abstract ArrayLookup createArray(int x, int y, int width, int height, int depth, int mode);

  /**
   * Every clearAll variant ends by calling this, after the slot is released and each binding has
   * had getState called on it.
   */
  abstract void flushPending();

  public abstract void B(int x, int y, int width, int height, int color, int mode);

  public abstract void N(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride);

  /**
   * Returns the base binding even while targets are pushed over it; getCurrentTarget returns
   * whatever is actually drawn to.
   */
  final CanvasBinding getBaseTarget(short unused) {
    return this.baseBinding;
  }

  abstract void CA(int x, int y, int width, int height, int mode);

  public abstract void XA(int x, int y, int width, int height, int mode);

  public abstract void G(int x1, int y1, int x2, int y2, int mode);

  public final void clipRect(int x, int y, int width, int height) {
    this.CA(x, y, width, height, 1);
  }

  public abstract AbstractRasterizer createRasterizerFromArray(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

  public abstract void blitA(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color);

  public abstract void drawMesh(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags);

  public abstract void drawPolys(int x1, int y1, int x2, int y2, int x3, int y3, int color);

  public abstract int sampleA(int x, int y, int width, int height, int color, int mode);

  public abstract BufferNode getBuffer2(int index);

  public abstract void setBuffer(BufferNode buffer);

  /**
   * The int argument is ignored and opaque is always false; createTexture2 and createTexture3 do
   * the same without the extra int.
   */
  public AbstractRasterizer createTexture(int width, int height, boolean alpha, int unused) {
    return this.createTextureBase(width, height, alpha, false);
  }

  public abstract AbstractRasterizer createTextureBase(int width, int height, boolean alpha, boolean opaque);

  /**
   * Returns the stack top when targets are pushed, otherwise the base binding (null before any
   * canvas is chosen).
   */
  public final Task getCurrentTarget(byte unused) {
    return this.currentTarget;
  }

  public abstract void es(float x, float y);

  public abstract AbstractRasterizer createFromArchive(SpriteImage archive, boolean alpha);

  public abstract AbstractRasterizer createRasterizerB(int x, int y, int width, int height, boolean alpha);

  public void onResize() {
  }

  /**
   * alpha is fixed to true; callers that need false use createRasterizerFromArray with the boolean
   * directly.
   */
  public AbstractRasterizer createFromPixels(int[] pixels, int offset, int stride, int width, int height) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public abstract ArrayLookup createArray2(int x, int y, int width, int height, int depth, int mode);

  public abstract ClientHelper createSpriteBuffer(int width, int height, int[] offsets, int[] lengths);

  abstract CanvasBinding createCanvasBinding(Canvas canvas, int width, int height);

  public abstract TextRenderer createTextRenderer(BitmapFont font, SpriteImage[] glyphs, boolean antialias);

  public abstract void r(int x, int y, int width, int height);

  public abstract Matrix42 getModelMatrixB();

  public abstract void drawSpriteB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY);

  public abstract Model buildModel(ModelData3 data, int flags, int light, int ambient, int contrast);

  /**
   * buildLitModel treats a nonzero result for (cached model's value, requested flags) as a reason
   * to rebuild the cached model.
   */
  public abstract int compareBits(int current, int required);

  /**
   * buildLitModel combines its requested flags with a stale cached model's value through this
   * before rebuilding, so the replacement is built from both.
   */
  public abstract int mergeBits(int current, int required);

  public abstract void setHitTester2(int index, ClickHitTester hitTester);

  public abstract void DA(int color, ClientHelper helper, int x, int y);

  public abstract void fy(int x, int y, int width, int height, int color);

  public abstract void setLightParams(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode);

  public abstract Matrix42 getModelMatrixC();

  /**
   * Does nothing for a canvas that is already registered, so repeated calls are cheap and never
   * replace its binding. The trailing int is ignored; ensureCanvas2 to ensureCanvas4 differ only
   * in the number they pass on.
   */
  public final void ensureCanvas(Canvas canvas, int width, int height, int unused) {
    if (!this.canvasBindings.containsKey(canvas)) {
      // Prepares the canvas before the toolkit builds its binding, then registers the binding,
      // which throws if the toolkit returned null.
      CanvasSupport.prepareCanvas(canvas, 438703145);
      this.registerCanvas(canvas, this.createCanvasBindingB(canvas, width, height), -746233623);
    }
  }

  public abstract void setProjection(Matrix4 matrix);

  public abstract Matrix4 getProjection();

  public void onResize2() {
  }

  public abstract void setDepthFunc(int mode);

  /**
   * Same three teardown steps as clearAll, without the unused argument.
   */
  public void clearAll3() {
    if (!this.slotReleased) {
      slotInUse[slotIndex * -1659372711] = false;
      this.slotReleased = true;
    }
    Enumeration canvases = this.canvasBindings.keys();

    while (canvases.hasMoreElements()) {
      Canvas canvas = (Canvas) canvases.nextElement();
      CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
      binding.getState();
    }

    this.flushPending();
  }

  public abstract void c(int x, int y, int z);

  public abstract int getMaxSize();

  /**
   * Builds a new LightSource on every call from the arguments unchanged; createLight2 is
   * identical.
   */
  public LightSource createLight(int x, int y, int z, int radius, int color, float intensity) {
    return new LightSource(x, y, z, radius, color, intensity);
  }

  public abstract void fp(int x, int y, int width, int height);

  public abstract ArrayLookup createArray3(int x, int y, int width, int height, int depth, int mode);

  public abstract void IA(float value);

  public abstract void bindArray(ArrayLookup array);

  public abstract boolean isStencil();

  public abstract void swapBuffers();

  /**
   * Both setViewPoint overloads reach this with an angle of 0 and both scales of 1.
   */
  abstract void setViewPointBase(float x, float y, float z, float angle, float scaleX, float scaleY);

  /**
   * The binding factory that every ensureCanvas variant uses; the other createCanvasBinding
   * variants are not called in this class.
   */
  abstract CanvasBinding createCanvasBindingB(Canvas canvas, int width, int height);

  public abstract void drawLines(int x, int y, int width, int height, int color, int mode);

  public abstract void setScissor(int x, int y, int width, int height);

  public abstract void clearBuffers();

  /**
   * Modes fall into two groups: 0 and 2 receive the canvas size, while 1, 3 and 5 receive flags (3
   * and 5 also the cache index). isValidMode and isValidMode2 test exactly these groups. Being
   * static synchronized, no two threads run this method at once.
   */
  static synchronized GraphicsContext selectRenderer(int mode, Canvas canvas, TextureProvider config, CacheIndex index, int flags, int width, int height) {
    if (mode == 0) {
      return FriendEntry.createSoftwareRenderer(canvas, config, width, height, 682803277);
    } else if (mode == 2) {
      return SoftwareRendererFactory.createRenderer(canvas, config, width, height, 65535);
    } else if (mode == 1) {
      return RendererFactory.createRenderer(canvas, config, flags);
    } else if (mode == 5) {
      return GlRendererFactory.createGlRenderer(canvas, config, index, flags);
    } else if (mode == 3) {
      return RendererFactory2.createGraphicsBackendAlt(canvas, config, index, flags);
    } else {
      // Any mode outside 0, 1, 2, 3 and 5 (4 included) ends here, with an empty message.
      throw new IllegalArgumentException("");
    }
  }

  public abstract ArrayLookup lerpArray(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result);

  public void onResize3() {
  }

  public abstract void transformPointB(float x, float y, float z, float[] result);

  public abstract boolean isClipped();

  public abstract void gr(int color, ClientHelper helper, int x, int y);

  public final void drawRect3(int x, int y, int width, int height, int color) {
    this.drawRectBase(x, y, width, height, color, 1);
  }

  abstract void advanceB(int x, int y) throws ContextException;

  abstract void advanceC(int x, int y) throws ContextException;

  public abstract void prepareA();

  public abstract void prepareB();

  public abstract void prepareC();

  abstract void prepareD();

  abstract void prepareE();

  abstract void prepareF();

  public abstract void setBlendMode(int mode);

  public abstract void setFrame(int frame);

  public abstract int dg();

  public abstract boolean isSmooth();

  public abstract boolean isBlended();

  public abstract void RA(boolean enabled);

  public abstract boolean isDepthWrite();

  public abstract boolean isStencilEnabled();

  public abstract boolean isDepthEnabled();

  public abstract void setDepthMode(int mode);

  public abstract boolean isBound();

  public abstract boolean hasPendingWork();

  public abstract boolean isFogEnabled();

  public abstract void m(int index, float x, float y, float z, float intensity, float range);

  public abstract void setScissorEnabled(boolean enabled);

  public abstract void setFlagA(boolean enabled);

  public abstract void setHitTester3(int index, ClickHitTester hitTester);

  /**
   * True only for 0 and 2, the modes that selectRenderer builds from a width and height;
   * isValidMode5 is identical.
   */
  public static boolean isValidMode(int mode) {
    if (mode != 0 && mode != 2) {
      return false;
    } else {
      return true;
    }
  }

  abstract CanvasBinding createCanvasBindingC(Canvas canvas, int width, int height);

  public abstract int getSample(int first, int second);

  /**
   * An unknown canvas is silently ignored. A known one has getState called on its binding before
   * the entry is dropped, matching what clearAll does for every binding.
   */
  public final void removeCanvas(Canvas canvas, byte unused) {
    if (this.canvasBindings.containsKey(canvas)) {
      CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
      binding.getState();
      this.canvasBindings.remove(canvas);
    }
  }

  public abstract void J(int value);

  public void getBaseSize2(int[] size) {
    if (this.baseBinding != null) {
      size[0] = this.baseBinding.getPriority();
      size[1] = this.baseBinding.getStatus();
    } else {
      size[1] = 0;
      size[0] = 0;
    }

  }

  public void getBaseSize3(int[] size) {
    if (this.baseBinding != null) {
      size[0] = this.baseBinding.getPriority();
      size[1] = this.baseBinding.getStatus();
    } else {
      size[1] = 0;
      size[0] = 0;
    }

  }

  public void getBaseSize4(int[] size) {
    if (this.baseBinding != null) {
      size[0] = this.baseBinding.getPriority();
      size[1] = this.baseBinding.getStatus();
    } else {
      size[1] = 0;
      size[0] = 0;
    }

  }

  public void getBaseSize5(int[] size) {
    if (this.baseBinding != null) {
      size[0] = this.baseBinding.getPriority();
      size[1] = this.baseBinding.getStatus();
    } else {
      size[1] = 0;
      size[0] = 0;
    }

  }

  public void setDithering2(boolean enabled) {
  }

  public abstract void eq(boolean enabled);

  public abstract void ev(boolean enabled);

  public abstract void clearDepth();

  public abstract void setFlagB(boolean enabled);

  /**
   * True only for 1, 3 and 5, the modes that selectRenderer builds from flags; isValidMode3 and
   * isValidMode4 are identical.
   */
  public static boolean isValidMode2(int mode) {
    if (mode != 1 && mode != 3 && mode != 5) {
      return false;
    } else {
      return true;
    }
  }

  public abstract void transformPointC(float x, float y, float z, float[] result);

  public abstract void ec();

  public abstract void ey();

  public final void drawLine(int x1, int y1, int x2, int y2) {
    this.G(x1, y1, x2, y2, 1);
  }

  public abstract void fs();

  public abstract void fr();

  /**
   * Same rules as setCurrentCanvas: the canvas must be registered, the current target must equal
   * the base, and at most one target may be pushed.
   */
  public final void setCurrentCanvas2(Canvas canvas) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else if (this.stackDepth * -1103094839 > 0 || this.currentTarget != this.baseBinding) {
      throw new RuntimeException();
    } else {
      if (this.currentTarget != null) {
        this.currentTarget.isDone();
      }

      if (-1103094839 * this.stackDepth < 0) {
        this.currentTarget = binding;
      }

      this.baseBinding = binding;
      binding.canPause();
    }
  }

  public abstract void fl(int x, int y, int width, int height);

  public abstract void ff(int x, int y, int width, int height);

  public abstract void fq(int x, int y, int width, int height);

  public abstract void fo(int[] pixels);

  public abstract void fg(int[] pixels);

  public abstract void resetState();

  public abstract void fd(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride);

  public abstract void fn(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride);

  public abstract void fm(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride);

  abstract void fv(int x, int y, int width, int height, int mode);

  public abstract void fj(int x, int y, int width, int height, int mode);

  public final void ensureCanvas2(Canvas canvas, int width, int height) {
    if (!this.canvasBindings.containsKey(canvas)) {
      CanvasSupport.prepareCanvas(canvas, 896782898);
      this.registerCanvas(canvas, this.createCanvasBindingB(canvas, width, height), 708122679);
    }
  }

  public abstract void setLights(int count, LightSource[] lights);

  public abstract void blitB(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color);

  public abstract void setLightsB(int count, LightSource[] lights);

  public abstract void drawSpriteE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY);

  public abstract void drawSpriteF(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY);

  public abstract void drawSpriteG(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY);

  public void onResize4() {
  }

  public abstract void drawMeshB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags);

  public abstract void drawMeshC(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags);

  public abstract void drawMeshD(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags);

  public abstract void drawMeshE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags);

  public abstract void drawPolysB(int x1, int y1, int x2, int y2, int x3, int y3, int color);

  public abstract void drawPolysC(int x1, int y1, int x2, int y2, int x3, int y3, int color);

  public abstract int sampleB(int x, int y, int width, int height, int color, int mode);

  public abstract BufferNode getBuffer3(int index);

  public final void clipRect(int x, int y, int width, int height, short unused) {
    this.CA(x, y, width, height, 1);
  }

  public abstract AbstractRasterizer createTextureBaseB(int width, int height, boolean alpha, boolean opaque);

  abstract CanvasBinding createCanvasBindingD(Canvas canvas, int width, int height);

  public abstract void drawTriangle(int x, int y, int width, int height, int color, int mode);

  public abstract AbstractRasterizer createRasterizerFromArrayB(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

  public abstract void gj(int color, ClientHelper helper, int x, int y);

  public abstract AbstractRasterizer createFromArchiveB(SpriteImage archive, boolean alpha);

  public abstract void kw(int x, int y, int width, int height, int color, int mode);

  public abstract TextRenderer createTextRendererB(BitmapFont font, SpriteImage[] glyphs, boolean antialias);

  public abstract AbstractRasterizer createRasterizerC(int x, int y, int width, int height, boolean alpha);

  public abstract ClientHelper createSpriteBufferB(int width, int height, int[] offsets, int[] lengths);

  public abstract void setLightParamsB(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode);

  public abstract void iv(float value);

  public abstract boolean isReadyC();

  public abstract void ih(int value);

  public abstract TextRenderer createTextRendererC(BitmapFont font, SpriteImage[] glyphs, boolean antialias);

  public abstract boolean hasStencil();

  public abstract void setWrap(int mode);

  public abstract void setFilter(int mode);

  public final void ensureCanvas3(Canvas canvas, int width, int height) {
    if (!this.canvasBindings.containsKey(canvas)) {
      CanvasSupport.prepareCanvas(canvas, -635573539);
      this.registerCanvas(canvas, this.createCanvasBindingB(canvas, width, height), 734325381);
    }
  }

  public abstract Model buildModelB(ModelData3 data, int flags, int light, int ambient, int contrast);

  public abstract int getSampleB(int first, int second);

  public abstract int getSampleC(int first, int second);

  public abstract int getSampleD(int first, int second);

  public abstract void fu(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int stride);

  public abstract int getSampleE(int first, int second);

  public abstract int getSampleF(int first, int second);

  public abstract TerrainGrid createTerrainB(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY);

  public AbstractRasterizer createRasterizerF(int[] pixels, int offset, int stride, int width, int height, int unused) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public abstract TerrainGrid createTerrainC(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY);

  public abstract Matrix4 getProjectionB();

  public abstract Matrix4 getProjectionC();

  public abstract void setModelMatrix(Matrix42 matrix);

  public abstract int getMaxLights();

  public abstract int getMaxSamples();

  public abstract int getMaxTextureSize();

  public LightSource createLight2(int x, int y, int z, int radius, int color, float intensity) {
    return new LightSource(x, y, z, radius, color, intensity);
  }

  final CanvasBinding getBaseTarget() {
    return this.baseBinding;
  }

  public abstract void setLightsC(int count, LightSource[] lights);

  public abstract void setComponentScripts(ComponentScripts scripts);

  public abstract void ij(int index, float x, float y, float z, float intensity, float range);

  public final void drawLine2(int x1, int y1, int x2, int y2) {
    this.G(x1, y1, x2, y2, 1);
  }

  public abstract Matrix42 getModelMatrixD();

  public void onResize5() {
  }

  public abstract Matrix4 getViewB();

  public abstract Matrix4 getViewC();

  public abstract void il(float value);

  public abstract boolean hasDepth();

  public abstract void ki(int x, int y, int width, int height, int color, int mode);

  public abstract void ia(float value);

  public abstract void io(int index, float x, float y, float z, float intensity, float range);

  public abstract Matrix42 getModelMatrixE();

  public abstract void ic(int index, float x, float y, float z, float intensity, float range);

  public abstract void ip(int value);

  public abstract boolean hasBuffer();

  abstract CanvasBinding createCanvasBindingE(Canvas canvas, int width, int height);

  public abstract void drawBatchB(int x, int y, int width, int height, int color, int mode);

  public abstract ArrayLookup createArray4(int x, int y, int width, int height, int depth, int mode);

  public abstract void native_if(int x, int y, int z);

  public static boolean isValidMode3(int mode) {
    if (mode != 1 && mode != 3 && mode != 5) {
      return false;
    } else {
      return true;
    }
  }

  public abstract ArrayLookup lerpArrayB(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result);

  public abstract ArrayLookup lerpArrayC(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result);

  public abstract void bindArrayB(ArrayLookup array);

  public abstract boolean hasFeatureB();

  public abstract void drawRectBase(int x, int y, int width, int height, int color, int mode);

  public abstract void resetA();

  public abstract void resetB();

  public abstract boolean hasFeatureC();

  public abstract AbstractRasterizer createFromArchiveC(SpriteImage archive, boolean alpha);

  abstract void setViewPointC(float x, float y, float z, float angle, float scaleX, float scaleY);

  abstract void setViewPointD(float x, float y, float z, float angle, float scaleX, float scaleY);

  abstract void setViewPointE(float x, float y, float z, float angle, float scaleX, float scaleY);

  public abstract void setSizeA(int x, int y, int width, int height);

  public abstract void drawSpriteI(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY);

  public abstract AbstractRasterizer createTextureBaseC(int width, int height, boolean alpha, boolean opaque);

  public abstract void setSizeB(int x, int y, int width, int height);

  public abstract void pushState();

  public abstract void saveState();

  public abstract void restoreState();

  public abstract void setHitTester4(int index, ClickHitTester hitTester);

  public abstract boolean hasArray();

  public abstract ArrayLookup lerpArrayD(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result);

  public abstract void setHitTester5(int index, ClickHitTester hitTester);

  public abstract void setHitTester6(int index, ClickHitTester hitTester);

  public abstract void setHitTester7(int index, ClickHitTester hitTester);

  public abstract void setHitTester8(int index, ClickHitTester hitTester);

  public abstract void jq();

  public abstract void jy();

  public abstract void jg();

  public abstract void jz();

  public abstract void jm();

  public abstract void setLightParamsC(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode);

  public abstract void transformPointD(float x, float y, float z, float[] result);

  /**
   * resetAll, resetAll2 and resetAll3 differ only in the ignored number they pass to clearAll.
   */
  void resetAll() {
    this.clearAll(-1043579795);
  }

  public abstract void kz(int x, int y);

  public abstract void gt(int color, ClientHelper helper, int x, int y);

  /**
   * Lets garbage collection give the slot back when no explicit clearAll ran; the slotReleased
   * flag keeps a second release from happening.
   */
  @Override
  public void finalize() {
    this.clearAll(-1578005602);
  }

  public abstract void transformPointE(float x, float y, float z, float[] result);

  public abstract RenderTarget getTargetB();

  public abstract RenderTarget getTargetC();

  public abstract RenderTarget getTargetD();

  public abstract RenderTarget getTargetE();

  public abstract RenderTarget getTargetF();

  /**
   * A null canvas is allowed and yields a size of 0 by 0; otherwise the canvas's current AWT size
   * is read once, here.
   */
  public static GraphicsContext createRenderer(int mode, Canvas canvas, TextureProvider config, CacheIndex index, int flags) {
    int width = 0;
    int height = 0;
    if (canvas != null) {
      Dimension size = canvas.getSize();
      width = size.width;
      height = size.height;
    }

    // Hands the chosen mode and measured size on together with a fixed trailing value;
    // createRenderer2 differs only in that value.
    return CachedIndex.createRasterizer(mode, canvas, config, index, flags, width, height, 196415705);
  }

  public abstract TextureView createTextureView3(int width, int height, int depth);

  void resetAll2() {
    this.clearAll(1123235227);
  }

  public abstract void transformPointF(float x, float y, float z, float[] result);

  public AbstractRasterizer createFromPixelsB(int[] pixels, int offset, int stride, int width, int height) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public abstract RendererInfo getRendererInfo2();

  public abstract boolean isReadable();

  public abstract boolean isFailed();

  public abstract int[] kx(int x, int y, int width, int height);

  public abstract void fz();

  public final void fillArea3(int x, int y, int width, int height, int unused) {
    this.XA(x, y, width, height, 1);
  }

  public boolean isReady3() {
    return true;
  }

  public abstract void kv(int x, int y);

  /**
   * Forwards with (0, 0); advanceInitial() and runTick do exactly the same.
   */
  public final void advanceInitial(int unused) throws ContextException {
    this.advance(0, 0);
  }

  public abstract void setClipBox(int x, int y, int width, int height, int color, int mode);

  public abstract void setClipRect(int x, int y, int width, int height, int color, int mode);

  public abstract void setSizeC(int x, int y, int width, int height);

  /**
   * Only the current top may be popped, and the caller must pass that same object; popping from an
   * empty stack or naming any other target throws.
   */
  public final void popTarget(RenderTarget target, byte unused) {
    if (this.stackDepth * -1103094839 >= 0 && this.targetStack[this.stackDepth * -1103094839] == target) {
      // Adding 34673031 lowers the decoded depth by one, so for example a top at index 2 leaves a
      // depth of 1.
      this.stackDepth -= -34673031;
      // One above the new depth is the slot just vacated; clearing it keeps the array from holding
      // the popped target.
      this.targetStack[this.stackDepth * -1103094839 + 1] = null;
      // The popped target is suspended before the one beneath it resumes.
      target.isDone();
      if (this.stackDepth * -1103094839 >= 0) {
        this.currentTarget = this.targetStack[this.stackDepth * -1103094839];
        this.targetStack[-1103094839 * this.stackDepth].canPause();
      } else {
        // With the stack now empty, drawing returns to the base binding, which is resumed.
        this.currentTarget = this.baseBinding;
        this.baseBinding.canPause();
      }

    } else {
      throw new RuntimeException();
    }
  }

  public abstract void ba(int x, int y);

  public abstract void transformPointG(float x, float y, float z, float[] result);

  public abstract void setModelMatrixB(Matrix42 matrix);

  public abstract TextureHandle createTextureHandleB(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags);

  public abstract void setBuffer2(BufferNode buffer);

  public static GraphicsContext createRenderer2(int mode, Canvas canvas, TextureProvider config, CacheIndex index, int flags) {
    int width = 0;
    int height = 0;
    if (canvas != null) {
      Dimension size = canvas.getSize();
      width = size.width;
      height = size.height;
    }

    return CachedIndex.createRasterizer(mode, canvas, config, index, flags, width, height, 2034834096);
  }

  public final void fillQuad2(int x, int y, int width, int height, int color) {
    this.B(x, y, width, height, color, 1);
  }

  public abstract TerrainGrid createTerrainD(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY);

  public abstract void setHitTester9(int index, ClickHitTester hitTester);

  public static boolean isValidMode4(int mode) {
    if (mode != 1 && mode != 3 && mode != 5) {
      return false;
    } else {
      return true;
    }
  }

  public abstract void drawSpriteK(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY);

  public abstract boolean isLost();

  public abstract void O();

  public static boolean isValidMode5(int mode) {
    if (mode != 0 && mode != 2) {
      return false;
    } else {
      return true;
    }
  }

  public final void advanceInitial() throws ContextException {
    this.advance(0, 0);
  }

  /**
   * Same teardown as clearAll.
   */
  public void clearAll2() {
    if (!this.slotReleased) {
      slotInUse[slotIndex * -1659372711] = false;
      this.slotReleased = true;
    }
    Enumeration canvases = this.canvasBindings.keys();

    while (canvases.hasMoreElements()) {
      Canvas canvas = (Canvas) canvases.nextElement();
      CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
      binding.getState();
    }

    this.flushPending();
  }

  public final void fillQuad3(int x, int y, int width, int height, int color) {
    this.B(x, y, width, height, color, 1);
  }

  /**
   * Calls Canvas.setIgnoreRepaint(true) through reflection. Any exception is swallowed, whether
   * the method is missing or the canvas is null (invoking an instance method on null throws
   * NullPointerException), so the call has no effect in those cases.
   */
  public static void disableRepaint(Canvas canvas) {
    try {
      Class canvasClass = Class.forName("java.awt.Canvas");
      Method setIgnoreRepaint = canvasClass.getMethod("setIgnoreRepaint", Boolean.TYPE);
      setIgnoreRepaint.invoke(canvas, Boolean.TRUE);
    } catch (Exception e) {
    }

  }

  /**
   * Dispatches exactly like selectRenderer but names the modes through the MODE_ constants, and
   * passes a different trailing value in the mode-0 branch.
   */
  static synchronized GraphicsContext createRenderer(int mode, Canvas canvas, TextureProvider config, CacheIndex index, int flags, int width, int height) {
    if (mode == MODE_H) {
      return FriendEntry.createSoftwareRenderer(canvas, config, width, height, 1143380818);
    } else if (mode == MODE_I) {
      return SoftwareRendererFactory.createRenderer(canvas, config, width, height, 65535);
    } else if (mode == MODE_B) {
      return RendererFactory.createRenderer(canvas, config, flags);
    } else if (mode == MODE_F) {
      return GlRendererFactory.createGlRenderer(canvas, config, index, flags);
    } else if (mode == MODE_G) {
      return RendererFactory2.createGraphicsBackendAlt(canvas, config, index, flags);
    } else {
      throw new IllegalArgumentException("");
    }
  }

  public final Task getCurrentTarget() {
    return this.currentTarget;
  }

  public abstract AbstractRasterizer createTextureBaseD(int width, int height, boolean alpha, boolean opaque);

  public abstract void setProjectionB(Matrix4 matrix);

  public abstract void ii(float value);

  public final void ensureCanvas4(Canvas canvas, int width, int height) {
    if (!this.canvasBindings.containsKey(canvas)) {
      CanvasSupport.prepareCanvas(canvas, 1832456414);
      this.registerCanvas(canvas, this.createCanvasBindingB(canvas, width, height), -2068134046);
    }
  }

  /**
   * Same as the three-argument registerCanvas: a null binding throws, and an existing entry is
   * replaced.
   */
  final void registerCanvas(Canvas canvas, CanvasBinding binding) {
    if (binding == null) {
      throw new RuntimeException();
    } else {
      this.canvasBindings.put(canvas, binding);
    }
  }

  /**
   * Same as removeCanvas(Canvas, byte).
   */
  public final void removeCanvas(Canvas canvas) {
    if (this.canvasBindings.containsKey(canvas)) {
      CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
      binding.getState();
      this.canvasBindings.remove(canvas);
    }
  }

  /**
   * Same rules as setCurrentCanvas; setCurrentCanvas4 below repeats them as well.
   */
  public final void setCurrentCanvas3(Canvas canvas) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else if (this.stackDepth * -1103094839 > 0 || this.currentTarget != this.baseBinding) {
      throw new RuntimeException();
    } else {
      if (this.currentTarget != null) {
        this.currentTarget.isDone();
      }

      if (-1103094839 * this.stackDepth < 0) {
        this.currentTarget = binding;
      }

      this.baseBinding = binding;
      binding.canPause();
    }
  }

  void resetAll3() {
    this.clearAll(-508372251);
  }

  public final void setCurrentCanvas4(Canvas canvas) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else if (this.stackDepth * -1103094839 > 0 || this.currentTarget != this.baseBinding) {
      throw new RuntimeException();
    } else {
      if (this.currentTarget != null) {
        this.currentTarget.isDone();
      }

      if (-1103094839 * this.stackDepth < 0) {
        this.currentTarget = binding;
      }

      this.baseBinding = binding;
      binding.canPause();
    }
  }

  public abstract void setLightParamsD(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode);

  /**
   * Same as setCanvasOffset: an unregistered canvas throws, and otherwise the size goes to the
   * binding.
   */
  public final void setCanvasOffset2(Canvas canvas, int width, int height) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else {
      binding.setSize(width, height);
    }
  }

  /**
   * Same as pushTarget: at most four targets, with the outgoing target suspended before the new
   * one is resumed.
   */
  public final void pushTarget2(RenderTarget target) {
    if (this.stackDepth * -1103094839 >= 3) {
      throw new RuntimeException();
    } else {
      if (-1103094839 * this.stackDepth >= 0) {
        this.targetStack[this.stackDepth * -1103094839].isDone();
      } else {
        this.baseBinding.isDone();
      }

      this.stackDepth -= 34673031;
      this.targetStack[this.stackDepth * -1103094839] = target;
      this.currentTarget = target;
      target.canPause();
    }
  }

  public final void pushTarget3(RenderTarget target) {
    if (this.stackDepth * -1103094839 >= 3) {
      throw new RuntimeException();
    } else {
      if (-1103094839 * this.stackDepth >= 0) {
        this.targetStack[this.stackDepth * -1103094839].isDone();
      } else {
        this.baseBinding.isDone();
      }

      this.stackDepth -= 34673031;
      this.targetStack[this.stackDepth * -1103094839] = target;
      this.currentTarget = target;
      target.canPause();
    }
  }

  public final void pushTarget4(RenderTarget target) {
    if (this.stackDepth * -1103094839 >= 3) {
      throw new RuntimeException();
    } else {
      if (-1103094839 * this.stackDepth >= 0) {
        this.targetStack[this.stackDepth * -1103094839].isDone();
      } else {
        this.baseBinding.isDone();
      }

      this.stackDepth -= 34673031;
      this.targetStack[this.stackDepth * -1103094839] = target;
      this.currentTarget = target;
      target.canPause();
    }
  }

  /**
   * Same as popTarget: only the current top may be popped, and the target below (or the base)
   * resumes.
   */
  public final void popTarget2(RenderTarget target) {
    if (this.stackDepth * -1103094839 >= 0 && this.targetStack[this.stackDepth * -1103094839] == target) {
      this.stackDepth -= -34673031;
      this.targetStack[this.stackDepth * -1103094839 + 1] = null;
      target.isDone();
      if (this.stackDepth * -1103094839 >= 0) {
        this.currentTarget = this.targetStack[this.stackDepth * -1103094839];
        this.targetStack[-1103094839 * this.stackDepth].canPause();
      } else {
        this.currentTarget = this.baseBinding;
        this.baseBinding.canPause();
      }

    } else {
      throw new RuntimeException();
    }
  }

  /**
   * Same as popTarget.
   */
  public final void popTarget3(RenderTarget target) {
    if (this.stackDepth * -1103094839 >= 0 && this.targetStack[this.stackDepth * -1103094839] == target) {
      this.stackDepth -= -34673031;
      this.targetStack[this.stackDepth * -1103094839 + 1] = null;
      target.isDone();
      if (this.stackDepth * -1103094839 >= 0) {
        this.currentTarget = this.targetStack[this.stackDepth * -1103094839];
        this.targetStack[-1103094839 * this.stackDepth].canPause();
      } else {
        this.currentTarget = this.baseBinding;
        this.baseBinding.canPause();
      }

    } else {
      throw new RuntimeException();
    }
  }

  public void setDithering3(boolean enabled) {
  }

  public abstract AbstractRasterizer createRasterizerD(int x, int y, int width, int height, boolean alpha);

  public final void drawShape2(int x, int y, int width, int height, int color) {
    this.drawTriangles(x, y, width, height, color, 1);
  }

  public abstract void drawPoints(int x, int y, int width, int height);

  public final void fillQuad4(int x, int y, int width, int height, int color) {
    this.B(x, y, width, height, color, 1);
  }

  /**
   * Claims the lowest free of the eight shared slots. Concurrent construction is serialized only
   * when it goes through the synchronized factories.
   */
  GraphicsContext(TextureProvider config) {
    this.textureProvider = config;
    int slot = -1;
    // Scans in index order and stops at the first free entry, so freed low slots are reused first.
    // When all eight are taken, slot stays -1.
    for (int i = 0; i < 8; i++) {
      if (!slotInUse[i]) {
        slotInUse[i] = true;
        slot = i;
        break;
      }
    }
    // Stores slot encoded so that the field's decoding yields it again for clearAll.
    slotIndex = slot * -506290967;
  }

  public abstract void setComponentScriptsB(ComponentScripts scripts);

  public abstract boolean isAvailable();

  public final void fillArea2(int x, int y, int width, int height) {
    this.XA(x, y, width, height, 1);
  }

  public final void setCanvasOffset3(Canvas canvas, int width, int height) {
    CanvasBinding binding = (CanvasBinding) this.canvasBindings.get(canvas);
    if (binding == null) {
      throw new RuntimeException();
    } else {
      binding.setSize(width, height);
    }
  }

  public boolean isReady2(int unused) {
    return true;
  }

  public final void drawLine3(int x1, int y1, int x2, int y2) {
    this.G(x1, y1, x2, y2, 1);
  }

  public abstract void setFlagC(boolean enabled);

  public final void drawRect4(int x, int y, int width, int height, int color) {
    this.drawRectBase(x, y, width, height, color, 1);
  }

  /**
   * The byte is ignored; the point is set with a fixed angle of 0 and both scales of 1.
   */
  public void setViewPoint(float x, float y, float z, byte unused) {
    this.setViewPointBase(x, y, z, 0.0F, 1.0F, 1.0F);
  }

  public AbstractRasterizer createTexture2(int width, int height, boolean alpha) {
    return this.createTextureBase(width, height, alpha, false);
  }

  public AbstractRasterizer createTexture3(int width, int height, boolean alpha) {
    return this.createTextureBase(width, height, alpha, false);
  }

  public abstract void kd(int x, int y);

  public abstract TextureView createTextureView4(int width, int height);

  public void onResize6() {
  }

  public static void disableRepaint2(Canvas canvas) {
    try {
      Class canvasClass = Class.forName("java.awt.Canvas");
      Method setIgnoreRepaint = canvasClass.getMethod("setIgnoreRepaint", Boolean.TYPE);
      setIgnoreRepaint.invoke(canvas, Boolean.TRUE);
    } catch (Exception e) {
    }

  }

  public void onResize7() {
  }

  public abstract Matrix42 getModelMatrixF();

  public void onResize8() {
  }

  public void onResize9() {
  }

  public abstract void et(boolean enabled);

  /**
   * Turns the toolkit's own debug display on or off (the console's show-debug command).
   */
  public abstract void setVisible(boolean visible);

  public boolean isReady4() {
    return true;
  }

  public void setViewPoint(float x, float y, float z) {
    this.setViewPointBase(x, y, z, 0.0F, 1.0F, 1.0F);
  }

  // Builds (or reuses from the cache) a shaded three-ring disc fitted to the bounds of the given model.
  public static Model buildLitModel(GraphicsContext context, int unused, int yaw, int pitch, int heightOffset, int detail, Model bounds, int innerColor, int outerColor, int innerBrightness, int outerBrightness, AnimationState animation, int unusedTail) {
    // A null bounds model returns null before the cache is touched.
    if (bounds == null) {
      return null;
    } else {
      // The starting flags; with an animation, its frame ids are ORed in and the 0x200 bit is then
      // cleared, whatever the ids contained.
      int flags = 2055;
      if (animation != null) {
        flags |= animation.getFrameIds(257675263);
        flags &= ~0x200;
      }

      // Packs the look into one long key: detail in bits 0 to 15, innerBrightness from bit 16,
      // outerBrightness from bit 24, innerColor from bit 32 and outerColor from bit 48. Values
      // must stay inside their fields for looks not to share a key.
      long key = (long) ((outerBrightness << 24) + (innerBrightness << 16) + detail) + ((long) innerColor << 32) + ((long) outerColor << 48);
      Model model;
      // Lookups and stores synchronize on the same cache object, so a lookup never sees a
      // half-done store from another thread.
      synchronized (ModelCache.objectCache) {
        model = (Model) ModelCache.objectCache.get(key);
      }

      // Rebuilds on a cache miss, or when compareBits reports that the cached model's value from
      // m() does not cover the flags requested now.
      if (model == null || context.compareBits(model.m(), flags) != 0) {
        if (model != null) {
          // The rebuilt model replaces the cached one under the same key, so it is built from the
          // merged flags.
          flags = context.mergeBits(flags, model.m());
        }

        byte segments;
        // Detail picks the number of segments per ring: 1 gives 9, 2 gives 12, 3 gives 15, 4 gives
        // 18, and any other value (0 or above 4 included) gives 21.
        if (detail == 1) {
          segments = 9;
        } else if (2 == detail) {
          segments = 12;
        } else if (detail == 3) {
          segments = 15;
        } else if (4 == detail) {
          segments = 18;
        } else {
          segments = 21;
        }

        byte rings = 3;
        int[] radii = new int[]{64, 96, 128};
        // Sizes the data exactly: one centre vertex plus three rings of segments vertices, and 5 *
        // segments faces (one per segment around the centre, then two per segment for each outer
        // ring). Detail 1 gives 28 vertices and 45 faces.
        ModelData3 data = new ModelData3(1 + rings * segments, rings * 2 * segments - segments, 0);
        // The centre vertex sits at the origin; every ring vertex also has y 0, so the disc is
        // flat.
        int center = data.addVertex(0, 0, 0);
        int[][] ringVertices = new int[rings][segments];

        int ring;
        for (ring = 0; ring < rings; ++ring) {
          int radiusX = radii[ring];
          int radiusZ = radii[ring];

          for (int segment = 0; segment < segments; ++segment) {
            // Spreads the segments evenly over 0 to 16383; with 12 segments, segment 3 gets 3 *
            // 16384 / 12 = 4096, a quarter of the range.
            int angle = (segment << 14) / segments;
            // The sine and cosine tables are indexed by that angle, and the >> 14 divides the
            // product by 16384. The X and Z radii are equal, so each ring is a circle of radius
            // 64, 96 or 128.
            int vertexX = radiusX * TrigTables.sinTable[angle] >> 14;
            int vertexZ = TrigTables.cosTable[angle] * radiusZ >> 14;
            ringVertices[ring][segment] = data.addVertex(vertexX, 0, vertexZ);
          }
        }

        for (ring = 0; ring < rings; ++ring) {
          // Weights out of 256, from inner to outer: ring 0 gives 128 / 3 = 42 (inner 214), ring 1
          // gives 128 (inner 128), ring 2 gives 640 / 3 = 213 (inner 43).
          int outerWeight = (128 + ring * 256) / rings;
          int innerWeight = 256 - outerWeight;
          // Example: outerBrightness 200 and innerBrightness 100 on ring 0 give (200 * 42 + 100 *
          // 214) >> 8 = 29800 >> 8 = 116.
          byte brightness = (byte) (outerBrightness * outerWeight + innerBrightness * innerWeight >> 8);
          // Blends the three bit fields 0x7f, 0x380 and 0xfc00 separately, masking each weighted
          // sum before the shared >> 8 so no carry spills into a neighbouring field. For the 0x7f
          // field, 100 and 20 at weights of 128 give 15360, then 60 after the shift.
          short color = (short) (((innerColor & 0x7f) * innerWeight + outerWeight * (outerColor & 0x7f) & 0x7f00)
              + ((innerColor & 0xfc00) * innerWeight + outerWeight * (outerColor & 0xfc00) & 0xfc0000)
              + (innerWeight * (innerColor & 0x380) + (outerColor & 0x380) * outerWeight & 0x38000) >> 8);

          for (int segment = 0; segment < segments; ++segment) {
            if (ring == 0) {
              // The inner ring is a fan of triangles around the centre; (segment + 1) % segments
              // joins the last segment back to the first to close the circle.
              data.addFace(center, ringVertices[0][(segment + 1) % segments], ringVertices[0][segment], (byte) 1, (byte) -1, color, brightness, (short) -1);
            } else {
              // Each segment between two rings forms a quad split into two triangles; this one and
              // the next share the edge from the inner ring's vertex to the outer ring's next
              // vertex.
              data.addFace(ringVertices[ring - 1][segment], ringVertices[ring - 1][(segment + 1) % segments], ringVertices[ring][(segment + 1) % segments], (byte) 1, (byte) -1, color, brightness, (short) -1);
              data.addFace(ringVertices[ring - 1][segment], ringVertices[ring][(1 + segment) % segments], ringVertices[ring][segment], (byte) 1, (byte) -1, color, brightness, (short) -1);
            }
          }
        }

        // Built with the possibly merged flags, ModelCache.cacheKey decoded with its multiplier,
        // and fixed values of 64 and 768.
        model = context.buildModel(data, flags, 1027544707 * ModelCache.cacheKey, 64, 768);
        // Stored under the packed key so that a later call with the same colours, brightnesses and
        // detail finds this model.
        synchronized (ModelCache.objectCache) {
          ModelCache.objectCache.store(model, key);
        }
      }

      int minX = bounds.RA();
      int maxX = bounds.ya();
      int minZ = bounds.AA();
      int maxZ = bounds.ha();
      if (animation != null) {
        // The model returned is a result of copy with the current flags, whether the cached model
        // was found or just built.
        model = model.copy((byte) 3, flags, true);
        // Passes half the bounds' X and Z extents with 128 for Y: minX -100 and maxX 300 give 400
        // >> 1 = 200.
        model.oa(maxX - minX >> 1, 128, maxZ - minZ >> 1);
        // Passes the midpoints of the bounds in X and Z: (-100 + 300) >> 1 = 100, with 0 for Y.
        model.ia(minX + maxX >> 1, 0, minZ + maxZ >> 1);
        // Only this branch hands the model to the animation; apart from that, both branches pass
        // the same values.
        animation.drawFrameBase(model, 257906126);
      } else {
        model = model.copy((byte) 3, flags, true);
        model.oa(maxX - minX >> 1, 128, maxZ - minZ >> 1);
        model.ia(maxX + minX >> 1, 0, maxZ + minZ >> 1);
      }

      // Each of yaw, pitch and heightOffset is applied only when nonzero, and in this order.
      if (yaw != 0) {
        model.t(yaw);
      }

      if (pitch != 0) {
        model.EA(pitch);
      }

      if (heightOffset != 0) {
        model.ia(0, heightOffset, 0);
      }

      return model;
    }
  }

  public static void loadSprite(int id, int unused) {
    // Fetches or creates the keyed entry for the id under the fixed group 14, then calls load on
    // it; the second argument is ignored.
    KeyedNode entry = DisplayMode2.getOrCreate(14, id);
    entry.load(1978646565);
  }

  /**
   * Writes the clip rectangle into bounds: left, top, right and bottom, in that order, as qa
   * does. The array must hold at least four elements.
   */
  public final void getClipBounds(int[] bounds) {
    this.qa(bounds);
  }

  /**
   * Sets the clip rectangle from its left, top, right and bottom edges.
   */
  public final void setClip(int left, int top, int right, int bottom) {
    this.r(left, top, right, bottom);
  }

  /**
   * Clips to the whole of the current target again.
   */
  public final void resetClip() {
    this.L();
  }

  public final AbstractRasterizer createSprite(int[] pixels, int offset, int stride, int width, int height, int unused) {
    // alpha is fixed to true; toSprite, createTextureFromPixels, fromPixels and the int-ended
    // createRasterizer overloads forward the same way.
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public final AbstractRasterizer toSprite(int[] pixels, int offset, int stride, int width, int height, int unused) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public final AbstractRasterizer createTextureFromPixels(int[] pixels, int offset, int stride, int width, int height, int unused) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public final AbstractRasterizer createSprite(SpriteImage image, boolean alpha) {
    return this.createFromArchive(image, alpha);
  }

  public final AbstractRasterizer getRasterizer(SpriteImage image, boolean alpha) {
    return this.createFromArchive(image, alpha);
  }

  public final AbstractRasterizer loadModel(SpriteImage image, boolean alpha) {
    return this.createFromArchive(image, alpha);
  }

  public final ClientHelper createMask(int width, int height, int[] offsets, int[] lengths) {
    return this.createSpriteBuffer(width, height, offsets, lengths);
  }

  public final Model createModel(ModelData3 data, int flags, int light, int ambient, int contrast) {
    return this.buildModel(data, flags, light, ambient, contrast);
  }

  /**
   * Copies a rectangle of the current target into a new sprite.
   */
  public final AbstractRasterizer captureSprite(int x, int y, int width, int height, boolean alpha) {
    return this.createRasterizer(x, y, width, height, alpha);
  }

  public final AbstractRasterizer createImage(int x, int y, int width, int height, boolean alpha) {
    return this.createRasterizer(x, y, width, height, alpha);
  }

  public final void drawRectOutline(int x, int y, int width, int height, int color, int unused) {
    this.drawRectBase(x, y, width, height, color, 1);
  }

  public final void drawOutline(int x, int y, int width, int height, int color, int unused) {
    this.drawRectBase(x, y, width, height, color, 1);
  }

  public final void drawQuad(int x, int y, int width, int height, int color, byte unused) {
    this.B(x, y, width, height, color, 1);
  }

  /**
   * A vertical run of length pixels down from (x, y).
   */
  public final void drawSpan(int x, int y, int length, int color, byte unused) {
    this.G(x, y, length, color, 1);
  }

  /**
   * Shows the finished frame at the canvas origin.
   */
  public final void runTick(int unused) throws ContextException {
    this.advance(0, 0);
  }

  public final Matrix42 getMatrix() {
    return this.getModelMatrix();
  }

  public final Matrix42 acquireMatrix() {
    return this.getModelMatrix();
  }

  public final void setMatrix(Matrix42 matrix) {
    this.setModelMatrix(matrix);
  }

  /**
   * True while the context can draw: it has a target bound and has not been lost.
   */
  public boolean isActive() {
    return this.currentTarget != null && !this.isLost();
  }

  /**
   * Settings such as the sample count that a context can only take up by rebuilding itself. None
   * are pending unless a toolkit says so.
   */
  public boolean hasPendingChanges() {
    return false;
  }

  public void applyPendingChanges() {
    // onResize has an empty body in this class, so without a toolkit override this does nothing.
    this.onResize();
  }

  /**
   * A horizontal run of length pixels right from (x, y), as underlines and strike-throughs are
   * drawn.
   */
  public final void fillQuad(int x, int y, int length, int color, int unused) {
    this.XA(x, y, length, color, 1);
  }

  public final AbstractRasterizer createRasterizer(int[] pixels, int offset, int stride, int width, int height, int unused) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  public final AbstractRasterizer createRasterizerFromArray(int[] pixels, int offset, int stride, int width, int height, int unused) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  /**
   * A blank sprite of the given size.
   */
  public final AbstractRasterizer createRasterizer(int width, int height, boolean alpha, boolean opaque) {
    return this.createTextureBase(width, height, alpha, opaque);
  }

  public final AbstractRasterizer createTexture(int width, int height, boolean alpha, boolean opaque) {
    return this.createTextureBase(width, height, alpha, opaque);
  }

  public final boolean isReady(int unused) {
    return this.isReady();
  }

  public final AbstractRasterizer loadSprite(SpriteImage image, boolean alpha) {
    return this.createFromArchive(image, alpha);
  }

  /**
   * Clears the current target: bit 1 the colour (to color), bit 2 the depth.
   */
  public final void setMode(int flags, int color) {
    this.ba(flags, color);
  }

  public final void submit(ComponentScripts scripts) {
    this.setComponentScripts(scripts);
  }

  public final void submitScripts(ComponentScripts scripts) {
    this.setComponentScripts(scripts);
  }

  public final void applyComponentScripts(ComponentScripts scripts) {
    this.setComponentScripts(scripts);
  }

  public final ArrayLookup createLookup(int x, int y, int width, int height, int depth, int mode) {
    return this.createArray(x, y, width, height, depth, mode);
  }

  public final ArrayLookup interpolateLookup(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
    return this.lerpArray(from, to, factor, result);
  }

  public final void bindLookup(ArrayLookup lookup) {
    this.bindArray(lookup);
  }

  /**
   * A new render target to push; see pushTarget.
   */
  public final RenderTarget createRenderTarget() {
    return this.getTargetA();
  }

  /**
   * How many dynamic lights the toolkit lights models with; 0 when it has none.
   */
  public final int getFeatureLevel() {
    return this.getMaxLights();
  }

  /**
   * Particles lit per vertex, animated scenery, scenery effects and models on interfaces are
   * left to the accelerated toolkits.
   */
  public final boolean isHighDetail() {
    return this.isAccelerated();
  }

  public final boolean supportsEffects() {
    return this.isAccelerated();
  }

  public final boolean supportsAnimation() {
    return this.isAccelerated();
  }

  public final boolean canLoadModel() {
    return this.isAccelerated();
  }

  public final void projectToScreen(float x, float y, float z, float[] result) {
    this.transformPoint(x, y, z, result);
  }

  public final void projectPoint(int x, int y, int z, float[] result) {
    this.transformPoint((float) x, (float) y, (float) z, result);
  }

  /**
   * A triangle shaded from one colour per corner; the z values give each corner's depth.
   */
  public final void drawGouraudTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
    this.setLightParams(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
  }

  public final void renderTriangle(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
    this.setLightParams(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
  }

  /**
   * Fills the rectangle with the colour, blended by its alpha byte.
   */
  public final void fillRect(int x, int y, int width, int height, int color, int unused) {
    this.B(x, y, width, height, color, 1);
  }

  /*
   * The toolkits keep two matrices: the model transform (a Matrix42, behind getModelMatrix and
   * setModelMatrix) and the projection (a Matrix4, behind getProjection and setProjection);
   * getView hands out a Matrix4 to build a new projection in. The calls below name them by what
   * they hold.
   */

  /**
   * A matrix to build a new projection in; pass it to setProjection when done.
   */
  public final Matrix4 createProjection() {
    return this.getView();
  }

  /**
   * The camera that setCameraMatrix set: getModelMatrixB, which is the same matrix in the hardware
   * toolkit and the camera in the software toolkit, whose getModelMatrix is its scratch.
   */
  public final Matrix42 getCameraMatrix() {
    return this.getModelMatrixB();
  }

  public final void setCameraMatrix(Matrix42 camera) {
    this.setModelMatrix(camera);
  }

  public final Matrix42 getTransform() {
    return this.getModelMatrix();
  }

  public final void setTransform(Matrix42 transform) {
    this.setModelMatrix(transform);
  }

  /**
   * A transform the caller may overwrite freely: getModelMatrix, the scratch (acquireMatrix), not
   * getModelMatrixB, which is the camera in the software toolkit (getCameraMatrix).
   */
  public final Matrix42 getScratchMatrix() {
    return this.getModelMatrix();
  }

  public final Matrix42 getWorkMatrix() {
    return this.getModelMatrix();
  }

  public final int compareFlags(int current, int required) {
    return this.compareBits(current, required);
  }

  public final int mergeFlags(int current, int required) {
    return this.mergeBits(current, required);
  }

  /**
   * The flags in required that a model built with current lacks; 0 means the model can be reused.
   */
  public final int missingFlags(int current, int required) {
    return this.compareBits(current, required);
  }

  public final int diffFlags(int current, int required) {
    return this.compareBits(current, required);
  }

  public final void attachScripts(ComponentScripts scripts) {
    this.setComponentScripts(scripts);
  }

  public final void setViewMatrix(Matrix42 transform) {
    this.setModelMatrix(transform);
  }

  /**
   * A line from (x1, y1) to (x2, y2) in the colour, blended by its alpha byte.
   */
  public final void drawLine(int x1, int y1, int x2, int y2, int color, int unused) {
    this.drawLines(x1, y1, x2, y2, color, 1);
  }

  public final void drawRect(int x, int y, int width, int height, int color, int unused) {
    this.drawRectBase(x, y, width, height, color, 1);
  }

  public final void setCamera(Matrix42 camera) {
    this.setModelMatrix(camera);
  }

  public final void applyProjection(Matrix4 projection) {
    this.setProjection(projection);
  }

  /**
   * Another name of createTextRenderer: a font of this toolkit from the glyph images.
   */
  public TextRenderer createFont(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
    return this.createTextRenderer(font, glyphs, antialias);
  }

  /**
   * Same as createSprite: a sprite of this toolkit from ARGB pixels.
   */
  public final AbstractRasterizer fromPixels(int[] pixels, int offset, int stride, int width, int height, int unused) {
    return this.createRasterizerFromArray(pixels, offset, stride, width, height, true);
  }

  /**
   * Same as createTexture(width, height, alpha, int): a sprite to draw a whole screen into.
   */
  public AbstractRasterizer createBuffer(int width, int height, boolean alpha, int unused) {
    // Goes through createTexture(int, int, boolean, int), so the sprite always ends up created
    // with opaque false.
    return this.createTexture(width, height, alpha, unused);
  }

  /**
   * A new off-screen target of this toolkit (TextureTask); its slot 0 takes the sprite to draw
   * into.
   */
  public TextureTask createTexture() {
    // Every call returns a new TextureTask bound to this context.
    return new TextureTask(this);
  }

  /**
   * Draws into the target's sprite until drawTexture is called with it.
   */
  public void bind(TextureTask target, int unused) {
    // Simply calls begin on the target; the int argument is ignored.
    target.begin();
  }

  /**
   * Ends drawing into the target's sprite; drawing goes back to where it went before bind.
   */
  public void drawTexture(TextureTask target, byte unused) {
    // Simply calls end on the target; the byte argument is ignored.
    target.end();
  }

  /**
   * Same as flush().
   */
  public void flush(int unused) {
    this.flush();
  }

  /**
   * Sets the projection the scene is drawn with (as setProjection): the world renderer sets the
   * camera (setCameraMatrix) and then the viewport's projection.
   */
  public final void setViewport(Matrix4 projection) {
    this.setProjection(projection);
  }

  /**
   * The outline of the rectangle in color, as drawRectBase draws it with the given mode; the
   * toolkits draw it themselves.
   */
  public void drawRectangle(int x, int y, int width, int height, int color, int mode) {
    this.drawRectBase(x, y, width, height, color, mode);
  }

  /**
   * A dashed line from (x1, y1) to (x2, y2): dashes of dashLength pixels with gaps of gapLength
   * pixels between them, starting with a dash, each drawn width pixels wide by parallel strands
   * around the line. A dash or gap length of 0 or less draws the line unbroken.
   */
  public void drawStyledLine(int x1, int y1, int x2, int y2, int colour, int mode, int width, int dashLength, int gapLength) {
    // With a null mask every segment goes straight to drawLines through drawLineSimple; maskX and
    // maskY are then unused.
    this.drawLine(x1, y1, x2, y2, colour, mode, null, 0, 0, width, dashLength, gapLength);
  }

  /**
   * The line drawStyledLine draws (width, dash and gap the same), kept inside the clip mask whose
   * first row lies at maskY and whose spans start from maskX (none: null): the minimap draws its
   * map elements' edges with it.
   */
  public void drawLine(int x1, int y1, int x2, int y2, int colour, int mode, ClientHelper mask, int maskX, int maskY, int width, int dashLength, int gapLength) {
    // Works in doubles so the normal and the dash end points keep their fractions until each one
    // is rounded.
    double dx = x2 - x1;
    double dy = y2 - y1;
    // Euclidean length; a line from (0, 0) to (3, 4) has length 5.
    double length = Math.sqrt(dx * dx + dy * dy);
    // A width of 0 or less still draws one strand.
    int strands = width < 1 ? 1 : width;
    // The unit normal, for the strands; a line of no length has none and draws one point.
    double nx = length == 0.0 ? 0.0 : -dy / length;
    double ny = length == 0.0 ? 0.0 : dx / length;
    for (int strand = 0; strand < strands; strand++) {
      // Centres the strands on the line: width 3 gives offsets -1, 0 and 1; width 2 gives -0.5 and
      // 0.5.
      double offset = strand - (strands - 1) / 2.0;
      // Math.round rounds halves upward, so for a horizontal line width 2 lands at y offsets 0 and
      // 1, one pixel off centre.
      int ox = (int) Math.round(nx * offset);
      int oy = (int) Math.round(ny * offset);
      // A non-positive dash or gap, or a zero length, draws the strand in one piece; a zero-length
      // line becomes a single point.
      if (dashLength <= 0 || gapLength <= 0 || length == 0.0) {
        this.drawLineSimple(x1 + ox, y1 + oy, x2 + ox, y2 + oy, colour, mode, mask, maskX, maskY);
        continue;
      }
      // Trace for (0, 0) to (10, 0) with dash 4 and gap 2: dashes cover 0 to 4 and 6 to 10, and
      // the next start of 12 ends the loop.
      for (double start = 0.0; start < length; start += dashLength + gapLength) {
        // The last dash is cut at the line's end instead of running past it.
        double end = Math.min(start + dashLength, length);
        // Dash end points are placed by fraction of the length and rounded to pixels, then moved
        // by the strand's offset.
        int sx = x1 + ox + (int) Math.round(dx * start / length);
        int sy = y1 + oy + (int) Math.round(dy * start / length);
        int ex = x1 + ox + (int) Math.round(dx * end / length);
        int ey = y1 + oy + (int) Math.round(dy * end / length);
        this.drawLineSimple(sx, sy, ex, ey, colour, mode, mask, maskX, maskY);
      }
    }
  }

  /**
   * A plain one-pixel line from (x1, y1) to (x2, y2), kept inside the clip mask as drawSpriteB
   * keeps a fill: each point is a one-pixel masked fill. With no mask it is drawLines.
   */
  public void drawLineSimple(int x1, int y1, int x2, int y2, int colour, int mode, ClientHelper mask, int maskX, int maskY) {
    // Without a mask the toolkit's own line routine draws the whole line at once.
    if (mask == null) {
      this.drawLines(x1, y1, x2, y2, colour, mode);
      return;
    }
    // One step per pixel along the longer axis, so the line has no gaps: (0, 0) to (3, 1) gives 3
    // steps and 4 points.
    int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
    for (int step = 0; step <= steps; step++) {
      // Interpolates each axis and rounds: that line yields (0, 0), (1, 0), (2, 1) and (3, 1).
      // When steps is 0, the single point is (x1, y1).
      int x = steps == 0 ? x1 : x1 + (int) Math.round((double) (x2 - x1) * step / steps);
      int y = steps == 0 ? y1 : y1 + (int) Math.round((double) (y2 - y1) * step / steps);
      // Each point is drawn as a 1 by 1 masked fill, so the mask clips the line pixel by pixel.
      this.drawSpriteB(x, y, 1, 1, colour, mode, mask, maskX, maskY);
    }
  }
}
