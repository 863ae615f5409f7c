/**
 * Keeps the screen tint's previous alpha channel while a tint effect runs, so it can be restored.
 */
public class TintHistory {
   // Stored encoded, as TintEffect writes it.
   static int previousAlpha;

   TintHistory() throws Throwable {
      throw new Error();
   }
}
