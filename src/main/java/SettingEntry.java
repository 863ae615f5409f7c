/**
 * One named client setting with a text value. storedLogin keeps the key saved with the last login;
 * screenSetting is the screen setting development builds apply after login.
 */
public class SettingEntry {
   static SettingEntry storedLogin = new SettingEntry("login", "");
   static SettingEntry screenSetting = new SettingEntry("screen", "");
   /**
    * The setting applied last.
    */
   static SettingEntry applied;

   String name;
   String value;

   SettingEntry(String name, String value) {
      this.name = name;
      this.value = value;
   }

   String getString(int unused) {
      return this.value;
   }

   void apply(byte unused) {
      applied = this;
   }
}
