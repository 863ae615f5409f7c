/**
 * The overlay the game tick hands the pointer position to after the interfaces are run
 * (PathMotionController.refreshMapView, through ReflectionPackets.updateViewState); the tree shows
 * no more of it and sets it nowhere, so it stays null and the call is skipped.
 */
public class EntityOverlay {
   static Object definition;
}
