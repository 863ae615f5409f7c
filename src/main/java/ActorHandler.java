/**
 * Runs an interface link's script for an actor (an NPC or the actor held by an object variable).
 * The actor is the run's handler; its slot is kept in activeSlot while the script runs.
 */
public class ActorHandler {

	/** The slot of the actor whose script is running, or -1 outside a run. */
	public static int activeSlot = -1;

	ActorHandler() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the script of trigger for the group (second) and component (third) with the actor as
	 * the run's handler.
	 */
	public static void handle(ConnectionState trigger, int second, int third, Actor actor, int slot, byte unused) {
		int previous = activeSlot;
		activeSlot = slot;
		try {
			EntityDefinition2.runScript(trigger, second, third, actor, (byte) 0);
		} finally {
			activeSlot = previous;
		}
	}
}
