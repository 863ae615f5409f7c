/**
 * Unchecked exception adding no fields or methods of its own.
 */
public class UncheckedClientException extends RuntimeException {}
