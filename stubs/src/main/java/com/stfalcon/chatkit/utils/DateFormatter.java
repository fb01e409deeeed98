// Stand-in for ChatKit's DateFormatter (com.github.stfalcon:chatkit; not served by any registry):
// the formatter the chat list asks for each chat's date text.
package com.stfalcon.chatkit.utils;

import java.util.Date;

public final class DateFormatter {

    private DateFormatter() {
    }

    public interface Formatter {
        String format(Date date);
    }
}
