import java.util.HashMap;

/**
 * The var type definitions of one var domain (player, client, NPC, object or clan vars). The
 * loaders are kept in a map by their domain, the key, so the var bit loader can find the var type
 * that a bit field lives in.
 */
public abstract class VarTypeList extends EntryRegistry {

	/** The var domain whose types this list holds. */
	public Object key;

	/** The var types handed out so far, by id: each id gets one entry. */
	final HashMap<Integer, CacheEntry> entries = new HashMap<>();

	protected VarTypeList(Object key) {
		this.key = key;
	}

	/** How many var types the domain has. */
	public abstract int getCount();

	@Override
	public int getEntryCount(byte unused) {
		return this.getCount();
	}

	/**
	 * The var type with the given id, made once and then kept. It carries the id; its value kind
	 * and lifetime are left unset, since no decoder of the var type files exists yet.
	 */
	@Override
	public CacheEntry getEntry(int id, int unused) {
		synchronized(this.entries) {
			CacheEntry entry = this.entries.get(id);
			if (entry == null) {
				entry = new CacheEntry();
				entry.setVarId(id, 0);
				this.entries.put(id, entry);
			}

			return entry;
		}
	}
}
