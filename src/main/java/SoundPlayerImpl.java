/**
 * Implements the player with only the toolkit's texture binding and enable switch: both
 * track-setting methods bind the texture then set its mode, play and resume enable, stop, suspend
 * and pause disable, each query returns true, and every other setter does nothing.
 */
public class SoundPlayerImpl extends AbstractSoundPlayer {

    @Override
    void setTrackAndVolume(Texture track, int volume) {
        // The texture is bound before its mode is set.
        toolkit.bindTexture(track);
        toolkit.setTextureMode(volume);
    }

    @Override
    boolean isStarted() {
        return true;
    }

    @Override
    void pause() {
        toolkit.setEnabled(false);
    }

    @Override
    void setLooping(boolean looping) {
    }

    @Override
    void stop() {
        toolkit.setEnabled(false);
    }

    @Override
    void setOrigin(int x, int y) {
    }

    @Override
    void resume(boolean resetPosition) {
        // resetPosition is ignored; resume and play make the same single call.
        toolkit.setEnabled(true);
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void setFading(boolean isFading) {
    }

    @Override
    void play(boolean resetPosition) {
        toolkit.setEnabled(true);
    }

    @Override
    void suspend() {
        toolkit.setEnabled(false);
    }

    SoundPlayerImpl(OpenGLToolkit toolkit) {
        super(toolkit);
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    void setBounds(int left, int right) {
    }

    @Override
    void playTrackAndVolume(Texture track, int volume) {
        toolkit.bindTexture(track);
        toolkit.setTextureMode(volume);
    }

    @Override
    void setRegion(int a, int b) {
    }

    @Override
    void setReversed(boolean isReversed) {
    }

    @Override
    void setMuted(boolean isMuted) {
    }
}
