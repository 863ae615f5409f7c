/**
 * Answers each traversal query through CollisionMap.checkTraversalArea with the target offsets,
 * the check's width and height and its variant, so the test covers an area rather than a single
 * tile. The variants differ only in the final int argument. Static helpers run a widget's script
 * from a popped widget id and reset the sound pool.
 */
public class TraversalCheckVariant extends TraversalCheck {
    int variant;

    @Override
    public boolean canPassTo(int plane, int x, int y, CollisionMap map) {
        return map.checkTraversalArea(x, y, plane, offsetX * -352092931, offsetY * -373991895,
                464905811 * width, -596980541 * height, -215954627 * this.variant, 1692936175);
    }

    @Override
    public boolean canPassFlagged(int plane, int x, int y, CollisionMap map, short extra) {
        return map.checkTraversalArea(x, y, plane, offsetX * -352092931, offsetY * -373991895,
                464905811 * width, -596980541 * height, -215954627 * this.variant, 86573256);
    }

    @Override
    public boolean canPass(int plane, int x, int y, CollisionMap map) {
        return map.checkTraversalArea(x, y, plane, offsetX * -352092931, -373991895 * offsetY, 464905811 * width,
                -596980541 * height, -215954627 * this.variant, -1858565835);
    }

    @Override
    public boolean canPassAt(int plane, int x, int y, CollisionMap map) {
        return map.checkTraversalArea(x, y, plane, offsetX * -352092931, -373991895 * offsetY,
                464905811 * width, -596980541 * height, -215954627 * this.variant, -884667357);
    }

    static final void invokeWidgetScript(ScriptState context, int dummy) {
        int widgetId = context.intStack[(context.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -118290252);
        // The top 16 bits of the widget id pick its group; id 327683 shifts right by 16 to group
        // 5.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        PacketPool.handleWidgetScript(widget, group, false, 1, context, (byte) 46);
    }

    static void initPool(int size, int dummy) {
        // Replaces any previous pool with an empty array of size slots and resets
        // MathUtils.counter to 0.
        SoundPool.poolCapacity = -1213773451 * size;
        SoundPool.pool = new SoundPool[size];
        MathUtils.counter = 0;
    }
}
