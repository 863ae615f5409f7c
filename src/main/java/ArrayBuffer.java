/*
 * Vertex-attribute buffer on the VertexBuffer base. It is created for target 34962 (the base's
 * ARRAY_BUFFER_TARGET) and bound through the context's bindArrayBuffer. It adds an element count
 * to the base: setData, replaceData, refreshData and upload(count, data, size) each upload the
 * bytes through the base first and then store the count. The count getters all return that count.
 */
import belrebex.memory.Buffer;

public class ArrayBuffer extends VertexBuffer implements BufferHandle {

    int count;

    @Override
    void release() {
	this.context.bindArrayBuffer(this);
    }

    @Override
    public int getCount() {
	return this.count;
    }

    @Override
    public long getOffsetL() {
	return 0L;
    }

    @Override
    public void setData(int count, byte[] data, int size) {
	this.upload(data, size);
	this.count = count;
    }

    @Override
    public long getOffsetB() {
	return 0L;
    }

    @Override
    public int getGlName() {
	return this.glName;
    }

    @Override
    void bind() {
	this.context.bindArrayBuffer(this);
    }

    @Override
    public int getHandle() {
	return this.glName;
    }

    @Override
    public int getId() {
	return this.glName;
    }

    @Override
    public int getSize() {
	// Size and capacity here are the stored element count, not sizeBytes from the base.
	return this.count;
    }

    @Override
    public int getCapacity() {
	return this.count;
    }

    ArrayBuffer(OpenGLToolkit renderContext, int count, byte[] data, int sizeBytes,
	    boolean streamDraw) {
	super(renderContext, 34962, data, sizeBytes, streamDraw);
	this.count = count;
    }

    @Override
    public int getLength() {
	return this.count;
    }

    @Override
    public void replaceData(int count, byte[] data, int size) {
	this.upload(data, size);
	this.count = count;
    }

    @Override
    public void refreshData(int count, byte[] data, int size) {
	this.upload(data, size);
	this.count = count;
    }

    ArrayBuffer(OpenGLToolkit renderContext, int count, Buffer buffer, int sizeBytes,
	    boolean streamDraw) {
	super(renderContext, 34962, buffer, sizeBytes, streamDraw);
	this.count = count;
    }

    @Override
    void upload(int count, byte[] data, int size) {
	// Overrides the base version, which drops count, so counted uploads also update the count.
	this.setData(count, data, size);
    }
}
