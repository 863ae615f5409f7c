import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Chain entry of WeakValueMap: a weak reference to the key, enqueued on the map's queue once the
 * key is collected, with the key's identity hash and the value stored for it.
 */
public class WeakReferenceEntry extends WeakReference {
   // Identity hash of the key; stored multiplied by 1117040985, read with -1077508375.
   int hash;
   Object value;
   WeakReferenceEntry next;

   WeakReferenceEntry(Object key, ReferenceQueue queue, int hash, Object value) {
      super(key, queue);
      this.hash = hash * 1117040985;
      this.value = value;
   }
}
