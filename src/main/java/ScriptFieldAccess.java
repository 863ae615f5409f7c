/**
 * Reads and writes the script-visible value of a cache entry (and of a bit field within it).
 * The variants with the same shape do the same thing. The var ops read it as the ValueProvider
 * it is: the provider's reads and writes are these.
 */
public interface ScriptFieldAccess extends ValueProvider {
   default int lookupInt(CacheEntry entry, int salt) {
      return this.getIntValue(entry, salt);
   }

   default long lookupLong(CacheEntry entry, int salt) {
      return this.getLongValue(entry, salt);
   }

   default Object lookupObject(CacheEntry entry, int salt) {
      return this.getObjectAt(entry, salt);
   }

   default void setInt(CacheEntry entry, int value, byte salt) {
      this.setIntValue(entry, value, salt);
   }

   default void setObject(CacheEntry entry, Object value, int salt) {
      this.setObjectField(entry, value, salt);
   }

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
