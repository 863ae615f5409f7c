/**
 * Max and default are both 0, yet clamping accepts 0..4. Only negative values or values above 4
 * are reset to 0.
 */
public class RangeSetting extends Setting {
	public static final int RANGE_ONE = 1;
	public static final int RANGE_FOUR = 4;
	public static final int RANGE_THREE = 3;
	public static final int RANGE_TWO = 2;
	public static final int RANGE_ZERO = 0;

	public RangeSetting(Settings client) {
		super(client);
	}

	public RangeSetting(int zero, Settings client) {
		super(zero, client);
	}

	public void clampLevelRange(int dummy) {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-735287214) * -1684335239;
		}
	}

	@Override
	int getMaxLevel(int dummy) {
		return RangeSetting.RANGE_ZERO;
	}

	@Override
	int getChoiceCount(int dummy, int dummy2) {
		return 1;
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	public int getLevelAt(int index) {
		return state * -204978999;
	}

	@Override
	int getDefaultLevel() {
		return RangeSetting.RANGE_ZERO;
	}

	@Override
	int getChoiceCountAlt(int dummy) {
		return 1;
	}

	public int getLevel() {
		return state * -204978999;
	}

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	public void clampLevelRangeAgain() {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-1175441360) * -1684335239;
		}
	}

	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}

	public void clampLevelRangeOnce() {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-1100742705) * -1684335239;
		}
	}

	public void clampLevelRangeTwice() {
		if (state * -204978999 < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-1588823816) * -1684335239;
		}
	}

	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	public int getLevelValue() {
		return state * -204978999;
	}

	public int getLevelCurrent() {
		return state * -204978999;
	}

	@Override
	int getChoiceCountOther(int dummy) {
		return 1;
	}

	/**
	 * Linear search over IdEntries.getAll. Each stored id is compared after multiplying by
	 * -1801511945. With repeated ids the first match wins. Returns null when nothing matches or
	 * the list is empty.
	 */
	public static IdEntry findEntryById(int targetId, int dummy) {
		IdEntry[] entries = IdEntries.getAll(-1530906590);
		for (int i = 0; i < entries.length; i++) {
			IdEntry entry = entries[i];
			if (entry.id * -1801511945 == targetId) {
				return entry;
			}
		}
		return null;
	}
}
