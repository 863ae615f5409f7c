/**
 * Group 3 of the defaults archive as a DefaultsTable: the options the adapter bridge is built with.
 */
public class OptionTable extends DefaultsTable {

   OptionTable(CacheIndex index) {
      super(index, 3);
   }

   /** The option values, by key. */
   int[] getOptions(byte dummy) {
      return this.values;
   }
}
