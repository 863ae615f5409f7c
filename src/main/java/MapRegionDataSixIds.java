/**
 * Decodes region records that carry six ids after the common base fields and reports layer
 * LAYER_4663. It also holds static helpers for map colour lookup and the client script
 * interpreter. decodeSixIds and decodeSixIdsVariant each read the base through
 * DefinitionLoader.decodeBase, then read six large smarts in order and pass them to the
 * constructor. The constructor stores each id multiplied by its own constant. The script helpers
 * pop from and push onto a ScriptState's stacks, whose pointers are also held scaled by constants.
 */
public class MapRegionDataSixIds extends MapRegionData {

	public int secondaryId;

	public int primaryId;

	public int thirdId;

	public int fourthId;

	public int fifthId;

	public int sixthId;

	public static DefinitionCache2 cache;

	static long cacheTime;

	public static MapRegionData decodeSixIds(RS2Buffer buffer) {
		MapRegionData base = DefinitionLoader.decodeBase(buffer, 1881519639);
		// The buffer is consumed in sequence, so this read order decides which field each id lands
		// in; swapping two reads would swap their ids.
		int primaryId = buffer.readLargeSmart(1950924789);
		int secondaryId = buffer.readLargeSmart(2106407106);
		int thirdId = buffer.readLargeSmart(2141391191);
		int fourthId = buffer.readLargeSmart(1775514467);
		int fifthId = buffer.readLargeSmart(1797481643);
		int sixthId = buffer.readLargeSmart(1700048607);
		return new MapRegionDataSixIds(base.alignment2, base.alignment, -172504591 * base.x, base.originX * -2061965875, base.originY * -1800792699, -1712086601 * base.width, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, primaryId, secondaryId, thirdId, fourthId, fifthId, sixthId);
	}

	@Override
	public ScreenMode getLayerType(int unused) {
		return ScreenMode.LAYER_4663;
	}

	@Override
	public ScreenMode getLayerType() {
		return ScreenMode.LAYER_4663;
	}

	/**
	 * Each id is stored after multiplication by its own constant rather than as read; the first
	 * nine arguments pass straight through to MapRegionData in order.
	 */
	MapRegionDataSixIds(Alignment2 alignment2, Alignment alignment, int x, int y, int plane, int regionX, int regionY, int chunkX, int chunkY, int primaryId, int secondaryId, int thirdId, int fourthId, int fifthId, int sixthId) {
		super(alignment2, alignment, x, y, plane, regionX, regionY, chunkX, chunkY);
		this.primaryId = primaryId * -571432309;
		this.secondaryId = -722407069 * secondaryId;
		this.thirdId = thirdId * 80824485;
		this.fourthId = fourthId * 1380153215;
		this.fifthId = fifthId * 269031537;
		this.sixthId = sixthId * -1402039313;
	}

	public static MapRegionData decodeSixIdsVariant(RS2Buffer buffer) {
		MapRegionData base = DefinitionLoader.decodeBase(buffer, 1881519639);
		int primaryId = buffer.readLargeSmart(1818565206);
		int secondaryId = buffer.readLargeSmart(1611753122);
		int thirdId = buffer.readLargeSmart(1587371310);
		int fourthId = buffer.readLargeSmart(1881214144);
		int fifthId = buffer.readLargeSmart(2122468836);
		int sixthId = buffer.readLargeSmart(2117227366);
		return new MapRegionDataSixIds(base.alignment2, base.alignment, -172504591 * base.x, base.originX * -2061965875, base.originY * -1800792699, -1712086601 * base.width, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, primaryId, secondaryId, thirdId, fourthId, fifthId, sixthId);
	}

	// Explicit colour first, then a valid material's value, else the model id
	static final int resolveNpcValue(GraphicsContext context, ObjectDefinition7 definition, int unused) {
		// The colour field is multiplied by a constant before it is compared with -1, so the test
		// runs on the scaled value; anything other than -1 is returned as is.
		if (-1 != 1623120203 * definition.colour) {
			return 1623120203 * definition.colour;
		} else if (354653271 * definition.scaleX != -1) {
			// The material is looked up by the scaled scaleX value. A material flagged hiddenOnMap
			// falls back to the model id instead of its averageColour. A null result from
			// lookupMaterial would throw NullPointerException on the next line.
			MaterialDefinition material = context.textureProvider.lookupMaterial(354653271 * definition.scaleX, -194308303);
			return !material.hiddenOnMap ? material.averageColour : definition.primaryModelId * -887880807;
		} else {
			return definition.primaryModelId * -887880807;
		}
	}

	static final void pushTimeValue(ScriptState state, int unused) {
		// The pointer is raised first and the value is written one slot below the new top, which
		// pushes the scaled LoginHandler.pendingValue2.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.pendingValue2 * -565850713;
	}

	static final void executeActiveScript(ScriptState state, byte unused) {
		MapCursor selected;
		// useSecondary chooses whether cursor B or cursor A supplies the definition and group that
		// updateScriptState receives.
		if (state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition objectDef = cursor.definition;
		WidgetGroup widgetGroup = cursor.group;
		ModeControl.updateScriptState(objectDef, widgetGroup, state, -1020908251);
	}

	static final void setStringOperand(ObjectDefinition definition, WidgetGroup group, ScriptState state, int unused) {
		// Pops the top string from the object stack; the pointer is adjusted before the index is
		// computed.
		String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// A non-null result from popIntArrayIfYSuffix makes the code drop the last character of
		// text before the args are built.
		if (ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte) 117) != null) {
			text = text.substring(0, text.length() - 1);
		}

		definition.scriptArgs = ScriptOps2.buildScriptArgs(text, state, 1193719546);
		// argsSet marks that scriptArgs now holds args built from the popped string.
		definition.argsSet = true;
	}

}
