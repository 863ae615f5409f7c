/**
 * Holds a long key stored multiplied by a constant, beside two static helpers: one maps a tile
 * entry type onto a template table and passes the chosen template to a GraphicsContext, the other
 * pops script arguments and points the main camera at them.
 */
public class LongNode extends Node {
    public long key;
    public static int counter;

    public LongNode(long key) {
        this.key = -77815730348248461L * key;
    }

    static void addTileEntry(GraphicsContext context, byte[][][] templates, int count, int x, int y, int width, int height,
                                int localX, int localY, int type, int rotation, int plane, byte unused) {
        // Type 0 or a zero count adds nothing; otherwise templates is indexed by type - 1 and then
        // by rotation.
        if (type != 0 && count != 0) {
            // Types 9 to 11 reuse the templates of types 1 and 8 with an adjusted rotation
            if (9 == type) {
                type = 1;
                rotation = 1 + rotation & 3;
            }

            if (type == 10) {
                type = 1;
                // + binds tighter than &, so type 10 with rotation 2 becomes type 1 with rotation
                // (2 + 3) & 3 = 1, and rotation stays in 0 to 3.
                rotation = rotation + 3 & 3;
            }

            if (type == 11) {
                type = 8;
                rotation = 3 + rotation & 3;
            }

            context.N(x, y, localX, localY, width, height, templates[type - 1][rotation], count, plane);
        }
    }

    static final void pushCoordinateBounds(ScriptState state, byte unused) throws ScriptException {
        state.stackPointer -= 196624946;
        int value = state.intStack[-937710807 * state.stackPointer];
        int duration = state.intStack[1 + -937710807 * state.stackPointer];
        // The one popped value fills all three axes; duration comes from the next slot.
        Vector3 bounds = Vector3.acquireAt(value, value, value);
        // An axis of -1 becomes positive infinity; since the axes share one value, all three
        // change together.
        if (bounds.x == -1.0F) {
            bounds.x = Float.POSITIVE_INFINITY;
        }

        if (-1.0F == bounds.y) {
            bounds.y = Float.POSITIVE_INFINITY;
        }

        if (bounds.z == -1.0F) {
            bounds.z = Float.POSITIVE_INFINITY;
        }

        TileRotation.mainCamera.setTarget(bounds, (byte) 112);
        // Milliseconds become seconds, so 1500 becomes 1.5; the vector is released only after both
        // camera calls.
        TileRotation.mainCamera.setDuration((float) duration / 1000.0F, (byte) -11);
        bounds.release();
    }
}
