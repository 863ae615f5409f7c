/**
 * The buffer kept in PrimaryMenuSlot.sharedBuffer and handed out by Base64Util.getSharedBuffer:
 * one instance shared by its users instead of each making its own.
 */
public class SharedBuffer {
}
