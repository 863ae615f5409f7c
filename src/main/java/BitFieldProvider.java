/**
 * Looks up bit fields by slot and hashes bit fields and entries for the tables that key on them.
 */
public interface BitFieldProvider {
   BitFieldReader getBitField(int slot, int dummy);

   BitFieldReader getBitFieldAt(int slot);

   int hashEntry(CacheEntry entry, int dummy);

   int hashBitField(BitFieldReader field, byte dummy);

   int computeEntryHash(CacheEntry entry);

   int computeBitFieldHash(BitFieldReader field);
}
