/**
 * Gives the capacity of each slot of a definition source.
 */
public interface SlotProvider {
   int getSlotCapacity(int slot, int dummy);

   int getSlotCapacityAt(int slot);
}
