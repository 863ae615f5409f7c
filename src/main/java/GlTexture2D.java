/*
 * Wraps one GL_TEXTURE_2D (3553) texture created through the toolkit: its constructors upload int,
 * float or byte data or allocate empty storage, and its other methods upload sub-images, read
 * level 0 back into int arrays and set the S and T wrap modes. Every method here that issues
 * OpenGL calls itself first calls context.bindTexture(this), because the upload, readback and
 * parameter calls act on whatever texture is bound to target. Each path that changes
 * GL_UNPACK_ROW_LENGTH (3314) or GL_UNPACK_ALIGNMENT (3317) restores them to 0 and 4 before
 * returning, so that pixel-store state shared across the context stays at its defaults between
 * calls. Texture coordinates are normalized by dividing by width and height.
 */
import jaggl.OpenGL;

public class GlTexture2D extends ImageTexture implements GlFramebuffer {
	/**
	 * Size of level 0 in texels, fixed by the constructor. width is also the row stride returned
	 * by getStride and getRowStride, and the row pitch used to index read-back arrays.
	 */
	int width;
	int height;

	@Override
	public void readPixelsA(int x, int y, int w, int h, int[] pixels, int rowIndex) {
	    // Level 0 is read back whole, so this buffer holds width * height ints whatever region is
	    // asked for, with each int taking one texel as GL_BGRA (32993) unsigned bytes (5121).
	    // Example: a 256x128 texture allocates 32768 ints even for a 1x1 read.
	    int[] texels = new int[width * height];

	    context.bindTexture(this);
	    OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);

	    // rows are copied in reverse vertical order
	    for (int i = 0; i < h; i++) {
	        // Destination row i takes source row y + h - 1 - i. With y = 10 and h = 4, rows 13,
	        // 12, 11 and 10 land at rowIndex, rowIndex + w, rowIndex + 2w and rowIndex + 3w. The
	        // region must fit inside the texture, because an x + w beyond width reads into the
	        // next source row.
	        System.arraycopy(texels, (y + h - 1 - i) * width + x, pixels, rowIndex + i * w, w);
	    }
	}

	/**
	 * Float data is uploaded as GL_FLOAT (5126), and the texture uses TYPE_3 (four-byte components).
	 */
	GlTexture2D(OpenGLToolkit toolkit, ScriptValueType2 format, int width, int height, boolean texture2D, float[] pixels, int level, int rowStride) {
		super(toolkit, 3553, format, TextureFilter.TYPE_3, width * height, texture2D);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		// The inherited initFloats path runs only when texture2D is set, rows are tightly packed
		// and level is 0. Any other combination goes straight to glTexImage2Df with the given row
		// length.
		if (texture2D && rowStride == 0 && level == 0) {
			initFloats(target, width, height, pixels);
		} else {
			OpenGL.glPixelStorei(3314, rowStride);
			OpenGL.glTexImage2Df(target, 0, OpenGLToolkit.getInternalFormat(this.format, this.filter), width, height, 0, OpenGLToolkit.getGlFormat(this.format), 5126, pixels, level * 4);
			// Resetting the row length to 0 means later uploads, which assume tightly packed rows,
			// see the default state.
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	@Override
	public void setWrapMode(boolean repeatS, boolean repeatT) {
	    context.bindTexture(this);
	    // GL_TEXTURE_WRAP_S (10242) and GL_TEXTURE_WRAP_T (10243) become GL_REPEAT (10497) when
	    // their flag is true and GL_CLAMP_TO_EDGE (33071) otherwise. setClampMode, setRepeatMode
	    // and setWrapBoth issue the same two calls.
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	GlTexture2D(OpenGLToolkit toolkit, ScriptValueType2 format, TextureFilter filter, int width, int height) {
		super(toolkit, 3553, format, filter, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		// Allocates storage only: with null data, GL leaves the contents undefined. The data type
		// comes from the filter through getGlType rather than being fixed at unsigned byte.
		OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.getInternalFormat(this.format, this.filter), width, height, 0, OpenGLToolkit.getGlFormat(this.format), OpenGLToolkit.getGlType(this.filter), null, 0);
	}

	@Override
	public void uploadSubImage(int x, int y, int width, int height, int[] pixels, int level, int rowStride) {
		context.bindTexture(this);
		// A rowStride of 0 means tightly packed rows, because GL takes a row length of 0 as the
		// width of the upload. A larger value lets a sub-rectangle be sent out of a wider source
		// array; for example, a 16-wide region taken from a 64-wide array passes 64.
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, context.pixelType, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	@Override
	public float normalizeX(float x) {
		// Turns a texel position into a normalized coordinate: 64 on a 256-wide texture gives
		// 0.25. scaleU and scaleUCoord divide by width the same way, and scaleV divides by height.
		return x / width;
	}

	@Override
	public float normalizeY(float y) {
		return y / height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public float getMaxV() {
		return 1.0F;
	}

	@Override
	public void release() {
		// release, close and dispose all end in super.dispose.
		super.dispose();
	}

	GlTexture2D(OpenGLToolkit toolkit, int width, int height, boolean texture2D, int[] pixels, int level, int rowStride) {
		super(toolkit, 3553, ScriptValueType2.RGBA, TextureFilter.TYPE_2, width * height, texture2D);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		if (texture2D && rowStride == 0 && level == 0) {
			initInts(target, width, height, pixels);
		} else {
			OpenGL.glPixelStorei(3314, rowStride);
			OpenGL.glTexImage2Di(target, 0, 6408, this.width, this.height, 0, 32993, context.pixelType, pixels, level * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	@Override
	public void uploadRegion(int x, int y, int width, int height, int[] pixels, int level, int rowStride) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexSubImage2Di(target, 0, x, y, width, height, 32993, context.pixelType, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void uploadBytes(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
		context.bindTexture(this);
		// Alignment 1 lets byte rows of any length be read without assumed padding. For example, a
		// width-5 row at 3 bytes per texel is 15 bytes, which is not a multiple of 4. The default
		// of 4 is restored at the end, and uploadBytesAlt and uploadBytesRow follow the same
		// steps.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat), 5121, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void uploadBytesAlt(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat), 5121, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	GlTexture2D(OpenGLToolkit toolkit, ScriptValueType2 format, int width, int height, boolean texture2D, byte[] pixels, int level, int rowStride) {
		super(toolkit, 3553, format, TextureFilter.TYPE_2, width * height, texture2D);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		// Alignment is set before the branch so that it covers both initBytes and the direct
		// uploads, and it is restored to 4 after either one.
		OpenGL.glPixelStorei(3317, 1);
		if (texture2D && rowStride == 0 && level == 0) {
			initBytes(target, width, height, pixels);
		} else {
			OpenGL.glPixelStorei(3314, rowStride);
			// DXT1 and DXT5 data go through the compressed entry point with an explicit byte size.
			// DXT1 stores 8 bytes per 4x4 block, or half a byte per texel, so a 64x64 image is
			// 2048 bytes. DXT5 stores 16 bytes per block, or one byte per texel, so the same image
			// is 4096 bytes. All other formats use the regular byte upload.
			if (this.format == ScriptValueType2.DXT1) {
				OpenGL.glCompressedTexImage2Dub(target, 0, 33777, width, height, 0, width * height / 2, pixels, level);
			} else if (this.format == ScriptValueType2.DXT5) {
				OpenGL.glCompressedTexImage2Dub(target, 0, 33779, width, height, 0, width * height, pixels, level);
			} else {
				OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.getInternalFormat(this.format, this.filter), width, height, 0, OpenGLToolkit.getGlFormat(this.format), 5121, pixels, level);
			}
			OpenGL.glPixelStorei(3314, 0);
		}
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public PixelBuffer createPixelBuffer(int usage) {
		// Each call creates a new TextureAttachment, and createPixelBufferAlt does the same.
		return new TextureAttachment(this, usage);
	}

	@Override
	public boolean isValid() {
		return super.isValid();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void bindTo(SharedInstances shared) {
		super.bindTo(shared);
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
	public int getHeight() {
		return height;
	}

	@Override
	public int getStride() {
		return width;
	}

	void uploadFloats(int x, int y, int width, int height, float[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowStride);
		// Float counterpart of the byte sub-image uploads. Alignment is left alone because float
		// rows are always a multiple of 4 bytes; uploadFloatsB is identical.
		OpenGL.glTexSubImage2Df(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat), 5126, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public int getHeightInTexels() {
		return height;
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
		return u / width;
	}

	@Override
	public float scaleUCoord(float u) {
		return u / width;
	}

	@Override
	public float scaleV(float v) {
		return v / height;
	}

	@Override
	public boolean isNonPowerOfTwo() {
		return true;
	}

	@Override
	public boolean isLoaded() {
		return super.isValid();
	}

	@Override
	public void setClampMode(boolean repeatS, boolean repeatT) {
	    context.bindTexture(this);
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public void setRepeatMode(boolean repeatS, boolean repeatT) {
	    context.bindTexture(this);
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public boolean isMutable() {
		return true;
	}

	@Override
	public void uploadBytesRow(int x, int y, int width, int height, byte[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat), 5121, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void bindState(SharedInstances shared) {
		super.bindTo(shared);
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
	public void setWrapBoth(boolean repeatS, boolean repeatT) {
	    context.bindTexture(this);
	    OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
	    OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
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
	public void flush() {
		super.bind();
	}

	@Override
	public boolean isLoadedB() {
		return super.isValid();
	}

	@Override
	public void close() {
		super.dispose();
	}

	@Override
	public int getRowStride() {
		return width;
	}

	@Override
	public void readPixelsRowsB(int x, int y, int w, int h, int[] pixels, int rowIndex) {
	    int[] texels = new int[this.width * this.height];
	    context.bindTexture(this);
	    OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
	    for (int i = 0; i < h; i++) {
	        System.arraycopy(texels, (y + h - 1 - i) * this.width + x, pixels, rowIndex + i * w, w);
	    }
	}

	@Override
	public PixelBuffer createPixelBufferAlt(int usage) {
		return new TextureAttachment(this, usage);
	}

	void uploadFloatsB(int x, int y, int width, int height, float[] pixels, ScriptValueType2 pixelFormat, int level, int rowStride) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowStride);
		OpenGL.glTexSubImage2Df(target, 0, x, y, width, height, OpenGLToolkit.getGlFormat(pixelFormat), 5126, pixels, level);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * The mipmap level as a colour surface for a render target.
	 */
	@Override
	public GlTexture getTexture(int level) {
		return new TextureAttachment(this, level);
	}

	/**
	 * Uploads transparent black over level 0.
	 */
	@Override
	public void clear() {
		// A new Java int array is zero-filled. It is sent with final arguments 0 and 0 as tightly
		// packed rows covering the full width * height.
		uploadSubImage(0, 0, width, height, new int[width * height], 0, 0);
	}
}
