public class BehaviorType {

    static BehaviorType behaviorType3;
    public static BehaviorType behaviorType1;
    public static BehaviorType behaviorType2;
    public static BehaviorType behaviorType0;

    int value;
    public static int sharedCount;
    /** Loading-screen text colour set by a script, stored multiplied by 406292157. */
    public static int textColor;

    /** The four types under the names the camera chooses its motion controller by. */
    public static BehaviorType ALPHA;
    public static BehaviorType BETA;
    public static BehaviorType GAMMA;
    public static BehaviorType DELTA;

    /** The same four in id order, as the script ops decode a type id (ShaderProgram.mapBehaviorType). */
    public static BehaviorType FIRST;
    public static BehaviorType SECOND;
    public static BehaviorType THIRD;
    public static BehaviorType FOURTH;
    /** The point controller: the main camera and the camera manager's rig move to a point. */
    public static BehaviorType defaultBehavior;
    public static BehaviorType positionBehavior;
    /** The path controller the path script ops need. */
    public static BehaviorType expectedType;
    /** The follow controller the attach-to-model script op needs. */
    public static BehaviorType REQUIRED_TYPE;

    /** The stored value under the name the script ops read; the same encoding as value. */
    int id;

    /**
     * Returns the instance whose stored value matches, or null if none of the four does. The
     * stored value is kept multiplied by a constant, so the constant here and the one in the
     * constructor must change together.
     */
    public static BehaviorType fromValue(int value) {
        return value == behaviorType0.value * 1617121653 ? behaviorType0 : (value == 1617121653 * behaviorType1.value
                ? behaviorType1
                : (value == 1617121653 * behaviorType2.value ? behaviorType2 : (value == behaviorType3.value
                * 1617121653 ? behaviorType3 : null)));
    }

    BehaviorType(int i) {
        this.value = i * -465291555;
        this.id = this.value;
    }

    /**
     * Reads one unsigned mode byte, then parses the body in that mode's layout. An unknown mode
     * returns null and leaves the body unread.
     */
    public static Condition decode(RS2Buffer buffer, int dummy) {
        LayoutMode mode = FriendEntry2.forId(buffer.readUnsignedByte(-700559597), (byte) 4);
        return LayoutMode.DESCRIPTOR == mode
                ? ChunkedOggMediaDemuxer.readDescriptor(buffer, -1729322073)
                : (mode == LayoutMode.PAIR
                ? ScriptOpcodes.readPair(buffer, 471604328)
                : (mode == LayoutMode.ENTRY ? CollisionData.decodeEntry(buffer, (byte) 65) : null));
    }

    static final void applyWidgetText(ScriptState state, int dummy) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition widget = cursor.definition;
        WidgetGroup group = cursor.group;
        Alignment2.setWidgetText(widget, group, state, -2024309033);
    }

    static {
        // All four must be built before fromValue runs, since it dereferences each one.
        behaviorType3 = new BehaviorType(3);
        behaviorType1 = new BehaviorType(1);
        behaviorType2 = new BehaviorType(2);
        behaviorType0 = new BehaviorType(0);
        ALPHA = behaviorType0;
        BETA = behaviorType1;
        GAMMA = behaviorType2;
        DELTA = behaviorType3;
        FIRST = behaviorType0;
        SECOND = behaviorType1;
        THIRD = behaviorType2;
        FOURTH = behaviorType3;
        defaultBehavior = positionBehavior = ALPHA;
        expectedType = DELTA;
        REQUIRED_TYPE = BETA;
    }
}
