/**
 * The holder whose cache the script op that clears pending input (ScriptHandlers.clearPendingInput)
 * empties.
 */
public class CameraKeyHolder {

   // The tree shows no more of this cache than its clearing.
   static void clearCache(int dummy) {
   }
}
