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
	 * The same instances under the names the toolkits use. The subType is the size of one
	 * component in bytes: 1 for bytes, 2 for 16-bit indices and half floats, 3 for 24-bit depth,
	 * 4 for floats. The post-processing batch takes NEAREST, LINEAR and TRILINEAR as its three
	 * precision levels; LINEAR is also the data type of the 8-bit material textures, so the first
	 * two levels are alike.
	 */
	public static TextureFilter UNSIGNED_BYTE = TYPE_2;
	public static TextureFilter BYTE = TYPE_2;
	public static TextureFilter DEFAULT = TYPE_2;
	public static TextureFilter DEFAULT_FILTER = TYPE_2;
	public static TextureFilter filterDefault = TYPE_2;
	public static TextureFilter filterA = TYPE_2;
	public static TextureFilter NEAREST = TYPE_2;
	public static TextureFilter LINEAR = TYPE_2;
	public static TextureFilter INDEX16 = TYPE_5;
	public static TextureFilter HALF_FLOAT = TYPE_4;
	public static TextureFilter DEPTH = TYPE_1;
	public static TextureFilter FLOAT = TYPE_3;
	public static TextureFilter FLOAT_FILTER = TYPE_3;
	public static TextureFilter filterAlt = TYPE_3;
	public static TextureFilter TRILINEAR = TYPE_3;
	public static TextureFilter INDEX32 = TYPE_7;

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
