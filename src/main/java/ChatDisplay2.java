/**
 * The cache the server's clear and restore packets act on (clearCache with true, restoreCache
 * with false).
 */
public class ChatDisplay2 {

	// The tree shows no more of it: nothing names the cache these packets clear or restore.
	static void clearCache(boolean clear, int unused) {
	}
}
