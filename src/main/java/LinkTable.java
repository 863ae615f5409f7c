/**
 * Group 2 of the defaults archive as a DefaultsTable: the link targets the linked definitions resolve through.
 */
public class LinkTable extends DefaultsTable {

   LinkTable(CacheIndex index) {
      super(index, 2);
   }
}
