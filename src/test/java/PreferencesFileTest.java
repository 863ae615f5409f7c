/*
 * Round-trips the options through a file. With the cache directory pointed at a temporary folder,
 * SystemInfoReporter.uploadSystemInfo writes PreferencesHolder.preferences to preferences.dat, and
 * SystemInfoReporter.loadCacheEntry reads a new Settings back. The three statics that are swapped
 * are restored in the finally block, so later tests see the client as it was.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/**
 * The preferences file: the options in use are written to the cache directory and read back at
 * the next start.
 */
class PreferencesFileTest {

   @Test
   void thePreferencesAreWrittenAndReadBack() throws Exception {
      File directory = Files.createTempDirectory("preferences").toFile();
      File cache = CompositeModelDefinition.cacheDirectory;
      ArchiveManager game = client.game;
      Settings inUse = PreferencesHolder.preferences;
      try {
         CompositeModelDefinition.cacheDirectory = directory;
         // Settings needs a game value, and when no client has started the first ArchiveManager
         // constant is used.
         if (client.game == null) {
            client.game = ArchiveManager.values()[0];
         }

         Settings written = new Settings(client.game, 0);
         written.setValue(written.musicVolume, 100, 0);
         written.setValue(written.roofsOption, 0, 0);
         PreferencesHolder.preferences = written;
         SystemInfoReporter.uploadSystemInfo();
         assertTrue(new File(directory, "preferences.dat").length() > 0);

         Settings read = SystemInfoReporter.loadCacheEntry();
         assertEquals(100, read.musicVolume.value);
         assertEquals(0, read.roofsOption.value);
         // effectVolume was never set here, so this checks that an option left untouched comes
         // back at 255.
         assertEquals(255, read.effectVolume.value);
      } finally {
         CompositeModelDefinition.cacheDirectory = cache;
         client.game = game;
         PreferencesHolder.preferences = inUse;
      }
   }
}
