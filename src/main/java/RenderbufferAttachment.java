/*
 * Presents one cube texture's storage as a framebuffer attachment. Every attach method issues the
 * same glFramebufferTexture2DEXT call on the framebuffer target, binding the texture id at the
 * stored level to the caller's attachment slot, with the stored attachmentPoint passed as the
 * texture-target argument. Each width and height getter returns the cube's faceSize, and prepare,
 * finish and release do nothing.
 */
import jaggl.OpenGL;

public class RenderbufferAttachment implements FramebufferAttachment {
	/**
	 * Supplies both the GL texture id and the faceSize reported as width and height.
	 */
	CubeTexture renderbuffer;

	int level;
	int attachmentPoint;

	@Override
	public void attachColorTarget(int attachment) {
		// 36160 = GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.attachmentPoint, this.renderbuffer.id, this.level);
	}

	@Override
	public int getWidth() {
		// Cube faces are square, so width and height share faceSize.
		return this.renderbuffer.faceSize;
	}

	@Override
	public int getHeightRaw() {
		return this.renderbuffer.faceSize;
	}

	@Override
	public void attachDepthTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.attachmentPoint, this.renderbuffer.id, this.level);
	}

	@Override
	public void finish() {

	}

	@Override
	public int getWidthAlt() {
		return this.renderbuffer.faceSize;
	}

	@Override
	public void release() {

	}

	@Override
	public int getWidthOther() {
		return this.renderbuffer.faceSize;
	}

	@Override
	public int getHeight() {
		return this.renderbuffer.faceSize;
	}

	@Override
	public void prepare() {

	}

	@Override
	public int getWidthRaw() {
		return this.renderbuffer.faceSize;
	}

	@Override
	public int getHeightAlt() {
		return this.renderbuffer.faceSize;
	}

	@Override
	public void attachDepthStencilTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.attachmentPoint, this.renderbuffer.id, this.level);
	}

	@Override
	public void attachStencilTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.attachmentPoint, this.renderbuffer.id, this.level);
	}
	
	/**
	 * Only stores the arguments; no GL call happens until an attach method runs.
	 */
	RenderbufferAttachment(CubeTexture renderbuffer, int attachmentPoint, int level) {
		this.level = level;
		this.renderbuffer = renderbuffer;
		this.attachmentPoint = attachmentPoint;
	}
}
