/*
 * Holds up to four Direct3D color surfaces and one depth-stencil surface as one render target,
 * records which are attached in a bit mask, and keeps all of them at one shared width and height.
 * While the target is not bound, the attach and detach methods only record a surface. canPause or
 * canSkip pushes every recorded surface to the device and sets bound; after that, attach and
 * detach calls update the device at once. isDone or isActive takes color slots 1–3 and depth off
 * the device and clears bound. drawRegion copies slot 0 onto the device's current render target,
 * and finalize releases the held surfaces.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DirectXRenderTarget extends HardwareRenderTarget {
	D3DDepthStencilSurface depthStencil = null;
	DirectXRenderer device;
	int width;
	int height;
	/**
	 * Bits 0–3 mark filled color slots (1 << slot) and DEPTH_BIT marks an attached depth-stencil
	 * surface; zero means nothing is attached and no size is fixed.
	 */
	int boundMask;
	/**
	 * This bit lies above the four color bits, so slot 3 (0x8) and depth never share a bit.
	 */
	static final int DEPTH_BIT = 0x10;
	/**
	 * True from canPause/canSkip until isDone/isActive; while it is true, each attach or detach is
	 * sent to the device at once.
	 */
	boolean bound;
	/**
	 * Indexed by color slot, so a slot passed to the attach methods must be 0–3.
	 */
	D3DColorSurface[] renderTargets = new D3DColorSurface[4];

	@Override
	boolean canPause() {
		// Binds every recorded surface, including those attached while unbound, before marking the
		// target bound.
		for (int slot = 0; slot < 4; slot++) {
			D3DColorSurface target = renderTargets[slot];
			if (target != null) {
				long handle = target.getHandle();
				applyRenderTargetSlot(slot, handle);
			}
		}
		if (depthStencil != null) {
			bindDepthStencil(depthStencil.getHandle());
		}
		bound = true;
		return super.canPause();
	}

	/**
	 * Direct3D reports success as a non-negative HRESULT, so true means the device accepted the
	 * surface for that index.
	 */
	boolean applyRenderTarget(int index, long handle) {
		return IntChecks.isNonNegative(IDirect3DDevice.SetRenderTarget(device.devicePointer, index, handle));
	}

	@Override
	public int getStatus() {
		return width;
	}

	@Override
	public void setBuffer(Buffer buffer) {
		// Any non-null buffer must be a D3DDepthStencilSurface, or the cast throws
		// ClassCastException.
		D3DDepthStencilSurface surface = (D3DDepthStencilSurface)buffer;
		if (buffer != null) {
			// Every attached surface must match the shared size. For example, attaching a 256x128
			// color surface sets the size to 256x128 and the mask to 0x1; a 256x128 depth surface
			// then makes the mask 0x11; a 512x512 surface in any slot then throws.
			if (boundMask != 0) {
				if (height != surface.getHeight() || width != surface.getWidth())
					throw new RuntimeException();
			} else {
				width = surface.getWidth();
				height = surface.getHeight();
				// releaseSelf runs only when this surface is the first attachment and therefore
				// defines the size.
				releaseSelf();
			}
			boundMask |= DEPTH_BIT;
			depthStencil = surface;
			if (bound)
				bindDepthStencil(surface.getHandle());
		} else {
			// While bound, handle 0 detaches the depth surface on the device. Once the mask is
			// empty, the size resets to 0x0 so the next attachment can fix a new one.
			boundMask &= ~DEPTH_BIT;
			depthStencil = null;
			if (bound)
				bindDepthStencil(0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public void setTexture(int slot, FramebufferAttachment texture) {
		// For slot 2 the bit is 0x4. Attaching to a filled slot replaces the surface and leaves
		// the bit set.
		int bit = 1 << slot;
		D3DColorSurface target = (D3DColorSurface) texture;
		if (texture != null) {
			if (boundMask != 0) {
				if (height != target.getHeight() || width != target.getWidth())
					throw new RuntimeException();
			} else {
				width = target.getWidth();
				height = target.getHeight();
				releaseSelf();
			}
			boundMask |= bit;
			renderTargets[slot] = target;
			if (bound)
				applyRenderTargetSlot(slot, target.getHandle());
		} else {
			// Detaching slot 0 while bound passes handle 0 for render target 0, and the result of
			// that call is not checked here.
			boundMask &= ~bit;
			renderTargets[slot] = null;
			if (bound)
				applyRenderTargetSlot(slot, 0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	boolean applyRenderTargetSlot(int index, long handle) {
		return IntChecks.isNonNegative(IDirect3DDevice.SetRenderTarget(device.devicePointer, index, handle));
	}

	boolean bindDepthStencil(long handle) {
		return IntChecks.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer, handle));
	}

	@Override
	public boolean isReady() {
		// Ready only when color slot 0 holds a surface; the other slots and depth do not count.
		if (renderTargets[0] != null)
			return true;
		return false;
	}

	@Override
	public int getX() {
		return width;
	}

	@Override
	boolean isDone() {
		// Slot 0 stays on the device because Direct3D 9 does not allow render target 0 to be null;
		// only slots 1–3 and depth are cleared.
		for (int slot = 1; slot < 4; slot++) {
			D3DColorSurface target = renderTargets[slot];
			if (target != null)
				applyRenderTargetSlot(slot, 0);
		}
		if (depthStencil != null)
			bindDepthStencil(0);
		bound = false;
		return true;
	}

	@Override
	public void drawRegion(int srcLeft, int srcTop, int srcRight, int srcBottom, int dstLeft, int dstTop,
			boolean copyTarget, boolean copyDepth) {
		if (copyTarget) {
			// GetRenderTarget adds a COM reference to the surface it returns, which the Release
			// below balances.
			long target = IDirect3DDevice.GetRenderTarget(device.devicePointer, 0);
			// Copies from this target's slot 0, so slot 0 must hold a surface whenever copyTarget
			// is true.
			IDirect3DDevice.StretchRect(device.devicePointer, renderTargets[0].getHandle(), srcLeft,
					srcTop, srcRight, srcBottom, target, dstLeft, dstTop, srcRight, srcBottom, 0);
			IUnknown.Release(target);
		}
	}

	@Override
	public void getState() {
		// Visits the depth surface first and then each non-null color slot.
		if (depthStencil != null)
			depthStencil.getState();
		for (int slot = 0; slot < renderTargets.length; slot++) {
			if (renderTargets[slot] != null)
				renderTargets[slot].getState();
		}
	}

	/**
	 * Releases the depth surface and each non-null color surface. The fields still point at them
	 * afterwards.
	 */
	void releaseTargets() {
		if (depthStencil != null)
			depthStencil.release();
		for (int i = 0; i < renderTargets.length; i++)
			if (renderTargets[i] != null)
				renderTargets[i].release();
	}

	@Override
	public void finalize() throws Throwable {
		// Releases the surfaces before the superclass finalizer runs.
		releaseTargets();
		super.finalize();
	}

	@Override
	public void setSource(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		D3DColorSurface target = (D3DColorSurface) texture;
		if (texture != null) {
			if (boundMask != 0) {
				if (height != target.getHeight() || width != target.getWidth())
					throw new RuntimeException();
			} else {
				width = target.getWidth();
				height = target.getHeight();
				releaseSelf();
			}
			boundMask |= bit;
			renderTargets[slot] = target;
			if (bound)
				applyRenderTargetSlot(slot, target.getHandle());
		} else {
			boundMask &= ~bit;
			renderTargets[slot] = null;
			if (bound)
				applyRenderTargetSlot(slot, 0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public int getY() {
		return height;
	}

	/**
	 * Makes the same device call as bindDepthStencil.
	 */
	boolean attachDepthStencil(long handle) {
		return IntChecks.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer, handle));
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void bindTexture(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		D3DColorSurface target = (D3DColorSurface) texture;
		if (texture != null) {
			if (boundMask != 0) {
				if (height != target.getHeight() || width != target.getWidth())
					throw new RuntimeException();
			} else {
				width = target.getWidth();
				height = target.getHeight();
				releaseSelf();
			}
			boundMask |= bit;
			renderTargets[slot] = target;
			if (bound)
				applyRenderTargetSlot(slot, target.getHandle());
		} else {
			boundMask &= ~bit;
			renderTargets[slot] = null;
			if (bound)
				applyRenderTargetSlot(slot, 0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public void clearSlot(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		D3DColorSurface target = (D3DColorSurface) texture;
		if (texture != null) {
			if (boundMask != 0) {
				if (height != target.getHeight() || width != target.getWidth())
					throw new RuntimeException();
			} else {
				width = target.getWidth();
				height = target.getHeight();
				releaseSelf();
			}
			boundMask |= bit;
			renderTargets[slot] = target;
			if (bound)
				applyRenderTargetSlot(slot, target.getHandle());
		} else {
			boundMask &= ~bit;
			renderTargets[slot] = null;
			if (bound)
				applyRenderTargetSlot(slot, 0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setSlot(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		D3DColorSurface target = (D3DColorSurface) texture;
		if (texture != null) {
			if (boundMask != 0) {
				if (height != target.getHeight() || width != target.getWidth())
					throw new RuntimeException();
			} else {
				width = target.getWidth();
				height = target.getHeight();
				releaseSelf();
			}
			boundMask |= bit;
			renderTargets[slot] = target;
			if (bound)
				applyRenderTargetSlot(slot, target.getHandle());
		} else {
			boundMask &= ~bit;
			renderTargets[slot] = null;
			if (bound)
				applyRenderTargetSlot(slot, 0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	boolean isActive() {
		// Takes the same unbinding steps as isDone, again leaving slot 0 in place.
		for (int slot = 1; slot < 4; slot++) {
			D3DColorSurface target = renderTargets[slot];
			if (target != null)
				applyRenderTargetSlot(slot, 0);
		}
		if (depthStencil != null)
			bindDepthStencil(0);
		bound = false;
		return true;
	}

	@Override
	public void attachColorSlot(Buffer buffer) {
		D3DDepthStencilSurface surface = (D3DDepthStencilSurface)buffer;
		if (buffer != null) {
			if (boundMask != 0) {
				if (height != surface.getHeight() || width != surface.getWidth())
					throw new RuntimeException();
			} else {
				width = surface.getWidth();
				height = surface.getHeight();
				releaseSelf();
			}
			boundMask |= DEPTH_BIT;
			depthStencil = surface;
			if (bound)
				bindDepthStencil(surface.getHandle());
		} else {
			boundMask &= ~DEPTH_BIT;
			depthStencil = null;
			if (bound)
				bindDepthStencil(0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public void attachBuffer(Buffer buffer) {
		D3DDepthStencilSurface surface = (D3DDepthStencilSurface)buffer;
		if (buffer != null) {
			if (boundMask != 0) {
				if (height != surface.getHeight() || width != surface.getWidth())
					throw new RuntimeException();
			} else {
				width = surface.getWidth();
				height = surface.getHeight();
				releaseSelf();
			}
			boundMask |= DEPTH_BIT;
			depthStencil = surface;
			if (bound)
				bindDepthStencil(surface.getHandle());
		} else {
			boundMask &= ~DEPTH_BIT;
			depthStencil = null;
			if (bound)
				bindDepthStencil(0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	@Override
	public boolean isEnabled() {
		if (renderTargets[0] != null)
			return true;
		return false;
	}

	@Override
	public boolean isLoaded() {
		if (renderTargets[0] != null)
			return true;
		return false;
	}

	@Override
	boolean canSkip() {
		// Takes the same binding steps as canPause and returns the superclass canPause result.
		for (int slot = 0; slot < 4; slot++) {
			D3DColorSurface target = renderTargets[slot];
			if (target != null) {
				long handle = target.getHandle();
				applyRenderTargetSlot(slot, handle);
			}
		}
		if (depthStencil != null) {
			bindDepthStencil(depthStencil.getHandle());
		}
		bound = true;
		return super.canPause();
	}

	@Override
	public int getPriority() {
		return height;
	}
	@Override
	public void drawRegionAlpha(int srcLeft, int srcTop, int srcRight, int srcBottom, int dstLeft, int dstTop,
			boolean copyTarget, boolean copyDepth) {
		if (copyTarget) {
			long target = IDirect3DDevice.GetRenderTarget(device.devicePointer, 0);
			IDirect3DDevice.StretchRect(device.devicePointer, renderTargets[0].getHandle(), srcLeft,
					srcTop, srcRight, srcBottom, target, dstLeft, dstTop, srcRight, srcBottom, 0);
			IUnknown.Release(target);
		}
	}

	@Override
	public void stop() {
		// Calls getState on each held surface, in the same order as getState.
		if (depthStencil != null)
			depthStencil.getState();
		for (int slot = 0; slot < renderTargets.length; slot++) {
			if (renderTargets[slot] != null)
				renderTargets[slot].getState();
		}
	}

	@Override
	public void start() {
		// Calls getState on each held surface, in the same order as getState.
		if (depthStencil != null)
			depthStencil.getState();
		for (int slot = 0; slot < renderTargets.length; slot++) {
			if (renderTargets[slot] != null)
				renderTargets[slot].getState();
		}
	}

	@Override
	public void swapBuffer(Buffer buffer) {
		D3DDepthStencilSurface surface = (D3DDepthStencilSurface)buffer;
		if (buffer != null) {
			if (boundMask != 0) {
				if (height != surface.getHeight() || width != surface.getWidth())
					throw new RuntimeException();
			} else {
				width = surface.getWidth();
				height = surface.getHeight();
				releaseSelf();
			}
			boundMask |= DEPTH_BIT;
			depthStencil = surface;
			if (bound)
				bindDepthStencil(surface.getHandle());
		} else {
			boundMask &= ~DEPTH_BIT;
			depthStencil = null;
			if (bound)
				bindDepthStencil(0);
			if (boundMask == 0) {
				width = 0;
				height = 0;
			}
		}
	}

	DirectXRenderTarget(final DirectXRenderer device) {
		// Keeps the renderer so that each native call can pass its devicePointer.
		super(device);
		this.device = device;
	}

	/**
	 * Releases the held surfaces and then runs the superclass finalizer, as finalize does.
	 */
	void releaseTargetsAlt() throws Throwable {
		releaseTargets();
		super.finalize();
	}

	/**
	 * Same steps as finalize.
	 */
	void releaseTargetsAltTwo() throws Throwable {
		releaseTargets();
		super.finalize();
	}

	/**
	 * Same steps as finalize.
	 */
	void releaseTargetsAltThree() throws Throwable {
		releaseTargets();
		super.finalize();
	}

	/**
	 * Makes the same SetRenderTarget call as applyRenderTargetSlot.
	 */
	boolean attachRenderTarget(int index, long handle) {
		return IntChecks.isNonNegative(IDirect3DDevice.SetRenderTarget(device.devicePointer, index, handle));
	}

	/**
	 * Makes the same SetRenderTarget call as applyRenderTargetSlot.
	 */
	boolean attachRenderTargetSlot(int index, long handle) {
		return IntChecks.isNonNegative(IDirect3DDevice.SetRenderTarget(device.devicePointer, index, handle));
	}

	/**
	 * Same release loop as releaseTargets.
	 */
	void releaseTargetsCopy() {
		if (depthStencil != null)
			depthStencil.release();
		for (int i = 0; i < renderTargets.length; i++)
			if (renderTargets[i] != null)
				renderTargets[i].release();
	}
}
