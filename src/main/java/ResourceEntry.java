/**
 * A resource entry, held by {@link PairListConfig#activeEntry} as the one currently in use.
 */
public class ResourceEntry {
}
