/*
 * Static integer helpers: power-of-two tests and rounding, bit counting and reversal, gcd, integer
 * powers, floor division and non-negative remainder. There is also a bounded random draw and a few
 * client routines that project a tile to the screen or act on a ScriptState. Several helpers
 * repeat another's steps under a second name. nextInt shares a lazily created Random, built under
 * randomLock when the caller passes none.
 */
import java.util.Random;

public class MathUtils {
    static Random random;

    static Object randomLock = new Object();

    static int counter;

    /**
     * value & -value isolates the lowest set bit, so this is true when value has at most one set
     * bit. 8 gives true and 12 gives 4, so false; 0 and Integer.MIN_VALUE also give true.
     */
    public static boolean isPowerOfTwo(int value) {
        return (value & -value) == value;
    }

    // Keeps only the highest set bit of the value.
    public static int clearHighestBit(int value) {
        // Example 22 (10110): lowerBits is 1011, which smears to 1111, and 22 & ~1111 leaves
        // 10000, or 16. 0 gives 0, and any negative value gives Integer.MIN_VALUE.
        int lowerBits = value >>> 1;
        lowerBits |= lowerBits >>> 1;
        lowerBits |= lowerBits >>> 2;
        lowerBits |= lowerBits >>> 4;
        lowerBits |= lowerBits >>> 8;
        lowerBits |= lowerBits >>> 16;
        return value & ~lowerBits;
    }

    /**
     * Euclid's algorithm after a swap that makes a the larger. gcd(12, 18) swaps to (18, 12), then
     * steps to (12, 6) and (6, 0), and returns 6. gcd(n, 0) returns n.
     */
    public static int gcd(int a, int b) {
        if (b > a) {
            int temp = a;
            a = b;
            b = temp;
        }

        for (int temp = 0; b != 0; b = temp) {
            temp = a % b;
            a = b;
        }

        return a;
    }

    /**
     * Reverses the low bitCount bits and drops the rest, so reverseBits(13, 4) turns 1101 into
     * 1011, which is 11. A bitCount of 0 or below returns 0.
     */
    public static int reverseBits(int value, int bitCount) {
        int result = 0;

        for (; bitCount > 0; --bitCount) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }

        return result;
    }

    public static int gcdIterative(int a, int b) {
        if (b > a) {
            int temp = a;
            a = b;
            b = temp;
        }

        for (int temp = 0; b != 0; b = temp) {
            temp = a % b;
            a = b;
        }

        return a;
    }

    /**
     * Counts set bits in parallel: sums over 2-bit pairs, then 4-bit groups, then bytes. The last
     * two shifts fold the four byte counts into the low byte, which never exceeds 32. The shifts
     * are unsigned, so -1 gives 32.
     */
    public static int bitCount(int value) {
        value = (value & 1431655765) + (value >>> 1 & 1431655765);
        value = (value >>> 2 & 858993459) + (value & 858993459);
        value = (value >>> 4) + value & 252645135;
        value += value >>> 8;
        value += value >>> 16;
        return value & 255;
    }

    public static int bitCountAlt(int value) {
        value = (value & 1431655765) + (value >>> 1 & 1431655765);
        value = (value >>> 2 & 858993459) + (value & 858993459);
        value = (value >>> 4) + value & 252645135;
        value += value >>> 8;
        value += value >>> 16;
        return value & 255;
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    MathUtils() throws Throwable {
        throw new Error();
    }

    public static boolean isPowerOfTwoAlt(int value) {
        return (value & -value) == value;
    }

    /**
     * Gives a remainder from 0 to divisor - 1 for a positive divisor, even when value is negative.
     * For -6 and 4, adjust is 3 and (-5) % 4 is -1, giving 2; for -5, 3 + 0 gives 3. Non-negative
     * values get adjust 0.
     */
    static int modPositive(int value, int divisor) {
        int adjust = value >> 31 & divisor - 1;
        return adjust + (value + (value >>> 31)) % divisor;
    }

    /**
     * Smallest power of two not below value: 5 drops to 4, smears to 7, and returns 8, while 8
     * returns 8. 0 returns 0, and any value above 2^30 wraps to Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value) {
        --value;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    public static int gcdEuclid(int a, int b) {
        if (b > a) {
            int temp = a;
            a = b;
            b = temp;
        }

        for (int temp = 0; b != 0; b = temp) {
            temp = a % b;
            a = b;
        }

        return a;
    }

    static int modPositiveAlt(int value, int divisor) {
        int adjust = value >> 31 & divisor - 1;
        return adjust + (value + (value >>> 31)) % divisor;
    }

    public static int reverseBitsAlt(int value, int bitCount) {
        int result = 0;

        for (; bitCount > 0; --bitCount) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }

        return result;
    }

    /**
     * Finds the bit length by binary search in steps of 16, 8, 4, 2 and 1 bits, and the leftover 0
     * or 1 adds the last bit. For 8, the 4-step leaves 2 with result 2 and the 1-step leaves 1
     * with result 3, so 4 is returned. A negative value ends at 32.
     */
    public static int log2(int value) {
        int result = 0;
        if (value < 0 || value >= 65536) {
            value >>>= 16;
            result += 16;
        }

        if (value >= 256) {
            value >>>= 8;
            result += 8;
        }

        if (value >= 16) {
            value >>>= 4;
            result += 4;
        }

        if (value >= 4) {
            value >>>= 2;
            result += 2;
        }

        if (value >= 1) {
            value >>>= 1;
            ++result;
        }

        return result + value;
    }

    public static int reverseBitsB(int value, int bitCount) {
        int result = 0;

        for (; bitCount > 0; --bitCount) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }

        return result;
    }

    public static int clearHighestBitAlt(int value) {
        int lowerBits = value >>> 1;
        lowerBits |= lowerBits >>> 1;
        lowerBits |= lowerBits >>> 2;
        lowerBits |= lowerBits >>> 4;
        lowerBits |= lowerBits >>> 8;
        lowerBits |= lowerBits >>> 16;
        return value & ~lowerBits;
    }

    public static int reverseBitsC(int value, int bitCount) {
        int result = 0;

        for (; bitCount > 0; --bitCount) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }

        return result;
    }

    public static int nextPowerOfTwoAlt(int value) {
        --value;
        value |= value >>> 1;
        value |= value >>> 2;
        value |= value >>> 4;
        value |= value >>> 8;
        value |= value >>> 16;
        return value + 1;
    }

    /**
     * Floor division for a positive divisor: a negative value is raised by 1 before Java's
     * truncating division, and the quotient is then lowered by 1. So -5 gives -2 where plain -5 /
     * 4 gives -1, and -4 gives -1.
     */
    public static int divRoundAway(int value, int divisor) {
        int sign = value >>> 31;
        return (sign + value) / divisor - sign;
    }

    public static int divRoundAwayAlt(int value, int divisor) {
        int sign = value >>> 31;
        return (sign + value) / divisor - sign;
    }

    public static int divRoundAwayB(int value, int divisor) {
        int sign = value >>> 31;
        return (sign + value) / divisor - sign;
    }

    static int modPositiveB(int value, int divisor) {
        int adjust = value >> 31 & divisor - 1;
        return adjust + (value + (value >>> 31)) % divisor;
    }

    public static int clearHighestBitB(int value) {
        int lowerBits = value >>> 1;
        lowerBits |= lowerBits >>> 1;
        lowerBits |= lowerBits >>> 2;
        lowerBits |= lowerBits >>> 4;
        lowerBits |= lowerBits >>> 8;
        lowerBits |= lowerBits >>> 16;
        return value & ~lowerBits;
    }

    static int modPositiveC(int value, int divisor) {
        int adjust = value >> 31 & divisor - 1;
        return adjust + (value + (value >>> 31)) % divisor;
    }

    /**
     * Square-and-multiply. pow(3, 5) sets result to 3 with base 9, then base becomes 81 with
     * exponent 1, and the result is 81 * 3 = 243. An exponent of 0 or below returns 1, and
     * overflow wraps.
     */
    public static int pow(int base, int exponent) {
        int result = 1;

        for (; exponent > 1; exponent >>= 1) {
            if ((exponent & 1) != 0) {
                result *= base;
            }

            base *= base;
        }

        if (exponent == 1) {
            return base * result;
        } else {
            return result;
        }
    }

    /**
     * Uses the shared Random when rng is null. A bound of 0 or below throws
     * IllegalArgumentException.
     */
    public static int nextInt(Random rng, int bound) {
        if (rng == null) {
            rng = random;
            if (rng == null) {
                Object lock = randomLock;
                synchronized(lock) {
                    // The field is tested again inside the lock so that two threads cannot both
                    // create a Random.
                    if (random == null) {
                        random = new Random();
                    }

                    rng = random;
                }
            }
        }

        if (bound <= 0) {
            throw new IllegalArgumentException();
        } else if (ThreadUtil.isPowerOfTwo(bound, 98312473)) {
            // Multiplies the unsigned 32-bit sample by bound and keeps the high 32 bits, so bound
            // 8 gives the sample's top three bits, 0 to 7.
            return (int)(((long)rng.nextInt() & 4294967295L) * (long)bound >> 32);
        } else {
            // Rejects samples from the uneven tail so the result stays uniform.
            int limit = Integer.MIN_VALUE - (int)(4294967296L % (long)bound);

            // For bound 3, 2^32 % 3 is 1, so limit is Integer.MAX_VALUE and only that one sample
            // is drawn again. This leaves 2^32 - 1 accepted values, which is a multiple of 3.
            int sample;
            do {
                sample = rng.nextInt();
            } while (sample >= limit);

            return OpcodeType.wrapIndex(sample, bound, -76882541);
        }
    }

    static final void projectClick(int plane, int x, int y, int translation, int heightOffset, boolean ignoreBounds, int ignored) {
        // Unless ignoreBounds is set, x and y must each lie between 512 and 512 times two less
        // than the scene size; otherwise screenPos becomes (-1, -1).
        if (ignoreBounds || x >= 512 && y >= 512 && x <= (client.activeRegion.getSceneWidth(1874318216) - 2) * 512 && y <= (client.activeRegion.getSceneHeight((byte) -56) - 2) * 512) {
            int height = ObjectListManager.getTileFlags(x, y, plane, (byte) -5) - heightOffset;
            client.matrix.set(ChecksumKey.graphicsContext.getCameraMatrix());
            // The shift along the first axis applies only to this projection and is undone below.
            client.matrix.translate(translation, 0.0F, 0.0F);
            ChecksumKey.graphicsContext.setMatrix(client.matrix);
            if (ignoreBounds) {
                ChecksumKey.graphicsContext.projectToScreen(x, height, y, client.screenPos);
            } else {
                ChecksumKey.graphicsContext.projectPoint(x, height, y, client.screenPos);
            }

            client.matrix.translate(-translation, 0.0F, 0.0F);
            ChecksumKey.graphicsContext.setMatrix(client.matrix);
            client.screenPos[0] -= (float)(-1155664305 * client.viewportX);
            client.screenPos[1] -= (float)(client.viewportY * -1886265357);
        } else {
            float[] position = client.screenPos;
            client.screenPos[1] = -1.0F;
            position[0] = -1.0F;
        }
    }

    static final void checkLocalPlayer(ScriptState state, int ignored) {
        // Pushes 1 when the client's target entity id equals the active entity's index, and 0
        // otherwise.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -867096999 * client.targetEntityId == state.activeEntity.getIndex((byte) 79) ? 1 : 0;
    }

    static final void drawEntityAt(ScriptState state, int ignored) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition definition = cursor.definition;
        WidgetGroup group = cursor.group;
        ScriptValueType2.setWidgetFlag(definition, group, state, (byte) 118);
    }

    /**
     * The number of bits value needs: 0 for 0, 1 for 1, 2 for 2 and 3, 3 for 4 to 7, and so on.
     * A negative value needs all 32.
     */
    public static int floorLog2(int value, int dummy) {
        return 32 - Integer.numberOfLeadingZeros(value);
    }
}
