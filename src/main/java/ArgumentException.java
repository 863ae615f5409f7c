/**
 * An {@link IllegalArgumentException} thrown without a message.
 *
 * @see IllegalArgumentException
 */
public class ArgumentException extends IllegalArgumentException {
    /**
     * Both arguments are ignored, and the message is always empty.
     */
    public ArgumentException(LookupTables lookupTables, String message) {
        super("");
    }

}
