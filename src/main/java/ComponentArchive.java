/**
 * Holds the cache index of interface components that interface components load from; set by
 * {@link ObjectDefinition#init}.
 */
public final class ComponentArchive {
   public static CacheIndex archive;
}
