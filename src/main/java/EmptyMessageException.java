/**
 * Runtime exception whose message is always empty. It also holds a script handler that pops a
 * component id and applies a stacked flag through ModelConfig.
 */
public class EmptyMessageException extends RuntimeException {

	public EmptyMessageException() {
		super("");
	}

	static final void dispatchOpcode(ScriptState state, byte unused) {
		int rsid = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition definition = ComponentScripts.getWidget(rsid, 391740121);
		// The upper 16 bits select the widget group
		WidgetGroup group = CameraManager.widgetGroups[rsid >> 16];
		ModelConfig.setFlagFromStack(definition, group, state, (short) 255);
	}
}
