/**
 * A pair of strings read from a reader, label first and then description, plus static script ops.
 * runInterfaceScript runs the state's target cursor. drawSpriteRegion draws a widget group's
 * component tree if the group loads, and otherwise marks the affected regions dirty.
 * applyLayoutFlag shows or hides the group and definition of the selected cursor.
 */
public class StringPair {

    public String description;
    public String label;

    void readLabels(ByteReader reader, byte unused) {
        this.label = reader.readString(-2044680969);
        this.description = reader.readString(-1945748450);
    }

    static final void runInterfaceScript(ScriptState state, int unused) {
        ColourTable.execute((MapCursor) state.scriptTarget, state, (byte) -36);
    }

    static final void drawSpriteRegion(int groupId, int originX, int originY, int width, int height, int offsetX, int offsetY, int componentId, int unused) {
        if (ObjectDefinition5.loadModelIfAbsent(groupId, null, -1958575592)) {
            // A negative componentId is passed as true to the tree drawer.
            WidgetTreeDrawer.drawWidgetTree(CameraManager.widgetGroups[groupId].getComponents(1793317781), -1, originX, originY, width, height, offsetX, offsetY, componentId, componentId < 0, 1974213682);
        } else {
            // Group not loaded: mark the affected regions (or all of them) for redraw.
            if (componentId == -1) {
                for (int i = 0; i < 111; ++i) {
                    client.dirtyRegions[i] = true;
                }

            } else {
                client.dirtyRegions[componentId] = true;
            }
        }
    }

    static final void applyLayoutFlag(boolean isActive, ScriptState state, int unused) {
        // useSecondary chooses cursor B over cursor A.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition objectDef = cursor.definition;
        WidgetGroup group = cursor.group;
        if (isActive) {
            ActiveItemState.show(group, objectDef, -16711936);
        } else {
            LoadUtilA.hide(group, objectDef, 1909285147);
        }
    }
}
