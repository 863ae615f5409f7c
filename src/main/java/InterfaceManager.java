/**
 * The window layout the game switches to (LocModelEntity.processPendingAction, once a pending
 * display mode differs from the saved one).
 */
public class InterfaceManager {

   /**
    * Takes the layout (ScreenMode.FIXED, RESIZABLE or FULL_SCREEN) as the one the game is shown in
    * now (ScreenMode.current); the interfaces laid out for the old one go with it.
    */
   static void queueCloseInterface(ScreenMode mode, int unused) {
      ScreenMode.current = mode;
   }
}
