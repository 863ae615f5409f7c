/**
 * Told when the loading stages have read the settings group: the readers of the option set under
 * its other names (PreferencesHolder, SceneLocator) are pointed at the set in use.
 */
public class LoadListener {

   static void onDataLoaded(int unused) {
      PreferencesHolder.preferences = Settings.preferences;
      if (SceneLocator.sceneNode == null) {
         SceneLocator.sceneNode = Settings.preferences;
      }
   }
}
