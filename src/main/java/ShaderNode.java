/**
 * The base of a shader program's named entries: ShaderParameter and its toolkit forms sit in the
 * program's parameter tables, looked up by name or index.
 */
public abstract class ShaderNode extends NamedEntry {
}
