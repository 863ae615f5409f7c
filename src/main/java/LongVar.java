/**
 * A long value kept in a definition's parameter table (the long counterpart of {@link ObjectVar}).
 * The value is stored times 1315363211092247227L's inverse, so reads multiply by that constant.
 */
public class LongVar extends Node {
   /** The value, read back as longValue * 1315363211092247227L. */
   public long longValue;

   public LongVar(long value) {
      this.longValue = value * -77815730348248461L;
   }
}
