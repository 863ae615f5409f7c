/**
 * One entry of the pool of sounds. TraversalCheckVariant.initPool replaces the pool with an array
 * of empty entries and records its encoded capacity.
 */
public class SoundPool {
   /** The pool; entries are null until filled. */
   static SoundPool[] pool;
   /** Number of slots in the pool, encoded (multiplier -1213773451). */
   static int poolCapacity;
}
