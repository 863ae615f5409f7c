/**
 * The file id of the pending track in its group; stored multiplied by -1071233735, read with
 * -301131511.
 */
public class MessageState {

   static int messageCount;
}
