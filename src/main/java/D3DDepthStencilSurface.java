/**
 * A Direct3D surface that a render target binds as its depth-stencil surface: its native handle and
 * size; getState and release let the surface go.
 */
public interface D3DDepthStencilSurface extends Buffer {
   long getHandle();

   void getState();

   void release();
}
