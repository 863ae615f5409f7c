/**
 * Named byte constants; the private constructor throws an Error, so no instance can exist.
 */
public class ByteConstants {
    public static final byte VALUE_0 = 0;
    public static final byte VALUE_1 = 1;
    public static final byte VALUE_2 = 2;
    public static final byte VALUE_3 = 3;
    public static final byte VALUE_4 = 4;
    public static final byte VALUE_17 = 17;

    private ByteConstants() throws Throwable {
        throw new Error();
    }
}
