/*
 * Stand-in for the maker's native Direct3D binding (jagdx). This machine has no Direct3D device:
 * every create or get returns the null handle 0, and every call that returns an HRESULT answers
 * D3DERR_INVALIDCALL, so the project's Direct3D toolkit sees the device as unavailable.
 */
package jagdx;

public class IDirect3DVertexBuffer extends IUnknown {
	public static long Lock(long buffer, int offset, int size, int flags) {
		return 0L;
	}

	public static int Unlock(long buffer) {
		return D3DERR_INVALIDCALL;
	}

	public static int Upload(long buffer, int offset, int size, int flags, long data) {
		return D3DERR_INVALIDCALL;
	}
}
