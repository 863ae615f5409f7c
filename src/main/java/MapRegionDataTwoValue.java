/**
 * Decodes a region record with three extra values after the common base and reports layer
 * LAYER_4666. It also refreshes a definition so it mirrors the local player. decodeTwoValueObject
 * reads the base, two ints and a large smart, and passes all three to the constructor, which keeps
 * only the last two, each multiplied by a constant. updateOrientation changes fields only when the
 * definition's scaled sceneFlags match ObjectDefinition.hashSeedA.
 */
public class MapRegionDataTwoValue extends MapRegionData {

	public int firstExtra;

	public int secondExtra;

	@Override
	public ScreenMode getLayerType() {
		return ScreenMode.LAYER_4666;
	}

	// skip is read from the buffer but not stored
	MapRegionDataTwoValue(Alignment2 alignment2, Alignment alignment, int x, int originX, int originY, int width, int height, int depth, int y, int skip, int first, int second) {
		super(alignment2, alignment, x, originX, originY, width, height, depth, y);
		this.firstExtra = -530675113 * first;
		this.secondExtra = second * 812064623;
	}

	@Override
	public ScreenMode getLayerType(int unused) {
		return ScreenMode.LAYER_4666;
	}

	public static MapRegionData decodeTwoValueObject(RS2Buffer buffer) {
		MapRegionData base = DefinitionLoader.decodeBase(buffer, 1881519639);
		int skip = buffer.readInt_(285658370);
		int first = buffer.readInt_(-1668034542);
		// The third value is read as a large smart, not an int, so its wire format differs from
		// the two values before it.
		int second = buffer.readLargeSmart(1938111952);
		return new MapRegionDataTwoValue(base.alignment2, base.alignment, base.x * -172504591, base.originX * -2061965875, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, skip, first, second);
	}

	static final void updateOrientation(ObjectDefinition definition, int unused) {
		if (definition.sceneFlags * 306054813 == ObjectDefinition.hashSeedA * -945177369) {
			// With no local player name, the shape value and rotation are zeroed and the method
			// returns before it touches colours or animation.
			if (LocalPlayerHolder.localPlayer.name == null) {
				definition.shapeValue = 0;
				definition.shapeRotation = 0;
				return;
			}

			definition.colorA = -896804138;
			// colorB follows a sine of the game cycle over 40, scaled by 256 and masked to
			// 0..2047. For example, sin 0.5 gives 128, and sin -0.5 gives -128, which masks to
			// 1920.
			definition.colorB = ((int)(Math.sin((double)(client.gameCycle * -1255739433) / 40.0D) * 256.0D) & 2047) * -264186063;
			definition.shapeType = -62967579;
			definition.shapeValue = client.localPlayerIndex * 811127001;
			definition.shapeRotation = NameHasher.hashCharSequence(LocalPlayerHolder.localPlayer.name, 1567825871) * 900136743;
			AnimationState animation = LocalPlayerHolder.localPlayer.animationState;
			if (animation != null) {
				// The animation state is allocated once and then reused by copying into it; the
				// else branch nulls it, so it is rebuilt when a player animation next appears.
				if (definition.animationState == null) {
					definition.animationState = new AnimationStateSub1();
				}

				definition.animationIdB = animation.getSequenceId(-1203355393) * 1400125577;
				definition.animationState.copyStateFrom(animation, 1705806747);
			} else {
				definition.animationState = null;
			}
		}

	}

}
