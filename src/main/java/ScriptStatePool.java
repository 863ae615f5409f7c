import java.util.ArrayList;

/**
 * The interpreter's pool of script frames: frames are taken in order while scripts nest and given
 * back when a script ends. count is the number in use, kept times 1537744749 (read times
 * -1301822875).
 */
public final class ScriptStatePool {
   static ArrayList pool = new ArrayList();
   static int count;

   /** The next free frame, growing the pool when all are in use. */
   static ScriptState allocateFrame(byte dummy) {
      return PairMatcher.allocateFrame(dummy);
   }
}
