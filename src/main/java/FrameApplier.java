/**
 * Plays sequences on an actor's animation slots with a delay and a loop mode each, as a scripted
 * scene's sequence effect asks (AnimationState.updateFrameSequence plays them with the default
 * mode).
 */
public final class FrameApplier {

	private FrameApplier() {
	}

	/**
	 * One entry per slot, from slot 0: the sequence id (-1 for none), its start delay and its loop
	 * mode. The actor's animation state plays the main slot's entry; the ids are kept as the
	 * actor's last frames, as updateFrameSequence keeps them.
	 */
	public static void applyAnimationFrames(Actor actor, int[] sequenceIds, int[] delays, int[] loopModes, byte dummy) {
		if (sequenceIds.length == 0) {
			return;
		}
		actor.lastFrames = sequenceIds;
		actor.animationState.setSequence(sequenceIds[0], delays[0], loopModes[0], false, 0);
	}
}
