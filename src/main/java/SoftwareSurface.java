/*
 * Base for software render targets. It owns a colour array and a float depth array of width*height
 * entries each and hands both to the SoftwareToolkit while bound. Every read of width or height
 * goes through the decoding multiplier used in the getters. Binding registers the arrays, and
 * allocation re-registers new arrays while bound. setSize and resize reallocate only when the size
 * actually changes. Two static helpers, one for login values and one for string hashing, sit
 * alongside.
 */
import java.awt.Canvas;

public abstract class SoftwareSurface extends RenderSurface
{
    // Dimensions are stored multiplied by a constant; reads multiply by its inverse.
    int width;
    int height;
    Canvas canvas;
    SoftwareToolkit gl;
    /**
     * One float depth value per pixel, the same length as pixels.
     */
    float[] depthBuffer;
    int[] pixels;
    boolean bound;
    static int[] lookupTable;
    
    @Override
    final boolean bind() {
	// Hands the toolkit the decoded size and both arrays, which it then renders into.
	this.gl.setTargetBuffers(this.width * -342532409, this.height * 623363725,
			    this.pixels, this.depthBuffer);
	this.bound = true;
	return true;
    }
    
    SoftwareSurface(SoftwareToolkit gl, Canvas canvas, int width,
		       int height) {
	this.canvas = canvas;
	this.gl = gl;
	// Sizes are stored encoded, and the getters decode them.
	this.width = width * -1564736777;
	this.height = height * -678138811;
    }
    
    @Override
    final boolean unbind() {
	this.bound = false;
	return true;
    }
    
    @Override
    final void setSize(int width, int height) {
	// Reallocation happens only when the size changes, so calls with the same size keep the
	// current contents. Example: at 640x480, setSize(640, 480) does nothing, while setSize(800,
	// 600) allocates 480000 entries in each array.
	if (this.width * -342532409 != width
	    || 623363725 * this.height != height) {
	    this.width = width * -1564736777;
	    this.height = height * -678138811;
	    // Dispatches to the subclass override, so a SoftwareCanvasSurface also gets a new image
	    // here.
	    this.allocateBuffers((byte) 126);
	}
    }
    
    void allocateBuffers(byte ignored) {
	// Both arrays get width*height entries, and the old contents are lost.
	this.pixels
	    = (new int
	       [this.height * 623363725 * -342532409 * this.width]);
	this.depthBuffer
	    = (new float
	       [-342532409 * this.width * this.height * 623363725]);
	// A bound surface re-registers at once, so the toolkit does not keep writing into the
	// discarded arrays.
	if (this.bound)
	    this.gl.setTargetBuffers(-342532409 * this.width,
				623363725 * this.height,
				this.pixels, this.depthBuffer);
    }
    
    @Override
    public int getWidth() {
	return this.width * -342532409;
    }
    
    @Override
    public int getHeight() {
	return this.height * 623363725;
    }
    
    @Override
    public int getSurfaceWidth() {
	return this.width * -342532409;
    }
    
    @Override
    public int getBufferWidth() {
	return this.width * -342532409;
    }
    
    @Override
    public int getSurfaceHeight() {
	return this.height * 623363725;
    }
    
    @Override
    public int getBufferHeight() {
	return this.height * 623363725;
    }
    
    /**
     * Each target built here is a SoftwareCanvasSurface.
     */
    static SoftwareSurface createTarget(SoftwareToolkit gl,
					   Canvas canvas, int width,
					   int height) {
	SoftwareCanvasSurface target
	    = new SoftwareCanvasSurface(gl, canvas, width, height);
	return target;
    }
    
    @Override
    final boolean attach() {
	this.gl.setTargetBuffers(this.width * -342532409, this.height * 623363725,
			    this.pixels, this.depthBuffer);
	this.bound = true;
	return true;
    }
    
    @Override
    final boolean detach() {
	this.bound = false;
	return true;
    }
    
    @Override
    final void resize(int width, int height) {
	if (this.width * -342532409 != width
	    || 623363725 * this.height != height) {
	    this.width = width * -1564736777;
	    this.height = height * -678138811;
	    this.allocateBuffers((byte) 124);
	}
    }
    
    void rebuildBuffers() {
	this.pixels
	    = (new int
	       [this.height * 623363725 * -342532409 * this.width]);
	this.depthBuffer
	    = (new float
	       [-342532409 * this.width * this.height * 623363725]);
	if (this.bound)
	    this.gl.setTargetBuffers(-342532409 * this.width,
				623363725 * this.height,
				this.pixels, this.depthBuffer);
    }
    
    void reallocateBuffers() {
	this.pixels
	    = (new int
	       [this.height * 623363725 * -342532409 * this.width]);
	this.depthBuffer
	    = (new float
	       [-342532409 * this.width * this.height * 623363725]);
	if (this.bound)
	    this.gl.setTargetBuffers(-342532409 * this.width,
				623363725 * this.height,
				this.pixels, this.depthBuffer);
    }
    
    static void applyLoginValue(int value, int ignored) {
	// Only two mode values store anything, and any other mode leaves both pending fields
	// unchanged. The value is stored scaled by a multiplier, in the same style as the sizes.
	if (LoginHandler.loginMode * -1763271407 == 128)
	    LoginHandler.pendingValue = -919728807 * value;
	else if (267 == LoginHandler.loginMode * -1763271407)
	    LoginHandler.pendingValue2 = -285341161 * value;
    }
    
    public static int hashString(CharSequence text, int ignored) {
	int length = text.length();
	int hash = 0;
	for (int index = 0; index < length; index++)
	    hash = ((hash << 5)
		    - hash
		    + LoadingStateManager.encodeChar(text.charAt(index),
						    (short) 176));
	return hash;
    }
}
