/**
 * Holds one object placement, its type, local position, rotation and flags, with the integer
 * fields kept multiplied by fixed constants and read back through different ones. The three copy
 * methods each build a new placement that keeps this one's type value and flags at a given
 * position and orientation. The static helpers choose cursor A or B by the script state's
 * useSecondary flag and pass that cursor's definition and group on to widget setters.
 */
public class PlacedObject {
    public int priority;
    public PlacedObject next;
    public int groupId;
    public byte flags;
    public int rotation;
    public int localY;
    public int spawnX;
    public int spawnY;
    public int spawnZ;
    public int widthTiles;
    public int heightTiles;
    public int localX;
    int typeId;
    public int scaleX;
    public int scaleY;

    PlacedObject copyAt(int x, int y, int orientation) {
        // Passes the stored type back through the read multiplier so the constructor can multiply
        // it again; moveTo and relocate do the same.
        return new PlacedObject(1057484121 * typeId, x, y, orientation, flags);
    }

    public ObjectDefinition4 getDefinition(int unused) {
        return ObjectTypeLoader.loadDefinition(typeId * 1057484121, (byte) 38);
    }

    PlacedObject(int typeId, int x, int y, int orientation, byte flags) {
        // Each input is stored multiplied by its own constant, and getters must apply the matching
        // read constant.
        this.typeId = 2091879145 * typeId;
        localX = x * -1392597827;
        localY = -939518721 * y;
        rotation = orientation * -553324705;
        this.flags = flags;
    }

    public ObjectDefinition4 fetchDefinition() {
        return ObjectTypeLoader.loadDefinition(typeId * 1057484121, (byte) 23);
    }

    PlacedObject moveTo(int x, int y, int orientation) {
        return new PlacedObject(1057484121 * typeId, x, y, orientation, flags);
    }

    PlacedObject relocate(int x, int y, int orientation, int unused) {
        return new PlacedObject(1057484121 * typeId, x, y, orientation, flags);
    }

    /**
     * Picks the secondary cursor when useSecondary is set, otherwise the primary, then positions
     * the widget from it.
     */
    static final void dispatchPanelAction(ScriptState state, byte unused) {
        MapCursor source;
        if (state.useSecondary) {
            source = state.mapCursorB;
        } else {
            source = state.mapCursorA;
        }
        MapCursor cursor = source;
        ObjectDefinition cursorDefinition = cursor.definition;
        WidgetGroup cursorGroup = cursor.group;
        EntryTable.setWidgetPosition(cursorDefinition, cursorGroup, state, (byte) 0);
    }

    static final void dispatchPanelUpdate(ScriptState state, int unused) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition cursorDefinition = cursor.definition;
        WidgetGroup cursorGroup = cursor.group;
        // Same cursor choice as dispatchPanelAction, but sets the widget's string instead of its
        // position.
        ScriptType.setWidgetString(cursorDefinition, cursorGroup, state, -1505357579);
    }

    static void flushQueue(int unused) {
        ArchiveGroupLoader.queue.flushQueue((byte) 35);
    }
}
