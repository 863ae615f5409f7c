/**
 * Index buffer on the VertexBuffer base, created for target 34963 (the base's
 * ELEMENT_ARRAY_BUFFER_TARGET) and bound through the context's bindElementBuffer. Unlike the array
 * buffer it keeps no element count: writeData, writeIndices, refreshIndices and replaceIndices
 * ignore count and only upload the bytes. Every getter returns the GL name or a zero offset.
 */
public class ElementArrayBuffer extends VertexBuffer implements IndexBufferHandle {

    @Override
    public void writeData(int count, byte[] data, int size) {
	this.upload(data, size);
    }

    @Override
    public int getGlNameA() {
	return this.glName;
    }

    @Override
    void bind() {
	this.context.bindElementBuffer(this);
    }

    @Override
    public int getGlNameE() {
	return this.glName;
    }

    @Override
    public void refreshIndices(int count, byte[] data, int size) {
	this.upload(data, size);
    }

    @Override
    public int getGlNameB() {
	return this.glName;
    }

    @Override
    public int getGlNameC() {
	return this.glName;
    }

    @Override
    public int getGlNameD() {
	return this.glName;
    }

    ElementArrayBuffer(OpenGLToolkit renderContext, int count, byte[] data, int sizeBytes,
	    boolean streamDraw) {
	// The count given here is dropped as well; only the bytes and their size reach the base.
	super(renderContext, 34963, data, sizeBytes, streamDraw);
    }

    @Override
    public long getOffsetA() {
	return 0L;
    }

    @Override
    public long getOffsetB() {
	return 0L;
    }

    @Override
    public void writeIndices(int count, byte[] data, int size) {
	this.upload(data, size);
    }

    @Override
    public void replaceIndices(int count, byte[] data, int size) {
	this.upload(data, size);
    }

    @Override
    void release() {
	this.context.bindElementBuffer(this);
    }

    @Override
    public long getOffsetC() {
	return 0L;
    }

}
