/**
 * Contract with a byte-keyed int getter and a plain size getter; getSizeA also appears on
 * ActiveItemProvider.
 */
public interface SizeMode {

   int getModeValue(byte flag);

   int getSizeA();
}
