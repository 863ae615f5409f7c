/**
 * Keeps the camera angles the scene code shares.
 */
public class ProbeResult {

   // The camera yaw in 16384ths of a turn, stored multiplied by 1910759249 and read with
   // 912050609.
   public static int cameraYaw;

   // Stored multiplied by 93072031, read with 710177119.
   public static int result;

   /**
    * Writes a chat text the way the chat packets carry it; returns the bytes written.
    */
   public static int writeString(RS2Buffer buffer, String text, int unused) {
      return BufferStringUtils.writeText(buffer, text);
   }

   /**
    * Applies the updates still pending (changed variables, queued component updates) before a
    * server message changes the interface state, so they land in order.
    */
   public static void invalidate(int unused) {
      MatchableMatcher.processPendingUpdates(unused);
   }

   // Script op 151: the first commit does not have its body.
   static final void handleOp151(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(151);
   }

   // Script op 1012: the first commit does not have its body.
   static final void handleOp1012(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1012);
   }

   // Script op 1044: the first commit does not have its body.
   static final void handleOp1044(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(1044);
   }
}
