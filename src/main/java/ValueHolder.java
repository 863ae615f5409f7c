/**
 * Something that holds one value and a code for it.
 */
public interface ValueHolder {
   int getValue();

   int getCode(byte dummy);
}
