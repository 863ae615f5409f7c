/**
 * The named entry queues that have gone empty, filed by the key of their last entry, and how
 * many there are.
 */
public class QueueRegistry {

   // Stored multiplied by -1859911947, read with 905723229.
   public static int queueCount;

   public static LinkedNodeTable queueTable = new LinkedNodeTable(64);

   // The entry the queue is given again each time it is emptied (PcmStream.flushLinkedEvents);
   // null until one is set, and ShapeFactory.addNameEntry skips a null entry.
   public static QueueEntry defaultEntry;

   QueueRegistry() throws Throwable {
      throw new Error();
   }
}
