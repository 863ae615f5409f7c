/**
 * Decodes a region record that carries two 32-bit ints after the common base fields and reports
 * layer LAYER_4659. Both decoders read the base with DefinitionLoader.decodeBase, then read two
 * ints and build an instance. That instance stores each int multiplied by a constant. The file
 * also holds a script helper that pushes a widget's name and a helper that passes a model's bounds
 * to a CircularRegion.
 */
public class MapRegionDataTwoInts extends MapRegionData {

	public int firstValue;

	public int secondValue;

	public static DefinitionCache4 definitionCache;

	@Override
	public ScreenMode getLayerType() {
		return ScreenMode.LAYER_4659;
	}

	MapRegionDataTwoInts(Alignment2 alignment2, Alignment alignment, int x, int originX, int originY, int width, int height, int depth, int y, int first, int second) {
		super(alignment2, alignment, x, originX, originY, width, height, depth, y);
		this.firstValue = -1871193097 * first;
		this.secondValue = second * 1934476267;
	}

	@Override
	public ScreenMode getLayerType(int unused) {
		return ScreenMode.LAYER_4659;
	}

	public static MapRegionData decodeTwoInts(RS2Buffer buffer) {
		MapRegionData base = DefinitionLoader.decodeBase(buffer, 1881519639);
		// The first int is read before the second; because the buffer is sequential, this order
		// decides which field each int fills.
		int first = buffer.readInt_(-898993656);
		int second = buffer.readInt_(-681048050);
		return new MapRegionDataTwoInts(base.alignment2, base.alignment, -172504591 * base.x, -2061965875 * base.originX, -1800792699 * base.originY, -1712086601 * base.width, -1466490429 * base.height, base.depth * 1650239165, base.y * -1349940851, first, second);
	}

	public static MapRegionData decodeTwoIntsAlt(RS2Buffer buffer) {
		MapRegionData base = DefinitionLoader.decodeBase(buffer, 1881519639);
		int first = buffer.readInt_(-1826987634);
		int second = buffer.readInt_(46006012);
		return new MapRegionDataTwoInts(base.alignment2, base.alignment, -172504591 * base.x, -2061965875 * base.originX, -1800792699 * base.originY, -1712086601 * base.width, -1466490429 * base.height, base.depth * 1650239165, base.y * -1349940851, first, second);
	}

	static final void pushObjectName(ScriptState state, short unused) {
		// Pops the widget id from the int stack, then fetches its definition through
		// ComponentScripts.getWidget.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -2094993361);
		// A null name is pushed as the empty string, so both branches leave a String on the object
		// stack.
		if (widget.name == null) {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
		} else {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = widget.name;
		}
	}

	static void applyTransform(CircularRegion region, int originX, int originY, int originZ, Model model, int unused) {
		// A null model leaves the region unchanged; otherwise the three origin values and seven
		// values read from the model go into setBounds.
		if (model != null) {
			region.setBounds(originX, originY, originZ, model.N(), model.RA(), model.ya(), model.YA(), model.o(), model.AA(), model.ha());
		}
	}

}
