/*
 * Keeps a float array sized width by height behind the GridSurface interface, and also holds
 * static script handlers that pop arguments from a ScriptState's int stack and either push a
 * result or pass the values on. Width and height are stored scaled: the constructor multiplies the
 * tile counts by one factor each, and every getter multiplies by a second factor. As a result,
 * columns, stride, pitch and width all return one value, and rows, depth and height return
 * another. flush, release and close do nothing, so they can be called in any order.
 */
import java.net.Socket;

public class FloatGrid implements GridSurface {
    int height;
    int width;
    float[] data;
    static SoundMixer soundMixer;
    static Socket socket;
    protected static DisplayConfig displayConfig;

    FloatGrid(int widthTiles, int heightTiles) {
        this.width = widthTiles * 716356361;
        this.height = heightTiles * 182066233;
        // The size is the product of the same two expressions that getWidth and getHeight return,
        // so the buffer always matches the reported dimensions; zero tiles on either side gives an
        // empty array.
        data = new float[width * -797359303 * height * -853470711];
    }

    @Override
    public void flush() {
        /* empty */
    }

    @Override
    public int getDepth() {
        return height * -853470711;
    }

    @Override
    public void release() {
        /* empty */
    }

    @Override
    public int getColumns() {
        return width * -797359303;
    }

    @Override
    public int getStride() {
        // Stride and pitch return exactly the width, so stepping rows by either one moves by one
        // full width with no padding.
        return width * -797359303;
    }

    @Override
    public int getPitch() {
        return width * -797359303;
    }

    @Override
    public int getWidth() {
        return width * -797359303;
    }

    @Override
    public void close() {
        /* empty */
    }

    @Override
    public int getRows() {
        return height * -853470711;
    }

    @Override
    public int getHeight() {
        return height * -853470711;
    }

    static final void pushClass124Value(ScriptState state, short unused) {
        // useSecondary picks which of the two cursors is read; the other is ignored for this call.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition def = cursor.definition;
        // The pointer is raised first and the value is written one slot below the new top, so this
        // is a single push of the definition's scaled tint amount.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = def.tintAmount * -969041715;
    }

    static final void sendServerCommandTen(ScriptState state, byte unused) {
        // All three arguments are popped in one step, then read upward from the new top: opcode
        // first, then slot, then item.
        state.stackPointer -= 294937419;
        int opcode = state.intStack[-937710807 * state.stackPointer];
        int slot = state.intStack[-937710807 * state.stackPointer + 1];
        int item = state.intStack[2 + state.stackPointer * -937710807];
        // The opcode goes into the high 16 bits and the slot into the low bits, so the slot must
        // stay below 65536 to keep the halves apart; e.g. opcode 3 with slot 7 gives 196608 | 7 =
        // 196615, sent as action 10 with an empty string.
        ScriptHandlers.sendWidgetAction(10, opcode << 16 | slot, item, "", 1184550929);
    }

    static final void pushClassCount(ScriptState state, int unused) {
        // Pushes the current count option value with the same raise-then-write step the other push
        // handlers use.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.countOption.getValue(-499481285);
    }


    static final void selectEntityById(ScriptState state, byte unused) {
        state.stackPointer -= 98312473;
        int entityId = state.intStack[-937710807 * state.stackPointer];
        TileNode entity = (TileNode) client.entityTable.lookup(entityId);
        // The entity is removed only when it exists and its scaled tileY equals 3; an unknown id
        // or any other tileY leaves the table as it was.
        if (entity != null && 1797784371 * entity.tileY == 3)
            SceneLoader.removeSpawnedEntity(entity, true, true, 1552662141);
    }

    static final void interactWithObject(ScriptState state, byte unused) {
        int objectId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // Pops one id and opens the widget for it, with -1 for both other positions and false for
        // the flag.
        SceneObjectFinder.openWidgetAt(objectId, -1, -1, false, -1838162481);
    }
}
