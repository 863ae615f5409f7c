/**
 * The effects the server's tile-effect packet places on a tile of the world (plane, absolute tile
 * x and y): its type, size, id and delay.
 */
public class TileEffects {

	// The tree shows no more of it: nothing reads a tile effect of this kind.
	static void spawn(int plane, int x, int y, int effectType, int size, int effectId, int delay, int unused) {
	}
}
