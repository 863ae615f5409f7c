/**
 * A subtype of {@link ScriptMathException}.
 */
public class ScriptFlagException extends ScriptMathException {
    /**
     * The flag is not stored; only the message reaches ScriptMathException.
     */
    ScriptFlagException(String message, boolean flag) {
        super(message);
    }

    ScriptFlagException(String message) {
        this(message, false);
    }

}
