import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The maker's native libraries, asked for by name. In this build each is had only through its
 * Java stand-in on the class path (belrebex, pridalix); the renderer bindings (sw3d, hw3d, jaggl,
 * jagdx) have none, so they are reported missing and what needs them is skipped.
 */
public class NativeLibraries {

   static NativeLibraries instance;

   /** A class each library's stand-in provides, by library name. */
   static final String[][] STAND_INS = {
      {"belrebex", "belrebex.nanotime.QueryPerformanceCounter"},
      {"pridalix", "pridalix.ogg.OggSyncState"}
   };

   final Set<String> loaded = new LinkedHashSet<String>();

   /** Whether the library can be had here. */
   boolean hasKey(String name, byte unused) {
      for (int i = 0; i < STAND_INS.length; ++i) {
         if (STAND_INS[i][0].equals(name)) {
            try {
               Class.forName(STAND_INS[i][1]);
               return true;
            } catch (Throwable e) {
               return false;
            }
         }
      }

      return false;
   }

   /** Loads the library; false when it cannot be had. */
   synchronized boolean loadLibrary(String name, int unused) {
      if (!this.hasKey(name, (byte) 0)) {
         return false;
      }

      this.loaded.add(name);
      return true;
   }

   boolean loadNativeLibrary(String name, int unused) {
      return this.loadLibrary(name, unused);
   }

   synchronized boolean isLoaded(String name, int unused) {
      return this.loaded.contains(name);
   }

   synchronized boolean hasLoaded() {
      return !this.loaded.isEmpty();
   }

   /** Forgets every loaded library, as the shutdown does. */
   synchronized void unloadLibraries(byte unused) {
      this.loaded.clear();
   }
}
