/**
 * Plays the base class's sequence entry as a spot animation on one entity. After ObjectEffect's
 * fields, the constructor reads a model slot index, a priority byte and a speed. onStart, onTick
 * and onEnd each look up that slot in WorldRenderer.modelSlots and pass everything to
 * updateSpotAnimationSlot.
 */
public class ObjectEffectAnimation extends ObjectEffect {
	static int sharedCounter = 0;
	int animationIndex;
	int animationSpeed;
	int priority;

	@Override
	public void onEnd() {
		// The height offset is shifted left 16 bits before the call, so an offset of 3 arrives as
		// 3 << 16 = 196608.
		WorldRenderer.modelSlots[animationIndex * 2063203581].getEntity(-1973592484).updateSpotAnimationSlot(1554064223 * typeId2, heightOffset * -751298467 << 16, -1114518165 * duration, animationSpeed * 351081051, false, priority * 384981301, 1913538251);
	}

	@Override
	public void onTick(int i) {
		WorldRenderer.modelSlots[animationIndex * 2063203581].getEntity(-1821956122).updateSpotAnimationSlot(1554064223 * typeId2, heightOffset * -751298467 << 16, -1114518165 * duration, animationSpeed * 351081051, false, priority * 384981301, 563066071);
	}

	@Override
	public void onStart() {
		WorldRenderer.modelSlots[animationIndex * 2063203581].getEntity(-709571470).updateSpotAnimationSlot(1554064223 * typeId2, heightOffset * -751298467 << 16, -1114518165 * duration, animationSpeed * 351081051, false, priority * 384981301, -2019747407);
	}

	ObjectEffectAnimation(RS2Buffer buffer) {
		super(buffer);
		// Read after the base fields: slot index as an unsigned short, priority as an unsigned
		// byte, then speed as an unsigned short.
		animationIndex = 1185611861 * buffer.readUnsignedShort(-937710807);
		priority = -781324003 * buffer.readUnsignedByte(-700559597);
		animationSpeed = -244986413 * buffer.readUnsignedShort(-937710807);
	}
}
