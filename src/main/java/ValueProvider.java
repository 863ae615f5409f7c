/**
 * Reads and writes variable values: ints, longs and objects by their variable, and ints through
 * the bit fields inside them. A read-only provider throws from its setters. A provider gives the
 * six reads and writes of a var; the others of the same shape do the same thing, and a bit field
 * is read and written as its bits inside the int of the var it lives in.
 */
public interface ValueProvider {
   int lookupInt(CacheEntry entry, int salt);

   long lookupLong(CacheEntry entry, int salt);

   Object lookupObject(CacheEntry entry, int salt);

   void setInt(CacheEntry entry, int value, byte salt);

   void setLong(CacheEntry entry, long value);

   void setObject(CacheEntry entry, Object value, int salt);

   default int getIntField(BitFieldReader reader, byte salt) {
      return reader.getBitsAt(this.lookupInt(reader.cacheEntry, 0), 0);
   }

   /** Sets the bit field's bits inside its var, keeping the var's other bits. */
   default void setIntAt(BitFieldReader reader, int value, int salt) {
      this.setInt(reader.cacheEntry, reader.setBitsAt(this.lookupInt(reader.cacheEntry, 0), value, 0), (byte) 0);
   }

   default void setIntFieldValue(BitFieldReader reader, int value) {
      this.setIntAt(reader, value, 0);
   }

   default int getInt(CacheEntry entry) {
      return this.lookupInt(entry, 0);
   }

   default long getLong(CacheEntry entry) {
      return this.lookupLong(entry, 0);
   }

   default void setIntFieldIndexed(BitFieldReader reader, int value) {
      this.setIntAt(reader, value, 0);
   }

   default void setLongValue(CacheEntry entry, long value) {
      this.setLong(entry, value);
   }

   default void setLongField(CacheEntry entry, long value) {
      this.setLong(entry, value);
   }

   default int getIntFieldValue(BitFieldReader reader) {
      return this.getIntField(reader, (byte) 0);
   }

   default Object getObject(CacheEntry entry) {
      return this.lookupObject(entry, 0);
   }

   default Object getObjectChecked(CacheEntry entry) {
      return this.lookupObject(entry, 0);
   }

   default void setIntValue(CacheEntry entry, int value) {
      this.setInt(entry, value, (byte) 0);
   }

   default void setObjectValue(CacheEntry entry, Object value) {
      this.setObject(entry, value, 0);
   }

   default void setIntFieldSlot(BitFieldReader reader, int value) {
      this.setIntAt(reader, value, 0);
   }

   default void setIntFieldAt(BitFieldReader reader, int value) {
      this.setIntAt(reader, value, 0);
   }

   default Object getObjectRaw(CacheEntry entry) {
      return this.lookupObject(entry, 0);
   }

   /** The value of the bit field; the same as getIntField. */
   default int provide(BitFieldReader field, byte dummy) {
      return this.getIntField(field, dummy);

   }
}
