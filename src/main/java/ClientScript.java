/**
 * A client script: its instructions (one opcode and one int operand each, plus an object operand
 * for the ops that take one), its string constants and switch tables, and the sizes of its locals
 * and arguments. Kept in a size-bounded cache, so it is a cache entry.
 */
public class ClientScript extends CacheEntry {
   // Name of the script, used by tracing; null when it has none.
   String name;
   // Hash of the script's name; stored multiplied by -641052250121656953L, read with
   // -7222396723785363401L.
   long hash;
   Opcode[] opcodes;
   int[] intOperands;
   Object[] operands;
   String[] stringConstants;
   // One table per switch instruction, mapping a case value to its jump offset.
   LinkedNodeTable[] linkedNodeTables;
   // Local counts; read with 823857281, 691770439 and 1671737577.
   int intLocalCount;
   int objectLocalCount;
   int longLocalCount;
   // Argument counts; read with 648292797, -1713868595 and 707712199.
   int intArgCount;
   int objectArgCount;
   int longArgCount;
}
