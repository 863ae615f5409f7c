/**
 * Contract for producing a String from an OpcodeType, an int array and a long, in two variants
 * with the same parameters.
 */
public interface FormatSource {

   String formatA(OpcodeType type, int[] values, long key);

   String formatB(OpcodeType type, int[] values, long key);
}
