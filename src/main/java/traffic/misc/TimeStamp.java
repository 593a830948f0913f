package traffic.misc;

import java.time.LocalTime;

/**
 * Returns the current time of day in string form, using LocalTime.
 *
 */
public class TimeStamp {
	public static String timestamp() {
		LocalTime t = LocalTime.now();
		// LocalTime.toString omits the seconds and fraction when they are zero, so the length
		// varies.
		return t.toString();
	}
}
