/**
 * The callback ClientActionHandler keeps beside its action table (ClientActionHandler.callback).
 * Nothing in the client calls through it, so it declares no methods.
 */
public interface ClientCallback {
}
