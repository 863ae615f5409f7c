/**
 * A constant of a fixed set with an index; the index is its id, so such constants can be looked up
 * by id like any {@link Identifiable}.
 */
public interface IndexedEnum extends Identifiable {
   int getValue(byte dummy);

   int getIndex();
}
