/**
 * The handler that CallbackQueue.setHandlerOnce installs, at most once, in ServiceRegistry.
 */
public interface ServiceHandler {
}
