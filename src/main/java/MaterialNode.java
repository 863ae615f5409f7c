/**
 * The material that a particle emitter draws with, held until the emitter releases it.
 */
public class MaterialNode extends Node {
}
