/**
 * Finds the variable definitions that loc and NPC transforms depend on: a bit field by id, and a
 * variable of a domain by id.
 */
public interface TransformSource {
   BitFieldReader findBitField(int id, int dummy);

   CacheEntry findCacheEntry(ScriptValueType domain, int id, byte dummy);
}
