/**
 * A buffer that a graphics context keeps in numbered slots; getBuffer hands one out and
 * setBuffer makes one current. Each toolkit supplies its own kind.
 */
public abstract class BufferNode extends Node {
}
