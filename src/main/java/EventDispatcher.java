import java.util.Queue;

final class EventDispatcher implements InputEventListener {

    public static EventSink sink;

    static int sequence;

    /** Dispatches a value event (MenuActionDispatcher.openDialog, which nothing calls); the tree shows no more of it. */
    static void dispatch(ValueEvent event, short unused) {
    }

    @Override
    public void queueEvent(int packed, int first, int second) {
        int x = packed >> 16;
        int y = packed & 0xFFFF;

        Queue queue = ClientInputManager.pendingInputQueue;
        synchronized (queue) {
            ClientInputManager.pendingInputQueue.add(PooledInputEvent.obtain(x, y, first));
        }
    }

    @Override
    public void queueEventWithExtra(int packed, int first, int second, int third) {
        int x = packed >> 16;
        int y = packed & 0xFFFF;

        Queue queue = ClientInputManager.pendingInputQueue;
        synchronized (queue) {
            ClientInputManager.pendingInputQueue.add(PooledInputEvent.obtain(x, y, first));
        }
    }

    @Override
    public void onFocusLost(boolean value, short unused) {
    }

    @Override
    public void onClose(boolean value) {
    }

    @Override
    public void onFocusGained(boolean value) {
    }

    static final void showInterfaceDef(ScriptState state, byte unused) throws ClientException {
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ModeFlag mode = MusicManager.getModeById(id, -1372936019);
        if (mode == null) {
            throw new RuntimeException();
        } else {
            TileRotation.mainCamera.show(mode, 487128498);
        }
    }

    /**
     * The game's event machine under the names the login copy and the menu code use; all are
     * SecondaryState.current.
     */
    static final SecondaryState dispatcher = SecondaryState.current;
    static final SecondaryState sender = SecondaryState.current;

    /**
     * The tick of the last update the server announced (stored times -1951478421, read with
     * 548075331); -1 until one is set.
     */
    static int lastUpdateTick = 1951478421;

    /** Told of the region a snapshot load swapped out (SceneRegion.loadRegion). */
    static SceneListener sceneListener = new SceneListener();

    @Override
    public void onPingResult(int entry, int type, int code, int unused) {
        this.queueEventWithExtra(entry, type, code, unused);
    }

    @Override
    public void onServiceState(boolean started, short unused) {
        this.onFocusLost(started, unused);
    }
}
