/**
 * A binary toggle (TOGGLE_OFF 0, TOGGLE_ON 1) whose default and maximum are both 1. Outside
 * RunMode.PRIMARY, clampToggle forces the stored toggle to 1 and each choice count is 3. Inside
 * PRIMARY the count is 1, or 2 when isController is 0 and any of three client controls signals.
 * getToggle, getToggleValue and getToggleCurrent read the same stored value. isToggleOn depends on
 * the run mode only.
 */
public class ToggleSetting extends Setting {
	public static final int TOGGLE_ON = 1;
	public static final int TOGGLE_OFF = 0;

	@Override
	int getDefaultLevel() {
		return 1;
	}

	public ToggleSetting(int dummy, Settings client) {
		super(dummy, client);
	}

	public void clampToggle(int dummy) {
		if (client.getRunMode(590602988) != RunMode.PRIMARY) {
			// Stores the same value setLevel(1) would, so the toggle reads back as TOGGLE_ON.
			state = -1684335239;
		}

		// Inside PRIMARY, a stored value other than 0 or 1 is replaced by getMaxLevel, which is 1.
		if (-204978999 * state != 0 && 1 != state * -204978999) {
			state = getMaxLevel(-972283967) * -1684335239;
		}
	}

	@Override
	int getMaxLevel(int zero) {
		return 1;
	}

	public boolean isToggleOn(int dummy) {
		if (client.getRunMode(-1993424213) == RunMode.PRIMARY) {
			return true;
		}
		return false;
	}

	@Override
	public int getChoiceCount(int isController, int dummy) {
		// The checks run in order and the first match returns 2, so later controls are not
		// queried. Example: PRIMARY, isController 0, controlSixteen 0, modeControl 0 and
		// controlThirty count 3 gives 2. A nonzero isController gives 1 without reading any
		// control.
		if (client.getRunMode(-807629348) == RunMode.PRIMARY) {
			if (isController == 0) {
				if (client.controlSixteen.getValue((byte) 122) == 1) {
					return 2;
				}

				if (client.modeControl.getMode(1433787329) == TOGGLE_ON) {
					return 2;
				}

				if (client.controlThirty.getCount(-614804605) > 0) {
					return 2;
				}
			}
			return 1;
		}
		return 3;
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	public int getToggle(int dummy) {
		return -204978999 * state;
	}


	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}

	@Override
	public int getChoiceCountAlt(int isController) {
		if (client.getRunMode(992548133) == RunMode.PRIMARY) {
			if (isController == 0) {
				if (client.controlSixteen.getValue((byte) 76) == 1) {
					return 2;
				}

				if (client.modeControl.getMode(2004948281) == TOGGLE_ON) {
					return 2;
				}

				if (client.controlThirty.getCount(477972451) > 0) {
					return 2;
				}
			}
			return 1;
		}
		return 3;
	}

	@Override
	public int getChoiceCountOther(int isController) {
		if (client.getRunMode(1914060000) == RunMode.PRIMARY) {
			if (isController == 0) {
				if (client.controlSixteen.getValue((byte) 21) == 1) {
					return 2;
				}

				if (client.modeControl.getMode(307601885) == TOGGLE_ON) {
					return 2;
				}

				if (client.controlThirty.getCount(2062524589) > 0) {
					return 2;
				}
			}
			return 1;
		}
		return 3;
	}

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	public ToggleSetting(Settings client) {
		super(client);
	}

	public int getToggleValue() {
		return -204978999 * state;
	}

	public int getToggleCurrent() {
		return -204978999 * state;
	}
}
