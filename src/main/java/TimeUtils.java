import java.util.Calendar;
import java.util.TimeZone;

/**
 * Time and size helpers: day numbers (days since 1 January 1970) to milliseconds, the byte size
 * of a string as putString writes it, the calendar ClockSync positions, and setting a widget's
 * text from a packet.
 */
public class TimeUtils {
   static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

   /**
    * The start of the given day in milliseconds.
    */
   static long toMillis(int day, int unused) {
      return 86400000L * (long) day;
   }

   /**
    * Milliseconds from the start of the given day until now.
    */
   static long elapsedSince(int day, int unused) {
      return SystemClock.getAdjustedTime(unused) - toMillis(day, unused);
   }

   /**
    * One byte per character and the closing zero.
    */
   static int getStringSize(String value, byte unused) {
      return value.length() + 1;
   }

   /**
    * Sets the text of widget id and has it redrawn. An unknown widget or an unchanged text does
    * nothing.
    */
   static void setWidgetText(int id, String text, byte unused) {
      ObjectDefinition widget = WidgetGroup.getWidget(id, 1662806353);
      if (widget != null && !text.equals(widget.name)) {
         widget.name = text;
         WidgetUpdater.invalidate(widget, -2017259952);
      }
   }
}
