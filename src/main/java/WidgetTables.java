/**
 * The widget lookup tables the login screen reset rebuilds, and the count of cached entries.
 */
public class WidgetTables {
   static int cachedCount;
   static LinkedNodeTable[] tables;

   /**
    * Replaces every table with a fresh empty one.
    */
   static void initWidgetTables(byte unused) {
      tables = new LinkedNodeTable[4];
      for (int i = 0; i < tables.length; ++i) {
         tables[i] = new LinkedNodeTable(16);
      }
   }
}
