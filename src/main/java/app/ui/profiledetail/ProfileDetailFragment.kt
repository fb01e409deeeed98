/*
 * Shows a person's profile detail. A presenter created at startup loads the profile, and its bind
 * state delivers the profile and configuration through showProfile and showConfiguration. Each
 * setter stores its value, and applyProfileDetail runs only when both are present, so the two may
 * arrive in either order. The configuration's flags then show or hide each section, and each shown
 * section gets a child fragment that is added once and found again by its tag. Listeners for the
 * info view, help button and job ranking are attached in onResume and cleared in onPause.
 */
package app.ui.profiledetail

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.openUrl
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.rating.received.ReceivedAcknowledgementsFragment
import app.ranking.JobRankingFragment
import app.ratings3.ReceivedRatingsFragment
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import com.welmelio.guudjob.userinterface.profile.detail.ProfileInfoView
import kotlinx.android.synthetic.main.fragment_profile_detail.*
import app.ranking2.LimitedUserRankingFragment
import ratings.received.RatingsReceivedFragment

class ProfileDetailFragment  : BaseFragment(),
        ProfileInfoView.Listener,
    ProfileDetailView
{
    
    // Falls back to an empty string when the argument is missing, and that value is still passed
    // to the presenter as the id to load.
    private val profileId by lazy { requireArguments().getString(ARG_PROFILE_ID, "") }
    // Updates the job ranking header once the ranking configuration is known
    private val callback by lazy {
        // One lambda instance is shared by createJobRankingFragment and the re-attachment in
        // onResume; a null country becomes an empty string in the header template.
        JobRankingFragment.ConfigurationListener { configuration ->
            jobRankingHeader.headerTitle = getString(R.string.job_ranking_header_template, configuration.address.country ?: "", configuration.job.name)        }}
    
    override fun onCompanyClick(companyId: String) {
        CompanyRouterActivity.startFromFragment(this, companyId)
    }
    
    override fun onDepartmentSelected(departmentId: String) {
        DepartmentDetailActivity.startFromFragment(this, departmentId)
    }
    
    // Both fields have private setters so that showProfile and showConfiguration can each check
    // whether the other value has already arrived.
    var configuration: ProfileDetailConfiguration? = null
        private set
    var profile: Profile? = null
        private set
    
    // A null configuration is still stored, replacing the earlier one, but it leaves the visible
    // sections untouched.
    override fun showConfiguration(configuration: ProfileDetailConfiguration?) {
        this.configuration = configuration
        if (configuration != null) {
            val profile = this.profile
            if (profile != null) {
                applyProfileDetail(profile, configuration)
            }
        }
    }
    
    override fun createPresenter(): BasePresenter {
        // start is called here, so loading begins as soon as the presenter is created.
        return ProfileDetailPresenter(profileId)
                .apply {
                    start()
            }
    }
    
    override fun showProfile(profile: Profile?) {
        this.profile = profile
        if (profile != null) {
            val configuration = this.configuration
            if (configuration != null) {
                applyProfileDetail(profile, configuration)
            }
        }
    }
    
    // The content is hidden while the progress indicator is shown
    override fun setProgressVisible(progressVisible: Boolean) {
        super.setProgressVisible(progressVisible)
        profileDetailContent.visibility = if (progressVisible) View.GONE else View.VISIBLE
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_detail,
                container,
                false)
    }
    
    override fun onPause() {
        super.onPause()
        // Clearing these in onPause and setting them again in onResume stops the info view, help
        // button and job ranking from calling this fragment while it is paused.
        profileInfo.listener = null
        helpButton.setOnClickListener(null)
        // If no job ranking child has been added yet, the lookup returns null and nothing is
        // detached.
        findJobRankingFragment()?.setConfigurationListener(null)
    }
    
    override fun onResume() {
        super.onResume()
        profileInfo.listener = this
        helpButton.setOnClickListener { onHelpClicked(it) }
        // Re-attaches the shared callback to a job ranking fragment that an earlier
        // applyProfileDetail already added.
        findJobRankingFragment()?.setConfigurationListener(callback)
    }
    
    private fun onHelpClicked(view: View) {
        val url = getString(R.string.rated_ranks_help_url)
        openUrl(url)
    }
    
    private fun findExternalRatingsFragment(): RatingsReceivedFragment? {
        // Each find method looks up a child fragment by its tag and returns null if none is there
        // or it has another type. The show methods rely on this to add each child only once.
        return childFragmentManager.findFragmentByTag(TAG_RATINGS_RECEIVED_FRAGMENT) as?
                        RatingsReceivedFragment
    }
    
    private fun findInternalRatingsFragment(): ReceivedRatingsFragment? {
        return childFragmentManager.findFragmentByTag(TAG_INTERNAL_RATINGS_RECEIVED_FRAGMENT) as?
                        ReceivedRatingsFragment
    }
    
    private fun findJobRankingFragment(): JobRankingFragment? {
        return childFragmentManager.findFragmentByTag(TAG_JOB_RANKING_FRAGMENT)
                as? JobRankingFragment
    }
    
    private fun findRankFragment(): LimitedUserRankingFragment? {
        return childFragmentManager.findFragmentByTag(TAG_RANK_FRAGMENT) as? LimitedUserRankingFragment
    }
    
    private fun findAcknowledgementsFragment(): ReceivedAcknowledgementsFragment? {
        return childFragmentManager.findFragmentByTag(TAG_RECEIVED_ACKNOWLEDGEMENTS_FRAGMENT)
                as? ReceivedAcknowledgementsFragment
    }
    
    private fun createJobRankingFragment(userId: String): JobRankingFragment {
        // The callback is set here as well as in onResume, so a job ranking fragment added while
        // this fragment is already resumed still updates the header.
        return JobRankingFragment.newInstance(userId, true)
                .apply {
                    setConfigurationListener(callback)
                }
    
    }
    
    private fun createRankFragment(userId: String): LimitedUserRankingFragment {
        return LimitedUserRankingFragment.newInstance(userId)
    }
    
    // Runs each time either value is set while the other is present. Section visibility is
    // recomputed every time, but children already added are kept, because the show methods check
    // their tags first.
    private fun applyProfileDetail(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        bindProfileInfo(profile, configuration)
        showExternalRatingsSection(profile, configuration)
        showInternalRatingsSection(profile, configuration)
        showAcknowledgementsSection(profile, configuration)
        showRankSection(profile, configuration)
        showJobRankingSection(profile, configuration)
        showDescription(profile)
    }
    
    private fun bindProfileInfo(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        with(profileInfo) {
            this.profile = profile
            this.configuration =
                    ProfileInfoView.Configuration(configuration.isVisible)
        }
    }
    
    private fun showExternalRatingsSection(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        if (configuration.mustShowExternalRatings) {
            externalRatingsContainer.visibility = View.VISIBLE
            showExternalRatings(profile)
        } else {
            externalRatingsContainer.visibility = View.GONE
        }
    }
    
    private fun showInternalRatingsSection(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        if (configuration.mustShowInternalRatings) {
            internalRatingsContainer.visibility = View.VISIBLE
            showInternalRatings(profile)
        } else {
            internalRatingsContainer.visibility = View.GONE
        }
    }
    
    private fun showJobRankingSection(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        // Besides the flag, the profile needs both a user and a job; without either, the section
        // stays hidden.
        if (configuration.mustShowJobRanking && profile.user != null && profile.job != null) {
            jobRankingContainer.visibility = View.VISIBLE
            // The job ranking is asked for by the user's id.
            showJobRanking(profile.user.id)
        } else {
            jobRankingContainer.visibility = View.GONE
        }
    }
    
    private fun showAcknowledgementsSection(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        if (configuration.mustShowAcknowledgements) {
            acknowledegmentsContainer.visibility = View.VISIBLE
            showAcknowledgements(profile)
        } else {
            acknowledegmentsContainer.visibility = View.GONE
        }
    }
    
    private fun showRankSection(
        profile: Profile,
        configuration: ProfileDetailConfiguration
    ) {
        if (configuration.mustShowRank) {
            rankContainer.visibility = View.VISIBLE
            // Requires profile.user to be non-null whenever mustShowRank is true, because the !!
            // throws otherwise.
            showRank(profile.user!!.id)
        } else {
            rankContainer.visibility = View.GONE
        }
    }
    
    private fun showDescription(profile: Profile) {
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the description.
        if (TextUtils.isEmpty(profile.description)) {
            descriptionContainer.visibility = View.GONE
        } else {
            descriptionContainer.visibility = View.VISIBLE
            // The description is parsed as HTML, so its markup is rendered rather than shown as
            // plain text.
            description.text = Html.fromHtml(profile.description)
        }
    }
    
    private fun showExternalRatings(profile: Profile) {
        // The fragment is added only when none with this tag exists, so its title is built once
        // from the profile at that moment and is not refreshed by later binds.
        if (findExternalRatingsFragment() == null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.externalReceivedRatings,
                            RatingsReceivedFragment.newInstance(
                                    profile.id,
                                    externalRatingTitle(profile)
                            ),
                            TAG_RATINGS_RECEIVED_FRAGMENT
                    )
                    .commit()
        }
    }
    
    private fun showInternalRatings(profile: Profile) {
        if (findInternalRatingsFragment() == null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.internalReceivedRatings,
                            ReceivedRatingsFragment.factory.newInstance(
                                    profile.id,
                                    internalRatingTitle(profile)
                            ),
                            TAG_INTERNAL_RATINGS_RECEIVED_FRAGMENT
                    )
                    .commit()
        }
    }
    
    private fun showJobRanking(userId: String) {
        if (findJobRankingFragment() == null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.jobRankingFragmentContainer,
                            createJobRankingFragment(userId),
                            TAG_JOB_RANKING_FRAGMENT
                    )
                    .commit()
        }
    }
    
    private fun showRank(userId: String) {
        if (findRankFragment() == null) {
            childFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.rankFragmentContainer,
                            createRankFragment(userId),
                            TAG_RANK_FRAGMENT
                    )
                    .commit()
        }
    }
    
    private fun showAcknowledgements(profile: Profile) {
        if (findAcknowledgementsFragment() == null) {
            // Requires profile.user to be non-null whenever mustShowAcknowledgements is true.
            // Acknowledgements are requested by user id, while ratings use the profile id.
            childFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.receivedAcknowledgements,
                            ReceivedAcknowledgementsFragment.create(
                                    profile.user!!.id,
                                    acknowledgementsTitle(profile)
                            ),
                            TAG_RECEIVED_ACKNOWLEDGEMENTS_FRAGMENT
                    )
                    .commit()
        }
    }
    
    private fun externalRatingTitle(profile: Profile): String {
        val average = profile.externalRating?.average
        // A missing external rating passes null as the average into the format string; max comes
        // from the same integer resource that internalRatingTitle uses.
        val max = resources.getInteger(R.integer.max_rating_value_allowed)
        return getString(R.string.external_ratings_received_title, average, max)
    }
    
    private fun internalRatingTitle(profile: Profile): String {
        val average = profile.internalRating?.average
        val max = resources.getInteger(R.integer.max_rating_value_allowed)
        return getString(R.string.internal_ratings_received_title, average, max)
    }
    
    private fun acknowledgementsTitle(profile: Profile): String {
        return getString(
                R.string.received_acknowledgements_title_template,
                profile.acknowledgementCount ?: 0
        )
    }
    
    companion object {
        private const val ARG_PROFILE_ID = "profileId"
        private const val TAG_RATINGS_RECEIVED_FRAGMENT = "receivedRatings"
        private const val TAG_INTERNAL_RATINGS_RECEIVED_FRAGMENT =
                "internalReceivedRatings"
        private const val TAG_JOB_RANKING_FRAGMENT = "jobRankingFragment"
        private const val TAG_RANK_FRAGMENT = "rankFragment"
        private const val TAG_RECEIVED_ACKNOWLEDGEMENTS_FRAGMENT = "receivedAcknowledgements"

        /**
         * The id is stored under ARG_PROFILE_ID and read back lazily by profileId.
         */
        fun newInstance(profileId: String) =
                ProfileDetailFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putString(ARG_PROFILE_ID, profileId)
                            }
                        }
    }
}
