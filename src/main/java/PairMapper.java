/**
 * Contract that maps two ints to one int; countOf shares its signature with PackedList.countOf.
 */
public interface PairMapper {

   int mapPair(int first, int second);

   int countOf(int value);
}
