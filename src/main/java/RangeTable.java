/**
 * Group 5 of the defaults archive as a DefaultsTable: ranges.
 */
public class RangeTable extends DefaultsTable {

   RangeTable(CacheIndex index) {
      super(index, 5);
   }
}
