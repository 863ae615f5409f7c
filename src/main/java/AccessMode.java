/**
 * Instances carry no data and are told apart only by identity.
 */
public class AccessMode {

	static AccessMode ACCESS_1 = new AccessMode();
	static AccessMode ACCESS_2 = new AccessMode();
	static AccessMode ACCESS_3 = new AccessMode();
}
