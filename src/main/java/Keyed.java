/**
 * Contract for an object exposing several long values and four boolean comparisons, each against
 * another Keyed.
 */
public interface Keyed {

   long getKey();

   boolean isLessThan(Keyed other);

   long getLength();

   long getValue();

   long getMax();

   boolean isGreaterThan(Keyed other);

   long getEndTime();

   long getRemaining();

   boolean isEqualTo(Keyed other);

   long getHash();

   boolean isSame(Keyed other);
}
