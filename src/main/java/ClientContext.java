/**
 * What a MenuActionDispatcher reads and writes the script's values through: a store of values
 * (ints, longs and objects) keyed by var id.
 */
public class ClientContext {

   /** The stored values, by var id. */
   final SlotTable valueStore = new SlotTable();
}
