/**
 * String hashing for script and name lookups.
 */
public final class ScriptDispatcher {
   /**
    * The 64-bit form of SoftwareSurface.hashString: each encoded character is added to 31 times
    * the running hash. Empty text gives 0 and overflow wraps.
    */
   public static long hash(String text, int dummy) {
      long hash = 0L;
      for(int i = 0; i < text.length(); ++i) {
         hash = (hash << 5) - hash + LoadingStateManager.encodeChar(text.charAt(i), (short)176);
      }

      return hash;
   }
}
