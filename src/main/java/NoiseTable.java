/**
 * A row of 2048 smooth noise values that the animated effects read as a wave, made once on first
 * use.
 */
public class NoiseTable {

   static int[] values;
}
