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
}
