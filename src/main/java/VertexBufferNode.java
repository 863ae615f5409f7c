/**
 * The vertex buffer that a particle emitter fills with its particles, held until the emitter releases it.
 */
public class VertexBufferNode extends Node {
}
