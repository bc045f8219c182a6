// Replacement written for this app from its callers: DateTime, the current time and its formatting as text.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

import anywheresoftware.b4a.BA;

public class DateTime {
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", BA.cul);
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern, BA.cul);
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern, BA.cul);
	}

	public static String Time(long ticks) {
		return timeFormat.format(new Date(ticks));
	}

	public static String Date(long ticks) {
		return dateFormat.format(new Date(ticks));
	}
}
