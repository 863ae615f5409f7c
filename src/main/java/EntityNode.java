/**
 * A node that ties an opened interface group to something in the scene: an NPC slot, an object
 * variable, a located entity or a nearby scene object. The node's key is the owning component's
 * id and tileX holds the group index; each subclass asks whether its target still exists.
 */
public abstract class EntityNode extends TileNode {

	int index;

	// TileNode keeps the group index as tileX (read back with -165881631) and the open
	// type as tileY.
	public EntityNode(int index, int tileX) {
		super(tileX, index);
		this.index = index;
	}

	public abstract boolean isEnabled(int quadrant);

	public abstract boolean isSolid();

	public abstract boolean isTransparent();

	public abstract boolean isReady();

	public abstract boolean isBlocking();
}
