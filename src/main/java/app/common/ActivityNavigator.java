/*
 * Every path here ends in one of three ways: the current screen finishes, the launcher screen
 * opens, or an intent goes to another app. The session helpers run in a fixed order.
 * navigateToLogin calls RatingIcons.clearSession before openStart, and both authentication
 * handlers go through navigateToLogin. navigateAfterLogout skips the clearing and goes straight to
 * openStart. The fragment helpers read the activity or context from the fragment at call time and
 * skip their work when it has none.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Moves between screens where no single screen owns the way: back to the start of the app, to the
 * sign-in when the session is over, out of a screen, or to a web page.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Restarts the app at its launcher screen in a fresh task, so the back stack cannot return to
     * the screens left behind.
     */
    public static void openStart(Activity activity) {
        // The launch intent is null when the package declares no launcher entry; then nothing is
        // started, but the activity still finishes.
        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // setFlags replaces the flags the launch intent came with; CLEAR_TASK takes effect
            // only together with NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Ends the session and restarts at the launcher screen, which opens the sign-in for a user
     * who is not signed in.
     */
    public static void navigateToLogin(Activity activity) {
        // Clearing comes first, so the launcher screen started next already sees no session.
        RatingIcons.clearSession(activity);
        openStart(activity);
    }

    /**
     * The server no longer accepts the session: the user has to sign in again.
     */
    public static void handleAuthenticationFailure(Activity activity) {
        navigateToLogin(activity);
    }

    /**
     * Same as handleAuthenticationFailure: the session is cleared and the app restarts.
     */
    public static void handleAuthenticationError(Activity activity) {
        navigateToLogin(activity);
    }

    /**
     * The session was ended by the logout, so only the screens are left to clear.
     */
    public static void navigateAfterLogout(Activity activity) {
        openStart(activity);
    }

    /**
     * Finishes the fragment's activity; nothing happens when the fragment is not attached.
     */
    public static void close(Fragment fragment) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Shows the message as a toast; dropped when the fragment is not attached.
     */
    public static void showMessage(Fragment fragment, String message) {
        final Context context = fragment.getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the url in the app that handles it, usually the browser; does nothing when no app
     * can.
     */
    public static void openUrl(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity requires NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser or handler installed
        }
    }
}
