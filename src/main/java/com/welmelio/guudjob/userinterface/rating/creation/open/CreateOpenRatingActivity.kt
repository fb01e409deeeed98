/*
 * Runs a screen for rating a named person with a comment. On first creation it opens a name picker
 * (request code 1). When the picker returns OK, it calls track() on an analytics object, asks for
 * fine location if the view model has none, and writes the returned name into the view model's UI
 * data. Three view model streams drive the screen: one renders the UI, one opens follow-up
 * screens, and one shows error toasts. Validation exceptions thrown while submitting become a
 * toast or a field error. Subclasses supply the view model, the initial name and an optional
 * sponsor.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import app.analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.location.LocationServices
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Question
import com.welmelio.guudjob.android.models.Sponsor
import com.welmelio.guudjob.userinterface.rating.question.VoidRatingQuestionsActivity
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import app.common.ActivityNavigator
import app.common.KeyboardUtils
import app.common.RateItemFactory
import app.ext.observeChanges
import app.ext.toSpanned
import app.ext.wrapBold
import items.SponsorItem
import kotlinx.android.synthetic.main.activity_create_open_rating.*
import app.ui.listener.ItemClickListener
import app.openrating.AuthenticationFailed
import app.openrating.CreateProfilePrompt
import app.openrating.Editing
import app.openrating.ErrorEvent
import app.openrating.ExternalProvider
import app.openrating.ExtraQuestions
import app.openrating.ForbiddenFailure
import app.openrating.Loading
import app.openrating.MaxRatingsExceeded
import app.openrating.NeedToConfirmMail
import app.openrating.NetworkFailure
import app.openrating.OpenRatingViewModel
import app.openrating.Submitting
import app.openrating.UiState
import app.openrating.UnknownFailure
import app.openrating.UserBanned
import app.openrating.UserBlocked
import app.openrating.UserNoLongerExists
import app.openrating.UserRated
import org.jetbrains.anko.startActivityForResult
import app.permission.PermissionRequester
import app.dialog2.Rating2

/**
 * Each lazy below calls its abstract hook at most once per activity instance, on first access
 * rather than at construction.
 */
abstract class CreateOpenRatingActivity : AppCompatActivity(), ItemClickListener {

    /**
     * First read in onCreate, after super.onCreate, when the stream observers are registered.
     */
    private val viewModel: OpenRatingViewModel by lazy {
        createViewModel()
    }

    /**
     * Read only when the name picker is launched on a fresh start; null is passed on as "".
     */
    private val ratedUserName: String? by lazy {
        loadRatedUserName()
    }

    /**
     * Read on every render, but loadCompanySponsor runs only once because of the lazy.
     */
    private val companySponsor: Sponsor? by lazy {
        loadCompanySponsor()
    }

    /**
     * DraftFactory is the initializer function, so a new Analytics is built only when a picked
     * name is accepted.
     */
    private val draft by lazy(DraftFactory)

    /**
     * Lazy so that getString runs once the activity has its context; the first access is in
     * onCreate.
     */
    private val locationPermission by lazy {
        PermissionRequester(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission))
    }

    protected abstract fun createViewModel(): OpenRatingViewModel

    protected abstract fun loadRatedUserName(): String?

    protected abstract fun loadCompanySponsor(): Sponsor?

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_open_rating)

        // The streams cross names: getUiData feeds rendering, getState feeds handleEvent and
        // getEvents feeds handleError.
        viewModel.getUiData().observe(this, ::onStateChanged)
        viewModel.getState().observe(this, ::onEventChanged)
        viewModel.getEvents().observe(this, ::onErrorChanged)

        // Only GRANTED fetches the last known location; a null result or any other outcome does
        // nothing.
        locationPermission.getResult().observeChanges(this) { result ->
            when (result ?: return@observeChanges) {
                PermissionRequester.PermissionResult.GRANTED -> {
                    LocationServices.getFusedLocationProviderClient(this)
                        .lastLocation
                        .addOnSuccessListener(::onLocationReceived)
                }
                else -> {
                    // ignore
                }
            }
        }

        setupToolbar()

        // Skipped after recreation so the picker is not opened twice; its result still arrives
        // through onActivityResult.
        if (savedInstanceState == null) {
            // request code 1: pick the user to rate
            RatedUserNameActivity.start(this, 1, ratedUserName ?: "")
        }
    }

    private fun setupToolbar() {
        val actionBar = toolbar
        setSupportActionBar(actionBar)

        // The title stays blank until renderState receives a non-null user name.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.create_open_rating, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        // The send action stays hidden for as long as the current state is Submitting.
        menu.findItem(R.id.action_send)?.isVisible = viewModel.getState().value !is Submitting
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_send -> {
                submitRating()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * The menu item and the send_rating button both come here.
     */
    private fun submitRating() {
        try {
            KeyboardUtils.hideKeyboard(this)
            // Old errors are cleared first, so a valid submission does not keep a stale message on
            // the field.
            clearCommentError()

            // Validation is expected to throw from submitComment. A missing rating gives a toast,
            // and a comment that is too short gives an error on the field.
            viewModel.submitComment(ratingComment.text.toString())
        } catch (ex: Validator.MissingRatingException) {
            showNoRatingError()
        } catch (ex: Validator.TooShortCommentException) {
            showCommentTooShortError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners attach in onResume and detach in onPause, so clicks and selections arrive only
        // while the screen is in the foreground.
        locationPermission.setActivity(this)
        ratingSelector.listener = this
        send_rating.setOnClickListener(::onSubmitClicked)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The requester needs the grant results to publish the result that onCreate observes.
        locationPermission.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onPause() {
        super.onPause()
        ratingSelector.listener = null
        send_rating.setOnClickListener(null)
        // If the state is still Submitting, LiveData delivers it again when the screen becomes
        // active, and handleEvent shows the progress again.
        setProgressVisible(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: 1 is the name picker, 2 the extra questions, 3 both success screens and 4
        // the profile prompt; every code other than 1 refreshes state.
        if (requestCode == 1) {
            handleRatedUserResult(resultCode, data)
        } else {
            // for all other request codes refresh the whole state.
            viewModel.refreshState()
        }
    }

    private fun handleRatedUserResult(
        resultCode: Int,
        data: Intent?,
    ) {
        // Leaving the picker without OK ends this screen too.
        if (resultCode != Activity.RESULT_OK) {
            finish()
        } else {
            draft.track()

            // Location is requested only while none is stored, so a repeat pick with a stored
            // location asks for nothing.
            if (viewModel.location == null) {
                locationPermission.request()
            }

            // take over the name returned by the activity.
            data?.getStringExtra("name")
                ?.let { userName ->
                    viewModel.getUiData().value = viewModel.getUiData().value?.copy(userName = userName)
                }
        }
    }

    private fun onSubmitClicked(view: View) {
        submitRating()
    }

    private fun clearCommentError() {
        ratingCommentLayout.error = null
    }

    private fun showNoRatingError() {
        Toast.makeText(this, R.string.create_open_rating_no_rating_error, Toast.LENGTH_LONG).show()
    }

    private fun showCommentTooShortError() {
        val minCommentLength = resources.getInteger(R.integer.min_length_comment)
        ratingCommentLayout.error = resources.getQuantityString(R.plurals.create_open_rating_comment_error,
            minCommentLength, minCommentLength)
    }

    private fun setProgressVisible(visible: Boolean) {
        progress.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Loading hides the progress and Editing closes the screen. Any UiState type not listed here
     * is ignored.
     */
    private fun handleEvent(event: UiState) {
        if (event is Loading) {
            setProgressVisible(false)
        } else if (event is Submitting) {
            setProgressVisible(true)
        } else if (event is ExtraQuestions) {
            openQuestions(event.ratingId, event.questions)
        } else if (event is Editing) {
            finish()
        } else if (event is UserRated) {
            openSuccess(event.points, event.userName)
        } else if (event is ExternalProvider) {
            openProviderSuccess(event.points, event.provider)
        } else if (event is CreateProfilePrompt) {
            openCreateProfile()
        }
    }

    /**
     * UnknownFailure and UserNoLongerExists both show the same generic toast. Blocked users also
     * leave the screen, and banned users are sent to login after a toast.
     */
    private fun handleError(error: ErrorEvent) {
        if (error is NetworkFailure) {
            showNetworkError()
        } else if (error is ForbiddenFailure) {
            showPermissionDeniedError()
        } else if (error is AuthenticationFailed) {
            navigateToLogin()
        } else if (error is NeedToConfirmMail) {
            // The event carries the address that still has to be confirmed.
            Toast.makeText(this, getString(R.string.mail_login_unconfirmed_mail, error.email), Toast.LENGTH_LONG).show()
        } else if (error is MaxRatingsExceeded) {
            showMaxRatingsError()
        } else if (error is UserBanned) {
            showBannedAndLogout()
        } else if (error is UserBlocked) {
            showUserBlockedError()
        } else if (error is UnknownFailure) {
            showGenericError()
        } else if (error is UserNoLongerExists) {
            showGenericError()
        }
    }

    /**
     * The toast is shown before finish, so the message stays visible after the screen closes.
     */
    private fun showUserBlockedError() {
        Toast.makeText(this,
            R.string.popup_text_user_blocked_error,
            Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun showMaxRatingsError() {
        Toast.makeText(this, R.string.error_max_ratings_exceeded, Toast.LENGTH_LONG).show()
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs on every UI data change, including changes caused by the user's own rating taps.
     */
    private fun renderState(state: OpenRatingViewModel.UIData) {
        setActionBarTitle(state.userName)
        showRatedUserName(state.userName)
        setRatingSelection(state.rating)

        // The sponsor is not hidden when there is none; this only shows it when the subclass
        // supplied one.
        if (companySponsor != null) {
            showCompanySponsor()
        }
    }

    /**
     * A null name leaves the previous title in place.
     */
    private fun setActionBarTitle(userName: String?) {
        if (userName != null) {
            supportActionBar?.title = getString(R.string.create_open_rating_action_bar_template,
                userName)
        }
    }

    private fun showRatedUserName(name: String?) {
        if (name != null) {
            // Only the name is wrapped in bold markup; toSpanned turns the filled template into
            // styled text.
            ratedUserTextView.text = getString(R.string.create_open_rating_rated_user_name_template,
                name.wrapBold()).toSpanned()
        }
    }

    /**
     * The listener is removed while the value is set. Otherwise onItemClick would write UI data,
     * which renders and sets the value again in a loop.
     */
    private fun setRatingSelection(rating: Int?) {
        if (rating != null) {
            ratingSelector.listener = null
            ratingSelector.value = RateItemFactory.fromOrdinal(rating)
            ratingSelector.listener = this
        }
    }

    private fun showCompanySponsor() {
        if (companySponsor != null) {
            val item = SponsorItem(companySponsor?.image?.mediumUrl ?: "")
            sponsorView.setItem(item)
            sponsorView.visibility = View.VISIBLE
        }
    }

    /**
     * Converts the tapped item to a rating and stores it. The render that follows sets the
     * selector back to that value without calling this method again.
     */
    override fun onItemClick(value: Rating2, parentView: View) {
        viewModel.getUiData().value =
            viewModel.getUiData().value?.copy(rating = RateItemFactory.toRating(value))
    }

    /**
     * Used for an AuthenticationFailed error; banned users also reach login, through
     * showBannedAndLogout.
     */
    private fun navigateToLogin() {
        ActivityNavigator.navigateToLogin(this)
    }

    private fun showBannedAndLogout() {
        Toast.makeText(this, R.string.mail_login_user_banned, Toast.LENGTH_LONG).show()
        ActivityNavigator.navigateToLogin(this)
    }

    private fun showPermissionDeniedError() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG)
            .show()
    }

    private fun openCreateProfile() {
        // Result code 4 leads to a full state refresh in onActivityResult.
        CreateProfileAfterRatingActivity.launchForResult(this, 4)
    }

    private fun openQuestions(ratingId: String, questions: List<Question>) {
        // Request code 2: the questions screen gets the rating id and the question list under the
        // "ratingId" and "questions" keys.
        startActivityForResult<VoidRatingQuestionsActivity>(2,
            "ratingId" to ratingId,
            "questions" to questions)
    }

    /**
     * Shares request code 3 with the provider success screen, so their results are handled the
     * same way.
     */
    private fun openSuccess(points: Int, userName: String) {
        OpenRatingSuccessActivity.launchForResult(this, points, userName, 3)
    }

    private fun openProviderSuccess(points: Int, provider: ExternalRatingProvider) {
        RatingSuccessWithProviderActivity.launchForResult(this,
            points,
            provider,
            3)
    }

    private fun onStateChanged(uiData: OpenRatingViewModel.UIData?) {
        uiData?.let(::renderState)
    }

    private fun onEventChanged(event: UiState?) {
        event?.let(::handleEvent)
    }

    private fun onErrorChanged(error: ErrorEvent?) {
        error?.let(::handleError)
    }

    /**
     * lastLocation can deliver null; in that case any stored location is kept unchanged.
     */
    private fun onLocationReceived(location: Location?) {
        if (location != null) {
            viewModel.location = Pair(location.latitude, location.longitude)
        }
    }

    companion object {
        /**
         * A named Function0 lets lazy() take it directly as the initializer for draft.
         */
        private object DraftFactory : Function0<Analytics> {
            override fun invoke(): Analytics =
                Analytics()
        }
    }
}
