/**
 * Which actors the open right-click menu offers options on: the menu is closed
 * (MapRegionData.resetScene) when such an actor changes or leaves, so no option is left aimed at
 * the wrong one.
 */
public class EntityTracker {

   EntityTracker() throws Throwable {
      throw new Error();
   }

   /**
    * True when an option of the menu (ClientState.menuEntries) acts on the NPC with this index:
    * the codes MenuActionDispatcher.sendMenuAction sends an NPC packet for (8 use-on, 9 to 13 the
    * five options, 1003 the sixth; 2000 higher for the options shown below the others), with the
    * NPC's index in the low 32 bits of the packed target.
    */
   static boolean hasMatchingEntry(int npcIndex, short dummy) {
      NodeList menu = ClientState.menuEntries;
      for (Node node = menu.head.next; node != menu.head; node = node.next) {
         MenuEntry entry = (MenuEntry) node;
         int code = entry.actionCode * 1158601069;
         if (code >= 2000) {
            code -= 2000;
         }
         boolean npcCode = code == 8 || (code >= 9 && code <= 13) || code == 1003;
         if (npcCode && (int) (entry.packedTarget * 3504745442816099919L) == npcIndex) {
            return true;
         }
      }
      return false;
   }
}
