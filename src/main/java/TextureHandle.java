/**
 * A texture that a toolkit hands out to be drawn into and sampled, such as the native
 * rasterizer that the native toolkit falls back to. The software toolkit has none.
 */
public interface TextureHandle {
}
