/**
 * The animation slots of an actor: the sequence update of an actor carries one sequence id per
 * slot, in this order, and AnimationState.updateFrameSequence plays one sequence in each.
 */
public class AnimationSlots {

	/** The actor's one sequence slot: the animation that the whole body plays. */
	public static final AnimationSlots MAIN = new AnimationSlots(0);

	/** The slot's place in a sequence update. */
	public final int index;

	AnimationSlots(int index) {
		this.index = index;
	}

	/** The slots in update order; a new array on every call. */
	public static AnimationSlots[] values(int dummy) {
		return new AnimationSlots[]{MAIN};
	}

	/** The slots in update order (as values). */
	public static AnimationSlots[] getSlots(int dummy) {
		return values(dummy);
	}

	/** The slots in update order (as values). */
	public static AnimationSlots[] createSlots(int dummy) {
		return values(dummy);
	}
}
