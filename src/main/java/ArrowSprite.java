import java.util.LinkedList;

/**
 * Shared state of the particle and spawn-pool system, and the sprite drawn for interface arrows.
 * Pools and particles are recycled through rings of slots whose indices are held in encoded form
 * like the rest of the client's counters. Particles that die are put back at poolWriteIndex and
 * emitters take them again at poolReadIndex.
 */
public class ArrowSprite {
	public static SpriteImage arrowSprite;
	public static Object cacheEntry;
	public static LinkedNodeTable nodeTable = new LinkedNodeTable(8);
	public static LinkedNodeTable effectRegistry = new LinkedNodeTable(16);
	public static LinkedList activePools = new LinkedList();
	public static LinkedList spawnPools = new LinkedList();
	public static LinkedList tasks = new LinkedList();
	public static LinkedList pendingList = new LinkedList();
	public static Particle[] instances;
	public static SpawnPool[] freePools;
	public static Particle[] particlePool = new Particle[1024];
	public static int count;
	public static int detailLevel;
	public static int particleCount;
	public static int frameParticleCount;
	public static int registeredEffectCount;
	public static int pendingCount;
	public static int lastCount;
	public static int poolHead;
	public static int poolTail;
	public static int poolReadIndex;
	public static int poolWriteIndex;

	/**
	 * The display mode whose number is modeId, or null when there is none.
	 */
	static DisplayMode2 resolveMode(int modeId, int ignored) {
		DisplayMode2[] modes = { DisplayMode2.MODE_0, DisplayMode2.MODE_1, DisplayMode2.MODE_2, DisplayMode2.MODE_3,
				DisplayMode2.MODE_4, DisplayMode2.MODE_5 };
		for (DisplayMode2 mode : modes) {
			if (mode.ordinal * 1210090431 == modeId) {
				return mode;
			}
		}
		return null;
	}

	// Component op of LoginKeys.processInteractionState, which no script op calls: the first
	// commit has no body for it.
	static final void applyStateOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
		throw new IllegalStateException("Component op applyStateOp is absent from the first commit");
	}

	// Component op of script op 775: the first commit has no body for it.
	static final void runObjectScript(ObjectDefinition definition, ScriptState state, byte dummy) {
		throw ClientScriptOps.absent(775);
	}
}
