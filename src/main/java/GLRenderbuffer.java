/*
 * Wraps one OpenGL renderbuffer for use as a framebuffer attachment. Each constructor generates an
 * id, binds it and allocates storage of width by height, multisampled or not, in the format that
 * OpenGLToolkit.getInternalFormat picks for the value type and filter. The attach methods bind
 * that id to whatever attachment point is passed in. release, finish and prepare delete the buffer
 * through GL directly, while the other delete paths hand the id and byteSize to the owning
 * toolkit.
 */
import jaggl.OpenGL;

public class GLRenderbuffer extends LinkableNode implements GlTexture {

	int height;

	int renderbufferId;

	int width;

	TextureFilter filter;

	ScriptValueType2 valueType;

	OpenGLToolkit context;

	/**
	 * Size figure passed to context.deleteBuffer when the toolkit frees the buffer; the direct GL
	 * delete paths do not use it.
	 */
	int byteSize;

	/**
	 * Shared one-slot output array for glGenRenderbuffersEXT; each constructor copies the new id
	 * out of it at once, so no instance relies on its later contents.
	 */
	static int[] idBuffer = new int[1];

	@Override
	public void attachColorTarget(int attachment) {
		OpenGL.glFramebufferRenderbufferEXT(36160, attachment, 36161, renderbufferId);
	}

	GLRenderbuffer(OpenGLToolkit context, ScriptValueType2 valueType1, TextureFilter filter1, int width, int height, int coverageSamples) {
		this.context = context;
		this.width = width;
		this.height = height;
		valueType = valueType1;
		filter = filter1;
		OpenGL.glGenRenderbuffersEXT(1, idBuffer, 0);
		renderbufferId = idBuffer[0];
		// The storage call acts on the currently bound renderbuffer, so binding must come first;
		// the buffer is left bound after construction.
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, coverageSamples, OpenGLToolkit.getInternalFormat(valueType1, filter1), width, height);
		// Derived from width, height, the value type's typeSize and the filter's subType, together
		// with two constant factors.
		byteSize = width * height * valueType1.typeSize * 1946169797 * filter1.subType * -2107221975;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void release() {
		// A zero id marks a buffer already deleted by any release path, so repeat calls skip the
		// delete.
		if (renderbufferId > 0) {
			int[] renderbuffer = new int[] {renderbufferId};
			OpenGL.glDeleteRenderbuffersEXT(1, renderbuffer, 0);
			renderbufferId = 0;
		}
	}

	@Override
	public void finish() {
		if (renderbufferId > 0) {
			int[] renderbuffer = new int[] {renderbufferId};
			OpenGL.glDeleteRenderbuffersEXT(1, renderbuffer, 0);
			renderbufferId = 0;
		}
	}

	void destroyRenderbuffer() {
		if (renderbufferId > 0) {
			context.deleteBuffer(renderbufferId, byteSize);
			renderbufferId = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		destroyRenderbuffer();
		super.finalize();
	}

	@Override
	public int getWidthAlt() {
		return width;
	}

	@Override
	public void attachDepthTarget(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	void clearRenderbuffer() {
		if (renderbufferId > 0) {
			context.deleteBuffer(renderbufferId, byteSize);
			renderbufferId = 0;
		}
	}

	@Override
	public int getHeightAlt() {
		return height;
	}

	@Override
	public void prepare() {
		if (renderbufferId > 0) {
			int[] renderbuffer = new int[] {renderbufferId};
			OpenGL.glDeleteRenderbuffersEXT(1, renderbuffer, 0);
			renderbufferId = 0;
		}
	}

	@Override
	public int getHeightRaw() {
		return height;
	}

	@Override
	public int getWidthRaw() {
		return width;
	}

	void finalizeBase() throws Throwable {
		destroyRenderbuffer();
		super.finalize();
	}

	void finalizeSuper() throws Throwable {
		destroyRenderbuffer();
		super.finalize();
	}

	void finalizeRelease() throws Throwable {
		destroyRenderbuffer();
		super.finalize();
	}

	@Override
	public int getWidthOther() {
		return width;
	}

	@Override
	public void attachStencilTarget(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public void attachDepthStencilTarget(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	void freeStorage() {
		if (renderbufferId > 0) {
			context.deleteBuffer(renderbufferId, byteSize);
			renderbufferId = 0;
		}
	}

	GLRenderbuffer(OpenGLToolkit context, ScriptValueType2 valueType1, TextureFilter filter1, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		valueType = valueType1;
		filter = filter1;
		OpenGL.glGenRenderbuffersEXT(1, idBuffer, 0);
		renderbufferId = idBuffer[0];
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		OpenGL.glRenderbufferStorageEXT(36161, OpenGLToolkit.getInternalFormat(valueType1, filter1), width, height);
		byteSize = width * height * valueType1.typeSize * 1946169797 * filter1.subType * -2107221975;
	}
}
