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
