/**
 * A Direct3D surface that a render target binds in a colour slot: its native handle and
 * size; getState and release let the surface go.
 */
public interface D3DColorSurface extends Buffer {
   long getHandle();

   void getState();

   void release();
}
