/**
 * The NPC information packet of the large view distance (new NPCs' offsets read wider).
 */
public class LargeNpcUpdater {

   /** The one decoder. */
   static final LargeNpcUpdater updater = new LargeNpcUpdater();

   /**
    * Decodes the packet from the session's buffer (ScriptCommands.syncObjectList with the large
    * flag set).
    */
   void update(PacketBuffer buffer, int size, int unused) {
      ScriptCommands.syncObjectList(true, unused);
   }
}
