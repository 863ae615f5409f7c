/*
 * Converts between millisecond timestamps and a day number offset by 11745 days, and renders
 * timestamps as dashed dates with month abbreviations, as two-digit slashed dates, or as either
 * with a 24-hour time. Each formatter passes the time to ClockSync.setLocalTime or
 * BitFieldReader.setCalendarTime, then reads fields from the static localCalendar or gmtCalendar,
 * so the set must come before the reads. Dashed forms with languageId 3 hand the whole job to
 * DateFormatHelper or DateTimeFormatter.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * One row of twelve abbreviations per languageId 0 to 4, indexed by the zero-based month; the
	 * dashed formatters throw ArrayIndexOutOfBoundsException for any id outside 0 to 4.
	 */
	static String[][] monthNames = { { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" }, { "Jan", "Feb", "MÃ¤r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez" }, { "jan", "fÃ©v", "mars", "avr", "mai", "juin", "juil", "aoÃ»t", "sept", "oct", "nov", "dÃ©c" }, { "jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez" }, { "jan", "feb", "mrt", "apr", "mei", "jun", "jul", "aug", "sep", "okt", "nov", "dec" } };
	/**
	 * Calendar.getInstance uses the JVM default time zone at class load.
	 */
	static Calendar localCalendar = Calendar.getInstance();
	static Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	/**
	 * Day 0 gives (0 + 11745) * 86400000 = 1,014,768,000,000; the sum is int arithmetic and only
	 * the product is long.
	 */
	public static long dayToMillis(int day) {
		return (day + 11745) * 86400000L;
	}

	public static String formatDateDashed(long time, int languageId) {
		ClockSync.setLocalTime(time);
		// Calendar fields 5, 2 and 1 are day of month, zero-based month and year.
		int day = localCalendar.get(5);
		int month = localCalendar.get(2);
		int year = localCalendar.get(1);
		// Integer.toString makes the + chain concatenate instead of summing day / 10 and day % 10
		// as ints. Day 5 of January 2010 with languageId 0 gives 05-Jan-2010.
		return 3 == languageId ? DateFormatHelper.formatDate(time, languageId, 16711680) : Integer.toString(day / 10) + day % 10 + "-" + monthNames[languageId][month] + "-" + year;
	}

	static String formatDateSlashed(long time, int languageId) {
		ClockSync.setLocalTime(time);
		int day = localCalendar.get(5);
		// Month is zero-based, so March is 2 + 1 and prints as 03.
		int month = localCalendar.get(2) + 1;
		int year = localCalendar.get(1);
		// Only the year's last two digits print: 2009 % 100 / 10 is 0 and 2009 % 10 is 9, so 7
		// March 2009 gives 07/03/09. languageId is not read.
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
	}

	/**
	 * Same output as formatDateDashed; formatDateDashedLocal and formatDateDashedLocalAlt are
	 * identical as well.
	 */
	public static String formatDateDashedAlt(long time, int languageId) {
		ClockSync.setLocalTime(time);
		int day = localCalendar.get(5);
		int month = localCalendar.get(2);
		int year = localCalendar.get(1);
		return 3 == languageId ? DateFormatHelper.formatDate(time, languageId, 16711680) : Integer.toString(day / 10) + day % 10 + "-" + monthNames[languageId][month] + "-" + year;
	}

	/**
	 * Inverse of dayToMillis: 1,014,768,000,000 gives 0. Division truncates toward zero, so time
	 * -1 gives -11745, the same as time 0.
	 */
	public static int millisToDay(long time) {
		return (int)(time / 86400000L) - 11745;
	}

	public static String formatDateTime(long time, int languageId, boolean gmt) {
		Calendar calendar;
		// When gmt is true the GMT calendar is used; otherwise the local one is.
		if(gmt) {
			BitFieldReader.setCalendarTime(time);
			calendar = gmtCalendar;
		} else {
			ClockSync.setLocalTime(time);
			calendar = localCalendar;
		}

		int day = calendar.get(5);
		int month = calendar.get(2);
		int year = calendar.get(1);
		// Fields 11 and 12 are HOUR_OF_DAY, 0 to 23, and MINUTE.
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// languageId 3 passes the time and gmt flag to DateTimeFormatter; otherwise 9:05 on 5
		// January 2010 with languageId 0 renders 05-Jan-2010 09:05.
		return 3 == languageId ? DateTimeFormatter.format(time, languageId, gmt, 32768) : Integer.toString(day / 10) + day % 10 + "-" + monthNames[languageId][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	/**
	 * Same output as formatDateTime for the same arguments.
	 */
	public static String formatDateTimeAlt(long time, int languageId, boolean gmt) {
		Calendar calendar;
		if(gmt) {
			BitFieldReader.setCalendarTime(time);
			calendar = gmtCalendar;
		} else {
			ClockSync.setLocalTime(time);
			calendar = localCalendar;
		}

		int day = calendar.get(5);
		int month = calendar.get(2);
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		return 3 == languageId ? DateTimeFormatter.format(time, languageId, gmt, 32768) : Integer.toString(day / 10) + day % 10 + "-" + monthNames[languageId][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	/**
	 * This form never defers to DateTimeFormatter, so languageId 3 also gets the numeric layout.
	 */
	static String formatDateTimeSlashed(long time, int languageId, boolean gmt) {
		Calendar calendar;
		if(gmt) {
			BitFieldReader.setCalendarTime(time);
			calendar = gmtCalendar;
		} else {
			ClockSync.setLocalTime(time);
			calendar = localCalendar;
		}

		int day = calendar.get(5);
		int month = calendar.get(2) + 1;
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10 + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
	}

	static String formatDateSlashedLocal(long time, int languageId) {
		ClockSync.setLocalTime(time);
		int day = localCalendar.get(5);
		int month = localCalendar.get(2) + 1;
		int year = localCalendar.get(1);
		return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
	}

	/**
	 * Sets gmtCalendar directly through a Date, without BitFieldReader.
	 */
	static void setGmtTime(long time) {
		gmtCalendar.setTime(new Date(time));
	}

	/**
	 * Same result as millisToDay, as is millisToDayAlt2; dayToMillisAlt likewise matches
	 * dayToMillis.
	 */
	public static int millisToDayAlt(long time) {
		return (int)(time / 86400000L) - 11745;
	}

	/**
	 * Reads the local year after ClockSync.setLocalTime; getLocalYearAlt is identical.
	 */
	public static int getLocalYear(long time) {
		ClockSync.setLocalTime(time);
		return localCalendar.get(1);
	}

	public static int millisToDayAlt2(long time) {
		return (int)(time / 86400000L) - 11745;
	}

	public static String formatDateDashedLocal(long time, int languageId) {
		ClockSync.setLocalTime(time);
		int day = localCalendar.get(5);
		int month = localCalendar.get(2);
		int year = localCalendar.get(1);
		return 3 == languageId ? DateFormatHelper.formatDate(time, languageId, 16711680) : Integer.toString(day / 10) + day % 10 + "-" + monthNames[languageId][month] + "-" + year;
	}

	/**
	 * Returns a new array of day of month, zero-based month and year in local time, with the day
	 * number converted by DayConverter.dayToMillis rather than this class's dayToMillis.
	 */
	public static int[] getDateParts(int day) {
		int[] parts = new int[3];
		ClockSync.setLocalTime(DayConverter.dayToMillis(day, -848654609));
		parts[0] = localCalendar.get(5);
		parts[1] = localCalendar.get(2);
		parts[2] = localCalendar.get(1);
		return parts;
	}

	/**
	 * Always throws, so no instance is ever created.
	 */
	DateUtils() throws Throwable {
		throw new Error();
	}

	public static long dayToMillisAlt(int day) {
		return (day + 11745) * 86400000L;
	}

	public static int getLocalYearAlt(long time) {
		ClockSync.setLocalTime(time);
		return localCalendar.get(1);
	}

	public static String formatDateDashedLocalAlt(long time, int languageId) {
		ClockSync.setLocalTime(time);
		int day = localCalendar.get(5);
		int month = localCalendar.get(2);
		int year = localCalendar.get(1);
		return 3 == languageId ? DateFormatHelper.formatDate(time, languageId, 16711680) : Integer.toString(day / 10) + day % 10 + "-" + monthNames[languageId][month] + "-" + year;
	}

	/**
	 * Pushes one int derived from LoginHandler.serverFlag onto the script's int stack; the byte
	 * parameter is not read.
	 */
	static final void pushCurrentTimeValue(ScriptState state, byte unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.serverFlag * -1644210591;
	}

	static final void popWidgetChild(ScriptState state, byte unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		// If the scaled packedKeyLow of the chosen cursor's definition is -1, nothing is cleared
		// and a RuntimeException with an empty message is thrown in either mode.
		if(cursor.definition.packedKeyLow * -875927841 == -1) {
			if(state.useSecondary) {
				throw new RuntimeException("");
			} else {
				throw new RuntimeException("");
			}
		} else {
			ObjectDefinition section = cursor.lookupNextSection(1539873893);
			// Otherwise that value indexes the section's subDefinitions; the slot is nulled before
			// WidgetUpdater.invalidate runs.
			section.subDefinitions[-875927841 * cursor.definition.packedKeyLow] = null;
			WidgetUpdater.invalidate(section, 1648637621);
		}
	}

	public static void setCachedArchive(CacheIndex index, byte unused) {
		// Replaces the static NanoTimer.cacheIndex.
		NanoTimer.cacheIndex = index;
	}

	// Calendar in GMT that the date formatting of server times fills and reads.
	public static Calendar calendar = gmtCalendar;
}
