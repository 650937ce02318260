package pl.welrelix.synat.a9.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date formatting utility class. */
public final class DateUtils {

    /** Date format pattern. */
    public static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /** Date format object; the text ends in 'Z', so dates are written and read in UTC. */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.ROOT);

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /** Hidden constructor. */
    private DateUtils() {
    }


    /**
     * Thread-safe Date formatting.
     * 
     * @param date
     *            to format
     * @return formatted date
     */
    public static String formatDate(Date date) {
        // SimpleDateFormat holds mutable state while working, so every use of the one shared
        // instance locks on it.
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(date);
        }
    }


    /**
     * Thread-safe Date parsing. Don't support null date.
     * 
     * @param date
     *            to parse
     * @return parsed date
     * @throws ParseException
     *             when date does not match the expected format
     */
    public static Date parseDate(String date) throws ParseException {
        synchronized (DATE_FORMAT) {
            // The trailing 'Z' is matched as literal text. The result is read in UTC, and any text
            // after the pattern is ignored.
            return DATE_FORMAT.parse(date);
        }
    }


    /**
     * Thread-safe Date parsing which accepts a null date.
     * 
     * @param date
     *            to parse
     * @return parsed date or <code>null</code> if date parameter was <code>null</code>
     * @throws ParseException
     *             when date does not match the expected format
     */
    public static Date tryParse(String date) throws ParseException {
        // Only null short-circuits. An empty string still goes to parseDate and throws
        // ParseException.
        if (date != null) {
            return parseDate(date);
        } else {
            return null;
        }
    }
}
