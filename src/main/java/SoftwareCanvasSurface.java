/*
 * Draws software-rendered frames onto an AWT Canvas by wrapping the inherited int pixel array in a
 * BufferedImage, so pixels written by the renderer appear in the image without a copy. Each
 * allocation in the base class is followed here by a fresh image over the new array. Drawing or
 * presenting then paints that image onto the canvas.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class SoftwareCanvasSurface extends SoftwareSurface
{
    /**
     * Image that shares the pixel array; it is rebuilt after every allocation, because a new array
     * needs a new raster.
     */
    Image image;
    
    @Override
    void allocateBuffers(byte ignored) {
	// The base allocation replaces pixels and depthBuffer and re-registers them with the toolkit
	// when bound; only then is the image built over the new array.
	super.allocateBuffers((byte) 27);
	DataBufferInt dataBufferInt
	    = new DataBufferInt(this.pixels, this.pixels.length);
	DirectColorModel directColorModel
	    = new DirectColorModel(32, 16711680, 65280, 255);
	// The sample model uses the surface's decoded width and height, which matches the width*height
	// length of pixels.
	WritableRaster writableRaster
	    = Raster.createWritableRaster(directColorModel
					  .createCompatibleSampleModel
					  (-342532409 * this.width,
					   623363725 * this.height),
					  dataBufferInt, null);
	this.image = new BufferedImage(directColorModel, writableRaster, false,
				       new Hashtable());
    }
    
    @Override
    public void releaseResources() {
    }
    
    @Override
    public final int drawToCanvas(int x, int y) {
	Graphics graphics = this.canvas.getGraphics();
	// getGraphics returns null while the canvas is not displayable; the frame is then skipped, but
	// 0 is still returned.
	if (graphics == null)
	    return 0;
	graphics.drawImage(this.image, x, y, this.canvas);
	graphics.dispose();
	return 0;
    }
    
    @Override
    void reallocateBuffers() {
	super.allocateBuffers((byte) 32);
	DataBufferInt dataBufferInt
	    = new DataBufferInt(this.pixels, this.pixels.length);
	DirectColorModel directColorModel
	    = new DirectColorModel(32, 16711680, 65280, 255);
	WritableRaster writableRaster
	    = Raster.createWritableRaster(directColorModel
					  .createCompatibleSampleModel
					  (-342532409 * this.width,
					   623363725 * this.height),
					  dataBufferInt, null);
	this.image = new BufferedImage(directColorModel, writableRaster, false,
				       new Hashtable());
    }
    
    @Override
    void rebuildBuffers() {
	super.allocateBuffers((byte) 21);
	DataBufferInt dataBufferInt
	    = new DataBufferInt(this.pixels, this.pixels.length);
	DirectColorModel directColorModel
	    = new DirectColorModel(32, 16711680, 65280, 255);
	WritableRaster writableRaster
	    = Raster.createWritableRaster(directColorModel
					  .createCompatibleSampleModel
					  (-342532409 * this.width,
					   623363725 * this.height),
					  dataBufferInt, null);
	this.image = new BufferedImage(directColorModel, writableRaster, false,
				       new Hashtable());
    }
    
    @Override
    public void release() {
    }
    
    @Override
    public int presentFrame() {
	// Draws the whole image at the canvas origin.
	return this.drawToCanvas(0, 0);
    }
    
    @Override
    public int present() {
	return this.drawToCanvas(0, 0);
    }
    
    @Override
    public void dispose() {
    }
    
    SoftwareCanvasSurface(SoftwareToolkit gl, Canvas canvas, int width,
			    int height) {
	super(gl, canvas, width, height);
	new Rectangle();
	// Builds the pixel and depth arrays and the image immediately, so the surface can be drawn
	// before any resize.
	this.allocateBuffers((byte) 21);
    }
    
    @Override
    public final int blitToCanvas(int x, int y) {
	Graphics graphics = this.canvas.getGraphics();
	if (graphics == null)
	    return 0;
	graphics.drawImage(this.image, x, y, this.canvas);
	graphics.dispose();
	return 0;
    }
}
