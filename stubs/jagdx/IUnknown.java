/*
 * Stand-in for the maker's native Direct3D binding (jagdx). This machine has no Direct3D device:
 * every create or get returns the null handle 0, and every call that returns an HRESULT answers
 * D3DERR_INVALIDCALL, so the project's Direct3D toolkit sees the device as unavailable.
 */
package jagdx;

public class IUnknown {
	/** D3DERR_INVALIDCALL: what every call answers without a device. */
	public static final int D3DERR_INVALIDCALL = 0x8876086C;

	public static int Release(long handle) {
		return 0;
	}
}
