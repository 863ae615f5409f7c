/**
 * Resolves the current value of a variable, or of a bit field inside one, and finds their
 * definitions. {@link ResolverHolder#fallbackResolver} is the client's own; {@link #instance}
 * answers from the override table first and falls back to it.
 */
public interface VarProvider extends TransformSource, PlayerContext, VarSource {
   /** The provider that reads overridden values first, then the client's own variables. */
   VarProvider instance = new VarResolver();

   int resolveInt(CacheEntry variable);

   int resolveIntWithSeed(CacheEntry variable, int seed);

   int resolveIntLarge(BitFieldReader field, byte dummy);

   int resolveIntLargeKey(BitFieldReader field);

   /** The value of the bit field; the same as resolveIntLarge. */
   default int resolveBitField(BitFieldReader field, byte dummy) {
      return this.resolveIntLarge(field, dummy);
   }

   /** The value of the variable; the same as resolveIntWithSeed. */
   default int resolveEntry(CacheEntry variable, int seed) {
      return this.resolveIntWithSeed(variable, seed);
   }

   /** The value of the variable, as task requirements read it; the same as resolveIntWithSeed. */
   default int getVarValue(CacheEntry variable, int dummy) {
      return this.resolveIntWithSeed(variable, dummy);
   }

   /** The value of the bit field, as task requirements read it; the same as resolveIntLarge. */
   default int getVarbitValue(BitFieldReader field, byte dummy) {
      return this.resolveIntLarge(field, dummy);
   }

   /** The variable's definition; the same as findCacheEntry. */
   default CacheEntry getVarDefinition(ScriptValueType domain, int id, byte dummy) {
      return this.findCacheEntry(domain, id, dummy);
   }

   /** The bit field's definition; the same as findBitField. */
   default BitFieldReader getVarbitDefinition(int id, int dummy) {
      return this.findBitField(id, dummy);
   }
}
