/**
 * The handler that the model-detail flags go to after the NPC loader's
 * (WorkerThreadBase.updateInputFlags); the tree shows no more of it than the flags it keeps.
 */
public class FlagHandlerHolder {
	static final FlagHandlerHolder handler = new FlagHandlerHolder();
	int flags;

	void changeFlags(int flags, int unused) {
		this.flags = flags;
	}
}
