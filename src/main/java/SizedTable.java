/**
 * One step of a procedural texture (PerlinNoiseGenerator), in 12-bit fixed point where 4096
 * stands for 1.0. The constructor takes the step's input count and whether it gives one
 * grey-scale channel (monochrome) or three colour channels.
 */
public abstract class SizedTable extends Node {
	/**
	 * 4096 is 1 << 12 and maskValue is 4096 - 1. halfSize is half of mapSize, and maxCapacity is
	 * twice mapSize.
	 */
	protected static final int bitShift = 12;
	protected static final int mapSize = 4096;
	protected static final int maxCapacity = 8192;
	protected static final int halfSize = 2048;
	protected static final int maskValue = 4095;
	public static final float unitScale = 4096.0F;

	/**
	 * Both arguments are ignored.
	 */
	SizedTable(int size, boolean flag) {
	}
}
