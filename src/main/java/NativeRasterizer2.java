/**
 * Puts a native drawing surface behind the Java rasterizer and image interfaces. Each drawing call
 * and each size query goes to a native method, together with the handle in nativeid. Many
 * overrides with different names share one native call, so getWidth, getOrigin and getStride
 * always return the same value, and fillRect, drawShadeRect, drawGradientRect, fillArea and
 * drawTintRect make identical calls. The constructor's signature decides which of three native
 * initialisers runs, and only the first constructor records hasSource. Release is deferred:
 * finalize, release, releaseAlt and dispose enqueue this object with TaskCounterGate only when
 * nativeid is non-zero, and each passes its own constant.
 */
public class NativeRasterizer2 extends AbstractRasterizer implements RasterTarget, ImageSource, TextureHandle, NativeResource {
  // Handle of the native object, passed to every native call.
  long nativeid;

  /**
   * Decides whether getBuffer, getTexture, getPalette and getSourceImage return this object or
   * null. It is also the last argument of every textured-triangle call. Only the (context, width,
   * height, hasSource) constructor can set it to true.
   */
  boolean hasSource = false;

  native int dw(long handle);

  @Override
  public int getClipRight() {
    // Gives the same result as getWidth5, getOffsetX, getOffsetY, getClipX, getClipY, getHeight4,
    // getLength and getSize, because all nine make the same native call on the same handle.
    return da(this.nativeid);
  }

  @Override
  public void drawPixel(int x, int y, int color) {
    // drawPixelAt, drawVerticalLine, setBufferValue, setClip and setPixelAlt make this same call,
    // so all six pass (x, y, color) through unchanged.
    j(this.nativeid, x, y, color);
  }

  @Override
  public void drawTransformedSprite(int x, int y, ClientHelper source, int sourceX, int sourceY) {
    // The cast needs source to be a NativeTerrainBuffer. Any other ClientHelper throws
    // ClassCastException, and a null source throws NullPointerException when its nativeid field is
    // read.
    o(this.nativeid, x, y, ((NativeTerrainBuffer)source).nativeid, sourceX, sourceY);
  }

  @Override
  public void drawTransformedSpriteAlt(int x, int y, ClientHelper source, int sourceX, int sourceY) {
    // Identical to drawTransformedSprite: same native method, same arguments, same cast rules for
    // source.
    o(this.nativeid, x, y, ((NativeTerrainBuffer)source).nativeid, sourceX, sourceY);
  }

  @Override
  void drawTriangleShaded(float x1, float y1, float x2, float y2, float x3, float y3, int color, int blend, int alpha, int flags) {
    e(this.nativeid, x1, y1, x2, y2, x3, y3, color, blend, alpha, flags);
  }

  @Override
  void drawTexturedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper source, int sourceX, int sourceY) {
    // Sends hasSource as the final flag, so a rasterizer built without a source always sends false
    // here. drawTexturedQuadA, drawTexturedQuadB and drawTexturedQuadD make exactly this call. A
    // source that is not a NativeTerrainBuffer fails at the cast.
    FA(this.nativeid, x1, y1, x2, y2, x3, y3, color, ((NativeTerrainBuffer)source).nativeid, sourceX, sourceY, this.hasSource);
  }

  @Override
  public void fillRect(int x, int y, int width, int height) {
    // drawShadeRect, drawGradientRect, fillArea and drawTintRect forward the same four values to
    // the same native method.
    U(this.nativeid, x, y, width, height);
  }

  native void UA(RenderContext context, int width, int height);

  native void RA(RenderContext context, int[] pixels, int offset, int scanWidth, int width, int height, boolean hasAlpha);

  native void K(RenderContext context, int x, int y, int width, int height, boolean hasAlpha);

  // Hands the native handle over for deferred release.
  @Override
  public void finalize() {
    // A zero handle means nothing is enqueued. The constant passed here differs from the ones used
    // by release, releaseAlt and dispose.
    if (this.nativeid != 0L)
      TaskCounterGate.enqueueTask(this, 2137967459);
  }

  @Override
  public void setVisible(boolean enabled) {
    // setLocked makes exactly the same call with the same flag.
    M(this.nativeid, enabled);
  }

  @Override
  public void drawPixelArray(int[] pixels) {
    // copyPixels, drawPixelArrayCopy and fillPixelsArray pass the caller's array to the same
    // native method without checking its length.
    F(this.nativeid, pixels);
  }

  native void M(long handle, boolean enabled);

  native void F(long handle, int[] pixels);

  native void dh(long handle, int x, int y, long sourceHandle, int sourceX, int sourceY);

  native void dl(long handle, int x, int y, long sourceHandle, int sourceX, int sourceY);

  native void aa(long handle, int x, int y, int width, int height, int color, int blend, int alpha);

  @Override
  public void drawPolygonSprite(int x, int y, int width, int height, int color, int blend, int alpha) {
    // drawRectBorder, drawSpriteTinted and drawSpriteRegionAlt forward the same seven values to
    // this same native method.
    aa(this.nativeid, x, y, width, height, color, blend, alpha);
  }

  @Override
  public ImageSource getBuffer() {
    // Returns the rasterizer itself viewed as an ImageSource, not a separate object. It returns
    // null when hasSource is false, so callers must check for null.
    return this.hasSource ? this : null;
  }

  @Override
  public void reset() {}

  @Override
  public int getWidth5() {
    return da(this.nativeid);
  }

  native int da(long handle);

  @Override
  public int getWidth() {
    // getOrigin and getStride return this same value.
    return WA(this.nativeid);
  }

  native int WA(long handle);

  @Override
  public int getDepth() {
    // getStride2, getAlpha, getColor, getClipWidth, getClipBottom, getClipBottom2 and getFrames
    // make this same call, so for a given handle all eight values are equal.
    return GA(this.nativeid);
  }

  native void U(long handle, int x, int y, int width, int height);

  @Override
  public void setLocked(boolean enabled) {
    M(this.nativeid, enabled);
  }

  @Override
  public int getHeight() {
    // getBufferSize makes the same call, so it always equals getHeight.
    return ba(this.nativeid);
  }

  @Override
  public int getStride2() {
    return GA(this.nativeid);
  }

  @Override
  public int getAlpha() {
    return GA(this.nativeid);
  }

  void release() {
    // Same guard as finalize, but with a different constant. nativeid is not changed here.
    if (this.nativeid != 0L)
      TaskCounterGate.enqueueTask(this, 1309409414);
  }

  @Override
  public void drawShadeRect(int x, int y, int width, int height) {
    U(this.nativeid, x, y, width, height);
  }

  @Override
  public ImageSource getTexture() {
    return this.hasSource ? this : null;
  }

  @Override
  public void drawSpriteFlagged(int x, int y, int width, int height, int color) {
    // fillRectAlt forwards the same five values to this native method.
    Y(this.nativeid, x, y, width, height, color);
  }

  native void Y(long handle, int x, int y, int width, int height, int color);

  @Override
  public int getColor() {
    return GA(this.nativeid);
  }

  native void ha(long handle, int x, int y, int width, int height, int color, int blend, int alpha, int flags);

  @Override
  public ImageSource getPalette() {
    return this.hasSource ? this : null;
  }

  @Override
  public int getOffsetY() {
    return da(this.nativeid);
  }

  void releaseAlt() {
    // Same zero-handle guard, with a constant of its own.
    if (this.nativeid != 0L)
      TaskCounterGate.enqueueTask(this, 1421840964);
  }

  void dispose() {
    // Same zero-handle guard, with a constant of its own.
    if (this.nativeid != 0L)
      TaskCounterGate.enqueueTask(this, 1702718206);
  }

  @Override
  public void drawLineSegment(int x, int y, int width, int height, int color, int blend) {
    // fillQuad and drawPolygon make exactly this call.
    ea(this.nativeid, x, y, width, height, color, blend);
  }

  @Override
  public void drawPixelAt(int x, int y, int color) {
    j(this.nativeid, x, y, color);
  }

  @Override
  public void fillQuad(int x, int y, int width, int height, int color, int blend) {
    ea(this.nativeid, x, y, width, height, color, blend);
  }

  native int GA(long handle);

  @Override
  public void drawRectBorder(int x, int y, int width, int height, int color, int blend, int alpha) {
    aa(this.nativeid, x, y, width, height, color, blend, alpha);
  }

  @Override
  public void drawVerticalLine(int x, int y, int color) {
    j(this.nativeid, x, y, color);
  }

  @Override
  public int getClipWidth() {
    return GA(this.nativeid);
  }

  native void o(long handle, int x, int y, long sourceHandle, int sourceX, int sourceY);

  @Override
  public void drawSpriteTinted(int x, int y, int width, int height, int color, int blend, int alpha) {
    aa(this.nativeid, x, y, width, height, color, blend, alpha);
  }

  @Override
  public void fillRectAlt(int x, int y, int width, int height, int color) {
    Y(this.nativeid, x, y, width, height, color);
  }

  @Override
  public int getHeight4() {
    return da(this.nativeid);
  }

  @Override
  public void setBufferValue(int x, int y, int color) {
    j(this.nativeid, x, y, color);
  }

  @Override
  public void setClip(int x, int y, int color) {
    j(this.nativeid, x, y, color);
  }

  native void native_do(long handle, int x, int y, int width, int height, int color, int blend);

  @Override
  public int getClipBottom() {
    return GA(this.nativeid);
  }

  @Override
  public void drawSpriteRegionAlt(int x, int y, int width, int height, int color, int blend, int alpha) {
    aa(this.nativeid, x, y, width, height, color, blend, alpha);
  }

  native int ba(long handle);

  native void ea(long handle, int x, int y, int width, int height, int color, int blend);

  @Override
  public void copyPixels(int[] pixels) {
    F(this.nativeid, pixels);
  }

  @Override
  public int getClipX() {
    return da(this.nativeid);
  }

  @Override
  public void clearAll() {}

  @Override
  public ImageSource getSourceImage() {
    return this.hasSource ? this : null;
  }

  @Override
  public int getClipY() {
    return da(this.nativeid);
  }

  @Override
  public int getFrames() {
    return GA(this.nativeid);
  }

  @Override
  public int getBufferSize() {
    return ba(this.nativeid);
  }

  @Override
  public int getLength() {
    return da(this.nativeid);
  }

  @Override
  public int getSize() {
    return da(this.nativeid);
  }

  @Override
  public void drawGradientRect(int x, int y, int width, int height) {
    U(this.nativeid, x, y, width, height);
  }

  @Override
  public void fillArea(int x, int y, int width, int height) {
    U(this.nativeid, x, y, width, height);
  }

  @Override
  public int getOrigin() {
    return WA(this.nativeid);
  }

  native void du(long handle, int x, int y, int width, int height, int color, int blend, int alpha, int flags);

  native int dt(long handle);

  native int dm(long handle);

  @Override
  public int getStride() {
    return WA(this.nativeid);
  }

  @Override
  public void drawPolygon(int x, int y, int width, int height, int color, int blend) {
    ea(this.nativeid, x, y, width, height, color, blend);
  }

  @Override
  public int getClipBottom2() {
    return GA(this.nativeid);
  }

  native int ds(long handle);

  native int dp(long handle);

  @Override
  public void setPixelAlt(int x, int y, int color) {
    j(this.nativeid, x, y, color);
  }

  native void dk(RenderContext context, int[] pixels, int offset, int scanWidth, int width, int height, boolean hasAlpha);

  native void dx(long handle, int x, int y, int width, int height, int color, int blend);

  native void dv(long handle, int x, int y, int width, int height, int color, int blend);

  @Override
  void drawTexturedQuadA(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper source, int sourceX, int sourceY) {
    FA(this.nativeid, x1, y1, x2, y2, x3, y3, color, ((NativeTerrainBuffer)source).nativeid, sourceX, sourceY, this.hasSource);
  }

  native void dy(long handle, int x, int y, int color);

  native void dq(long handle, int x, int y, int color);

  @Override
  void drawTexturedQuadD(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper source, int sourceX, int sourceY) {
    FA(this.nativeid, x1, y1, x2, y2, x3, y3, color, ((NativeTerrainBuffer)source).nativeid, sourceX, sourceY, this.hasSource);
  }

  native void j(long handle, int x, int y, int color);

  native void dg(long handle, int x, int y, int width, int height, int color);

  native void dj(long handle, int x, int y, int width, int height, int color);

  @Override
  void drawTexturedQuadB(float x1, float y1, float x2, float y2, float x3, float y3, int color, ClientHelper source, int sourceX, int sourceY) {
    FA(this.nativeid, x1, y1, x2, y2, x3, y3, color, ((NativeTerrainBuffer)source).nativeid, sourceX, sourceY, this.hasSource);
  }

  @Override
  public void drawPixelArrayCopy(int[] pixels) {
    F(this.nativeid, pixels);
  }

  @Override
  void drawSpriteRegionImpl(int x, int y, int width, int height, int color, int blend, int alpha, int flags) {
    // drawSpriteRegionImplAlt, and through it drawSpriteTexture, end in this same native call.
    ha(this.nativeid, x, y, width, height, color, blend, alpha, flags);
  }

  @Override
  void drawSpriteRegionImplAlt(int x, int y, int width, int height, int color, int blend, int alpha, int flags) {
    ha(this.nativeid, x, y, width, height, color, blend, alpha, flags);
  }

  native void dz(long handle, int x, int y, int width, int height, int color, int blend, int alpha, int flags);

  native void dn(long handle, int x, int y, int width, int height, int color, int blend, int alpha);

  native void e(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, int blend, int alpha, int flags);

  native void df(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, int blend, int alpha, int flags);

  native void di(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, int blend, int alpha, int flags);

  @Override
  void drawTexturedQuadC(float x1, float y1, float x2, float y2, float x3, float y3, int color, int blend, int alpha, int flags) {
    // Same native call as drawTriangleShaded, which fillTriangleShaded also reaches.
    e(this.nativeid, x1, y1, x2, y2, x3, y3, color, blend, alpha, flags);
  }

  native void FA(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long sourceHandle, int sourceX, int sourceY, boolean useSource);

  native void ee(long handle, float x1, float y1, float x2, float y2, float x3, float y3, int color, long sourceHandle, int sourceX, int sourceY, boolean useSource);

  native int dd(long handle);

  native void cs(RenderContext context, int width, int height);

  native void cb(RenderContext context, int width, int height);

  @Override
  public void flushBuffers() {}

  native void de(RenderContext context, int[] pixels, int offset, int scanWidth, int width, int height, boolean hasAlpha);

  native void dr(RenderContext context, int x, int y, int width, int height, boolean hasAlpha);

  native void db(RenderContext context, int x, int y, int width, int height, boolean hasAlpha);

  native void dc(RenderContext context, int x, int y, int width, int height, boolean hasAlpha);

  NativeRasterizer2(RenderContext context, int width, int height, boolean hasSource) {
    // hasSource is stored before the native initialiser runs, so the field already has its final
    // value during that call.
    this.hasSource = hasSource;
    UA(context, width, height);
  }

  NativeRasterizer2(RenderContext context, int x, int y, int width, int height, boolean hasAlpha) {
    // This constructor and the pixel-array one leave hasSource false. For objects built this way,
    // getBuffer and the related getters return null, and textured triangles pass false.
    K(context, x, y, width, height, hasAlpha);
  }

  NativeRasterizer2(RenderContext context, int[] pixels, int offset, int scanWidth, int width, int height, boolean hasAlpha) {
    // pixels, offset and scanWidth go straight to the native initialiser; Java checks no bounds.
    RA(context, pixels, offset, scanWidth, width, height, hasAlpha);
  }

  // AbstractRasterizer's names for calls above, on the same native methods.
  @Override
  void fillTriangleShaded(float x1, float y1, float x2, float y2, float x3, float y3, int color, int blend, int alpha, int flags) {
    // Calls the override instead of the native method, so a subclass that overrides
    // drawTriangleShaded changes this path too.
    this.drawTriangleShaded(x1, y1, x2, y2, x3, y3, color, blend, alpha, flags);
  }

  @Override
  void drawSpriteTexture(int x, int y, int width, int height, int color, int blend, int alpha, int flags) {
    // Goes through drawSpriteRegionImplAlt, so it behaves exactly like drawSpriteRegionImpl.
    this.drawSpriteRegionImplAlt(x, y, width, height, color, blend, alpha, flags);
  }

  @Override
  public void setPixel3(int x, int y, int color) {
    // Delegates to setPixelAlt, which makes the same call as drawPixel.
    this.setPixelAlt(x, y, color);
  }

  @Override
  public void fillPixelsArray(int[] pixels) {
    // Calls the native method directly rather than going through drawPixelArray, so overriding
    // drawPixelArray does not affect this method.
    F(this.nativeid, pixels);
  }

  @Override
  public void drawTintRect(int x, int y, int width, int height) {
    // Same native call as fillRect with the same four values.
    U(this.nativeid, x, y, width, height);
  }

  @Override
  public int getOffsetX() {
    // Equal to getClipRight and the other getters that share its native call.
    return da(this.nativeid);
  }

  @Override
  public void drawSpriteTransformed(int x, int y, ClientHelper source, int sourceX, int sourceY) {
    // Delegates to drawTransformedSprite, so the same NativeTerrainBuffer cast applies to source.
    this.drawTransformedSprite(x, y, source, sourceX, sourceY);
  }

  // Releasing the native object (NativePeer), done on the toolkit's thread.
  @Override
  public native void ma(boolean enabled);

  @Override
  public native void y(boolean enabled);
}
