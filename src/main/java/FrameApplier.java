/**
 * Plays sequences on an actor's animation slots with a delay and a loop mode each, as a scripted
 * scene's sequence effect asks (AnimationState.updateFrameSequence plays them with the default
 * mode).
 */
public final class FrameApplier {

	/**
	 * One entry per slot, from slot 0: the sequence id (-1 for none), its start delay and its loop
	 * mode. Slot n is the actor's sequence animator for part n (Actor.sequenceModels, which the
	 * model build reads), made when the slot has none yet; the ids are kept as the actor's last
	 * frames, as updateFrameSequence keeps them.
	 */
	public static void applyAnimationFrames(Actor actor, int[] sequenceIds, int[] delays, int[] loopModes, byte dummy) {
		actor.lastFrames = sequenceIds;
		for (int slot = 0; slot < sequenceIds.length; ++slot) {
			if (actor.sequenceModels[slot] == null) {
				actor.sequenceModels[slot] = new EntityAnimator(actor, false);
			}
			actor.sequenceModels[slot].setSequence(sequenceIds[slot], delays[slot], loopModes[slot], false, 0);
		}
	}
}
