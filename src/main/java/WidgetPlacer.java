/**
 * Places an interface component inside its parent by its position modes and offsets
 * (TextRenderer.computeWidgetBounds).
 */
public class WidgetPlacer {

   static void place(ObjectDefinition component, int parentWidth, int parentHeight, int unused) {
      TextRenderer.computeWidgetBounds(component, parentWidth, parentHeight, unused);
   }
}
