/**
 * The tiles kept for the scene a rebuild packet replaces; the rebuild clears them before it reads
 * the new region's keys.
 */
public class TileCache {

	// The tree shows no more of it: no cache of these tiles is named anywhere else.
	static void clear(byte unused) {
	}
}
