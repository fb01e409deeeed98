/*
 * Maps an average rating to one of five rating drawables and also holds user-session helpers.
 * identifyUser registers the user with Firebase Analytics and Crashlytics. The id and email checks
 * compare against what SessionManager holds for the signed-in user. clearSession runs sign-out
 * steps for shortcuts, the session, Firebase, social accounts and, where AzureAuthConfig reports
 * support, MSAL. Every member is static and the class keeps no state of its own.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.guudjob.qpeople.R;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.utils.facebook.FacebookManager;

import app.analytics.Analytics;
import app.shortcuts.ShortcutController;
import session.SessionManager;
import social.SocialAccountHelper;

import java.util.Locale;

public class RatingIcons {

    /**
     * The five bands are disjoint half-open ranges: (0, 1.5) bad, [1.5, 2.5) normal, [2.5, 3.5)
     * good, [3.5, 4.5) very good, and 4.5 up super job. So 3.49 gives the good icon and 3.5 the
     * very good one. Zero, negatives and NaN match no band and get the transparent color resource.
     */
    public static int ratingIcon(double average) {
        if (isBadRating(average)) {
            return R.drawable.ic_rate_bad_on;
        }
        if (isNormalRating(average)) {
            return R.drawable.ic_rate_normal_on;
        }
        if (isGoodRating(average)) {
            return R.drawable.ic_rate_good_on;
        }
        if (isVeryGoodRating(average)) {
            return R.drawable.ic_rate_very_good_on;
        }
        if (isSuperJobRating(average)) {
            return R.drawable.ic_rate_super_job_on;
        }
        return android.R.color.transparent;
    }
    private static boolean isBadRating(double average) {
        return average > 0 && average < 1.5;
    }
    private static boolean isGoodRating(double average) {
        return average >= 2.5 && average < 3.5;
    }
    private static boolean isNormalRating(double average) {
        return average >= 1.5 && average < 2.5;
    }
    private static boolean isSuperJobRating(double average) {
        return average >= 4.5;
    }
    private static boolean isVeryGoodRating(double average) {
        return average >= 3.5 && average < 4.5;
    }

    /**
     * Builds a single-account MSAL client from the Azure config file and signs it out once it is
     * created. SurveyBlockArgs.reset runs right after the request, without waiting for onCreated
     * or onError.
     */
    private static void initMsal(Context context) {
        PublicClientApplication.createSingleAccountPublicClientApplication(context,
            AzureAuthConfig.instance.getConfigFile(context), new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                @Override
                public void onCreated(ISingleAccountPublicClientApplication application) {
                    // The blocking signOut, which can throw InterruptedException, is posted to a
                    // handler on a newly started HandlerThread, so it runs off the thread that
                    // delivers onCreated.
                    final Runnable r = () -> {
                        try {
                            application.signOut();
                        }
                        catch (MsalException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    };
                    HandlerThread myThread = new HandlerThread("HandlerThread");
                    myThread.start();
                    Handler myHandler = new Handler(myThread.getLooper());
                    myHandler.post(r);
                }

                @Override
                public void onError(MsalException exception) {
                    exception.printStackTrace();
                }
            });
        SurveyBlockArgs.reset(context);
    }
    private static void setCrashlyticsUser(User user) {
        // A null user or any Crashlytics exception is caught and logged instead of propagating.
        try {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getId()));
        } catch (Exception e) {
            Logger.instance.logError("[UserUtils]", e);
        }
    }

    /**
     * Set additional global properties for the user
     *
     * @param user
     *            Información del usuario
     */
    private static void setAnalyticsUser(User user) {

        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Guudjob.getInstance());
            firebaseAnalytics.setUserId(String.valueOf(user.getId()));
            // Besides the id, country and language come from the device's default locale, not from
            // the user record, and gdj_os holds the integer resource android_backend_code as text.
            firebaseAnalytics.setUserProperty("gdj_country", Locale.getDefault().getCountry());
            firebaseAnalytics.setUserProperty("gdj_email", user.getEmail());
            firebaseAnalytics.setUserProperty("gdj_locale", Locale.getDefault().getLanguage());
            firebaseAnalytics.setUserProperty("gdj_os", String.valueOf(Guudjob.getInstance().getResources().getInteger(R.integer.android_backend_code)));

        } catch (Exception e) {
            Logger.instance.logError("[UserUtils]", e);
        }
    }

    /**
     * Identificar a un usuario
     *
     * @param user
     *            Objeto de tipo {@link User} conteniendo las propiedades del
     *            usuario que se quiere identificar
     */

    public static void identifyUser(User user) {
        setAnalyticsUser(user);
        setCrashlyticsUser(user);
    }


    /**
     * Whether this user may get a profile from the screen that shows them: only the signed-in
     * user can add a job to their own profile.
     */
    public static boolean isEligible(String userId) {
        // Same check as isCurrentUser: a null id is never eligible, and the comparison is an
        // exact, case-sensitive equals against the session's current user id.
        return userId != null && userId.equals(SessionManager.getInstance().getCurrentUserId(Guudjob.getInstance()));
    }

    /**
     * Whether the user is the signed-in one.
     */
    public static boolean isCurrentUser(String userId) {
        return userId != null && userId.equals(SessionManager.getInstance().getCurrentUserId(Guudjob.getInstance()));
    }

    /**
     * Compare the logged user email with the given email
     * @param email
     * 		The email to compare
     * @return
     * 		True if they are the same, false otherwise
     */
    public static boolean isCurrentUserEmail(String email) {

        String value = SessionManager.getInstance().getUserEmail(Guudjob.getInstance());
        // equalsIgnoreCase makes the match case-insensitive and returns false for a null email.
        return value.equalsIgnoreCase(email);
    }


    /**
     * Remove global values saved for an specific user
     * @param context
     * 		The context in use
     */
    public static void clearSession(Context context) {
        // The steps run in this order inside one try. If any step throws, the rest are skipped and
        // the exception is dropped, so a failing clearUser, for example, leaves Firebase and the
        // social accounts signed in.
        try {
            new ShortcutController().updateShortcut(false, null);
            SessionManager.getInstance().clearUser(context);
            Analytics.getInstance().trackDevices();
            FirebaseAuth.getInstance().signOut();
            signOutSocialAccounts();
            if (AzureAuthConfig.instance.isSupported())
                initMsal(context);
        }
        catch (Exception e) {
        }
    }

    /**
     * Signs out Facebook, then the accounts SocialAccountHelper manages, then the active Twitter
     * session.
     */
    private static void signOutSocialAccounts() {

        new FacebookManager().logOut();

        new SocialAccountHelper().signOut();

        com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

}
