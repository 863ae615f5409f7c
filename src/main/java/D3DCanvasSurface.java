/*
 * Wraps a Direct3D swap chain, its back buffer and a depth-stencil surface that render into an AWT
 * Canvas, all held as native pointers. The constructor builds these buffers and registers the
 * surface with the DirectXRenderer. Each rebuild method (createBuffers, recreateSurfaces, restore,
 * reset) releases the current handles first. It then either borrows the device's own swap chain 0
 * and depth buffer, or creates an additional swap chain with a matching depth surface. Binding
 * points the device's render target and depth buffer at these surfaces, and the bound flag makes
 * every rebuild rebind. Presenting goes through the swap chain, and the release family drops all
 * three handles and deregisters the surface from the device.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

/**
 * Implements D3DResource and registers itself with the device in the constructor, so the device
 * keeps it among its resources until one of the deregistering release methods removes it.
 */
public class D3DCanvasSurface extends D3DRenderSurface implements D3DResource {
	Canvas canvas;
	D3DPRESENT_PARAMETERS presentParameters;
	DirectXRenderer device;
	/**
	 * Native COM pointers; 0 means nothing is held, which every release path tests, so a repeated
	 * release does nothing.
	 */
	long swapChain;
	long depthStencil;
	long backBuffer;
	int width;
	int height;
	/**
	 * Set by bind and attach and cleared by unbind and detach; every rebuild checks it to rebind
	 * the new surfaces.
	 */
	boolean bound = false;
	// Uses the device's own swap chain and depth buffer instead of creating new ones.
	boolean useExistingSwapChain = false;

	@Override
	void resize(int newWidth, int newHeight) {
		// Handles are dropped before the device is reset so no surface reference is held across
		// it; createBuffers then calls releaseResources again, which does nothing because the
		// pointers are already zero.
		releaseResources();
		width = newWidth;
		height = newHeight;
		// Only the borrowed-swap-chain mode resets the device; an additional swap chain is simply
		// recreated at the new size by createBuffers.
		if (useExistingSwapChain)
			device.resetDevice();
		createBuffers();
		super.setSize(newWidth, newHeight);
	}

	@Override
	public void createBuffers() {
		// Releasing first keeps a repeated call from leaking the previous handles.
		releaseResources();
		// The parameters describe a windowed chain for the canvas with one back buffer of the
		// stored width and height.
		presentParameters = new D3DPRESENT_PARAMETERS(canvas);
		presentParameters.Windowed = true;
		presentParameters.BackBufferCount = 1;
		presentParameters.BackBufferWidth = width;
		presentParameters.BackBufferHeight = height;
		if (useExistingSwapChain) {
			// Borrows swap chain 0 and the device's current depth buffer; these Get calls add COM
			// references, which releaseResources later balances.
			swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil
				= IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
		} else {
			// If the parameters cannot be configured for the device's adapter, type, window and
			// sample count, an unchecked exception is thrown and all three handles stay at zero.
			if (!(DirectXRenderer.configurePresentParameters
			      (device.adapterId, device.deviceType, device.windowHandle,
			       device.sampleCount, presentParameters)))
				throw new RuntimeException();
			// The depth format picked during configuration is read here, and the depth surface
			// gets the same size and multisample type and quality as the swap chain so the two can
			// be bound together.
			int depthFormat = presentParameters.AutoDepthStencilFormat;
			swapChain = (IDirect3DDevice.CreateAdditionalSwapChain
				     (device.devicePointer, presentParameters));
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil = (IDirect3DDevice.CreateDepthStencilSurface
					(device.devicePointer, width, height, depthFormat,
					 presentParameters.MultiSampleType,
					 presentParameters.MultiSampleQuality,
					 false));
		}
		// Rebinding makes the device draw into the new surfaces instead of the released ones.
		if (bound)
			bind();
	}

	@Override
	public int getWidth() {
		return width;
	}

	D3DCanvasSurface(DirectXRenderer toolkit,
				Canvas canvas, int width, int height, boolean useExisting) {
		super(toolkit);
		this.canvas = canvas;
		device = toolkit;
		this.width = width;
		this.height = height;
		useExistingSwapChain = useExisting;
		// Buffers are built before registration, so a configuration failure throws before the
		// device records this surface.
		createBuffers();
		device.addResource(this);
	}

	@Override
	public void recreateSurfaces() {
		// Repeats createBuffers step for step, as restore and reset also do; a change to one
		// rebuild has to be made in all four.
		releaseResources();
		presentParameters = new D3DPRESENT_PARAMETERS(canvas);
		presentParameters.Windowed = true;
		presentParameters.BackBufferCount = 1;
		presentParameters.BackBufferWidth = width;
		presentParameters.BackBufferHeight = height;
		if (useExistingSwapChain) {
			swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil
				= IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
		} else {
			if (!(DirectXRenderer.configurePresentParameters
			      (device.adapterId, device.deviceType, device.windowHandle,
			       device.sampleCount, presentParameters)))
				throw new RuntimeException();
			int depthFormat = presentParameters.AutoDepthStencilFormat;
			swapChain = (IDirect3DDevice.CreateAdditionalSwapChain
				     (device.devicePointer, presentParameters));
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil = (IDirect3DDevice.CreateDepthStencilSurface
					(device.devicePointer, width, height, depthFormat,
					 presentParameters.MultiSampleType,
					 presentParameters.MultiSampleQuality,
					 false));
		}
		if (bound)
			bind();
	}

	@Override
	boolean unbind() {
		// Only the depth-stencil binding is cleared, and render target 0 keeps pointing at this
		// back buffer. The result is true when the returned HRESULT passes
		// IntChecks.isNonNegative.
		bound = false;
		return (IntChecks.isNonNegative
			(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
								0L)));
	}

	@Override
	public boolean bind() {
		// The flag is set before either call can fail, so a later rebuild retries the binding even
		// when this attempt returns false.
		bound = true;
		// Render target 0 is set first, then the depth surface; the first failure returns false
		// and skips super.bind.
		if ((IntChecks.isNegative
		     (IDirect3DDevice.SetRenderTarget(device.devicePointer, 0,
						      backBuffer))))
			return false;
		if ((IntChecks.isNegative
		     (IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
							     depthStencil))))
			return false;
		return super.bind();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	void setSize(int newWidth, int newHeight) {
		// Same steps as resize: release, optional device reset, rebuild, then record the size in
		// the superclass.
		releaseResources();
		width = newWidth;
		height = newHeight;
		if (useExistingSwapChain)
			device.resetDevice();
		createBuffers();
		super.setSize(newWidth, newHeight);
	}

	@Override
	public void releaseResources() {
		// The back buffer and depth surface are released before the swap chain they came from, and
		// each pointer is zeroed so a second call releases nothing.
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
	}

	void freeSurfaces() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		// Unlike releaseResources, this also removes the surface from the device's resource list.
		device.removeResource(this);
	}

	@Override
	public int present() {
		// Shows the back buffer in the canvas window with no flags and returns the raw HRESULT.
		return IDirect3DSwapChain.Present(swapChain, 0);
	}

	@Override
	public int getSurfaceWidth() {
		return width;
	}

	@Override
	public int drawToCanvas(int x, int y) {
		// The position arguments are not used; the whole swap chain is presented.
		return IDirect3DSwapChain.Present(swapChain, 0);
	}

	@Override
	public int getSurfaceHeight() {
		return height;
	}

	@Override
	public int getBufferHeight() {
		return height;
	}

	@Override
	public void finalize() throws Throwable {
		// When the object is collected, any handles still held are released and the surface is
		// deregistered before the superclass finalizer runs.
		releaseComObjects();
		super.finalize();
	}

	@Override
	public boolean attach() {
		// Same steps as bind, including setting the flag before either call can fail.
		bound = true;
		if (IntChecks.isNegative(IDirect3DDevice.SetRenderTarget(device.devicePointer, 0, backBuffer)))
			return false;
		if (IntChecks.isNegative(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer, depthStencil)))
			return false;
		return super.bind();
	}

	@Override
	public void restore() {
		// Same rebuild as createBuffers.
		releaseResources();
		presentParameters = new D3DPRESENT_PARAMETERS(canvas);
		presentParameters.Windowed = true;
		presentParameters.BackBufferCount = 1;
		presentParameters.BackBufferWidth = width;
		presentParameters.BackBufferHeight = height;
		if (useExistingSwapChain) {
			swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil = IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
		} else {
			if (!DirectXRenderer.configurePresentParameters(device.adapterId, device.deviceType, device.windowHandle, device.sampleCount, presentParameters))
				throw new RuntimeException();
			int depthFormat = presentParameters.AutoDepthStencilFormat;
			swapChain = IDirect3DDevice.CreateAdditionalSwapChain(device.devicePointer, presentParameters);
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil = IDirect3DDevice.CreateDepthStencilSurface(device.devicePointer, width, height, depthFormat, presentParameters.MultiSampleType, presentParameters.MultiSampleQuality, false);
		}
		if (bound)
			bind();
	}

	@Override
	public int presentFrame() {
		return IDirect3DSwapChain.Present(swapChain, 0);
	}

	@Override
	public void dispose() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		// Besides releasing the handles, deregisters the surface, so the device no longer tracks
		// it.
		device.removeResource(this);
	}

	@Override
	public void release() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		device.removeResource(this);
	}

	void destroy() throws Throwable {
		// Releases the handles, deregisters, then runs the superclass finalizer directly.
		releaseComObjects();
		super.finalize();
	}

	void releaseComObjects() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		device.removeResource(this);
	}

	void finalizeResources() throws Throwable {
		releaseComObjects();
		super.finalize();
	}

	@Override
	boolean detach() {
		// Same as unbind: clears only the depth-stencil binding.
		bound = false;
		return (IntChecks.isNonNegative
			(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer,
								0L)));
	}

	@Override
	public void reset() {
		// Same rebuild as createBuffers.
		releaseResources();
		presentParameters = new D3DPRESENT_PARAMETERS(canvas);
		presentParameters.Windowed = true;
		presentParameters.BackBufferCount = 1;
		presentParameters.BackBufferWidth = width;
		presentParameters.BackBufferHeight = height;
		if (useExistingSwapChain) {
			swapChain = IDirect3DDevice.GetSwapChain(device.devicePointer, 0);
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil
				= IDirect3DDevice.GetDepthStencilSurface(device.devicePointer);
		} else {
			if (!(DirectXRenderer.configurePresentParameters
			      (device.adapterId, device.deviceType, device.windowHandle,
			       device.sampleCount, presentParameters)))
				throw new RuntimeException();
			int depthFormat = presentParameters.AutoDepthStencilFormat;
			swapChain = (IDirect3DDevice.CreateAdditionalSwapChain
				     (device.devicePointer, presentParameters));
			backBuffer = IDirect3DSwapChain.GetBackBuffer(swapChain, 0, 0);
			depthStencil = (IDirect3DDevice.CreateDepthStencilSurface
					(device.devicePointer, width, height, depthFormat,
					 presentParameters.MultiSampleType,
					 presentParameters.MultiSampleQuality,
					 false));
		}
		if (bound)
			bind();
	}

	@Override
	public int blitToCanvas(int x, int y) {
		// Presents the whole swap chain; x and y are not used.
		return IDirect3DSwapChain.Present(swapChain, 0);
	}

	void releaseAndFinalize() throws Throwable {
		releaseComObjects();
		super.finalize();
	}

	@Override
	public int getBufferWidth() {
		return width;
	}

	void releaseSurfaces() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		device.removeResource(this);
	}

	void releaseBuffers() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		device.removeResource(this);
	}

	void releaseHandles() {
		if (backBuffer != 0L) {
			IUnknown.Release(backBuffer);
			backBuffer = 0L;
		}
		if (depthStencil != 0L) {
			IUnknown.Release(depthStencil);
			depthStencil = 0L;
		}
		if (swapChain != 0L) {
			IUnknown.Release(swapChain);
			swapChain = 0L;
		}
		device.removeResource(this);
	}
}
