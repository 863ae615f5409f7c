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

   // Script op 1: the first commit does not have its body.
   static final void handleOp1(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1);
   }

   // Component op of script ops 310, 364: the first commit has no body for it.
   static final void runComponentScript(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(310);
   }
}
