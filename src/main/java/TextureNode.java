/**
 * The texture that a particle emitter draws its particles with, held until the emitter releases it.
 */
public class TextureNode extends Node {
}
