/*
 * Stand-in for the maker's native Direct3D binding (jagdx). This machine has no Direct3D device:
 * every create or get returns the null handle 0, and every call that returns an HRESULT answers
 * D3DERR_INVALIDCALL, so the project's Direct3D toolkit sees the device as unavailable.
 */
package jagdx;

public class IDirect3DSwapChain extends IUnknown {
	public static long GetBackBuffer(long swapChain, int index, int type) {
		return 0L;
	}

	public static int Present(long swapChain, int flags) {
		return D3DERR_INVALIDCALL;
	}
}
