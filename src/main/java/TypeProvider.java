/**
 * A world map entry that says on which map layer it belongs.
 */
public interface TypeProvider extends Handler {

	ScreenMode getTypeFor(int dummy);

	/**
	 * The layer used when the entry names none of its own.
	 */
	ScreenMode getDefaultType();

	/**
	 * The kind the loading-screen tables sort this entry by: its layer.
	 */
	@Override
	default ScreenMode getSourceType(int unused) {
		return this.getTypeFor(unused);
	}
}
