/**
 * Which game states count the reboot timer the server sends in the scaled unit (times 2.5 rather
 * than times 2 of the client's ticks).
 */
public class QuickChatLoader {

	// The tree shows no more of it: no game state is named for the scaled count, so none takes it.
	static boolean isTimerScaled(int gameState, int unused) {
		return false;
	}
}
