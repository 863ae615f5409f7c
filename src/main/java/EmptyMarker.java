/**
 * Declares no methods. Implementing it adds only a type that instanceof checks can test.
 */
public interface EmptyMarker {
   // empty marker interface
}
