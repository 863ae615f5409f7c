/*
 * Fixed-size block inside a NativeHeap, reached through the int handle the heap returned and
 * written through the heap's native put. It is usable only while its own valid flag and the heap's
 * allocated flag are both true, and release frees the handle at most once. Where both locks are
 * held, this buffer's lock is taken before the heap's.
 */
package belrebex.memory.heap;

import belrebex.memory.Buffer;
import belrebex.memory.Source;

public final class NativeHeapBuffer implements Buffer, Source {

	private int length;
	public NativeHeap mheap;
	private int handle;
	
	/**
	 * Cleared by release and its aliases; nothing sets it back to true.
	 */
	private boolean valid = true;

	NativeHeapBuffer(NativeHeap heap, int handle, int size) {
		
		this.mheap = heap;
		this.handle = handle;
		this.length = size;
	}
	
	
	/**
	 * Checking the heap too means no write or deallocation reaches a released heap through this
	 * buffer.
	 */
	private final synchronized boolean isValid() {
		
		if(this.mheap.isAllocated() && this.valid) {
		
			return true;
		
		} else {
			
			return false;
		}
	}
	

	@Override
	public final long getAddress() {
		// Asks the heap for the address on each call rather than caching it.
		return this.mheap.getBufferAddress(handle);
	}

	@Override
	public final int getLength() {
		return length;
	}

	@Override
	public final synchronized void writeBytes(byte[] buffer, int offset, int bufferOffset, int length) {
		// A 16-byte block with bufferOffset 12 and length 8 gives 20 > 16 and throws.
		if (this.isValid() == false | buffer == null | offset < 0 | (offset + length) > buffer.length | bufferOffset < 0 | (bufferOffset + length) > this.length) {

			throw new RuntimeException();

		} else {

			this.mheap.put(this.handle, buffer, offset, bufferOffset, length);
		}
	}

	public final synchronized void release() {
		
		// Skips the native free once released or once the heap is gone, so repeat calls only clear
		// the flag.
		if (this.isValid()) {
			
			this.mheap.deallocateBuffer(handle);
		}
		
		this.valid = false;
	}

	/**
	 * Frees the block on collection if no release ran first.
	 */
	@Override
	protected final synchronized void finalize() throws Throwable {
		super.finalize();
		this.release();
	}

	/**
	 * Same effect as finalize, as have disposeBuffer and destroyBuffer.
	 */
	protected final synchronized void finalizeBuffer() throws Throwable {
		super.finalize();
		this.release();
	}
	
	
	protected final synchronized void disposeBuffer() throws Throwable {
		super.finalize();
		this.release();
	}
	
	
	protected final synchronized void destroyBuffer() throws Throwable {
		super.finalize();
		this.release();
	}

	
	@Override
	public final int getCapacity() {
		return this.length;
	}

	@Override
	public final long getPeerAddress() {
		return this.mheap.getBufferAddress(handle);
	}

	@Override
	public final long getBaseAddress() {
		return this.mheap.getBufferAddress(handle);
	}

	@Override
	public final synchronized void writeBytesChecked(byte[] buffer, int offset, int bufferOffset, int length) {
		
		// Same checks and copy as writeBytes.
		if (this.isValid() == false | buffer == null | offset < 0 | (offset + length) > buffer.length | bufferOffset < 0 | (bufferOffset + length) > this.length) {

			throw new RuntimeException();

		} else {

			this.mheap.put(this.handle, buffer, offset, bufferOffset, length);
		}
	}
	
	
	private final synchronized boolean isLive() {
		
		if(this.mheap.isAllocated() && this.valid) {
		
			return true;
		
		} else {
			
			return false;
		}
	}
	
	
	private final synchronized boolean isOpenBuffer() {
		
		if(this.mheap.isAllocated() && this.valid) {
		
			return true;
		
		} else {
			
			return false;
		}
	}
	
	
	private final synchronized boolean isUsable() {
		
		if(this.mheap.isAllocated() && this.valid) {
		
			return true;
		
		} else {
			
			return false;
		}
	}
	
	
	/**
	 * Same as release, as are dispose and destroy.
	 */
	public final synchronized void free() {
		
		if (this.isValid()) {
			
			this.mheap.deallocateBuffer(handle);
		}
		
		this.valid = false;	
	}
	
	
	public final synchronized void dispose() {
		
		if (this.isValid()) {
			
			this.mheap.deallocateBuffer(handle);
		}
		
		this.valid = false;	
	}
	
	
	public final synchronized void destroy() {
		
		if (this.isValid()) {
			
			this.mheap.deallocateBuffer(handle);
		}
		
		this.valid = false;	
	}
}
