/*
 * Displays the results of a performance survey from a PerformanceSurveyResponse that start passes
 * as a serializable extra. onCreate inflates the layout, fills the user header, survey stats,
 * company name and per-block results list, then wires the two buttons, which both just finish.
 * profile and surveyResults are lazy views into the same response, so the first bind call is what
 * reads it from the intent.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.network.response.PerformanceSurveyResponse
import app.common.PerformanceViews
import items.AvatarItem
import kotlinx.android.synthetic.main.activity_performance_survey_results.*
import performance.BlockResultsAdapter
import java.util.Locale

class PerformanceSurveyResultsActivity : AppCompatActivity() {
    
    companion object {
        fun start(context: Context, data: PerformanceSurveyResponse) {
            val intent = Intent(context, PerformanceSurveyResultsActivity::class.java)
            intent.putExtra("extra_data", data)
            context.startActivity(intent)
        }
    }
    
    /**
     * The cast fails if the activity is started without this extra, so launch it through start.
     */
    private val response: PerformanceSurveyResponse by lazy { intent.getSerializableExtra("extra_data") as PerformanceSurveyResponse }
    private val profile by lazy { response.profile }
    private val surveyResults by lazy { response.surveyResults }
    
    private fun bindClickListeners() {
        backCloseButton.setOnClickListener(::onBackButtonClick)
        closeButton.setOnClickListener(::onCloseButtonClick)
    }
    
    private fun onBackButtonClick(view: View) {
        finish()
    }
    
    private fun onCloseButtonClick(view: View) {
        finish()
    }
    
    private fun bindCompanyName() {
        // Upper-cased with the device's default locale, so the shown text can differ between
        // locales.
        companyTextView.text = profile.mainCompanyName.uppercase(Locale.getDefault())
    }
    
    private fun bindBlockResults() {
        // Skipped when there are no block results; bindSurveyStats hides the matching group in
        // that case.
        response.blocksResults?.also {
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = BlockResultsAdapter(it)
        }
    }
    
    private fun bindSurveyStats() {
        // surveyPercentage, surveyTarget and surveyPercentageCoworkers must all be present, since
        // a null here throws before the rest of this method runs.
        completedTextView.text = PerformanceViews.instance.formatProgressText(surveyResults.surveyPercentage!!, surveyResults.surveyTarget!!)
        colleguesPercentageTextView.text = getString(R.string.your_colleagues_, surveyResults.surveyPercentageCoworkers!!)
        PerformanceViews.instance.updateProgressBarFromStrings(this, progressTotal, surveyResults.surveyPercentage, surveyResults.surveyTarget)
        PerformanceViews.instance.setStatusIconFromStrings(imgColleaguesBadge, surveyResults.surveyPercentage, surveyResults.surveyPercentageCoworkers)
        if(response.blocksResults == null) {
            surveyResultsGroup.visibility = View.GONE
        }
    }
    
    private fun bindUserHeader() {
        // When the profile has no avatar, the item falls back to an empty string for the image
        // URL.
        header_user.item = AvatarItem(profile.fullName, profile.avatar?.urlMedium ?: "")
        nameTextView.text = profile.fullName.uppercase(Locale.getDefault())
        // The period row is only made visible when a period exists; otherwise it keeps the
        // visibility set by the layout.
        if(surveyResults.surveyPeriod != null) {
            surveyPeriodTextView.visibility = View.VISIBLE;
            surveyPeriodTextView.text = surveyResults.surveyPeriod
        }
        
    }
    private fun bindAll() {
        bindUserHeader()
        bindSurveyStats()
        bindCompanyName()
        bindBlockResults()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_survey_results)
        bindAll()
        bindClickListeners()
    }
    
}
