/**
 * Queues the sound of a sequence frame at the actor that plays the sequence.
 */
public class SpotAnimations {
	static void playSpotAnimation(ObjectDefinition5 sequence, int frame, SceneEntity actor, int ignored) {
		SoundEffectManager.queueLocalSound(sequence, frame, actor);
	}
}
