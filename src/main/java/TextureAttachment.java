/*
 * Adapts a GlTexture2D and a mip level to both GlTexture and PixelBuffer. Every width and stride
 * getter returns the texture's width, and every height and row getter returns its height. Each
 * attach call passes the texture's own target, id and the stored level. The flush methods forward
 * to prepare, finish and release, which are empty, so flushing currently does nothing.
 */
import jaggl.OpenGL;

/**
 * Exposes one mip level of a GlTexture2D as a framebuffer attachment. Every attach method issues the
 * same call, and only the attachment point differs.
 */
public class TextureAttachment implements GlTexture, PixelBuffer {
	/**
	 * Source of the target, id, width and height used by every method.
	 */
	GlTexture2D texture;

	/**
	 * Mip level handed to each attach call.
	 */
	int level;

	@Override
	public void prepare() {

	}

	@Override
	public int getWidth() {
		return this.texture.width;
	}

	@Override
	public int getHeightRaw() {
		return this.texture.height;
	}

	@Override
	public void attachDepthTarget(int attachment) {
		// 36160 = GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
	}

	@Override
	public void finish() {

	}

	@Override
	public int getWidthAlt() {
		return this.texture.width;
	}

	@Override
	public int getWidthRaw() {
		return this.texture.width;
	}

	@Override
	public void attachStencilTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
	}

	@Override
	public int getWidthOther() {
		return this.texture.width;
	}

	/**
	 * Stores the texture and level without touching GL state.
	 */
	TextureAttachment(GlTexture2D texture, int level) {
		this.level = level;
		this.texture = texture;
	}

	@Override
	public int getHeightAlt() {
		return this.texture.height;
	}

	@Override
	public int getHeight() {
		return this.texture.height;
	}

	@Override
	public void release() {

	}

	@Override
	public void attachDepthStencilTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);

	}

	@Override
	public void attachColorTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
	}

	// The level as a PixelBuffer: its size, and the same lifecycle hooks.
	@Override
	public int getStrideA() {
		return this.texture.width;
	}

	@Override
	public int getStride() {
		return this.texture.width;
	}

	@Override
	public int getStrideB() {
		return this.texture.width;
	}

	@Override
	public int getStrideC() {
		return this.texture.width;
	}

	@Override
	public int getRows() {
		return this.texture.height;
	}

	@Override
	public int getHeightA() {
		return this.texture.height;
	}

	@Override
	public int getHeightB() {
		return this.texture.height;
	}

	@Override
	public void flushA() {
		// Forwards to prepare, so any body later added there also runs on flushA.
		this.prepare();
	}

	@Override
	public void flushB() {
		// Forwards to finish.
		this.finish();
	}

	@Override
	public void flushC() {
		// Forwards to release.
		this.release();
	}
}
