/**
 * Static helpers: isInRange tests lowIn against the scaled ids of OpcodeKind's low, high and
 * special kinds, and checkLoggedInAndReset moves the game from state 15 to 18 once nothing is
 * loading or pending.
 */
public class GameStateUtil {

    public static final int FLAG_COUNT = 4;
    public static CacheIndex cacheIndex;

    GameStateUtil() throws Throwable {
        throw new Error();
    }

    public static boolean isInRange(int lowIn, int includeLow) {
        return (lowIn >= OpcodeKind.kindLow.id * -1372814303 && lowIn <= OpcodeKind.kindHigh.id * -1372814303) || lowIn == OpcodeKind.kindSpecial.id * -1372814303;
    }

    public static void checkLoggedInAndReset(int destination) {
        if (15 == client.gameState * 1881519639 && !LoadingMonitor.isBusy((byte) -54) && !UpdateMonitor.isPending(-195906579)) {
            GameState.setGameState(18, -115185267);
        }
    }

}
