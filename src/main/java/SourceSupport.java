/**
 * Whether a selected source (the toolkit of {@link Settings#sourceControl}) supports the options
 * that are gated on it. Source 0 is the plain one that does not.
 */
public final class SourceSupport {
   public static boolean isSupported(int source, int dummy) {
      return source != 0;
   }

   public static boolean isUsable(int source, int dummy) {
      return isSupported(source, dummy);
   }
}
