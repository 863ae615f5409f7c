/**
 * Loads spot animation definitions from one cache index, and their models from the model index,
 * and keeps the decoded definitions in a cache.
 * A missing file still gives a definition with the defaults, cached like a decoded one.
 */
public class SequenceTable {
   CacheIndex index;
   CacheIndex models;
   ObjectCache cache = new ObjectCache(64);

   /** Built by the definition-loaders stage from the spot animation archive and the model archive. */
   SequenceTable(ArchiveManager game, Language language, CacheIndex index, CacheIndex models) {
      this.index = index;
      this.models = models;
   }

   public ObjectDefinition6 getSequence(int id, int ignored) {
      ObjectDefinition6 definition;
      synchronized (cache) {
         definition = (ObjectDefinition6) cache.get(id);
      }
      if (definition != null) {
         return definition;
      }
      byte[] data;
      synchronized (index) {
         data = index.getFileBytes(BitMode.DEFAULT.extractBits(id, -2138075465), BitMode.DEFAULT.lowBits(id, -426906333), (byte) -51);
      }
      definition = new ObjectDefinition6();
      definition.id = id;
      definition.loader = this;
      if (data != null) {
         definition.decode(new RS2Buffer(data));
      }
      synchronized (cache) {
         cache.store(definition, id);
      }
      return definition;
   }
}
