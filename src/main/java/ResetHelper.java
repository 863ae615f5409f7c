/**
 * Short pieces of text that messages and menus are built from: separators, the colour-tag end and
 * the arrow between a verb and its target.
 */
public final class ResetHelper {
   /** Between two numbers of a list. */
   public static String separator = ",";
   /** Between the x and y of a coordinate. */
   public static String coordinateSeparator = ",";
   /** Ends a coloured run of text. */
   public static String suffix = "</col>";
   /** Between a selected item or spell and the thing it is used on. */
   public static String targetName = "->";
   /** After the target of a selection. */
   public static String targetSuffix = "";
   /** Between the loading message and its percentage. */
   public static String loadingLabel = " ";

   /**
    * Forgets the login attempt's pending credentials and world (LoginResetException.resetLoginState).
    */
   static void resetLoginState(int unused) {
      LoginResetException.resetLoginState(unused);
   }

   /**
    * Drops the loaded scripted scene (SceneLoader.loadGroup's sections), so the next load starts
    * again from the file.
    */
   static void reset(int unused) {
      SceneLoader.resetLoadedScene(unused);
   }
}
