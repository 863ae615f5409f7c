/**
 * Implementing it means implementing everything MarkerBase declares, and nothing more.
 */
public interface Marker extends MarkerBase {
   // marker interface extending MarkerBase
}
