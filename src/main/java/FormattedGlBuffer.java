/**
 * Wraps a GlBuffer fixed to the element-array target (34963, the value GlBuffer names
 * ELEMENT_ARRAY_BUFFER_TARGET) and pairs it with a TextureFilter format. Most interface methods
 * pass straight through to GlBuffer, several of them under two or three different names. Every
 * format getter returns the same stored format. Both resize entry points multiply the requested
 * size by the format's subType and a fixed factor before calling GlBuffer.resize, so the size
 * GlBuffer records is that product and not the argument.
 */
public class FormattedGlBuffer extends GlBuffer implements FormattedBuffer {
	/**
	 * Set once in the constructor and never reassigned in this class; each format getter returns
	 * this same reference.
	 */
	TextureFilter format;

	FormattedGlBuffer(OpenGLToolkit context, TextureFilter format,
			boolean dynamicUsage) {
		// The target is fixed here; dynamicUsage is passed through and later chooses the usage
		// hint when GL storage is allocated.
		super(context, 34963, dynamicUsage);
		this.format = format;
	}

	@Override
	public void resize(int newSize) {
		// The product is computed in int arithmetic, so a large newSize or subType can wrap;
		// GlBuffer.resize grows storage only when the result exceeds allocatedSize.
		super.resize(newSize * format.subType * -2107221975);
	}

	@Override
	public TextureFilter getFormat() {
		return format;
	}

	@Override
	public void reallocate(int newSize) {
		// Goes through GlBuffer.resize, not GlBuffer.reallocate, so it scales the size exactly as
		// resize does.
		super.resize(newSize * format.subType * -2107221975);
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public boolean writeData(int offset, int length, long address) {
		return super.writeData(offset, length, address);
	}

	@Override
	public long mapRange(int offset, int length) {
		return super.mapRange(offset, length);
	}

	@Override
	public int getCapacity() {
		// Returns GlBuffer's size, which is the scaled value from the last resize and not the
		// count the caller passed in.
		return super.getByteSize();
	}

	@Override
	public void deleteName() {
		// Both name-release methods here call GlBuffer.release, which also zeroes allocatedSize,
		// unlike GlBuffer's own deleteName and releaseName.
		super.release();
	}

	@Override
	public void releaseName() {
		super.release();
	}

	@Override
	public int getLength() {
		return super.getByteSize();
	}

	@Override
	public int getStoredSize() {
		return super.getByteSize();
	}

	@Override
	public TextureFilter getFormatSlot() {
		return format;
	}

	@Override
	public int getSize() {
		return super.getByteSize();
	}

	@Override
	public boolean writeRange(int offset, int length, long address) {
		return super.writeData(offset, length, address);
	}

	@Override
	public boolean writeSubData(int offset, int length, long address) {
		return super.writeData(offset, length, address);
	}

	@Override
	public void unmap() {
		super.unmap();
	}

	@Override
	public int getByteSize() {
		return super.getByteSize();
	}

	@Override
	public TextureFilter getFormatView() {
		return format;
	}

	@Override
	public void unmapStorage() {
		super.unmap();
	}

	@Override
	public TextureFilter getFormatCopy() {
		return format;
	}

	@Override
	public TextureFilter getFormatRef() {
		return format;
	}

	@Override
	public void unmapBuffer() {
		super.unmap();
	}

	@Override
	public long mapRegion(int offset, int length) {
		return super.mapRange(offset, length);
	}
}
