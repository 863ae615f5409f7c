/**
 * Integer helpers: a power by repeated multiplication, and the hashes that definition sources give
 * their entries and bit fields. Also holds the map-dot sprite set.
 */
public class IntMath {
   /** Sprites of the minimap dots. */
   static AbstractRasterizer[] mapdotSprites;

   /** base to the power exponent, with int overflow (exponent 0 gives 1). */
   public static int pow(int base, int exponent, short dummy) {
      int result = 1;
      for(int i = 0; i < exponent; ++i) {
         result *= base;
      }

      return result;
   }

   /** Hash of an entry: its key, folded to an int. A null entry hashes to 0. */
   public int hashEntry(CacheEntry entry, int dummy) {
      if(entry == null) {
         return 0;
      }

      long key = entry.key * -7222396723785363401L;
      return (int)(key ^ key >>> 32);
   }

   /** Hash of a bit field: the hash of its base entry, mixed with the bit range it covers. */
   public int hashBitField(BitFieldReader field, byte dummy) {
      int hash = this.hashEntry(field.cacheEntry, 1934413845);
      hash = hash * 31 + -178564993 * field.shift;
      return hash * 31 + 469899089 * field.bitCount;
   }

   // Script op 238: the first commit does not have its body.
   static final void handleOp238(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(238);
   }

   // Script op 272: the first commit does not have its body.
   static final void handleOp272(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(272);
   }
}
