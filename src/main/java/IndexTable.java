/**
 * Looks up index table entries by id (FileIndex.indexTable). The tree holds no loader for them and
 * shows no more of it than this lookup.
 */
public interface IndexTable {

   IndexTableEntry lookup(int id, short dummy);
}
