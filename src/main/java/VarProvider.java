/**
 * Resolves the current value of a variable, or of a bit field inside one.
 */
public interface VarProvider {
   /** The provider that reads the client's own variables. */
   VarProvider instance = new VarResolver();

   int resolveInt(CacheEntry variable);

   int resolveIntWithSeed(CacheEntry variable, int seed);

   int resolveIntLarge(BitFieldReader field, byte dummy);

   int resolveIntLargeKey(BitFieldReader field);
}
