/**
 * Holds the height of the game area the engine lays its frame and canvas out with.
 */
public class ModeControlEntry {
   /** Stored multiplied by 1019237945, read with -854085195. */
   static int sharedModeCount;
}
