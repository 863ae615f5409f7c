/**
 * The pool of sound players: a new one of the given size replaces the old
 * (TraversalCheckVariant.initPool).
 */
public class PoolManager {

   static void initPool(int size, int unused) {
      TraversalCheckVariant.initPool(size, unused);
   }
}
