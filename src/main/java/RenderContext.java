/*
 * Software 3D rendering context that implements GraphicsContext's calls mostly through native
 * methods from the sw3d library, which the constructor loads. On the Java side it keeps the view,
 * projection and combined camera matrices, plus a viewport center and half-size. The projection
 * and clip-test methods read these, so matrix changes must go through setState or setProjection,
 * which keep cameraMatrix equal to their product. Texture contexts are linked into objectList and
 * per-thread rasterizers are kept in renderThreads, and the teardown methods walk and drop both
 * once. Static scratch arrays, several of them aliasing one int buffer, stage particle and light
 * data before native calls. The closing block maps each GraphicsContext call onto one of these
 * implementations.
 */
import java.awt.Canvas;

public class RenderContext extends GraphicsContext implements NativePeer {
	/**
	 * Native handle tested against zero in finalize and the resetAll variants; only a non-zero
	 * value makes them queue this context on TaskCounterGate after clearAll.
	 */
	long nativeid = 0L;
	/**
	 * Starts at 4096 like bufferCapacity, and the setBufferSize variants always set both to the
	 * same value. allocateThreads hands bufferCapacity and then bufferSize to each new
	 * NativeRasterizer, so a change only reaches rasterizers built afterwards.
	 */
	int bufferSize = 4096;
	/**
	 * Texture context last bound through bindTexture. Every renderer, model, terrain and
	 * texture-set factory below passes it into the new object, so a texture must be bound before
	 * those objects are created; teardown sets it to null.
	 */
	NativeTextureContext currentTexture;
	/**
	 * Holds every NativeTextureContext made by the createTextureHandle variants, in link order.
	 * refreshBuffers calls u on each one, and teardown calls ha on each one before unlinking them
	 * all.
	 */
	NodeList objectList = new NodeList();
	/**
	 * One NativeRasterizer per entry, threadCount long; currentRasterizer finds the calling
	 * thread's entry by comparing each entry's thread field.
	 */
	NativeRasterizer[] renderThreads;
	/**
	 * Product of viewMatrix and projectionMatrix, recomputed in setState and setProjection. The
	 * projection and clip methods read its sixteen values column-major: indices 0, 4, 8 and 12
	 * give clip x, 1, 5, 9 and 13 give y, 2, 6, 10 and 14 give z, and 3, 7, 11 and 15 give w.
	 */
	Matrix4 cameraMatrix;
	/**
	 * Makes the teardown methods run once; it is set only after every teardown step has finished.
	 */
	boolean disposed = false;
	/**
	 * Created in the constructor and only returned by getDefaultState and getDefaultStateB;
	 * setState never touches it.
	 */
	Matrix42 defaultState;
	/**
	 * Keeps the exact Matrix42 reference last passed to setState, while viewMatrix is filled from
	 * it through setFrom.
	 */
	Matrix42 currentState;
	/**
	 * Besides feeding cameraMatrix, its indices 2, 6, 10 and 14 give the view-space depth that
	 * every projectPoint variant writes to slot 2 of its result.
	 */
	Matrix4 viewMatrix;
	/**
	 * Stored by reference in setProjection. Because cameraMatrix is computed at that moment, later
	 * edits to the caller's Matrix4 reach the camera only when setProjection runs again.
	 */
	Matrix4 projectionMatrix;
	int bufferCapacity = 4096;
	/**
	 * Length of renderThreads. The setBufferSize variants throw IllegalStateException when it is
	 * above 1.
	 */
	int threadCount;
	/**
	 * centerX and centerY are the screen position of the viewport center, and halfWidth and
	 * halfHeight are half its size in pixels. A projected coordinate in the range -1 to 1 maps to
	 * center plus half-size times that value.
	 */
	float centerX;
	float halfHeight;
	static final int BASE_CACHE_SIZE = 208;
	float centerY;
	/**
	 * The literals give max(max(208, 20), 24573), so the array holds 24573 ints, the same as
	 * MAX_VERTICES. The static block makes vertexIndices, vertexPositions and packedVertices all
	 * refer to this one array, so a write through any of those names overwrites the others, across
	 * all instances.
	 */
	static int[] indexBuffer = new int[Math.max(Math.max(208, 20), '\u5ffd')];
	static final int BYTES_PER_PIXEL = 4;
	/**
	 * Twenty floats, aliased by sharedFloats. The light upload methods store one scale per light
	 * here, so a count above 20 throws ArrayIndexOutOfBoundsException.
	 */
	static float[] floatScratch = new float[20];
	static float[] sharedFloats;
	static final int SCRATCH_SIZE = 20;
	static final int MAX_TEXTURES = 20;
	static final int MAX_VERTICES = 24573;
	Matrix4 identityMatrix;
	static int[] clipFlags;
	float halfWidth;
	/**
	 * 8191 slots, the same as vertexDepths, vertexColors and vertexFlags: one per particle. 8191
	 * particles at three ints each also exactly fill the 24573-int position buffer.
	 */
	static byte[] alphaBuffer;
	static int[] vertexIndices;
	static int[] vertexPositions;
	static int[] vertexDepths;
	static int[] vertexColors;
	static short[] vertexFlags;
	static int[] packedVertices;
	/**
	 * Becomes true only once the constructor has passed its native setup calls. Teardown calls
	 * TextRenderer.decrementSharedCounters only while it is true and then clears it, so each
	 * context decrements those counters at most once.
	 */
	boolean needsInit;

	native void M(int arg0, int arg1, int arg2, int arg3);

	native void q(TextureProvider arg0, int arg1, int arg2);

	@Override
	public native void fs();

	public ArrayLookup clipTriangle(ArrayLookup arg0, ArrayLookup arg1, float arg2, ArrayLookup arg3) {
		return null;
	}

	native void da();

	native void Y(int arg0);

	native void n(BufferNode arg0);

	native void Q(int arg0, int[] arg1, float[] arg2);

	/**
	 * Returns a new NativeHandle around this context on every call; nothing here caches it.
	 */
	Object createBuffer() {
		return new NativeHandle(this);
	}

	native void YA(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

	native void V(short arg0, short arg1, int arg2, byte arg3, byte arg4, int arg5, boolean arg6, byte arg7, byte arg8, byte arg9,
			byte arg10, boolean arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, byte arg16, boolean arg17, boolean arg18,
			int arg19);

	public boolean supportsShaders() {
		return false;
	}

	/**
	 * Collects garbage and runs pending finalizers before flushing TaskCounterGate. The finalize
	 * method of any unreachable context queues itself on TaskCounterGate, so running finalization
	 * first lets those queued entries be part of this flush.
	 */
	void releaseNativeMemory() {
		System.gc();
		System.runFinalization();
		TaskCounterGate.flushPendingTasks(1246294248);
	}

	@Override
	public synchronized void finalize() {
		clearAll(-437993619);
		// clearAll always runs, but the context is queued only when it holds a non-zero native
		// handle; with a zero handle nothing is queued.
		if (nativeid != 0L) {
			TaskCounterGate.enqueueTask(this, 1744601202);
		}

	}

	public native void ma(boolean arg0);

	/**
	 * Copies every Particle in arg0.entries, in list order, into the static staging arrays at
	 * index 0 upward; earlier contents past the last particle are left in place. The arrays are
	 * static and vertexPositions is the same array as packedVertices, so a light upload between
	 * this copy and its native use would overwrite the positions.
	 */
	void copyVertices(ComponentScripts arg0, boolean arg1) {
		int offset = 0;
		int end = 0;
		int colorIndex = 0;
		int flagIndex = 0;
		int alphaIndex = 0;
		for (Particle entry = (Particle) arg0.entries.first((byte) 109); entry != null;
				entry = (Particle) arg0.entries.next((byte) -81)) {
			// Each particle takes three consecutive ints: height, targetY, then tileX. With the
			// maximum of 8191 particles, the last triple ends at index 24572, the final slot of
			// the shared buffer.
			vertexPositions[offset++] = entry.height;
			vertexPositions[offset++] = entry.targetY;
			vertexPositions[offset++] = entry.tileX;
			vertexDepths[end++] = entry.width;
			// The cast keeps only the low 16 bits of tileY; for example, 70000 is stored as 4464.
			vertexFlags[flagIndex++] = (short) entry.tileY;
			vertexColors[colorIndex++] = entry.targetX;
			// alphaIndex only moves when arg1 is true, so with false the alphaBuffer keeps
			// whatever it held before.
			if (arg1) {
				alphaBuffer[alphaIndex++] = entry.alpha;
			}
		}

	}

	/**
	 * Builds a new RendererInfo with fixed values on each call; getRendererInfo and
	 * getRendererInfo2 both end here.
	 */
	public RendererInfo getSimdInfo() {
		return new RendererInfo(0, "SSE", 1, "CPU", 0L);
	}

	void applyOffset(int arg0, int arg1) throws ContextException {
		// The base target must be a NativeCanvasBinding: a different type throws
		// ClassCastException on the cast, and a missing one throws IllegalStateException.
		NativeCanvasBinding binding = (NativeCanvasBinding) getBaseTarget((short) 265);
		if (binding == null) {
			throw new IllegalStateException();
		}
		binding.computeScreenPos(arg0, arg1);
		// The provider is reset only after the binding has taken the new offset; with no provider,
		// the offset still applies.
		if (textureProvider != null) {
			textureProvider.reset((byte) 24);
		}

	}

	public void flushPending2() {
	}

	@Override
	void flushPending() {
		// Tears the context down once. It drops Java references, tells each linked texture context
		// to run ha, empties the list, then makes the native call da, undoes the shared counter
		// increment, forces collection and finalization, and decrements TaskCounterGate's pending
		// count.
		if (!disposed) {
			// References are cleared first, so the rasterizers, the bound texture and the identity
			// matrix are no longer reachable through this context when releaseNativeMemory forces
			// a collection below.
			renderThreads = null;
			currentTexture = null;
			identityMatrix = null;

			NativeTextureContext entry;
			// Walks from the last-linked texture context backwards through advanceCursor, calling
			// ha on each while it is still linked; unlinkAll below then empties the list in one
			// step.
			for (entry = (NativeTextureContext) objectList.lastNodeD((byte) 97); entry != null; entry = (NativeTextureContext) objectList
					.advanceCursor(-1682556931)) {
				entry.ha();
			}

			objectList.unlinkAll((byte) 16);
			da();
			// Guarded so the shared counters are decremented only for a context whose constructor
			// reached needsInit = true; clearing the flag stops any further decrement.
			if (needsInit) {
				TextRenderer.decrementSharedCounters(false, true, (byte) -100);
				needsInit = false;
			}

			releaseNativeMemory();
			TaskCounterGate.decrementPendingAlt((byte) 8);
			// Set last, so if any earlier step throws, disposed stays false and a later call
			// repeats the whole teardown.
			disposed = true;
		}
	}

	@Override
	public native void ev(boolean arg0);

	@Override
	public native int za();

	public final void drawSprite(int arg0, ClickHitTester tester) {
		// Each ClickHitTester field is multiplied by a fixed constant, with int wraparound, before
		// JA receives it. The same three constants appear in every M and JA forward in this class,
		// so they must stay the same everywhere.
		JA(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	@Override
	public native void RA(boolean arg0);

	public boolean supportsTextures() {
		return true;
	}

	public boolean supportsMipmaps() {
		return false;
	}

	public void drawTexturedQuad(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7,
			int arg8, int arg9, int arg10, int arg11) {
	}

	public boolean supportsDithering() {
		return true;
	}

	/**
	 * Draws the rectangle outline as two XA calls and two G calls. For x 10, y 20, width 5, height
	 * 3: XA receives y 20 and y 22 with length 5, and G receives x 10 and x 14 starting at y 21
	 * with length 2. With height 1, both XA calls use y 20 and G receives length 0.
	 */
	public void drawRectangle(int x, int y, int width, int height, int color, int opacity) {
		XA(x, y, width, color, opacity);
		XA(x, y + height - 1, width, color, opacity);
		G(x, y + 1, height - 1, color, opacity);
		G(x + width - 1, y + 1, height - 1, color, opacity);
	}

	public boolean supportsFog() {
		return true;
	}

	public boolean supportsAlpha() {
		return true;
	}

	public boolean supportsDepth() {
		return true;
	}

	/**
	 * Always throws IllegalStateException, whatever the arguments; the same holds for
	 * setSpotLight, setLightParamsB and setLightParamsC.
	 */
	@Override
	public void setLightParams(int arg0, int arg1, float arg2, int arg3, int arg4, float arg5, int arg6, int arg7, float arg8,
			int arg9, int arg10, int arg11, int arg12) {
		throw new IllegalStateException();
	}

	@Override
	public native void N(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, byte[] arg6, int arg7, int arg8);

	@Override
	public native void jy();

	public void onFrameStart() {
	}

	/**
	 * Returns a new NativeCanvasBinding linking this context to the canvas at the given size; the
	 * createCanvasContext B to E variants do the same.
	 */
	CanvasTarget createCanvasContext(Canvas arg0, int arg1, int arg2) {
		return new NativeCanvasBinding(this, arg0, arg1, arg2);
	}

	native void PA(NativeCanvasBinding arg0);

	@Override
	public void setProjection(Matrix4 arg0) {
		// The reference is stored as given, and the native wa call receives its values array
		// before the product is recomputed.
		projectionMatrix = arg0;
		wa(projectionMatrix.values);
		// View first, then projection. Both setState and setProjection end with this same product,
		// so cameraMatrix never keeps a stale matrix after either call.
		cameraMatrix.setProduct(viewMatrix, projectionMatrix);
	}

	/**
	 * Makes the viewport cover the whole current target from its top-left corner. For an 800 by
	 * 600 target the half-sizes are 400 and 300, and the center is 400, 300; an odd width such as
	 * 801 gives 400.5, because the division is done in float.
	 */
	public void computeCenter() {
		halfWidth = getCurrentTarget((byte) 14).getWidthA() / 2.0F;
		halfHeight = getCurrentTarget((byte) 14).getHeightA() / 2.0F;
		centerX = halfWidth;
		centerY = halfHeight;
		// The native call k runs only after all four viewport fields are updated.
		k();
	}

	native void k();

	/**
	 * Sets an explicit viewport. For x 100, y 50, width 200, height 100: the half-sizes are 100
	 * and 50, and the center is 200, 100. The native call A then receives the four original ints.
	 */
	public void setViewport(int arg0, int arg1, int arg2, int arg3) {
		halfWidth = arg2 / 2.0F;
		halfHeight = arg3 / 2.0F;
		centerX = arg0 + halfWidth;
		centerY = arg1 + halfHeight;
		A(arg0, arg1, arg2, arg3);
	}

	native void no(TextureProvider arg0, int arg1, int arg2);

	@Override
	public native void GA(float arg0, float arg1);

	/**
	 * Chooses the renderer class from arg2 and whether any glyph carries alpha data. Each choice
	 * gets this context, the currently bound texture, the font and the glyph array.
	 */
	public TextRenderer createPolyRenderer(BitmapFont arg0, GlyphImage[] arg1, boolean arg2) {
		int[] widths = new int[arg1.length];
		int[] heights = new int[arg1.length];
		boolean uses_alpha = false;
		// A single glyph with a non-null alpha array marks the whole set as using alpha; an empty
		// glyph array leaves it false.
		for (int i = 0; i < arg1.length; i++) {
			widths[i] = arg1[i].width;
			heights[i] = arg1[i].height;
			if (arg1[i].alpha != null) {
				uses_alpha = true;
			}
		}
		// With arg2 true, an alpha set gives NativeGlyphRenderer and a set without alpha gives
		// NativeModelRenderer. With arg2 false, only sets without alpha are accepted, and they
		// give NativeGroundRenderer.
		if (arg2) {
			if (uses_alpha) {
				return new NativeGlyphRenderer(this, currentTexture, arg0, arg1, null);
			}
			return new NativeModelRenderer(this, currentTexture, arg0, arg1, null);
		}
		// With arg2 false, an alpha set is rejected with IllegalArgumentException that has an
		// empty message.
		if (uses_alpha) {
			throw new IllegalArgumentException("");
		}
		return new NativeGroundRenderer(this, currentTexture, arg0, arg1, null);
	}

	native void R(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8);

	@Override
	public native void o(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void qa(int[] arg0);

	public boolean supportsBloom() {
		return false;
	}

	native void A(int arg0, int arg1, int arg2, int arg3);

	native void ox(short arg0, short arg1, int arg2, byte arg3, byte arg4, int arg5, boolean arg6, byte arg7, byte arg8, byte arg9,
			byte arg10, boolean arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, byte arg16, boolean arg17, boolean arg18,
			int arg19);

	/**
	 * Draws through the calling thread's rasterizer. currentRasterizer returns null for a thread
	 * that owns none, so this must run on a thread attached to one of renderThreads; renderSpanAlt
	 * and renderQuad have the same requirement.
	 */
	public void renderSpan(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		currentRasterizer().drawQuadAlt(this, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	public void setSpotLight(int arg0, int arg1, float arg2, int arg3, int arg4, float arg5, int arg6, int arg7, float arg8,
			int arg9, int arg10, int arg11, int arg12) {
		throw new IllegalStateException();
	}

	public ArrayLookup clipLine(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return null;
	}

	@Override
	public native void G(int arg0, int arg1, int arg2, int arg3, int arg4);

	public void fillRegion(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		YA(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	public void drawTextured(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8) {
		R(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	public boolean supportsClipping() {
		return true;
	}

	/**
	 * Wraps the caller's pixel array, with offset, stride, width and height in the order the
	 * adapter names them, in a NativeRasterizer2 bound to this context; the constructor's final
	 * flag is fixed at false.
	 */
	public AbstractRasterizer createTexture(int[] arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5) {
		return new NativeRasterizer2(this, arg0, arg1, arg2, arg3, arg4, false);
	}

	public void drawTextureSpan(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8,
			int arg9, int arg10, int arg11) {
	}

	public void drawGouraudSpan(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
	}

	public void renderSpanAlt(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		currentRasterizer().drawQuadAlt(this, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	/**
	 * Projects a point to screen space without clipping. Clip x and y are divided by w (named
	 * depth here), then scaled by the half-sizes around the center; slot 2 gets view-space depth
	 * from viewMatrix. Example: with an 640 by 480 full-target viewport, a clip x of 0.5 at w 1
	 * lands at 320 + 320 × 0.5 = 480.
	 */
	public void projectPoint(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0
				+ cameraMatrix.values[4] * arg1 + cameraMatrix.values[8] * arg2;
		float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0
				+ cameraMatrix.values[5] * arg1 + cameraMatrix.values[9] * arg2;
		float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
				+ viewMatrix.values[10] * arg2;
		// There is no test on w: a point at the camera plane gives infinite or NaN coordinates,
		// and a point behind it is mirrored. projectPointC and projectPointG are the variants that
		// check the clip volume first.
		arg3[0] = centerX + halfWidth * screenX / depth;
		arg3[1] = centerY + halfHeight * screenY / depth;
		arg3[2] = z;
	}

	@Override
	public native void io(int arg0, float arg1, float arg2, float arg3, float arg4, float arg5);

	/**
	 * Links each new texture context last in objectList, so refreshBuffers and teardown reach it;
	 * the returned node is the same object that was linked.
	 */
	public BufferNode createTextureHandle(int arg0) {
		NativeTextureContext tex = new NativeTextureContext(this, arg0);
		objectList.linkLast(tex, (byte) 108);
		return tex;
	}

	public void bindTexture(BufferNode arg0) {
		// The cast comes before the native call n, so a BufferNode that is not a
		// NativeTextureContext throws ClassCastException and leaves both the field and the native
		// state unchanged.
		currentTexture = (NativeTextureContext) arg0;
		n(arg0);
	}

	public TextRenderer createPolyRendererB(BitmapFont arg0, GlyphImage[] arg1, boolean arg2) {
		int[] widths = new int[arg1.length];
		int[] heights = new int[arg1.length];
		boolean uses_alpha = false;
		for (int i = 0; i < arg1.length; i++) {
			widths[i] = arg1[i].width;
			heights[i] = arg1[i].height;
			if (arg1[i].alpha != null) {
				uses_alpha = true;
			}
		}
		if (arg2) {
			if (uses_alpha) {
				return new NativeGlyphRenderer(this, currentTexture, arg0, arg1, null);
			}
			return new NativeModelRenderer(this, currentTexture, arg0, arg1, null);
		}
		if (uses_alpha) {
			throw new IllegalArgumentException("");
		}
		return new NativeGroundRenderer(this, currentTexture, arg0, arg1, null);
	}

	/**
	 * Returns the identity matrix made in the constructor, or null once a teardown method has run.
	 */
	public Matrix4 getIdentity() {
		return identityMatrix;
	}

	native void og(long arg0, long arg1);

	public AbstractRasterizer createTextureFromIndex(int arg0, int arg1, int arg2, int arg3, boolean arg4) {
		// The last flag is the negation of arg4: a caller passing true gets false in the
		// constructor. The B, C and D variants are the same.
		return new NativeRasterizer2(this, arg0, arg1, arg2, arg3, !arg4);
	}

	public native void y(boolean arg0);

	/**
	 * Same one-time teardown as flushPending, sharing the disposed guard, so whichever of these
	 * runs first does the work and the rest return at once.
	 */
	void releaseResources2() {
		if (!disposed) {
			renderThreads = null;
			currentTexture = null;
			identityMatrix = null;

			NativeTextureContext entry;
			for (entry = (NativeTextureContext) objectList.lastNodeD((byte) 74); entry != null; entry = (NativeTextureContext) objectList
					.advanceCursor(-826336185)) {
				entry.ha();
			}

			objectList.unlinkAll((byte) 16);
			da();
			if (needsInit) {
				TextRenderer.decrementSharedCounters(false, true, (byte) -75);
				needsInit = false;
			}

			releaseNativeMemory();
			TaskCounterGate.decrementPendingAlt((byte) 8);
			disposed = true;
		}
	}

	/**
	 * Masks both inputs to their low 20 bits. Because & binds tighter than ^, the result is (a &
	 * b) ^ b, which is b with a's bits removed. Example: a = 6 (0110), b = 10 (1010) gives 2 ^ 10
	 * = 8 (1000).
	 */
	public int combineAlpha(int arg0, int arg1) {
		int alphaA = arg0 & 1048575;
		int alphaB = arg1 & 1048575;
		return alphaA & alphaB ^ alphaB;
	}

	public void refreshBuffers(int arg0) {
		// Pending TaskCounterGate tasks are flushed before the native call Y receives the value;
		// afterwards each linked texture context's u runs, from the last linked backwards.
		TaskCounterGate.flushPendingTasks(1972609114);
		Y(arg0);
		for (NativeTextureContext context = (NativeTextureContext) objectList.lastNodeD((byte) 5); context != null; context = (NativeTextureContext) objectList
				.advanceCursor(-392750896)) {
			context.u();
		}

	}

	/**
	 * The model gets the currently bound texture as well as the data and the four ints; the B
	 * variant is the same.
	 */
	public Model createSpriteRenderer(ModelData3 arg0, int arg1, int arg2, int arg3, int arg4) {
		return new RenderBuffer(this, currentTexture, arg0, arg1, arg2, arg3, arg4);
	}

	public int combineAlphaB(int arg0, int arg1) {
		int alphaA = arg0 & 1048575;
		int alphaB = arg1 & 1048575;
		return alphaA & alphaB ^ alphaB;
	}

	public int orBits(int arg0, int arg1) {
		return arg0 | arg1;
	}

	/**
	 * The terrain grid is built against currentTexture, which bindTexture must set first; the B to
	 * D variants are the same.
	 */
	public TerrainGrid createMesh(int arg0, int arg1, int[][] arg2, int[][] arg3, int arg4, int arg5, int arg6) {
		return new NativeTerrainGrid(this, currentTexture, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	public Matrix4 getIdentityB() {
		return identityMatrix;
	}

	public Matrix42 getDefaultState() {
		return defaultState;
	}

	native void pp(int arg0, int arg1, int arg2, int arg3);

	/**
	 * Calls attachThread on the rasterizer at that index. The index must be below threadCount;
	 * with a thread count of 0 the array is empty and index 0 throws.
	 */
	void releaseBuffer(int arg0) {
		renderThreads[arg0].attachThread();
	}

	/**
	 * Same computation as computeCenter, reached through swapBuffers; recomputeCenterB is reached
	 * through resetState.
	 */
	public void recomputeCenter() {
		halfWidth = getCurrentTarget((byte) 14).getWidthA() / 2.0F;
		halfHeight = getCurrentTarget((byte) 14).getHeightA() / 2.0F;
		centerX = halfWidth;
		centerY = halfHeight;
		k();
	}

	@Override
	synchronized void resetAll3() {
		clearAll(-1414639175);
		if (nativeid != 0L) {
			TaskCounterGate.enqueueTask(this, 1750872139);
		}

	}

	public void setState(Matrix42 arg0) {
		// The caller's Matrix42 is kept by reference for getCurrentState, while viewMatrix gets
		// its values through setFrom.
		currentState = arg0;
		viewMatrix.setFrom(arg0);
		// The native call AA sees the new view values before cameraMatrix is recomputed from the
		// current projection.
		AA(viewMatrix.values);
		cameraMatrix.setProduct(viewMatrix, projectionMatrix);
	}

	public Matrix42 getCurrentState() {
		return currentState;
	}

	native void AA(float[] arg0);

	native void wa(float[] arg0);

	public Matrix42 getCurrentStateB() {
		return currentState;
	}

	public void onSceneEnd() {
	}

	@Override
	public native void ki(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

	@Override
	public native void m(int arg0, float arg1, float arg2, float arg3, float arg4, float arg5);

	@Override
	public native void J(int arg0);

	@Override
	public native void c(int arg0, int arg1, int arg2);

	@Override
	public native void et(boolean arg0);

	/**
	 * Packs arg0 lights, five ints each (X, Y, Z, duration, frame count), into the shared
	 * packedVertices, and puts each light's scale into sharedFloats at the light's index. Example:
	 * light 2 fills ints 10 to 14 and float slot 2. At most 20 lights fit the float array, and
	 * arg1 must hold at least arg0 entries.
	 */
	public void uploadVertices(int arg0, LightSource[] arg1) {
		int i = 0;
		for (int entryIndex = 0; entryIndex < arg0; entryIndex++) {
			packedVertices[i++] = arg1[entryIndex].getPositionX(396419787);
			packedVertices[i++] = arg1[entryIndex].getPositionY(-1246391344);
			packedVertices[i++] = arg1[entryIndex].getPositionZ((byte) 56);
			packedVertices[i++] = arg1[entryIndex].getDuration(1151735437);
			// The scale goes into the separate float array at the light index, so the five-int
			// stride in packedVertices has no float slot in it.
			sharedFloats[entryIndex] = arg1[entryIndex].getScale(-1349271919);
			packedVertices[i++] = arg1[entryIndex].getFrameCount(-1731521953);
		}

		// Q receives the count and both shared arrays. Only the first arg0 × 5 ints and arg0
		// floats were written by this call; anything beyond them is left over from earlier use,
		// including particle positions, since this is the same array.
		Q(arg0, packedVertices, sharedFloats);
	}

	/**
	 * Resizes the rasterizers. Both size fields change before the thread check, so when more than
	 * one thread is set, the exception leaves the new sizes stored but the old rasterizers still
	 * in place. Otherwise allocateThreads rebuilds the same number of rasterizers with the new
	 * sizes, and index 0 is attached again.
	 */
	public void setBufferSize(int arg0) {
		bufferSize = arg0;
		bufferCapacity = arg0;
		if (threadCount > 1) {
			throw new IllegalStateException();
		}
		allocateThreads(threadCount);
		// Fresh rasterizers replace the old ones, so the attach on entry 0 is repeated; without
		// it, currentRasterizer would find no match for the calling thread.
		releaseBuffer(0);
	}

	/**
	 * Same draw as renderSpan, reached through drawPolysC.
	 */
	public void renderQuad(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		currentRasterizer().drawQuadAlt(this, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	public void setClipPlane(ArrayLookup arg0) {
	}

	@Override
	public void setScissor(int arg0, int arg1, int arg2, int arg3) {
	}

	public void clearScissor() {
	}

	public void uploadVerticesB(int arg0, LightSource[] arg1) {
		int i = 0;
		for (int entryIndex = 0; entryIndex < arg0; entryIndex++) {
			packedVertices[i++] = arg1[entryIndex].getPositionX(-1239679389);
			packedVertices[i++] = arg1[entryIndex].getPositionY(-1314192428);
			packedVertices[i++] = arg1[entryIndex].getPositionZ((byte) 66);
			packedVertices[i++] = arg1[entryIndex].getDuration(1840931207);
			sharedFloats[entryIndex] = arg1[entryIndex].getScale(-1746806536);
			packedVertices[i++] = arg1[entryIndex].getFrameCount(-1388583142);
		}

		Q(arg0, packedVertices, sharedFloats);
	}

	public void flushFrame() {
	}

	public boolean supportsIndexing() {
		return false;
	}

	void drawLine(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
	}

	@Override
	public native void gj(int arg0, ClientHelper arg1, int arg2, int arg3);

	/**
	 * Same outline as drawRectangle; drawTriangle reaches it.
	 */
	public void drawRectangleB(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		XA(arg0, arg1, arg2, arg4, arg5);
		XA(arg0, arg1 + arg3 - 1, arg2, arg4, arg5);
		G(arg0, arg1 + 1, arg3 - 1, arg4, arg5);
		G(arg0 + arg2 - 1, arg1 + 1, arg3 - 1, arg4, arg5);
	}

	CanvasTarget createCanvasContextB(Canvas arg0, int arg1, int arg2) {
		return new NativeCanvasBinding(this, arg0, arg1, arg2);
	}

	/**
	 * Same multiplied fields as drawSprite, but passed to the native call M instead of JA.
	 */
	public final void setMatrixRow(int arg0, ClickHitTester tester) {
		M(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	@Override
	native void fv(int arg0, int arg1, int arg2, int arg3, int arg4);

	public AbstractRasterizer createTextureFromArgs(int arg0, int arg1, boolean arg2, boolean arg3) {
		return new NativeRasterizer2(this, arg0, arg1, arg3);
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	/**
	 * An empty list skips both the copy and the draw. Otherwise the particles are staged without
	 * alpha, and drawMesh receives the shared arrays with the list size as the count; the calling
	 * thread must own a rasterizer.
	 */
	public void renderCommands(ComponentScripts arg0) {
		if (!arg0.entries.isEmpty(1238819865)) {
			copyVertices(arg0, false);
			currentRasterizer().drawMesh(this, vertexPositions, vertexDepths, vertexColors, vertexFlags,
					arg0.entries.size(34763328));
		}
	}

	/**
	 * Returns a new NativeBitmap of the given size, not tied to this context; the three-int
	 * variants ignore their third value.
	 */
	public TextureView createBitmapSurface(int arg0, int arg1) {
		return new NativeBitmap(arg0, arg1);
	}

	/**
	 * Same renderer choice as createPolyRenderer, reached through createTextRendererC.
	 */
	public TextRenderer createPolyRendererC(BitmapFont arg0, GlyphImage[] arg1, boolean arg2) {
		int[] widths = new int[arg1.length];
		int[] heights = new int[arg1.length];
		boolean uses_alpha = false;
		for (int i = 0; i < arg1.length; i++) {
			widths[i] = arg1[i].width;
			heights[i] = arg1[i].height;
			if (arg1[i].alpha != null) {
				uses_alpha = true;
			}
		}
		if (arg2) {
			if (uses_alpha) {
				return new NativeGlyphRenderer(this, currentTexture, arg0, arg1, null);
			}
			return new NativeModelRenderer(this, currentTexture, arg0, arg1, null);
		}
		if (uses_alpha) {
			throw new IllegalArgumentException("");
		}
		return new NativeGroundRenderer(this, currentTexture, arg0, arg1, null);
	}

	@Override
	public native void fg(int[] arg0);

	@Override
	public native void fm(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, byte[] arg6, int arg7, int arg8);

	public void onBegin() {
	}

	public void onEnd() {
	}

	public void onPause() {
	}

	public void drawOverlay(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
	}

	/**
	 * Same guarded teardown as flushPending; prepareF reaches it.
	 */
	void releaseResources3() {
		if (!disposed) {
			renderThreads = null;
			currentTexture = null;
			identityMatrix = null;

			NativeTextureContext entry;
			for (entry = (NativeTextureContext) objectList.lastNodeD((byte) 63); entry != null; entry = (NativeTextureContext) objectList
					.advanceCursor(-314937455)) {
				entry.ha();
			}

			objectList.unlinkAll((byte) 16);
			da();
			if (needsInit) {
				TextRenderer.decrementSharedCounters(false, true, (byte) -123);
				needsInit = false;
			}

			releaseNativeMemory();
			TaskCounterGate.decrementPendingAlt((byte) 8);
			disposed = true;
		}
	}

	/**
	 * Same guarded teardown as flushPending; clearDepth reaches it.
	 */
	void releaseResources4() {
		if (!disposed) {
			renderThreads = null;
			currentTexture = null;
			identityMatrix = null;

			NativeTextureContext entry;
			for (entry = (NativeTextureContext) objectList.lastNodeD((byte) 62); entry != null; entry = (NativeTextureContext) objectList
					.advanceCursor(-1533684674)) {
				entry.ha();
			}

			objectList.unlinkAll((byte) 16);
			da();
			if (needsInit) {
				TextRenderer.decrementSharedCounters(false, true, (byte) -108);
				needsInit = false;
			}

			releaseNativeMemory();
			TaskCounterGate.decrementPendingAlt((byte) 8);
			disposed = true;
		}
	}

	/**
	 * Same flush, Y call and u loop as refreshBuffers; setBlendMode reaches it.
	 */
	public void setBufferSizeB(int arg0) {
		TaskCounterGate.flushPendingTasks(1338667740);
		Y(arg0);
		for (NativeTextureContext context = (NativeTextureContext) objectList.lastNodeD((byte) 5); context != null; context = (NativeTextureContext) objectList
				.advanceCursor(-1777105892)) {
			context.u();
		}

	}

	public void setBufferSizeC(int arg0) {
		TaskCounterGate.flushPendingTasks(1496481526);
		Y(arg0);
		for (NativeTextureContext context = (NativeTextureContext) objectList.lastNodeD((byte) 92); context != null; context = (NativeTextureContext) objectList
				.advanceCursor(-684761857)) {
			context.u();
		}

	}

	@Override
	public native int dg();

	public ArrayLookup clipPoly(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return null;
	}

	public boolean supportsFormatA() {
		return true;
	}

	public boolean supportsFormatB() {
		return true;
	}

	public boolean supportsFormatC() {
		return true;
	}

	public boolean supportsFormatD() {
		return false;
	}

	public boolean supportsFormatE() {
		return false;
	}

	/**
	 * Same resize as setBufferSize; setDepthMode reaches it.
	 */
	public void setBufferSizeD(int arg0) {
		bufferSize = arg0;
		bufferCapacity = arg0;
		if (threadCount > 1) {
			throw new IllegalStateException();
		}
		allocateThreads(threadCount);
		releaseBuffer(0);
	}

	public boolean supportsFormatF() {
		return false;
	}

	public boolean supportsFormatG() {
		return false;
	}

	public boolean supportsFormatH() {
		return false;
	}

	public boolean supportsFormatI() {
		return true;
	}

	public boolean supportsFormatJ() {
		return true;
	}

	@Override
	public void setFlagA(boolean arg0) {
	}

	@Override
	public void setFlagB(boolean arg0) {
	}

	@Override
	public void setFlagC(boolean arg0) {
	}

	CanvasTarget createCanvasContextC(Canvas arg0, int arg1, int arg2) {
		return new NativeCanvasBinding(this, arg0, arg1, arg2);
	}

	public RenderTarget createRenderer() {
		return new RenderBinding(this);
	}

	CanvasTarget createCanvasContextD(Canvas arg0, int arg1, int arg2) {
		return new NativeCanvasBinding(this, arg0, arg1, arg2);
	}

	/**
	 * Replaces renderThreads with a new array of arg0 rasterizers, each built with the current
	 * bufferCapacity and bufferSize; no thread is attached here, so callers follow it with
	 * releaseBuffer.
	 */
	void allocateThreads(int arg0) {
		threadCount = arg0;
		renderThreads = new NativeRasterizer[threadCount];
		for (int i = 0; i < threadCount; i++) {
			renderThreads[i] = new NativeRasterizer(this, bufferCapacity, bufferSize);
		}

	}

	@Override
	public native void fu(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, byte[] arg6, int arg7, int arg8);

	/**
	 * Same unclipped projection as projectPoint; transformPointB reaches it.
	 */
	public void projectPointB(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0
				+ cameraMatrix.values[4] * arg1 + cameraMatrix.values[8] * arg2;
		float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0
				+ cameraMatrix.values[5] * arg1 + cameraMatrix.values[9] * arg2;
		float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
				+ viewMatrix.values[10] * arg2;
		arg3[0] = centerX + halfWidth * screenX / depth;
		arg3[1] = centerY + halfHeight * screenY / depth;
		arg3[2] = z;
	}

	@Override
	public native void IA(float arg0);

	native void JA(int arg0, int arg1, int arg2, int arg3);

	void releaseBufferB(int arg0) {
		renderThreads[arg0].attachThread();
	}

	native void oz(int arg0, int[] arg1, float[] arg2);

	public void onUpdate(int arg0, int arg1, int arg2, int arg3) {
	}

	public TextureHandle createRasterizer(int arg0, int arg1, ScriptValueType2 arg2, TextureFilter arg3, int arg4) {
		return createFallbackRasterizer(arg0, arg1);
	}

	@Override
	public native void ec();

	@Override
	public native void ey();

	@Override
	public native void fz();

	public void recomputeCenterB() {
		halfWidth = getCurrentTarget((byte) 14).getWidthA() / 2.0F;
		halfHeight = getCurrentTarget((byte) 14).getHeightA() / 2.0F;
		centerX = halfWidth;
		centerY = halfHeight;
		k();
	}

	@Override
	public native void fr();

	@Override
	public native void ff(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void fl(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void fp(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void fq(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void fo(int[] arg0);

	@Override
	public native int[] ay(int arg0, int arg1, int arg2, int arg3);

	/**
	 * Same particle staging as copyVertices.
	 */
	void copyVerticesD(ComponentScripts arg0, boolean arg1) {
		int offset = 0;
		int end = 0;
		int colorIndex = 0;
		int flagIndex = 0;
		int alphaIndex = 0;
		for (Particle entry = (Particle) arg0.entries.first((byte) 110); entry != null;
				entry = (Particle) arg0.entries.next((byte) 11)) {
			vertexPositions[offset++] = entry.height;
			vertexPositions[offset++] = entry.targetY;
			vertexPositions[offset++] = entry.tileX;
			vertexDepths[end++] = entry.width;
			vertexFlags[flagIndex++] = (short) entry.tileY;
			vertexColors[colorIndex++] = entry.targetX;
			if (arg1) {
				alphaBuffer[alphaIndex++] = entry.alpha;
			}
		}

	}

	@Override
	public native void fd(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, byte[] arg6, int arg7, int arg8);

	@Override
	public native void fn(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, byte[] arg6, int arg7, int arg8);

	public int getPixelStride() {
		return 4;
	}

	native void oj(int arg0, int arg1, int arg2, int arg3);

	/**
	 * Builds the rasterizer from the image's expanded pixels with offset 0 and stride equal to the
	 * width, then passes the image's left, top, right and bottom insets to fillRect on the new
	 * rasterizer before returning it.
	 */
	public AbstractRasterizer createTextureFromPixels(SpriteImage arg0, boolean arg1) {
		NativeRasterizer2 tex = new NativeRasterizer2(this, arg0.getExpandedPixels(false), 0, arg0.getWidth(), arg0.getWidth(),
				arg0.getHeight(), false);
		tex.fillRect(arg0.getInsetLeft(), arg0.getTopOffset(), arg0.getRightOffset(), arg0.getBottomOffset());
		return tex;
	}

	/**
	 * Same rasterizer allocation as allocateThreads.
	 */
	void allocateThreadsB(int arg0) {
		threadCount = arg0;
		renderThreads = new NativeRasterizer[threadCount];
		for (int i = 0; i < threadCount; i++) {
			renderThreads[i] = new NativeRasterizer(this, bufferCapacity, bufferSize);
		}

	}

	public ArrayLookup clipTriangleB(ArrayLookup arg0, ArrayLookup arg1, float arg2, ArrayLookup arg3) {
		return null;
	}

	public TerrainGrid createMeshB(int arg0, int arg1, int[][] arg2, int[][] arg3, int arg4, int arg5, int arg6) {
		return new NativeTerrainGrid(this, currentTexture, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	public void renderTexturedB(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7,
			int arg8) {
		R(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	public void renderTexturedC(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7,
			int arg8) {
		R(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	public void drawRectangleC(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		XA(arg0, arg1, arg2, arg4, arg5);
		XA(arg0, arg1 + arg3 - 1, arg2, arg4, arg5);
		G(arg0, arg1 + 1, arg3 - 1, arg4, arg5);
		G(arg0 + arg2 - 1, arg1 + 1, arg3 - 1, arg4, arg5);
	}

	public void renderTexturedD(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7,
			int arg8) {
		R(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	public void renderTexturedE(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7,
			int arg8) {
		R(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	@Override
	public native void ii(float arg0);

	public void drawTextureSpanB(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8,
			int arg9, int arg10, int arg11) {
	}

	public void setFlagD(boolean arg0) {
	}

	public void drawTextureSpanC(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8,
			int arg9, int arg10, int arg11) {
	}

	public boolean supportsFormatK() {
		return true;
	}

	/**
	 * Computes a trivial-reject outcode for the segment from (arg0, arg1, arg2) to (arg3, arg4,
	 * arg5) in clip space. A bit is set only when both endpoints lie beyond the same plane: 1 for
	 * x below -w, 2 for x above w, 4 for y below -w, 8 for y above w, 16 for z below -w, 32 for z
	 * above w.
	 */
	public int clipTest(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		int flags = 0;
		// Clip z of each endpoint uses indices 2, 6, 10 and 14, and w uses indices 3, 7, 11 and
		// 15; the int coordinates are widened to float.
		float depth0 = cameraMatrix.values[14] + cameraMatrix.values[2] * arg0 + cameraMatrix.values[6] * arg1
				+ cameraMatrix.values[10] * arg2;
		float depth1 = cameraMatrix.values[14] + cameraMatrix.values[2] * arg3 + cameraMatrix.values[6] * arg4
				+ cameraMatrix.values[10] * arg5;
		float w0 = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float w1 = cameraMatrix.values[15] + cameraMatrix.values[3] * arg3 + cameraMatrix.values[7] * arg4
				+ cameraMatrix.values[11] * arg5;
		// When the near test passes, the far test is skipped, so bits 16 and 32 never appear
		// together.
		if (depth0 < -w0 && depth1 < -w1) {
			flags |= 16;
		} else if (depth0 > w0 && depth1 > w1) {
			flags |= 32;
		}

		float x0 = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0 + cameraMatrix.values[4] * arg1
				+ cameraMatrix.values[8] * arg2;
		float x1 = cameraMatrix.values[12] + cameraMatrix.values[0] * arg3 + cameraMatrix.values[4] * arg4
				+ cameraMatrix.values[8] * arg5;
		// Example: at w 1 for both endpoints, clip x values of -3 and -2 set bit 1; values of -3
		// and 0.5 set nothing, because the second endpoint is inside.
		if (x0 < -w0 && x1 < -w1) {
			flags |= 1;
		}

		if (x0 > w0 && x1 > w1) {
			flags |= 2;
		}

		float y0 = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0 + cameraMatrix.values[5] * arg1
				+ cameraMatrix.values[9] * arg2;
		float y1 = cameraMatrix.values[13] + cameraMatrix.values[1] * arg3 + cameraMatrix.values[5] * arg4
				+ cameraMatrix.values[9] * arg5;
		if (y0 < -w0 && y1 < -w1) {
			flags |= 4;
		}

		if (y0 > w0 && y1 > w1) {
			flags |= 8;
		}

		// Zero only means that no single plane has both endpoints outside; the segment may still
		// miss the view when it crosses a corner.
		return flags;
	}

	/**
	 * Same outcode computation as clipTest; sampleB reaches it.
	 */
	public int clipTestB(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		int flags = 0;
		float depth0 = cameraMatrix.values[14] + cameraMatrix.values[2] * arg0 + cameraMatrix.values[6] * arg1
				+ cameraMatrix.values[10] * arg2;
		float depth1 = cameraMatrix.values[14] + cameraMatrix.values[2] * arg3 + cameraMatrix.values[6] * arg4
				+ cameraMatrix.values[10] * arg5;
		float w0 = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float w1 = cameraMatrix.values[15] + cameraMatrix.values[3] * arg3 + cameraMatrix.values[7] * arg4
				+ cameraMatrix.values[11] * arg5;
		if (depth0 < -w0 && depth1 < -w1) {
			flags |= 16;
		} else if (depth0 > w0 && depth1 > w1) {
			flags |= 32;
		}

		float x0 = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0 + cameraMatrix.values[4] * arg1
				+ cameraMatrix.values[8] * arg2;
		float x1 = cameraMatrix.values[12] + cameraMatrix.values[0] * arg3 + cameraMatrix.values[4] * arg4
				+ cameraMatrix.values[8] * arg5;
		if (x0 < -w0 && x1 < -w1) {
			flags |= 1;
		}

		if (x0 > w0 && x1 > w1) {
			flags |= 2;
		}

		float y0 = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0 + cameraMatrix.values[5] * arg1
				+ cameraMatrix.values[9] * arg2;
		float y1 = cameraMatrix.values[13] + cameraMatrix.values[1] * arg3 + cameraMatrix.values[5] * arg4
				+ cameraMatrix.values[9] * arg5;
		if (y0 < -w0 && y1 < -w1) {
			flags |= 4;
		}

		if (y0 > w0 && y1 > w1) {
			flags |= 8;
		}

		return flags;
	}

	/**
	 * Same linked texture creation as createTextureHandle; getBuffer2 reaches it.
	 */
	public BufferNode createTextureHandleB(int arg0) {
		NativeTextureContext tex = new NativeTextureContext(this, arg0);
		objectList.linkLast(tex, (byte) 28);
		return tex;
	}

	public BufferNode createTextureHandleC(int arg0) {
		NativeTextureContext tex = new NativeTextureContext(this, arg0);
		objectList.linkLast(tex, (byte) 4);
		return tex;
	}

	public AbstractRasterizer createTextureFromArgsB(int arg0, int arg1, boolean arg2, boolean arg3) {
		return new NativeRasterizer2(this, arg0, arg1, arg3);
	}

	native void d(long arg0, long arg1);

	public AbstractRasterizer createTextureFromArgsC(int arg0, int arg1, boolean arg2, boolean arg3) {
		return new NativeRasterizer2(this, arg0, arg1, arg3);
	}

	public ArrayLookup clipTriangleD(ArrayLookup arg0, ArrayLookup arg1, float arg2, ArrayLookup arg3) {
		return null;
	}

	public void setBufferSizeE(int arg0) {
		bufferSize = arg0;
		bufferCapacity = arg0;
		if (threadCount > 1) {
			throw new IllegalStateException();
		}
		allocateThreads(threadCount);
		releaseBuffer(0);
	}

	/**
	 * Same pixel copy and inset fill as createTextureFromPixels.
	 */
	public AbstractRasterizer createTextureFromPixelsB(SpriteImage arg0, boolean arg1) {
		NativeRasterizer2 tex = new NativeRasterizer2(this, arg0.getExpandedPixels(false), 0, arg0.getWidth(), arg0.getWidth(),
				arg0.getHeight(), false);
		tex.fillRect(arg0.getInsetLeft(), arg0.getTopOffset(), arg0.getRightOffset(), arg0.getBottomOffset());
		return tex;
	}

	public AbstractRasterizer createTextureFromIndexB(int arg0, int arg1, int arg2, int arg3, boolean arg4) {
		return new NativeRasterizer2(this, arg0, arg1, arg2, arg3, !arg4);
	}

	public AbstractRasterizer createTextureFromIndexC(int arg0, int arg1, int arg2, int arg3, boolean arg4) {
		return new NativeRasterizer2(this, arg0, arg1, arg2, arg3, !arg4);
	}

	public AbstractRasterizer createTextureFromIndexD(int arg0, int arg1, int arg2, int arg3, boolean arg4) {
		return new NativeRasterizer2(this, arg0, arg1, arg2, arg3, !arg4);
	}

	/**
	 * The texture set is built against currentTexture, with the two ints and both arrays passed on
	 * in order.
	 */
	public ClientHelper createTextureSet(int arg0, int arg1, int[] arg2, int[] arg3) {
		return new NativeTerrainBuffer(this, currentTexture, arg0, arg1, arg2, arg3);
	}

	@Override
	public native void gt(int arg0, ClientHelper arg1, int arg2, int arg3);

	@Override
	public native void gr(int arg0, ClientHelper arg1, int arg2, int arg3);

	public ClientHelper createTextureSetB(int arg0, int arg1, int[] arg2, int[] arg3) {
		return new NativeTerrainBuffer(this, currentTexture, arg0, arg1, arg2, arg3);
	}

	@Override
	public native void gs(int arg0, ClientHelper arg1, int arg2, int arg3);

	public AbstractRasterizer createTextureFromPixelsC(SpriteImage arg0, boolean arg1) {
		NativeRasterizer2 tex = new NativeRasterizer2(this, arg0.getExpandedPixels(false), 0, arg0.getWidth(), arg0.getWidth(),
				arg0.getHeight(), false);
		tex.fillRect(arg0.getInsetLeft(), arg0.getTopOffset(), arg0.getRightOffset(), arg0.getBottomOffset());
		return tex;
	}

	public boolean supportsFormatL() {
		return true;
	}

	public void setBufferSizeF(int arg0) {
		bufferSize = arg0;
		bufferCapacity = arg0;
		if (threadCount > 1) {
			throw new IllegalStateException();
		}
		allocateThreads(threadCount);
		releaseBuffer(0);
	}

	public void onResize(int arg0, int arg1, int arg2, int arg3) {
	}

	public boolean supportsFormatM() {
		return false;
	}

	public Model createSpriteRendererB(ModelData3 arg0, int arg1, int arg2, int arg3, int arg4) {
		return new RenderBuffer(this, currentTexture, arg0, arg1, arg2, arg3, arg4);
	}

	/**
	 * Clipped projection. It tests clip z, then x, then y against the range -w to w, and computes
	 * each coordinate only once the previous test has passed. Inside the volume it maps like
	 * projectPoint; outside, all three output slots become NaN, so callers can check slot 0 with
	 * Float.isNaN.
	 */
	public void projectPointC(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[14] + cameraMatrix.values[2] * arg0 + cameraMatrix.values[6] * arg1
				+ cameraMatrix.values[10] * arg2;
		float w = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		// With a negative w, the range -w to w is empty, so every point behind the camera fails
		// here and gets NaN.
		if (depth >= -w && depth <= w) {
			float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0 + cameraMatrix.values[4] * arg1
					+ cameraMatrix.values[8] * arg2;
			if (screenX >= -w && screenX <= w) {
				float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0 + cameraMatrix.values[5] * arg1
						+ cameraMatrix.values[9] * arg2;
				if (screenY >= -w && screenY <= w) {
					float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
							+ viewMatrix.values[10] * arg2;
					// Example: 640 wide, so center and half-width are both 320; a clip x of 1 at w
					// 2 gives 320 + 320 × 0.5 = 480.
					arg3[0] = centerX + halfWidth * screenX / w;
					arg3[1] = centerY + halfHeight * screenY / w;
					arg3[2] = z;
				} else {
					// All three slots are set together, so a failed test never leaves screen
					// coordinates from an earlier call.
					arg3[0] = arg3[1] = arg3[2] = Float.NaN;
				}
			} else {
				arg3[0] = arg3[1] = arg3[2] = Float.NaN;
			}
		} else {
			arg3[0] = arg3[1] = arg3[2] = Float.NaN;
		}
	}

	public AbstractRasterizer createTextureC(int[] arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5) {
		return new NativeRasterizer2(this, arg0, arg1, arg2, arg3, arg4, false);
	}

	public int combineAlphaD(int arg0, int arg1) {
		int alphaA = arg0 & 1048575;
		int alphaB = arg1 & 1048575;
		return alphaA & alphaB ^ alphaB;
	}

	public int combineAlphaC(int arg0, int arg1) {
		int alphaA = arg0 & 1048575;
		int alphaB = arg1 & 1048575;
		return alphaA & alphaB ^ alphaB;
	}

	public int orBitsB(int arg0, int arg1) {
		return arg0 | arg1;
	}

	public int orBitsC(int arg0, int arg1) {
		return arg0 | arg1;
	}

	public TerrainGrid createMeshC(int arg0, int arg1, int[][] arg2, int[][] arg3, int arg4, int arg5, int arg6) {
		return new NativeTerrainGrid(this, currentTexture, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	@Override
	public native void eq(boolean arg0);

	public TerrainGrid createMeshD(int arg0, int arg1, int[][] arg2, int[][] arg3, int arg4, int arg5, int arg6) {
		return new NativeTerrainGrid(this, currentTexture, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
	}

	public boolean supportsFormatN() {
		return true;
	}

	public final void drawSpriteD(int arg0, ClickHitTester tester) {
		M(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	public Matrix42 getDefaultStateB() {
		return defaultState;
	}

	public int getPixelStrideB() {
		return 4;
	}

	/**
	 * createTextureFromArgs always builds a NativeRasterizer2, so the cast holds; its last flag
	 * arrives as true.
	 */
	TextureHandle createFallbackRasterizer(int arg0, int arg1) {
		return (NativeRasterizer2) createTextureFromArgs(arg0, arg1, false, true);
	}

	public int getPixelStrideC() {
		return 4;
	}

	/**
	 * Same light packing as uploadVertices, with the same 20-light limit; setLightsC reaches it.
	 */
	public void uploadVerticesC(int arg0, LightSource[] arg1) {
		int i = 0;
		for (int entryIndex = 0; entryIndex < arg0; entryIndex++) {
			packedVertices[i++] = arg1[entryIndex].getPositionX(-98039012);
			packedVertices[i++] = arg1[entryIndex].getPositionY(-1654347041);
			packedVertices[i++] = arg1[entryIndex].getPositionZ((byte) 45);
			packedVertices[i++] = arg1[entryIndex].getDuration(1177857694);
			sharedFloats[entryIndex] = arg1[entryIndex].getScale(-1452113831);
			packedVertices[i++] = arg1[entryIndex].getFrameCount(-1361271050);
		}

		Q(arg0, packedVertices, sharedFloats);
	}

	/**
	 * Ignores arg2 and builds a NativeBitmap from the first two ints only.
	 */
	public TextureView createBitmapSurfaceB(int arg0, int arg1, int arg2) {
		return new NativeBitmap(arg0, arg1);
	}

	public final void drawSpriteE(int arg0, ClickHitTester tester) {
		JA(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	public Matrix42 getCurrentStateC() {
		return currentState;
	}

	public Matrix42 getCurrentStateD() {
		return currentState;
	}

	@Override
	public native void ih(int arg0);

	@Override
	public void setProjectionB(Matrix4 arg0) {
		projectionMatrix = arg0;
		wa(projectionMatrix.values);
		cameraMatrix.setProduct(viewMatrix, projectionMatrix);
	}

	@Override
	public Matrix4 getProjection() {
		return projectionMatrix;
	}

	public void onResizeB(int arg0, int arg1, int arg2, int arg3) {
	}

	public void renderCommandsB(ComponentScripts arg0) {
		if (!arg0.entries.isEmpty(1053207860)) {
			copyVertices(arg0, false);
			currentRasterizer().drawMesh(this, vertexPositions, vertexDepths, vertexColors, vertexFlags,
					arg0.entries.size(-1915167064));
		}
	}

	@Override
	public native void iv(float arg0);

	/**
	 * Same unclipped projection as projectPoint; transformPointD reaches it.
	 */
	public void projectPointD(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0
				+ cameraMatrix.values[4] * arg1 + cameraMatrix.values[8] * arg2;
		float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0
				+ cameraMatrix.values[5] * arg1 + cameraMatrix.values[9] * arg2;
		float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
				+ viewMatrix.values[10] * arg2;
		arg3[0] = centerX + halfWidth * screenX / depth;
		arg3[1] = centerY + halfHeight * screenY / depth;
		arg3[2] = z;
	}

	@Override
	public native void ia(float arg0);

	@Override
	public native void r(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void ij(int arg0, float arg1, float arg2, float arg3, float arg4, float arg5);

	@Override
	public native void ic(int arg0, float arg1, float arg2, float arg3, float arg4, float arg5);

	@Override
	public native void ip(int arg0);

	public boolean supportsAntialiasing() {
		return false;
	}

	public void drawTextureSpanD(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8,
			int arg9, int arg10, int arg11) {
	}

	public ArrayLookup clipTestC(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return null;
	}

	@Override
	public Matrix4 getProjectionB() {
		return projectionMatrix;
	}

	public ArrayLookup clipTestD(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		return null;
	}

	public ArrayLookup clipTriangleC(ArrayLookup arg0, ArrayLookup arg1, float arg2, ArrayLookup arg3) {
		return null;
	}

	/**
	 * Linear scan comparing each rasterizer's thread field with the calling thread; the first
	 * match wins.
	 */
	NativeRasterizer currentRasterizer() {
		for (int i = 0; i < threadCount; i++) {
			if (renderThreads[i].thread == Thread.currentThread()) {
				return renderThreads[i];
			}
		}

		// No match returns null. The draw methods above dereference the result at once, so a call
		// from an unattached thread throws NullPointerException.
		return null;
	}

	@Override
	public native void DA(int arg0, ClientHelper arg1, int arg2, int arg3);

	public void fillRegionB(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		YA(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	public boolean supportsFormatO() {
		return false;
	}

	public boolean supportsFormatP() {
		return false;
	}

	public void onBeginB() {
	}

	public void onEndB() {
	}

	void drawLineB(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
	}

	@Override
	public native void B(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

	void drawLineC(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
	}

	void drawLineD(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
	}

	@Override
	public native void jq();

	native void F(short arg0, int[] arg1, short arg2, int arg3, byte arg4, byte arg5, int arg6, boolean arg7, byte arg8, byte arg9,
			byte arg10, byte arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, boolean arg16, byte arg17, boolean arg18,
			boolean arg19, int arg20);

	/**
	 * Same viewport setup as setViewport; setSizeC reaches it.
	 */
	public void setViewportB(int arg0, int arg1, int arg2, int arg3) {
		halfWidth = arg2 / 2.0F;
		halfHeight = arg3 / 2.0F;
		centerX = arg0 + halfWidth;
		centerY = arg1 + halfHeight;
		A(arg0, arg1, arg2, arg3);
	}

	public void onResizeC(int arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	native void CA(int arg0, int arg1, int arg2, int arg3, int arg4);

	public void onSceneEndB() {
	}

	@Override
	public native void fy(int arg0, int arg1, int arg2, int arg3, int arg4);

	public void onSceneEndC() {
	}

	native void pk(float[] arg0);

	public final void drawSpriteF(int arg0, ClickHitTester tester) {
		M(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	public int getPixelStrideD() {
		return 4;
	}

	/**
	 * Uploads one texture by id. It returns false when the id has no material or its pixels are
	 * not ready, and otherwise fetches the pixels, doubles 64-pixel textures, and passes pixels
	 * and material fields to the native call F before returning true.
	 */
	boolean uploadSprite(short arg0) {
		TextureProvider provider = textureProvider;
		int[] pixels;
		// Locks the provider object read on entry, so the material lookup, the readiness check,
		// the pixel fetch and the native upload happen as one step for any code that also locks
		// that provider.
		synchronized (provider) {
			MaterialDefinition material = textureProvider.lookupMaterial(arg0, 1071730921);
			if (material == null) {
				return false;
			}
			// Edge length derived from material.duration by a fixed multiplier. The same product
			// is compared with 64 in the F call, so the flag passed there is true exactly when the
			// pixels were doubled.
			int size = material.duration * -836426007;
			// RAW materials are checked and fetched in the RAW format, all others in the FORMATTED
			// format; the request is square at size by size.
			if (!textureProvider.isTextureReady(arg0,
					material.mode != ModeFlag2.RAW
							? TextureOptions.FORMATTED
							: TextureOptions.RAW,
					0.7F, size, size, true, -64591240)) {
				return false;
			}
			int[] pixels2;
			if (material.mode != ModeFlag2.RAW) {
				pixels2 = textureProvider.getAlphaPixels(arg0, 0.7F, size, size, true, -1122500870);
			} else {
				pixels2 = textureProvider.getRgbPixels(arg0, 0.7F, size, size, true, (short) -17013);
			}

			// 64x64 textures are doubled up to 128x128, each source pixel filling a 2x2 block
			if (size == 64) {
				pixels = new int[128 * 128];
				for (int y = 0; y < size; y++) {
					for (int x = 0; x < size; x++) {
						// target is the top-left of the 2 by 2 block: 2 × (x + 128y) = 2x + 256y,
						// which is row 2y and column 2x of the 128-wide image. Example: x 3, y 1
						// gives 262, so pixels 262, 263, 390 and 391 receive the color.
						int target = 2 * (x + y * 128);
						int color = pixels2[x + y * size];
						pixels[target + 128 + 1] = color;
						pixels[target + 128] = color;
						pixels[target + 1] = color;
						pixels[target] = color;
					}
				}
			} else {
				// Any other size passes the provider's array on unchanged, without a copy.
				pixels = pixels2;
			}

			F(arg0, pixels, material.averageColour, material.mode.getValue((byte) 0),
					material.effectId, material.effectParam, material.priority * -560456145,
					material.duration * -836426007 == 64, material.blendMode, material.alphaMode, material.filterMode,
					material.wrapMode, material.repeatX, material.repeatY, material.mipmap, material.translucent,
					material.lowDetail, material.scrollDirection, material.clampX, material.clampY,
					material.rotation * -1758113025);
			return true;
		}
	}

	public final void drawSpriteB(int arg0, ClickHitTester tester) {
		JA(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	@Override
	public native void native_if(int arg0, int arg1, int arg2);

	public final void drawSpriteC(int arg0, ClickHitTester tester) {
		JA(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	public int combineAlphaE(int arg0, int arg1) {
		int alphaA = arg0 & 1048575;
		int alphaB = arg1 & 1048575;
		return alphaA & alphaB ^ alphaB;
	}

	@Override
	public native void ba(int arg0, int arg1);

	/**
	 * Loads the native library, makes the native setup calls, builds the matrices, a single
	 * attached rasterizer and an optional canvas, and registers every material with native code.
	 * Any Throwable along the way runs clearAll and is replaced by a new RuntimeException.
	 */
	public RenderContext(Canvas arg0, TextureProvider arg1, int arg2, int arg3) {
		super(arg1);
		// Cleared before anything can fail, so a failure before the native setup leaves teardown
		// from decrementing shared counters that were never raised.
		needsInit = false;

		try {
			// A false result from the library loader is turned into an exception, which the catch
			// below replaces in turn.
			if (!NameListEntry.getSettingsSource(-1330179680).loadNativeLibrary("sw3d", 2098226057)) {
				throw new RuntimeException("");
			}
			TaskCounterGate.decrementPending((byte) 1);
			q(textureProvider, textureProvider.getCount(1387106855), 0);
			TextInputHandler.decrementIdleTimers(false, true, 915526099);
			// Set only after q and the counter calls above have returned.
			needsInit = true;
			// All matrices exist before setState and setProjection run, because both call
			// cameraMatrix.setProduct with viewMatrix and projectionMatrix.
			identityMatrix = new Matrix4();
			new Vector3();
			defaultState = new Matrix42();
			new Quaternion();
			viewMatrix = new Matrix4();
			projectionMatrix = new Matrix4();
			cameraMatrix = new Matrix4();
			// setState first computes the camera from a fresh projection matrix; setProjection
			// then recomputes it, so both native calls AA and wa have received values before any
			// drawing happens.
			setState(new Matrix42());
			setProjection(new Matrix4());
			// One rasterizer at the default 4096 sizes, attached so the constructing thread can
			// draw.
			allocateThreads(1);
			releaseBuffer(0);
			// A null canvas skips the binding; the context can still be created and attached to a
			// canvas later.
			if (arg0 != null) {
				ensureCanvas(arg0, arg2, arg3, 1782916798);
				setCurrentCanvas(arg0, (byte) 93);
			}

			// Ids that have no material are skipped; each other id has its material fields passed
			// to the native call V, with the same multiplied priority, size flag and rotation as
			// uploadSprite uses.
			int textureCount = textureProvider.getCount(-1086464219);
			for (short textureId = 0; textureId < textureCount; textureId++) {
				MaterialDefinition info = textureProvider.lookupMaterial(textureId, -1099862032);
				if (info != null) {
					V(textureId, info.averageColour, info.mode.getValue((byte) 0), info.effectId, info.effectParam,
							info.priority * -560456145,
							info.duration * -836426007 == 64, info.blendMode, info.alphaMode,
							info.filterMode, info.wrapMode, info.repeatX, info.repeatY, info.mipmap, info.translucent,
							info.lowDetail, info.scrollDirection, info.clampX, info.clampY,
							info.rotation * -1758113025);
				}
			}

		} catch (Throwable error) {
			// The new exception carries neither a message nor the original error as its cause, so
			// the reason for the failure is not kept.
			clearAll(-963483591);
			throw new RuntimeException();
		}
	}

	@Override
	public native void jz();

	@Override
	public native void jm();

	@Override
	public void setLightParamsC(int arg0, int arg1, float arg2, int arg3, int arg4, float arg5, int arg6, int arg7, float arg8, int arg9, int arg10,
			int arg11, int arg12) {
		throw new IllegalStateException();
	}

	/**
	 * Same offset handling as applyOffset; advanceB reaches it.
	 */
	void applyOffsetC(int arg0, int arg1) throws ContextException {
		NativeCanvasBinding binding = (NativeCanvasBinding) getBaseTarget((short) 265);
		if (binding == null) {
			throw new IllegalStateException();
		}
		binding.computeScreenPos(arg0, arg1);
		if (textureProvider != null) {
			textureProvider.reset((byte) 101);
		}

	}

	native void pg(float[] arg0);

	public AbstractRasterizer createTextureFromArgsD(int arg0, int arg1, boolean arg2, boolean arg3) {
		return new NativeRasterizer2(this, arg0, arg1, arg3);
	}

	/**
	 * Same unclipped projection as projectPoint; transformPointE reaches it.
	 */
	public void projectPointE(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0
				+ cameraMatrix.values[4] * arg1 + cameraMatrix.values[8] * arg2;
		float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0
				+ cameraMatrix.values[5] * arg1 + cameraMatrix.values[9] * arg2;
		float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
				+ viewMatrix.values[10] * arg2;
		arg3[0] = centerX + halfWidth * screenX / depth;
		arg3[1] = centerY + halfHeight * screenY / depth;
		arg3[2] = z;
	}

	@Override
	public void setLightParamsB(int arg0, int arg1, float arg2, int arg3, int arg4, float arg5, int arg6, int arg7, float arg8,
			int arg9, int arg10, int arg11, int arg12) {
		throw new IllegalStateException();
	}

	/**
	 * Same unclipped projection as projectPoint; transformPointF reaches it.
	 */
	public void projectPointF(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0
				+ cameraMatrix.values[4] * arg1 + cameraMatrix.values[8] * arg2;
		float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0
				+ cameraMatrix.values[5] * arg1 + cameraMatrix.values[9] * arg2;
		float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
				+ viewMatrix.values[10] * arg2;
		arg3[0] = centerX + halfWidth * screenX / depth;
		arg3[1] = centerY + halfHeight * screenY / depth;
		arg3[2] = z;
	}

	public RenderTarget createRendererB() {
		return new RenderBinding(this);
	}

	public RenderTarget createRendererC() {
		return new RenderBinding(this);
	}

	public RenderTarget createRendererD() {
		return new RenderBinding(this);
	}

	public RenderTarget createRendererE() {
		return new RenderBinding(this);
	}

	public RenderTarget createRendererF() {
		return new RenderBinding(this);
	}

	public TextureView createBitmapSurfaceC(int arg0, int arg1) {
		return new NativeBitmap(arg0, arg1);
	}

	public TextureView createBitmapSurfaceD(int arg0, int arg1, int arg2) {
		return new NativeBitmap(arg0, arg1);
	}

	/**
	 * Same clearAll and conditional queueing as finalize.
	 */
	@Override
	synchronized void resetAll2() {
		clearAll(48116575);
		if (nativeid != 0L) {
			TaskCounterGate.enqueueTask(this, 2070476803);
		}

	}

	native void pn(int arg0, int arg1, int arg2, int arg3);

	/**
	 * Same clearAll and conditional queueing as finalize.
	 */
	@Override
	synchronized void resetAll() {
		clearAll(998900524);
		if (nativeid != 0L) {
			TaskCounterGate.enqueueTask(this, 2097667968);
		}

	}

	public RendererInfo getSimdInfoB() {
		return new RendererInfo(0, "SSE", 1, "CPU", 0L);
	}

	public boolean supportsFormatQ() {
		return true;
	}

	@Override
	public native void L();

	@Override
	public native int[] kx(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native int[] kc(int arg0, int arg1, int arg2, int arg3);

	@Override
	public native void kz(int arg0, int arg1);

	@Override
	public native void kd(int arg0, int arg1);

	@Override
	public native void kv(int arg0, int arg1);

	@Override
	public native void il(float arg0);

	public void drawRectangleD(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		XA(arg0, arg1, arg2, arg4, arg5);
		XA(arg0, arg1 + arg3 - 1, arg2, arg4, arg5);
		G(arg0, arg1 + 1, arg3 - 1, arg4, arg5);
		G(arg0 + arg2 - 1, arg1 + 1, arg3 - 1, arg4, arg5);
	}

	@Override
	public native void es(float arg0, float arg1);

	public void drawRectangleE(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
		XA(arg0, arg1, arg2, arg4, arg5);
		XA(arg0, arg1 + arg3 - 1, arg2, arg4, arg5);
		G(arg0, arg1 + 1, arg3 - 1, arg4, arg5);
		G(arg0 + arg2 - 1, arg1 + 1, arg3 - 1, arg4, arg5);
	}

	void applyOffsetB(int arg0, int arg1) throws ContextException {
		NativeCanvasBinding binding = (NativeCanvasBinding) getBaseTarget((short) 265);
		if (binding == null) {
			throw new IllegalStateException();
		}
		binding.computeScreenPos(arg0, arg1);
		if (textureProvider != null) {
			textureProvider.reset((byte) 34);
		}

	}

	@Override
	public native void kw(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

	public void renderTexturedF(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7,
			int arg8) {
		R(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
	}

	/**
	 * Same view update as setState; setModelMatrixB reaches it.
	 */
	public void setStateB(Matrix42 arg0) {
		currentState = arg0;
		viewMatrix.setFrom(arg0);
		AA(viewMatrix.values);
		cameraMatrix.setProduct(viewMatrix, projectionMatrix);
	}

	public TextureHandle createRasterizerB(int arg0, int arg1, ScriptValueType2 arg2, TextureFilter arg3, int arg4) {
		return createFallbackRasterizer(arg0, arg1);
	}

	public void onFrameEnd() {
	}

	native void nk(TextureProvider arg0, int arg1, int arg2);

	native void nl(TextureProvider arg0, int arg1, int arg2);

	public Matrix4 getIdentityC() {
		return identityMatrix;
	}

	native void nz(TextureProvider arg0, int arg1, int arg2);

	native void of(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5);

	native void oe(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, ClientHelper arg6, int arg7, int arg8);

	native void ob();

	native void on(int arg0);

	@Override
	public native void fj(int arg0, int arg1, int arg2, int arg3, int arg4);

	native void oi(int arg0, int[] arg1, float[] arg2);

	native void oh(short arg0, short arg1, int arg2, byte arg3, byte arg4, int arg5, boolean arg6, byte arg7, byte arg8, byte arg9,
			byte arg10, boolean arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, byte arg16, boolean arg17, boolean arg18,
			int arg19);

	public boolean supportsFormatR() {
		return true;
	}

	native void or(short arg0, int[] arg1, short arg2, int arg3, byte arg4, byte arg5, int arg6, boolean arg7, byte arg8, byte arg9,
			byte arg10, byte arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, boolean arg16, byte arg17, boolean arg18,
			boolean arg19, int arg20);

	@Override
	public native void jg();

	/**
	 * Same particle staging as copyVertices.
	 */
	void copyVerticesB(ComponentScripts arg0, boolean arg1) {
		int offset = 0;
		int end = 0;
		int colorIndex = 0;
		int flagIndex = 0;
		int alphaIndex = 0;
		for (Particle entry = (Particle) arg0.entries.first((byte) 67); entry != null;
				entry = (Particle) arg0.entries.next((byte) 11)) {
			vertexPositions[offset++] = entry.height;
			vertexPositions[offset++] = entry.targetY;
			vertexPositions[offset++] = entry.tileX;
			vertexDepths[end++] = entry.width;
			vertexFlags[flagIndex++] = (short) entry.tileY;
			vertexColors[colorIndex++] = entry.targetX;
			if (arg1) {
				alphaBuffer[alphaIndex++] = entry.alpha;
			}
		}

	}

	/**
	 * Same particle staging as copyVertices.
	 */
	void copyVerticesC(ComponentScripts arg0, boolean arg1) {
		int offset = 0;
		int end = 0;
		int colorIndex = 0;
		int flagIndex = 0;
		int alphaIndex = 0;
		for (Particle entry = (Particle) arg0.entries.first((byte) 12); entry != null;
				entry = (Particle) arg0.entries.next((byte) -76)) {
			vertexPositions[offset++] = entry.height;
			vertexPositions[offset++] = entry.targetY;
			vertexPositions[offset++] = entry.tileX;
			vertexDepths[end++] = entry.width;
			vertexFlags[flagIndex++] = (short) entry.tileY;
			vertexColors[colorIndex++] = entry.targetX;
			if (arg1) {
				alphaBuffer[alphaIndex++] = entry.alpha;
			}
		}

	}

	public final void drawSpriteH(int arg0, ClickHitTester tester) {
		M(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	native void om(NativeCanvasBinding arg0);

	native void oc(long arg0, long arg1);

	native void ou(long arg0, long arg1);

	native void ov(long arg0, long arg1);

	public void clipLineB(ArrayLookup arg0) {
	}

	native void ol(long arg0, long arg1);

	native void od();

	native void os();

	native void oo();

	@Override
	public Matrix4 getProjectionC() {
		return projectionMatrix;
	}

	public void bindTextureB(BufferNode arg0) {
		currentTexture = (NativeTextureContext) arg0;
		n(arg0);
	}

	native void oy(short arg0, int[] arg1, short arg2, int arg3, byte arg4, byte arg5, int arg6, boolean arg7, byte arg8, byte arg9,
			byte arg10, byte arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, boolean arg16, byte arg17, boolean arg18,
			boolean arg19, int arg20);

	/**
	 * Same rasterizer allocation as allocateThreads.
	 */
	void allocateThreadsC(int arg0) {
		threadCount = arg0;
		renderThreads = new NativeRasterizer[threadCount];
		for (int i = 0; i < threadCount; i++) {
			renderThreads[i] = new NativeRasterizer(this, bufferCapacity, bufferSize);
		}

	}

	void releaseBufferC(int arg0) {
		renderThreads[arg0].attachThread();
	}

	CanvasTarget createCanvasContextE(Canvas arg0, int arg1, int arg2) {
		return new NativeCanvasBinding(this, arg0, arg1, arg2);
	}

	@Override
	public native void XA(int arg0, int arg1, int arg2, int arg3, int arg4);

	native void pa(float[] arg0);

	public final void drawSpriteI(int arg0, ClickHitTester tester) {
		M(arg0, tester.color * 1679980725, tester.depth * -663176343, tester.density * 495453869);
	}

	native void pv(float[] arg0);

	native void pe(float[] arg0);

	native void pw(float[] arg0);

	native void pu(float[] arg0);

	native void px(float[] arg0);

	native void pq(float[] arg0);

	/**
	 * Same clipped projection as projectPointC, with NaN written for points outside the volume;
	 * transformPointG reaches it.
	 */
	public void projectPointG(float arg0, float arg1, float arg2, float[] arg3) {
		float depth = cameraMatrix.values[14] + cameraMatrix.values[2] * arg0 + cameraMatrix.values[6] * arg1
				+ cameraMatrix.values[10] * arg2;
		float w = cameraMatrix.values[15] + cameraMatrix.values[3] * arg0 + cameraMatrix.values[7] * arg1
				+ cameraMatrix.values[11] * arg2;
		if (depth >= -w && depth <= w) {
			float screenX = cameraMatrix.values[12] + cameraMatrix.values[0] * arg0 + cameraMatrix.values[4] * arg1
					+ cameraMatrix.values[8] * arg2;
			if (screenX >= -w && screenX <= w) {
				float screenY = cameraMatrix.values[13] + cameraMatrix.values[1] * arg0 + cameraMatrix.values[5] * arg1
						+ cameraMatrix.values[9] * arg2;
				if (screenY >= -w && screenY <= w) {
					float z = viewMatrix.values[14] + viewMatrix.values[2] * arg0 + viewMatrix.values[6] * arg1
							+ viewMatrix.values[10] * arg2;
					arg3[0] = centerX + halfWidth * screenX / w;
					arg3[1] = centerY + halfHeight * screenY / w;
					arg3[2] = z;
				} else {
					arg3[0] = arg3[1] = arg3[2] = Float.NaN;
				}
			} else {
				arg3[0] = arg3[1] = arg3[2] = Float.NaN;
			}
		} else {
			arg3[0] = arg3[1] = arg3[2] = Float.NaN;
		}
	}

	@Override
	public native void O();

	static {
		// Runs once per class load, after the initializers of indexBuffer and floatScratch, so the
		// aliases below refer to arrays that already exist.
		sharedFloats = floatScratch;
		clipFlags = new int[6];
		alphaBuffer = new byte[8191];
		vertexIndices = indexBuffer;
		// vertexPositions and packedVertices are the same array as indexBuffer, so particle
		// staging and light packing overwrite each other's data.
		vertexPositions = indexBuffer;
		vertexDepths = new int[8191];
		vertexColors = new int[8191];
		vertexFlags = new short[8191];
		packedVertices = indexBuffer;
	}

	// GraphicsContext's calls, each answered by the method of this class that takes and returns
	// the same types, in the order both classes declare them.

	@Override
	public void setHitTester(int index, ClickHitTester hitTester) {
		// Forwards to drawSprite and so to JA; setHitTester2, 3, 5, 8 and 9 reach M instead.
		this.drawSprite(index, hitTester);
	}

	@Override
	public void setHitTester2(int index, ClickHitTester hitTester) {
		this.setMatrixRow(index, hitTester);
	}

	@Override
	public void setHitTester3(int index, ClickHitTester hitTester) {
		this.drawSpriteD(index, hitTester);
	}

	@Override
	public void setHitTester4(int index, ClickHitTester hitTester) {
		this.drawSpriteE(index, hitTester);
	}

	@Override
	public void setHitTester5(int index, ClickHitTester hitTester) {
		this.drawSpriteF(index, hitTester);
	}

	@Override
	public void setHitTester6(int index, ClickHitTester hitTester) {
		this.drawSpriteB(index, hitTester);
	}

	@Override
	public void setHitTester7(int index, ClickHitTester hitTester) {
		this.drawSpriteC(index, hitTester);
	}

	@Override
	public void setHitTester8(int index, ClickHitTester hitTester) {
		this.drawSpriteH(index, hitTester);
	}

	@Override
	public void setHitTester9(int index, ClickHitTester hitTester) {
		this.drawSpriteI(index, hitTester);
	}

	@Override
	public RendererInfo getRendererInfo() {
		// Each call builds a new RendererInfo.
		return this.getSimdInfo();
	}

	@Override
	public RendererInfo getRendererInfo2() {
		return this.getSimdInfoB();
	}

	@Override
	public void flush() {
		this.flushPending2();
	}

	@Override
	public void finish() {
		this.onFrameStart();
	}

	@Override
	public void beginFrame() {
		this.computeCenter();
	}

	/**
	 * Runs the one-time teardown through releaseResources2; after the first teardown, later calls
	 * return without doing anything.
	 */
	@Override
	public void endFrame() {
		this.releaseResources2();
	}

	@Override
	public void swapBuffers() {
		this.recomputeCenter();
	}

	@Override
	public void clearBuffers() {
		this.onSceneEnd();
	}

	@Override
	public void prepareA() {
		this.clearScissor();
	}

	@Override
	public void prepareB() {
		this.flushFrame();
	}

	@Override
	public void prepareC() {
		this.onBegin();
	}

	@Override
	void prepareD() {
		this.onEnd();
	}

	@Override
	void prepareE() {
		this.onPause();
	}

	/**
	 * Another route into the same one-time teardown, through releaseResources3.
	 */
	@Override
	void prepareF() {
		this.releaseResources3();
	}

	/**
	 * Another route into the same one-time teardown, through releaseResources4.
	 */
	@Override
	public void clearDepth() {
		this.releaseResources4();
	}

	@Override
	public void resetState() {
		this.recomputeCenterB();
	}

	@Override
	public void resetA() {
		this.onBeginB();
	}

	@Override
	public void resetB() {
		this.onEndB();
	}

	@Override
	public void pushState() {
		this.onSceneEndB();
	}

	@Override
	public void saveState() {
		this.onSceneEndC();
	}

	@Override
	public void restoreState() {
		this.onFrameEnd();
	}

	@Override
	void advance(int x, int y) throws ContextException {
		// Can throw IllegalStateException or ClassCastException from applyOffset when the base
		// target is missing or has the wrong type.
		this.applyOffset(x, y);
	}

	@Override
	void advanceB(int x, int y) throws ContextException {
		this.applyOffsetC(x, y);
	}

	@Override
	void advanceC(int x, int y) throws ContextException {
		this.applyOffsetB(x, y);
	}

	@Override
	public void setCullMode(int mode) {
		// The value goes to the native call Y after pending tasks are flushed, then u runs on
		// every texture context.
		this.refreshBuffers(mode);
	}

	@Override
	public void setDepthFunc(int mode) {
		// Rebuilds the rasterizers with both sizes set to mode; it throws IllegalStateException
		// when more than one render thread is set.
		this.setBufferSize(mode);
	}

	@Override
	public void setBlendMode(int mode) {
		this.setBufferSizeB(mode);
	}

	@Override
	public void setFrame(int frame) {
		this.setBufferSizeC(frame);
	}

	@Override
	public void setDepthMode(int mode) {
		this.setBufferSizeD(mode);
	}

	@Override
	public void setWrap(int mode) {
		this.setBufferSizeE(mode);
	}

	@Override
	public void setFilter(int mode) {
		this.setBufferSizeF(mode);
	}

	@Override
	public void transformPoint(float x, float y, float z, float[] result) {
		// Transform variants A, B, D, E and F project without clipping; C and G write NaN outside
		// the clip volume.
		this.projectPoint(x, y, z, result);
	}

	@Override
	public void transformPointB(float x, float y, float z, float[] result) {
		this.projectPointB(x, y, z, result);
	}

	@Override
	public void transformPointC(float x, float y, float z, float[] result) {
		// The clipped variant: output slots are NaN when the point is outside.
		this.projectPointC(x, y, z, result);
	}

	@Override
	public void transformPointD(float x, float y, float z, float[] result) {
		this.projectPointD(x, y, z, result);
	}

	@Override
	public void transformPointE(float x, float y, float z, float[] result) {
		this.projectPointE(x, y, z, result);
	}

	@Override
	public void transformPointF(float x, float y, float z, float[] result) {
		this.projectPointF(x, y, z, result);
	}

	@Override
	public void transformPointG(float x, float y, float z, float[] result) {
		this.projectPointG(x, y, z, result);
	}

	@Override
	public boolean isReady() {
		// Each capability query returns the constant of the supports method it forwards to; for
		// example, isReady gives false and isSupported gives true.
		return this.supportsShaders();
	}

	@Override
	public boolean isSupported() {
		return this.supportsTextures();
	}

	@Override
	public boolean isAccelerated() {
		return this.supportsMipmaps();
	}

	@Override
	public boolean isLit() {
		return this.supportsDithering();
	}

	@Override
	public boolean isTextured() {
		return this.supportsFog();
	}

	@Override
	public boolean isDithered() {
		return this.supportsAlpha();
	}

	@Override
	public boolean isAlpha() {
		return this.supportsDepth();
	}

	@Override
	public boolean isDepthTested() {
		return this.supportsBloom();
	}

	@Override
	public boolean isStencil() {
		return this.supportsClipping();
	}

	@Override
	public boolean isClipped() {
		return this.supportsIndexing();
	}

	@Override
	public boolean isSmooth() {
		return this.supportsFormatA();
	}

	@Override
	public boolean isBlended() {
		return this.supportsFormatB();
	}

	@Override
	public boolean isDepthWrite() {
		return this.supportsFormatC();
	}

	@Override
	public boolean isStencilEnabled() {
		return this.supportsFormatD();
	}

	@Override
	public boolean isDepthEnabled() {
		return this.supportsFormatE();
	}

	@Override
	public boolean isBound() {
		return this.supportsFormatF();
	}

	@Override
	public boolean hasPendingWork() {
		return this.supportsFormatG();
	}

	@Override
	public boolean isFogEnabled() {
		return this.supportsFormatH();
	}

	@Override
	public boolean isReadyC() {
		return this.supportsFormatI();
	}

	@Override
	public boolean hasStencil() {
		return this.supportsFormatJ();
	}

	@Override
	public boolean hasDepth() {
		return this.supportsFormatK();
	}

	@Override
	public boolean hasBuffer() {
		return this.supportsFormatL();
	}

	@Override
	public boolean hasFeatureB() {
		return this.supportsFormatM();
	}

	@Override
	public boolean hasFeatureC() {
		return this.supportsFormatN();
	}

	@Override
	public boolean hasArray() {
		return this.supportsAntialiasing();
	}

	@Override
	public boolean isReadable() {
		return this.supportsFormatO();
	}

	@Override
	public boolean isFailed() {
		return this.supportsFormatP();
	}

	@Override
	public boolean isLost() {
		return this.supportsFormatQ();
	}

	@Override
	public boolean isAvailable() {
		return this.supportsFormatR();
	}

	@Override
	public AbstractRasterizer createRasterizer(int x, int y, int width, int height, boolean alpha) {
		// The alpha flag reaches the rasterizer negated, as createTextureFromIndex does.
		return this.createTextureFromIndex(x, y, width, height, alpha);
	}

	@Override
	public AbstractRasterizer createRasterizerB(int x, int y, int width, int height, boolean alpha) {
		return this.createTextureFromIndexB(x, y, width, height, alpha);
	}

	@Override
	public AbstractRasterizer createRasterizerC(int x, int y, int width, int height, boolean alpha) {
		return this.createTextureFromIndexC(x, y, width, height, alpha);
	}

	@Override
	public AbstractRasterizer createRasterizerD(int x, int y, int width, int height, boolean alpha) {
		return this.createTextureFromIndexD(x, y, width, height, alpha);
	}

	@Override
	public void drawTriangles(int x, int y, int width, int height, int color, int mode) {
		// Runs drawRectangle's sequence of two XA calls and two G calls, with mode as the last
		// argument.
		this.drawRectangle(x, y, width, height, color, mode);
	}

	@Override
	public void drawLines(int x, int y, int width, int height, int color, int mode) {
		// Forwards all six values unchanged to the native call YA.
		this.fillRegion(x, y, width, height, color, mode);
	}

	@Override
	public void drawTriangle(int x, int y, int width, int height, int color, int mode) {
		this.drawRectangleB(x, y, width, height, color, mode);
	}

	@Override
	public void drawBatchB(int x, int y, int width, int height, int color, int mode) {
		this.drawRectangleC(x, y, width, height, color, mode);
	}

	@Override
	public void drawRectBase(int x, int y, int width, int height, int color, int mode) {
		this.fillRegionB(x, y, width, height, color, mode);
	}

	@Override
	public void setClipBox(int x, int y, int width, int height, int color, int mode) {
		this.drawRectangleD(x, y, width, height, color, mode);
	}

	@Override
	public void setClipRect(int x, int y, int width, int height, int color, int mode) {
		this.drawRectangleE(x, y, width, height, color, mode);
	}

	/**
	 * Sets the viewport center and half-size from the four ints before the native call A.
	 */
	@Override
	public void setClearColor(int x, int y, int width, int height) {
		this.setViewport(x, y, width, height);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		this.onUpdate(x, y, width, height);
	}

	@Override
	public void setSizeA(int x, int y, int width, int height) {
		this.onResize(x, y, width, height);
	}

	@Override
	public void setSizeB(int x, int y, int width, int height) {
		this.onResizeB(x, y, width, height);
	}

	@Override
	public void setSizeC(int x, int y, int width, int height) {
		this.setViewportB(x, y, width, height);
	}

	@Override
	public void drawPoints(int x, int y, int width, int height) {
		this.onResizeC(x, y, width, height);
	}

	@Override
	public BufferNode getBuffer(int index) {
		// Creates and links a new texture context on each call; nothing is looked up by index.
		return this.createTextureHandle(index);
	}

	@Override
	public BufferNode getBuffer2(int index) {
		return this.createTextureHandleB(index);
	}

	@Override
	public BufferNode getBuffer3(int index) {
		return this.createTextureHandleC(index);
	}

	@Override
	public RenderTarget getTargetA() {
		return this.createRenderer();
	}

	@Override
	public RenderTarget getTargetB() {
		return this.createRendererB();
	}

	@Override
	public RenderTarget getTargetC() {
		return this.createRendererC();
	}

	@Override
	public RenderTarget getTargetD() {
		return this.createRendererD();
	}

	@Override
	public RenderTarget getTargetE() {
		return this.createRendererE();
	}

	@Override
	public RenderTarget getTargetF() {
		return this.createRendererF();
	}

	@Override
	public TextureHandle createTextureHandle(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags) {
		// Builds the handle from the two sizes alone, through createFallbackRasterizer.
		return this.createRasterizer(width, height, scripts, filter, flags);
	}

	@Override
	public TextureHandle createTextureHandleB(int width, int height, ScriptValueType2 scripts, TextureFilter filter, int flags) {
		return this.createRasterizerB(width, height, scripts, filter, flags);
	}

	@Override
	public TextureView createTextureView(int width, int height) {
		// Returns an unbound NativeBitmap of the given size.
		return this.createBitmapSurface(width, height);
	}

	@Override
	public TextureView createTextureView4(int width, int height) {
		return this.createBitmapSurfaceC(width, height);
	}

	@Override
	public TextureView createTextureView2(int width, int height, int depth) {
		return this.createBitmapSurfaceB(width, height, depth);
	}

	@Override
	public TextureView createTextureView3(int width, int height, int depth) {
		return this.createBitmapSurfaceD(width, height, depth);
	}

	@Override
	public TerrainGrid createTerrain(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
		return this.createMesh(width, height, heights, colors, tileSize, originX, originY);
	}

	@Override
	public TerrainGrid createTerrainB(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
		return this.createMeshB(width, height, heights, colors, tileSize, originX, originY);
	}

	@Override
	public TerrainGrid createTerrainC(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
		return this.createMeshC(width, height, heights, colors, tileSize, originX, originY);
	}

	@Override
	public TerrainGrid createTerrainD(int width, int height, int[][] heights, int[][] colors, int tileSize, int originX, int originY) {
		return this.createMeshD(width, height, heights, colors, tileSize, originX, originY);
	}

	@Override
	public ArrayLookup createArray(int x, int y, int width, int height, int depth, int mode) {
		return this.clipLine(x, y, width, height, depth, mode);
	}

	@Override
	public ArrayLookup createArray2(int x, int y, int width, int height, int depth, int mode) {
		return this.clipPoly(x, y, width, height, depth, mode);
	}

	@Override
	public ArrayLookup createArray3(int x, int y, int width, int height, int depth, int mode) {
		return this.clipTestC(x, y, width, height, depth, mode);
	}

	@Override
	public ArrayLookup createArray4(int x, int y, int width, int height, int depth, int mode) {
		return this.clipTestD(x, y, width, height, depth, mode);
	}

	@Override
	public AbstractRasterizer createRasterizerFromArray(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return this.createTexture(pixels, offset, stride, width, height, alpha);
	}

	@Override
	public AbstractRasterizer createRasterizerFromArrayB(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return this.createTextureC(pixels, offset, stride, width, height, alpha);
	}

	@Override
	public void blitA(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color) {
		this.drawGouraudSpan(x, y, width, height, srcX, srcY, srcWidth, srcHeight, color);
	}

	@Override
	public void blitB(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int color) {
		this.drawOverlay(x, y, width, height, srcX, srcY, srcWidth, srcHeight, color);
	}

	@Override
	public void drawMesh(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
		this.drawTexturedQuad(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
	}

	@Override
	public void drawMeshB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
		this.drawTextureSpan(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
	}

	@Override
	public void drawMeshC(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
		this.drawTextureSpanB(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
	}

	@Override
	public void drawMeshD(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
		this.drawTextureSpanC(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
	}

	@Override
	public void drawMeshE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY, int stepX, int stepY, int flags) {
		this.drawTextureSpanD(x, y, width, height, color, mode, helper, offsetX, offsetY, stepX, stepY, flags);
	}

	@Override
	public void drawPolys(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		// Draws with the calling thread's rasterizer; that thread must be attached.
		this.renderSpan(x1, y1, x2, y2, x3, y3, color);
	}

	@Override
	public void drawPolysB(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		this.renderSpanAlt(x1, y1, x2, y2, x3, y3, color);
	}

	@Override
	public void drawPolysC(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		this.renderQuad(x1, y1, x2, y2, x3, y3, color);
	}

	@Override
	public int sampleA(int x, int y, int width, int height, int color, int mode) {
		// The six ints reach clipTest as two endpoints: x, y and width form the first, and height,
		// color and mode form the second.
		return this.clipTest(x, y, width, height, color, mode);
	}

	@Override
	public int sampleB(int x, int y, int width, int height, int color, int mode) {
		return this.clipTestB(x, y, width, height, color, mode);
	}

	@Override
	public void setBuffer(BufferNode buffer) {
		// Also sets currentTexture, which later factory calls pass into new objects.
		this.bindTexture(buffer);
	}

	@Override
	public void setBuffer2(BufferNode buffer) {
		this.bindTextureB(buffer);
	}

	@Override
	public AbstractRasterizer createTextureBase(int width, int height, boolean alpha, boolean opaque) {
		// Only the opaque flag reaches the rasterizer constructor.
		return this.createTextureFromArgs(width, height, alpha, opaque);
	}

	@Override
	public AbstractRasterizer createTextureBaseB(int width, int height, boolean alpha, boolean opaque) {
		return this.createTextureFromArgsB(width, height, alpha, opaque);
	}

	@Override
	public AbstractRasterizer createTextureBaseC(int width, int height, boolean alpha, boolean opaque) {
		return this.createTextureFromArgsC(width, height, alpha, opaque);
	}

	@Override
	public AbstractRasterizer createTextureBaseD(int width, int height, boolean alpha, boolean opaque) {
		return this.createTextureFromArgsD(width, height, alpha, opaque);
	}

	@Override
	public AbstractRasterizer createFromArchive(SpriteImage archive, boolean alpha) {
		// The image's insets are applied through fillRect before the rasterizer is returned.
		return this.createTextureFromPixels(archive, alpha);
	}

	@Override
	public AbstractRasterizer createFromArchiveB(SpriteImage archive, boolean alpha) {
		return this.createTextureFromPixelsB(archive, alpha);
	}

	@Override
	public AbstractRasterizer createFromArchiveC(SpriteImage archive, boolean alpha) {
		return this.createTextureFromPixelsC(archive, alpha);
	}

	@Override
	public ClientHelper createSpriteBuffer(int width, int height, int[] offsets, int[] lengths) {
		// Built against the currently bound texture.
		return this.createTextureSet(width, height, offsets, lengths);
	}

	@Override
	public ClientHelper createSpriteBufferB(int width, int height, int[] offsets, int[] lengths) {
		return this.createTextureSetB(width, height, offsets, lengths);
	}

	@Override
	CanvasBinding createCanvasBinding(Canvas canvas, int width, int height) {
		// A new binding is created on every call.
		return this.createCanvasContext(canvas, width, height);
	}

	@Override
	CanvasBinding createCanvasBindingB(Canvas canvas, int width, int height) {
		return this.createCanvasContextB(canvas, width, height);
	}

	@Override
	CanvasBinding createCanvasBindingC(Canvas canvas, int width, int height) {
		return this.createCanvasContextC(canvas, width, height);
	}

	@Override
	CanvasBinding createCanvasBindingD(Canvas canvas, int width, int height) {
		return this.createCanvasContextD(canvas, width, height);
	}

	@Override
	CanvasBinding createCanvasBindingE(Canvas canvas, int width, int height) {
		return this.createCanvasContextE(canvas, width, height);
	}

	@Override
	public void drawSpriteB(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
		// All nine values reach the native call R unchanged.
		this.drawTextured(x, y, width, height, color, mode, helper, offsetX, offsetY);
	}

	@Override
	public void drawSpriteE(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
		this.renderTexturedB(x, y, width, height, color, mode, helper, offsetX, offsetY);
	}

	@Override
	public void drawSpriteF(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
		this.renderTexturedC(x, y, width, height, color, mode, helper, offsetX, offsetY);
	}

	@Override
	public void drawSpriteG(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
		this.renderTexturedD(x, y, width, height, color, mode, helper, offsetX, offsetY);
	}

	@Override
	public void drawSpriteI(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
		this.renderTexturedE(x, y, width, height, color, mode, helper, offsetX, offsetY);
	}

	@Override
	public void drawSpriteK(int x, int y, int width, int height, int color, int mode, ClientHelper helper, int offsetX, int offsetY) {
		this.renderTexturedF(x, y, width, height, color, mode, helper, offsetX, offsetY);
	}

	@Override
	public Model buildModel(ModelData3 data, int flags, int light, int ambient, int contrast) {
		// The model is built against the currently bound texture.
		return this.createSpriteRenderer(data, flags, light, ambient, contrast);
	}

	@Override
	public Model buildModelB(ModelData3 data, int flags, int light, int ambient, int contrast) {
		return this.createSpriteRendererB(data, flags, light, ambient, contrast);
	}

	@Override
	public int compareBits(int current, int required) {
		// Gives the low 20 bits of required that are not set in current.
		return this.combineAlpha(current, required);
	}

	@Override
	public int mergeBits(int current, int required) {
		// A plain bitwise OR with no mask, unlike compareBits.
		return this.orBits(current, required);
	}

	@Override
	public int getSample(int first, int second) {
		return this.combineAlphaB(first, second);
	}

	@Override
	public int getSampleB(int first, int second) {
		return this.combineAlphaD(first, second);
	}

	@Override
	public int getSampleC(int first, int second) {
		return this.combineAlphaC(first, second);
	}

	@Override
	public int getSampleD(int first, int second) {
		return this.orBitsB(first, second);
	}

	@Override
	public int getSampleE(int first, int second) {
		return this.orBitsC(first, second);
	}

	@Override
	public int getSampleF(int first, int second) {
		return this.combineAlphaE(first, second);
	}

	@Override
	public int getMaxSize() {
		// Each of the four getMax calls returns 4.
		return this.getPixelStride();
	}

	@Override
	public int getMaxLights() {
		return this.getPixelStrideB();
	}

	@Override
	public int getMaxSamples() {
		return this.getPixelStrideC();
	}

	@Override
	public int getMaxTextureSize() {
		return this.getPixelStrideD();
	}

	@Override
	public void bindArray(ArrayLookup array) {
		this.setClipPlane(array);
	}

	@Override
	public void bindArrayB(ArrayLookup array) {
		this.clipLineB(array);
	}

	@Override
	void setViewPointBase(float x, float y, float z, float angle, float scaleX, float scaleY) {
		this.drawLine(x, y, z, angle, scaleX, scaleY);
	}

	@Override
	void setViewPointC(float x, float y, float z, float angle, float scaleX, float scaleY) {
		this.drawLineB(x, y, z, angle, scaleX, scaleY);
	}

	@Override
	void setViewPointD(float x, float y, float z, float angle, float scaleX, float scaleY) {
		this.drawLineC(x, y, z, angle, scaleX, scaleY);
	}

	@Override
	void setViewPointE(float x, float y, float z, float angle, float scaleX, float scaleY) {
		this.drawLineD(x, y, z, angle, scaleX, scaleY);
	}

	@Override
	public ArrayLookup lerpArray(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
		return this.clipTriangle(from, to, factor, result);
	}

	@Override
	public ArrayLookup lerpArrayB(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
		return this.clipTriangleB(from, to, factor, result);
	}

	@Override
	public ArrayLookup lerpArrayC(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
		return this.clipTriangleD(from, to, factor, result);
	}

	@Override
	public ArrayLookup lerpArrayD(ArrayLookup from, ArrayLookup to, float factor, ArrayLookup result) {
		return this.clipTriangleC(from, to, factor, result);
	}

	@Override
	public void setScissorEnabled(boolean enabled) {
		// The flag goes straight to the native call ma.
		this.ma(enabled);
	}

	@Override
	public void setVisible(boolean visible) {
		// The tree shows no more of the native toolkit's debug display.
	}

	@Override
	public void setLights(int count, LightSource[] lights) {
		// Limited to 20 lights by the shared float array, and overwrites the shared position
		// buffer.
		this.uploadVertices(count, lights);
	}

	@Override
	public void setLightsB(int count, LightSource[] lights) {
		this.uploadVerticesB(count, lights);
	}

	@Override
	public void setLightsC(int count, LightSource[] lights) {
		this.uploadVerticesC(count, lights);
	}

	@Override
	public void setComponentScripts(ComponentScripts scripts) {
		// Stages the particles and draws them on the calling thread's rasterizer.
		this.renderCommands(scripts);
	}

	@Override
	public void setComponentScriptsB(ComponentScripts scripts) {
		this.renderCommandsB(scripts);
	}

	@Override
	public void setLightParamsD(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int mode) {
		this.setSpotLight(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color2, color3, mode);
	}

	/**
	 * The glyph images of a font are indexed images; they are handed on as such.
	 */
	static GlyphImage[] toGlyphImages(SpriteImage[] images) {
		// Each element is cast, so a SpriteImage that is not a GlyphImage throws
		// ClassCastException; the new array holds the same element references.
		GlyphImage[] glyphs = new GlyphImage[images.length];
		for (int i = 0; i < images.length; i++) {
			glyphs[i] = (GlyphImage) images[i];
		}
		return glyphs;
	}

	@Override
	public TextRenderer createTextRenderer(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
		// The glyphs are cast to GlyphImage first, then the usual renderer choice applies.
		return this.createPolyRenderer(font, toGlyphImages(glyphs), antialias);
	}

	@Override
	public TextRenderer createTextRendererB(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
		return this.createPolyRendererB(font, toGlyphImages(glyphs), antialias);
	}

	@Override
	public TextRenderer createTextRendererC(BitmapFont font, SpriteImage[] glyphs, boolean antialias) {
		return this.createPolyRendererC(font, toGlyphImages(glyphs), antialias);
	}

	@Override
	public Matrix42 getModelMatrix() {
		// Returns the constructor's default state, not the one last passed to setModelMatrix.
		return this.getDefaultState();
	}

	@Override
	public Matrix42 getModelMatrixB() {
		return this.getCurrentState();
	}

	@Override
	public Matrix42 getModelMatrixC() {
		return this.getCurrentStateB();
	}

	@Override
	public Matrix42 getModelMatrixD() {
		return this.getDefaultStateB();
	}

	@Override
	public Matrix42 getModelMatrixE() {
		return this.getCurrentStateC();
	}

	@Override
	public Matrix42 getModelMatrixF() {
		return this.getCurrentStateD();
	}

	@Override
	public Matrix4 getView() {
		// Returns identityMatrix, not viewMatrix; it is null after teardown.
		return this.getIdentity();
	}

	@Override
	public Matrix4 getViewB() {
		return this.getIdentityB();
	}

	@Override
	public Matrix4 getViewC() {
		return this.getIdentityC();
	}

	@Override
	public void setModelMatrix(Matrix42 matrix) {
		// Updates viewMatrix, passes it to the native call AA and recomputes cameraMatrix.
		this.setState(matrix);
	}

	@Override
	public void setModelMatrixB(Matrix42 matrix) {
		this.setStateB(matrix);
	}
}
