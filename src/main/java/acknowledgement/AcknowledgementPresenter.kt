/*
 * Runs the flow for creating or editing an acknowledgement. Construction shows a loading state and
 * starts two requests. The configuration request builds a draft Acknowledgement from the badge URL
 * and profile. The group request sets the anonymous flag. The view's setters fill the draft, and
 * validateAndProceed asks for the first missing field. submit creates a new acknowledgement or
 * edits the rating given by ratingId, and each callback replaces state. Until the configuration
 * arrives the draft is null, so every draft setter does nothing.
 */
package acknowledgement

import app.analytics.Analytics
import app.error.ErrorKind
import app.model.role.RoleModel
import app.network.actions.AcknowledgementConfigRepository
import app.network.actions.AcknowledgementRepository
import app.presenter.BasePresenter
import app.presenter.LoadingState
import app.role.RoleMapper
import app.common.Logger
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.models.Survey

/**
 * A null ratingId means submit creates a new acknowledgement; otherwise it edits that rating.
 * minCommentLength is the shortest comment validateAndProceed accepts.
 */
class AcknowledgementPresenter internal constructor(
    profileId: String,
    private val ratingId: String?,
    private val minCommentLength: Int,
    private val metricsSender: Analytics
) :
    BasePresenter() {

    private val logTag by lazy { this.javaClass.simpleName }

    /**
     * Lazy, so each repository is built on first use, which happens inside init.
     */
    private val metricsService by lazy{ AcknowledgementConfigRepository() }
    private val submitter by lazy{ AcknowledgementRepository() }
    /**
     * Set when the configuration loads, or from outside through setConfiguration.
     */
    private var configuration: CreateAcknowledgementConfiguration? = null

    /**
     * The draft the view edits. It is replaced by each successful configuration load or by
     * setAcknowledgement.
     */
    private var acknowledgement: Acknowledgement? = null
    /**
     * The position reported when a new acknowledgement is created, unless setRatingIndex
     * overwrites it.
     */
    private var ratingIndex: Int = 0
    private var mainCompanyId: String? = null
    /**
     * True only when the group configuration reports active. It is reset to false if that request
     * fails.
     */
    private var anonymous: Boolean = false

    // Used when a new acknowledgement is created
    private val internalListener = object : AcknowledgementRepository.CreateAcknowledgementCallback {
        override fun onFailure(type: ErrorKind) {
            this@AcknowledgementPresenter.onFailure(type)
        }

        // The company id and position are stored before state changes, so the getters already
        // return them once the new state is in place.
        override fun onAcknowledgementCreated(ratingId: String, survey: Survey?, mainCompanyId: String, position: Int) {
            this@AcknowledgementPresenter.mainCompanyId = mainCompanyId
            this@AcknowledgementPresenter.ratingIndex = position

            metricsSender.trackEvent("user_internal_recognition", "rate")

            state = SurveyActionPresenter(ratingId, survey)
        }
    }

    // Used when an existing rating is edited
    private val externalListener =
        object : AcknowledgementRepository.EditAcknowledgementCallback {
            override fun onFailure(type: ErrorKind) {
                this@AcknowledgementPresenter.onFailure(type)
            }

            override fun onSuccess(ratingId: String) {
                // An edit passes no survey and leaves ratingIndex and mainCompanyId as they were.
                state = SurveyActionPresenter(ratingId = ratingId, survey = null)
            }
        }

    /**
     * Both requests start at once. The configuration ends in BaseActionPresenter or TypeActionPresenter;
     * the group configuration shows the form again only once the draft exists, so an error is kept.
     */
    init {

        // The loading state goes first, so both callbacks can replace it whichever answers first.
        state = LoadingState()
        fetchConfiguration(profileId)

       loadInitialState()
    }


    fun setPrivate(aPrivate: Boolean) {
        // This is ignored while the draft is null.
        acknowledgement?.isPrivate = aPrivate
    }


    internal fun refreshView() {
        state = BaseActionPresenter()
    }

    /**
     * Checks run in a fixed order: reason, then role, then comment. With minCommentLength 10, the
     * comment "Great job" has 9 chars and leads to showDetails, while a 10-char comment leads to
     * showCommentPicker. A blank comment always goes to details. A null draft fails the first
     * check and shows the reason picker.
     */
    internal fun validateAndProceed() {
        if (acknowledgement?.reason == null) {
            getInternalView()?.showReasonPicker()
        } else if (acknowledgement?.role == null) {
            getInternalView()?.showRolePicker()
        } else if (acknowledgement?.comment.isNullOrBlank() ||
            (acknowledgement?.comment?.length ?: 0) < minCommentLength
        ) {
            getInternalView()?.showDetails()
        } else {
            getInternalView()?.showCommentPicker()
        }
    }



    /**
     * Sends the draft with internalListener. A missing draft or an exception thrown by the call is
     * logged and reported as UNKNOWN.
     */
    private fun submitNewAcknowledgement() {
        try{
            acknowledgement?.let { submitter.createAcknowledgement(it, internalListener) }
            if (acknowledgement == null) onFailure(ErrorKind.UNKNOWN)
        }catch (e:Exception){
            Logger.logError(AcknowledgementPresenter::class.java.simpleName,e)
            onFailure(ErrorKind.UNKNOWN)
        }
    }

    private fun submitExistingRating() {

        try{
            // The only caller is submit, and only when ratingId is non-null. Because ratingId is a
            // val, the !! cannot fail here.
            acknowledgement?.let { submitter.editAcknowledgement(ratingId!!, it, externalListener) }
            if (acknowledgement == null) onFailure(ErrorKind.UNKNOWN)
        }catch (e:Exception){
            Logger.logError(AcknowledgementPresenter::class.java.simpleName,e)
            onFailure(ErrorKind.UNKNOWN)
        }
    }

    fun setReason(reason: AcknowledgementReason?) {
        // A null reason keeps the previous one instead of clearing it.
        if(reason != null) acknowledgement?.reason = reason
    }

    fun setRole(role: RoleModel){
        try{
            // If mapping fails, the error is only logged and the draft's role stays unchanged.
            acknowledgement?.role = RoleMapper().toRole(role)
        }catch (e:Exception){
            Logger.logError(logTag,e)
        }
    }

    internal fun setRatingIndex(ratingIndex: Int) {
        this.ratingIndex = ratingIndex
    }

    internal fun setConfiguration(configuration: CreateAcknowledgementConfiguration?) {
        this.configuration = configuration
    }

    internal fun setMainCompanyId(mainCompanyId: String?) {
        this.mainCompanyId = mainCompanyId
    }

    /**
     * This replaces the draft that fetchConfiguration built.
     */
    internal fun setAcknowledgement(acknowledgement: Acknowledgement) {
        this.acknowledgement = acknowledgement
    }
    internal fun setAnonymous(anonymous: Boolean) {
        this.anonymous = anonymous
    }

    internal fun getRatingIndex(): Int {
        return ratingIndex
    }

    internal fun getConfiguration(): CreateAcknowledgementConfiguration? {
        return configuration
    }

    internal fun getMainCompanyId(): String? {
        return mainCompanyId
    }

    /**
     * True for any state other than LoadingState, for example after either configuration callback
     * or a submit result.
     */
    internal val isNotBaseState: Boolean
        get() = state !is LoadingState

    internal fun getMetricsSender(): Analytics {
        return metricsSender
    }

    internal fun getAcknowledgement(): Acknowledgement? {
        return acknowledgement
    }

    internal fun isAnonymous(): Boolean {
        return anonymous
    }

    fun setComment(aComment: String) {
        acknowledgement?.comment = aComment
    }

    /**
     * Shows loading before dispatching, so the create or edit callbacks replace it with the
     * result.
     */
    fun submit() {
        state = LoadingState()
        if (ratingId == null) {
            submitNewAcknowledgement()
        } else {
            submitExistingRating()
        }
    }


    /**
     * Returns null when no view is attached or the view is not an AcknowledgementView. In that
     * case validateAndProceed shows nothing.
     */
    private fun getInternalView(): AcknowledgementView? {
        return view as? AcknowledgementView
    }

    /**
     * A failure counts as not anonymous. Both outcomes redraw BaseActionPresenter only once the
     * draft exists.
     */
    private fun loadInitialState() {

        try{
            submitter.getGroupAcknowledgementConfiguration(object :AcknowledgementRepository.GroupAckConfigCallback{

                override fun onFailure(type: ErrorKind) {
                    anonymous = false
                    if (acknowledgement != null) state = BaseActionPresenter()
                }

                override fun onActiveChanged(active: Boolean) {
                    anonymous = active
                    if (acknowledgement != null) state = BaseActionPresenter()
                }

            })
        }catch (e:Exception){
            Logger.logError(AcknowledgementPresenter::class.java.simpleName,e)
            onFailure(ErrorKind.UNKNOWN)
        }
    }

    private fun fetchConfiguration(profileId: String) {
        metricsService.fetchConfiguration(profileId, object : AcknowledgementConfigRepository.ConfigCallback{
            override fun onFailure(type: ErrorKind) {
                // The error kind is carried into the state, and no draft is built.
                state = TypeActionPresenter(type)
            }

            override fun onConfigurationLoaded(configuration: CreateAcknowledgementConfiguration) {
                this@AcknowledgementPresenter.configuration = configuration

                // A new draft replaces any earlier one, dropping its reason, role and comment.
                acknowledgement = Acknowledgement(configuration.badgeUrl)
                acknowledgement!!.profile = configuration.profile

                state = BaseActionPresenter()
            }
        }
        )
    }
}
