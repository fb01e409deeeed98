/*
 * Converts between Date values and text: plain yyyy-MM-dd dates, back-end date-times with a zone
 * offset, short locale dates, and relative phrases such as "just now" built from string and plural
 * resources. Each helper makes a new formatter per call, so no SimpleDateFormat instance is shared
 * across threads. The parse methods throw ParseException, while dateFromBackend turns that, and
 * null input, into null.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;

import com.guudjob.qpeople.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateParser
{
    private static SimpleDateFormat newFormat(String format)
    {
        return new SimpleDateFormat(format, Locale.getDefault());
    }

    private static DateFormat utcFormat()
    {
        DateFormat format = newFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static Date parseDate(String s) throws ParseException
    {
        return newFormat("yyyy-MM-dd").parse(s);
    }

    public static Date parseIsoDateTime(String s) throws ParseException
    {
        return utcFormat().parse(s);
    }

    /**
     * A date and time as the back end sends it, or null when the text is missing or does not
     * parse.
     */
    public static Date dateFromBackend(String s)
    {
        if (s == null) {
            return null;
        }
        try {
            return parseIsoDateTime(s);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date)
    {
        return newFormat("yyyy-MM-dd").format(date);
    }

    public static String formatLocalizedDate(Date date, Locale locale)
    {
        DateFormat shortDfmt = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        return shortDfmt.format(date);
    }

    public static String formatRelativeTime(long timestamp, Context context)
    {
        // Timestamps given in seconds are converted to milliseconds
        if (timestamp < 1000 * 1000 * 1000 * 1000L) {
            // The cut-off is 10^12, and any value below it is scaled, so 1,500,000,000 becomes
            // 1,500,000,000,000.
            timestamp *= 1000;
        }
        long now = System.currentTimeMillis();
        // A time still in the future after scaling, or zero or negative, yields an empty string
        // instead of a phrase.
        if (timestamp > now || timestamp <= 0) {
            return "";
        }
        Resources res = context.getResources();
        long timespan = now - timestamp;
        // Elapsed milliseconds pick the phrase: under a minute is "just now", under 50 minutes
        // whole minutes, under 24 hours whole hours, under 48 hours "yesterday", else whole days.
        // Counts truncate, so 90 minutes (5,400,000 ms) gives 1 hour and 3.5 days gives 3 days.
        if (timespan < 60 * 1000) {         // 1 minute
            return res.getString(R.string.just_now);
        } else if (timespan < 50 * 60 * 1000) { // 50 minutes
            return res.getString(R.string.time_ago,
                    res.getQuantityString(R.plurals.minutes, (int) timespan/(60 * 1000), timespan/(60 * 1000)));
        } else if (timespan < 24 * 60 * 60 * 1000) { // 24 hours
            return res.getString(R.string.time_ago,
                    res.getQuantityString(R.plurals.hours, (int) timespan/(60 * 60 * 1000), timespan/(60 * 60 * 1000)));
        } else if (timespan < 2 * 24 * 60 * 60 * 1000) { // 2 days
            return res.getString(R.string.yesterday);
        } else {
            return res.getString(R.string.time_ago,
                    res.getQuantityString(R.plurals.days, (int) (timespan/(24 * 60 * 60 * 1000)), timespan/(24 * 60 * 60 * 1000)));
        }
    }
}
