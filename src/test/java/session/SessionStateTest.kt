/*
 * Checks that the SessionManager and AppPreferences singletons see the same stored session. Writes
 * through one are read back through the other. logIn() stores what the splash login stores, and
 * each test then logs in, refreshes, logs out or picks a language and reads the result on both
 * sides. Robolectric gives each test a fresh application, so the first reads of a test see a
 * logged-out state.
 */
package session

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences
import java.util.Locale

/**
 * The logged-in state as the app writes and reads it: the splash login stores the tokens and the
 * user through SessionManager, the token code and the screens read it through AppPreferences,
 * and logging out clears the user. A plain Application hosts it, so only the session is under
 * test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStateTest {

    /**
     * Set in setUp from Robolectric's current application; the preferences are built from it there
     * too.
     */
    private lateinit var app: Application
    /**
     * Fetched without a context when the test class is created; every call below passes the
     * context explicitly.
     */
    private val session = SessionManager.getInstance()
    private lateinit var preferences: AppPreferences

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        preferences = AppPreferences.getInstance(app)
    }

    /** What SplashPresenter.onTokensReceived and onLoginSuccess store. */
    private fun logIn() {
        session.setAccessToken(app, "access-1")
        session.setRefreshToken(app, "refresh-1")
        session.setGdprAccepted(app, true)
        session.setUserId(app, "42")
        session.setCompanyId(app, "company-7")
        session.setEmail(app, "ana@example.com")
        session.setPremium(app, true)
    }

    @Test
    fun loginIsSeenTheSameThroughSessionAndPreferences() {
        assertFalse(session.isLoggedIn(app))
        assertFalse(preferences.isLoggedIn())
        // With no user logged in, the user id reads as an empty string, not null.
        assertEquals("", preferences.userId)

        logIn()

        assertTrue(session.isLoggedIn(app))
        assertTrue(preferences.isLoggedIn())
        assertEquals("42", preferences.userId)
        assertEquals("42", session.getCurrentUserId(app))
        assertTrue(preferences.isPremium())
        assertEquals("access-1", session.getToken(app))
        // The login's main company opens the company products; its GDPR flag satisfies the gate.
        assertTrue(session.hasMainCompany(app))
        assertTrue(session.isFeatureEnabled(app))
        assertTrue(session.isConsentRequired(app))
        // A context-less read (a detached fragment) sees the same session.
        assertEquals("42", session.getUserId(null))
    }

    @Test
    fun aFailedTokenRefreshLogsOutAndARefreshedTokenIsTheSessionToken() {
        logIn()

        // A token written through the preferences is the session's access token, and the user
        // stays logged in.
        preferences.setUserToken("access-2")
        assertEquals("access-2", session.getAccessToken(app))
        assertTrue(session.isLoggedIn(app))

        // Clearing only the user token is enough to log out in both views, and the token then
        // reads as an empty string.
        preferences.clearUserToken()
        assertFalse(session.isLoggedIn(app))
        assertFalse(preferences.isLoggedIn())
        assertEquals("", session.getToken(app))
        // The refresh token stays for a later refresh.
        assertEquals("refresh-1", session.getRefreshToken(app))
    }

    @Test
    fun clearUserForgetsTheUserButKeepsTheAppSettings() {
        logIn()
        preferences.setAppToken("app-token")
        preferences.setVersion(665)
        preferences.setHasSetupLanguage(true)
        session.saveLanguage(app, "es")
        session.setTermsAccepted(app, true)

        // Every user field checked below is read back empty or false after this one call.
        session.clearUser(app)

        assertFalse(session.isLoggedIn(app))
        assertFalse(preferences.isLoggedIn())
        assertEquals("", preferences.userId)
        assertEquals("", session.getUserEmail(app))
        assertEquals("", session.getRefreshToken(app))
        assertFalse(preferences.isPremium())
        assertFalse(session.hasMainCompany(app))
        assertFalse(session.isConsentRequired(app))
        assertFalse(session.isTermsRequired(app))
        // The app token, the data version and the language belong to the install, not the user.
        assertEquals("app-token", preferences.appToken)
        assertEquals(665, preferences.version)
        assertTrue(preferences.hasSetupLanguage())
        assertEquals("es", session.getLocale(app))
    }

    @Test
    fun theLocaleIsTheDevicesUntilOneIsPicked() {
        // Before any pick, the locale is the device default's language code.
        assertEquals(Locale.getDefault().language, session.getLocale(app))
        session.saveLanguage(app, "pt")
        assertEquals("pt", session.getLocale(app))
    }

    @Test
    fun aRebootClearsTheGeofenceAlarmFlagSoTheAlarmIsSetAgain() {
        // The alarm flag is set first, so the assertion shows that clearing only the geofences
        // flag also turns it off.
        preferences.setAlarmScheduled(true)

        // BootReceiver, before it starts GeofenceAlarmScheduler again.
        preferences.setGeofencesRegistered(false)

        assertFalse(preferences.isAlarmScheduled())
    }
}
