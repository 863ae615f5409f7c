/**
 * A binary mode setting (MODE_OFF 0, MODE_ON 1) tied to client.getRunMode. Outside
 * RunMode.PRIMARY, the clamp methods force the stored mode to 1 and every choice count is 3.
 * Inside PRIMARY, the count is 1 or 2 depending on the hover argument and client.toggleControl.
 * Maximum and default are both 1. The four boolean mode queries report only whether the run mode
 * is PRIMARY. The static isAsciiLetter helper stands apart from the setting state.
 */
public class ModeSetting extends Setting {
	public static final int MODE_ON = 1;
	public static final int MODE_OFF = 0;
	static TextInputHandler textInputHandler;

	@Override
	int getMaxLevel(int dummy) {
		return 1;
	}

	public ModeSetting(Settings client) {
		super(client);
	}

	public void clampMode(byte dummy) {
		if (client.getRunMode(-1473193349) != RunMode.PRIMARY) {
			// Writes the same value setLevel(1) stores, so outside PRIMARY the mode reads back as
			// MODE_ON.
			state = -1684335239;
		}

		// After the forced write above, this test passes. Inside PRIMARY, any stored value other
		// than 0 or 1 is replaced by getMaxLevel, which is 1.
		if (state * -204978999 != MODE_OFF && state * -204978999 != MODE_ON) {
			state = getMaxLevel(-1085164641) * -1684335239;
		}
	}

	@Override
	public int getChoiceCount(int isHovered, int dummy) {
		// Example: in PRIMARY with isHovered 0 the count is 1. With a nonzero isHovered it is 1 if
		// the toggle reads MODE_ON, otherwise 2. Outside PRIMARY it is 3 whatever the arguments.
		return client.getRunMode(288959926) == RunMode.PRIMARY ? (isHovered == 0 || client.toggleControl.getToggle(1452788208) == MODE_ON ? 1 : 2) : 3;
	}

	/**
	 * Depends only on the run mode, not on the stored mode value. isModeActive, isModeReady and
	 * isModeEnabled give the same answer.
	 */
	public boolean isModeOn(int dummy) {
		if (client.getRunMode(1164463163) == RunMode.PRIMARY) {
			return true;
		}
		return false;
	}

	@Override
	public int getChoiceCountAlt(int isHovered) {
		return client.getRunMode(-1291525041) == RunMode.PRIMARY ? (isHovered == 0 || client.toggleControl.getToggle(206618640) == MODE_ON ? 1 : 2) : 3;
	}

	public void clampModeAgain() {
		if (client.getRunMode(711050578) != RunMode.PRIMARY) {
			state = -1684335239;
		}

		if (-204978999 * state != MODE_OFF && state * -204978999 != MODE_ON) {
			state = getMaxLevel(-1481455818) * -1684335239;
		}
	}

	/**
	 * getMode and getModeValue read the stored state through the same multiplication, so they
	 * return the same value.
	 */
	public int getMode(int dummy) {
		return -204978999 * state;
	}

	@Override
	int getDefaultLevel() {
		return MODE_ON;
	}

	public int getModeValue() {
		return -204978999 * state;
	}

	@Override
	public int getChoiceCountOther(int isHovered) {
		return client.getRunMode(1239326835) == RunMode.PRIMARY ? (isHovered == 0 || client.toggleControl.getToggle(659994247) == MODE_ON ? 1 : 2) : 3;
	}

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}

	public ModeSetting(int zero, Settings client) {
		super(zero, client);
	}

	public void clampModeOnce() {
		if (client.getRunMode(-879602240) != RunMode.PRIMARY) {
			state = -1684335239;
		}

		if (state * -204978999 != MODE_OFF && state * -204978999 != MODE_ON) {
			state = getMaxLevel(-2020187036) * -1684335239;
		}
	}

	public boolean isModeActive() {
		if (client.getRunMode(2074412912) == RunMode.PRIMARY) {
			return true;
		}
		return false;
	}

	public boolean isModeReady() {
		if (client.getRunMode(775132839) == RunMode.PRIMARY) {
			return true;
		}
		return false;
	}

	public boolean isModeEnabled() {
		if (client.getRunMode(-1432814723) == RunMode.PRIMARY) {
			return true;
		}
		return false;
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	/**
	 * Only the 52 unaccented ASCII letters pass. Digits, accented letters and other Unicode
	 * letters return false; dummy is not read.
	 */
	public static boolean isAsciiLetter(char c, int dummy) {
		if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
			return true;
		}
		return false;
	}
}
