/**
 * Surface task bound to one RenderToolkit: its pause and skip checks flush that toolkit and then
 * always succeed, and its two release helpers reset the toolkit's target only when this task is
 * current.
 */
public abstract class ToolkitSurfaceTask extends SurfaceTask {
	RenderToolkit toolkit;

	void releaseIfCurrent() {
		if (this == this.toolkit.getCurrentTarget((byte) 14)) {
			this.toolkit.resetTarget();
		}

	}

	ToolkitSurfaceTask(RenderToolkit toolkit) {
		this.toolkit = toolkit;
	}

	@Override
	boolean canPause() {
		this.toolkit.flush();
		return true;
	}

	@Override
	boolean canSkip() {
		this.toolkit.flush();
		return true;
	}

	void unbindIfCurrent() {
		if (this == this.toolkit.getCurrentTarget((byte) 14)) {
			this.toolkit.resetTarget();
		}

	}
}
