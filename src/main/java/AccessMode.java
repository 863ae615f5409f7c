/**
 * Instances carry no data and are told apart only by identity.
 */
public class AccessMode {

	static AccessMode ACCESS_1 = new AccessMode();
	static AccessMode ACCESS_2 = new AccessMode();
	static AccessMode ACCESS_3 = new AccessMode();

	// The same instances under the names the toolkits and the quad batch use: a toolkit draws
	// through the programmable pipeline or the direct (fixed-function) one; the quad batch buffers
	// quads, draws each at once, or defers them until its pending state is applied.
	static AccessMode PROGRAMMABLE = ACCESS_1;
	static AccessMode BUFFERED = ACCESS_1;
	static AccessMode DIRECT = ACCESS_2;
	static AccessMode IMMEDIATE = ACCESS_2;
	static AccessMode DEFERRED = ACCESS_3;
}
