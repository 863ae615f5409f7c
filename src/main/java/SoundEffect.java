public class SoundEffect extends ScriptEffect {
	int volume;
	int radius;
	int delay;
	int effectId;
	Effect effect;

	@Override
	void onPause() {
		if (effect != null) {
			// Pause and reset both stop the sound and clear the reference, so a repeated call does
			// nothing.
			RS2Buffer.stopEffect(effect, (byte) 60);
			effect = null;
		}
	}

	SoundEffect(RS2Buffer buffer) {
		super(buffer);
		// Stream order is id short, then radius, volume and delay bytes.
		effectId = 570803349 * buffer.readUnsignedShort(-937710807);
		radius = -1786995795 * buffer.readUnsignedByte(-700559597);
		volume = -2022167821 * buffer.readUnsignedByte(-700559597);
		delay = 1961735319 * buffer.readUnsignedByte(-700559597);
	}

	@Override
	public void onTick(int i) {
		// Delay is passed before radius, which differs from the stream order.
		effect = ResourceLoader.createEntry(-23009603 * effectId, 1024527143 * delay, 0, radius * -660373467, false, volume * 181141051, 679559737);
	}

	@Override
	void onReset(byte b) {
		if (effect != null) {
			RS2Buffer.stopEffect(effect, (byte) 60);
			effect = null;
		}
	}

	@Override
	public void onStart() {
		effect = ResourceLoader.createEntry(-23009603 * effectId, 1024527143 * delay, 0, radius * -660373467, false, volume * 181141051, 679559737);
	}

	@Override
	public void onEnd() {
		effect = ResourceLoader.createEntry(-23009603 * effectId, 1024527143 * delay, 0, radius * -660373467, false, volume * 181141051, 679559737);
	}

	static final void setComponentValue(ObjectDefinition component, WidgetGroup group, ScriptState state, int i) {
		String string = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// When popIntArrayIfYSuffix returns non-null, the last character is dropped before the
		// arguments are built.
		if (ScriptHelpers.popIntArrayIfYSuffix(string, state, (byte) 75) != null) string = string.substring(0, string.length() - 1);
		component.eventArgs = ScriptOps2.buildScriptArgs(string, state, 1750734675);
		// This flag is set only after eventArgs is replaced.
		component.eventArgsChanged = true;
	}
}
