/**
 * Turns an exception into the one-line text an error report carries: the exception, then each
 * stack frame, then each cause, separated by "%0a" (which the console copy turns back into line
 * breaks).
 */
public class ThrowableFormatter {

   static String format(Throwable throwable, int unused) {
      StringBuilder text = new StringBuilder();
      for (Throwable current = throwable; current != null; current = current.getCause()) {
         if (current != throwable) {
            text.append("%0aCaused by: ");
         }

         text.append(current);
         StackTraceElement[] frames = current.getStackTrace();
         for (int i = 0; i < frames.length; ++i) {
            text.append("%0a\tat ").append(frames[i]);
         }

         if (current.getCause() == current) {
            break;
         }
      }

      return text.toString();
   }
}
