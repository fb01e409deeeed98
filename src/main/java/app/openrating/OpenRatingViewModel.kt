/*
 * Drives the screen for submitting a rating. Views write the user name and rating into uiData, and
 * submitComment validates before handing off to a subclass's submitRating. The service answers
 * through the callback methods. A success stores the mapped outcome in result and lets
 * StateReducer pick the next UiState, and each later refreshState advances one more step from that
 * same result. Every failure resets state to Loading and publishes a matching ErrorEvent on a
 * separate stream.
 */
package app.openrating

import app.analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.userinterface.rating.creation.open.Validator

abstract class OpenRatingViewModel(private val validator: Validator = Validator()) : ViewModel(), ICreateOpenRatingInterface {

    data class UIData(val userName: String? = null, val rating: Int? = null)

    data class ResultData(val ratingId: String,
                          val questions: List<Question>?,
                          val points: Double?,
                          val externalProvider: ExternalRatingProvider?,
                          val showCreateProfile: Boolean)

    /**
     * Called from submitComment only after validation passes and state has become Submitting.
     */
    abstract fun submitRating(restServices: RestServices, userName: String, rating: Int,
                              comment: String, location: Pair<Double, Double>?)

    /**
     * Starts as an empty UIData; userName and rating must be set before submitComment, or its
     * non-null assertions throw.
     */
    private val uiData = MutableLiveData<UIData>()
    private val state = MutableLiveData<UiState>()
    private val events = SingleLiveEvent<ErrorEvent>()
    private val analytics: Analytics by lazy { Analytics() }

    /**
     * Maps the current state, uiData and result to the next state and keeps no data of its own.
     */
    private val reducer = StateReducer()

    private val restServices: RestServices
    var location: Pair<Double, Double>? = null

    init {
        uiData.setValue(UIData())
        restServices = RestServices.getInstance()
        state.setValue(Loading())
    }

    fun getEvents(): LiveData<ErrorEvent?> = events

    /**
     * Exposed as mutable so the view can write the user name and rating directly.
     */
    fun getUiData(): MutableLiveData<UIData> = uiData

    fun getState(): LiveData<UiState> = state

    /**
     * Reads result in the call itself, so onSuccess must have run first.
     */
    private fun updateState() {
        state.setValue(reducer.reduce(
                state.value!!, uiData.value!!, result
        ))
    }

    /**
     * Moves one step through the post-success flow, for example from ExtraQuestions to UserRated;
     * before any success, reading result throws.
     */
    fun refreshState() {
        updateState()
    }

    @Throws(Exception::class)
    fun submitComment(comment: String) {
        // If validation throws, the exception leaves before state turns Submitting, so the screen
        // keeps its current state.
        validator.validate(comment, uiData.value?.rating)

        state.setValue(Submitting())

        submitRating(
                restServices,
                uiData.value!!.userName!!,
                uiData.value!!.rating!!,
                comment,
                location
        )
    }

    override fun onAuthenticationFailure() {
        // Each failure callback resets state before emitting its event, so the screen leaves
        // Submitting whatever the error.
        state.setValue(Loading())
        events.setValue(AuthenticationFailed())
    }

    override fun onForbiddenFailure() {
        state.setValue(Loading())
        events.setValue(ForbiddenFailure())
    }

    override fun onMaxNumberOfRatingsExceeded() {
        state.setValue(Loading())
        events.setValue(MaxRatingsExceeded())
    }

    /**
     * Only the email reaches the event; the user id and tokens are not kept.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        state.setValue(Loading())
        events.setValue(NeedToConfirmMail(email))
    }

    override fun onNetworkFailure() {
        state.setValue(Loading())
        events.setValue(NetworkFailure())
    }

    /**
     * Tracks the rating first, then stores the mapped outcome and reduces from the current state,
     * normally Submitting, to the first follow-up screen.
     */
    override fun onSuccess(rating: OpenRatingEntity) {
        analytics.trackEvent("void_rate", "rate")

        val openRating = RatingMapper.transformOpenRating(rating)
        this.result = ResultData(
                openRating.id,
                openRating.extraQuestions,
                openRating.earnedPoints,
                openRating.externalRatingProvider,
                openRating.canShowCreateProfile()
        )

        updateState()
    }

    /**
     * The exception is not passed on, so the event carries no detail.
     */
    override fun onUnknownFailure(e: Exception?) {
        state.setValue(Loading())
        events.setValue(UnknownFailure())
    }

    override fun onUserBanned() {
        state.setValue(Loading())
        events.setValue(UserBanned())
    }

    override fun onUserBlocked() {
        state.setValue(Loading())
        events.setValue(UserBlocked())
    }

    override fun onUserNoLongerExists() {
        state.setValue(Loading())
        events.setValue(UserNoLongerExists())
    }

    /**
     * Set only by onSuccess; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var result: ResultData
}
