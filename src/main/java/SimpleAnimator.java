/**
 * Passes all three AnimationState callbacks to FrameSounds.playFrameSound, so this animator plays
 * frame sounds and has no actor.
 */
public class SimpleAnimator extends AnimationState {

    @Override
    void onSequenceSet(ObjectDefinition5 definition, int index) {
        FrameSounds.playFrameSound(definition, index, 2044794636);
    }

    public SimpleAnimator() {
        super(true);
    }

    @Override
    void onFrameEntered(ObjectDefinition5 definition, int index, byte flag) {
        FrameSounds.playFrameSound(definition, index, 2108736707);
    }

    @Override
    void onFrameChanged(ObjectDefinition5 definition, int index) {
        FrameSounds.playFrameSound(definition, index, 2073958990);
    }
}
