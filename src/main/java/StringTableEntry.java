/**
 * One string table (StringTable.getEntry): its strings, which a script op reads by index. The tree
 * holds no loader for it and shows no more of it.
 */
public class StringTableEntry {
   String[] strings;
}
