/**
 * Holds the cache index of models that interface components load from; set by
 * {@link ObjectDefinition#init}.
 */
public final class ModelArchive {
   public static CacheIndex archive;
}
