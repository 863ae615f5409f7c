/**
 * One entry of the index table (FileIndex.indexTable): a text and int values that the script ops
 * read. The tree holds no loader for it and shows no more of it.
 */
public class IndexTableEntry {
   String text;
   int[] intValues;
}
