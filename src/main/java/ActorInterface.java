/**
 * What the scene knows an actor by.
 */
public interface ActorInterface extends ScriptHandler {
}
