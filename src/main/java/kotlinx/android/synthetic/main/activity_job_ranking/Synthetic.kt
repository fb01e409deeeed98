/*
 * Gives an Activity typed access to the job ranking layout's frame container and toolbar, looking
 * each view up by id again on every read.
 */
package kotlinx.android.synthetic.main.activity_job_ranking

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_job_ranking: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

val Activity.jobRankingFrameLayout: FrameLayout get() = findViewById(R.id.jobRankingFrameLayout)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
