/**
 * The empty base of {@link Marker}: a type that declares nothing, so that implementing it
 * only tags a class.
 */
public interface MarkerBase {
}
