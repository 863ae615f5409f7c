package belrebex.ping;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for the maker's native ICMP ping library (belrebex ping): the round trip is measured
 * with InetAddress.isReachable, which sends an echo request where the platform allows it and
 * otherwise tries a TCP connection to the echo port.
 */
public final class Ping {

	private Ping() {
	}

	/** The Java route needs no setup: isReachable opens what it needs on each call. */
	public static void init() {
		InetAddress.class.getName();
	}

	/**
	 * Pings the IPv4 address a.b.c.d and returns the round trip in milliseconds, or -1 when no
	 * answer came within timeout milliseconds.
	 */
	public static long method808(byte a, byte b, byte c, byte d, long timeout) throws IOException {
		InetAddress address = InetAddress.getByAddress(new byte[] {a, b, c, d});
		long start = System.nanoTime();
		if (!address.isReachable((int) Math.min(Integer.MAX_VALUE, timeout))) {
			return -1L;
		}
		return (System.nanoTime() - start) / 1000000L;
	}
}
