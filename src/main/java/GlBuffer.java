/*
 * Holds one block of data for the GL toolkit, either in a GL buffer object or, when the context
 * lacks buffer-object support, in a native heap buffer. The choice is made lazily by ensureGlName
 * or allocateGlName: a positive glName means a GL object, 0 means the heap fallback, and -1 means
 * nothing has been chosen yet. resize and reallocate grow storage only when the new size exceeds
 * allocatedSize. The write methods copy bytes into whichever store is active. release, deleteName
 * and releaseName hand a GL name back to the context with the current size.
 */
import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

public abstract class GlBuffer implements GpuBuffer {
	/**
	 * Static, so every instance shares this one-element output array for glGenBuffersARB; it is
	 * read right after each call.
	 */
	static int[] nameBuffer = new int[1];
	/**
	 * Capacity actually reserved, in bytes; size can be smaller after a request that shrinks.
	 */
	int allocatedSize;
	static final int ARRAY_BUFFER_TARGET = 34962;
	int target;
	static final int ELEMENT_ARRAY_BUFFER_TARGET = 34963;
	/**
	 * -1 until a name is chosen, 0 for the heap fallback, positive for a GL buffer object.
	 */
	int glName = -1;
	int size;
	OpenGLToolkit context;
	NativeHeapBuffer heapBuffer;
	boolean dynamicUsage;

	void releaseBuffer() throws Throwable {
		release();
		super.finalize();
	}

	void ensureGlName() {
		// Runs only once per name; later calls keep the existing value, including the 0 chosen for
		// the heap fallback.
		if (glName < 0) {
			if (context.bufferObjectsSupported) {
				OpenGL.glGenBuffersARB(1, nameBuffer, 0);
				glName = nameBuffer[0];
				OpenGL.glBindBufferARB(target, glName);
			} else {
				glName = 0;
			}
		}
	}

	@Override
	public long mapRange(int offset, int length) {
		OpenGL.glBindBufferARB(target, glName);
		// length is not used: the whole buffer is mapped and the returned address is shifted by
		// offset. The bind uses whatever glName holds, so this is meant for a buffer that already
		// has a GL name.
		return OpenGL.glMapBufferARB(target, 35001) + offset;
	}

	GlBuffer(OpenGLToolkit context, int target, boolean dynamicUsage) {
		this.context = context;
		this.target = target;
		this.dynamicUsage = dynamicUsage;
	}

	void bindIfSupported() {
		if (context.bufferObjectsSupported) {
			OpenGL.glBindBufferARB(target, glName);
		}

	}

	void resize(int newSize) {
		// Storage never shrinks: asking for 100 after 400 keeps allocatedSize at 400 and only sets
		// size to 100.
		if (newSize > allocatedSize) {
			ensureGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				// Allocating with a null source leaves the new storage's contents undefined, so
				// earlier data does not survive growth.
				OpenGL.glBufferDataARBub(target, newSize, null, 0, dynamicUsage
						? 35040
						: 35044);
				// Adds only the growth to the context total, so going from 400 to 1000 adds 600.
				context.totalAllocated += newSize - allocatedSize;
			} else {
				// The previous heapBuffer reference is replaced; nothing here copies its data into
				// the new buffer.
				heapBuffer = context.allocateNativeBuffer(newSize, false);
			}
			allocatedSize = newSize;
		}
		size = newSize;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public void unmap() {
		OpenGL.glUnmapBufferARB(target);
	}

	@Override
	public boolean writeData(int offset, int length, long address) {
		ensureGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, address);
		} else {
			heapBuffer.mheap.copy(heapBuffer.getAddress() + offset, address,
					length);
		}

		return true;
	}

	void release() {
		// Buffers using the heap fallback (glName 0) are left untouched, and a repeated call does
		// nothing once glName is -1. Zeroing allocatedSize makes the next resize allocate storage
		// again.
		if (glName > 0) {
			context.deleteBuffer(glName, size);
			glName = -1;
			allocatedSize = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		release();
		super.finalize();
	}

	void freeBuffer() throws Throwable {
		release();
		super.finalize();
	}

	void releaseName() {
		// Unlike release, this keeps allocatedSize, so a later resize that fits inside it sets
		// only size and allocates no storage under a new name.
		if (glName > 0) {
			context.deleteBuffer(glName, size);
			glName = -1;
		}

	}

	@Override
	public int getCapacity() {
		return size;
	}

	@Override
	public void unmapBuffer() {
		OpenGL.glUnmapBufferARB(target);
	}

	void disposeBuffer() throws Throwable {
		release();
		super.finalize();
	}

	@Override
	public int getLength() {
		return size;
	}

	long getHeapAddress() {
		// Returns the heap address only for the fallback; for a GL object or a buffer with no name
		// yet (-1) it returns 0.
		return glName == 0 ? heapBuffer.getAddress() : 0L;
	}

	@Override
	public int getByteSize() {
		return size;
	}

	@Override
	public boolean writeSubData(int offset, int length, long address) {
		ensureGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, address);
		} else {
			heapBuffer.mheap.copy(heapBuffer.getAddress() + offset, address,
					length);
		}
		return true;
	}

	@Override
	public boolean writeRange(int offset, int length, long address) {
		ensureGlName();
		if (glName > 0) {
			OpenGL.glBindBufferARB(target, glName);
			OpenGL.glBufferSubDataARBa(target, offset, length, address);
		} else {
			heapBuffer.mheap.copy(heapBuffer.getAddress() + offset, address,
					length);
		}

		return true;
	}

	void deleteName() {
		if (glName > 0) {
			context.deleteBuffer(glName, size);
			glName = -1;
		}
	}

	@Override
	public int getStoredSize() {
		return size;
	}

	@Override
	public void unmapStorage() {
		OpenGL.glUnmapBufferARB(target);
	}

	void reallocate(int newSize) {
		// Same steps as resize: storage only grows, and the context total tracks the growth.
		if (newSize > allocatedSize) {
			ensureGlName();
			if (glName > 0) {
				OpenGL.glBindBufferARB(target, glName);
				OpenGL.glBufferDataARBub(target, newSize, null, 0, dynamicUsage
						? 35040
						: 35044);
				context.totalAllocated += newSize - allocatedSize;
			} else {
				heapBuffer = context.allocateNativeBuffer(newSize, false);
			}
			allocatedSize = newSize;
		}
		size = newSize;
	}

	@Override
	public long mapRegion(int offset, int length) {
		OpenGL.glBindBufferARB(target, glName);
		return OpenGL.glMapBufferARB(target, 35001) + offset;
	}

	void allocateGlName() {
		if (glName < 0) {
			if (context.bufferObjectsSupported) {
				OpenGL.glGenBuffersARB(1, nameBuffer, 0);
				glName = nameBuffer[0];
				OpenGL.glBindBufferARB(target, glName);
			} else {
				glName = 0;
			}

		}
	}

	long getHeapPointer() {
		return glName == 0 ? heapBuffer.getAddress() : 0L;
	}

	long getHeapBase() {
		return glName == 0 ? heapBuffer.getAddress() : 0L;
	}

	void bindSupported() {
		if (context.bufferObjectsSupported) {
			OpenGL.glBindBufferARB(target, glName);
		}

	}
}
