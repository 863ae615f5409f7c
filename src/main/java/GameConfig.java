import java.util.HashMap;

/**
 * The actor settings of the game: how many spot animations and queued effects an actor keeps, how
 * long overhead text stays up, whether other entities are shown, and the effect types by id. Until
 * a configuration is loaded it holds the defaults.
 */
public class GameConfig {

	/** The settings in use: an actor's spot animation slots and effect queue, and the effect types. */
	public static GameConfig limits = new GameConfig();

	/** The spot animation slots of an actor; read with 1611762765. */
	public int slotCount = 4 * 1791528069;

	/** The most effects an actor keeps queued; read with 25381297. */
	public int effectLimit = 4 * -1456644271;

	/** How long overhead text stays up, in seconds; read with -1184199231 times the frame rate. */
	public int textDuration = 5 * -1183415743;

	/** Whether entities other than the local player are drawn. */
	public boolean entitiesVisible = true;

	/** The height kept free above an actor for a health bar when none is drawn; read with -1657740473. */
	public int defaultBarHeight = 0;

	/** The screen offset of each hitmark slot from the actor's anchor, one per spot animation slot. */
	public int[] hitOffsetsX = new int[4];
	public int[] hitOffsetsY = new int[4];

	final HashMap<Integer, EffectType> types = new HashMap<>();

	/** The effect type with this id, or null when none is registered. */
	public EffectType get(int id, int dummy) {
		return this.types.get(id);
	}

	/** Registers an effect type under its id. */
	public void put(int id, EffectType type) {
		this.types.put(id, type);
	}
}
