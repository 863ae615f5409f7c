/**
 * Static helpers the script ops use for the clock: the adjusted time as the scripts count it.
 */
public class DataStoreImpl {

   /**
    * The day number of time (milliseconds since the epoch), counted as DateUtils.millisToDay
    * counts it, the unit the scripts keep dates in.
    */
   static int toScriptTime(long time) {
      return DateUtils.millisToDay(time);
   }

   // Script op 216: the first commit does not have its body.
   static final void handleOp216(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(216);
   }

   // Script op 505: the first commit does not have its body.
   static final void handleOp505(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(505);
   }

   // Script op 873: the first commit does not have its body.
   static final void handleOp873(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(873);
   }

   // Script op 878: the first commit does not have its body.
   static final void handleOp878(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(878);
   }
}
