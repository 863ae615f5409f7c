/**
 * Plays the sound of a sequence frame at once, with no position, for animations that are not
 * tied to an actor in the scene.
 */
public class FrameSounds {
	static void playFrameSound(ObjectDefinition5 sequence, int frame, int ignored) {
		SoundEffectManager.playSoundFromArray(sequence, frame);
	}
}
