/*
 * A weak reference that also carries a chain link and a stored hash.
 */
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class HashedWeakReference extends WeakReference {
   HashedWeakReference next;
   int hash;

   HashedWeakReference(Object referent, ReferenceQueue queue, int hash, Object extra) {
      super(referent, queue);
      this.hash = hash * 1117040985;
   }
}
