// Back-end stand-in (the app's server can't be had): the parts of a multipart/form-data body, as
// the app's idea and suggestion forms send them.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parts by name: a text part's value, or for a file part its file name (the bytes are not
 * kept). The boundary comes from the Content-Type header; a body of another type has no parts.
 */
final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static Map<String, String> parts(Call call) {
        Map<String, String> parts = new LinkedHashMap<>();
        for (String[] part : list(call)) parts.put(part[0], part[1]);
        return parts;
    }

    /** Every part in order as {name, value}, so that repeated names (answers[][...]) are all kept. */
    static List<String[]> list(Call call) {
        List<String[]> parts = new ArrayList<>();
        if (call.contentType == null || call.body == null) return parts;
        Matcher boundary = BOUNDARY.matcher(call.contentType);
        if (!call.contentType.toLowerCase().startsWith("multipart/") || !boundary.find()) return parts;
        for (String part : call.body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher fileName = FILE_NAME.matcher(headers);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.add(new String[] {name.group(1), fileName.find() ? fileName.group(1) : value});
        }
        return parts;
    }
}
