import java.util.HashMap;

/**
 * The typed values (ints and strings) that a player's update block sets, by key. One update
 * block replaces them all, another adds to them.
 */
public class AttributeMap {
	HashMap<Integer, Object> values = new HashMap<>();

	public void clear(int ignored) {
		values.clear();
	}

	public void put(int key, Object value, byte ignored) {
		values.put(key, value);
	}
}
