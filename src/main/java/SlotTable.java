import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The values of a var store, by var id. Walking it yields each stored value as an
 * {@link IntObjectPair} (id and value), in id order.
 */
public final class SlotTable implements Iterable {

   final TreeMap<Integer, Object> values = new TreeMap<>();

   /** Stores value under id, replacing what was there. */
   public void putSlot(int id, Object value, byte unused) {
      this.values.put(id, value);
   }

   /** The value stored under id, or null. */
   public Object getSlot(int id, int unused) {
      return this.values.get(id);
   }

   /** The int stored under id; 0 when none is stored. */
   public int readInt(int id, int unused) {
      Object value = this.values.get(id);
      return value == null ? 0 : ((Integer) value).intValue();
   }

   /** The long stored under id; 0 when none is stored. */
   public long readLong(int id, byte unused) {
      Object value = this.values.get(id);
      return value == null ? 0L : ((Long) value).longValue();
   }

   /** Stores an int under id. */
   public void writeInt(int id, int value, byte unused) {
      this.values.put(id, value);
   }

   /** Stores a long under id. */
   public void writeLong(int id, long value) {
      this.values.put(id, value);
   }

   /** Drops the value stored under id, if any. */
   public void removeSlot(int id, int unused) {
      this.values.remove(id);
   }

   @Override
   public Iterator iterator() {
      final Iterator<Map.Entry<Integer, Object>> it = this.values.entrySet().iterator();
      return new Iterator() {
         @Override
         public boolean hasNext() {
            return it.hasNext();
         }

         @Override
         public Object next() {
            Map.Entry<Integer, Object> e = it.next();
            return new IntObjectPair(e.getKey(), e.getValue());
         }
      };
   }
}
