import java.io.IOException;

/**
 * An {@link IOException} with a message.
 * @see IOException
 */
public class StreamException extends IOException {
    /**
     * The reason becomes the exception's message.
     */
    StreamException(String reason) {
        super(reason);
    }
}
