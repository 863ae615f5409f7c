/**
 * Queues resource requests in two priority classes, each kept as a queued list and a waiting list,
 * and leaves connection and stream work to subclasses through abstract methods. enqueueRequest
 * builds a request from a two-int key and appends it to the high or low queued list. It throws a
 * RuntimeException once that class already holds its limit. The count and saturation methods sum
 * both lists of a class, so a request still counts while it waits. Static script ops at the end
 * route widget and scene changes through the current map cursor or popped stack values.
 */
public abstract class CacheRequestQueue {
    /**
     * enqueueRequest and the low checks compare against the literal 20, not this field, so
     * changing it alone does not move the limit.
     */
    static final int LOW_QUEUE_LIMIT = 20;
    public volatile int pendingCount = 0;
    byte xorKey = 0;
    static final int BUFFER_SIZE = 512;
    CircularLinkedList queuedHigh = new CircularLinkedList();
    CircularLinkedList waitHighQueue = new CircularLinkedList();
    CircularLinkedList queuedLow = new CircularLinkedList();
    CircularLinkedList waitLowQueue = new CircularLinkedList();
    int queuedBytes;
    RS2Buffer headerBuffer = new RS2Buffer(10);
    static final int PRIORITY_LEVELS = 3;
    /**
     * Likewise the high checks use the literal 50.
     */
    static final int HIGH_QUEUE_LIMIT = 50;
    public volatile int activeCount = 0;
    RS2Buffer commandBuffer = new RS2Buffer(6);
    long lastTick;
    StreamResourceRequest currentRequest;

    StreamResourceRequest enqueueRequest(int high, int low, byte priority, boolean highPriority, byte flags) {
        // low is added as a signed int: high 1 with low 7 gives 0x100000007, while high 1 with low
        // -1 gives 0xFFFFFFFF, borrowing from the upper half.
        long key = low + ((long) high << 32);
        StreamResourceRequest request = new StreamResourceRequest();
        // requestId holds the key multiplied by a fixed constant, not the raw key; anything matching
        // on requestId must use the same product.
        request.requestId = -236081858295902311L * key;
        request.headerLength = priority;
        // persistent records which class the request joined; true sends it to the high lists
        // below.
        request.persistent = highPriority;
        if (highPriority) {
            // The check comes before the append: with 49 high requests counted the new one becomes
            // the 50th, and with 50 it throws and nothing is added.
            if (highQueueCount(-1425621956) >= 50) {
                throw new RuntimeException();
            }
            queuedHigh.appendNode(request, 1572233310);
        } else {
            // The same rule with 20 for the low class; the request object is built before the
            // check, so a refused request is simply dropped.
            if (lowQueueCount(1691933247) >= 20) {
                throw new RuntimeException();
            }
            queuedLow.appendNode(request, 932406327);
        }
        return request;
    }

    /**
     * True once the low class holds 20 or more requests; isLowQueueBlocked, isLowQueueOverflowing,
     * isLowQueueFullAgain and isLowQueueAtCapacity run the identical test.
     */
    public boolean isLowQueueSaturated(int unused) {
        if (lowQueueCount(-1927347082) >= 20) {
            return true;
        }
        return false;
    }

    /**
     * True once the high class holds 50 or more, the point at which enqueueRequest would throw for
     * a high request.
     */
    public boolean isHighQueueSaturated(int unused) {
        if (highQueueCount(530590617) >= 50) {
            return true;
        }
        return false;
    }

    public abstract void flushWrites(int capacity);

    public abstract void sendUrgentFlag(boolean active);

    public boolean isLowQueueBlocked() {
        if (lowQueueCount(1769594981) >= 20) {
            return true;
        }
        return false;
    }

    public abstract boolean tickTimeout(int id);

    abstract void clearAndReseed();

    public abstract void sendPriorityFlag(boolean paused, byte flags);

    public boolean isLowQueueOverflowing() {
        if (lowQueueCount(680960499) >= 20) {
            return true;
        }
        return false;
    }

    public abstract void closeStream(byte mode);

    public abstract void sendAck(int limit);

    public boolean isLowQueueFullAgain() {
        if (lowQueueCount(1434266987) >= 20) {
            return true;
        }
        return false;
    }

    public abstract void openConnection(Object value, boolean flag);

    public boolean isLowQueueAtCapacity() {
        if (lowQueueCount(1688335288) >= 20) {
            return true;
        }
        return false;
    }

    public abstract void rebindConnection(Object value, boolean flag);

    /**
     * Gives the same sum as lowQueueCount, the queued plus waiting low requests.
     */
    int lowQueueSize() {
        return queuedLow.size(-437695831) + waitLowQueue.size(-1225653252);
    }

    /**
     * Gives the same sum as highQueueCount.
     */
    public int highQueueSize() {
        return queuedHigh.size(-1817397168) + waitHighQueue.size(-1815099510);
    }

    public abstract void sendStateFlag(boolean ready);

    public abstract void attachConnection(Object value, boolean flag, int priority);

    public abstract boolean tickStatus();

    public abstract boolean pollStatus();

    public abstract void resumeConnection(Object value, boolean flag);

    abstract void resetAndReseed();

    public abstract void bindConnection(Object value, boolean flag);

    public abstract void closeConnection();

    public abstract void startConnection(Object value, boolean flag);

    /**
     * The sum every low-class limit check reads; it is zero when both lists are empty.
     */
    int lowQueueCount(int unused) {
        return queuedLow.size(-1938584495) + waitLowQueue.size(-238002898);
    }

    public abstract void sendOnlineFlag(boolean flushing);

    public abstract void flushBuffers();

    public abstract void closeSocket();

    abstract void abortAndReseed(byte level);

    public abstract void flushPending();

    public abstract void flushStream();

    public abstract void flushChannel();

    public abstract void closeChannel();

    public int highQueueCount(int unused) {
        return queuedHigh.size(-1119973969) + waitHighQueue.size(-1062209897);
    }

    public abstract void sendAckFlush();

    static final void opSetTarget(ScriptState state, byte flag) {
        // useSecondary selects cursor B, otherwise cursor A; the cursor's definition and group are
        // passed on together.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition def = cursor.definition;
        WidgetGroup group = cursor.group;
        SingleValueSceneObject.setSelectedIndex(def, group, state, 449733010);
    }

    static final void opGetConfigDef(ScriptState state, int unused) {
        // The upper 16 bits of the popped index choose the widget group, so 0x00050003 picks group
        // 5, while the whole index goes to getWidget.
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition def = ComponentScripts.getWidget(index, -709451997);
        WidgetGroup group = CameraManager.widgetGroups[index >> 16];
        ScriptOps2.setColorFromStack(def, group, state, (short) 255);
    }

    static final void opGetConfigValue(ScriptState state, int unused) {
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The stat source the stat packet fills (PacketParser): slot index, its third counter (the xp).
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = TintEffect.objectDefinitionSource.getSlotHeight(index, (byte) 0);
    }

    static final void opGetSceneLevel(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.levelOption.getLevel((byte) 39);
    }

    static final void opSetAlpha(ScriptState state, byte unused) {
        // The pointer moves back by twice the usual step, so two values are popped: index from the
        // lower slot and alpha from the one above it.
        state.stackPointer -= 196624946;
        int index = state.intStack[-937710807 * state.stackPointer];
        int alpha = state.intStack[1 + -937710807 * state.stackPointer];
        // An index of -1 skips the rebuild entirely.
        if (index != -1) {
            if (unused <= 1) {
                return;
            }
            // Alpha is clamped to 0..255 before the rebuild, so 300 becomes 255 and -5 becomes 0.
            if (alpha > 255) {
                if (unused <= 1) {
                    return;
                }
                alpha = 255;
            } else if (alpha < 0) {
                if (unused <= 1) {
                    return;
                }
                alpha = 0;
            }
            Scene.rebuild(index, alpha, false, (byte) 5);
        }
    }

    static final void opSetVisible(ScriptState state, short unused) {
        MapCursor cursor;
        if (state.useSecondary) {
            if (unused >= 255) {
                return;
            }
            cursor = state.mapCursorB;
        } else {
            cursor = state.mapCursorA;
        }
        MapCursor cursor2 = cursor;
        ObjectDefinition def = cursor2.definition;
        WidgetGroup group = cursor2.group;
        // Hands the chosen cursor's definition and group to updateComponent, as opSetTarget does
        // with its own call.
        ClockHandler.updateComponent(def, group, state, (byte) -14);
    }

    /**
     * Returns the same sum as highQueueCount; the connection code pairs it with lowQueueCount to
     * tell whether any request is still outstanding.
     */
    int hasPendingRequests(int unused) {
        return highQueueCount(unused);
    }

    /**
     * The console's flush command: writes out what the stream holds.
     */
    void flushQueue(byte unused) {
        flushPending();
    }

    /**
     * The console's reset command: drops the connection and draws a new key.
     */
    void reset(int unused) {
        resetAndReseed();
    }
}
