/**
 * Gives slots by id (EventType.slotTable). The tree shows no more of it than this call, and nothing
 * implements it.
 */
public interface SlotLookup {
   Slot getSlot(int id, int dummy);
}
