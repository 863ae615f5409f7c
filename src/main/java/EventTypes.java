/**
 * The script triggers the server's state packets fire (TerrainDefinition.placeObject runs the
 * scripts of a trigger): the members flag or the shared counter changed, and the world flags
 * changed. Trigger values go on after EntityType's (29 to 32); the tree names no others for them.
 */
public class EventTypes {

	/** The members flag or the shared counter the membership packet carries changed. */
	public static final ConnectionState membershipChanged = new ConnectionState("", 33);

	/** The world flags (WorldFlags.value) changed. */
	public static final ConnectionState worldFlagsChanged = new ConnectionState("", 34);
}
