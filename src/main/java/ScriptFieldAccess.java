/**
 * Reads and writes the script-visible value of a cache entry (and of a bit field within it).
 * The variants with the same shape do the same thing.
 */
public interface ScriptFieldAccess {
   int getSlotValue(BitFieldReader source, byte arg);

   int getIntValue(CacheEntry entry, int arg);

   long getLongValue(CacheEntry entry, int arg);

   long getLong(CacheEntry entry);

   void setLongValue(CacheEntry entry, long value);

   void setIntValue(CacheEntry entry, int value, byte arg);

   void setLong(CacheEntry entry, long value);

   void setObjectValue(CacheEntry entry, Object value);

   void setSlotIntValue(BitFieldReader reader, int component, int value) throws ScriptException;

   int getSlotIntValue(BitFieldReader reader);

   void setIntField(CacheEntry entry, int value);

   int getIntField(CacheEntry entry);

   Object getObjectValue(CacheEntry entry);

   void setLongField(CacheEntry entry, long value);

   void setObjectField(CacheEntry entry, Object value, int arg);

   Object getObjectField(CacheEntry entry);

   Object getObjectState(CacheEntry entry);

   Object getObjectAt(CacheEntry entry, int arg);

   void setSlotIndex(BitFieldReader reader, int component) throws ScriptException;

   void setSlotFlag(BitFieldReader reader, int component) throws ScriptException;

   void setSlotCount(BitFieldReader reader, int component) throws ScriptException;

   void setSlotMode(BitFieldReader reader, int component) throws ScriptException;
}
