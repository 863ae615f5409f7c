/**
 * The var type definitions of one var domain (player, client, NPC, object or clan vars). The
 * loaders are kept in a map by their domain, the key, so the var bit loader can find the var type
 * that a bit field lives in.
 */
public abstract class VarTypeList {

	/** The var domain whose types this list holds. */
	public Object key;

	protected VarTypeList(Object key) {
		this.key = key;
	}
}
