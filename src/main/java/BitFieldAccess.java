/**
 * Reads and writes one bit field inside a packed int.
 */
public interface BitFieldAccess {
   int getBitsAt(int packed, int dummy);

   int setBitsAt(int packed, int bits, int dummy) throws BitRangeException;
}
