/**
 * Provides two shared instances, a public DEFAULT and a package-visible SECONDARY, both created
 * when the class loads.
 */
public class SharedInstances {
	public static SharedInstances DEFAULT = new SharedInstances();
	static SharedInstances SECONDARY = new SharedInstances();
}
