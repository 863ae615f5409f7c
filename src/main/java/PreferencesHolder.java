/**
 * The option set in use, under the name the detail presets and the file chooser read it by (the
 * same object as Settings.preferences; the client sets both when it loads the preferences).
 */
public class PreferencesHolder {
   static Settings preferences;
}
