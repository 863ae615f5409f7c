import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats a moment with its time for the languages whose dates are not laid out from the month
 * table (ShaderUniform.formatDate hands language 3 here): in the language's own locale, on the
 * GMT or the local calendar.
 */
public class MilliSecondTimer {
   /**
    * The date and the time (hours and minutes) of the moment.
    */
   static String formatDate(long millis, int language, boolean gmt, int unused) {
      DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Language.getById(language, 0).getLocaleFor(0));
      if (gmt) {
         format.setTimeZone(TimeZone.getTimeZone("GMT"));
      }
      return format.format(new Date(millis));
   }
}
