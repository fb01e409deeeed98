/*
 * Drives the screen for creating a rating or rating again: construction requests the rating
 * configuration, then either shows a fresh rating or first fetches the user's existing one. Each
 * screen state is a ViewAction kept in action; setAction runs it on the attached fragment, and
 * attach replays it. Network replies arrive through ConfigurationCallback, RerateCallback and
 * SubmitCallback. Most methods read configuration, so it has to be loaded before they are called.
 */
package app.ui.createrating

import app.analytics.Analytics
import android.content.Context
import android.text.TextUtils
import app.common.Logger
import app.common.RateItemFactory
import app.dialog2.Rating2
import app.dialog2.RoleOptionsBuilder
import app.model.role.RoleModel
import app.network.actions.ProfileRequests
import app.network.actions.RatingRequests
import app.role.RoleMapper
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.InternalRatingConfiguration
import com.welmelio.guudjob.android.models.InternalRatingMode
import com.welmelio.guudjob.android.models.StandardInternalRating
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class InternalRatingPresenter(private val profileId: String, initialValue: Rating2 = Rating2.NONE, ctx: Context = Guudjob.getInstance()) : BasePresenter(ctx) {

    private val logTag by lazy { javaClass.simpleName }

    /**
     * Set only by onRatingSubmitted; because it is lateinit, reading it before a successful submit
     * throws.
     */
    lateinit var mainCompanyId: String

    private val analytics: Analytics by lazy { Analytics.getInstance() }

    private lateinit var configuration: InternalRatingConfiguration

    /**
     * Latest screen state, replayed by attach; init replaces this default with a loading action at
     * once.
     */
    private var action: ViewAction = HideLoadingAction()

    private var rating: InternalRating = StandardInternalRating()

    /**
     * Set by onConfigurationLoaded to rate or rerate; onRatingSubmitted throws if it was never
     * set.
     */
    private lateinit var submitEventAction: String

    /**
     * Cached on first read; reading it before configuration loads throws, and modes other than
     * these two give an empty message.
     */
    val privacyMessage: String by lazy {
        when (configuration.ratingMode) {
            InternalRatingMode.NEGATIVE_PRIVATE -> context.getString(R.string.create_internal_rating_privacy_message_negative_private)
            InternalRatingMode.ALWAYS_PRIVATE -> context.getString(R.string.create_internal_rating_privacy_message_all_negative)
            else -> ""
        }
    }

    /**
     * Built once from the profile user's name, so getRoleNames and setRole index the same fixed
     * list.
     */
    private val roles: List<RoleModel> by lazy {
        val roleOptionsBuilder = RoleOptionsBuilder(context.resources)
        roleOptionsBuilder.buildRoleOptions(configuration.profile.user?.name!!)
    }


    init {
        rating.value = RateItemFactory.toValue(initialValue)
        fetchConfiguration()
    }

    private fun fetchConfiguration() {
        setAction(ShowLoadingAction())
        ProfileRequests().getInternalRatingConfiguration2(profileId, ConfigurationCallback(this))
    }

    private val view: CreateInternalRatingFragment?
        get() = fragment as CreateInternalRatingFragment?

    fun getRoleNames() = roles.map { it.name }

    /**
     * With no view attached the action is only stored, and attach runs it later.
     */
    private fun setAction(p: ViewAction) {
        action = p
        runAction()
    }

    /**
     * Replays the stored action, so a fragment that attaches after the last state change still
     * shows that state.
     */
    override fun attach(fragment: OldPresenterFragment) {
        super.attach(fragment)
        runAction()
    }

    private fun runAction() {
        val view = view ?: return
        action.apply(view)
    }

    fun updateComment(comment: String) {
        rating.comment = comment
        view?.clearCommentError()
    }


    /**
     * An empty id means a new rating, so it is created; a rating loaded for a new rating round is
     * updated instead.
     */
    fun submit() {
        setAction(ShowLoadingAction())
        if (TextUtils.isEmpty(rating.id)) {
            RatingRequests().createInternalRating2(profileId, rating, SubmitCallback(this))
        } else {
            RatingRequests().updateInternalRating(rating, SubmitCallback(this))
        }
    }

    /**
     * The error is shown directly and not stored, so a fragment that attaches again does not show
     * it again.
     */
    fun onSubmitNetworkFailure() {
        setAction(ShowRatingAction(configuration.profile, rating, isPrivacyFixed))
        view?.showNetworkError()
    }

    fun onSubmitFailure() {
        setAction(ShowRatingAction(configuration.profile, rating, isPrivacyFixed))
        view?.showGenericError()
    }

    /**
     * A rating with extra questions opens them; otherwise the fragment is told the rating was
     * saved.
     */
    fun onRatingSubmitted(rating: InternalRating, mainCompanyId: String) {
        this.mainCompanyId = mainCompanyId
        val analytics = analytics
        analytics.trackEvent("user_internal", submitEventAction)
        val action = if (rating.extraQuestions.isEmpty()) {
            ShowFormAction()
        } else {
            ShowExtraQuestionsAction(rating)
        }
        setAction(action)
    }

    fun dismissRating() {
        setAction(DismissAction())
    }

    fun exitRating() {
        setAction(FinishAction())
    }

    /**
     * The fetched rating replaces the local one, so its id makes submit update it instead of
     * creating a new one.
     */
    fun onRatingDetailsLoaded(rating: InternalRating) {
        this.rating = rating
        setAction(ShowRatingAction(configuration.profile, rating, isPrivacyFixed))
        applyRatingMode(rating.value)
    }

    fun onConfigurationLoaded(configuration: InternalRatingConfiguration) {
        this.configuration = configuration
        val ratingId = configuration.profile.internalRating?.currentUserRatingId

        // A null or empty id means a new rating; otherwise the loading state stays until
        // onRatingDetailsLoaded runs.
        if (TextUtils.isEmpty(ratingId)) {
            submitEventAction = "rate"
            setAction(ShowRatingAction(configuration.profile, rating, isPrivacyFixed))
            applyRatingMode(rating.value)
        } else {
            submitEventAction = "rerate"
            RatingRequests().getInternalRating2(ratingId!!, RerateCallback(this))
        }
    }

    private fun applyRatingMode(value: Double) {
        if (configuration.ratingMode == InternalRatingMode.NEGATIVE_PRIVATE) {
            applyNegativePrivate(value)
        } else if (configuration.ratingMode == InternalRatingMode.ALWAYS_PRIVATE) {
            setPrivate(true)
        } else if (configuration.ratingMode == InternalRatingMode.USER_CHOOSES) {
            applyUserChosenRating(value)
        }
    }

    fun setPrivate(private: Boolean) {
        rating.setPrivate(private)
        view?.bindRating(rating, configuration.profile)
    }

    // Only ratings from 1 to 2 are made private.
    private fun applyNegativePrivate(value: Double) {
        // Example: 2.0 becomes private, while 3.0 and 0.0 become public.
        setPrivate(1.0 <= value && value <= 2.0)
    }

    // Low ratings are forced private; otherwise the user picks the privacy.
    private fun applyUserChosenRating(rating: Double) {
        // Example: 4.0 shows the chooser but keeps the earlier privacy, so a value raised from 2.0
        // stays private until the user picks.
        if (0.0 <= rating && rating <= 2.0) {
            setPrivate(true)
        } else {
            view?.showPrivacyConfiguration()
        }
    }

    fun showDetails() {
        setAction(ShowFormAction())
    }


    /**
     * Every mode except USER_CHOOSES counts as fixed.
     */
    private val isPrivacyFixed: Boolean
        get() = configuration.ratingMode != InternalRatingMode.USER_CHOOSES

    /**
     * Rebinds here because some combinations of mode and value never reach setPrivate, which would
     * rebind on its own.
     */
    fun setRatingValue(rateItem: Rating2) {
        rating.value = RateItemFactory.toValue(rateItem)
        applyRatingMode(rating.value)
        view?.bindRating(rating, configuration.profile)
    }

    /**
     * Positions that are out of range or negative, and mapping failures, only log and leave the
     * role unchanged.
     */
    fun setRole(position: Int) {
        if (roles.size > position) {
            try {
                rating.role = RoleMapper().toRole(roles[position])
            } catch (e: Exception) {
                Logger.logError(logTag, Exception("this cannot happen"))
            }

        } else {
            Logger.logError(logTag, Exception("this cannot happen"))
        }
    }

    /**
     * Runs when the ratings limit is exceeded on submit.
     */
    fun refreshView() {
        setAction(ShowRatingAction(configuration.profile, rating, isPrivacyFixed))
        view?.showMaxRatingsExceeded()
    }

    /**
     * Only the first failing check is shown. Example: value 3, role set and a comment shorter than
     * min_length_comment gives only the comment error.
     */
    fun validate() {
        val minCommentLength = context.resources.getInteger(R.integer.min_length_comment)
        val view = view

        if (rating.value <= 0) {
            view?.showNoRatingError()
        } else if (rating.role == null) {
            view?.showRoleError()
        } else if (rating.comment.length < minCommentLength) {
            view?.showCommentError(minCommentLength)
        } else {
            view?.showConfirmationDialog()
        }
    }
}
