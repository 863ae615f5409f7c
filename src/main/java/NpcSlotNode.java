/**
 * An entity node tied to a slot in the client's npc array. Each of the five checks reads that
 * slot. When the slot holds an entity, the check hands it to the actor handler together with this
 * node's tile and slot and returns true. An empty slot returns false with no call. All five checks
 * make the identical call, so they always give the same answer.
 */
public class NpcSlotNode extends EntityNode {
	int slotIndex;

	@Override
	public boolean isEnabled(int quadrant) {
		// The slot is read on every call, so the answer follows whatever npc is in the slot at
		// that moment. A slot index past the array's end throws instead of returning false.
		NpcEntity entity = client.npcs[slotIndex
				* 1448373849];
		if (entity != null) {
			ActorHandler.handle(EntityType.NPC,
					-165881631 * tileX, -1, entity, 1448373849 * slotIndex,
					(byte) 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean isTransparent() {
		// Returns true only after the handler has run, so polling several of these checks runs the
		// handler once per check.
		NpcEntity entity = client.npcs[slotIndex
				* 1448373849];
		if (entity != null) {
			ActorHandler.handle(EntityType.NPC,
					-165881631 * tileX, -1, entity, 1448373849 * slotIndex,
					(byte) 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean isReady() {
		NpcEntity entity = client.npcs[slotIndex
				* 1448373849];
		if (entity != null) {
			ActorHandler.handle(EntityType.NPC,
					-165881631 * tileX, -1, entity, 1448373849 * slotIndex,
					(byte) 0);
			return true;
		}
		return false;
	}

	public NpcSlotNode(int index, int tileX, int slotIndex) {
		// The index and tile go to the parent node; only the slot is kept here.
		super(index, tileX);
		this.slotIndex = slotIndex * 269220329;
	}

	@Override
	public boolean isBlocking() {
		NpcEntity entity = client.npcs[slotIndex
				* 1448373849];
		if (entity != null) {
			ActorHandler.handle(EntityType.NPC,
					-165881631 * tileX, -1, entity, 1448373849 * slotIndex,
					(byte) 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSolid() {
		NpcEntity entity = client.npcs[slotIndex
				* 1448373849];
		if (entity != null) {
			ActorHandler.handle(EntityType.NPC,
					-165881631 * tileX, -1, entity, 1448373849 * slotIndex,
					(byte) 0);
			return true;
		}
		return false;
	}
}
