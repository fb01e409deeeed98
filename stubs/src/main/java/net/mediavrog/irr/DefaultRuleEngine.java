// Stand-in for Integrated Rating Request (net.mediavrog:integrated-rating-request; not served by
// any registry): the rule engine's usage counters, kept in the SharedPreferences file
// "irr_default_rule_engine". trackAppStart counts a launch and notes the first one's time; reset
// starts the counting over.
package net.mediavrog.irr;

import android.content.Context;
import android.content.SharedPreferences;

public final class DefaultRuleEngine {

    static final String PREFS = "irr_default_rule_engine";
    static final String KEY_APP_STARTS = "app_start_count";
    static final String KEY_FIRST_START = "first_app_start";

    private DefaultRuleEngine() {
    }

    public static void trackAppStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putInt(KEY_APP_STARTS, prefs.getInt(KEY_APP_STARTS, 0) + 1);
        if (!prefs.contains(KEY_FIRST_START)) {
            editor.putLong(KEY_FIRST_START, System.currentTimeMillis());
        }
        editor.apply();
    }

    public static void reset(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
