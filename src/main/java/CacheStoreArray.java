/**
 * Two static instances, primary and secondary, are built in the static block and re-exposed as
 * PRIMARY and SECONDARY. They sit beside helpers that check the game state and run script
 * operations on a ScriptState's int and object stacks.
 */
public class CacheStoreArray {

    static CacheStoreArray primary;
    static CacheStoreArray secondary;
    protected static ByteStore[] stores;

    CacheStoreArray(int value) {
    }

    static boolean isGameStateReady(byte state) {
        return 9 != client.gameState * 1881519639 ? false : !LoadingMonitor.isBusy((byte) -18) && !UpdateMonitor
                .isPending(1152453558);
    }

    static final void applyWidgetFromStack(ScriptState state, int dummy) {
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -296122298);
        // The popped widget id's upper 16 bits pick the widget group.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        ClockHandler.runWidgetScript(widget, group, state, (byte) -73);
    }

    static {
        // Static initializers run in text order, so this block fills primary and secondary before
        // PRIMARY and SECONDARY copy them below.
        primary = new CacheStoreArray(1);
        secondary = new CacheStoreArray(0);
    }

    static final void resolveStringArg(ScriptState state, int dummy) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.enumDefinition
                .indexOfStringValue((String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949], -111177975);
    }

    /** The camera's two stores under the names the camera compares them by. */
    static final CacheStoreArray PRIMARY = primary;
    static final CacheStoreArray SECONDARY = secondary;
}
