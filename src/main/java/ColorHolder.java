/**
 * The colour the loading screen fills its bar background with until the bar sprites are ready;
 * a script sets it with the other loading-screen settings.
 */
public class ColorHolder {

   /** The RGB colour, stored multiplied by 707845605 and read back with 1414993901. */
   public static int bgColor;

   ColorHolder() throws Throwable {
      throw new Error();
   }
}
