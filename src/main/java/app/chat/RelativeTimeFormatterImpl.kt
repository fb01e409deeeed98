/*
 * Formats dates for ChatKit as abbreviated time relative to now.
 */
package app.chat

import android.text.format.DateUtils
import java.util.Date
import com.stfalcon.chatkit.utils.DateFormatter

internal class RelativeTimeFormatterImpl: DateFormatter.Formatter {

    override fun format(date: Date): String {
        // A minimum resolution of one second lets spans under a minute show in seconds.
        return DateUtils.getRelativeTimeSpanString(date.time,
                Date().time,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_ALL).toString()
    }
}
