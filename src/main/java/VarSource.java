/**
 * Looks up variable definitions: a variable of a given domain by id, and a bit field by id.
 */
public interface VarSource {
   CacheEntry getVarDefinition(ScriptValueType domain, int id, byte dummy);

   BitFieldReader getVarbitDefinition(int id, int dummy);
}
