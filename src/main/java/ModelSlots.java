/**
 * One actor slot of a scripted scene: the scene's effects (sequences, spot animations, overhead
 * text) and projectiles name their actor by its index into modelArray.
 */
public class ModelSlots {

	/** The actor slots of the scripted scene that is playing; null outside one. */
	public static ModelSlots[] modelArray;

	/** The actor in this slot. */
	public Actor actor;

	public ModelSlots(Actor actor) {
		this.actor = actor;
	}

	/** The slot's actor, which the scene's spot animation and sequence effects play on. */
	public Actor getSpotAnimationModel(int dummy) {
		return this.actor;
	}

	/** The slot's actor (as getSpotAnimationModel). */
	public Actor getEntity(int dummy) {
		return this.actor;
	}
}
