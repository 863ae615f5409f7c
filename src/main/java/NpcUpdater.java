/**
 * The NPC information packet: the tracked NPCs' movement, the new ones and their update blocks,
 * read from the session's buffer (ScriptCommands.syncObjectList, which also checks that the whole
 * packet was read).
 */
public class NpcUpdater {

   /**
    * Decodes the packet of the normal view distance.
    */
   static void update(PacketBuffer buffer, int size, int unused) {
      ScriptCommands.syncObjectList(false, unused);
   }
}
