/**
 * The menu option given to the menu again each time its options are cleared. (The groups that
 * have gone empty, and their count, are ClientState.nameGroupCache and ClientState.groupCount.)
 */
public class QueueRegistry {

   // The entry the queue is given again each time it is emptied (PcmStream.flushLinkedEvents);
   // null until one is set, and ShapeFactory.addNameEntry skips a null entry.
   public static MenuEntry defaultEntry;

   QueueRegistry() throws Throwable {
      throw new Error();
   }
}
