/*
 * Reaches a profile screen and its action menu the way a user does. openProfile signs in, lets
 * UserDetailActivity.start record its intent on the Application, and builds the activity from that
 * intent. chooseProfileAction then opens the actions dialog and clicks the first row whose texts
 * contain the chosen string.
 */
package testsupport

import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.SessionManager

/** Signs in a seeded user (keeping the user id, as the splash does) and opens [userId]'s profile as the app opens it. */
fun openProfile(email: String, password: String, userId: String): UserDetailActivity {
    val app = RuntimeEnvironment.getApplication()
    SessionManager.getInstance().setUserId(app, signIn(email, password).userId)
    UserDetailActivity.start(app, userId)
    // The start call runs from the Application, so the intent is read from the Application's
    // shadow rather than an activity's.
    return Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

/**
 * Opens [userId]'s profile as [openProfile] does and chooses the action titled [action] (a string
 * resource) from the profile's actions button; answers the intent of the screen that the action starts.
 */
fun chooseProfileAction(email: String, password: String, userId: String, action: Int): Intent {
    val app = RuntimeEnvironment.getApplication()
    val profile = openProfile(email, password, userId)
    // The ?. lets the wait keep polling while the actions button cannot be found yet.
    idleMainLooperUntil { profile.findViewById<View>(R.id.actionsView)?.visibility == View.VISIBLE }
    profile.findViewById<View>(R.id.actionsView).performClick()
    val options = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
    // The dialog's list is never laid out on this host, so it is measured and laid out by hand,
    // 1000 px wide and up to 4000 px tall. Without this, findViewHolderForAdapterPosition finds no
    // holders and the !! fails.
    options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    options.layout(0, 0, 1000, 4000)
    // Gathers every row's texts first, so the index of the first row holding the action's string
    // can be chosen. If no row holds it, indexOfFirst gives -1 and the holder lookup fails.
    val titles = (0 until options.adapter!!.itemCount).map { options.findViewHolderForAdapterPosition(it)!!.itemView.texts() }
    options.findViewHolderForAdapterPosition(titles.indexOfFirst { app.getString(action) in it })!!.itemView.performClick()
    // The intent of the screen the action started, or null if it started none.
    return shadowOf(profile).nextStartedActivity
}
