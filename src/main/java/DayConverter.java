/**
 * Turns the day numbers the server sends into times; the same count as DateUtils.dayToMillis.
 */
public class DayConverter {

   DayConverter() throws Throwable {
      throw new Error();
   }

   /** The start of the day, in milliseconds since the epoch. */
   static long dayToMillis(int day, int unused) {
      return DateUtils.dayToMillis(day);
   }
}
