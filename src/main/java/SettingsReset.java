/**
 * The settings the server's reset-settings packet returns to their defaults.
 */
public class SettingsReset {

	// The tree shows no more of it: nothing names the settings this packet resets.
	static void reset(int unused) {
	}
}
