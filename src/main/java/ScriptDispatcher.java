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
    * range is copied where ObjectListManager reads it (the world count stays in
    * NodeDeque.sharedCount, where loadEntries puts it). Data of another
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
            worlds[start + slot] = new ObjectEntry(entry);
         }
      }
      ObjectEntry.byId = worlds;
      AnimState.minIndex = AnimState.minIndex;
   }

   /**
    * The page's JavaScript eval, reached through the applet (PacketParser's browser-script packet
    * and the debug script op); both names are the same bridge.
    */
   static final ScriptDispatcher evaluate = new ScriptDispatcher();
   static final ScriptDispatcher instance = evaluate;

   /** What the flush and reset ops call (Dispatcher); the tree shows nothing that sets it. */
   static Dispatcher dispatcher;

   /**
    * Calls the page's eval with args (the script text first) through LiveConnect, looked up by
    * reflection since the plug-in's classes exist only in a browser. Without an applet (the
    * client runs in its own frame) there is no page and nothing is done.
    */
   Object invoke(Object[] args, int unused) throws Exception {
      if (AppletHolder.applet == null) {
         return null;
      }
      Class<?> jsObject = Class.forName("netscape.javascript.JSObject");
      Object window = jsObject.getMethod("getWindow", java.applet.Applet.class).invoke(null, AppletHolder.applet);
      return jsObject.getMethod("call", String.class, Object[].class).invoke(window, "eval", args);
   }

   /** Same as invoke. */
   Object dispatch(Object[] args, int unused) throws Exception {
      return this.invoke(args, unused);
   }
}
