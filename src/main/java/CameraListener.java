/**
 * What a camera asks to resolve the targets named in its scripts: a kind of target and an index
 * (a player or an NPC slot) give the thing to follow.
 */
public interface CameraListener {

	/** The target of this kind at this index, or null when there is none. */
	CameraTarget findTarget(ModelType type, int index, byte dummy);

	/** The target of this kind at this index (as findTarget). */
	default CameraTarget create(ModelType type, int index, byte dummy) {
		return this.findTarget(type, index, dummy);
	}
}
