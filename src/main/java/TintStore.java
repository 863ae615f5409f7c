/**
 * Keeps the screen tint's previous green channel while a tint effect runs, so it can be restored.
 */
public class TintStore {
   // Stored encoded, as TintEffect writes it.
   static int previousGreen;

   TintStore() throws Throwable {
      throw new Error();
   }
}
