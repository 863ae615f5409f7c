/**
 * Static integer sign predicates plus a few public constants, in a class that cannot be
 * instantiated.
 */
public class IntChecks {
    private static final int MAGIC_SEED = 2166;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_LOW = -2005530520;
    public static final int FLAG_HIGH = -2005530519;

    /**
     * Always throws Error, so this constructor can never complete.
     */
    private IntChecks() throws Throwable {
        throw new Error();
    }

    public static final boolean isNegative(int v) {
        return v < 0;
    }

    /**
     * Zero counts as non-negative here and in the three other >= 0 checks below, all of which
     * return the same result; isNegativeCheck matches isNegative.
     */
    public static final boolean isNonNegative(int v) {
        return v >= 0;
    }

    public static final boolean isNegativeCheck(int v) {
        if (v < 0) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isNonNegativeCheck(int v) {
        if (v >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isNonNegativeFlag(int v) {
        if (v >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean isNonNegativeValue(int v) {
        if (v >= 0) {
            return true;
        } else {
            return false;
        }
    }
}
