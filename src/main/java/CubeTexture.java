/*
 * Builds a cube-map texture (target 34067) from six square faces of faceSize texels each, given as
 * int pixels, as byte pixels in a stated format, or as empty storage. Each constructor binds the
 * texture, uploads faces 34069 to 34074 in turn and then calls finish(true). The create*View
 * methods wrap one index and level of the texture in a RenderbufferAttachment.
 */
import jaggl.OpenGL;

public class CubeTexture extends Texture implements TextureHandle {

    int faceSize;
    static final int CUBE_MAP_NEGATIVE_X = 34070;
    static final int CUBE_MAP_NEGATIVE_Z = 34074;
    static final int CUBE_MAP_NEGATIVE_Y = 34072;
    static final int CUBE_MAP_POSITIVE_Z = 34073;
    static final int CUBE_MAP_POSITIVE_X = 34069;
    static final int CUBE_MAP_POSITIVE_Y = 34071;

    FramebufferAttachment createView(int index, int level) {
	return new RenderbufferAttachment(this, index, level);
    }

    CubeTexture(OpenGLToolkit renderContext, ScriptValueType2 scriptValueType2,
	    TextureFilter textureFilter, int faceSize, boolean mipmap,
	    int[][] faces) {
	// The size passed up counts all six faces, so faceSize 64 gives 64 * 64 * 6 = 24576.
	super(renderContext, 34067, scriptValueType2, textureFilter,
		faceSize * faceSize * 6, mipmap);
	this.faceSize = faceSize;
	// Binding comes first because the per-face uploads below act on whichever cube map is bound.
	renderContext.bindTexture(this);
	if (mipmap) {
	    // 34069 + i walks the named constants in order POSITIVE_X, NEGATIVE_X, POSITIVE_Y,
	    // NEGATIVE_Y, POSITIVE_Z, NEGATIVE_Z, so faces[0] to faces[5] must follow that order.
	    for (int i = 0; i < 6; i++)
		this.uploadFace(34069 + i, OpenGLToolkit.getInternalFormat(scriptValueType2,
			textureFilter), faceSize, faceSize, 32993,
			renderContext.pixelType, faces[i]);
	} else {
	    for (int i = 0; i < 6; i++)
		OpenGL.glTexImage2Di(34069 + i, 0,
			OpenGLToolkit.getInternalFormat(scriptValueType2, textureFilter),
			faceSize, faceSize, 0, 32993, renderContext.pixelType,
			faces[i], 0);
	}
	this.finish(true);
    }

    CubeTexture(OpenGLToolkit renderContext, ScriptValueType2 scriptValueType2,
	    TextureFilter textureFilter, int faceSize, boolean mipmap,
	    byte[][] faces, ScriptValueType2 dataFormat) {
	super(renderContext, 34067, scriptValueType2, textureFilter,
		faceSize * faceSize * 6, mipmap);
	this.faceSize = faceSize;
	renderContext.bindTexture(this);
	for (int i = 0; i < 6; i++)
	    OpenGL.glTexImage2Dub(34069 + i, 0,
		    OpenGLToolkit.getInternalFormat(scriptValueType2, textureFilter),
		    faceSize, faceSize, 0,
		    OpenGLToolkit.getGlFormat(dataFormat), 5121, faces[i], 0);
	this.finish(true);
    }

    FramebufferAttachment createSubView(int index, int level) {
	return new RenderbufferAttachment(this, index, level);
    }

    FramebufferAttachment createMipView(int index, int level) {
	return new RenderbufferAttachment(this, index, level);
    }

    FramebufferAttachment createFaceView(int index, int level) {
	return new RenderbufferAttachment(this, index, level);
    }

    CubeTexture(OpenGLToolkit renderContext, ScriptValueType2 scriptValueType2,
	    TextureFilter textureFilter, int faceSize) {
	super(renderContext, 34067, scriptValueType2, textureFilter,
		faceSize * faceSize * 6, false);
	this.faceSize = faceSize;
	renderContext.bindTexture(this);
	// A null source allocates each face's storage without filling it, and the data format follows
	// scriptValueType2 itself.
	for (int i = 0; i < 6; i++)
	    OpenGL.glTexImage2Dub(34069 + i, 0,
		    OpenGLToolkit.getInternalFormat(scriptValueType2, textureFilter),
		    faceSize, faceSize, 0,
		    OpenGLToolkit.getGlFormat(scriptValueType2), 5121, null, 0);
	this.finish(true);
    }

}
