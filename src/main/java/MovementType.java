/**
 * How an actor takes one step of its path: the ids the update blocks send (0 slow, 1 walk, 2 run,
 * 127 placed at once). UNSET marks an update that sent none, so the actor's stored type is used.
 */
public class MovementType {

	public static final MovementType SLOW = new MovementType((byte) 0);
	public static final MovementType WALK = new MovementType((byte) 1);
	public static final MovementType RUN = new MovementType((byte) 2);
	public static final MovementType TELEPORT = new MovementType((byte) 127);
	public static final MovementType UNSET = new MovementType((byte) -1);

	/** The type a step takes when nothing else is said. */
	public static final MovementType DEFAULT = WALK;

	/** The id as sent. */
	public final byte id;

	MovementType(byte id) {
		this.id = id;
	}
}
