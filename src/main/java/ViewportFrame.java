/**
 * A viewport frame of a scripted scene (SceneLoader.viewportFrames), which a viewport effect
 * applies in each phase. The tree shows no more of it: nothing makes one or fills the frames.
 */
public interface ViewportFrame {
	void apply(int dummy);
}
