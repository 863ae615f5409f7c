/**
 * Reads the settings group of the defaults archive into the option set in use (Settings.decode:
 * the run mode and the levels the options choose from); with no option set yet, it makes one.
 */
public class ConfigParser {

   static void parse(byte[] data, int dummy) {
      if (Settings.preferences == null) {
         Settings.parseSettings(data, dummy);
      } else {
         Settings.preferences.decode(new RS2Buffer(data));
      }
   }
}
