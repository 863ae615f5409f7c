/**
 * What the OpenGL context can do beyond its probed flags (OpenGLToolkit.capabilities), as the noise
 * volumes ask it (TextureSet). The tree shows no more of it: nothing makes one.
 */
public interface ContextCapabilities {
   boolean hasHighPrecision();

   boolean bindPair(Texture3D target, Texture3D source, float scale);
}
