/**
 * The first menu action code test of KeyedEntryTable.getCategory (category 1). The tree shows no
 * more of it: nothing says which codes fall in the category.
 */
public final class ActionCategories {

   // The tree shows no more of it; no code is in the category, so getCategory goes on to its other tests.
   static boolean isPrimaryCategory(int code, byte unused) {
      return false;
   }
}
