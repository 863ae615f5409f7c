/**
 * An interface opened inside a component and tied to an NPC (by its slot): it stays open while
 * that NPC is there.
 */
public class SizedObjectEntity extends NpcSlotNode {

   public SizedObjectEntity(int interfaceId, int type, int npcSlot) {
      super(type, interfaceId, npcSlot);
   }
}
