/*
 * Stand-in for the maker's native Direct3D binding (jagdx). This machine has no Direct3D device:
 * every create or get returns the null handle 0, and every call that returns an HRESULT answers
 * D3DERR_INVALIDCALL, so the project's Direct3D toolkit sees the device as unavailable.
 */
package jagdx;

public class IDirect3DDevice extends IUnknown {
	public static long GetSwapChain(long device, int index) {
		return 0L;
	}

	public static long GetDepthStencilSurface(long device) {
		return 0L;
	}

	public static long GetRenderTarget(long device, int index) {
		return 0L;
	}

	public static int SetDepthStencilSurface(long device, long surface) {
		return D3DERR_INVALIDCALL;
	}

	public static int SetRenderTarget(long device, int index, long surface) {
		return D3DERR_INVALIDCALL;
	}

	public static long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) {
		return 0L;
	}

	public static long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean discard) {
		return 0L;
	}

	public static int StretchRect(long device, long source, int srcLeft, int srcTop, int srcRight, int srcBottom, long target, int dstLeft, int dstTop, int dstRight, int dstBottom, int filter) {
		return D3DERR_INVALIDCALL;
	}

	public static long CreateIndexBuffer(long device, int length, int usage, int format, int pool) {
		return 0L;
	}

	public static long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool) {
		return 0L;
	}

	public static long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool) {
		return 0L;
	}

	public static long CreateVertexDeclaration(long device, long elements) {
		return 0L;
	}

	public static long CreateVertexShader(long device, byte[] code) {
		return 0L;
	}

	public static long CreatePixelShader(long device, byte[] code) {
		return 0L;
	}

	public static int SetVertexShaderConstantF(long device, int start, long data, int count) {
		return D3DERR_INVALIDCALL;
	}

	public static int SetPixelShaderConstantF(long device, int start, long data, int count) {
		return D3DERR_INVALIDCALL;
	}
}
