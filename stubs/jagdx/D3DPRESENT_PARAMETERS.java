/*
 * Stand-in for the maker's native Direct3D binding (jagdx). This machine has no Direct3D device:
 * every create or get returns the null handle 0, and every call that returns an HRESULT answers
 * D3DERR_INVALIDCALL, so the project's Direct3D toolkit sees the device as unavailable.
 */
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {
	public boolean Windowed;
	public int BackBufferCount;
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int AutoDepthStencilFormat;
	public int MultiSampleType;
	public int MultiSampleQuality;

	public D3DPRESENT_PARAMETERS(Canvas canvas) {
	}
}
