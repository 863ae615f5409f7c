/**
 * Decodes a region record that adds one unsigned byte to the six-id record and reports layer
 * LAYER_4665. Each of the three decoders has VarResolver.decodeLocationDefinition read the six-id
 * part and casts the result to MapRegionDataSixIds. It then reads one more unsigned byte and
 * builds a fresh object from the base's fields plus that byte. The decoders differ only in the
 * short passed to the location decoder and the int passed to readUnsignedByte.
 */
public class MapRegionDataExtended extends MapRegionDataSixIds {

	public int extraValue;

	MapRegionDataExtended(Alignment2 alignment2, Alignment alignment, int x, int originX, int originY, int width, int height, int depth, int y, int primaryId, int secondaryId, int thirdId, int fourthId, int fifthId, int sixthId, int extra) {
		super(alignment2, alignment, x, originX, originY, width, height, depth, y, primaryId, secondaryId, thirdId, fourthId, fifthId, sixthId);
		// The byte read (0 to 255) is kept multiplied by a constant, not as read, like the other
		// scaled fields in this hierarchy.
		this.extraValue = 1731479565 * extra;
	}

	/**
	 * Both getLayerType overloads return LAYER_4665, so callers get the same layer whichever one
	 * they use.
	 */
	@Override
	public ScreenMode getLayerType(int unused) {
		return ScreenMode.LAYER_4665;
	}

	public static MapRegionData decodeExtended(RS2Buffer buffer) {
		// The cast requires decodeLocationDefinition to return a MapRegionDataSixIds; any other
		// type throws ClassCastException before the extra byte is read.
		MapRegionDataSixIds base = (MapRegionDataSixIds) VarResolver.decodeLocationDefinition(buffer, (short) -1246);
		int extra = buffer.readUnsignedByte(-1649701051);
		// Each base field is multiplied by a constant before it is passed on, because the fields
		// hold scaled values and the constructors scale what they receive.
		return new MapRegionDataExtended(base.alignment2, base.alignment, base.x * -172504591, base.originX * -2061965875, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, base.primaryId * 549008675, base.secondaryId * -1130882997, base.thirdId * 594370349, base.fourthId * -1626060673, base.fifthId * 1598007441, base.sixthId * -886637809, extra);
	}

	public static MapRegionData decodeExtendedAlt(RS2Buffer buffer) {
		MapRegionDataSixIds base = (MapRegionDataSixIds) VarResolver.decodeLocationDefinition(buffer, (short) -18700);
		int extra = buffer.readUnsignedByte(-2055557348);
		return new MapRegionDataExtended(base.alignment2, base.alignment, base.x * -172504591, base.originX * -2061965875, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, base.primaryId * 549008675, base.secondaryId * -1130882997, base.thirdId * 594370349, base.fourthId * -1626060673, base.fifthId * 1598007441, base.sixthId * -886637809, extra);
	}

	public static MapRegionData decodeExtendedVariant(RS2Buffer buffer) {
		MapRegionDataSixIds base = (MapRegionDataSixIds) VarResolver.decodeLocationDefinition(buffer, (short) 20876);
		int extra = buffer.readUnsignedByte(1171036882);
		return new MapRegionDataExtended(base.alignment2, base.alignment, base.x * -172504591, base.originX * -2061965875, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, base.primaryId * 549008675, base.secondaryId * -1130882997, base.thirdId * 594370349, base.fourthId * -1626060673, base.fifthId * 1598007441, base.sixthId * -886637809, extra);
	}

	@Override
	public ScreenMode getLayerType() {
		return ScreenMode.LAYER_4665;
	}

}
