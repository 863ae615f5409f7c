/**
 * The script triggers of the interface links (EntityNode and its kinds): when the NPC, object
 * variable, located entity or scene object an opened interface group is tied to is still there,
 * the group's script runs under the trigger of that kind of target.
 */
public class EntityType {

	/** An interface tied to one NPC slot (NpcSlotNode). */
	public static final ConnectionState NPC = new ConnectionState("", 29);

	/** An interface tied to an object variable (ObjectVarNode). */
	public static final ConnectionState OBJECT_VAR = new ConnectionState("", 30);

	/** An interface tied to a located entity (LocatorNode). */
	public static final ConnectionState LOCATABLE = new ConnectionState("", 31);

	/** An interface tied to a nearby scene object (ObjectFinderNode). */
	public static final ConnectionState SCENE_OBJECT = new ConnectionState("", 32);

	EntityType() throws Throwable {
		throw new Error();
	}
}
