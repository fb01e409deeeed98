/*
 * Collects a rating and a comment for inviting a Twitter user, validates them locally and passes
 * the invitation to the view model. The send button and the send menu item both call
 * submitInvitation. The view model's result LiveData drives handleState: Empty shows the sending
 * state, Failure restores the button and shows an error, and a success restores the button and
 * opens the tweet composer. Closing the composer shows the success screen, and returning from that
 * screen finishes this activity. composerStarted survives recreation so that a result delivered
 * again does not reopen the composer.
 */
package com.welmelio.guudjob.userinterface.invitation.creation.twitter

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import app.common.Logger
import app.common.RateItemFactory
import app.ext.hideKeyboard
import app.ext.observe
import app.intent.IntentHelper
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import app.response.CreateInvitationResponse
import app.invitation.twitter.TwitterInvitationValidator
import app.invitation.twitter.TwitterInvitationViewModel

class CreateTwitterInvitationActivity : AppCompatActivity() {

    /**
     * !! throws if the extra is absent; start always supplies it under KEY_EXTRA_USER.
     */
    private val user by lazy { intent.getParcelableExtra<TwitterUser>(KEY_EXTRA_USER)!! }
    private val logTag: String by lazy { javaClass.simpleName }
    private val logger by lazy { Logger }
    /**
     * Stops launchComposer from running twice. It is saved in onSaveInstanceState and restored in
     * onCreate, because a new observer receives the latest SuccessResource again.
     */
    private var composerStarted = false
    private val minCommentLength by lazy {
        resources.getInteger(R.integer.min_length_comment)
    }

    /**
     * Scoped to this activity, so the pending result survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TwitterInvitationViewModel::class.java)
    }

    private fun buildInvitation(): TwitterInvitation {
        val ratingValue = findViewById<RatingSelectorWithTextView>(R.id.rating_selector).value
        val commentText = findViewById<TextInputEditText>(R.id.comment).text
        val rating = RateItemFactory.toRating(ratingValue)
        return TwitterInvitation(
            user = user,
            rating = rating,
            comment = commentText.toString()
        )
    }

    private fun showError(error: DataException) {
        // Triggers onCreateOptionsMenu again, so the send item's visibility is recomputed from
        // viewModel.hasResult().
        invalidateOptionsMenu()
        val button = findViewById<AppCompatButton>(R.id.rate_button)
        button.isEnabled = true
        button.text = getString(R.string.create_twitter_invitation_rate_button)

        // A ConnectionException only shows the network toast; any other DataException shows the
        // generic toast and is also logged.
        when (error) {
            is ConnectionException -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                logger.logError(logTag, error)
            }
        }
    }

    private fun finishAfterSuccess() {
        finish()
    }

    private fun showSending() {
        invalidateOptionsMenu()
        val button = findViewById<AppCompatButton>(R.id.rate_button)
        button.isEnabled = false
        button.text = getString(R.string.create_twitter_invitation_sending_button)

    }

    private fun submitInvitation() {
        hideKeyboard()
        val invitation = buildInvitation()
        // A new validator is built on each submission, using the minimum comment length from
        // resources.
        val validator = TwitterInvitationValidator(invitation, minCommentLength)
        try {
            validator.validate()
            showCommentError(null)
            // Passes the invitation to the view model; this activity learns the outcome only
            // through viewModel.result.
            viewModel.invitationInput.value = invitation

        } catch (e: NoRatingSelectedFailure) {
            showNoRatingError()
            showCommentError(null)
        } catch (e: TooShortCommentFailure) {
            // The field error names the minimum, so a length of 20 is inserted into the template
            // message.
            showCommentError(getString(R.string.create_twitter_invitation_too_short_comment_error_template, minCommentLength))
        }
    }

    private fun onInvitationCreated(createInvitationResponse: CreateInvitationResponse) {
        invalidateOptionsMenu()
        val button = findViewById<AppCompatButton>(R.id.rate_button)
        button.isEnabled = true
        button.text = getString(R.string.create_twitter_invitation_rate_button)

        launchComposer(createInvitationResponse)
    }

    private fun showSuccessScreen() {
        // Reads the last result. If it is not a success holding a CreateInvitationResponse, the
        // score falls back to 0.
        val response = (viewModel.result.value as? SuccessResource<*>)?.data as? CreateInvitationResponse

        val score = response?.earnedPoints?.toInt() ?: 0
        // Started for a result, so onActivityResult finishes this activity when the success screen
        // returns.
        InvitationSuccessActivity.launchForResult(this, REQUEST_CODE_RETURN_TO_MAIN_SCREEN, score, user.name)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSendButton() {
        val button = findViewById<AppCompatButton>(R.id.rate_button)
        button.setOnClickListener {
            submitInvitation()
        }
    }

    private fun bindUserDescription() {
        val text = getString(R.string.create_twitter_invitation_user_template, user.name, user.handle)
        findViewById<TextView>(R.id.invitation_user).text = text
    }

    private fun showNoRatingError() {
        Toast.makeText(this, R.string.create_twitter_invitation_select_rating_error, Toast.LENGTH_LONG).show()
    }

    private fun showCommentError(message: String?) {
        findViewById<TextInputLayout>(R.id.comment_layout).error = message
    }

    private fun launchComposer(response: CreateInvitationResponse) {
        if (composerStarted) {
            return
        }

        val session = TwitterCore.getInstance().sessionManager.activeSession
        // Without a Twitter session the tweet step is skipped and the success screen opens
        // directly; composerStarted stays false.
        if (session == null) {
            logger.logError(logTag, Exception("cannot start composer because there is no Twitter session"))
            showSuccessScreen()
            return
        }

        // The tweet text combines the user's handle with the invitation link from the response.
        val intent = ComposerActivity.Builder(this).session(session).text(getString(R.string.create_twitter_invitation_tweet_template, user.handle, response.invitationLink))
            .createIntent()
        startActivityForResult(intent, REQUEST_CODE_COMPOSE_TWEET)
        // Set only after the composer intent has actually been started.
        composerStarted = true
    }

    private fun handleState(state: UiState) {
        when (state) {
            is SuccessResource<*> -> {
                onInvitationCreated(state.data as CreateInvitationResponse)
            }
            is Failure -> {
                showError(state.error)
            }
            is Empty -> {
                // Empty is treated as a request in flight, so the button is disabled until a
                // result or failure arrives.
                showSending()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any composer result, whether the tweet was sent or cancelled, leads to the success
            // screen.
            REQUEST_CODE_COMPOSE_TWEET -> {
                showSuccessScreen()
            }
            REQUEST_CODE_RETURN_TO_MAIN_SCREEN -> {
                finishAfterSuccess()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_twitter_invitation)
        // On first launch there is no bundle, so this defaults to false.
        composerStarted = savedInstanceState?.getBoolean(KEY_HAS_ALREADY_STARTED_COMPOSER) ?: false

        viewModel.result.observe(this) {
            // Null values carry no state and are ignored.
            it ?: return@observe

            handleState(it)
        }

        setupToolbar()
        bindUserDescription()
        setupSendButton()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.create_twitter_invitation, menu)

        // The send action is shown only while the view model holds a result. It runs the same
        // submitInvitation as the button.
        menu.findItem(R.id.action_send)?.isVisible = viewModel.hasResult()


        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // The Up arrow behaves the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_send -> {
                submitInvitation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_HAS_ALREADY_STARTED_COMPOSER, composerStarted)
    }

    companion object {

        fun start(fragment: Fragment,  user: TwitterUser) {

            // Does nothing if the fragment is no longer attached to an activity. This screen is
            // started without expecting a result.
            val activity = fragment.activity ?: return

            IntentHelper.startActivity(activity, CreateTwitterInvitationActivity::class.java,

                KEY_EXTRA_USER to user)
        }

        /**
         * These codes tell the composer's result apart from the success screen's result in
         * onActivityResult.
         */
        private const val REQUEST_CODE_COMPOSE_TWEET = 1
        private const val REQUEST_CODE_RETURN_TO_MAIN_SCREEN = 2


        private const val KEY_HAS_ALREADY_STARTED_COMPOSER = "hasAlreadyStartedComposer"
        private const val KEY_EXTRA_USER = "user"
    }



}
