/**
 * An entity node keyed by an id into the client's table. Each of the five checks looks the id up.
 * If an entry exists, the check casts its object to Actor and hands it to the actor handler with
 * this node's tile and id, then returns true. A missing entry returns false. All five checks make
 * the same call, so they answer alike.
 */
public class ObjectVarNode extends EntityNode {
	int objectId;

	@Override
	public boolean isEnabled(int quadrant) {
		// The cast to ObjectVar throws if the table holds another type under this key. The later
		// cast of its object to Actor throws if that object is not an Actor.
		ObjectVar objectVar = (ObjectVar) client.npcTable
				.get(1668731813 * objectId);
		if (objectVar != null) {
			ActorHandler.handle(EntityType.OBJECT_VAR,
					tileX * -165881631, -1,
					(Actor) objectVar.object, 1668731813
							* objectId, (byte) 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSolid() {
		ObjectVar objectVar = (ObjectVar) client.npcTable
				.get(1668731813 * objectId);
		if (objectVar != null) {
			ActorHandler.handle(EntityType.OBJECT_VAR,
					tileX * -165881631, -1,
					(Actor) objectVar.object, 1668731813
							* objectId, (byte) 0);
			return true;
		}
		return false;
	}

	public ObjectVarNode(int index, int tileX, int objectId) {
		super(index, tileX);
		// The index and tile go to the parent node, and only the id is kept here for the table
		// lookups.
		this.objectId = objectId * -1403003859;
	}

	@Override
	public boolean isReady() {
		ObjectVar objectVar = (ObjectVar) client.npcTable
				.get(1668731813 * objectId);
		if (objectVar != null) {
			ActorHandler.handle(EntityType.OBJECT_VAR,
					tileX * -165881631, -1,
					(Actor) objectVar.object, 1668731813
							* objectId, (byte) 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean isBlocking() {
		ObjectVar objectVar = (ObjectVar) client.npcTable
				.get(1668731813 * objectId);
		if (objectVar != null) {
			ActorHandler.handle(EntityType.OBJECT_VAR,
					tileX * -165881631, -1,
					(Actor) objectVar.object, 1668731813
							* objectId, (byte) 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean isTransparent() {
		ObjectVar objectVar = (ObjectVar) client.npcTable
				.get(1668731813 * objectId);
		if (objectVar != null) {
			ActorHandler.handle(EntityType.OBJECT_VAR,
					tileX * -165881631, -1,
					(Actor) objectVar.object, 1668731813
							* objectId, (byte) 0);
			return true;
		}
		return false;
	}
}
