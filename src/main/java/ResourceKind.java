/**
 * Three distinct instances that are compared by identity and hold no state of their own.
 */
public class ResourceKind {

	static ResourceKind KIND_1 = new ResourceKind();
	static ResourceKind KIND_2 = new ResourceKind();
	static ResourceKind KIND_3 = new ResourceKind();
}
