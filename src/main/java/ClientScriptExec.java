/**
 * One entry of an IndexedPriorityQueue's heap: the element and its current slot in the heap.
 */
public class ClientScriptExec {

   public Object element;

   // Slot in the heap, stored multiplied by -346545141; read back with -639219805.
   public int index;

   public ClientScriptExec(Object element, int index) {
      this.element = element;
      this.index = index * -346545141;
   }

   /**
    * Sets one slot of an item container (as ModelSlotCache.putSlot).
    */
   static void setInventorySlot(int id, int slot, int itemId, int count, boolean otherPlayer, byte unused) {
      ModelSlotCache.putSlot(id, slot, itemId, count, otherPlayer);
   }

   /** The font of the AWT loading bar (ProgressRecord.drawProgressBar makes it on first use). */
   static java.awt.Font progressFont;
}
