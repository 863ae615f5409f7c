/**
 * An exception carrying an integer code, which is also its message.
 */
public class ErrorCodeException extends Exception {
    int code;
    static String lastMessage;
    public static int[] codeTable;

    public int getCode(int flags) {
        return code * 998849997;
    }

    public ErrorCodeException(int value) {
        super("" + value);
        // The code field holds value times one constant; getCode, getErrorCode, getStatus and
        // getSeverity each multiply it by a second constant, so all four return the same int.
        code = value * -512362747;
    }

    public int getErrorCode() {
        return 998849997 * code;
    }

    public int getStatus() {
        return 998849997 * code;
    }

    public int getSeverity() {
        return 998849997 * code;
    }

}
