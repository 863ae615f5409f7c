/**
 * The string tables, by id (StringTable.table, which nothing sets), whose entries' strings a script
 * op reads. The tree holds no loader for them and shows no more of it than this lookup.
 */
public abstract class StringTable {
   static StringTable table;

   abstract StringTableEntry getEntry(int id, int dummy);
}
