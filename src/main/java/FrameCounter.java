/**
 * The message history: a fixed 100 slots with the newest entry at index 0 (GameEngine.addHitmark
 * shifts them down and reuses the one that falls off), and the number of entries ever added.
 */
public class FrameCounter {
   /** The 100 history slots, newest first; a slot never filled is null. */
   static WorldEntry[] entries = new WorldEntry[100];

   /** The same slots under the name TextInputHandler.getEntryByIndex reads. */
   static WorldEntry[] worldEntries = entries;

   /** Entries added so far, stored *407209719 (read *-1795614009). */
   static int count;

   /**
    * The modifier flag the click and walk packets carry: true while control (key code 82) is held.
    */
   static boolean checkFlag(byte unused) {
      return FlagArrays.keysHeld[82];
   }

   /** The same flag under the name the minimap click packet reads. */
   static boolean isEnabled(byte unused) {
      return checkFlag(unused);
   }
}
