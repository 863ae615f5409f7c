/**
 * The menu dispatcher of one actor: the menu choices made on the actor go on to the interface
 * attached to it (the actor's widget group).
 */
public class ActorMenuDispatcher extends MenuDispatcher {
   /** The actor whose attached interface receives the choices. */
   final Actor actor;

   ActorMenuDispatcher(Actor actor) {
      this.actor = actor;
   }
}
