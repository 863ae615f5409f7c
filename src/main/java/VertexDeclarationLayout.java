/*
 * Builds a vertex declaration with one stream per vertex layout: it writes element entries into
 * the device's shared scratch buffer and creates the declaration from them, keeping the handle in
 * a field where zero means none is held. The handle is dropped in two ways: several methods pass
 * it to the device's releaseLater and leave the layout registered, while the lifecycle callbacks
 * release it at once and unregister the layout.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

public class VertexDeclarationLayout extends InputLayout {

	DirectXRenderer device;
	long handle = 0;

	/**
	 * Writes one D3DVERTEXELEMENT9 entry.
	 */
	void putElement(ByteBuffer buffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		// Each entry takes eight bytes, two shorts followed by four bytes, written at the buffer's
		// current position in the buffer's byte order.
		buffer.putShort(stream);
		buffer.putShort(offset);
		buffer.put(type);
		buffer.put(method);
		buffer.put(usage);
		buffer.put(usageIndex);
	}

	void close() {
		releaseHandle();
	}

	void freeHandle() {
		// Zeroing the handle after handing it off means a repeat call, or a call to the identical
		// releaseHandle or invalidate, does nothing.
		if (handle != 0) {
			device.releaseLater(handle);
			handle = 0;
		}
	}

	void releaseHandle() {
		if (handle != 0) {
			device.releaseLater(handle);
			handle = 0;
		}
	}

	@Override
	public void finalize() {
		// Finalization defers the release through the device rather than releasing the handle
		// here.
		releaseHandle();
	}

	@Override
	public void onDispose() {
		if (handle != 0) {
			IUnknown.Release(handle);
			handle = 0;
		}
		// Unregistering runs even when the handle was already zero, so each of the three callbacks
		// removes the layout from the device.
		device.unregisterLayout(this);
	}

	@Override
	public void onDestroy() {
		if (handle != 0) {
			IUnknown.Release(handle);
			handle = 0;
		}
		device.unregisterLayout(this);
	}

	void recycle() {
		releaseHandle();
	}

	VertexDeclarationLayout(DirectXRenderer device, VertexLayout[] vertexLayouts) {
		super(vertexLayouts);
		this.device = device;
		byte nextUsage = 0;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		// Clearing restarts writing at the start of the shared buffer, overwriting anything
		// another user left there.
		scratchBuffer.clear();

		for (short stream = 0; stream < layouts.length; stream++) {
			// Offsets restart at zero for each stream, but nextUsage carries across streams, so
			// two numbered elements in different layouts get usage indices 0 and 1.
			short offset = 0;
			VertexLayout layout = layouts[stream];

			for (int i = 0; i < layout.getElementCount(); i++) {
				VertexElement element = layout.getElement(i);

				if (element == VertexElement.ELEMENT_0) {
					putElement(scratchBuffer, stream, offset, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
				} else if (element == VertexElement.ELEMENT_10) {
					putElement(scratchBuffer, stream, offset, (byte) 2, (byte) 0, (byte) 3, (byte) 0);
				} else if (element == VertexElement.ELEMENT_6) {
					putElement(scratchBuffer, stream, offset, (byte) 4, (byte) 0, (byte) 10, (byte) 0);
				} else if (element == VertexElement.ELEMENT_3) {
					byte usageIndex = nextUsage;
					nextUsage = (byte) (usageIndex + 1);
					putElement(scratchBuffer, stream, offset, (byte) 0, (byte) 0, (byte) 5, usageIndex);
				} else if (element == VertexElement.ELEMENT_9) {
					byte usageIndex = nextUsage;
					nextUsage = (byte) (usageIndex + 1);
					putElement(scratchBuffer, stream, offset, (byte) 1, (byte) 0, (byte) 5, usageIndex);
				} else if (element == VertexElement.ELEMENT_2) {
					byte usageIndex = nextUsage;
					nextUsage = (byte) (usageIndex + 1);
					putElement(scratchBuffer, stream, offset, (byte) 2, (byte) 0, (byte) 5, usageIndex);
				} else if (element == VertexElement.ELEMENT_8) {
					byte usageIndex = nextUsage;
					nextUsage = (byte) (usageIndex + 1);
					putElement(scratchBuffer, stream, offset, (byte) 3, (byte) 0, (byte) 5, usageIndex);
				}

				// The offset grows by every element's size, including elements that match no
				// branch and write no entry.
				offset += element.byteSize;
			}
		}

		// terminating D3DDECL_END entry
		putElement(scratchBuffer, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
		// The terminating entry has to be written after all element entries. Registration follows
		// creation, so the layout already holds its handle when it is registered.
		handle = IDirect3DDevice.CreateVertexDeclaration(device.devicePointer,
				device.baseAddress);
		device.registerLayout(this);
	}

	void discard() {
		releaseHandle();
	}

	void invalidate() {
		if (handle != 0) {
			device.releaseLater(handle);
			handle = 0;
		}
	}

	@Override
	public void onRelease() {
		if (handle != 0) {
			IUnknown.Release(handle);
			handle = 0;
		}
		device.unregisterLayout(this);
	}
}
