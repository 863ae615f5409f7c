/*
 * Wraps a GL_TEXTURE_RECTANGLE (34037) texture: its constructors upload int, float or byte data or
 * allocate empty storage, and it offers sub-image uploads, level-0 readback and the same query
 * methods as the 2D texture. Coordinates on this target are unnormalized texel positions, so
 * normalizeX, normalizeY, scaleU, scaleUCoord and scaleV return their argument unchanged, and
 * every wrap-mode setter is empty. Each constructor passes false to the superclass and uploads
 * directly, without the init helpers. Every sub-image upload treats a rowStride of 0 as the upload
 * width and changes GL_UNPACK_ROW_LENGTH only when the stride differs from that width.
 */
import jaggl.OpenGL;

public class GlTextureRectangle extends ImageTexture {
	/**
	 * Size of level 0 in texels. width is also the row pitch for indexing read-back arrays and the
	 * value returned by getStride and getRowStride.
	 */
	int height;
	int width;

	@Override
	public void readPixelsRowsB(int x, int y, int w, int h, int[] pixels, int rowIndex) {
	    int[] texels = new int[this.width * this.height];
	    context.bindTexture(this);
	    OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
	    // rows are copied in reverse vertical order
	    for (int i = 0; i < h; i++) {
	        // The whole level is fetched into width * height BGRA ints, then h rows of w texels
	        // from column x are copied out, top source row first. Example: with y = 0 and h = 2,
	        // source row 1 goes to rowIndex and row 0 goes to rowIndex + w. readPixelsA,
	        // readPixelsB and readPixelsRows repeat this body.
	        System.arraycopy(texels, (y + h - 1 - i) * this.width + x, pixels, rowIndex + i * w, w);
	    }
	}

	GlTextureRectangle(OpenGLToolkit toolkit, int width, int height, int[] pixels, int level, int rowStride) {
		// Unlike the 2D int constructor there is no fast path: the row length is always set and
		// then reset to 0, and level is multiplied by 4 for the trailing argument.
		super(toolkit, 34037, ScriptValueType2.RGBA, TextureFilter.TYPE_2, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexImage2Di(target, 0, 6408, this.width, this.height, 0, 32993, context.pixelType, pixels, level * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void bindState(SharedInstances shared) {
		super.bindTo(shared);
	}

	GlTextureRectangle(OpenGLToolkit toolkit, ScriptValueType2 format, int width, int height, float[] pixels, int level, int rowStride) {
		// Float data is uploaded as GL_FLOAT (5126) with TYPE_3 (four-byte components).
		super(toolkit, 34037, format, TextureFilter.TYPE_3, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowStride);
		// The internal format is looked up from format together with the TYPE_3 filter, while the
		// client data format comes from format alone.
		OpenGL.glTexImage2Df(target, 0, OpenGLToolkit.getInternalFormat(this.format, this.filter), width, height, 0, OpenGLToolkit.getGlFormat(this.format), 5126, pixels, level * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public PixelBuffer createPixelBufferAlt(int usage) {
		return new RectanglePixelBuffer(this, usage);
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Sets nothing. Under the rectangle-texture rules, GL_REPEAT is not a valid wrap mode for this
	 * target.
	 */
	@Override
	public void setWrapBoth(boolean repeatS, boolean repeatT) {
	}
	
	@Override
	public float normalizeY(float y) {
		// Positions on this target are already texel coordinates, so no division by height is
		// needed: 37 stays 37.
		return y;
	}

	GlTextureRectangle(OpenGLToolkit toolkit, ScriptValueType2 format, int width, int height, byte[] pixels, int level, int rowStride) {
		super(toolkit, 34037, format, TextureFilter.TYPE_2, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		// Byte rows may be of any length, so alignment drops to 1 for the upload and returns to 4
		// afterwards.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.getInternalFormat(this.format, this.filter), width, height, 0, OpenGLToolkit.getGlFormat(this.format), 5121, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void flush() {
		super.bind();
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public void setRepeatMode(boolean repeatS, boolean repeatT) {
	}

	@Override
	public void uploadRegion(int x, int y, int width, int height, int[] pixels, int level, int rowStride) {
	    // a row stride of 0 means tightly packed rows
	    if (rowStride == 0) {
	        rowStride = width;
	    }

	    context.bindTexture(this);

	    // Row length is changed only when the stride differs from the width. With width 32, a
	    // stride of 0 or 32 skips both state calls, while a stride of 64 sets 64 before the upload
	    // and 0 after, leaving the shared state as it was found.
	    if (width != rowStride) {
	        OpenGL.glPixelStorei(3314, rowStride);
	    }

	    OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, context.pixelType, pixels, level);

	    if (width != rowStride) {
	        OpenGL.glPixelStorei(3314, 0);
	    }
	}

	@Override
	public void uploadBytes(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
	    // Same stride handling as uploadRegion, plus the alignment change used for byte data.
	    // uploadBytesRow and uploadBytesAlt repeat this body.
	    if (rowStride == 0) {
	        rowStride = width;
	    }

	    context.bindTexture(this);
	    OpenGL.glPixelStorei(3317, 1);

	    if (rowStride != width) {
	        OpenGL.glPixelStorei(3314, rowStride);
	    }

	    OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat),
	        5121, pixels, level);

	    if (rowStride != width) {
	        OpenGL.glPixelStorei(3314, 0);
	    }

	    OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public int getHeightInTexels() {
		return height;
	}

	@Override
	public PixelBuffer createPixelBuffer(int usage) {
		// Both createPixelBuffer and createPixelBufferAlt return a new RectanglePixelBuffer on
		// each call.
		return new RectanglePixelBuffer(this, usage);
	}

	@Override
	public float normalizeX(float x) {
		return x;
	}

	@Override
	public void uploadSubImage(int x, int y, int width, int height, int[] pixels, int level, int rowStride) {
	    // Same rule as uploadRegion, computed into a local variable instead of reassigning
	    // rowStride.
	    int effectiveStride = (rowStride == 0) ? width : rowStride;

	    context.bindTexture(this);
	    if (width != effectiveStride) {
	        OpenGL.glPixelStorei(3314, effectiveStride);
	    }

	    OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, context.pixelType, pixels, level);

	    if (width != effectiveStride) {
	        OpenGL.glPixelStorei(3314, 0);
	    }
	}

	GlTextureRectangle(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter filter, int width, int height) {
		super(toolkit, 34037, format, filter, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		// Storage only, with null data and the data type that getGlType gives for filter.
		OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.getInternalFormat(this.format, this.filter), width, height, 0, OpenGLToolkit.getGlFormat(this.format), OpenGLToolkit.getGlType(this.filter), null, 0);
	}

	@Override
	public void bind() {
		super.bind();
	}

	@Override
	public void unbind() {
		super.bind();
	}

	@Override
	public float getMaxV() {
		return 1.0F;
	}

	@Override
	public int getStride() {
		return width;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	@Override
	public int getHeightPixels() {
		return height;
	}

	@Override
	public int getTexelHeight() {
		return height;
	}

	@Override
	public float scaleU(float u) {
		return u;
	}

	@Override
	public float scaleUCoord(float u) {
		return u;
	}

	@Override
	public void close() {
		super.dispose();
	}

	@Override
	public boolean isNonPowerOfTwo() {
		return false;
	}

	@Override
	public void setWrapMode(boolean repeatS, boolean repeatT) {
	}

	@Override
	public void setClampMode(boolean repeatS, boolean repeatT) {
	}

	@Override
	public boolean isValid() {
		return super.isValid();
	}

	@Override
	public int getRowStride() {
		return width;
	}

	@Override
	public void uploadBytesRow(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
	    if (rowStride == 0) {
	        rowStride = width;
	    }

	    context.bindTexture(this);
	    OpenGL.glPixelStorei(3317, 1);

	    if (rowStride != width) {
	        OpenGL.glPixelStorei(3314, rowStride);
	    }

	    OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat),
	        5121, pixels, level);

	    if (rowStride != width) {
	        OpenGL.glPixelStorei(3314, 0);
	    }

	    OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void uploadBytesAlt(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
	    if (rowStride == 0) {
	        rowStride = width;
	    }

	    context.bindTexture(this);
	    OpenGL.glPixelStorei(3317, 1);

	    if (rowStride != width) {
	        OpenGL.glPixelStorei(3314, rowStride);
	    }

	    OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat),
	        5121, pixels, level);

	    if (rowStride != width) {
	        OpenGL.glPixelStorei(3314, 0);
	    }

	    OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void bindTo(SharedInstances shared) {
		super.bindTo(shared);
	}

	@Override
	public void readPixelsA(int x, int y, int w, int h, int[] pixels, int rowIndex) {
	    int[] texels = new int[this.width * this.height];
	    context.bindTexture(this);
	    OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
	    for (int i = 0; i < h; i++) {
	        System.arraycopy(texels, (y + h - 1 - i) * this.width + x, pixels, rowIndex + i * w, w);
	    }
	}

	@Override
	public void readPixelsRows(int x, int y, int w, int h, int[] pixels, int rowIndex) {
	    int[] texels = new int[this.width * this.height];
	    context.bindTexture(this);
	    OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
	    for (int i = 0; i < h; i++) {
	        System.arraycopy(texels, (y + h - 1 - i) * this.width + x, pixels, rowIndex + i * w, w);
	    }
	}

	@Override
	public float getMaxT() {
		return 1.0F;
	}

	@Override
	public float getMaxS() {
		return 1.0F;
	}

	@Override
	public boolean isLoadedAlt() {
		return super.isValid();
	}

	@Override
	public boolean isLoaded() {
		return super.isValid();
	}

	@Override
	public boolean isLoadedB() {
		return super.isValid();
	}

	@Override
	public void readPixelsB(int x, int y, int w, int h, int[] pixels, int rowIndex) {
	    int[] texels = new int[this.width * this.height];
	    context.bindTexture(this);
	    OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
	    for (int i = 0; i < h; i++) {
	        System.arraycopy(texels, (y + h - 1 - i) * this.width + x, pixels, rowIndex + i * w, w);
	    }
	}

	@Override
	public void release() {
		// release, close and dispose all end in super.dispose.
		super.dispose();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public float scaleV(float v) {
		return v;
	}
}
