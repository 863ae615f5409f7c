/**
 * A node that ties an opened interface group to something in the scene: an NPC slot, an object
 * variable, a located entity or a nearby scene object. The node's key is the owning component's
 * id and tileX holds the group index; each subclass asks whether its target still exists.
 */
public abstract class EntityNode extends Node {

	// Read back with -165881631.
	int tileX;

	int index;

	public EntityNode(int index, int tileX) {
		this.index = index;
		this.tileX = tileX * -505255135;
	}

	public abstract boolean isEnabled(int quadrant);

	public abstract boolean isSolid();

	public abstract boolean isTransparent();

	public abstract boolean isReady();

	public abstract boolean isBlocking();
}
