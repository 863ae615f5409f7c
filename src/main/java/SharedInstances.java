public class SharedInstances {
	/**
	 * Both instances are created once, when the class is first initialised.
	 */
	public static SharedInstances INSTANCE = new SharedInstances();
	static SharedInstances SECONDARY = new SharedInstances();
}
