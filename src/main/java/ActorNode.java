/**
 * An actor kept in a node table (client.actorNodes): ClientActionHandler.refreshActorVisibility
 * walks the table each frame and puts the actors whose animation is playing into the scene.
 */
public class ActorNode extends Node {

   public Actor actor;

   public ActorNode(Actor actor) {
      this.actor = actor;
   }
}
