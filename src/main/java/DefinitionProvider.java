/**
 * A source of definitions. A provider that serves typed data answers getDefinition for the value
 * types it holds; by default it holds none and answers null.
 */
public interface DefinitionProvider {
   default CacheEntry getDefinition(ScriptValueType type, int id, byte dummy) {
      return null;
   }

   default CacheEntry getEntry(ScriptValueType type, int id) {
      return this.getDefinition(type, id, (byte)0);
   }
}
