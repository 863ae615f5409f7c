/**
 * Holds the cache index of the synthesized sound effects, and the current text setCurrentText
 * keeps with its length (stored times 327382145).
 */
public class ClientData {
   /** The sound effect index, set once the cache indexes are opened. */
   static CacheIndex soundEffectArchive;

   static String currentText;

   static int currentTextLength;
}
