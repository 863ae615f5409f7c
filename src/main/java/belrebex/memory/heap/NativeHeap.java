/*
 * Owns one natively allocated heap and hands out NativeHeapBuffer objects backed by int handles
 * from the native allocator. Allocation, per-handle copies and deallocation are native methods
 * synchronized on the heap, so calls made through several buffers run one at a time. Once release
 * has run, allocated is false and each buffer factory throws IllegalStateException.
 */
package belrebex.memory.heap;

public final class NativeHeap {

	long peer;
	private int size;
	private boolean allocated;

	public NativeHeap(final int size) {

		this.size = size;
		this.allocateHeap(this.size);
		this.allocated = true;
	}

	synchronized boolean isAllocated() {

		return this.allocated;
	}

	public synchronized NativeHeapBuffer createBuffer(int size, boolean clear) {

		if (this.allocated) {

			// Pairs the native handle with the requested size, which the buffer then uses as its
			// write bound.
			return new NativeHeapBuffer(this, this.allocateBuffer(size, clear), size);

		} else {

			throw new IllegalStateException();
		}
	}

	public synchronized void release() {

		// Guarding the native free means repeated calls, including the one from finalize,
		// deallocate the heap at most once.
		if (this.allocated) {

			this.deallocateHeap();
		}

		this.allocated = false;
	}

	private native void allocateHeap(int size);

	private native void deallocateHeap();

	synchronized native int allocateBuffer(int size, boolean clear);

	synchronized native long getBufferAddress(int handle);

	synchronized native void get(int handle, byte buffer[], int offset, int bufferOffset, int length);

	synchronized native void put(int handle, byte buffer[], int offset, int bufferOffset, int length);

	synchronized native void deallocateBuffer(int handle);

	public synchronized native void copy(long from, long to, int size);

	@Override
	protected synchronized void finalize() throws Throwable {
		super.finalize();
		this.release();
	}

	/**
	 * Same effect as finalize, as have disposeHeap and destroyHeap.
	 */
	protected synchronized void finalizeHeap() throws Throwable {
		super.finalize();
		this.release();
	}
	
	
	protected synchronized void disposeHeap() throws Throwable {
		super.finalize();
		this.release();
	}
	
	
	protected synchronized void destroyHeap() throws Throwable {
		super.finalize();
		this.release();
	}
	
	
	/**
	 * Same as isAllocated, as is isActive.
	 */
	synchronized boolean isOpen() {
		return this.allocated;
	}
	
	
	synchronized boolean isActive() {
		return this.allocated;
	}
	
	
	/**
	 * Same as createBuffer, as is newBufferAt.
	 */
	public synchronized NativeHeapBuffer newBuffer(int size, boolean clear) {

		if (this.allocated) {

			return new NativeHeapBuffer(this, this.allocateBuffer(size, clear), size);

		} else {

			throw new IllegalStateException();
		}
	}
	
	
	public synchronized NativeHeapBuffer newBufferAt(int size, boolean clear) {

		if (this.allocated) {

			return new NativeHeapBuffer(this, this.allocateBuffer(size, clear), size);

		} else {

			throw new IllegalStateException();
		}
	}
}
