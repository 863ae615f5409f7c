/**
 * Told when the loading stages have read the settings group: the readers of the option set under
 * its other names (PreferencesHolder, SceneLocator) are pointed at the set in use.
 */
public class LoadListener implements TextResolver {

   static void onDataLoaded(int unused) {
      PreferencesHolder.preferences = Settings.preferences;
      if (SceneLocator.sceneNode == null) {
         SceneLocator.sceneNode = Settings.preferences;
      }

      if (SceneLocator.sceneHelper == null) {
         SceneLocator.sceneHelper = Settings.preferences;
      }
   }

   /**
    * The quick chat loader's resolver: no value kind is named here, so every value shows as its
    * number (DefinitionLoader4.resolveText falls back to the decimal text on null).
    */
   @Override
   public String resolve(OpcodeType type, int[] arguments, long value) {
      return null;
   }
}
