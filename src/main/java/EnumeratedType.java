/**
 * Marks the classes whose instances are a fixed set of named constants, each carrying a value.
 */
public interface EnumeratedType {
}
