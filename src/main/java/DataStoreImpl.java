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
}
