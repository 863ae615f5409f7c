/**
 * The window mode: 1 fixed, 2 resizable, 3 full screen. Holds the mode in use, a requested switch
 * still to be carried out, and the height the viewport effects size against.
 */
public class DisplaySettings {
   // Stored encoded; the real mode is windowMode * -1295299885.
   static int windowMode;
   // Stored encoded; the real mode is pendingMode * -602227311, and -1 (or 0) means no switch is
   // waiting.
   static int pendingMode;

   DisplaySettings() throws Throwable {
      throw new Error();
   }

   /**
    * True for mode 3, full screen.
    */
   static boolean isFullscreen(int mode, int unused) {
      return mode == 3;
   }

   /**
    * Queues a switch to the window mode the preferences now hold (their windowMode option) when it
    * is not the mode in use; LocModelEntity.processPendingAction carries it out. A mode of 0
    * queues nothing.
    */
   static void applyDisplayMode(byte unused) {
      int mode = PreferencesHolder.preferences.windowMode.getValue((byte) 3);
      if (mode != windowMode * -1295299885) {
         pendingMode = mode * 1443865457;
      }
   }
}
