/**
 * Keeps the game defaults group of the defaults archive (DataFileKey.secondaryFile) as the scene
 * config stage reads it, before ModelDefinition decodes the world defaults (file 3).
 */
public class SettingsParser {

   /** The raw group; null before the scene config stage. */
   static byte[] gameDefaults;

   static void parse(byte[] data, int dummy) {
      gameDefaults = data;
   }
}
