/**
 * String hashing for script and name lookups.
 */
public final class ScriptDispatcher {
   /**
    * The 64-bit form of SoftwareSurface.hashString: each encoded character is added to 31 times
    * the running hash. Empty text gives 0 and overflow wraps.
    */
   public static long hash(String text, int dummy) {
      long hash = 0L;
      for(int i = 0; i < text.length(); ++i) {
         hash = (hash << 5) - hash + LoadingStateManager.encodeChar(text.charAt(i), (short)176);
      }

      return hash;
   }

   /**
    * Decodes the world list the way NamedTableLoader.decodeVersioned reads it (version byte 2, a
    * flag byte, the optional scene config, then the table NamedTableLoader.loadEntries reads),
    * and makes one ObjectEntry per listed world, named by its host, in ObjectEntry.byId. The id
    * range and the world count are copied where ObjectListManager reads them. Data of another
    * version is ignored.
    */
   static void decodeObjectData(byte[] data, int unused) {
      RS2Buffer buffer = new RS2Buffer(data);
      if (buffer.readUnsignedByte(-700559597) != 2) {
         return;
      }
      if (buffer.readUnsignedByte(-700559597) == 1) {
         ScreenMode.readSceneConfig(buffer, -1849369830);
      }
      NamedTableLoader.loadEntries(buffer);
      int start = AnimState.minIndex * -168946739;
      int max = NamedTableLoader.maxIndex * 889857237;
      ObjectEntry[] worlds = new ObjectEntry[max + 1];
      for (int slot = 0; slot < NamedTableLoader.entries.length; ++slot) {
         NamedTableEntry entry = NamedTableLoader.entries[slot];
         if (entry != null && start + slot >= 0) {
            worlds[start + slot] = new ObjectEntry(entry.label);
         }
      }
      ObjectEntry.byId = worlds;
      AnimState.minIndex = AnimState.minIndex;
      DataStoreImpl.sharedCount = NodeDeque.sharedCount;
   }
}
