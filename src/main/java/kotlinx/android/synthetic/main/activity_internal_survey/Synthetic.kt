/*
 * Exposes the internal survey layout's views to an Activity as typed properties. Every read runs
 * findViewById again, so the activity's content view must be set first. A view touched several
 * times in one pass is better kept in a local. The declared type is cast at the call site, so an
 * id that belongs to a view of another class fails with a ClassCastException on first read.
 */
package kotlinx.android.synthetic.main.activity_internal_survey

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_internal_survey: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.rd.PageIndicatorView

/**
 * btnExit, btn_close and ibtnExit each read their own id and are not aliases of one another; use
 * the one whose id the inflated layout actually holds.
 */
val Activity.btnExit: ImageButton get() = findViewById(R.id.btnExit)
val Activity.btnNext: AppCompatButton get() = findViewById(R.id.btnNext)
val Activity.btn_close: ImageButton get() = findViewById(R.id.btn_close)
val Activity.btn_submit: AppCompatButton get() = findViewById(R.id.btn_submit)
val Activity.ibtnExit: ImageButton get() = findViewById(R.id.ibtnExit)
val Activity.lytFragmentContainer: FrameLayout get() = findViewById(R.id.lytFragmentContainer)
/**
 * pageIndicator, pageIndicatorView and tbnPageIndicatorView are three separate ids of the same
 * view class, so setting one indicator leaves the others untouched.
 */
val Activity.pageIndicator: PageIndicatorView get() = findViewById(R.id.pageIndicator)
val Activity.pageIndicatorView: PageIndicatorView get() = findViewById(R.id.pageIndicatorView)
/**
 * pb_loading, pgbLoading and progress likewise resolve three distinct ids, so showing or hiding
 * one does not affect the other two.
 */
val Activity.pb_loading: ProgressBar get() = findViewById(R.id.pb_loading)
val Activity.pgbLoading: ProgressBar get() = findViewById(R.id.pgbLoading)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.tbnPageIndicatorView: PageIndicatorView get() = findViewById(R.id.tbnPageIndicatorView)
/**
 * toolbar is declared in several of these layout packages, so star-importing two of them into one
 * file makes the name ambiguous there.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.tvAnonymous: TextView get() = findViewById(R.id.tvAnonymous)
val Activity.tvEvaluationTitle: TextView get() = findViewById(R.id.tvEvaluationTitle)
val Activity.tvPages: TextView get() = findViewById(R.id.tvPages)
val Activity.tvSurveyName: TextView get() = findViewById(R.id.tvSurveyName)
val Activity.tv_page_indication: TextView get() = findViewById(R.id.tv_page_indication)
