/**
 * Holds the cache index of sprites that interface components load from; set by
 * {@link ObjectDefinition#init}.
 */
public final class SpriteArchive {
   public static CacheIndex archive;
}
