import java.text.DateFormat;
import java.util.Date;

/**
 * Formats a date for the languages whose dates DateUtils does not lay out from its month table:
 * in the language's own locale, on the local calendar.
 */
public class DateFormatHelper {

   DateFormatHelper() throws Throwable {
      throw new Error();
   }

   /** The date of the moment, without the time. */
   public static String formatDate(long millis, int language, int unused) {
      DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Language.getById(language, 0).getLocaleFor(0));
      return format.format(new Date(millis));
   }
}
