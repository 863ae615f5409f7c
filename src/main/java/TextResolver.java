/**
 * Turns a value filled into a text template into the text shown for it (a name for an item id,
 * and so on); null leaves the plain number.
 */
public interface TextResolver {
   String resolve(OpcodeType type, int[] arguments, long value);
}
