/**
 * The packet type ScriptHandlers.sendInterfaceAction sends its requests with; the tree shows
 * nothing that sets it.
 */
public class RequestSettings {

   static int packetType;
}
