/**
 * A subtype of {@link ScriptMathException}.
 */
public class ScriptStringException extends ScriptMathException {
    /**
     * Passes the message unchanged to ScriptMathException.
     */
    ScriptStringException(String message) {
        super(message);
    }

}
