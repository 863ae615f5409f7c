/**
 * The menu option given to the menu again each time its options are cleared. (The groups that
 * have gone empty, and their count, are ClientState.nameGroupCache and ClientState.groupCount.)
 */
public class QueueRegistry {

   // The entry the queue is given again each time it is emptied (PcmStream.flushLinkedEvents):
   // the menu's cancel option, which MenuActionDispatcher.sendMenuAction skips and which makes a
   // menu of one entry (TerrainGrid.showMenu) the empty one. Its code is the project's own, one
   // that no action takes.
   public static MenuEntry defaultEntry = new MenuEntry(ChatPrefixes.cancelOption.getText(null, (byte) 0), "", -1, 1005, -1, 0L, 0, 0, 0L, true);

   QueueRegistry() throws Throwable {
      throw new Error();
   }
}
