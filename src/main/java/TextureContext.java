/**
 * A texture as a toolkit binds it: the native toolkit's texture contexts and the OpenGL
 * textures.
 */
public interface TextureContext {
}
