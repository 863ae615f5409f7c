/**
 * The layout of an actor's body parts: each part has its own animation slot, turn state and hit
 * mask, so the actor's per-part arrays take their length from parts.
 */
public class ActorConfig {

	/** The layout every actor uses. */
	public static ActorConfig partLayout = new ActorConfig(AnimationSlots.values(0));

	/** The parts, in animation slot order. */
	public final AnimationSlots[] parts;

	ActorConfig(AnimationSlots[] parts) {
		this.parts = parts;
	}
}
