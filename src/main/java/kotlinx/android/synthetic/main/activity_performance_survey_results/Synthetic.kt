/*
 * Exposes the performance survey results layout to an Activity: header avatar, name and company
 * texts, period and completion texts, total progress, results list, close buttons and a colleagues
 * badge. Each property calls findViewById on every read, so nothing is cached and the content view
 * must already be set.
 */
package kotlinx.android.synthetic.main.activity_performance_survey_results

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_performance_survey_results: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarView

/**
 * backCloseButton and closeButton are different ids and different classes, ImageButton and Button,
 * so each needs its own click listener.
 */
val Activity.backCloseButton: ImageButton get() = findViewById(R.id.backCloseButton)
val Activity.closeButton: Button get() = findViewById(R.id.closeButton)
val Activity.colleguesPercentageTextView: TextView get() = findViewById(R.id.colleguesPercentageTextView)
val Activity.companyTextView: TextView get() = findViewById(R.id.companyTextView)
val Activity.completedTextView: TextView get() = findViewById(R.id.completedTextView)
val Activity.imgColleaguesBadge: ImageView get() = findViewById(R.id.imgColleaguesBadge)
/**
 * The declared type is the app's own AvatarView, so the view under this id must be one; any other
 * class fails the cast on first read.
 */
val Activity.header_user: AvatarView get() = findViewById(R.id.header_user)
val Activity.nameTextView: TextView get() = findViewById(R.id.nameTextView)
val Activity.progressTotal: ProgressBar get() = findViewById(R.id.progressTotal)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.surveyPeriodTextView: TextView get() = findViewById(R.id.surveyPeriodTextView)
/**
 * A ConstraintLayout Group: changing its visibility applies the change to every view it references
 * at once.
 */
val Activity.surveyResultsGroup: Group get() = findViewById(R.id.surveyResultsGroup)
