/*
 * Keeps the app's own settings in one private shared-preferences file and passes every user-bound
 * read or write on to SessionManager with the stored application context. getInstance builds a
 * single instance lazily, and from is the same call under another name. The instance is rebuilt
 * only when a caller's application context is a different object from the stored one. Each setter
 * opens its own editor and applies it, so a later read in the same process sees the new value at
 * once while the disk write finishes in the background.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import session.SessionManager;

/**
 * App-wide settings in the "app_preferences" shared preferences: the stored data version, the
 * OAuth app token, one-off flags (language set up, geofence alarm, root warning) and the home
 * configuration's chat flag. What belongs to the logged-in user (user id, premium, the user
 * token) is read from and written to SessionManager, so both always give the same answer.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String KEY_VERSION = "version";
    private static final String KEY_APP_TOKEN = "app_token";
    private static final String KEY_HAS_SETUP_LANGUAGE = "has_setup_language";
    private static final String KEY_GEOFENCE_ALARM_SCHEDULED = "geofence_alarm_scheduled";
    private static final String KEY_ROOT_WARNING_SHOWN = "root_warning_shown";
    private static final String KEY_SHOW_CHAT = "show_chat";

    private static AppPreferences instance;

    /**
     * Always an application context, because the constructor is only reached from getInstance with
     * getApplicationContext, so the static instance never holds an activity.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One per application context: built on the first call and returned again while the
     * application stays the same.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        // Compares by reference; synchronized keeps two threads from building two instances at the
        // same moment.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public static AppPreferences from(Context context) {
        return getInstance(context);
    }

    /**
     * 0 until a version is stored.
     */
    public int getVersion() {
        return preferences.getInt(KEY_VERSION, 0);
    }

    public void setVersion(int version) {
        // apply() updates the in-memory copy at once and saves to disk in the background; a failed
        // save is not reported to the caller.
        preferences.edit().putInt(KEY_VERSION, version).apply();
    }

    /**
     * The OAuth client-credentials token; null when none is stored.
     */
    public String getAppToken() {
        return preferences.getString(KEY_APP_TOKEN, null);
    }

    public void setAppToken(String appToken) {
        // Passing null counts as removing the key under SharedPreferences.Editor.putString, so
        // getAppToken reads null again.
        preferences.edit().putString(KEY_APP_TOKEN, appToken).apply();
    }

    public void clearAppToken() {
        preferences.edit().remove(KEY_APP_TOKEN).apply();
    }

    /**
     * The user token is the session's access token.
     */
    public void setUserToken(String userToken) {
        SessionManager.getInstance().setAccessToken(context, userToken);
    }

    public void clearUserToken() {
        // SessionManager turns null into removal of the access token, so isLoggedIn is false right
        // after this call.
        SessionManager.getInstance().setAccessToken(context, null);
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().isLoggedIn(context);
    }

    public String getUserId() {
        return SessionManager.getInstance().getUserId(context);
    }

    public boolean isPremium() {
        return SessionManager.getInstance().isPremium(context);
    }

    /**
     * Like every key in this class, this flag lives outside the session file, so
     * SessionManager.clearUser leaves it as it is across logouts.
     */
    public boolean hasSetupLanguage() {
        return preferences.getBoolean(KEY_HAS_SETUP_LANGUAGE, false);
    }

    public void setHasSetupLanguage(boolean hasSetupLanguage) {
        preferences.edit().putBoolean(KEY_HAS_SETUP_LANGUAGE, hasSetupLanguage).apply();
    }

    /**
     * Reads the same flag that setGeofencesRegistered writes; false until one of the two setters
     * stores true.
     */
    public boolean isAlarmScheduled() {
        return preferences.getBoolean(KEY_GEOFENCE_ALARM_SCHEDULED, false);
    }

    public void setAlarmScheduled(boolean scheduled) {
        preferences.edit().putBoolean(KEY_GEOFENCE_ALARM_SCHEDULED, scheduled).apply();
    }

    /**
     * The geofences are registered by the hourly alarm, so this is the alarm's flag: a reboot
     * drops both, and clearing it lets the scheduler set the alarm again.
     */
    public void setGeofencesRegistered(boolean registered) {
        setAlarmScheduled(registered);
    }

    /**
     * Kept in this file, not the session, so a logout does not reset it.
     */
    public void setRootWarningShown(boolean shown) {
        preferences.edit().putBoolean(KEY_ROOT_WARNING_SHOWN, shown).apply();
    }

    /**
     * Written here and never read back by this class.
     */
    public void setShowChat(boolean showChat) {
        preferences.edit().putBoolean(KEY_SHOW_CHAT, showChat).apply();
    }
}
