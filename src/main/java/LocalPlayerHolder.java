/**
 * Holds the local player: the actor the client controls.
 */
public class LocalPlayerHolder {

   public static Player localPlayer;

   LocalPlayerHolder() throws Throwable {
      throw new Error();
   }
}
