/**
 * Slot count from the login reply.
 */
public class SlotCounter {
   static int activeCount;
}
