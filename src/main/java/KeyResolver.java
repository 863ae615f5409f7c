/**
 * Contract for turning a CacheEntry or BitFieldReader into an int; EntryStore extends it and
 * redeclares all four methods.
 */
public interface KeyResolver {

   int resolveIndex(CacheEntry entry);

   int resolveKey(BitFieldReader reader, byte flag);

   int resolveWithDefault(CacheEntry entry, int defaultValue);

   int resolveCount(BitFieldReader reader);
}
