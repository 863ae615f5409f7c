/**
 * A location placed in the scene (wall, wall decoration, ground decoration or interactive
 * object) as the minimap, the locators and the interface links see it: which location it is,
 * how it is turned and which shape it has.
 */
public interface MapEntity extends ScriptHandler {

	/**
	 * The location definition id.
	 */
	int getType(int dummy);

	/**
	 * The rotation, 0 to 3 clockwise from west.
	 */
	int getRotation(int dummy);

	/**
	 * The shape type (straight wall, corner, ground decoration and so on).
	 */
	int getKind(byte dummy);
}
