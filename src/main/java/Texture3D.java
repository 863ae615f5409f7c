/*
 * Creates a volume texture (target 32879) of width × height × depth texels, either from byte
 * pixels in a stated format or as empty storage. It can also copy rectangles from the framebuffer
 * into one of its slices. Each constructor binds, uploads level 0 and calls finish(true), and
 * release hands off to dispose.
 */
import jaggl.OpenGL;

public class Texture3D extends Texture {

    int depth;
    int height;
    int width;

    void copySubImage(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x,
	    int y) {
	this.context.bindTexture(this);
	// The methods take copyWidth and copyHeight before x and y, but GL expects the source corner
	// first, so the arguments are passed reordered; the three copy methods are identical.
	OpenGL.glCopyTexSubImage3D(this.target, 0, xOffset, yOffset, zOffset, x, y, copyWidth,
		copyHeight);
	// glFlush pushes the queued copy to GL instead of leaving it until a later flush.
	OpenGL.glFlush();
    }

    void copySubImageAlt(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight,
	    int x, int y) {
	this.context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(this.target, 0, xOffset, yOffset, zOffset, x, y, copyWidth,
		copyHeight);
	OpenGL.glFlush();
    }

    void copySubImageLayer(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight,
	    int x, int y) {
	this.context.bindTexture(this);
	OpenGL.glCopyTexSubImage3D(this.target, 0, xOffset, yOffset, zOffset, x, y, copyWidth,
		copyHeight);
	OpenGL.glFlush();
    }

    Texture3D(OpenGLToolkit renderContext, ScriptValueType2 scriptValueType2,
	    TextureFilter textureFilter, int width, int height, int depth,
	    byte[] pixels, ScriptValueType2 dataFormat) {
	// The size passed up is the texel count, so 16 × 16 × 8 gives 2048.
	super(renderContext, 32879, scriptValueType2, textureFilter,
		width * height * depth, false);
	this.width = width;
	this.height = height;
	this.depth = depth;
	renderContext.bindTexture(this);
	// Store setting 3317 is 1 only around this upload and is restored to 4 afterwards.
	OpenGL.glPixelStorei(3317, 1);
	OpenGL.glTexImage3Dub(this.target, 0,
		OpenGLToolkit.getInternalFormat(scriptValueType2, textureFilter),
		this.width, this.height, this.depth, 0,
		OpenGLToolkit.getGlFormat(dataFormat), 5121, pixels, 0);
	OpenGL.glPixelStorei(3317, 4);
	this.finish(true);
    }

    Texture3D(OpenGLToolkit renderContext, ScriptValueType2 scriptValueType2,
	    TextureFilter textureFilter, int width, int height, int depth) {
	super(renderContext, 32879, scriptValueType2, textureFilter,
		width * height * depth, false);
	this.width = width;
	this.height = height;
	this.depth = depth;
	renderContext.bindTexture(this);
	// A null source reserves storage without contents, with the format taken from
	// scriptValueType2.
	OpenGL.glTexImage3Dub(this.target, 0,
		OpenGLToolkit.getInternalFormat(scriptValueType2, textureFilter),
		this.width, this.height, this.depth, 0,
		OpenGLToolkit.getGlFormat(scriptValueType2), 5121, null, 0);
	this.finish(true);
    }

    // Called once a volume is built from another (TextureSet); the tree shows no more of it.
    void upload() {
    }

    /**
     * Frees the volume's GL name (as dispose).
     */
    void release() {
	this.dispose();
    }

}
