/**
 * An entry of the table script op 221 looks up (LookupTable). The tree shows no more of it than
 * the value it resolves to.
 */
public class LookupEntry {

   /** The tree shows no more of it: nothing gives an entry a value, so 0. */
   int resolveValue(int dummy) {
      return 0;
   }
}
