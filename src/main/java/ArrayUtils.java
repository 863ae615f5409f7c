/*
 * Makes an int array as long as AnimationSlots.getSlots returns, sets every element to length, and
 * passes it with z to AnimationState.updateFrameSequence.
 */
import java.util.Arrays;

public class ArrayUtils {
	public static final long TIMESPAN_SECONDS = 86400L * 1095;

	ArrayUtils() throws Throwable {
		throw new Error();
	}

	public static void fillAndSend(Player playerId, int length, int z, int length2) {
		int[] array = new int[AnimationSlots.getSlots(-1961191954).length];
		Arrays.fill(array, 0, array.length, length);
		AnimationState.updateFrameSequence(playerId, array, z, false, 237927084);
	}
}
