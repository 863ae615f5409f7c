/**
 * A script array definition (FileIndex.arrayDefinitions), of which the script ops read only the
 * values. The tree holds no loader for it and shows no more of it.
 */
public class ArrayDefinition {
   /** The array's values; null when it has none. */
   int[] values;
}
