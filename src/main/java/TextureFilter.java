public class TextureFilter {
	/**
	 * Nine fixed instances, with type ids 0 to 8 each used once.
	 */
	static TextureFilter TYPE_0 = new TextureFilter(0, 4);
	public static TextureFilter TYPE_2 = new TextureFilter(2, 1);
	static TextureFilter TYPE_7 = new TextureFilter(7, 4);
	public static TextureFilter TYPE_5 = new TextureFilter(5, 2);
	static TextureFilter TYPE_4 = new TextureFilter(4, 2);
	public static TextureFilter TYPE_1 = new TextureFilter(1, 3);
	public static TextureFilter TYPE_3 = new TextureFilter(3, 4);
	public static TextureFilter TYPE_8 = new TextureFilter(8, 2);
	static TextureFilter TYPE_6 = new TextureFilter(6, 1);

	public int typeId;
	public int subType;

	/*
	 * The toolkits use these instances as data types and filters. The subType is the size of one
	 * component in bytes: TYPE_2 for bytes, TYPE_5 for 16-bit indices, TYPE_4 for half floats,
	 * TYPE_1 for 24-bit depth, TYPE_3 for floats and TYPE_7 for 32-bit indices. The post-processing
	 * batch takes TYPE_2, TYPE_2 and TYPE_3 as its three precision levels; TYPE_2 is also the data
	 * type of the 8-bit material textures, so the first two levels are alike.
	 */

	TextureFilter(int typeId, int subType) {
		this.typeId = typeId * -967357209;
		this.subType = subType * 1018348569;
	}

	static final void dispatchByteArgs(ObjectDefinition objectDefinition, WidgetGroup widgetGroup, ScriptState state, int unused) {
		// Reads two adjacent int stack entries, the lower slot first. Each is cut to a single byte
		// and sent with the fixed opcode 10.
		state.stackPointer -= 196624946;
		byte opcode = 10;
		byte[] first = new byte[1];
		first[0] = (byte) state.intStack[-937710807 * state.stackPointer];
		byte[] second = new byte[1];
		second[0] = (byte) state.intStack[1 + state.stackPointer * -937710807];
		SoundEffectManager.setTrackData(objectDefinition, opcode, first, second, state, -1864170823);
	}

	/**
	 * Drops everything from '<' through the next '>'. An unclosed '<' drops the rest of the text,
	 * and a stray '>' is dropped on its own.
	 */
	static final void stripTags(ScriptState state, int unused) {
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		StringBuilder result = new StringBuilder(text.length());
		boolean insideTag = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ('<' == c) {
				insideTag = true;
			} else if (c == '>') {
				insideTag = false;
			} else if (!insideTag) {
				result.append(c);
			}
		}
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = result.toString();
	}
}
