/**
 * The count of cached widget entries, and the rebuild of the widget group tables (the same as
 * ConditionMatcher.initWidgetTables).
 */
public class WidgetTables {
   static int cachedCount;

   static void initWidgetTables(byte unused) {
      ConditionMatcher.initWidgetTables(unused);
   }
}
