/**
 * Count of registered kinds since the last reset.
 */
public class KindRegistry {
   static int kindCount;
}
