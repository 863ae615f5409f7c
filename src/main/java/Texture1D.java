/*
 * Creates a one-dimensional texture (target 3552) of length texels from byte pixels, and lets
 * callers switch its wrap mode.
 */
import jaggl.OpenGL;

public class Texture1D extends Texture {

    int length;

    void setWrapMode(boolean repeat) {
	this.context.bindTexture(this);
	// Both wrap methods behave the same: they bind, then set parameter 10242 to 10497 when repeat
	// is true, else to 33071.
	OpenGL.glTexParameteri(this.target, 10242, repeat ? 10497 : 33071);
    }

    void applyWrapMode(boolean repeat) {
	this.context.bindTexture(this);
	OpenGL.glTexParameteri(this.target, 10242, repeat ? 10497 : 33071);
    }

    Texture1D(OpenGLToolkit renderContext, ScriptValueType2 scriptValueType2,
	    TextureFilter textureFilter, int length, byte[] pixels,
	    ScriptValueType2 dataFormat) {
	super(renderContext, 3552, scriptValueType2, textureFilter, length, false);
	this.length = length;
	renderContext.bindTexture(this);
	// Store setting 3317 is 1 only for this upload and is put back to 4 afterwards.
	OpenGL.glPixelStorei(3317, 1);
	OpenGL.glTexImage1Dub(this.target, 0,
		OpenGLToolkit.getInternalFormat(scriptValueType2, textureFilter),
		this.length, 0,
		OpenGLToolkit.getGlFormat(dataFormat), 5121, pixels, 0);
	OpenGL.glPixelStorei(3317, 4);
	this.finish(true);
    }

}
