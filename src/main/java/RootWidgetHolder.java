/**
 * The root that a dragged component's box and event positions are measured from when the
 * component has none (WidgetHierarchy.getRoot gives null): then the drag is kept in the whole
 * display and its events carry screen positions (PathMotionController.refreshMapView,
 * MinimapHelper.updateMapCamera). The tree sets it nowhere, so it stays null.
 */
public class RootWidgetHolder {
   static ObjectDefinition probeTarget;
}
