/*
 * Wraps one private shared-preferences file in typed getters and setters, each of which takes a
 * possibly null Context. Every call goes through preferences(context), which refreshes the cached
 * file from the application context whenever a context is given. getString and getBoolean turn a
 * missing file or key into "" or false, and putString turns a blank value into a removal, so ""
 * and absent mean the same thing. Several public names are aliases for a single key. clearUser
 * removes the user keys in one editor and resets the in-memory sidebar products.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import com.welmelio.guudjob.android.models.SidebarAvailableProducts
import java.util.Locale

/**
 * The logged-in user's state, kept in the "session" shared preferences: user id, e-mail, main
 * company, premium flag, the user's access and refresh tokens, consent flags and the chosen
 * language. AppPreferences reads the user, premium and user-token values from here, so the two
 * never disagree. The app token is not session state; AppPreferences keeps it.
 *
 * Every member takes a nullable Context, since fragments pass theirs. A null context uses the
 * preferences of the last non-null one; with none seen yet it reads as a logged-out session and a
 * write is dropped.
 */
class SessionManager private constructor() {

    companion object {
        private const val PREFERENCES_NAME = "session"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_EMAIL = "email"
        private const val KEY_MAIN_COMPANY_ID = "main_company_id"
        private const val KEY_PREMIUM = "premium"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_GDPR_ACCEPTED = "gdpr_accepted"
        private const val KEY_TERMS_ACCEPTED = "terms_accepted"
        private const val KEY_READ_ONLY = "read_only"
        private const val KEY_LANGUAGE = "language"

        /**
         * A field rather than a property, so Kotlin reads SessionManager.instance and Java still
         * has the static getInstance() below.
         */
        @JvmField
        val instance = SessionManager()

        /**
         * Returns the same object as the instance field.
         */
        @JvmStatic
        fun getInstance(): SessionManager = instance
    }

    /**
     * Only preferences() writes this cache, and it stays null until the first non-null context
     * arrives.
     */
    private var preferences: SharedPreferences? = null

    /**
     * The products the sidebar offers this user, held in memory for the running app only; null
     * until a sidebar load stores them, and dropped by clearUser.
     */
    var sidebarAvailableProducts: SidebarAvailableProducts? = null

    /**
     * The given context's preferences, remembered for later calls that have no context.
     */
    private fun preferences(context: Context?): SharedPreferences? {
        if (context != null) {
            // Using the application context keeps the singleton's cached file from holding on to
            // an activity.
            preferences = context.applicationContext
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
        return preferences
    }

    private fun getString(context: Context?, key: String): String =
        preferences(context)?.getString(key, null) ?: ""

    private fun getBoolean(context: Context?, key: String): Boolean =
        preferences(context)?.getBoolean(key, false) ?: false

    /**
     * A null or empty value removes the key, so a cleared value reads back as "".
     */
    private fun putString(context: Context?, key: String, value: String?) {
        val editor = preferences(context)?.edit() ?: return
        // For example, setUserId(ctx, "") and setUserId(ctx, null) both delete user_id, and
        // getUserId then returns "".
        if (value.isNullOrEmpty()) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }

    private fun putBoolean(context: Context?, key: String, value: Boolean) {
        // Unlike putString, false is stored as a value, not removed; it reads the same either way,
        // because a missing key also reads false.
        preferences(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * "" when nobody is logged in.
     */
    fun getUserId(context: Context?): String = getString(context, KEY_USER_ID)

    /**
     * The same stored id as getUserId: "" means nobody is logged in.
     */
    fun getCurrentUserId(context: Context?): String = getUserId(context)

    fun setUserId(context: Context?, userId: String?) = putString(context, KEY_USER_ID, userId)

    fun getUserEmail(context: Context?): String = getString(context, KEY_EMAIL)

    fun setEmail(context: Context?, email: String?) = putString(context, KEY_EMAIL, email)

    /**
     * The user's main company, as the login stores it. Same value as setMainCompanyId, which the
     * home configuration writes.
     */
    fun setCompanyId(context: Context?, companyId: String?) =
        putString(context, KEY_MAIN_COMPANY_ID, companyId)

    /**
     * Writes the same key as setCompanyId, so whichever of the two runs last decides the value.
     */
    fun setMainCompanyId(context: Context?, mainCompanyId: String?) =
        putString(context, KEY_MAIN_COMPANY_ID, mainCompanyId)

    /**
     * After clearUser the key is gone, getString returns "", and this returns false.
     */
    fun hasMainCompany(context: Context?): Boolean =
        getString(context, KEY_MAIN_COMPANY_ID).isNotEmpty()

    /**
     * The company products (recognition, surveys, suggestions ...) exist only for users who
     * belong to a main company.
     */
    fun isFeatureEnabled(context: Context?): Boolean = hasMainCompany(context)

    fun isPremium(context: Context?): Boolean = getBoolean(context, KEY_PREMIUM)

    /**
     * Another name for isPremium; both read the same key.
     */
    fun isPremiumUser(context: Context?): Boolean = isPremium(context)

    fun setPremium(context: Context?, premium: Boolean) = putBoolean(context, KEY_PREMIUM, premium)

    /**
     * Read-only sessions may not edit the user's names or profession. Nothing in the app stores
     * this flag yet, so it reads false until something does.
     */
    fun isReadOnly(context: Context?): Boolean = getBoolean(context, KEY_READ_ONLY)

    /**
     * The user's access token; the REST layers treat an empty one as logged out.
     */
    fun getToken(context: Context?): String = getAccessToken(context)

    fun getAccessToken(context: Context?): String = getString(context, KEY_ACCESS_TOKEN)

    /**
     * Clearing the token with null or "" removes the key, and that is what makes isLoggedIn return
     * false.
     */
    fun setAccessToken(context: Context?, accessToken: String?) =
        putString(context, KEY_ACCESS_TOKEN, accessToken)

    fun getRefreshToken(context: Context?): String = getString(context, KEY_REFRESH_TOKEN)

    fun setRefreshToken(context: Context?, refreshToken: String?) =
        putString(context, KEY_REFRESH_TOKEN, refreshToken)

    /**
     * Logged in means holding a user access token: the login stores it first and a failed token
     * refresh clears it.
     */
    fun isLoggedIn(context: Context?): Boolean = getAccessToken(context).isNotEmpty()

    /**
     * The GDPR consent the login reports; the GDPR dialog writes the same flag through
     * setConsentGiven.
     */
    fun setGdprAccepted(context: Context?, accepted: Boolean) =
        putBoolean(context, KEY_GDPR_ACCEPTED, accepted)

    /**
     * Same key as setGdprAccepted, so either call sets or resets the one consent flag.
     */
    fun setConsentGiven(context: Context?, given: Boolean) =
        putBoolean(context, KEY_GDPR_ACCEPTED, given)

    /**
     * True once the GDPR consent is stored. GdprTermsGate shows its dialog while this is false.
     */
    fun isConsentRequired(context: Context?): Boolean = getBoolean(context, KEY_GDPR_ACCEPTED)

    /**
     * clearUser removes this key, so after a logout the flag reads false until it is stored again.
     */
    fun setTermsAccepted(context: Context?, accepted: Boolean) =
        putBoolean(context, KEY_TERMS_ACCEPTED, accepted)

    /**
     * True once the terms are accepted. TermsDialogGate shows its dialog while this is false.
     */
    fun isTermsRequired(context: Context?): Boolean = getBoolean(context, KEY_TERMS_ACCEPTED)

    /**
     * The language the user picked, or the device's language when none was picked.
     */
    fun getLocale(context: Context?): String =
        getString(context, KEY_LANGUAGE).ifEmpty { Locale.getDefault().language }

    /**
     * Null or "" removes the choice, and getLocale falls back to the device language; on a device
     * set to Spanish it then returns "es".
     */
    fun saveLanguage(context: Context?, language: String?) =
        putString(context, KEY_LANGUAGE, language)

    /**
     * Logs the user out: drops everything stored for the user, tokens and consents included. The
     * chosen language stays, as it belongs to the device.
     */
    fun clearUser(context: Context?) {
        // Reset before the early return below, so the in-memory products are dropped even when
        // there is no file to clear.
        sidebarAvailableProducts = null
        val editor = preferences(context)?.edit() ?: return
        // KEY_LANGUAGE is not in this list, so the language survives; a new user key must be added
        // here or it survives logout too.
        for (key in listOf(KEY_USER_ID, KEY_EMAIL, KEY_MAIN_COMPANY_ID, KEY_PREMIUM,
                KEY_ACCESS_TOKEN, KEY_REFRESH_TOKEN, KEY_GDPR_ACCEPTED, KEY_TERMS_ACCEPTED,
                KEY_READ_ONLY)) {
            editor.remove(key)
        }
        // One apply covers every removal, so readers in this process never see a half-cleared
        // session.
        editor.apply()
    }
}
