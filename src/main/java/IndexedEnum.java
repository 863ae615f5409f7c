/**
 * A constant of a fixed set with an index.
 */
public interface IndexedEnum {
   int getValue(byte dummy);

   int getIndex();
}
