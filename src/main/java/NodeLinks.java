/**
 * Places entries within the lists that hold them by their second links.
 */
public class NodeLinks {

   NodeLinks() throws Throwable {
      throw new Error();
   }

   /**
    * Links entry into target's list just before target, so target comes after it. An entry
    * already in a list leaves it first.
    */
   public static void insertAfter(CacheEntry entry, CacheEntry target, byte unused) {
      if (entry.previousDual != null) {
         entry.unlinkDual(0);
      }

      entry.previousDual = target.previousDual;
      entry.nextDual = target;
      entry.previousDual.nextDual = entry;
      entry.nextDual.previousDual = entry;
   }
}
