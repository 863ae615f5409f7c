/**
 * A request the client sends to the server when its turn in CallbackQueue comes.
 */
public interface OutgoingRequest extends PendingCallback {
}
