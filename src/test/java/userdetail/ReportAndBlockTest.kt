/*
 * One test walks a single profile screen through a report and then a block. open builds
 * UserDetailActivity from the intent that start records on the Application, then waits until the
 * screen shows a name or finishes. reportOrBlock picks a row of the report-or-block dialog and
 * confirms the dialog that follows. The server's request log shows which calls were sent and how
 * they were answered.
 */
package userdetail

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.SessionManager
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Reporting or blocking a user from their profile's menu (ReportUseCase, v2 report and v1
 * block): a report reaches the stand-in and the screen stays; a block reaches it, closes the screen,
 * and the blocked user's profile can no longer be opened.
 */
@RunWith(RobolectricTestRunner::class)
class ReportAndBlockTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun open(userId: String): UserDetailActivity {
        UserDetailActivity.start(app, userId)
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(app).nextStartedActivity)
                .setup().get()
        // Waits for either outcome, because a profile that cannot be opened finishes instead of
        // showing a name.
        idleMainLooperUntil { activity.isFinishing || activity.findViewById<TextView>(R.id.nameView)?.text?.isNotEmpty() == true }
        return activity
    }

    /** Opens the menu's report-or-block choice, picks [choice] and confirms it. */
    private fun reportOrBlock(activity: UserDetailActivity, choice: Int) {
        // clickMenuItem fires the menu item directly, without opening the overflow.
        shadowOf(activity).clickMenuItem(R.id.action_report_block)
        val options = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // The dialog's list needs a manual measure and layout before its view holders exist; 2000
        // px leaves room for the positions used here, 0 and 1.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        options.layout(0, 0, 1000, 2000)
        // choice is an adapter position: the test passes 0 to report and 1 to block.
        options.findViewHolderForAdapterPosition(choice)!!.itemView.performClick()
        // Picking a row opens a confirming dialog, which becomes the latest dialog once it is
        // showing; its positive button is clicked next.
        idleMainLooperUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog)
                .findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive).performClick()
    }

    @Test
    fun aReportedUserStaysAndABlockedOneCanNoLongerBeOpened() {
        SessionManager.getInstance().setUserId(app, signIn("ana.garcia@acme-iberia.example", "ana-pass-1").userId)
        val activity = open("u2")

        // Report comes first because the screen must stay open, so the block can follow on the
        // same activity.
        reportOrBlock(activity, 0)
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v2/users/u2/report -> 200") }
        assertEquals(app.getString(R.string.profile_report_success), ShadowToast.getTextOfLatestToast())
        assertEquals(false, activity.isFinishing)

        // Reuses the same activity, which the report left open.
        reportOrBlock(activity, 1)
        idleMainLooperUntil { backend.server.requests().contains("POST /api/v1/users/u2/block -> 200") }
        assertEquals(true, activity.isFinishing)

        // Opening the blocked user again ends with a finished screen.
        val again = open("u2")
        assertEquals(true, again.isFinishing)
        // The last logged request is the profile fetch, which the server refused with 403.
        assertEquals("GET /api/v7/users/u2 -> 403", backend.server.requests().last())
    }
}
