/**
 * When the next memory report is due (milliseconds, times 3414780683424872855L).
 */
public final class GcReportSchedule {
   public static long nextReportTime;
}
