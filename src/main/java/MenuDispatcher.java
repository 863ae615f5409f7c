/**
 * Sends an actor's menu choices on to the interface attached to it.
 */
public class MenuDispatcher {
}
