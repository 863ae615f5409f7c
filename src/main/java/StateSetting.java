/**
 * A setting whose maximum and default both depend on client.getBaseSetting. If that setting's
 * current value exceeds 1, both are STATE_FOUR (4); otherwise both are STATE_HIGH2 (2). Every
 * choice count is 1. The clamp methods reset any level outside 0 to 4 to getMaxLevel, and the
 * getters read the stored state back.
 */
public class StateSetting extends Setting {
	public static final int STATE_HIGH2 = 2;
	public static final int STATE_LOW2 = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;

	@Override
	int getMaxLevel(int dummy) {
		// Evaluated on each call, so the result follows later changes to the base setting.
		// Example: a base value of 2 gives 4, while 1 or 0 gives 2.
		return client.getBaseSetting(1794060581).getCurrentValue(-1509923033) > 1
				? StateSetting.STATE_FOUR : StateSetting.STATE_HIGH2;
	}

	public StateSetting(int zero, Settings client) {
		super(zero, client);
	}

	public void clampLevelAlt(int dummy) {
		// Example: with a base value of 1 the maximum is 2, so a stored 7 becomes 2. A stored 3 is
		// kept, because this test checks the fixed range 0 to 4.
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-1454197328) * -1684335239;
		}
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	public StateSetting(Settings client) {
		super(client);
	}

	public void clampLevelOnce() {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-818412306) * -1684335239;
		}
	}

	public int getLevelAt(byte zero) {
		return -204978999 * state;
	}

	@Override
	int getDefaultLevel() {
		// Uses the same test as getMaxLevel, so default and maximum match for a given base value.
		return client.getBaseSetting(1794060581).getCurrentValue(-1509923033) > 1
				? StateSetting.STATE_FOUR : StateSetting.STATE_HIGH2;
	}

	@Override
	int getChoiceCountAlt(int dummy) {
		return 1;
	}

	@Override
	int getChoiceCountOther(int dummy) {
		return 1;
	}

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	public int getLevel() {
		return state * -204978999;
	}

	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}

	public void clampLevelTwice() {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-643412719) * -1684335239;
		}
	}

	public void clampLevelThrice() {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-884742287) * -1684335239;
		}
	}

	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	@Override
	int getChoiceCount(int dummy, int dummy2) {
		return 1;
	}
	
	public int getLevelValue() {
		return state * -204978999;
	}
}
