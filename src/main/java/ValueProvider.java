/**
 * Reads and writes variable values: ints, longs and objects by their variable, and ints through
 * the bit fields inside them. A read-only provider throws from its setters.
 */
public interface ValueProvider {
   int lookupInt(CacheEntry entry, int salt);

   long lookupLong(CacheEntry entry, int salt);

   Object lookupObject(CacheEntry entry, int salt);

   int getIntField(BitFieldReader reader, byte salt);

   void setInt(CacheEntry entry, int value, byte salt);

   void setIntFieldValue(BitFieldReader reader, int value);

   void setObject(CacheEntry entry, Object value, int salt);

   void setIntAt(BitFieldReader reader, int value, int salt);

   int getInt(CacheEntry entry);

   void setLong(CacheEntry entry, long value);

   long getLong(CacheEntry entry);

   void setIntFieldIndexed(BitFieldReader reader, int value);

   void setLongValue(CacheEntry entry, long value);

   void setLongField(CacheEntry entry, long value);

   int getIntFieldValue(BitFieldReader reader);

   Object getObject(CacheEntry entry);

   Object getObjectChecked(CacheEntry entry);

   void setIntValue(CacheEntry entry, int value);

   void setObjectValue(CacheEntry entry, Object value);

   void setIntFieldSlot(BitFieldReader reader, int value);

   void setIntFieldAt(BitFieldReader reader, int value);

   Object getObjectRaw(CacheEntry entry);

   /** The value of the bit field; the same as getIntField. */
   default int provide(BitFieldReader field, byte dummy) {
      return this.getIntField(field, dummy);

   }
}
