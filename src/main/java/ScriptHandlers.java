/**
 * Gathers script-opcode handlers that read and write a ScriptState, plus shared texture format
 * constants. It also holds a routine that turns an action on an item component into a script event
 * and an outgoing packet. The handlers take their inputs from the state's int stack or current map
 * cursor and push results back the same way.
 */
public class ScriptHandlers {
    /**
     * The constructor keeps nothing, so these three instances differ only by identity.
     */
    public static ScriptHandlers kindA = new ScriptHandlers(0);
    public static ScriptHandlers kindB = new ScriptHandlers(1);
    public static ScriptHandlers kindC = new ScriptHandlers(2);

    ScriptHandlers(int kind) {
    }

    static final void runWidgetScript(ScriptState state, byte b) {
        MapCursor mapCursor;
        // The cursor choice matches pushCursorObjectFlags: the secondary cursor is used when
        // useSecondary is set.
        if (state.useSecondary) {
            mapCursor = state.mapCursorB;
        } else {
            mapCursor = state.mapCursorA;
        }

        ObjectDefinition itemDef = mapCursor.definition;
        WidgetGroup widgetGroup = mapCursor.group;
        WidgetScripts.apply(itemDef, widgetGroup, state, 740829477);
    }

    static final void clearPendingInput(ScriptState state, byte b) {
        CameraKeyHolder.clearCache(1660537182);
        ClientState.pendingFlag = false;
    }

    static final void sendInterfaceAction(ScriptState state, int dummy) {
        // The queue count must equal CameraKey.requiredState; otherwise a RuntimeException is
        // thrown and nothing is sent.
        if (Screen.requestQueue.getCount(1017208849) != CameraKey.requiredState) {
            throw new RuntimeException();
        } else {
            PendingRequest pendingRequest = (PendingRequest) Screen.requestQueue.getNext(-1420614119);
            pendingRequest.send(RequestSettings.packetType, -1, 1940388732);
        }
    }

    static final void pushStoredValue(ScriptState state, byte b) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = PlayerState.loginValue * -501553667;
    }

    public static void sendWidgetAction(int widgetId, int componentId, int itemId, String action, int flags) {
        // A null lookup result ends the method with nothing dispatched or sent.
        ObjectDefinition itemDef = ComponentLookup.find(componentId, itemId, (byte) 1);
        if (itemDef != null) {
            if (itemDef.params != null) {
                // The script event is dispatched before, and independently of, the packet checks
                // below.
                ScriptEvent evt = new ScriptEvent();
                evt.object = itemDef;
                evt.keyCode = widgetId * 476612133;
                evt.opbase = action;
                evt.args = itemDef.params;
                ScriptSection.dispatchEvent(evt, (byte) 1);
            }

            // The setting is checked at index widgetId - 1, so widgetId 1 reads slot 0. Anything
            // goes out only in game states 2 and 15.
            if (client.getComponentSettings(itemDef).isScriptEnabled(widgetId - 1, (byte) 5)) {
                PacketContext ctx = ConnectionManager.getPacketContext(883808512);
                if (15 == 1881519639 * client.gameState
                        || 2 == 1881519639 * client.gameState) {
                    if (itemDef.name == null) {
                        MenuActions.handleAction(ctx, itemDef, widgetId, componentId, itemId, 515761511);
                    } else {
                        // The order of writes fixes the packet layout: a size byte derived from
                        // the name, widgetId, componentId as a little-endian short, itemId, then
                        // the name.
                        OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.widgetAction, ctx.outgoingCipher, (byte) 1);
                        packet.buffer.writeByte(7 + LoginKeys.getStringSlotCount(itemDef.name, 1871132672), -765864773);
                        packet.buffer.writeByte(widgetId, -765864773);
                        packet.buffer.writeLEShort(componentId, (byte) 1);
                        packet.buffer.writeInt1(itemId, 167628961);
                        packet.buffer.putString(itemDef.name, (byte) 96);
                        ctx.enqueueBuffered(packet, (byte) 45);
                    }
                }
            }
        }
    }

    /**
     * Same as DefinitionCache2.runComponentHandler.
     */
    static final void runComponentHandler(ObjectDefinition widget, ScriptState state, byte dummy) {
        DefinitionCache2.runComponentHandler(widget, state, dummy);
    }

    // The pixel formats the texture caches ask their TextureProvider for: int ARGB (also the
    // default of the animated frame textures), float RGBA, and the compressed data.
    public static TextureOptions FORMAT_RGB = TextureOptions.FORMATTED;
    /**
     * DEFAULT is the same object as FORMAT_RGB, so an identity check treats the two as one.
     */
    public static TextureOptions DEFAULT = FORMAT_RGB;
    public static TextureOptions FORMAT_RGBA = new TextureOptions(2);
    public static TextureOptions FORMAT_COMPRESSED = new TextureOptions(3);
}
