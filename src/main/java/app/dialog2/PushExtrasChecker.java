/*
 * Two stateless checks on push data: one looks at a launch intent's extras bundle, the other at a
 * message's string map.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the data of a push message: whether it names a screen to open (a "link_type", the key
 * that PushMessageParser turns into the link), and whether it belongs to Mixpanel, whose keys
 * start with "mp_" and which handles its own messages.
 */
public class PushExtrasChecker {

    private static final String LINK_TYPE_KEY = "link_type";
    private static final String MIXPANEL_PREFIX = "mp_";

    /**
     * True when the extras of a launch intent carry a non-empty link type, as a tapped push
     * notification's data does.
     */
    public boolean hasNavigationExtras(Bundle extras) {
        // Any value type counts, read through toString: an Integer 3 becomes "3" and passes. The
        // bundle itself must not be null.
        Object linkType = extras.get(LINK_TYPE_KEY);
        return linkType != null && !TextUtils.isEmpty(linkType.toString());
    }

    public boolean hasMpPrefixedKeys(Map<String, String> data) {
        for (String key : data.keySet()) {
            // The prefix test is case-sensitive, so "MP_id" does not match; null keys are skipped,
            // and an empty map gives false.
            if (key != null && key.startsWith(MIXPANEL_PREFIX)) {
                return true;
            }
        }
        return false;
    }
}
