/*
 * Each buffer object is created from a byte array or from a native Buffer address, then grown or
 * overwritten in place by upload. It is deleted at most once through context.deleteBuffer, from
 * finalize or from any dispose variant, with the disposed flag as the guard. Subclasses supply
 * bind() and release().
 */
import belrebex.memory.Buffer;

import jaggl.OpenGL;

/**
 * Wraps one OpenGL buffer object and keeps context.totalAllocated in step with its size on
 * creation, growth and deletion.
 */
public abstract class VertexBuffer {

    int target;
    boolean disposed = false;
    static final int ARRAY_BUFFER_TARGET = 34962;
    static final int ELEMENT_ARRAY_BUFFER_TARGET = 34963;
    int glName;
    int sizeBytes;
    boolean streamDraw;
    OpenGLToolkit context;
    /**
     * One-slot array shared by every constructor to receive the name from glGenBuffersARB.
     */
    static int[] glNameBuffer = new int[1];

    VertexBuffer(OpenGLToolkit renderContext, int target, byte[] data, int sizeBytes,
	    boolean streamDraw) {
	// context must be set before bind() below, because the subclass bind methods call
	// context.bindArrayBuffer or context.bindElementBuffer.
	this.context = renderContext;
	this.target = target;
	this.sizeBytes = sizeBytes;
	this.streamDraw = streamDraw;
	OpenGL.glGenBuffersARB(1, glNameBuffer, 0);
	glName = glNameBuffer[0];
	bind();
	// The usage hint is 35040 when streamDraw is set, else 35044; growth in upload makes the same
	// choice.
	OpenGL.glBufferDataARBub(target, this.sizeBytes, data, 0,
		!streamDraw ? 35044 : 35040);
	renderContext.totalAllocated += this.sizeBytes;
    }

    VertexBuffer(OpenGLToolkit renderContext, int target, Buffer buffer, int sizeBytes,
	    boolean streamDraw) {
	this.context = renderContext;
	this.target = target;
	this.sizeBytes = sizeBytes;
	this.streamDraw = streamDraw;
	OpenGL.glGenBuffersARB(1, glNameBuffer, 0);
	glName = glNameBuffer[0];
	bind();
	OpenGL.glBufferDataARBa(target, this.sizeBytes, buffer.getAddress(),
		!streamDraw ? 35044 : 35040);
	renderContext.totalAllocated += this.sizeBytes;
    }

    @Override
    public void finalize() throws Throwable {
	if (!disposed) {
	    context.deleteBuffer(glName, sizeBytes);
	    disposed = true;
	}
	super.finalize();
    }

    abstract void bind();

    void upload(byte[] data, int size) {
	bind();
	// Larger data reallocates the buffer and adds only the growth to totalAllocated, so going from
	// 1024 to 1536 adds 512. Smaller or equal data is written at offset 0 and sizeBytes keeps its
	// larger value, so the buffer never shrinks.
	if (size > sizeBytes) {
	    OpenGL.glBufferDataARBub(target, size, data, 0,
		    !streamDraw ? 35044 : 35040);
	    context.totalAllocated += size - sizeBytes;
	    sizeBytes = size;
	} else
	    OpenGL.glBufferSubDataARBub(target, 0, size, data, 0);
    }

    void dispose() throws Throwable {
	if (!disposed) {
	    context.deleteBuffer(glName, sizeBytes);
	    disposed = true;
	}
	super.finalize();
    }

    void disposeOnce() throws Throwable {
	if (!disposed) {
	    context.deleteBuffer(glName, sizeBytes);
	    disposed = true;
	}
	super.finalize();
    }

    void disposeSafely() throws Throwable {
	if (!disposed) {
	    context.deleteBuffer(glName, sizeBytes);
	    disposed = true;
	}
	super.finalize();
    }

    abstract void release();

    /**
     * Uploads data as upload(data, size); count is the element count the caller gives with it,
     * which the array buffer keeps.
     */
    void upload(int count, byte[] data, int size) {
	this.upload(data, size);
    }
}
