/**
 * One entry of a named table: its kind, a value, its absolute id and the label and description
 * shown for it. The ints are kept encoded as the table loader writes them.
 */
public class NamedTableEntry {
   /** The kind (times 244313011). */
   public int kind;
   /** The value (times 476020277). */
   public int value;
   /** The absolute id (times -600786035). */
   public int priority;
   public String label;
   public String description;
}
