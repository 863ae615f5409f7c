/**
 * A definition holding a char array, which script op 729 reads a character of. The tree shows no
 * more of it: nothing decodes or fills it.
 */
public class CharArrayDefinition {
   public char[] chars;
}
