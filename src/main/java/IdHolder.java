/**
 * Holds a scaled id and a group of static script and client helpers. They read or write widget
 * strings and the counter and queue preferences, and add a matrix to the shared transform list. A
 * builder also assembles the site URL from the current game state.
 */
public class IdHolder {

    public int id;

    public static int pendingCount;

    public IdHolder(int value) {
        // id holds value multiplied by 1357229501, not value itself.
        id = value * 1357229501;
    }

    static final void invokeWidgetAction(ScriptState state, int unused) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition widgetConfig = cursor.definition;
        WidgetGroup widgetIF = cursor.group;
        GameState.setStringFromStack(widgetConfig, widgetIF, state, (byte) -120);
    }

    public static String buildWorldUrl(int unused) {
        String host = "www";
        // Host stays www unless one of the four listed states is current, for example WTQA gives
        // www-wtqa.
        if (SceneObjectFinder.gameState == GameState2.WTRC) {
            host = "www-wtrc";
        } else if (SceneObjectFinder.gameState == GameState2.WTQA) {
            host = "www-wtqa";
        } else if (GameState2.WTWIP == SceneObjectFinder.gameState) {
            host = "www-wtwip";
        } else if (GameState2.WTI == SceneObjectFinder.gameState) {
            host = "www-wti";
        }

        String suffix = "";
        if (client.pathArgument != null) {
            suffix = new StringBuilder("/p=").append(client.pathArgument).toString();
        }

        String domain = new StringBuilder(String.valueOf(client.site.domain)).append(".com").toString();
        return new StringBuilder("http://").append(host).append(".").append(domain).append("/l=").append(BitReverser.language).append("/a=").append(846817303 * client.affiliateId).append(suffix).append("/").toString();
    }

    static final void pushCounterValue(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.counterSetting.getCounter((byte) -15);
    }

    static final void flushQueue(ScriptState state, int unused) {
        // The popped value is stored in queueSetting before saveClientBuffer runs.
        Settings.preferences.setValue(Settings.preferences.queueSetting, state.intStack[(state.stackPointer -= 98312473) * -937710807], -2008846613);
        MapIconLoader.saveClientBuffer(-1358477367);
    }

    static void registerEntry(Matrix4 matrix, byte unused) {
        ClientState.transform.add(matrix);
    }
}
