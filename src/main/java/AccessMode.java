/**
 * Instances carry no data and are told apart only by identity.
 */
public class AccessMode {

	static AccessMode ACCESS_1 = new AccessMode();
	static AccessMode ACCESS_2 = new AccessMode();
	static AccessMode ACCESS_3 = new AccessMode();

	// A toolkit draws through the programmable pipeline (ACCESS_1) or the direct, fixed-function one
	// (ACCESS_2); the quad batch buffers quads (ACCESS_1), draws each at once (ACCESS_2), or defers
	// them until its pending state is applied (ACCESS_3).
}
