import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds only static helpers; the constructor throws so no instance is ever made. Each formatter
 * reads from the shared static calendars, so it positions them first.
 */
public class DateUtils {

	/**
	 * Rows are languages and columns are month indexes 0 to 11, as returned by Calendar.MONTH. A
	 * language index above 4 throws ArrayIndexOutOfBoundsException.
	 */
	static String[][] monthNames = { { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" }, { "Jan", "Feb", "MÃ¤r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez" }, { "jan", "fÃ©v", "mars", "avr", "mai", "juin", "juil", "aoÃ»t", "sept", "oct", "nov", "dÃ©c" }, { "jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez" }, { "jan", "feb", "mrt", "apr", "mei", "jun", "jul", "aug", "sep", "okt", "nov", "dec" } };
	static Calendar localCalendar = Calendar.getInstance();
	static Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	/**
	 * For example, dayToMillis(0) = 11745 * 86400000 = 1014768000000, and millisToDay turns that
	 * back into 0.
	 */
	public static long dayToMillis(int var0) {
		return (var0 + 11745) * 86400000L;
	}

	/**
	 * Language 3 goes to DateFormatHelper instead of the table. The day is zero-padded to two
	 * digits, so 7 becomes "07", and the year is printed in full.
	 */
	public static String formatDateDashed(long var0, int var2) {
		ClockSync.setLocalTime(var0);
		int var3 = localCalendar.get(5);
		int var4 = localCalendar.get(2);
		int var5 = localCalendar.get(1);
		return 3 == var2 ? DateFormatHelper.formatDate(var0, var2, 16711680) : Integer.toString(var3 / 10) + var3 % 10 + "-" + monthNames[var2][var4] + "-" + var5;
	}

	static String formatDateSlashed(long var0, int var2) {
		ClockSync.setLocalTime(var0);
		int var3 = localCalendar.get(5);
		// Calendar.MONTH starts at 0, hence the +1, so month index 10 prints as "11".
		int var4 = localCalendar.get(2) + 1;
		int var5 = localCalendar.get(1);
		// Only the last two digits of the year are kept, each printed separately so a single digit
		// still gets a leading zero.
		return Integer.toString(var3 / 10) + var3 % 10 + "/" + var4 / 10 + var4 % 10 + "/" + var5 % 100 / 10 + var5 % 10;
	}

	public static String formatDateDashedAlt(long var0, int var2) {
		ClockSync.setLocalTime(var0);
		int var3 = localCalendar.get(5);
		int var4 = localCalendar.get(2);
		int var5 = localCalendar.get(1);
		return 3 == var2 ? DateFormatHelper.formatDate(var0, var2, 16711680) : Integer.toString(var3 / 10) + var3 % 10 + "-" + monthNames[var2][var4] + "-" + var5;
	}

	public static int millisToDay(long var0) {
		// Integer division truncates toward zero, so -1 ms gives day 0 - 11745 rather than one day
		// less, as flooring would.
		return (int)(var0 / 86400000L) - 11745;
	}

	public static String formatDateTime(long var0, int var2, boolean var3) {
		Calendar var4;
		// When var3 is true the GMT calendar is used; otherwise the local one is.
		if(var3) {
			BitFieldReader.setCalendarTime(var0);
			var4 = gmtCalendar;
		} else {
			ClockSync.setLocalTime(var0);
			var4 = localCalendar;
		}

		int var5 = var4.get(5);
		int var6 = var4.get(2);
		int var7 = var4.get(1);
		// Calendar.HOUR_OF_DAY is 0 to 23, so the time is 24-hour and padded, e.g. "09:05".
		int var8 = var4.get(11);
		int var9 = var4.get(12);
		return 3 == var2 ? DateTimeFormatter.format(var0, var2, var3, 32768) : Integer.toString(var5 / 10) + var5 % 10 + "-" + monthNames[var2][var6] + "-" + var7 + " " + var8 / 10 + var8 % 10 + ":" + var9 / 10 + var9 % 10;
	}

	public static String formatDateTimeAlt(long var0, int var2, boolean var3) {
		Calendar var4;
		if(var3) {
			BitFieldReader.setCalendarTime(var0);
			var4 = gmtCalendar;
		} else {
			ClockSync.setLocalTime(var0);
			var4 = localCalendar;
		}

		int var5 = var4.get(5);
		int var6 = var4.get(2);
		int var7 = var4.get(1);
		int var8 = var4.get(11);
		int var9 = var4.get(12);
		return 3 == var2 ? DateTimeFormatter.format(var0, var2, var3, 32768) : Integer.toString(var5 / 10) + var5 % 10 + "-" + monthNames[var2][var6] + "-" + var7 + " " + var8 / 10 + var8 % 10 + ":" + var9 / 10 + var9 % 10;
	}

	/**
	 * This form never defers to DateTimeFormatter, so language 3 also gets the numeric layout.
	 */
	static String formatDateTimeSlashed(long var0, int var2, boolean var3) {
		Calendar var4;
		if(var3) {
			BitFieldReader.setCalendarTime(var0);
			var4 = gmtCalendar;
		} else {
			ClockSync.setLocalTime(var0);
			var4 = localCalendar;
		}

		int var5 = var4.get(5);
		int var6 = var4.get(2) + 1;
		int var7 = var4.get(1);
		int var8 = var4.get(11);
		int var9 = var4.get(12);
		return Integer.toString(var5 / 10) + var5 % 10 + "/" + var6 / 10 + var6 % 10 + "/" + var7 % 100 / 10 + var7 % 10 + " " + var8 / 10 + var8 % 10 + ":" + var9 / 10 + var9 % 10;
	}

	static String formatDateSlashedLocal(long var0, int var2) {
		ClockSync.setLocalTime(var0);
		int var3 = localCalendar.get(5);
		int var4 = localCalendar.get(2) + 1;
		int var5 = localCalendar.get(1);
		return Integer.toString(var3 / 10) + var3 % 10 + "/" + var4 / 10 + var4 % 10 + "/" + var5 % 100 / 10 + var5 % 10;
	}

	static void setGmtTime(long var0) {
		gmtCalendar.setTime(new Date(var0));
	}

	public static int millisToDayAlt(long var0) {
		return (int)(var0 / 86400000L) - 11745;
	}

	public static int getLocalYear(long var0) {
		ClockSync.setLocalTime(var0);
		return localCalendar.get(1);
	}

	public static int millisToDayAlt2(long var0) {
		return (int)(var0 / 86400000L) - 11745;
	}

	public static String formatDateDashedLocal(long var0, int var2) {
		ClockSync.setLocalTime(var0);
		int var3 = localCalendar.get(5);
		int var4 = localCalendar.get(2);
		int var5 = localCalendar.get(1);
		return 3 == var2 ? DateFormatHelper.formatDate(var0, var2, 16711680) : Integer.toString(var3 / 10) + var3 % 10 + "-" + monthNames[var2][var4] + "-" + var5;
	}

	/**
	 * The result is {day of month, zero-based month, full year} in local time.
	 */
	public static int[] getDateParts(int var0) {
		int[] var1 = new int[3];
		ClockSync.setLocalTime(DayConverter.dayToMillis(var0, -848654609));
		var1[0] = localCalendar.get(5);
		var1[1] = localCalendar.get(2);
		var1[2] = localCalendar.get(1);
		return var1;
	}

	DateUtils() throws Throwable {
		throw new Error();
	}

	public static long dayToMillisAlt(int var0) {
		return (var0 + 11745) * 86400000L;
	}

	public static int getLocalYearAlt(long var0) {
		ClockSync.setLocalTime(var0);
		return localCalendar.get(1);
	}

	public static String formatDateDashedLocalAlt(long var0, int var2) {
		ClockSync.setLocalTime(var0);
		int var3 = localCalendar.get(5);
		int var4 = localCalendar.get(2);
		int var5 = localCalendar.get(1);
		return 3 == var2 ? DateFormatHelper.formatDate(var0, var2, 16711680) : Integer.toString(var3 / 10) + var3 % 10 + "-" + monthNames[var2][var4] + "-" + var5;
	}

	static final void pushCurrentTimeValue(ScriptState var0, byte var1) {
		// The pointer is advanced before the write, so LoginHandler.serverFlag lands in the slot
		// just above the old top.
		var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.serverFlag * -1644210591;
	}

	static final void popWidgetChild(ScriptState var0, byte var1) {
		// flagAlt selects which cursor is acted on.
		MapCursor var2 = var0.useSecondary ? var0.mapCursorB : var0.mapCursorA;
		// A key of -1 stops the script with a RuntimeException, and both flag cases throw the same
		// empty message.
		if(var2.definition.packedKeyLow * -875927841 == -1) {
			if(var0.useSecondary) {
				throw new RuntimeException("");
			} else {
				throw new RuntimeException("");
			}
		} else {
			ObjectDefinition var3 = var2.lookupNextSection(1539873893);
			// The child slot is cleared in the definition from lookupNextSection, and then that
			// definition is refreshed.
			var3.subDefinitions[-875927841 * var2.definition.packedKeyLow] = null;
			WidgetUpdater.invalidate(var3, 1648637621);
		}
	}

	public static void setCachedArchive(CacheIndex var0, byte var1) {
		// The previous NanoTimer.activeIndex is overwritten and not kept.
		NanoTimer.cacheIndex = var0;
	}

	// Calendar in GMT that the date formatting of server times fills and reads.
	public static Calendar calendar = gmtCalendar;
}
