import java.lang.ref.SoftReference;

/**
 * A cache entry unused for long enough that it now holds its value softly: the value stays until
 * memory runs short, and a hit on it makes it a direct entry again.
 */
public class AgedCacheEntry extends CacheEntry {
   SoftReference value;

   public AgedCacheEntry(Object value, int size) {
      this.value = new SoftReference(value);
      this.size = size * 337269305;
   }

   @Override
   public Object getValue(int unused) {
      return this.value.get();
   }

   @Override
   public boolean isAged(byte unused) {
      return true;
   }

   @Override
   public void clearValue(int unused) {
      this.value.clear();
      this.age = 0L;
   }
}
