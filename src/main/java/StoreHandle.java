/**
 * A handle on an open file store, as {@link FileUtils#handle} keeps it.
 */
public class StoreHandle {
}
