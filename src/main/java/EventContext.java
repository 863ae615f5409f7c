/**
 * The context an event handler is called with; handlers that need nothing from it ignore it.
 */
public class EventContext {
}
