/*
 * Reads an InputStream ahead of its consumer into a fixed circular byte array, using a daemon
 * worker thread that the constructor starts. The worker runs the fill loop in run. It writes at
 * writePos and waits while no free slot exists. Reader methods measure the bytes between readPos
 * and writePos, then test or copy them, advance readPos and notify the worker. Both sides share
 * the positions, the array and error under the instance monitor, and any failure of the source,
 * end of stream included, is stored in error and ends the loop; the closing methods set error and
 * join the worker.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

// Integer fields are stored multiplied by an encoding constant and decoded on every use.
public class PrefetchBuffer implements Runnable {
	/**
	 * Stream the fill loops read from; the replacing methods near the end swap in a
	 * BlockingInputStream, which a loop uses from its next read on.
	 */
	InputStream source;

	/**
	 * Encoded size; decoded, it is the array length, and both positions wrap modulo it.
	 */
	int bufferSize;
	/**
	 * Daemon thread running run; the closing methods join it, so they return only once the fill
	 * loop has exited.
	 */
	Thread worker;
	/**
	 * Encoded index of the next byte to hand out; assigned only by read and readBytes.
	 */
	int readPos = 0;
	/**
	 * Encoded index where the next source read lands; assigned only by the fill loops. Equal
	 * decoded positions mean empty, because the loops keep one slot free.
	 */
	int writePos = 0;
	byte[] buffer;
	/**
	 * First failure, stored by a fill loop or a closing method; once non-null the loops stop, read
	 * and readBytes throw only after the buffer drains, and available and getAvailable throw at
	 * once.
	 */
	IOException error;

	/**
	 * Computes the contiguous free run at writePos under the lock, reads into it outside the lock
	 * so readers are not held during I/O, then advances writePos under the lock again.
	 */
	public void run() {
		for(;;) {
			int space;
			synchronized(this) {
				for(;;) {
					if(error != null) {
						return;
					}

					// With readPos at 0 the last slot stays empty, or wrapping to 0 would make
					// full look empty; e.g. decoded size 8 and write 5 gives space 2.
					if(-521099933 * readPos == 0) {
						space = -339764179 * bufferSize - 1191990521 * writePos - 1;
					} else if(readPos * -521099933 <= 1191990521 * writePos) {
						space = -339764179 * bufferSize - 1191990521 * writePos;
					} else {
						space = -521099933 * readPos - 1191990521 * writePos - 1;
					}

					if(space > 0) {
						break;
					}

					try {
						// Woken by readers after they consume, or by a closing method, which has
						// stored an error so the check above returns.
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = this.source.read(this.buffer, 1191990521 * this.writePos, space);
				// End of stream is turned into an EOFException so it is stored in error like any
				// other failure.
				if(-1 == bytesRead) {
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized(this) {
					this.error = ex;
					return;
				}
			}

			synchronized(this) {
				// The modulo sends writePos to 0 when a read ends at the array end, e.g. 6 plus 2
				// in a size-8 array gives 0.
				this.writePos = 1709976905 * ((1191990521 * this.writePos + bytesRead) % (-339764179 * this.bufferSize));
			}
		}
	}

	/**
	 * Keeps an error already stored so its cause survives, otherwise stores a generic one, then
	 * wakes and joins the worker; a worker inside source.read sees the error only when that read
	 * returns.
	 */
	void close() {
		synchronized(this) {
			if(this.error == null) {
				this.error = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Tests, without consuming, whether count bytes are buffered. Since at most size minus one
	 * bytes are ever held, count must be positive and below the decoded size, else IOException.
	 */
	boolean hasAvailable(int count, int unused) throws IOException {
		if(count > 0 && count < -339764179 * this.bufferSize) {
			boolean result;
			synchronized(this) {
				int available;
				if(-521099933 * this.readPos <= 1191990521 * this.writePos) {
					available = this.writePos * 1191990521 - -521099933 * this.readPos;
				} else {
					available = -339764179 * this.bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
				}

				// Too few bytes: a stored error is rethrown as a new IOException with its text;
				// otherwise the worker is woken in case it waits, and false is returned.
				if(available < count) {
					if(null != this.error) {
						throw new IOException(this.error.toString());
					} else {
						this.notifyAll();
						result = false;
						return result;
					}
				} else {
					result = true;
					return result;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same steps as close.
	 */
	void shutdown() {
		synchronized(this) {
			if(this.error == null) {
				this.error = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
			;
		}

	}

	/**
	 * Non-blocking: copies up to length buffered bytes and returns how many, 0 when none are
	 * buffered and no error is stored. A range outside dest raises IOException.
	 */
	int read(byte[] dest, int offset, int length) throws IOException {
		if(length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized(this) {
				int available;
				if(-521099933 * this.readPos <= 1191990521 * this.writePos) {
					available = 1191990521 * this.writePos - -521099933 * this.readPos;
				} else {
					available = -339764179 * this.bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
				}

				if(length > available) {
					length = available;
				}

				// Buffered bytes are still delivered after a failure; only an empty buffer with an
				// error throws.
				if(length == 0 && null != this.error) {
					throw new IOException(this.error.toString());
				} else {
					if(length + -521099933 * this.readPos <= bufferSize * -339764179) {
						System.arraycopy(this.buffer, -521099933 * this.readPos, dest, offset, length);
					} else {
						// Wrapped copy, e.g. size 8, readPos 6, length 4: two bytes from 6 and 7,
						// then two from 0, and readPos becomes 2.
						int firstPart = -339764179 * this.bufferSize - -521099933 * this.readPos;
						System.arraycopy(this.buffer, readPos * -521099933, dest, offset, firstPart);
						System.arraycopy(this.buffer, 0, dest, firstPart + offset, length - firstPart);
					}

					// Advancing readPos frees space, so notifyAll wakes a worker waiting for it.
					this.readPos = 512623691 * ((-521099933 * this.readPos + length) % (-339764179 * this.bufferSize));
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same as read; the last argument is ignored.
	 */
	int readBytes(byte[] dest, int offset, int length, int unused) throws IOException {
		if(length >= 0 && offset >= 0 && offset + length <= dest.length) {
			synchronized(this) {
				int available;
				if(-521099933 * this.readPos <= 1191990521 * this.writePos) {
					available = 1191990521 * this.writePos - -521099933 * this.readPos;
				} else {
					available = -339764179 * this.bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
				}

				if(length > available) {
					length = available;
				}

				if(length == 0 && null != this.error) {
					throw new IOException(this.error.toString());
				} else {
					if(length + -521099933 * this.readPos <= bufferSize * -339764179) {
						System.arraycopy(this.buffer, -521099933 * this.readPos, dest, offset, length);
					} else {
						int firstPart = -339764179 * this.bufferSize - -521099933 * this.readPos;
						System.arraycopy(this.buffer, readPos * -521099933, dest, offset, firstPart);
						System.arraycopy(this.buffer, 0, dest, firstPart + offset, length - firstPart);
					}

					this.readPos = 512623691 * ((-521099933 * this.readPos + length) % (-339764179 * this.bufferSize));
					this.notifyAll();
					return length;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same steps as close.
	 */
	void closeWith(int unused) {
		synchronized(this) {
			if(error == null) {
				error = new IOException("");
			}

			this.notifyAll();
		}

		try {
			this.worker.join();
		} catch (InterruptedException e) {
			;
		}

	}

	void useNullStream() {
		// A read already running in a fill loop keeps using the previous stream.
		this.source = new BlockingInputStream();
	}

	void detachSource(byte unused) {
		this.source = new BlockingInputStream();
	}

	/**
	 * Allocates the array from the encoded size and starts the worker at once, so fetching begins
	 * before the constructor returns; as a daemon it does not keep the JVM alive.
	 */
	PrefetchBuffer(InputStream stream, int capacity) {
		this.source = stream;
		this.bufferSize = -2060643419 * (capacity + 1);
		this.buffer = new byte[-339764179 * this.bufferSize];
		this.worker = new Thread(this);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	/**
	 * Same test as hasAvailable.
	 */
	boolean isAvailable(int count) throws IOException {
		if(count > 0 && count < -339764179 * this.bufferSize) {
			boolean result;
			synchronized(this) {
				int available;
				if(-521099933 * this.readPos <= 1191990521 * this.writePos) {
					available = 1191990521 * this.writePos - -521099933 * this.readPos;
				} else {
					available = -339764179 * this.bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
				}

				if(available < count) {
					if(this.error != null) {
						throw new IOException(this.error.toString());
					} else {
						this.notifyAll();
						result = false;
						return result;
					}
				} else {
					result = true;
					return result;
				}
			}
		} else {
			throw new IOException();
		}
	}

	void resetSource() {
		this.source = new BlockingInputStream();
	}

	void clearSource() {
		this.source = new BlockingInputStream();
	}

	/**
	 * Unlike read, throws whenever an error is stored, even while bytes remain; otherwise wakes
	 * the worker and returns the buffered count.
	 */
	int getAvailable(int unused) throws IOException {
		synchronized(this) {
			int available;
			if(readPos * -521099933 <= 1191990521 * writePos) {
				available = writePos * 1191990521 - readPos * -521099933;
			} else {
				available = -339764179 * bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
			}

			if(null != this.error) {
				throw new IOException(this.error.toString());
			} else {
				this.notifyAll();
				int result = available;
				return result;
			}
		}
	}

	/**
	 * Pops an entry from the shared PooledEntry.pool stack, or creates one when it is empty, while
	 * holding that stack's lock, then sets its pooled field from keepAlive.
	 */
	public static PooledEntry acquireEntry(boolean keepAlive, byte unused) {
		Stack pool = PooledEntry.pool;
		PooledEntry result;
		synchronized(pool) {
			PooledEntry entry;
			if(PooledEntry.pool.isEmpty()) {
				entry = new PooledEntry();
			} else {
				entry = (PooledEntry)PooledEntry.pool.pop();
			}

			entry.pooled = keepAlive;
			result = entry;
		}

		return result;
	}

	static final void applyCursorWidget(ScriptState state, byte unused) {
		// useSecondary chooses which of the two cursors supplies the definition and group.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition widget = cursor.definition;
		WidgetGroup group = cursor.group;
		ScriptOps2.setColorFromStack(widget, group, state, (short)3261);
	}

	static final void dispatchFrame(ScriptState state, byte unused) {
		// Pops one int from the script stack; its upper 16 bits index the widget group.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 1857915284);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		Alignment2.setWidgetText(widget, group, state, -1985144993);
	}

	static final void resetFrame(ScriptState state, int unused) {
		// Delegates to FrameState; the state argument is not used.
		FrameState.resetFrame(-1100589232);
	}

	/**
	 * Runs the same fill loop as run on the calling thread, sharing positions and error with the
	 * worker.
	 */
	public void fillBuffer() {
		for(;;) {
			int space;
			synchronized(this) {
				for(;;) {
					if(error != null) {
						return;
					}

					if(-521099933 * readPos == 0) {
						space = -339764179 * bufferSize - 1191990521 * writePos - 1;
					} else if(readPos * -521099933 <= 1191990521 * writePos) {
						space = -339764179 * bufferSize - 1191990521 * writePos;
					} else {
						space = -521099933 * readPos - 1191990521 * writePos - 1;
					}

					if(space > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = this.source.read(this.buffer, 1191990521 * this.writePos, space);
				if(-1 == bytesRead) {
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized(this) {
					this.error = ex;
					return;
				}
			}

			synchronized(this) {
				this.writePos = 1709976905 * ((1191990521 * this.writePos + bytesRead) % (-339764179 * this.bufferSize));
			}
		}
	}

	/**
	 * Same fill loop as run, on the calling thread.
	 */
	public void refill() {
		for(;;) {
			int space;
			synchronized(this) {
				for(;;) {
					if(error != null) {
						return;
					}

					if(-521099933 * readPos == 0) {
						space = -339764179 * bufferSize - 1191990521 * writePos - 1;
					} else if(readPos * -521099933 <= 1191990521 * writePos) {
						space = -339764179 * bufferSize - 1191990521 * writePos;
					} else {
						space = -521099933 * readPos - 1191990521 * writePos - 1;
					}

					if(space > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = this.source.read(this.buffer, 1191990521 * this.writePos, space);
				if(-1 == bytesRead) {
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized(this) {
					this.error = ex;
					return;
				}
			}

			synchronized(this) {
				this.writePos = 1709976905 * ((1191990521 * this.writePos + bytesRead) % (-339764179 * this.bufferSize));
			}
		}
	}

	/**
	 * Same test as hasAvailable.
	 */
	boolean canRead(int count) throws IOException {
		if(count > 0 && count < -339764179 * this.bufferSize) {
			boolean result;
			synchronized(this) {
				int available;
				if(-521099933 * this.readPos <= 1191990521 * this.writePos) {
					available = 1191990521 * this.writePos - -521099933 * this.readPos;
				} else {
					available = -339764179 * this.bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
				}

				if(available < count) {
					if(this.error != null) {
						throw new IOException(this.error.toString());
					} else {
						this.notifyAll();
						result = false;
						return result;
					}
				} else {
					result = true;
					return result;
				}
			}
		} else {
			throw new IOException();
		}
	}

	/**
	 * Same fill loop as run, on the calling thread.
	 */
	public void pump() {
		for(;;) {
			int space;
			synchronized(this) {
				for(;;) {
					if(error != null) {
						return;
					}

					if(-521099933 * readPos == 0) {
						space = -339764179 * bufferSize - 1191990521 * writePos - 1;
					} else if(readPos * -521099933 <= 1191990521 * writePos) {
						space = -339764179 * bufferSize - 1191990521 * writePos;
					} else {
						space = -521099933 * readPos - 1191990521 * writePos - 1;
					}

					if(space > 0) {
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
						;
					}
				}
			}

			int bytesRead;
			try {
				bytesRead = this.source.read(this.buffer, 1191990521 * this.writePos, space);
				if(-1 == bytesRead) {
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized(this) {
					this.error = ex;
					return;
				}
			}

			synchronized(this) {
				this.writePos = 1709976905 * ((1191990521 * this.writePos + bytesRead) % (-339764179 * this.bufferSize));
			}
		}
	}

	/**
	 * Same as getAvailable: throws whenever an error is stored, otherwise wakes the worker and
	 * returns the buffered count.
	 */
	int available() throws IOException {
		synchronized(this) {
			int available;
			if(-521099933 * this.readPos <= 1191990521 * this.writePos) {
				available = this.writePos * 1191990521 - -521099933 * this.readPos;
			} else {
				available = -339764179 * this.bufferSize - -521099933 * this.readPos + 1191990521 * this.writePos;
			}

			if(null != this.error) {
				throw new IOException(this.error.toString());
			} else {
				this.notifyAll();
				int result = available;
				return result;
			}
		}
	}

	/**
	 * Another name of acquireEntry.
	 */
	public static PooledEntry obtain(boolean keepAlive, byte unused) {
		return acquireEntry(keepAlive, unused);
	}
}
