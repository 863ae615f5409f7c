/**
 * The local handling of a component action (ScriptHandlers.sendWidgetAction, for a component
 * without a name).
 */
public class MenuActions {

   // The tree shows no more of the local handling than this call.
   static void handleAction(PacketContext context, ObjectDefinition component, int widgetId, int componentId, int itemId, int dummy) {
   }
}
