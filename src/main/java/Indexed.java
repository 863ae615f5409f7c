/**
 * Something with an index in a table.
 */
public interface Indexed {

   int getIndex(byte unused);
}
