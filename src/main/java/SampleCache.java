import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps up to capacity spent objects by key for reuse; past that the oldest one is dropped. A
 * get only looks, so a caller that takes an object removes it itself.
 */
public class SampleCache {

   int capacity;
   LoadMode mode;
   LinkedHashMap<Long, Object> entries = new LinkedHashMap<Long, Object>();

   SampleCache(int capacity, LoadMode mode) {
      this.capacity = capacity;
      this.mode = mode;
   }

   synchronized Object get(long key, byte unused) {
      return this.entries.get(key);
   }

   synchronized void put(long key, Object value, int unused) {
      this.entries.remove(key);
      this.entries.put(key, value);
      if (this.entries.size() > this.capacity) {
         Iterator<Map.Entry<Long, Object>> oldest = this.entries.entrySet().iterator();
         oldest.next();
         oldest.remove();
      }
   }

   synchronized void remove(long key, int unused) {
      this.entries.remove(key);
   }

   synchronized void clear(byte unused) {
      this.entries.clear();
   }
}
