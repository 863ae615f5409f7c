/**
 * Inventories the server empties, and the actor animation slots (one animation id each) that an
 * NPC animation packet carries.
 */
public class InventoryManager {

   /**
    * Empties every slot of inventory id, the local player's own or (otherPlayer) the one shown of
    * another player (ModelSlotCache.clearSlots).
    */
   static void clear(int id, boolean otherPlayer, byte unused) {
      ModelSlotCache.clearSlots(id, otherPlayer);
   }

   /**
    * The animation slots, in the order the packet sends their ids (AnimationSlots.values).
    */
   static AnimationSlots[] getEquipmentSlots(int unused) {
      return AnimationSlots.values(unused);
   }
}
