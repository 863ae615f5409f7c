import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats a date and time for the languages whose dates DateUtils does not lay out from its month
 * table: in the language's own locale, on the GMT or the local calendar.
 */
public class DateTimeFormatter {

   DateTimeFormatter() throws Throwable {
      throw new Error();
   }

   /** The date and the 24-hour time of the moment. */
   public static String format(long millis, int language, boolean gmt, int unused) {
      DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Language.getById(language, 0).getLocaleFor(0));
      if (gmt) {
         format.setTimeZone(TimeZone.getTimeZone("GMT"));
      }
      return format.format(new Date(millis));
   }
}
