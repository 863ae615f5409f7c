/**
 * A checked exception without any state.
 */
public class ServiceException extends Exception {
}
