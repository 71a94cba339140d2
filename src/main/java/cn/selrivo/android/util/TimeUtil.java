package cn.selrivo.android.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times travel as "yyyy-MM-dd HH:mm:ss" text, the form getCurrentTime writes and the server sends,
 * so they also sort as text.
 */
public class TimeUtil {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	public static String getCurrentTime() {
		return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(new Date());
	}

	/** Digits only, for file names. */
	public static String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String getTimestamp() {
		return getTimeStamp();
	}

	/** Epoch millis of a time text, or 0 when the text is not a time. */
	public static long parse(String time) {
		if (time != null) {
			for (String pattern : PATTERNS) {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				format.setLenient(false);
				Date date = format.parse(time.trim(), new ParsePosition(0));
				if (date != null) {
					return date.getTime();
				}
			}
		}
		return 0;
	}

	/** Shows a time text relative to now; text that is not a time is returned as it is. */
	public static String formatTime(String time) {
		long millis = parse(time);
		return millis == 0 ? time : relativeTime(millis);
	}

	public static String format(String time) {
		return formatTime(time);
	}

	/** "刚刚", "N分钟前", "N小时前", "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
	public static String relativeTime(long millis) {
		long now = System.currentTimeMillis();
		long diff = now - millis;
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff >= 0 && millis >= today.getTimeInMillis()) {
			return diff / (60 * 60 * 1000L) + "小时前";
		} else if (diff >= 0 && millis >= today.getTimeInMillis() - 24 * 60 * 60 * 1000L) {
			return new SimpleDateFormat("昨天 HH:mm", Locale.CHINA).format(new Date(millis));
		} else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}
}
