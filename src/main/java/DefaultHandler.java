/**
 * The default model handler the definitions use (ObjectDefinition5.handler) when none other is
 * set; it adds nothing of its own.
 */
public class DefaultHandler {
}
