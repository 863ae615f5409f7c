/**
 * Holds started and finished flags for a native resource. All four queries return true only while
 * started is set and finished is not, and deactivate calls the callback's onRelease, when one is
 * set, before clearing started.
 */
public class LifecycleState {

	NativeResource resource;
	boolean finished;
	boolean started;
	NativeResource callback;

	boolean isActive() {
		return !started || finished ? false : true;
	}

	boolean isEnabled() {
		return !started || finished ? false : true;
	}

	boolean isRunning() {
		return !started || finished ? false : true;
	}

	LifecycleState(boolean finished) {
		this.finished = finished;
	}

	boolean isLive() {
		return !started || finished ? false : true;
	}

	void deactivate() {
		if (callback != null) {
			callback.onRelease();
		}
		started = false;
	}
}
