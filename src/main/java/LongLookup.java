/**
 * Contract mapping a String key to a long, with a second form that also takes an int offset.
 */
public interface LongLookup {

   long lookupLong(String key);

   long lookupLongWithOffset(String key, int offset);
}
