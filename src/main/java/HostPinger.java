/*
 * Measures the round-trip time to a host on a background thread, and also holds static client
 * helpers for script stacks, camera zoom, opcode lookup and menu pointer input. setHost resolves
 * the name and resets the stored time under the instance lock. The run loop and its equivalent
 * loops call pingHost while running is true. Each pass pings the resolved address with a 10000 ms
 * limit, then pauses one second. pingHost stores a result only if the address is unchanged, so its
 * measurement cannot overwrite a reset that setHost made meanwhile. Any stop method clears
 * running, and the loop then ends after its current pass.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A caller thread sets the host or stops the loop while the pinging thread reads and writes the
 * same fields, so the two are coordinated through volatile fields and the lock on this instance.
 */
public class HostPinger implements Runnable {

    /**
     * Volatile, so a stop from another thread is seen at the next loop test. The loop still
     * finishes its current pass, including the one-second pause.
     */
    volatile boolean running = true;

    /**
     * Null while no host is set, while the name is being resolved, or after resolution failed;
     * readers in pingHost copy it once so a concurrent change cannot split a single ping.
     */
    volatile InetAddress address;

    /**
     * Not volatile; only setHost reads it, right after writing it on the same thread.
     */
    String host;

    // Stored multiplied by an encoding constant; readers multiply by its inverse.
    volatile long pingTime = 2500116383614834331L;

    /**
     * Adds the encoded step to the stored stack pointer, decodes the new value with the
     * multiplier, and writes the active value's byte one slot below it, which is the new top of
     * the int stack.
     */
    static final void pushByteFromScript(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.activeValue.valueByte;
    }

    public static ResourceLoader resourceLoader;

    /**
     * Moves the zoom half of the remaining distance toward -24, so zoom 0 becomes -12 and -20
     * becomes -22. The zoomEased flag makes later calls do nothing until something else clears it.
     */
    public static final void easeCameraZoomOut(int unused) {
        if (!client.zoomEased) {
            client.cameraZoom += (-24.0F - client.cameraZoom) / 2.0F;
            client.cameraChanged = true;
            client.zoomEased = true;
        }
    }

    /**
     * The host is stored before the lock, but the address and time reset happen together inside
     * it. This way pingHost's compare-and-store either sees the old address or the cleared one.
     */
    void setHost(String host, int dummy) {
        this.host = host;
        synchronized (this) {
            address = null;
            pingTime = 2500116383614834331L;
        }
        // A null host leaves address null, so the pinging loop only pauses without sending
        // anything.
        if (null != this.host) {
            try {
                // Resolution may block the calling thread. If it fails, address stays null and
                // pinging idles until the next setHost.
                address = InetAddress.getByName(this.host);
            }
            catch (UnknownHostException unknownhostexception) {
            }
        }
    }

    /**
     * Decodes the stored value by multiplying it by the inverse constant. The long multiplication
     * wraps, which is what lets the encode and decode cancel.
     */
    long getPingTime(int dummy) {
        return pingTime * 8731379045330067565L;
    }

    /**
     * Pushes 1 only when the option is enabled and not overridden, otherwise 0, using the same
     * stack-pointer step as pushByteFromScript.
     */
    static final void pushClientFlagState(ScriptState state, int dummy) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (client.optionEnabled && !client.optionOverridden ? 1 : 0);
    }

    /**
     * Runs the same loop as run, but on whichever thread calls it, and returns only after a stop
     * method has cleared running.
     */
    public void pingUntilStopped() {
        while (running) {
            pingHost((byte) 0);
        }
    }

    /**
     * Scans the table in order, decoding each code before comparing. With duplicate codes the
     * first match wins, and an unknown opcode gives null.
     */
    public static OpcodeType findEntryById(int opcode, int dummy) {
        OpcodeType[] types = OpcodeTypeTable.getTypes(-1595233481);

        for (int i = 0; i < types.length; ++i) {
            if (-602422471 * types[i].code == opcode) {
                return types[i];
            }
        }

        return null;
    }

    void stopPinging(byte dummy) {
        running = false;
    }

    /**
     * Thread entry point: pings repeatedly until running is cleared.
     */
    @Override
    public void run() {
        while (running) {
            pingHost((byte) -98);
        }
    }

    /**
     * Copies address once so that the ping and the later identity check refer to the same object.
     */
    void pingHost(byte dummy) {
        InetAddress current = address;
        if (current != null) {
            try {
                byte[] addr = current.getAddress();
                // Sends the four address bytes with a 10000 ms limit, then multiplies the result
                // by the encoding constant, so getPingTime's decode gives it back.
                long result = Ping.method808(addr[0], addr[1], addr[2], addr[3], 10000L) * -2500116383614834331L;
                synchronized (this) {
                    // If setHost replaced or cleared the address during the ping, the result
                    // belongs to the old host and is dropped.
                    if (address == current) {
                        pingTime = result;
                    }
                }
            }
            catch (Throwable throwable) {
            }
        }

        // The pause runs on every pass, even with no address, so the loop never spins without
        // waiting.
        ThreadUtil.pause(1000L);
    }

    /**
     * Same decode as getPingTime, without the extra argument.
     */
    long getPingValue() {
        return pingTime * 8731379045330067565L;
    }

    /**
     * Clears the loop flag; the running loop stops after its current pass.
     */
    void haltPinging() {
        running = false;
    }

    void terminatePinging() {
        running = false;
    }

    void shutdownPinging() {
        running = false;
    }

    /**
     * Another loop identical to run, for callers that drive pinging on their own thread.
     */
    public void keepPinging() {
        while (running) {
            pingHost((byte) -20);
        }
    }

    public void pingRepeatedly() {
        while (running) {
            pingHost((byte) -43);
        }
    }

    void endPinging() {
        running = false;
    }

    /**
     * Unlike pingHost, this reads the field each time it is used and stores the result without the
     * lock or the address identity check.
     */
    void pingHostOnce() {
        if (address != null) {
            try {
                byte[] addr = address.getAddress();
                pingTime = Ping.method808(addr[0], addr[1], addr[2], addr[3], 10000L) * -2500116383614834331L;
            }
            catch (Throwable throwable) {
            }
        }

        ThreadUtil.pause(1000L);
    }

    /**
     * Same steps as pingHostOnce: one ping if an address is set, then a one-second pause.
     */
    void pingHostOnceMore() {
        if (address != null) {
            try {
                byte[] addr = address.getAddress();
                pingTime = Ping.method808(addr[0], addr[1], addr[2], addr[3], 10000L) * -2500116383614834331L;
            }
            catch (Throwable throwable) {
            }
        }

        ThreadUtil.pause(1000L);
    }

    /**
     * Handles one frame of pointer input for the context menu. With the menu open, a click picks a
     * row in the submenu or the main menu, and hovering over a group opens its submenu. With the
     * menu closed, the bindings fire the default entries or open the menu.
     */
    static void handleMenuClick(int dummy) {
        // Does nothing while the decoded region id is zero or above.
        if (client.regionId * -1504454269 >= 0) {
            return;
        }

        BitmapFont font = CallbackQueue.selectViewport(1022918166);
        if (!ClientState.menuOpen) {
            // The menu shows its groups when a first index is set and the entry count reaches
            // it, or when all rows plus the header (26 with font metrics, 22 otherwise) exceed the
            // available height.
            ClientState.grouped = ClientState.firstIndex * 1427990929 != -1 && ClientState.entryCount * -303511557 >= 1427990929 * ClientState.firstIndex || -303511557 * ClientState.entryCount * ClientState.fontPadding * 785131703 + (ClientState.useFontMetrics ? 26 : 22) > 1404657485 * FileUtils.counterC;
        }

        // Both lists are cleared and refilled from the entries on every call, so they reflect only
        // the current menu.
        ClientState.menuListA.clear((byte) 16);
        ClientState.menuListB.clear((byte) 16);

        MenuEntry entry;
        for (entry = (MenuEntry) ClientState.menuEntries.getFirst((byte) 25); null != entry; entry = (MenuEntry) ClientState.menuEntries.getNext(-251544510)) {
            int opcode = 1158601069 * entry.actionCode;
            // Entries with opcode 1000 or above are not dispatched here and go into neither list.
            if (opcode < 1000) {
                entry.dispatch(-516787847);
                // Opcodes 59, 2, 8, 17, 15, 16 and 58 go to list B; every other opcode below 1000
                // goes to list A.
                if (opcode != 59 && opcode != 2 && 8 != opcode && 17 != opcode && opcode != 15 && 16 != opcode && 58 != opcode) {
                    ClientState.menuListA.append(entry, (byte) 14);
                }
                else {
                    ClientState.menuListB.append(entry, (byte) 69);
                }
            }
        }

        ClientState.menuListA.appendAll(ClientState.menuEntries, 1560612584);
        ClientState.menuListB.appendAll(ClientState.menuEntries, -1541084129);
        // With at most one entry, all three default slots are cleared, so no default action can
        // fire.
        if (ClientState.entryCount * -303511557 > 1) {
            // The list runs from the bottom row of the menu (the cancel option, added first) to
            // the top row (the last added), so the top entries are reached from the head
            // backwards. When the display is unlocked and there are more than two entries, the
            // primary slot takes the second entry from the top instead of the top one.
            if (MinimapHelper.isDisplayUnlocked(-484289677) && ClientState.entryCount * -303511557 > 2) {
                PrimaryMenuSlot.primaryMenuEntry = (MenuEntry) ClientState.menuEntries.head.previous.previous;
            }
            else {
                PrimaryMenuSlot.primaryMenuEntry = (MenuEntry) ClientState.menuEntries.head.previous;
            }

            // The active entry is always the top row, even when the primary slot took the second
            // one.
            MenuState.activeMenuEntry = (MenuEntry) ClientState.menuEntries.head.previous;

            // The secondary slot is the row below the top, and exists only with more than two
            // entries.
            if (ClientState.entryCount * -303511557 > 2) {
                ScriptActions.secondaryMenuEntry = (MenuEntry) MenuState.activeMenuEntry.previous;
            }
            else {
                ScriptActions.secondaryMenuEntry = null;
            }
        }
        else {
            PrimaryMenuSlot.primaryMenuEntry = null;
            MenuState.activeMenuEntry = null;
            ScriptActions.secondaryMenuEntry = null;
        }

        // Uses the first queued pointer event's coordinates; with none queued, it falls back to
        // the last recorded pointer position.
        PooledInputEvent icon = (PooledInputEvent) client.pointerEvents.getFirst((byte) 106);
        int x;
        int y;
        if (icon != null) {
            x = icon.getSizeB(-937710807);
            y = icon.getSizeC((byte) 0);
        }
        else {
            x = NanoTimer.clockHandler.getPrevX(-875927841);
            y = NanoTimer.clockHandler.getPrevY(1747401937);
        }

        if (ClientState.menuOpen) {
            if (ClickHitTester.hitTest(ScriptEffect.inputBindings.clickBinding, icon, -79389773)) {
                // Submenu bounds are inclusive on all four edges and are checked before the main
                // menu, so a click on an overlapping area goes to the submenu.
                if (ClientState.openGroup != null && x >= 1997731571 * ClientActionHandler.updateCount && x <= DebugConsole.spareCounter * 419377783 + ClientActionHandler.updateCount * 1997731571 && y >= 176682957 * OpcodeKind.sharedIndex && y <= -1652272365 * KeyedEntryTable.instanceCount + OpcodeKind.sharedIndex * 176682957) {
                    int row = -1;

                    int currentRow;
                    int rowY;
                    // This loop does not stop at a match, so if row ranges overlap the last
                    // matching row wins.
                    for (currentRow = 0; currentRow < ClientState.openGroup.size * 244043713; ++currentRow) {
                        if (ClientState.useFontMetrics) {
                            rowY = 785131703 * ClientState.fontPadding * currentRow + font.paddingTop * 835794751 + OpcodeKind.sharedIndex * 176682957 + 20 + 1;
                            // With font metrics, a row accepts y from just above its top padding
                            // to just before its bottom padding, measured from rowY.
                            if (y > rowY - 835794751 * font.paddingTop - 1 && y < rowY + -1710708437 * font.paddingBottom) {
                                row = currentRow;
                            }
                        }
                        else {
                            // Without font metrics, a row at rowY accepts y strictly between rowY-13 and
                            // rowY+3. For example, rowY 131 accepts y 119 to 133.
                            rowY = currentRow * 785131703 * ClientState.fontPadding + 31 + OpcodeKind.sharedIndex * 176682957;
                            if (y > rowY - 13 && y < 3 + rowY) {
                                row = currentRow;
                            }
                        }
                    }

                    if (-1 != row) {
                        currentRow = 0;
                        // Walks the submenu's nodes in order, counting until it reaches the hit
                        // row, then dispatches that entry.
                        CircularLinkedList iter = ClientState.openGroup.nodes;

                        MenuEntry target;
                        for (target = (MenuEntry) iter.startFromHead(-1909969372); target != null; target = (MenuEntry) iter.pollCursorAt(-646532979)) {
                            if (row == currentRow) {
                                ActionDispatcher.sendMenuAction(target, x, y, 2140243806);
                                break;
                            }

                            ++currentRow;
                        }
                    }

                    // Runs after any click inside the submenu box, whether or not a row was hit.
                    MapRegionData.resetScene(466927905);
                }
                else if (x >= -1625796245 * CounterHolder.counter && x <= ColourTable.size * -1648118145 + CounterHolder.counter * -1625796245 && y >= 1044377915 * TimingSource.scratchCounter && y <= TimingSource.scratchCounter * 1044377915 + DateFormatter.tickCounter * 555776189) {
                    if (!ClientState.grouped) {
                        int row = -1;

                        int currentRow;
                        int rowY;
                        for (currentRow = 0; currentRow < ClientState.entryCount * -303511557; ++currentRow) {
                            if (ClientState.useFontMetrics) {
                                // Rows are counted from the bottom: index currentRow is drawn at
                                // slot count-1-currentRow from the top. For example, with 5
                                // entries, index 0 sits in slot 4, the lowest row.
                                rowY = 1 + 1044377915 * TimingSource.scratchCounter + 20 + font.paddingTop * 835794751 + ClientState.fontPadding * 785131703 * (-303511557 * ClientState.entryCount - 1 - currentRow);
                                if (y > rowY - 835794751 * font.paddingTop - 1 && y < font.paddingBottom * -1710708437 + rowY) {
                                    row = currentRow;
                                }
                            }
                            else {
                                rowY = (ClientState.entryCount * -303511557 - 1 - currentRow) * ClientState.fontPadding * 785131703 + TimingSource.scratchCounter * 1044377915 + 31;
                                if (y > rowY - 13 && y < 3 + rowY) {
                                    row = currentRow;
                                }
                            }
                        }

                        if (-1 != row) {
                            currentRow = 0;
                            // Iterates the entries in list order, so the running count matches the
                            // reversed row index computed above.
                            WidgetUpdater updater = new WidgetUpdater(ClientState.menuEntries);

                            MenuEntry target;
                            for (target = (MenuEntry) updater.first(2137848952); target != null; target = (MenuEntry) updater.next()) {
                                if (row == currentRow) {
                                    ActionDispatcher.sendMenuAction(target, x, y, 1513461073);
                                    break;
                                }

                                ++currentRow;
                            }
                        }

                        MapRegionData.resetScene(14600759);
                    }
                    else {
                        int row = -1;

                        int currentRow;
                        int rowY;
                        // In grouped mode, each row is a group (a submenu) rather than a single
                        // entry.
                        for (currentRow = 0; currentRow < 905723229 * ClientState.groupCount; ++currentRow) {
                            if (ClientState.useFontMetrics) {
                                rowY = 1 + TimingSource.scratchCounter * 1044377915 + 20 + 835794751 * font.paddingTop + ClientState.fontPadding * 785131703 * currentRow;
                                if (y > rowY - 835794751 * font.paddingTop - 1 && y < font.paddingBottom * -1710708437 + rowY) {
                                    row = currentRow;
                                    break;
                                }
                            }
                            else {
                                rowY = 31 + 1044377915 * TimingSource.scratchCounter + ClientState.fontPadding * 785131703 * currentRow;
                                if (y > rowY - 13 && y < 3 + rowY) {
                                    row = currentRow;
                                    break;
                                }
                            }
                        }

                        if (-1 != row) {
                            currentRow = 0;
                            CircularLinkedList iter = ClientState.groups;

                            for (NamedEntryQueue list = (NamedEntryQueue) iter.startFromHead(-1994361674); list != null; list = (NamedEntryQueue) iter.pollCursorAt(-646532979)) {
                                if (currentRow == row) {
                                    // A click on a group dispatches the group's first entry. The
                                    // return that follows means resetScene runs only when a group
                                    // row was actually hit.
                                    ActionDispatcher.sendMenuAction((MenuEntry) list.nodes.sentinel.nextDual, x, y, 1539589613);

                                    MapRegionData.resetScene(656941672);
                                    return;
                                }

                                ++currentRow;
                            }

                        }
                    }
                }
            }
            else {
                boolean inWidget = false;
                if (ClientState.openGroup != null) {
                    // The hover test widens the submenu box by 10 px on each side, so small
                    // movements past the edge keep it open.
                    if (x >= 1997731571 * ClientActionHandler.updateCount - 10 && x <= ClientActionHandler.updateCount * 1997731571 + 419377783 * DebugConsole.spareCounter + 10 && y >= OpcodeKind.sharedIndex * 176682957 - 10 && y <= KeyedEntryTable.instanceCount * -1652272365 + OpcodeKind.sharedIndex * 176682957 + 10) {
                        inWidget = true;
                    }
                    else {
                        // Runs only when the pointer leaves the widened submenu box; inside it,
                        // the main-menu checks below are skipped.
                        MusicManager.releaseLoadingTrack(1870342039);
                    }
                }

                if (!inWidget) {
                    // The main menu also gets a 10 px margin; leaving it resets the scene through
                    // the else branch.
                    if (x >= -1625796245 * CounterHolder.counter - 10 && x <= CounterHolder.counter * -1625796245 + ColourTable.size * -1648118145 + 10 && y >= TimingSource.scratchCounter * 1044377915 - 10 && y <= 555776189 * DateFormatter.tickCounter + TimingSource.scratchCounter * 1044377915 + 10) {
                        if (!ClientState.grouped) {
                            // An ungrouped main menu keeps its state while the pointer is near
                            // it.
                            return;
                        }

                        int row = -1;
                        int baseY = -1;

                        int currentRow;
                        int rowY;
                        for (currentRow = 0; currentRow < 905723229 * ClientState.groupCount; ++currentRow) {
                            if (ClientState.useFontMetrics) {
                                rowY = 1044377915 * TimingSource.scratchCounter + 20 + font.paddingTop * 835794751 + 1 + ClientState.fontPadding * 785131703 * currentRow;
                                if (y > rowY - 835794751 * font.paddingTop - 1 && y < rowY + -1710708437 * font.paddingBottom) {
                                    row = currentRow;
                                    // baseY is the top edge of the hovered row, used to place the
                                    // submenu beside it.
                                    baseY = rowY - font.paddingTop * 835794751 - 1;
                                    break;
                                }
                            }
                            else {
                                rowY = TimingSource.scratchCounter * 1044377915 + 31 + currentRow * ClientState.fontPadding * 785131703;
                                if (y > rowY - 13 && y < 3 + rowY) {
                                    row = currentRow;
                                    // Without font metrics the row's top edge is rowY-13, the same
                                    // lower bound used in the hit test.
                                    baseY = rowY - 13;
                                    break;
                                }
                            }
                        }

                        if (row != -1) {
                            currentRow = 0;
                            CircularLinkedList iter = ClientState.groups;

                            for (NamedEntryQueue list = (NamedEntryQueue) iter.startFromHead(-2093092479); list != null; list = (NamedEntryQueue) iter.pollCursorAt(-646532979)) {
                                if (currentRow == row) {
                                    // Only groups with more than one entry open a submenu; a
                                    // single-entry group just returns.
                                    if (list.size * 244043713 > 1) {
                                        SelectableWidget.selectWidget(list, baseY, (byte) 119);
                                    }
                                    return;
                                }

                                ++currentRow;
                            }

                        }
                    }
                    else {
                        MapRegionData.resetScene(1301688201);
                    }
                }
            }
        }
        else {
            boolean hover = ClickHitTester.hitTest(ScriptEffect.inputBindings.hoverBinding, icon, -155681261);
            boolean secondary = ClickHitTester.hitTest(ScriptEffect.inputBindings.secondaryBinding, icon, -1576322633);
            boolean alt = ClickHitTester.hitTest(ScriptEffect.inputBindings.tertiaryBinding, icon, 847864241);
            // Hover or secondary input is turned into a menu-open request when camera mode is 1
            // with more than two entries, or when the dispatcher reports it is busy.
            if ((hover || secondary) && (1 == client.cameraMode * 277752369 && ClientState.entryCount * -303511557 > 2 || ActionDispatcher.isBusy(-76577876))) {
                alt = true;
            }

            if (alt && ClientState.entryCount * -303511557 > 0) {
                // The menu opens at the pointer only when no dialog is active; otherwise a pending
                // action code is recorded instead.
                if (client.activeDialog == null && client.dialogCount * -157910145 == 0) {
                    TerrainGrid.showMenu(x, y, (byte) -4);
                }
                else {
                    ClientState.pendingAction = 1318825250;
                }
            }
            else if (secondary) {
                if (ScriptActions.secondaryMenuEntry != null) {
                    ActionDispatcher.sendMenuAction(ScriptActions.secondaryMenuEntry, x, y, 1149786380);
                }
            }
            else if (hover) {
                if (PrimaryMenuSlot.primaryMenuEntry != null) {
                    // While a dialog is up, the primary entry is deferred into pendingMenuEntry
                    // instead of being sent now.
                    boolean conflict = client.activeDialog != null || client.dialogCount * -157910145 > 0;
                    if (conflict) {
                        ClientState.pendingAction = -1488071023;
                        ModelType.pendingMenuEntry = PrimaryMenuSlot.primaryMenuEntry;
                    }
                    else {
                        ActionDispatcher.sendMenuAction(PrimaryMenuSlot.primaryMenuEntry, x, y, 981724363);
                    }
                }
                else if (client.pendingWidgetReset) {
                    CameraHelper.resetPendingWidget(1105771723);
                }
            }

            // Runs after every closed-menu pass, so a deferred action or entry survives only while
            // a dialog is active.
            if (client.activeDialog == null && client.dialogCount * -157910145 == 0) {
                ClientState.pendingAction = 0;
                ModelType.pendingMenuEntry = null;
            }
        }
    }

    /**
     * The file server endpoint the client was started with.
     */
    static ServerConnection serverAddress;

    /** The last measured round trip to the host in ms, or -1 while none is known. */
    long getPing(int dummy) {
        // Delegates to getPingTime, so it returns the same decoded value.
        return this.getPingTime(dummy);
    }
}
