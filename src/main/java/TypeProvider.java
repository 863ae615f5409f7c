/**
 * A world map entry that says on which map layer it belongs.
 */
public interface TypeProvider {

	ScreenMode getTypeFor(int dummy);

	/**
	 * The layer used when the entry names none of its own.
	 */
	ScreenMode getDefaultType();
}
