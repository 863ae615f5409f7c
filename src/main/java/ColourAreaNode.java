/**
 * Decodes a coloured area record from an RS2Buffer into public fields: one packed int gives a type
 * and the X and Y start coordinates, then six unsigned bytes give three colours and three alpha
 * values. The class also holds two static helpers: a cached loader for ObjectDefinition3 records,
 * and a script operation that pops a widget id and passes the widget and its group to a sprite
 * routine.
 */
public class ColourAreaNode extends Node {
	public int startY;

	public int colourC;

	public int alphaA;

	public int colourB;

	public int startX;

	ColourAreaNode(RS2Buffer buffer) {
		// Packed as a 4-bit type followed by two 14-bit coordinates
		int packed = buffer.readInt_(585068772);
		// The top 4 bits give the type. For example, packed 0x30004005 decodes to type 3, startX 1
		// and startY 5.
		type = (packed >>> 28) * 1183449561;
		startX = -537581167 * (packed >>> 14 & 0x3fff);
		startY = (packed & 0x3fff) * 569657599;
		// Colours are read in the order A, B, C and then the alphas, so a record is the 4-byte
		// packed int followed by six single bytes.
		colourA = buffer.readUnsignedByte(-700559597) * 969215761;
		colourB = buffer.readUnsignedByte(-700559597) * -606378265;
		colourC = buffer.readUnsignedByte(-700559597) * 1172324359;
		alphaA = buffer.readUnsignedByte(-700559597) * -471691801;
		alphaB = buffer.readUnsignedByte(-700559597) * -855179833;
		alphaC = buffer.readUnsignedByte(-700559597) * -1928606413;
	}

	public int colourA;

	public int type;

	public int alphaB;

	public int alphaC;

	public static ObjectDefinition3 loadDefinition(int idx, byte b) {
		// A cache hit returns at once. On a miss the definition is built, its derived values are
		// computed, and it is cached under idx.
		ObjectDefinition3 def = (ObjectDefinition3) ObjectDefinition3.definitionCache.get(idx);
		if (def != null) {
			return def;
		}
		byte[] data = ObjectDefinition3.definitionArchive.getFile(0, idx, (byte) -65);
		def = new ObjectDefinition3();
		// When the archive has no data, a definition with only derived values is still created and
		// cached, so later lookups return it without fetching again.
		if (data != null) {
			def.decodeAllOpcodes(new RS2Buffer(data), (byte) -110);
		}
		def.computeDerivedValues(-608463094);
		ObjectDefinition3.definitionCache.put(def, idx);
		return def;
	}

	public static short[] shortTable;

	static final void executeSpriteOp(ScriptState state, byte b) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = WidgetLookup.getWidget(widgetId, -1702356730);
		// The upper 16 bits of the widget id select the widget group.
		WidgetGroup parent = CameraManager.widgetGroups[widgetId >> 16];
		NativeLibraryLoader.popWidgetSprite(component, parent, state, 1499964296);
	}
}
