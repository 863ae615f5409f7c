/**
 * A short value from the login reply.
 */
public class ShortValues {
   static int storedShort;
}
