/*
 * Opens the ranking activities with Robolectric, each with a "userId" extra, and reads the rows
 * they show as joined text. The tall-screen qualifier lets the RecyclerViews lay out every row,
 * since only laid-out rows are children. rows() skips child 0, the title row, and waits until
 * enough children exist. Signing in again between screens within one test changes whose session
 * the next activity is opened under.
 */
package ranking

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ranking2.ActivityUserRankingFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.userinterface.ranking.RankingActivity
import com.welmelio.guudjob.userinterface.ranking.rated.JobRankingActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.Backend
import testsupport.idleMainLooperUntil
import testsupport.signIn

/**
 * Rankings on their screens (on a tall screen, so that every row is laid out), against the back-end stand-in: the all-time tab of RankingActivity lists
 * Bruno's colleagues by the points the stand-in counts, each at its place, Bruno's own row among
 * them; JobRankingActivity shows Ana's job ranking under her company's country and job, and Félix's,
 * who works for no company, under his own job's country.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RankingScreensTest {

    @get:Rule
    val backend = Backend()

    private val app = RuntimeEnvironment.getApplication()

    /** The rows under the title row: position, name and points as shown, regular or selected. */
    private fun RecyclerView.rows(count: Int): List<String> {
        // Child 0 is the title row, so for count 5 this waits for at least six children and then
        // reads children 1 to 5.
        idleMainLooperUntil { childCount > count }
        return (1..count).map { index ->
            val row = getChildAt(index)
            // A row uses either the regular or the selected layout; mapNotNull drops the ids that
            // row lacks. The remaining texts are joined with spaces, e.g. "2º Bruno Costa 15".
            listOf(R.id.item_ranking_item_position, R.id.item_ranking_item_name, R.id.item_ranking_item_points,
                R.id.item_ranking_selected_item_position, R.id.item_ranking_selected_item_name, R.id.item_ranking_selected_item_points)
                .mapNotNull { row.findViewById<TextView>(it)?.text }.joinToString(" ")
        }
    }

    private fun <T : Activity> open(type: Class<T>, userId: String): T =
        Robolectric.buildActivity(type, Intent(app, type).putExtra("userId", userId)).setup().get()

    @Test
    fun theRankingsListTheUsersByTheStandInsScores() {
        signIn(BRUNO, BRUNO_PASSWORD)
        val ranking = open(RankingActivity::class.java, "u2")
        // The all-time tab's fragment is found by type, and single() also asserts there is exactly
        // one.
        val total = ranking.supportFragmentManager.fragments.filterIsInstance<ActivityUserRankingFragment>().single()
        assertEquals(
            listOf("1º Ana García 25", "2º Bruno Costa 15", "3º Carla Ruiz 5", "4º Diego Martín 0", "5º Eva Soler 0"),
            total.requireView().findViewById<RecyclerView>(R.id.user_ranking_recycler).rows(5)
        )

        signIn(ANA, ANA_PASSWORD)
        val job = open(JobRankingActivity::class.java, "u1")
        assertEquals(listOf("1º Ana García 5"), job.findViewById<RecyclerView>(R.id.jobRankingList).rows(1))
        // The title template is filled with the country and job taken from u1's company.
        assertEquals(app.getString(R.string.job_ranking_action_bar_title_template, "Spain", "Software engineer"), job.supportActionBar!!.title)

        signIn(FELIX, FELIX_PASSWORD)
        val own = open(JobRankingActivity::class.java, "u6")
        assertEquals(listOf("1º Félix Moreno 5"), own.findViewById<RecyclerView>(R.id.jobRankingList).rows(1))
        // u6 has no company, so the country and the job come from u6's own job.
        assertEquals(app.getString(R.string.job_ranking_action_bar_title_template, "Spain", "Plumber"), own.supportActionBar!!.title)
    }

    private companion object {
        const val ANA = "ana.garcia@acme-iberia.example"
        const val ANA_PASSWORD = "ana-pass-1"
        const val BRUNO = "bruno.costa@acme-iberia.example"
        const val BRUNO_PASSWORD = "bruno-pass-2"
        const val FELIX = "felix.moreno@mail.example"
        const val FELIX_PASSWORD = "felix-pass-6"
    }
}
