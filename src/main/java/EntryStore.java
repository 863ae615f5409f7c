/**
 * Contract for storing long, int and Object values in CacheEntry slots and for changing entries
 * reached through a BitFieldReader. It extends KeyResolver and redeclares its four resolve methods
 * unchanged.
 */
public interface EntryStore extends KeyResolver {

   /**
    * putEntry, removeEntry, removeEntryRange, clearEntry and clearEntryAlt are the only methods
    * here that declare ScriptException, so their callers must catch it or pass it on.
    */
   void putEntry(BitFieldReader reader, int value) throws ScriptException;

   void putSlot(CacheEntry entry, int value, byte flag);

   long getLongSlot(CacheEntry entry, int index);

   void setLongSlot(CacheEntry entry, long value);

   Object getSlotValue(CacheEntry entry, int index);

   void setSlotValue(CacheEntry entry, Object value, int index);

   void removeEntry(BitFieldReader reader, int value) throws ScriptException;

   void removeEntryRange(BitFieldReader reader, int start, int end) throws ScriptException;

   @Override
   int resolveIndex(CacheEntry entry);

   @Override
   int resolveCount(BitFieldReader reader);

   void setLongSlotAlt(CacheEntry entry, long value);

   long getLongSlotAlt(CacheEntry entry);

   void updateLongSlot(CacheEntry entry, long value);

   Object getObjectSlot(CacheEntry entry);

   @Override
   int resolveKey(BitFieldReader reader, byte flag);

   void setIntSlot(CacheEntry entry, int value);

   Object getObjectSlotAlt(CacheEntry entry);

   void setObjectSlot(CacheEntry entry, Object value);

   @Override
   int resolveWithDefault(CacheEntry entry, int defaultValue);

   void clearEntry(BitFieldReader reader, int value) throws ScriptException;

   Object peekObjectSlot(CacheEntry entry);

   void clearEntryAlt(BitFieldReader reader, int value) throws ScriptException;

   /** The var type (definition) with the given id. */
   CacheEntry getEntry(int id, int dummy);
}
