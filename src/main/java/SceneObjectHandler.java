/**
 * Runs an interface link's script for a ground item pile that a SceneObjectFinder found
 * (ObjectFinderNode). The pile is the run's handler; its finder is kept in activeFinder while the
 * script runs.
 */
public class SceneObjectHandler {

   /** The finder of the pile whose script is running, or null outside a run. */
   public static SceneObjectFinder activeFinder;

   /**
    * Runs the script of trigger for the group (second) and component (third) with the pile as the
    * run's handler.
    */
   public static void drawWidgetAt(ConnectionState trigger, int second, int third, SceneObjectFinder finder,
         GroundItemPile pile, int unused) {
      SceneObjectFinder previous = activeFinder;
      activeFinder = finder;
      try {
         EntityDefinition2.runScript(trigger, second, third, pile, (byte) 0);
      } finally {
         activeFinder = previous;
      }
   }
}
