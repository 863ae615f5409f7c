/*
 * Stand-in for the maker's native Direct3D binding (jagdx). This machine has no Direct3D device:
 * every create or get returns the null handle 0, and every call that returns an HRESULT answers
 * D3DERR_INVALIDCALL, so the project's Direct3D toolkit sees the device as unavailable.
 */
package jagdx;

public class IDirect3DTexture extends IUnknown {
	public static int Upload(long texture, int level, int x, int y, int width, int height, int pitch, int flags, long data) {
		return D3DERR_INVALIDCALL;
	}

	public static int Download(long texture, int level, int x, int y, int width, int height, int pitch, int flags, long data) {
		return D3DERR_INVALIDCALL;
	}
}
