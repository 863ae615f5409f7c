/**
 * What the scene knows an actor by.
 */
public interface ActorInterface {
}
