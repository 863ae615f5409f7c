/**
 * Playback control over the OpenGL toolkit given at construction (the material effects: specular
 * highlights, environment maps, animated textures). Each subclass decides which of these
 * operations actually reach the toolkit.
 */
public abstract class AbstractSoundPlayer {
    OpenGLToolkit toolkit;

    abstract void pause();
    abstract void setMuted(boolean isMuted);
    abstract void resume(boolean resetPosition);
    abstract boolean isReady();

    AbstractSoundPlayer(OpenGLToolkit toolkit) {
        this.toolkit = toolkit;
    }

    abstract void setRegion(int a, int b);
    abstract void setTrackAndVolume(Texture track, int volume);
    abstract boolean isActive();
    abstract void stop();
    abstract void play(boolean resetPosition);
    abstract void suspend();
    abstract boolean isStarted();
    abstract void setOrigin(int x, int y);
    abstract void playTrackAndVolume(Texture track, int volume);
    abstract void setLooping(boolean looping);
    abstract void setReversed(boolean isReversed);
    abstract void setFading(boolean isFading);
    abstract void setBounds(int left, int right);

    // The names the environment-map and animated-texture effects give the same seventeen
    // operations (texture stage source, flags, combine modes, passes, source selection); each
    // leads to the operation above, and those effects override both names.
    void setStageSource(Texture texture, int mode) {
        this.setTrackAndVolume(texture, mode);
    }

    void setStageSourceAlt(Texture texture, int mode) {
        this.playTrackAndVolume(texture, mode);
    }

    boolean isEnabledFlagA() {
        return this.isReady();
    }

    boolean isEnabledFlagB() {
        return this.isActive();
    }

    boolean isEnabledFlagC() {
        return this.isStarted();
    }

    void setCombineModeA(boolean enabled) {
        this.setMuted(enabled);
    }

    void setCombineModeB(boolean enabled) {
        this.setReversed(enabled);
    }

    void setCombineModeC(boolean enabled) {
        this.setLooping(enabled);
    }

    void setCombineModeD(boolean enabled) {
        this.setFading(enabled);
    }

    void beginPass(boolean enabled) {
        this.play(enabled);
    }

    void beginPassAlt(boolean enabled) {
        this.resume(enabled);
    }

    void endPass() {
        this.stop();
    }

    void endPassAlt() {
        this.suspend();
    }

    void endPassAltTwo() {
        this.pause();
    }

    void selectSource(int flags, int mode) {
        this.setRegion(flags, mode);
    }

    void selectSourceAlt(int flags, int mode) {
        this.setOrigin(flags, mode);
    }

    void selectSourceAltTwo(int flags, int mode) {
        this.setBounds(flags, mode);
    }
}
