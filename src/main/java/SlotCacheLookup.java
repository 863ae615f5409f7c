/**
 * The item containers the client knows, by container id: the local player's own, and those of
 * another player shown in a second set (alternate).
 */
public final class SlotCacheLookup {
   static LinkedNodeTable containers = new LinkedNodeTable(32);
   static LinkedNodeTable alternateContainers = new LinkedNodeTable(32);

   /** The container with the given id, or null when the client has none. */
   public static ModelSlotCache lookup(int id, boolean alternate, int dummy) {
      return (ModelSlotCache)(alternate ? alternateContainers : containers).findByKey((long)id);
   }
}
