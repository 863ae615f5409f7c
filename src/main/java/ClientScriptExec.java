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
}
