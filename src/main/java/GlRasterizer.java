/**
 * Wraps one ImageTexture of a logical width × height, with optional per-side insets of padding,
 * and draws it through a HardwareRenderer. The constructors either upload an int array, wrap an
 * existing texture or allocate an empty one, then derive tileableX and tileableY from whether the
 * texture's real size matches the logical size and whether it is mutable. The pixel-writing
 * methods push int blocks through uploadSubImage, and the alpha-replacement methods read the
 * surface back, merge one screen channel into the alpha byte and upload it again. When the access
 * mode is not ACCESS_2, the drawing methods queue clipped quads or polygons on context.drawQueue;
 * otherwise they set up context.renderer's texture, matrices and buffers and call renderScene or
 * drawOverlay. The insets set by fillRect and its three siblings feed the padded sizes from
 * getWidth and getHeight, and they shift or shrink the draws.
 */
public class GlRasterizer extends AbstractRasterizer {

	/**
	 * Set only by the render-target constructor, from createPixelBuffer(0). Every other
	 * constructor leaves it null, and the four PixelBuffer getters hand back this same reference.
	 */
	PixelBuffer buffer;

	/**
	 * Logical content width, excluding insets. It is the upload size, the texture-coordinate
	 * extent in scaleU(width) and the tile width when tiling.
	 */
	int width;
	/**
	 * Logical content height, excluding insets; it plays the same roles as width on the vertical
	 * axis.
	 */
	int height;

	/**
	 * True only when the texture's real width equals width and the texture reports isMutable;
	 * tileableY is the same test for height. The ACCESS_2 tiling draws read these to decide
	 * whether one stretched quad with wrapped texture coordinates can replace many per-tile quads.
	 */
	boolean tileableX;
	boolean tileableY;
	/**
	 * True when the texture's reported width differs from the requested logical width. Within this
	 * class these two flags only feed tileableX and tileableY.
	 */
	boolean widthMismatch;
	boolean heightMismatch;

	/**
	 * Cached flag meaning at least one inset is non-zero. Each of fillRect, drawShadeRect,
	 * drawGradientRect and drawTintRect recomputes it after storing the insets, and the triangle,
	 * parallelogram and stretched draws skip their inset math when it is false.
	 */
	boolean hasInsets = false;
	/**
	 * Inset amounts in pixels, zero until one of the four inset setters runs. getWidth and
	 * getHeight add them to the logical size, and draws offset by insetLeft and insetTop; negative
	 * values are stored as given.
	 */
	int insetTop = 0;
	int insetLeft = 0;
	int insetBottom = 0;
	int insetRight = 0;

	/**
	 * The texture that every draw samples and every pixel write targets; it is set once in a
	 * constructor and never reassigned in this class.
	 */
	ImageTexture surface;
	/**
	 * The hardware context that supplies texture creation, the draw queue, the shared renderer and
	 * the scratch matrix; it is kept for the object's whole life.
	 */
	HardwareRenderer context;

	/**
	 * Builds the surface from pixels, reading width × height values starting at index start, with
	 * stride ints between row starts. buffer stays null, so the PixelBuffer getters return null
	 * for this object.
	 */
	GlRasterizer(HardwareRenderer context, int width, int height, int[] pixels, int start, int stride) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.buffer = null;

		// After creation the texture's real size is checked against width × height by the mismatch
		// tests below, so a texture that comes back with different dimensions is caught there.
		surface = context.createTextureFromArray(width, height, false, pixels, start, stride);
		// Wrap is enabled on both axes. The ACCESS_2 tiling paths scale texture coordinates past
		// one image, as in scaleU(areaWidth) with areaWidth larger than width, so they depend on
		// the texture repeating.
		surface.setWrapMode(true, true);

		// If the texture is larger than the content, wrapping would repeat the texture's full
		// extent rather than just the content. A mismatch on an axis therefore rules out
		// wrap-based tiling on that axis, and a non-mutable texture rules it out on both.
		widthMismatch = surface.getWidth() != width;
		heightMismatch = surface.getHeight() != height;
		tileableX = !widthMismatch && surface.isMutable();
		tileableY = !heightMismatch && surface.isMutable();

		// Issued last in every constructor, after the texture has been created or configured; the
		// argument is passed through unchanged.
		context.invalidateState(12);
	}

	/**
	 * Wraps an existing texture without uploading anything or changing its wrap mode, so repeat
	 * behaviour is whatever the texture already has. If width or height differs from the texture's
	 * size, the matching tileable flag is false.
	 */
	GlRasterizer(HardwareRenderer context, ImageTexture wrap, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;

		// Only the reference is stored, so later writes through putPixels or the alpha methods
		// change the caller's texture as well.
		this.surface = wrap;
		this.buffer = null;

		widthMismatch = surface.getWidth() != width;
		heightMismatch = surface.getHeight() != height;
		tileableX = !widthMismatch && surface.isMutable();
		tileableY = !heightMismatch && surface.isMutable();

		context.invalidateState(12);
	}

	/**
	 * Allocates an empty texture of width × height, RGBA when hasAlpha is true and RGB otherwise,
	 * with the same filter choice in both branches. The renderTarget flag selects a render texture
	 * that also exposes a pixel buffer.
	 */
	GlRasterizer(HardwareRenderer context, int width, int height, boolean hasAlpha, boolean renderTarget) {
		this.context = context;
		this.width = width;
		this.height = height;

		// The pixel buffer is taken from the same target that then becomes surface, so buffer and
		// surface both derive from one render texture.
		if (renderTarget) {
			ImageTexture target = context.createRenderTexture(hasAlpha ? ScriptValueType2.RGBA : ScriptValueType2.RGB,
					TextureFilter.TYPE_2, width, height);
			buffer = target.createPixelBuffer(0);
			surface = target;
		} else {
			// A plain texture has no pixel buffer here, so buffer is null and the PixelBuffer
			// getters return null.
			surface = context.createTexture(hasAlpha ? ScriptValueType2.RGBA : ScriptValueType2.RGB,
					TextureFilter.TYPE_2, width, height);
			buffer = null;
		}
		// Wrap mode is set after either branch, so both kinds of surface repeat the same way when
		// tiling.
		surface.setWrapMode(true, true);

		widthMismatch = surface.getWidth() != width;
		heightMismatch = surface.getHeight() != height;
		tileableX = !widthMismatch && surface.isMutable();
		tileableY = !heightMismatch && surface.isMutable();

		context.invalidateState(12);
	}

	/**
	 * Uses the texture's own size as the logical size, so both mismatch flags come out false and
	 * tileability depends only on isMutable.
	 */
	GlRasterizer(HardwareRenderer context, ImageTexture texture) {
		this(context, texture, texture.getWidth(), texture.getHeight());
	}

	/**
	 * In this method and the next three, the width and height parameters shadow the fields, so the
	 * block size is the caller's and not the logical size. Rows begin stride ints apart in pixels,
	 * starting at start. The screen-copy and alpha-replacement methods in this class all write
	 * through putPixels.
	 */
	void putPixels(int x, int y, int width, int height, int[] pixels, int start, int stride) {
		surface.uploadSubImage(x, y, width, height, pixels, start, stride);
	}

	void writePixels(int x, int y, int width, int height, int[] pixels, int start, int stride) {
		surface.uploadSubImage(x, y, width, height, pixels, start, stride);
	}

	void uploadPixels(int x, int y, int width, int height, int[] pixels, int start, int stride) {
		surface.uploadSubImage(x, y, width, height, pixels, start, stride);
	}

	void storePixels(int x, int y, int width, int height, int[] pixels, int start, int stride) {
		surface.uploadSubImage(x, y, width, height, pixels, start, stride);
	}

	/**
	 * Returns the logical height field, not the padded height. getClipWidth, getStride2, getAlpha,
	 * getColor and getClipBottom all return this same value.
	 */
	@Override
	public int getClipWidth() {
		return height;
	}

	@Override
	public int getStride2() {
		return height;
	}

	@Override
	public int getAlpha() {
		return height;
	}

	@Override
	public int getColor() {
		return height;
	}

	@Override
	public int getClipBottom() {
		return height;
	}

	/**
	 * Returns the logical width field. This getter and the four after it ignore the insets, unlike
	 * getWidth.
	 */
	@Override
	public int getClipRight() {
		return width;
	}

	@Override
	public int getClipX() {
		return width;
	}

	@Override
	public int getClipY() {
		return width;
	}

	@Override
	public int getOffsetX() {
		return width;
	}

	/**
	 * The bare content width, as getOffsetX.
	 */
	@Override
	public int getOffsetY() {
		return width;
	}

	/**
	 * Padded width: content plus left and right insets. With width 30, insetLeft 1 and insetRight
	 * 1 this is 32, and the tiling draws use it as the horizontal step between tiles.
	 */
	@Override
	public int getWidth() {
		return width + insetLeft + insetRight;
	}

	/**
	 * Returns the same padded width as getWidth.
	 */
	@Override
	public int getStride() {
		return width + insetLeft + insetRight;
	}

	public int getPaddedWidth() {
		return width + insetLeft + insetRight;
	}

	/**
	 * Padded height: content plus top and bottom insets. For example, height 20 with insetTop 2
	 * and insetBottom 0 gives 22, and the tiling draws step rows by this amount.
	 */
	@Override
	public int getHeight() {
		return height + insetTop + insetBottom;
	}

	/**
	 * Returns the padded height, the same value as getHeight.
	 */
	@Override
	public int getBufferSize() {
		return height + insetTop + insetBottom;
	}

	/**
	 * Null unless the object was built by the render-target constructor; the four PixelBuffer
	 * getters all return this same field.
	 */
	@Override
	public PixelBuffer getBuffer() {
		return buffer;
	}

	@Override
	public PixelBuffer getSourceImage() {
		return buffer;
	}

	@Override
	public PixelBuffer getPalette() {
		return buffer;
	}

	@Override
	public PixelBuffer getTexture() {
		return buffer;
	}

	/**
	 * Writes the insets in left, top, right, bottom order. out needs at least four elements; a
	 * shorter array has its leading slots written before an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	@Override
	public void drawPixelArray(int[] out) {
		out[0] = insetLeft;
		out[1] = insetTop;
		out[2] = insetRight;
		out[3] = insetBottom;
	}

	/**
	 * Fills out[0..3] as left, top, right, bottom, as drawPixelArray does.
	 */
	@Override
	public void fillPixelsArray(int[] out) {
		out[0] = insetLeft;
		out[1] = insetTop;
		out[2] = insetRight;
		out[3] = insetBottom;
	}

	/**
	 * Fills out[0..3] as left, top, right, bottom, as drawPixelArray does.
	 */
	@Override
	public void copyPixels(int[] out) {
		out[0] = insetLeft;
		out[1] = insetTop;
		out[2] = insetRight;
		out[3] = insetBottom;
	}

	/**
	 * Stores the four insets without validation, then refreshes hasInsets. Setting all four to
	 * zero clears hasInsets and returns the draws to their inset-free paths.
	 */
	@Override
	public void fillRect(int left, int top, int right, int bottom) {
		insetLeft = left;
		insetTop = top;
		insetRight = right;
		insetBottom = bottom;

		// Must be recomputed after every change to the insets, because the triangle and stretched
		// draws consult this flag, not the inset fields, to decide whether to apply inset scaling.
		hasInsets = insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0;
	}

	/**
	 * Stores the insets and recomputes hasInsets, as fillRect does.
	 */
	@Override
	public void drawShadeRect(int left, int top, int right, int bottom) {
		// All four setters write the same five fields, so whichever runs last decides the insets
		// and hasInsets.
		insetLeft = left;
		insetTop = top;
		insetRight = right;
		insetBottom = bottom;

		hasInsets = insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0;
	}

	/**
	 * Stores the insets and recomputes hasInsets, as fillRect does.
	 */
	@Override
	public void drawGradientRect(int left, int top, int right, int bottom) {
		insetLeft = left;
		insetTop = top;
		insetRight = right;
		insetBottom = bottom;

		hasInsets = insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0;
	}

	/**
	 * Stores the insets and recomputes hasInsets, as fillRect does.
	 */
	@Override
	public void drawTintRect(int left, int top, int right, int bottom) {
		insetLeft = left;
		insetTop = top;
		insetRight = right;
		insetBottom = bottom;

		hasInsets = insetLeft != 0 || insetTop != 0 || insetRight != 0 || insetBottom != 0;
	}

	// Copies a screen region into the surface as fully opaque pixels.
	@Override
	public void fillQuad(int x, int y, int width, int height, int screenX, int screenY) {
		// Asks kc for a block of the caller's width × height at screenX, screenY. Here width and
		// height are the parameters, not the fields, and the result is uploaded at x, y in the
		// surface.
		int[] pixels = context.kc(screenX, screenY, width, height);

		// When kc returns null the surface is left untouched, and nothing is reported to the
		// caller.
		if (pixels != null) {
			for (int i = 0; i < pixels.length; i++) {
				// Sets the top byte to 0xFF and keeps the low 24 bits, so 0x00123456 becomes
				// 0xFF123456 and 0x80ABCDEF becomes 0xFFABCDEF. The array is changed in place
				// before the upload.
				pixels[i] |= 0xFF000000;
			}

			// The stride equals the parameter width and the offset is 0, so the block is taken as
			// tightly packed rows from the start of the array.
			putPixels(x, y, width, height, pixels, 0, width);
		}
	}

	/**
	 * Copies a screen region into the surface with alpha forced to 0xFF, as fillQuad does,
	 * and does nothing when the read returns null.
	 */
	@Override
	public void drawLineSegment(int x, int y, int width, int height, int screenX, int screenY) {
		int[] pixels = context.kc(screenX, screenY, width, height);

		if (pixels != null) {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] |= 0xFF000000;
			}

			// The block lands at x, y in surface pixels with no inset offset added, so the insets
			// play no part in where it is written.
			putPixels(x, y, width, height, pixels, 0, width);
		}
	}

	/**
	 * Copies a screen region into the surface with alpha forced to 0xFF, as fillQuad does,
	 * and does nothing when the read returns null.
	 */
	@Override
	public void drawPolygon(int x, int y, int width, int height, int screenX, int screenY) {
		int[] pixels = context.kc(screenX, screenY, width, height);

		if (pixels != null) {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] |= 0xFF000000;
			}

			putPixels(x, y, width, height, pixels, 0, width);
		}
	}

	// Replaces the surface's alpha with one colour channel (0-2) of the screen, or with its coverage (3).
	@Override
	public void drawPixel(int screenX, int screenY, int channel) {
		// The screen region is read at the surface's logical size and indexed row-major with width
		// values per row. The read (kc) must therefore return at least width * height values.
		int[] screen = context.kc(screenX, screenY, width, height);
		// The merged result is built at the full logical size, so every call rewrites the whole
		// content area rather than part of it.
		int[] stored = new int[width * height];
		// The current surface pixels are read back first because the low 24 bits of each result
		// come from them; only the top byte is replaced.
		surface.readPixelsA(0, 0, width, height, stored, 0);

		if (channel == 0) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					// Channel 0 takes bits 16-23 of the screen value. Shifting left by 8 moves
					// them into the top byte and the mask drops the rest, so 0x00AB1234 yields
					// alpha 0xAB. By operator precedence this is (stored & 0xFFFFFF) | ((screen <<
					// 8) & 0xFF000000).
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 8 & ~0xFFFFFF;
				}
			}
		} else if (channel == 1) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					// Channel 1 takes bits 8-15 by shifting left 16; for example, 0x00AB1234
					// yields alpha 0x12.
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 16 & ~0xFFFFFF;
				}
			}
		} else if (channel == 2) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					// Channel 2 takes bits 0-7 by shifting left 24; for example, 0x00AB1234 yields
					// alpha 0x34.
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 24 & ~0xFFFFFF;
				}
			}
		} else if (channel == 3) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					// Channel 3 acts as a coverage mask. Any non-zero screen value, including one
					// with only its top byte set, gives alpha 0xFF, and exactly zero gives alpha
					// 0.
					stored[row + x] = stored[row + x] & 0xFFFFFF | (screen[row + x] != 0 ? 0xFF000000 : 0);
				}
			}
		}

		// A channel outside 0-3 matches no branch, so the unchanged read-back is uploaded again.
		putPixels(0, 0, width, height, stored, 0, width);
	}

	/**
	 * Replaces the surface's alpha from one screen channel or from coverage, as drawPixel
	 * does.
	 */
	@Override
	public void drawVerticalLine(int screenX, int screenY, int channel) {
		int[] screen = context.kc(screenX, screenY, width, height);
		int[] stored = new int[width * height];
		// The loops below index stored and screen with the same row * width + x, so both must hold
		// rows width values apart.
		surface.readPixelsA(0, 0, width, height, stored, 0);

		if (channel == 0) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 8 & ~0xFFFFFF;
				}
			}
		} else if (channel == 1) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 16 & ~0xFFFFFF;
				}
			}
		} else if (channel == 2) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 24 & ~0xFFFFFF;
				}
			}
		} else if (channel == 3) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | (screen[row + x] != 0 ? 0xFF000000 : 0);
				}
			}
		}

		// The upload always covers 0, 0 to width, height of the surface; screenX and screenY only
		// choose where the screen block comes from.
		putPixels(0, 0, width, height, stored, 0, width);
	}

	/**
	 * Replaces the surface's alpha from one screen channel or from coverage, as drawPixel
	 * does.
	 */
	@Override
	public void setPixel3(int screenX, int screenY, int channel) {
		int[] screen = context.kc(screenX, screenY, width, height);
		int[] stored = new int[width * height];
		surface.readPixelsA(0, 0, width, height, stored, 0);

		// Exactly one of the four loops runs per call, and it visits every pixel once in row-major
		// order.
		if (channel == 0) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 8 & ~0xFFFFFF;
				}
			}
		} else if (channel == 1) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 16 & ~0xFFFFFF;
				}
			}
		} else if (channel == 2) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 24 & ~0xFFFFFF;
				}
			}
		} else if (channel == 3) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | (screen[row + x] != 0 ? 0xFF000000 : 0);
				}
			}
		}

		putPixels(0, 0, width, height, stored, 0, width);
	}

	/**
	 * Replaces the surface's alpha from one screen channel or from coverage, as drawPixel
	 * does.
	 */
	@Override
	public void setPixelAlt(int screenX, int screenY, int channel) {
		int[] screen = context.kc(screenX, screenY, width, height);
		int[] stored = new int[width * height];
		// A fresh array is allocated on every call. For example, 256 × 256 content needs 65,536
		// ints, or 256 KiB.
		surface.readPixelsA(0, 0, width, height, stored, 0);

		if (channel == 0) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 8 & ~0xFFFFFF;
				}
			}
		} else if (channel == 1) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 16 & ~0xFFFFFF;
				}
			}
		} else if (channel == 2) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 24 & ~0xFFFFFF;
				}
			}
		} else if (channel == 3) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | (screen[row + x] != 0 ? 0xFF000000 : 0);
				}
			}
		}

		putPixels(0, 0, width, height, stored, 0, width);
	}

	/**
	 * Replaces the surface's alpha from one screen channel or from coverage, as drawPixel
	 * does.
	 */
	@Override
	public void setBufferValue(int screenX, int screenY, int channel) {
		int[] screen = context.kc(screenX, screenY, width, height);
		int[] stored = new int[width * height];
		surface.readPixelsA(0, 0, width, height, stored, 0);

		if (channel == 0) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 8 & ~0xFFFFFF;
				}
			}
		} else if (channel == 1) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 16 & ~0xFFFFFF;
				}
			}
		} else if (channel == 2) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 24 & ~0xFFFFFF;
				}
			}
		} else if (channel == 3) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | (screen[row + x] != 0 ? 0xFF000000 : 0);
				}
			}
		}

		putPixels(0, 0, width, height, stored, 0, width);
	}

	/**
	 * Replaces the surface's alpha from one screen channel or from coverage, as drawPixel
	 * does.
	 */
	@Override
	public void setClip(int screenX, int screenY, int channel) {
		int[] screen = context.kc(screenX, screenY, width, height);
		int[] stored = new int[width * height];
		surface.readPixelsA(0, 0, width, height, stored, 0);

		if (channel == 0) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 8 & ~0xFFFFFF;
				}
			}
		} else if (channel == 1) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 16 & ~0xFFFFFF;
				}
			}
		} else if (channel == 2) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | screen[row + x] << 24 & ~0xFFFFFF;
				}
			}
		} else if (channel == 3) {
			for (int y = 0; y < height; y++) {
				int row = y * width;
				for (int x = 0; x < width; x++) {
					stored[row + x] = stored[row + x] & 0xFFFFFF | (screen[row + x] != 0 ? 0xFF000000 : 0);
				}
			}
		}

		putPixels(0, 0, width, height, stored, 0, width);
	}

	/**
	 * Maps the unit square onto the parallelogram with corner (x1, y1) and edges ending at (x2,
	 * y2) and (x3, y3). It samples the surface over that shape and combines it with source's
	 * overlay texture through drawOverlay. The position, texture and overlay matrices are built in
	 * that order on the shared renderer.
	 */
	@Override
	void drawTexturedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int depth, ClientHelper source,
			int patternOffsetX, int patternOffsetY) {
		context.resetState();
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(1, -1);

		// clipWidth and clipHeight are the pixel size of the target returned by getRenderTarget;
		// they convert pixel positions into the -1 to 1 range below.
		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();

		// values[0] and [1] hold the first edge, values[4] and [5] the second, and values[12] and
		// [13] the translation. The matrix therefore takes unit-square (u, v) to x1 + u·(x2−x1) +
		// v·(x3−x1) in pixels.
		renderer.positionMatrix.setIdentity();

		// With insets, the edges are scaled by content size over padded size; width 30 and
		// getWidth 32 give 0.9375. The origin is shifted by insetLeft and insetTop before the same
		// scaling, so x1 = 100 with insetLeft 1 becomes 101 × 0.9375 = 94.6875, plus the pixel
		// offset.
		if (hasInsets) {
			float innerScaleX = (float) width / getWidth();
			float innerScaleY = (float) height / getHeight();

			// Both components of the first edge use the horizontal factor, and both components of
			// the second edge use the vertical factor, so each edge is scaled along its own
			// length.
			renderer.positionMatrix.values[0] = (x2 - x1) * innerScaleX;
			renderer.positionMatrix.values[1] = (y2 - y1) * innerScaleX;
			renderer.positionMatrix.values[4] = (x3 - x1) * innerScaleY;
			renderer.positionMatrix.values[5] = (y3 - y1) * innerScaleY;
			renderer.positionMatrix.values[12] = (x1 + insetLeft) * innerScaleX + context.getPixelOffset();
			renderer.positionMatrix.values[13] = (y1 + insetTop) * innerScaleY + context.getPixelOffset();
		} else {
			// Without insets, the edges and origin are used as given, and only the origin gets
			// getPixelOffset added.
			renderer.positionMatrix.values[0] = x2 - x1;
			renderer.positionMatrix.values[1] = y2 - y1;
			renderer.positionMatrix.values[4] = x3 - x1;
			renderer.positionMatrix.values[5] = y3 - y1;
			renderer.positionMatrix.values[12] = x1 + context.getPixelOffset();
			renderer.positionMatrix.values[13] = y1 + context.getPixelOffset();
		}

		// scratchMatrix lives on the context and is overwritten here on every call, so it holds no
		// value across draws. It scales by 2/clipWidth and 2/clipHeight and shifts by −1, turning
		// pixel 0 into −1; with clipWidth 800, x = 400 lands on 0. z is translated to −1.
		Matrix4 ortho = context.scratchMatrix;
		ortho.setIdentity();
		ortho.values[0] = 2.0F / clipWidth;
		ortho.values[5] = 2.0F / clipHeight;
		ortho.values[12] = -1.0F;
		ortho.values[13] = -1.0F;
		ortho.values[14] = -1.0F;

		// The pixel-space placement and the ortho matrix are combined in place, so positionMatrix
		// ends up going from the unit square to clip coordinates.
		renderer.positionMatrix.multiply(ortho);
		// Texture coordinates span only the content's part of the texture, scaleU(width) by
		// scaleV(height), so extra texels in a larger texture lie outside the covered range.
		renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		// The cast requires source to be a ClientHelperImpl. Any other ClientHelper implementation
		// throws ClassCastException here, after the renderer has already been partly set up.
		ImageTexture overlay = ((ClientHelperImpl) source).texture;
		renderer.depthTarget = overlay;
		renderer.projectionMatrix.setIdentity();
		// The overlay matrix reuses the same edges, converted to overlay texture units with
		// scaleU(1.0F) and scaleV(1.0F) per pixel, so the overlay is sampled pixel for pixel
		// across the parallelogram.
		renderer.projectionMatrix.values[0] = (x2 - x1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[1] = (y2 - y1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[4] = (x3 - x1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[5] = (y3 - y1) * overlay.scaleV(1.0F);
		// The pattern offsets move the overlay's origin. With x1 = 110 and patternOffsetX = 10,
		// the overlay starts at its pixel 100 in U.
		renderer.projectionMatrix.values[12] = (x1 - patternOffsetX) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[13] = (y1 - patternOffsetY) * overlay.scaleV(1.0F);
		// drawOverlay is issued only after every matrix, texture and buffer field above has been
		// assigned.
		renderer.drawOverlay();
	}

	/**
	 * Draws the masked parallelogram the same way drawTexturedTriangle does.
	 */
	@Override
	void drawTexturedQuadA(float x1, float y1, float x2, float y2, float x3, float y3, int depth, ClientHelper source,
			int patternOffsetX, int patternOffsetY) {
		context.resetState();
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(1, -1);

		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();

		renderer.positionMatrix.setIdentity();

		if (hasInsets) {
			float innerScaleX = (float) width / getWidth();
			float innerScaleY = (float) height / getHeight();

			renderer.positionMatrix.values[0] = (x2 - x1) * innerScaleX;
			renderer.positionMatrix.values[1] = (y2 - y1) * innerScaleX;
			renderer.positionMatrix.values[4] = (x3 - x1) * innerScaleY;
			renderer.positionMatrix.values[5] = (y3 - y1) * innerScaleY;
			renderer.positionMatrix.values[12] = (x1 + insetLeft) * innerScaleX + context.getPixelOffset();
			renderer.positionMatrix.values[13] = (y1 + insetTop) * innerScaleY + context.getPixelOffset();
		} else {
			renderer.positionMatrix.values[0] = x2 - x1;
			renderer.positionMatrix.values[1] = y2 - y1;
			renderer.positionMatrix.values[4] = x3 - x1;
			renderer.positionMatrix.values[5] = y3 - y1;
			renderer.positionMatrix.values[12] = x1 + context.getPixelOffset();
			renderer.positionMatrix.values[13] = y1 + context.getPixelOffset();
		}

		Matrix4 ortho = context.scratchMatrix;
		ortho.setIdentity();
		ortho.values[0] = 2.0F / clipWidth;
		ortho.values[5] = 2.0F / clipHeight;
		ortho.values[12] = -1.0F;
		ortho.values[13] = -1.0F;
		ortho.values[14] = -1.0F;

		renderer.positionMatrix.multiply(ortho);
		renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		// Only source's texture field is read; nothing else of source is touched.
		ImageTexture overlay = ((ClientHelperImpl) source).texture;
		renderer.depthTarget = overlay;
		renderer.projectionMatrix.setIdentity();
		renderer.projectionMatrix.values[0] = (x2 - x1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[1] = (y2 - y1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[4] = (x3 - x1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[5] = (y3 - y1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[12] = (x1 - patternOffsetX) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[13] = (y1 - patternOffsetY) * overlay.scaleV(1.0F);
		renderer.drawOverlay();
	}

	/**
	 * Draws the masked parallelogram the same way drawTexturedTriangle does.
	 */
	@Override
	void drawTexturedQuadB(float x1, float y1, float x2, float y2, float x3, float y3, int depth, ClientHelper source,
			int patternOffsetX, int patternOffsetY) {
		context.resetState();
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(1, -1);

		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();

		renderer.positionMatrix.setIdentity();

		if (hasInsets) {
			float innerScaleX = (float) width / getWidth();
			float innerScaleY = (float) height / getHeight();

			renderer.positionMatrix.values[0] = (x2 - x1) * innerScaleX;
			renderer.positionMatrix.values[1] = (y2 - y1) * innerScaleX;
			renderer.positionMatrix.values[4] = (x3 - x1) * innerScaleY;
			renderer.positionMatrix.values[5] = (y3 - y1) * innerScaleY;
			renderer.positionMatrix.values[12] = (x1 + insetLeft) * innerScaleX + context.getPixelOffset();
			renderer.positionMatrix.values[13] = (y1 + insetTop) * innerScaleY + context.getPixelOffset();
		} else {
			renderer.positionMatrix.values[0] = x2 - x1;
			renderer.positionMatrix.values[1] = y2 - y1;
			renderer.positionMatrix.values[4] = x3 - x1;
			renderer.positionMatrix.values[5] = y3 - y1;
			renderer.positionMatrix.values[12] = x1 + context.getPixelOffset();
			renderer.positionMatrix.values[13] = y1 + context.getPixelOffset();
		}

		Matrix4 ortho = context.scratchMatrix;
		ortho.setIdentity();
		ortho.values[0] = 2.0F / clipWidth;
		ortho.values[5] = 2.0F / clipHeight;
		ortho.values[12] = -1.0F;
		ortho.values[13] = -1.0F;
		ortho.values[14] = -1.0F;

		renderer.positionMatrix.multiply(ortho);
		renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		ImageTexture overlay = ((ClientHelperImpl) source).texture;
		renderer.depthTarget = overlay;
		renderer.projectionMatrix.setIdentity();
		renderer.projectionMatrix.values[0] = (x2 - x1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[1] = (y2 - y1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[4] = (x3 - x1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[5] = (y3 - y1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[12] = (x1 - patternOffsetX) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[13] = (y1 - patternOffsetY) * overlay.scaleV(1.0F);
		renderer.drawOverlay();
	}

	/**
	 * Draws the masked parallelogram the same way drawTexturedTriangle does.
	 */
	@Override
	void drawTexturedQuadD(float x1, float y1, float x2, float y2, float x3, float y3, int depth, ClientHelper source,
			int patternOffsetX, int patternOffsetY) {
		context.resetState();
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(1, -1);

		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();

		renderer.positionMatrix.setIdentity();

		if (hasInsets) {
			float innerScaleX = (float) width / getWidth();
			float innerScaleY = (float) height / getHeight();

			renderer.positionMatrix.values[0] = (x2 - x1) * innerScaleX;
			renderer.positionMatrix.values[1] = (y2 - y1) * innerScaleX;
			renderer.positionMatrix.values[4] = (x3 - x1) * innerScaleY;
			renderer.positionMatrix.values[5] = (y3 - y1) * innerScaleY;
			renderer.positionMatrix.values[12] = (x1 + insetLeft) * innerScaleX + context.getPixelOffset();
			renderer.positionMatrix.values[13] = (y1 + insetTop) * innerScaleY + context.getPixelOffset();
		} else {
			renderer.positionMatrix.values[0] = x2 - x1;
			renderer.positionMatrix.values[1] = y2 - y1;
			renderer.positionMatrix.values[4] = x3 - x1;
			renderer.positionMatrix.values[5] = y3 - y1;
			renderer.positionMatrix.values[12] = x1 + context.getPixelOffset();
			renderer.positionMatrix.values[13] = y1 + context.getPixelOffset();
		}

		Matrix4 ortho = context.scratchMatrix;
		ortho.setIdentity();
		ortho.values[0] = 2.0F / clipWidth;
		ortho.values[5] = 2.0F / clipHeight;
		ortho.values[12] = -1.0F;
		ortho.values[13] = -1.0F;
		ortho.values[14] = -1.0F;

		renderer.positionMatrix.multiply(ortho);
		renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		ImageTexture overlay = ((ClientHelperImpl) source).texture;
		renderer.depthTarget = overlay;
		renderer.projectionMatrix.setIdentity();
		renderer.projectionMatrix.values[0] = (x2 - x1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[1] = (y2 - y1) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[4] = (x3 - x1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[5] = (y3 - y1) * overlay.scaleV(1.0F);
		renderer.projectionMatrix.values[12] = (x1 - patternOffsetX) * overlay.scaleU(1.0F);
		renderer.projectionMatrix.values[13] = (y1 - patternOffsetY) * overlay.scaleV(1.0F);
		renderer.drawOverlay();
	}

	/**
	 * Draws the content at its logical size with its top-left at (x + insetLeft, y + insetTop), so
	 * the caller's x, y address the padded box. The queued quad receives colour, while mode,
	 * colour and tint go to the renderer path.
	 */
	@Override
	public void drawSpriteFlagged(int x, int y, int mode, int colour, int tint) {
		// Any access mode other than ACCESS_2 sends the quad to drawQueue with texture coordinates
		// from 0 to getMaxU and getMaxV. Only ACCESS_2 drives the renderer directly.
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			x += insetLeft;
			y += insetTop;
			context.drawQueue.addClippedQuad(x, y, x + width, y + height, 0.0F, 0.0F, surface.getMaxU(),
					surface.getMaxV(), surface, colour);
		} else {
			// setBlendMode(tint) runs right after the reset and before the renderer fields are
			// filled in.
			context.resetState();
			context.setBlendMode(tint);
			AbstractRenderer renderer = context.renderer;
			renderer.texture = surface;
			renderer.setViewportAlt(mode, colour);

			// Adjust for possible insets
			x += insetLeft;
			y += insetTop;

			float clipWidth = context.getRenderTarget((byte) 14).getWidth();
			float clipHeight = context.getRenderTarget((byte) 14).getHeight();

			// Scale and translation are computed directly in clip space, without scratchMatrix.
			// With width 64 and clipWidth 800 the X scale is 0.16, and x = 100 maps to 100 × 2/800
			// − 1 = −0.75 when the pixel offset is 0.
			renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
			renderer.positionMatrix.values[12] = (x + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
			renderer.positionMatrix.values[13] = (y + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
			renderer.positionMatrix.values[14] = -1.0F;
			renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

			renderer.vertexBuffer = context.defaultSampler;
			renderer.bufferOffset = 0;
			renderer.vertexFormat = context.defaultBlend;
			renderer.renderScene();
		}
	}

	/**
	 * Draws the content at its natural size, the same way drawSpriteFlagged does.
	 */
	@Override
	public void fillRectAlt(int x, int y, int mode, int colour, int tint) {
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			x += insetLeft;
			y += insetTop;
			context.drawQueue.addClippedQuad(x, y, x + width, y + height, 0.0F, 0.0F, surface.getMaxU(),
					surface.getMaxV(), surface, colour);
		} else {
			context.resetState();
			context.setBlendMode(tint);
			AbstractRenderer renderer = context.renderer;
			renderer.texture = surface;
			renderer.setViewportAlt(mode, colour);

			// Adjust for possible insets
			x += insetLeft;
			y += insetTop;

			float clipWidth = context.getRenderTarget((byte) 14).getWidth();
			float clipHeight = context.getRenderTarget((byte) 14).getHeight();

			renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
			renderer.positionMatrix.values[12] = (x + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
			renderer.positionMatrix.values[13] = (y + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
			renderer.positionMatrix.values[14] = -1.0F;
			renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

			renderer.vertexBuffer = context.defaultSampler;
			renderer.bufferOffset = 0;
			renderer.vertexFormat = context.defaultBlend;
			renderer.renderScene();
		}
	}

	/**
	 * Draws the content at its logical size at (x + insetLeft, y + insetTop) through drawOverlay,
	 * with helper's texture as a mask. Unlike drawSpriteFlagged it always drives the renderer
	 * directly, whatever the access mode, and fixes the viewport arguments to 1 and −1.
	 */
	@Override
	public void drawSpriteTransformed(int x, int y, ClientHelper helper, int maskX, int maskY) {
		context.resetState();
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(1, -1);

		// Adjust for possible insets
		x += insetLeft;
		y += insetTop;

		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();

		renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
		renderer.positionMatrix.values[12] = (x + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
		renderer.positionMatrix.values[13] = (y + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
		renderer.positionMatrix.values[14] = -1.0F;
		renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		ImageTexture overlay = ((ClientHelperImpl) helper).texture;
		renderer.depthTarget = overlay;
		// The overlay covers the same width × height pixels as the content, converted with
		// overlay.scaleU and scaleV.
		renderer.projectionMatrix.setScale(overlay.scaleU(width), overlay.scaleV(height), 1.0F, 1.0F);
		// x and y already include the insets here, so the mask offset is measured from the inset
		// position. With x = 50, insetLeft 2 and maskX 40, the overlay starts at its pixel 12.
		renderer.projectionMatrix.values[12] = overlay.scaleU(x - maskX);
		renderer.projectionMatrix.values[13] = overlay.scaleV(y - maskY);
		renderer.drawOverlay();
	}

	/**
	 * Draws the content modulated by helper's overlay texture, the same way drawSpriteTransformed does.
	 */
	@Override
	public void drawTransformedSprite(int x, int y, ClientHelper helper, int maskX, int maskY) {
		context.resetState();
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(1, -1);

		// Adjust for possible insets
		x += insetLeft;
		y += insetTop;

		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();

		renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
		renderer.positionMatrix.values[12] = (x + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
		renderer.positionMatrix.values[13] = (y + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
		renderer.positionMatrix.values[14] = -1.0F;
		renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		ImageTexture overlay = ((ClientHelperImpl) helper).texture;
		renderer.depthTarget = overlay;
		renderer.projectionMatrix.setScale(overlay.scaleU(width), overlay.scaleV(height), 1.0F, 1.0F);
		renderer.projectionMatrix.values[12] = overlay.scaleU(x - maskX);
		renderer.projectionMatrix.values[13] = overlay.scaleV(y - maskY);
		renderer.drawOverlay();
	}

	// Repeats the image over the area, cutting the last column and row short.
	@Override
	public void drawSpriteRegionAlt(int startX, int startY, int areaWidth, int areaHeight, int mode, int colour, int tint) {
		// On the queue path, each full tile is a width × height quad with full texture
		// coordinates. The leftover strips at the right and bottom are shorter quads whose maxU or
		// maxV is scaled down, so the image is cut rather than squeezed.
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			// targetRight and targetBottom are exclusive limits; a tile is placed only when its
			// content edge ends at or before them.
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			// Tiles step by the padded size, so with insets each tile's content is separated from
			// the next by insetRight + insetLeft (or insetBottom + insetTop) empty pixels. The
			// first tile's content starts insetLeft, insetTop inside the area.
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			// originBottom and originTop advance together by stepY, so the loop runs while a
			// full-height tile still fits. With startY 0, areaHeight 70, height 30 and no insets,
			// rows start at 0 and 30; the next would end at 90, so the loop stops with originTop
			// at 60.
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				int originLeft = startX + insetLeft;
				// For example, startX 0, areaWidth 100, width 30 and no insets give full tiles at
				// 0, 30 and 60. The next would end at 120, past 100, so the loop exits with
				// originLeft at 90.
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + height,
							0.0F, 0.0F, surface.getMaxU(), surface.getMaxV(), surface, colour);
					originLeft += stepX;
				}
				// Continuing that example, partWidth is 100 − 90 = 10 and maxU becomes 10/30 of
				// getMaxU, so the left third of the image is drawn. partWidth is always less than
				// width here, because the loop ended on a tile that did not fit.
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth, originTop + height,
							0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(), surface.getMaxV(), surface,
							colour);
				}
				originTop += stepY;
			}
			// A strip shorter than height remains when originTop is still inside the area. In the
			// example above it is 70 − 60 = 10 pixels high, so partMaxV is 10/30 of getMaxV.
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				float partMaxV = (float) partHeight / height * surface.getMaxV();
				// The bottom strip repeats the column walk of a full row, including a corner piece
				// cut in both directions.
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + partHeight,
							0.0F, 0.0F, surface.getMaxU(), partMaxV, surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth,
							originTop + partHeight, 0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(),
							partMaxV, surface, colour);
				}
			}
			// The queue path returns here, so the renderer setup below runs only for ACCESS_2.
			return;
		}
		context.resetState();
		context.setBlendMode(tint);
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(mode, colour);
		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();
		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		// Wrap-based tiling on an axis needs that axis's tileable flag from construction and no
		// insets on that axis, because wrapping cannot reproduce the empty gaps that insets put
		// between tiles.
		boolean vertical = tileableY && insetTop == 0 && insetBottom == 0;
		boolean horizontal = tileableX && insetLeft == 0 && insetRight == 0;
		// The non-short-circuit & gives the same result as && on these two booleans. Only when
		// both axes can wrap does control skip to the single quad at the end.
		if (!(horizontal & vertical)) {
			// In the horizontal-only case, each row is one quad the full areaWidth wide with U
			// range scaleU(areaWidth), so the wrapped texture repeats across it; areaWidth 100
			// with width 30 shows 3⅓ images. Rows still step by getHeight so vertical insets
			// remain as gaps.
			if (horizontal) {
				int targetBottom = startY + areaHeight;
				int stepY = getHeight();
				renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(height), 1.0F, 1.0F);
				int originTop = startY + insetTop;
				for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					// startX needs no inset offset here, because horizontal is only true when
					// insetLeft is 0.
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originTop += stepY;
				}
				// The last partial row sets V to scaleV(partHeight), so the row shows only
				// partHeight pixels of the image instead of squeezing it.
				if (originTop < targetBottom) {
					int partHeight = targetBottom - originTop;
					renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			// The vertical-only case mirrors the horizontal one. Each column is one quad the full
			// areaHeight tall with V stretched to scaleV(areaHeight), and columns step by
			// getWidth.
			if (vertical) {
				int targetRight = startX + areaWidth;
				int stepX = getWidth();
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(areaHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			// When neither axis can wrap, every tile and every partial piece is a separate
			// renderScene call. A 100 × 70 area with a 30 × 30 image and no insets takes 3 full
			// pieces and 1 partial piece per row for 2 rows, then 4 pieces in the bottom strip, 12
			// calls in all.
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				// textureMatrix is set again for each row because the previous row's remainder tile
				// changed its U extent.
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				// The texture scale is set to the piece's size so texels stay one-to-one with
				// pixels and the piece shows the left part of the image.
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(height), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				originTop += stepY;
			}
			// The bottom strip's textureMatrix uses partHeight, and the corner piece narrows it
			// further to partWidth × partHeight.
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(partHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
			}
			return;
		}
		// When both axes wrap, the whole area is one quad at startX, startY with coordinates
		// scaled to areaWidth × areaHeight, and the texture's repeat fills it. No inset offset is
		// needed, because both flags require zero insets.
		renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
		renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
		renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
		renderer.positionMatrix.values[14] = -1.0F;
		renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
		renderer.renderScene();
	}

	/**
	 * Tiles the image over the area the same way drawSpriteRegionAlt does.
	 */
	@Override
	public void drawSpriteTinted(int startX, int startY, int areaWidth, int areaHeight, int mode, int colour, int tint) {
		// Only the ACCESS_2 check chooses between the queued and the immediate paths; tileableX
		// and tileableY are not read on the queue path.
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + height,
							0.0F, 0.0F, surface.getMaxU(), surface.getMaxV(), surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth, originTop + height,
							0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(), surface.getMaxV(), surface,
							colour);
				}
				originTop += stepY;
			}
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				float partMaxV = (float) partHeight / height * surface.getMaxV();
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + partHeight,
							0.0F, 0.0F, surface.getMaxU(), partMaxV, surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth,
							originTop + partHeight, 0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(),
							partMaxV, surface, colour);
				}
			}
			return;
		}
		context.resetState();
		context.setBlendMode(tint);
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(mode, colour);
		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();
		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		boolean vertical = tileableY && insetTop == 0 && insetBottom == 0;
		boolean horizontal = tileableX && insetLeft == 0 && insetRight == 0;
		if (!(horizontal & vertical)) {
			if (horizontal) {
				int targetBottom = startY + areaHeight;
				int stepY = getHeight();
				// This textureMatrix is set once before the loop because every full row uses the
				// same scale; only the final partial row changes it.
				renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(height), 1.0F, 1.0F);
				int originTop = startY + insetTop;
				for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originTop += stepY;
				}
				if (originTop < targetBottom) {
					int partHeight = targetBottom - originTop;
					renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			if (vertical) {
				int targetRight = startX + areaWidth;
				int stepX = getWidth();
				// As in the horizontal case, the texture scale is shared by every full column and
				// is replaced only for the last partial column.
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(areaHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(height), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				originTop += stepY;
			}
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(partHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
			}
			return;
		}
		renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
		renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
		renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
		renderer.positionMatrix.values[14] = -1.0F;
		renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
		renderer.renderScene();
	}

	/**
	 * Tiles the image over the area the same way drawSpriteRegionAlt does.
	 */
	@Override
	public void drawPolygonSprite(int startX, int startY, int areaWidth, int areaHeight, int mode, int colour, int tint) {
		// With a positive width and non-negative insets, an area of width or height 0 or less
		// yields no quads, because neither the full-tile loops nor the partial-piece checks pass.
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + height,
							0.0F, 0.0F, surface.getMaxU(), surface.getMaxV(), surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth, originTop + height,
							0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(), surface.getMaxV(), surface,
							colour);
				}
				originTop += stepY;
			}
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				float partMaxV = (float) partHeight / height * surface.getMaxV();
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + partHeight,
							0.0F, 0.0F, surface.getMaxU(), partMaxV, surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth,
							originTop + partHeight, 0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(),
							partMaxV, surface, colour);
				}
			}
			return;
		}
		context.resetState();
		context.setBlendMode(tint);
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(mode, colour);
		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();
		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		boolean vertical = tileableY && insetTop == 0 && insetBottom == 0;
		boolean horizontal = tileableX && insetLeft == 0 && insetRight == 0;
		if (!(horizontal & vertical)) {
			if (horizontal) {
				int targetBottom = startY + areaHeight;
				int stepY = getHeight();
				renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(height), 1.0F, 1.0F);
				int originTop = startY + insetTop;
				for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originTop += stepY;
				}
				if (originTop < targetBottom) {
					int partHeight = targetBottom - originTop;
					renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			if (vertical) {
				int targetRight = startX + areaWidth;
				int stepX = getWidth();
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(areaHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(height), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				originTop += stepY;
			}
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(partHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
			}
			return;
		}
		renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
		renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
		renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
		renderer.positionMatrix.values[14] = -1.0F;
		renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
		renderer.renderScene();
	}

	/**
	 * Tiles the image over the area the same way drawSpriteRegionAlt does.
	 */
	@Override
	public void drawRectBorder(int startX, int startY, int areaWidth, int areaHeight, int mode, int colour, int tint) {
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + height,
							0.0F, 0.0F, surface.getMaxU(), surface.getMaxV(), surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth, originTop + height,
							0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(), surface.getMaxV(), surface,
							colour);
				}
				originTop += stepY;
			}
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				float partMaxV = (float) partHeight / height * surface.getMaxV();
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + width, originTop + partHeight,
							0.0F, 0.0F, surface.getMaxU(), partMaxV, surface, colour);
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					context.drawQueue.addClippedQuad(originLeft, originTop, originLeft + partWidth,
							originTop + partHeight, 0.0F, 0.0F, (float) partWidth / width * surface.getMaxU(),
							partMaxV, surface, colour);
				}
			}
			return;
		}
		context.resetState();
		context.setBlendMode(tint);
		AbstractRenderer renderer = context.renderer;
		renderer.texture = surface;
		renderer.setViewportAlt(mode, colour);
		float clipWidth = context.getRenderTarget((byte) 14).getWidth();
		float clipHeight = context.getRenderTarget((byte) 14).getHeight();
		renderer.vertexBuffer = context.defaultSampler;
		renderer.bufferOffset = 0;
		renderer.vertexFormat = context.defaultBlend;
		// These flags are recomputed on each call from the current insets, so setting insets after
		// construction can move this method from the wrap paths to per-tile drawing.
		boolean vertical = tileableY && insetTop == 0 && insetBottom == 0;
		boolean horizontal = tileableX && insetLeft == 0 && insetRight == 0;
		if (!(horizontal & vertical)) {
			if (horizontal) {
				int targetBottom = startY + areaHeight;
				int stepY = getHeight();
				renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(height), 1.0F, 1.0F);
				int originTop = startY + insetTop;
				for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originTop += stepY;
				}
				if (originTop < targetBottom) {
					int partHeight = targetBottom - originTop;
					renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			if (vertical) {
				int targetRight = startX + areaWidth;
				int stepX = getWidth();
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(areaHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				return;
			}
			int targetBottom = startY + areaHeight;
			int targetRight = startX + areaWidth;
			int stepX = getWidth();
			int stepY = getHeight();
			int originTop = startY + insetTop;
			for (int originBottom = originTop + height; originBottom <= targetBottom; originBottom += stepY) {
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(height), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, height * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
				originTop += stepY;
			}
			if (originTop < targetBottom) {
				int partHeight = targetBottom - originTop;
				renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(partHeight), 1.0F, 1.0F);
				int originLeft = startX + insetLeft;
				for (int originRight = originLeft + width; originRight <= targetRight; originRight += stepX) {
					renderer.positionMatrix.setScale(width * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
					originLeft += stepX;
				}
				if (originLeft < targetRight) {
					int partWidth = targetRight - originLeft;
					renderer.textureMatrix.setScale(surface.scaleU(partWidth), surface.scaleV(partHeight), 1.0F, 1.0F);
					renderer.positionMatrix.setScale(partWidth * 2.0F / clipWidth, partHeight * 2.0F / clipHeight, 1.0F, 1.0F);
					renderer.positionMatrix.values[12] = (originLeft + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
					renderer.positionMatrix.values[13] = (originTop + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
					renderer.positionMatrix.values[14] = -1.0F;
					renderer.renderScene();
				}
			}
			return;
		}
		renderer.positionMatrix.setScale(areaWidth * 2.0F / clipWidth, areaHeight * 2.0F / clipHeight, 1.0F, 1.0F);
		renderer.positionMatrix.values[12] = (startX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
		renderer.positionMatrix.values[13] = (startY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
		renderer.positionMatrix.values[14] = -1.0F;
		renderer.textureMatrix.setScale(surface.scaleU(areaWidth), surface.scaleV(areaHeight), 1.0F, 1.0F);
		renderer.renderScene();
	}

	/**
	 * Stretches the content to drawWidth × drawHeight at x, y. With insets, the caller's box is
	 * treated as the padded image: the drawn size shrinks by width/getWidth and the position moves
	 * by the scaled inset.
	 */
	@Override
	void drawSpriteRegionImpl(int x, int y, int drawWidth, int drawHeight, int mode, int colour, int tint, int depth) {
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			if (hasInsets) {
				// The arithmetic is integer and truncating. drawWidth 64 with width 30 and
				// getWidth 32 gives 64 × 30 / 32 = 60, then insetLeft 1 moves x by 1 × 60 / 30 =
				// 2. The size is rescaled first because the offset is computed from the new
				// drawWidth.
				drawWidth = drawWidth * width / getWidth();
				drawHeight = drawHeight * height / getHeight();
				x += insetLeft * drawWidth / width;
				y += insetTop * drawHeight / height;
			}
			// The queued quad's texture coordinates run from scaleU(0) to scaleU(width), the
			// content's part of the texture.
			context.drawQueue.addClippedQuad(x, y, x + drawWidth, y + drawHeight, surface.scaleU(0.0F),
					surface.scaleV(0.0F), surface.scaleU(width), surface.scaleV(height), surface, colour);
		} else {
			context.resetState();
			context.setBlendMode(tint);
			AbstractRenderer renderer = context.renderer;
			renderer.texture = surface;
			renderer.setViewportAlt(mode, colour);

			// The same inset rescaling is repeated on this path after the renderer setup, so both
			// paths use the same adjusted position and size.
			if (hasInsets) {
				drawWidth = drawWidth * width / getWidth();
				drawHeight = drawHeight * height / getHeight();
				x += insetLeft * drawWidth / width;
				y += insetTop * drawHeight / height;
			}

			float clipWidth = context.getRenderTarget((byte) 14).getWidth();
			float clipHeight = context.getRenderTarget((byte) 14).getHeight();

			// For example, drawWidth 60 and clipWidth 800 give an X scale of 0.15 in clip units.
			renderer.positionMatrix.setScale(drawWidth * 2.0F / clipWidth, drawHeight * 2.0F / clipHeight, 1.0F, 1.0F);
			renderer.positionMatrix.values[12] = (x + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
			renderer.positionMatrix.values[13] = (y + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
			renderer.positionMatrix.values[14] = -1.0F;
			renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

			renderer.vertexBuffer = context.defaultSampler;
			renderer.bufferOffset = 0;
			renderer.vertexFormat = context.defaultBlend;
			renderer.renderScene();
		}
	}

	/**
	 * Stretches the content to the given size the same way drawSpriteRegionImpl does.
	 */
	@Override
	void drawSpriteTexture(int x, int y, int drawWidth, int drawHeight, int mode, int colour, int tint, int depth) {
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			if (hasInsets) {
				drawWidth = drawWidth * width / getWidth();
				drawHeight = drawHeight * height / getHeight();
				x += insetLeft * drawWidth / width;
				y += insetTop * drawHeight / height;
			}
			context.drawQueue.addClippedQuad(x, y, x + drawWidth, y + drawHeight, surface.scaleU(0.0F),
					surface.scaleV(0.0F), surface.scaleU(width), surface.scaleV(height), surface, colour);
		} else {
			context.resetState();
			context.setBlendMode(tint);
			AbstractRenderer renderer = context.renderer;
			renderer.texture = surface;
			renderer.setViewportAlt(mode, colour);

			if (hasInsets) {
				drawWidth = drawWidth * width / getWidth();
				drawHeight = drawHeight * height / getHeight();
				x += insetLeft * drawWidth / width;
				y += insetTop * drawHeight / height;
			}

			float clipWidth = context.getRenderTarget((byte) 14).getWidth();
			float clipHeight = context.getRenderTarget((byte) 14).getHeight();

			renderer.positionMatrix.setScale(drawWidth * 2.0F / clipWidth, drawHeight * 2.0F / clipHeight, 1.0F, 1.0F);
			renderer.positionMatrix.values[12] = (x + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
			renderer.positionMatrix.values[13] = (y + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
			renderer.positionMatrix.values[14] = -1.0F;
			renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

			renderer.vertexBuffer = context.defaultSampler;
			renderer.bufferOffset = 0;
			renderer.vertexFormat = context.defaultBlend;
			renderer.renderScene();
		}
	}

	/**
	 * Draws the surface over the parallelogram with corners (leftX, leftY), (topX, topY) and
	 * (rightX, rightY), whose fourth corner is top + right − left. The image's U axis runs from
	 * left to top and its V axis from left to right.
	 */
	@Override
	void fillTriangleShaded(float leftX, float leftY, float topX, float topY, float rightX, float rightY, int mode,
			int colour, int tint, int depth) {
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			// The queue path passes the four corners and their texture coordinates directly: left
			// gets (0, 0), top (maxU, 0), right (0, maxV) and the derived corner (maxU, maxV).
			// With left (0, 0), top (64, 0) and right (0, 32), the fourth corner is (64, 32). The
			// insets are not applied on this path.
			context.drawQueue.addClippedPolygon(leftX, leftY, topX, topY, rightX, rightY, topX + rightX - leftX,
					topY + rightY - leftY, 0.0F, 0.0F, surface.getMaxU(), 0.0F, 0.0F, surface.getMaxV(),
					surface.getMaxU(), surface.getMaxV(), surface, colour);
		} else {
			context.resetState();
			context.setBlendMode(tint);

			// With insets, the corners are pulled inward so that the content, not the padded box,
			// fills the parallelogram.
			if (hasInsets) {
				float fullWidth = getWidth();
				float fullHeight = getHeight();

				// edge and side are the steps per padded pixel along U and V. An edge of 64 pixels
				// over a padded width of 32 gives edgeX 2, so insetLeft 1 moves the corners 2
				// pixels along U.
				float edgeX = (topX - leftX) / fullWidth;
				float edgeY = (topY - leftY) / fullWidth;
				float sideX = (rightX - leftX) / fullHeight;
				float sideY = (rightY - leftY) / fullHeight;

				// Each offset is an inset times the matching per-pixel step; the right and bottom
				// offsets are negated so those insets pull back toward the origin.
				float offsetTopX = sideX * insetTop;
				float offsetTopY = sideY * insetTop;
				float offsetLeftX = edgeX * insetLeft;
				float offsetLeftY = edgeY * insetLeft;
				float offsetRightX = -edgeX * insetRight;
				float offsetRightY = -edgeY * insetRight;
				float offsetBottomX = -sideX * insetBottom;
				float offsetBottomY = -sideY * insetBottom;

				// left moves by the left and top insets, top by the right and top insets, and
				// right by the left and bottom insets. The fourth corner follows, because the
				// matrix below is built only from these three.
				leftX = leftX + offsetLeftX + offsetTopX;
				leftY = leftY + offsetLeftY + offsetTopY;
				topX = topX + offsetRightX + offsetTopX;
				topY = topY + offsetRightY + offsetTopY;
				rightX = rightX + offsetLeftX + offsetBottomX;
				rightY = rightY + offsetLeftY + offsetBottomY;
			}

			AbstractRenderer renderer = context.renderer;
			renderer.texture = surface;
			renderer.setViewportAlt(mode, colour);

			float clipWidth = context.getRenderTarget((byte) 14).getWidth();
			float clipHeight = context.getRenderTarget((byte) 14).getHeight();

			renderer.positionMatrix.setIdentity();
			// The edges go straight into clip space, scaled by 2/clipWidth and 2/clipHeight, and
			// the origin is shifted by the pixel offset and −1; scratchMatrix is not used here.
			renderer.positionMatrix.values[0] = (topX - leftX) * 2.0F / clipWidth;
			renderer.positionMatrix.values[1] = (topY - leftY) * 2.0F / clipHeight;
			renderer.positionMatrix.values[4] = (rightX - leftX) * 2.0F / clipWidth;
			renderer.positionMatrix.values[5] = (rightY - leftY) * 2.0F / clipHeight;
			renderer.positionMatrix.values[12] = (leftX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
			renderer.positionMatrix.values[13] = (leftY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
			renderer.positionMatrix.values[14] = -1.0F;
			// The texture coordinates cover scaleU(width) × scaleV(height), so the unit square
			// maps exactly onto the content area of the texture.
			renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

			renderer.vertexBuffer = context.defaultSampler;
			renderer.bufferOffset = 0;
			renderer.vertexFormat = context.defaultBlend;
			renderer.renderScene();
		}
	}

	/**
	 * Draws the parallelogram the same way fillTriangleShaded does.
	 */
	@Override
	void drawTexturedQuadC(float leftX, float leftY, float topX, float topY, float rightX, float rightY, int mode,
			int colour, int tint, int depth) {
		if (context.getAccessMode() != AccessMode.ACCESS_2) {
			context.drawQueue.addClippedPolygon(leftX, leftY, topX, topY, rightX, rightY, topX + rightX - leftX,
					topY + rightY - leftY, 0.0F, 0.0F, surface.getMaxU(), 0.0F, 0.0F, surface.getMaxV(),
					surface.getMaxU(), surface.getMaxV(), surface, colour);
		} else {
			context.resetState();
			context.setBlendMode(tint);

			if (hasInsets) {
				float fullWidth = getWidth();
				float fullHeight = getHeight();

				float edgeX = (topX - leftX) / fullWidth;
				float edgeY = (topY - leftY) / fullWidth;
				float sideX = (rightX - leftX) / fullHeight;
				float sideY = (rightY - leftY) / fullHeight;

				float offsetTopX = sideX * insetTop;
				float offsetTopY = sideY * insetTop;
				float offsetLeftX = edgeX * insetLeft;
				float offsetLeftY = edgeY * insetLeft;
				float offsetRightX = -edgeX * insetRight;
				float offsetRightY = -edgeY * insetRight;
				float offsetBottomX = -sideX * insetBottom;
				float offsetBottomY = -sideY * insetBottom;

				leftX = leftX + offsetLeftX + offsetTopX;
				leftY = leftY + offsetLeftY + offsetTopY;
				topX = topX + offsetRightX + offsetTopX;
				topY = topY + offsetRightY + offsetTopY;
				rightX = rightX + offsetLeftX + offsetBottomX;
				rightY = rightY + offsetLeftY + offsetBottomY;
			}

			AbstractRenderer renderer = context.renderer;
			renderer.texture = surface;
			renderer.setViewportAlt(mode, colour);

			float clipWidth = context.getRenderTarget((byte) 14).getWidth();
			float clipHeight = context.getRenderTarget((byte) 14).getHeight();

			renderer.positionMatrix.setIdentity();
			renderer.positionMatrix.values[0] = (topX - leftX) * 2.0F / clipWidth;
			renderer.positionMatrix.values[1] = (topY - leftY) * 2.0F / clipHeight;
			renderer.positionMatrix.values[4] = (rightX - leftX) * 2.0F / clipWidth;
			renderer.positionMatrix.values[5] = (rightY - leftY) * 2.0F / clipHeight;
			renderer.positionMatrix.values[12] = (leftX + context.getPixelOffset()) * 2.0F / clipWidth - 1.0F;
			renderer.positionMatrix.values[13] = (leftY + context.getPixelOffset()) * 2.0F / clipHeight - 1.0F;
			renderer.positionMatrix.values[14] = -1.0F;
			renderer.textureMatrix.setScale(surface.scaleU(width), surface.scaleV(height), 1.0F, 1.0F);

			renderer.vertexBuffer = context.defaultSampler;
			renderer.bufferOffset = 0;
			renderer.vertexFormat = context.defaultBlend;
			renderer.renderScene();
		}
	}

}
