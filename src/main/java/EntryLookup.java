// index-based lookups return BitFieldReader, type+id lookups return CacheEntry
public interface EntryLookup {

   BitFieldReader lookupEntry(int id, int index);

   /**
    * Only this lookup takes the extra byte. lookupNodeDefault takes just the type and id.
    */
   CacheEntry lookupNode(ScriptValueType type, int id, byte flag);

   CacheEntry lookupNodeDefault(ScriptValueType type, int id);

   BitFieldReader lookupByIndex(int index);
}
