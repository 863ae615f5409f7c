/**
 * The sound a player's area sound effect (AnimatedEffect.graphicEffects) plays, chosen from the
 * player's four movement sounds by the same tests AnimatedEffect.getNpcAnimationIndex applies to an
 * NPC type's.
 */
public class SpotAnimationUtil {

	/**
	 * The idle sound while no movement animation plays (or it is held), the run sound on the four
	 * run animations of the player's animation set, the walk sound on its four turn animations,
	 * and the base sound otherwise.
	 */
	static int getAnimId(Player player, int unused) {
		int result = -702410857 * player.baseVolume;
		NpcDefinition sequence = player.getSequenceDefinition((byte) -47);
		int currentFrame = player.animationState.getCurrentFrame(-1868408163);
		if (currentFrame != -1 && !player.animationState.hasRemainingTime(-1269421011)) {
			if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && sequence.varpValueMax * -1778858655 != currentFrame) {
				if (currentFrame == 574941571 * sequence.turnAnimation || 1402189619 * sequence.turnLeftAnimation == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || -1626086259 * sequence.turnRightAnimation == currentFrame) {
					result = 318310465 * player.walkVolume;
				}
			} else {
				result = -884370277 * player.runVolume;
			}
		} else {
			result = 748352463 * player.idleVolume;
		}

		return result;
	}
}
