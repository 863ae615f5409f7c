/**
 * A setting with a single fixed level: maximum and default are 0 and every choice count is 1. The
 * three noop methods do nothing, so the state changes only through the setters. Its static
 * loadEntityState handler pops six ints from a ScriptState into an ObjectDefinition. It then
 * invalidates that object and, unless updates are suppressed, queues outgoing and effect work for
 * its definition id.
 */
public class PlainSetting extends Setting {
	@Override
	void setLevelFromInput(int value) {
		state = -1684335239 * value;
	}

	@Override
	int getMaxLevel(int dummy) {
		return 0;
	}

	/**
	 * Unlike the other settings, PlainSetting does no clamping; noopUpdate, noopReset and
	 * noopClamp leave the state as stored.
	 */
	public void noopUpdate(int dummy) {
		// nothing
	}

	public PlainSetting(Settings client) {
		super(client);
	}

	@Override
	int getChoiceCount(int dummy, int dummy2) {
		return 1;
	}

	@Override
	int getChoiceCountAlt(int dummy) {
		return 1;
	}

	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	@Override
	int getDefaultLevel() {
		return 0;
	}

	public int getLevelAt(byte zero) {
		return -204978999 * state;
	}

	@Override
	int getChoiceCountOther(int dummy) {
		return 1;
	}

	@Override
	void setLevel(int value) {
		state = -1684335239 * value;
	}

	public PlainSetting(int zero, Settings client) {
		super(zero, client);
	}

	@Override
	void setLevelFromUpdate(int value) {
		state = -1684335239 * value;
	}


	public void noopReset() {
		// nothing
	}


	public void noopClamp() {
		// nothing
	}

	public int getLevel() {
		return -204978999 * state;
	}

	public int getLevelValue() {
		return -204978999 * state;
	}

	/**
	 * The six values are read in stack order: the lowest slot goes to fillA and the highest to
	 * scaleValue. Each value is multiplied by its own field constant before it is stored.
	 */
	static final void loadEntityState(ObjectDefinition earth, WidgetGroup screenWidgetControl, ScriptState actionStack, byte dummy) {
		// pops six values off the int stack
		actionStack.stackPointer -= 589874838;
		earth.fillA = actionStack.intStack[actionStack.stackPointer * -937710807] * -1925102653;
		earth.fillB = actionStack.intStack[actionStack.stackPointer * -937710807 + 1] * 65902523;
		earth.colorA = actionStack.intStack[2 + actionStack.stackPointer * -937710807] * -635907231;
		earth.colorB = actionStack.intStack[actionStack.stackPointer * -937710807 + 3] * -264186063;
		earth.colorC = actionStack.intStack[4 + -937710807 * actionStack.stackPointer] * 1469404743;
		earth.scaleValue = actionStack.intStack[actionStack.stackPointer * -937710807 + 5] * -1843322707;

		// Invalidation runs every time, whether or not the queue calls below run.
		WidgetUpdater.invalidate(earth, -512695760);
		// Queuing runs only when packedKeyLow, read through its constant, equals -1 and the
		// group's suppressUpdate flag is false. Both calls receive the same derived definition id.
		if (-1 == -875927841 * earth.packedKeyLow && !screenWidgetControl.suppressUpdate) {
			ConditionalToggleSetting.queueOutgoing(34646887 * earth.definitionId, 881517063);
			OggStreamNode.queueEffect(earth.definitionId * 34646887, -1195570858);
		}
	}
}
