/**
 * The table of the widget sizes that the lookups by type code walk.
 */
public class WidgetSizes {

   WidgetSizes() throws Throwable {
      throw new Error();
   }

   /** All sizes, in a new array. */
   static WidgetSize[] values(int dummy) {
      return WidgetSize.values();
   }
}
