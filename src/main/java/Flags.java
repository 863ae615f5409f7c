/**
 * Holds the int constants NONE and ENABLED; its constructor always throws an Error.
 */
public class Flags {

    public static final int NONE = 0x0;

    public static final int ENABLED = 0x1;

    Flags() throws Throwable {
        throw new Error();
    }
}
