/**
 * Thrown when a value does not fit the bit field it is written to; it ends the running script.
 */
public class BitRangeException extends ScriptException {
   /** The field's name, the value that was refused and the largest value the field holds. */
   public final String field;
   public final int value;
   public final int max;

   public BitRangeException(String field, int value, int max) {
      super(field + ": " + value + " is outside 0.." + max);
      this.field = field;
      this.value = value;
      this.max = max;
   }
}
