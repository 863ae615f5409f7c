/**
 * A style setting with levels STYLE_LOW 0 to STYLE_HIGH 2, whose maximum and default come from
 * client.sourceControl. Each choice-count method returns 1, and isAvailable, isReady and isActive
 * each return true. The clamp methods reset any level outside 0 to 2 to getMaxLevel. The static
 * setStaticTables passes the archives, player and mixer to MusicManager.initPlayer.
 */
public class StyleSetting extends Setting {
	public static final int STYLE_HIGH = 2;
	public static final int STYLE_MID = 1;
	public static final int STYLE_LOW = 0;

	public StyleSetting(int zero, Settings client) {
		super(zero, client);
	}

	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}

	public void clampLevel(int dummy) {
		// Example: when the source is not usable the maximum is 0, so a stored 5 becomes 0. A
		// stored 2 is kept, because the test checks the fixed range 0 to 2.
		if (-204978999 * state < 0 || -204978999 * state > 2) {
			state = getMaxLevel(-1493289181) * -1684335239;
		}
	}

	/**
	 * Max and default are 1 only when sourceControl is supported and its selection passes
	 * SourceSupport.isUsable, otherwise 0. This is re-evaluated on every call.
	 */
	@Override
	int getMaxLevel(int dummy) {
		return client.sourceControl.isAssigned(1120775906) && SourceSupport.isUsable(client.sourceControl.getSource((byte) -49), 1730796998) ? StyleSetting.STYLE_MID : StyleSetting.STYLE_LOW;
	}

	public boolean isAvailable(int dummy) {
		return true;
	}

	@Override
	public int getChoiceCountOther(int dummy) {
		return 1;
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	public int getLevelAt(short duration) {
		return -204978999 * state;
	}

	@Override
	int getDefaultLevel() {
		// Makes the same test as getMaxLevel, so default and maximum agree as long as the source
		// state does not change between the two calls.
		return client.sourceControl.isAssigned(1120775906) && SourceSupport.isUsable(client.sourceControl.getSource((byte) -19), 1233773235) ? StyleSetting.STYLE_MID : StyleSetting.STYLE_LOW;
	}

	public int getLevel() {
		return -204978999 * state;
	}

	public StyleSetting(Settings client) {
		super(client);
	}

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	@Override
	public int getChoiceCountAlt(int dummy) {
		return 1;
	}

	public void clampLevelAgain() {
		if (-204978999 * state < 0 || -204978999 * state > 2) {
			state = getMaxLevel(-700141703) * -1684335239;
		}
	}

	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	public void clampLevelOnce() {
		if (-204978999 * state < 0 || -204978999 * state > 2) {
			state = getMaxLevel(-711962555) * -1684335239;
		}
	}

	public boolean isReady() {
		return true;
	}

	@Override
	public int getChoiceCount(int dummy, int dummy2) {
		return 1;
	}

	public boolean isActive() {
		return true;
	}

	public int getLevelValue() {
		return -204978999 * state;
	}

	public int getLevelCurrent() {
		return -204978999 * state;
	}

	/**
	 * soundEffectCount is not passed on. The returned boolean is whatever initPlayer reports.
	 */
	public static boolean setStaticTables(CacheIndex table0, CacheIndex table1, CacheIndex table2, MidiPlayer handle, SoundMixer soundMixer, int soundEffectCount) {
		// The music player's own setup: the patch, vorbis and sound effect archives, the player
		// and the mixer go into MusicManager, which reads them.
		return MusicManager.initPlayer(table0, table1, table2, handle, soundMixer);
	}
}
