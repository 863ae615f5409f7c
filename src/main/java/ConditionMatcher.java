/**
 * Checks a target against a condition decoded from a buffer. The target's count must equal the
 * stored type, its size must reach the stored minimum, and the context must report every listed
 * flag. The five interface methods run these checks in that order and read only the target and
 * context. decodeFrom builds an instance from three unsigned bytes followed by the flag bytes. The
 * static helpers join strings, classify opcodes, pass five stacked script ints to
 * CompositeModelDefinition.addProjectile and size the widget tables.
 */
public class ConditionMatcher implements Condition {
    /**
     * Lowest size the target may have: a smaller getSizeA result fails and an equal one passes.
     */
    int maxValue;
    int requiredType;
    /**
     * Flags that must all be present in the context; an empty array adds no requirement.
     */
    int[] requiredFlags;

    @Override
    public boolean matchesA(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        // With no target there is nothing to measure, so only the stored type decides whether the
        // condition holds.
        if (target != null) {
            // The checks stop at the first failure, so a wrong count returns false before the size
            // or any flag is queried.
            if (-2028810171 * requiredType != target.getCount(-603729937)) {
                return false;
            }

            if (maxValue * -637536351 > target.getSizeA(-1438962214)) {
                return false;
            }

            int[] flags = requiredFlags;
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if (!context.hasFlag(flag, (short) 160)) {
                    return false;
                }
            }
            return true;
        } else return -2028810171 * requiredType == -1;
    }

    /**
     * Runs the same three checks as matchesA; the extra index argument does not affect the result.
     */
    @Override
    public boolean matchesWithIndex(ConditionTarget target, ConditionEntry[] entries, int count, Context context, int index) {
        if (target != null) {
            if (-2028810171 * requiredType != target.getCount(833299958)) {
                return false;
            }

            if (maxValue * -637536351 > target.getSizeA(-1438962214)) {
                return false;
            }

            int[] flags = requiredFlags;
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if (!context.hasFlag(flag, (short) 160)) {
                    return false;
                }
            }
            return true;
        } else return -2028810171 * requiredType == -1;
    }

    /**
     * Reads type, minimum size and flag count as unsigned bytes, then that many flag bytes. The
     * bytes 3, 10, 2, 5, 7 give type 3, minimum 10 and flags {5, 7}, and a flag count of 0 leaves
     * an empty array.
     */
    static ConditionMatcher decodeFrom(RS2Buffer buffer) {
        int type = buffer.readUnsignedByte(-700559597);
        int value = buffer.readUnsignedByte(-700559597);
        int length = buffer.readUnsignedByte(-700559597);
        int[] flags = new int[length];
        for (int i = 0; i < length; i++) {
            flags[i] = buffer.readUnsignedByte(-700559597);
        }
        return new ConditionMatcher(type, value, flags);
    }

    ConditionMatcher(int type, int value, int[] flags) {
        requiredType = -939277683 * type;
        maxValue = 1287892065 * value;
        requiredFlags = flags;
    }

    @Override
    public boolean matches(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        if (target != null) {
            if (-2028810171 * requiredType != target.getCount(-457316103)) {
                return false;
            }

            if (maxValue * -637536351 > target.getSizeA(-1438962214)) {
                return false;
            }

            int[] flags = requiredFlags;
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if (!context.hasFlag(flag, (short) 160)) {
                    return false;
                }
            }
            return true;
        } else return -2028810171 * requiredType == -1;
    }

    @Override
    public boolean matchesC(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        if (target != null) {
            if (-2028810171 * requiredType != target.getCount(-372726614)) {
                return false;
            }

            if (maxValue * -637536351 > target.getSizeA(-1438962214)) {
                return false;
            }

            int[] flags = requiredFlags;
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if (!context.hasFlag(flag, (short) 160)) {
                    return false;
                }
            }
            return true;
        } else return -2028810171 * requiredType == -1;
    }

    @Override
    public boolean matchesB(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        if (target != null) {
            if (-2028810171 * requiredType != target.getCount(-140334167)) {
                return false;
            }

            if (maxValue * -637536351 > target.getSizeA(-1438962214)) {
                return false;
            }

            int[] flags = requiredFlags;
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if (!context.hasFlag(flag, (short) 160)) {
                    return false;
                }
            }
            return true;
        } else return -2028810171 * requiredType == -1;
    }

    static int cachedCount;

    public static String joinStrings(Object[] parts, int start, int count, int b) {
        // Concatenates count elements of parts starting at start and writes null elements as the
        // text null. Counts 0 and 1 return without building anything, and every element read must
        // be a CharSequence or the cast throws.
        if (count == 0) {
            return "";
        } else if (count == 1) {
            CharSequence single = (CharSequence) parts[start];
            return single == null ? "null" : single.toString();
        } else {
            int end = start + count;
            int length = 0;

            // The first pass sizes the builder exactly, adding 4 for each null: for {"ab", null,
            // "c"} the length is 2 + 4 + 1 = 7 and the result is abnullc.
            for (int i = start; i < end; ++i) {
                CharSequence part = (CharSequence) parts[i];
                if (part == null) {
                    length += 4;
                } else {
                    length += part.length();
                }
            }

            StringBuilder builder = new StringBuilder(length);

            for (int i = start; i < end; ++i) {
                CharSequence part = (CharSequence) parts[i];
                if (part == null) {
                    builder.append("null");
                } else {
                    builder.append(part);
                }
            }

            return builder.toString();
        }
    }

    static boolean isSpecialOpcode(int opcode, int dummy) {
        // True for opcodes 17 through 22 and 1004: any of 18 to 22 or 1004 gives true at once, and
        // otherwise the result is whether the opcode is 17.
        return 18 != opcode && 19 != opcode && 20 != opcode && opcode != 21 && opcode != 22 && 1004 != opcode ? opcode == 17 : true;
    }

    static final void invokeWithStackArgs(ScriptState state, int dummy) {
        // After the pointer moves back, the five slots from the new top upward are passed in stack
        // order, so the lowest slot becomes the first argument.
        state.stackPointer -= 491562365;
        CompositeModelDefinition.addProjectile(state.intStack[-937710807 * state.stackPointer], state.intStack[1 + -937710807 * state.stackPointer], state.intStack[-937710807 * state.stackPointer + 2], state.intStack[state.stackPointer * -937710807 + 3], state.intStack[-937710807 * state.stackPointer + 4], -453843147);
    }

    public static void initWidgetTables(byte b) {
        // Both arrays get one slot per archive group and replace any earlier arrays.
        // executeWidgetScript indexes widgetGroups, so this must run before it.
        CameraManager.widgetGroups = new WidgetGroup[ComponentArchive.archive.getGroupCount(-1688642047)];
        BinaryToggle.flags = new boolean[ComponentArchive.archive.getGroupCount(-1728070328)];
    }
}
