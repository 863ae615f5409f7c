/**
 * The group id of the pending track in its archive; stored multiplied by -811506775, read with
 * -464129895.
 */
public class SharedState {

   static int sharedCounter;
}
