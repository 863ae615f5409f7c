package belrebex.ping;

/**
 * Stand-in for the ICMP service of the maker's native ping library (belrebex ping). The native
 * service watched ICMP traffic and reported it through the protected callbacks; plain Java can
 * not listen to ICMP, so this stand-in runs an idle service loop until quit and never calls them.
 * Round-trip times come from Ping, which does its work in Java.
 */
public abstract class IcmpService {
	private boolean quitting;

	/** The Java stand-in needs nothing native, so the service is always available. */
	public static boolean available() {
		return true;
	}

	/** Runs the service until quit is called. */
	public void run() {
		synchronized (this) {
			while (!this.quitting) {
				try {
					this.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** Ends run. */
	public void quit() {
		synchronized (this) {
			this.quitting = true;
			this.notifyAll();
		}
	}

	/** A ping reply arrived: entry, ICMP type and code. */
	protected abstract void notify(int entry, int type, int code);

	/** The service state changed: 0 when it started. */
	protected abstract void notify(int state);

	protected abstract void method12246(int state);

	protected abstract void method12247(int entry, int type, int code);

	protected abstract void method12248(int entry, int type, int code);
}
