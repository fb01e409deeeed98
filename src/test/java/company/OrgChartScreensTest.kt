/*
 * Walks the org chart through its screens, each built from the intent the one before it started.
 * next() takes the next start from the application's shadow, checks its class and builds that
 * activity. rows() waits until a list both holds and displays enough rows, and texts() reads one
 * TextView from each displayed row. The path runs: main company, router (which finishes itself),
 * departments, subsections, department detail with people, profile. A department without
 * subsections passes through a subsection list that finishes and forwards straight to the detail
 * screen.
 */
package company

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import com.welmelio.guudjob.userinterface.department.list.SubsectionListActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * The org chart through its screens, against the back-end stand-in: Ana's main company (c1) holds one
 * company, which opens by itself and, having sections, lists its departments; a department with
 * subsections lists them, a subsection shows its people, and a person opens their profile; a
 * department without subsections goes straight to its people.
 */
@RunWith(RobolectricTestRunner::class)
class OrgChartScreensTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    private fun <T : Activity> next(type: Class<T>): T {
        var started: Intent? = null
        // nextStartedActivity removes the intent from the queue, so also{} keeps it the moment it
        // is non-null; a second call would lose it.
        idleMainLooperUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(type.name, started!!.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun Activity.rows(id: Int, count: Int): RecyclerView {
        // The people's list comes with a fragment that the screen adds once its department loads.
        idleMainLooperUntil { findViewById<RecyclerView>(id)?.let { (it.adapter?.itemCount ?: 0) >= count && it.childCount >= count } == true }
        return findViewById(id)
    }

    /**
     * Only displayed children are read, and rows without that TextView are skipped.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun theCompanyItsDepartmentsAndTheirPeopleShowAndOpen() {
        signIn(ANA, ANA_PASSWORD)
        val start = MainCompanyDetailActivity.createIntent(app, "c1")
        val main = Robolectric.buildActivity(MainCompanyDetailActivity::class.java, start).setup().get()
        // The title appears once the company has loaded, and only after that is the router's start
        // expected.
        idleMainLooperUntil { main.supportActionBar!!.title == "Acme Iberia" }

        val router = next(CompanyRouterActivity::class.java)
        // Three departments, in server order.
        val departments = next(DepartmentListActivity::class.java).rows(R.id.department_list_recycler_view, 3)
        assertEquals(listOf("Engineering", "Sales", "People"), departments.texts(R.id.item_department_name))
        // The router finished itself after handing on to the department list.
        assertEquals(true, router.isFinishing)

        // The first department has subsections, so a SubsectionListActivity opens.
        departments.getChildAt(0).performClick()
        val subsections = next(SubsectionListActivity::class.java).rows(R.id.department_list_recycler_view, 2)
        assertEquals(listOf("Mobile", "Platform"), subsections.texts(R.id.item_department_name))

        subsections.getChildAt(0).performClick()
        val mobile = next(DepartmentDetailActivity::class.java)
        // The detail screen receives the subsection's id, yet its title shows the parent
        // department's name.
        assertEquals("d11", mobile.intent.getStringExtra("subsectionId"))
        val people = mobile.rows(R.id.companyProfileSearchRecyclerView, 1)
        assertEquals(listOf("Ana García"), people.texts(R.id.itemProfileSearchName))
        assertEquals("Engineering", mobile.supportActionBar!!.title)

        // The profile start is read without waiting, since the click itself starts
        // UserDetailActivity with the person's "userId".
        people.getChildAt(0).findViewById<View>(R.id.itemProfileSearchPicture).performClick()
        val profile = shadowOf(app).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, profile.component!!.className)
        assertEquals("u1", profile.extras!!.getString("userId"))

        // The earlier department list is still usable. Its second department has no subsections,
        // so two starts follow: a SubsectionListActivity that finishes, then the detail screen
        // with two people.
        departments.getChildAt(1).performClick()
        val sales = next(SubsectionListActivity::class.java)
        val salesPeople = next(DepartmentDetailActivity::class.java).rows(R.id.companyProfileSearchRecyclerView, 2)
        assertEquals(true, sales.isFinishing)
        assertEquals(listOf("Carla Ruiz", "Eva Soler"), salesPeople.texts(R.id.itemProfileSearchName))
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
    }
}
