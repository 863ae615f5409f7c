/**
 * A Setting subclass with fixed bounds. Its maximum and default are both 3, and each of its three
 * choice-count methods returns 1. The clamp methods reset any level outside 0 to 4 to the maximum.
 * Each setter writes the state field through one multiplication, and each getter reads it back
 * through the other constant. The static helper walks a widget array and runs a client script for
 * each entry that carries script arguments.
 */
public class FiveStepSetting extends Setting {
	public FiveStepSetting(Settings client) {
		super(client);
	}

	public FiveStepSetting(int zero, Settings client) {
		super(zero, client);
	}

	@Override
	int getChoiceCountAlt(int dummy) {
		return 1;
	}

	@Override
	int getMaxLevel(int dummy) {
		return 3;
	}
	
	@Override
	void setLevelWithFlag(int value, byte flag) {
		state = -1684335239 * value;
	}

	@Override
	int getChoiceCount(int dummy, int dummy2) {
		return 1;
	}

	public int getLevelAt(int index) {
		return state * -204978999;
	}

	@Override
	int getDefaultLevel() {
		return 3;
	}

	public void clampLevel() {
		// Example: a stored level of 5 fails this test, so the state becomes getMaxLevel, which is
		// 3. A level of 4 is left as it is.
		if (-204978999 * state < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-882188125) * -1684335239;
		}
	}

	@Override
	int getChoiceCountOther(int dummy) {
		return 1;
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

	public void clampLevelAgain(int dummy) {
		if (-204978999 * state < 0 || -204978999 * state > 4) {
			state = getMaxLevel(-2003109112) * -1684335239;
		}
	}

	/**
	 * Entries whose scriptArguments is null are skipped. Each remaining entry gets its own new
	 * ScriptEvent, so no event object is shared between script runs. A null array or null element
	 * throws NullPointerException.
	 */
	public static void queueEntities(ObjectDefinition[] interfaceWidgets, int zero) {
		for (int i = 0; i < interfaceWidgets.length; i++) {
			ObjectDefinition interfaceWidget = interfaceWidgets[i];
			if (interfaceWidget.scriptArguments != null) {
				ScriptEvent script = new ScriptEvent();
				script.object = interfaceWidget;
				script.args = interfaceWidget.scriptArguments;
				RequirementList.runClientScript(script, 2000000, 217429775);
			}
		}
	}
}
