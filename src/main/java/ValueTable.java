/**
 * Group 4 of the defaults archive as a DefaultsTable: values.
 */
public class ValueTable extends DefaultsTable {

   ValueTable(CacheIndex index) {
      super(index, 4);
   }
}
