/**
 * A cache entry that holds its value strongly, as every entry does while it is in recent use.
 */
public class DirectCacheEntry extends CacheEntry {
   Object value;

   public DirectCacheEntry(Object value, int size) {
      this.value = value;
      this.size = size * 337269305;
   }

   @Override
   public Object getValue(int unused) {
      return this.value;
   }

   @Override
   public void clearValue(int unused) {
      this.value = null;
      this.age = 0L;
   }
}
