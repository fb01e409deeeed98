/*
 * Collects name, surname, email, password and GDPR consent for an email sign-up. It checks them
 * with RegistrationValidator and passes them to RegistrationViewModel only when no error comes
 * back. The view model's UiState values then drive the screen: Empty shows the spinner, Failure
 * maps the DataException to a field error, dialog or toast, and SuccessResource returns the auth
 * tokens to the caller through setResult. Text watchers clear each field's error as the user edits
 * it, and the consent text carries clickable spans for a GDPR dialog and for the terms of use.
 */
package com.welmelio.guudjob.userinterface.login.mail.register

import app.analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.qpeople.R
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.PremiumCompanyRegistrationException
import app.response.AuthTokens
import app.ext.addTextChangedListener
import app.ext.observeChanges
import app.ext.setErrorRes
import kotlinx.android.synthetic.main.activity_email_registration.*
import app.common.Logger
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.longToast
import registration.RegistrationData
import registration.RegistrationError
import registration.RegistrationValidator
import registration.RegistrationViewModel
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

class EmailRegistrationActivity: AppCompatActivity() {

  companion object {
    /**
     * The activity is started for a result, so the calling fragment receives the tokens in its
     * onActivityResult under the "access_token" and "refresh_token" extras.
     */
    fun launch(fragment: Fragment, requestCode: Int) {
      fragment.startActivityForResult(fragment.context?.intentFor<EmailRegistrationActivity>(), requestCode)
    }
  }

  private val analytics by lazy { Analytics.getInstance() }

  /**
   * The limit is read from resources once and is shared by the validator and the too-short
   * message, so both use the same number.
   */
  private val minPasswordLength by lazy {
    resources.getInteger(R.integer.min_password_length)
  }

  private val validator by lazy { RegistrationValidator(minPasswordLength) }
  /**
   * The view model is scoped to this activity through ViewModelProviders, so it outlives rotation
   * together with any registration in flight.
   */
  private val viewModel by lazy { ViewModelProviders.of(this).get(RegistrationViewModel::class.java) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_email_registration)
    setupViews()
    // After recreation the view model may already hold the result of an earlier register call.
    // Observing it here reattaches the screen to that state. When it is null there is nothing to
    // reattach.
    val result = viewModel.result
    if (result != null) {
      result.observeChanges(this) { state ->
        state?.let(::handleState)
      }
    }
  }

  /**
   * Hides the spinner whenever the screen leaves the foreground, whatever state the registration
   * is in.
   */
  override fun onPause() {
    super.onPause()
    emailRegistrationProgress.visibility = View.GONE
  }

  /**
   * Tags analytics with the new user id before putting both tokens into the result intent.
   * finish() then delivers RESULT_OK to the launching fragment.
   */
  private fun finishWithTokens(userId: String, accessToken: String, refreshToken: String) {
    analytics.setUserId(userId)
    analytics.setLoading(true)
    setResult(Activity.RESULT_OK, Intent()
            .putExtra("access_token", accessToken)
            .putExtra("refresh_token", refreshToken))
    finish()
  }

  private fun handleState(state: UiState) {
    // SuccessResource data is cast to AuthTokens, so a success must carry that type. Empty stands
    // for a request in progress and swaps the form for the spinner.
    when (state) {
      is SuccessResource<*> -> with(state.data as AuthTokens) { finishWithTokens(userId, accessToken, refreshToken) }
      is Failure -> showRegistrationError(state.exception)
      is Empty -> showLoading()
    }
  }

  /**
   * Restores the form before showing the error so the user can correct it. The three already-used
   * cases mark the email field. A premium company gets a dialog whose positive button opens
   * exception.url. Any other exception is logged and shown as a generic toast.
   */
  private fun showRegistrationError(exception: DataException) {
    analytics.setLoading(false)
    emailRegistrationProgress.visibility = View.GONE
    emailRegistrationContent.visibility = View.VISIBLE
    when (exception) {
      is AccountAlreadyUsedByEmailException ->
        setErrorRes(emailRegistrationEmailContainer, R.string.email_registration_account_in_use_by_email)
      is AccountAlreadyUsedByGoogleException ->
        setErrorRes(emailRegistrationEmailContainer, R.string.email_registration_account_in_use_by_google)
      is AccountAlreadyUsedByFacebookException ->
        setErrorRes(emailRegistrationEmailContainer, R.string.email_registration_account_in_use_by_facebook)
      is PremiumCompanyRegistrationException ->
          alert(R.string.email_registration_premium_error_title) {
            positiveButton(R.string.email_registration_premium_error_go_to_form) { browse(exception.url) }
            // The empty handler only dismisses the dialog.
            negativeButton(android.R.string.cancel) {}
          }.show()
      else -> {
        Logger.logError(javaClass.simpleName, exception)
        longToast(R.string.popup_text_generic_error)
      }
    }
  }

  /**
   * INVISIBLE keeps the form's space in the layout while the spinner shows.
   */
  private fun showLoading() {
    emailRegistrationProgress.visibility = View.VISIBLE
    emailRegistrationContent.visibility = View.INVISIBLE
  }

  /**
   * Each valid submit observes the LiveData returned by register, using the same handler as a
   * restored result.
   */
  private fun register(data: RegistrationData) {
    viewModel.register(data).observeChanges(this) { state ->
      state?.let(::handleState)
    }
  }

  private fun showInvalidEmail() {
    analytics.setLoading(false)
    setErrorRes(emailRegistrationEmailContainer, R.string.email_registration_email_not_valid_error)
  }

  /**
   * The limit is passed twice: once to choose the plural form and once as the format argument. For
   * example, a limit of 8 picks the "other" form filled with 8.
   */
  private fun showPasswordTooShort() {
    analytics.setLoading(false)
    emailRegistrationPasswordContainer
            .error = resources.getQuantityString(R.plurals.email_registration_password_too_short_error, minPasswordLength, minPasswordLength)

  }

  private fun showGdprNotAccepted() {
    analytics.setLoading(false)
    emailRegistrationGdprError.visibility = View.VISIBLE
  }

  private fun showMissingName() {
    analytics.setLoading(false)
    setErrorRes(emailRegistrationNameContainer, R.string.email_registration_name_missing_error)
  }

  private fun showMissingSurname() {
    analytics.setLoading(false)
    setErrorRes(emailRegistrationSurnameContainer, R.string.email_registration_surname_missing_error)
  }

  /**
   * Runs once from onCreate, before any state is observed.
   */
  private fun setupViews() {
    setupToolbar()
    setupFieldWatchers()
    setupActions()
  }

  private fun setupActions() {
    emailRegistrationSubmit.setOnClickListener { submitRegistration() }
    setupGdprText()
  }

  private fun setupFieldWatchers() {
    watchName()
    watchSurname()
    watchEmail()
    watchPassword()
    setupGdprCheckbox()
  }

  /**
   * Any check or uncheck hides the consent error shown by a failed submit.
   */
  private fun setupGdprCheckbox() {
    emailRegistrationGdprCheckbox.setOnCheckedChangeListener { _, _ ->
      emailRegistrationGdprError.visibility = View.INVISIBLE
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(emailRegistrationToolbar)
    // A transparent expanded title hides the title until the toolbar collapses, where it is drawn
    // in white.
    emailRegistrationCollapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))
    emailRegistrationCollapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
  }

  private fun setupGdprText() {
    val moreInfo = getString(R.string.email_registration_more_info)
    val terms = getString(R.string.email_registration_terms_of_use)
    val accessor = getString(R.string.email_registration_GDPR_consent, moreInfo)
    val text = SpannableStringBuilder(accessor)
    // Span positions assume the formatted consent sentence ends with the moreInfo text. For
    // example, a 40-character sentence ending in a 9-character link gives a span over 31 to 40.
    // The appended terms sentence is handled the same way at the new end of the text.
    var moreInfoStart = text.length - moreInfo.length
    text.setSpan(object: ClickableSpan() {
      override fun onClick(widget: View) = showGdprDialog()
    }, moreInfoStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.append(getString(R.string.email_registration_GDPR_terms_of_use, terms))
    val termsStart = text.length - terms.length
    text.setSpan(object: ClickableSpan() {
      override fun onClick(widget: View) = openTermsOfUse()
    }, termsStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Without LinkMovementMethod the ClickableSpans would not receive taps.
    emailRegistrationGdprConsent.movementMethod = LinkMovementMethod.getInstance()
    emailRegistrationGdprConsent.text = text
  }

  private fun showGdprDialog() {
    val terms_term = getString(R.string.email_registration_use_conditions_link)
    val accessor = getString(R.string.email_registration_GDPR_dialog_content, terms_term)
    val text = SpannableStringBuilder(accessor)
    // The same end-of-string rule applies: the link text must come last in the formatted dialog
    // content.
    var termsStart = text.length - terms_term.length
    text.setSpan(object: ClickableSpan() {
      override fun onClick(widget: View) {
        browse(getString(R.string.terms_url))
      }
    }, termsStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The spanned text is the message, and the positive button has no action of its own.
    MaterialDialog(this)
            .message(text = text)
            .positiveButton(R.string.popup_main_share_close)
            .show()
  }

  /**
   * Uses a plain VIEW intent on url_terms_of_use, while the dialog link opens terms_url through
   * browse.
   */
  private fun openTermsOfUse() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_terms_of_use))))

  /**
   * Registration analytics start on every tap, even when validation then fails, and each failure
   * branch resets the loading flag. The validator returns a single error, so one field is flagged
   * per tap, and null means every check passed.
   */
  private fun submitRegistration() {
    analytics.startRegistration()
    val data = RegistrationData(
            emailRegistrationName.text.toString(),
            emailRegistrationSurname.text.toString(),
            emailRegistrationEmail.text.toString(),
            emailRegistrationPassword.text.toString(),
            emailRegistrationGdprCheckbox.isChecked)
    when (validator.validate(data)) {
      RegistrationError.MISSING_NAME -> showMissingName()
      RegistrationError.MISSING_SURNAME -> showMissingSurname()
      RegistrationError.INVALID_EMAIL_FORMAT -> showInvalidEmail()
      RegistrationError.PASSWORD_TOO_SHORT -> showPasswordTooShort()
      RegistrationError.GDPR_NOT_ACCEPTED ->  showGdprNotAccepted()
      null -> register(data)
    }
  }

  /**
   * Editing a field clears only that field's error. Other fields keep theirs until they are edited
   * or the next submit.
   */
  private fun watchName() {
    emailRegistrationName.addTextChangedListener { emailRegistrationNameContainer.error = null }
  }

  private fun watchSurname() {
    emailRegistrationSurname.addTextChangedListener { emailRegistrationSurnameContainer.error = null }
  }

  private fun watchEmail() {
    emailRegistrationEmail.addTextChangedListener { emailRegistrationEmailContainer.error = null }
  }

  private fun watchPassword() {
    emailRegistrationPassword.addTextChangedListener { emailRegistrationPasswordContainer.error = null }
  }

}
