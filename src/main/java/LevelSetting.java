/**
 * A three-level setting (LEVEL_LOW 0 to LEVEL_HIGH 2) governed by client.modeControl. When that
 * mode is 0, the choice-count methods return 3, isEnabled is false and the clamp methods force the
 * level to 0. Any other mode gives a count of 1. Maximum and default are 2, and stored levels
 * outside 0 to 2 are reset to the maximum. refreshWidget fetches an entry from WidgetUpdates and
 * schedules it.
 */
public class LevelSetting extends Setting {
	public static final int LEVEL_HIGH = 2;
	public static final int LEVEL_MID = 1;
	public static final int LEVEL_LOW = 0;

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	public LevelSetting(int zero, Settings client) {
		super(zero, client);
	}

	public int getLevel() {
		return state * -204978999;
	}

	@Override
	int getMaxLevel(int dummy) {
		return 2;
	}

	public void clampLevel() {
		// Forcing 0 before the range test means the test then passes, so with mode 0 the result is
		// level 0 and never the maximum.
		if (client.modeControl.getMode(1322108079) == 0) {
			state = 0;
		}

		if (-204978999 * state < 0 || -204978999 * state > 2) {
			state = getMaxLevel(-1402941130) * -1684335239;
		}
	}

	@Override
	public int getChoiceCount(int status, int dummy) {
		// Example: mode 0 gives 3 choices, any other mode gives 1. Neither status nor dummy is
		// read.
		return client.modeControl.getMode(340269747) == 0 ? 3 : 1;
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	public int getLevelAt(int index) {
		return state * -204978999;
	}

	public void clampLevelByte(byte flag) {
		if (client.modeControl.getMode(-1368302995) == 0) {
			state = 0;
		}
		
		if (-204978999 * state < 0 || -204978999 * state > 2) {
			state = getMaxLevel(-1622633534) * -1684335239;
		}
	}

	@Override
	public int getChoiceCountAlt(int dummy) {
		return client.modeControl.getMode(-1129928689) == 0 ? 3 : 1;
	}

	@Override
	public int getChoiceCountOther(int dummy) {
		return client.modeControl.getMode(-614830130) == 0 ? 3 : 1;
	}

	/**
	 * Answers from modeControl alone; the stored level plays no part.
	 */
	public boolean isEnabled(int dummy) {
		if (client.modeControl.getMode(-246034892) == 0)
			return false;
		return true;
	}

	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	public LevelSetting(Settings client) {
		super(client);
	}

	@Override
	int getDefaultLevel() {
		return 2;
	}

	public void clampLevelAgain() {
		if (client.modeControl.getMode(539148147) == 0) {
			state = 0;
		}

		if (-204978999 * state < 0 || -204978999 * state > 2) {
			state = getMaxLevel(-700597582) * -1684335239;
		}
	}

	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}

	public static void refreshWidget(int widgetId, int dummy) {
		// schedule is called on whatever entry getOrCreate returns, for every call.
		KeyedNode interfaceWidget = WidgetUpdates.getOrCreate(6, widgetId);
		interfaceWidget.schedule(1201885969);
	}
}
