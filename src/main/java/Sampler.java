/**
 * A texture that a shader technique samples through one of its sampler units: an OpenGL
 * texture (Texture) or a Direct3D one (BaseTexture).
 */
public interface Sampler {
}
