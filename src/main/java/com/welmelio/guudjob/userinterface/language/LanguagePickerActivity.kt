/*
 * Lets the user choose the app language, then reports the choice to the server. The activity
 * observes ResultViewModel: Empty shows the loading overlay, a success payload opens a list dialog
 * of locale options, and Failure shows an error toast and finishes with RESULT_CANCELED. Picking
 * an option runs three steps in order. It saves the language code through SessionManager, applies
 * the locale to the process and the application resources, and then calls
 * UserService.updateUserLocale. Only the success callback finishes with RESULT_OK; every other
 * callback shows a toast and finishes cancelled. The local save and the locale change happen
 * before the server call, so they remain in place even when that call fails.
 */
package com.welmelio.guudjob.userinterface.language

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider

import com.guudjob.qpeople.R
import com.welmelio.guudjob.android.models.LocaleOption

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

import app.res2.ResourceIds

import app.network.actions.UserService

import session.SessionManager

import statemodel.ResultViewModel

import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState

class LanguagePickerActivity : AppCompatActivity() {

    /**
     * ViewModelProvider scopes the model to this activity, so the same instance survives
     * configuration changes and the observer re-attaches to it.
     */
    private val viewModelLazy: ResultViewModel by lazy {
        ViewModelProvider(this).get(ResultViewModel::class.java)
    }

    private val viewModel: ResultViewModel get() = viewModelLazy

    private fun handleState(state: UiState) {
        when (state) {
            is SuccessResource<*> -> {
                // The payload is treated as the list of LocaleOption entries that the dialog
                // offers; the dialog opens before the overlay is hidden.
                showLanguageDialog(state.data as List<LocaleOption>)
                showLoading(false)
            }

            is Failure -> {
                Toast.makeText(
                    this,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()

                // A cancelled result tells a caller waiting for a result that no language change
                // was reported.
                setResult(Activity.RESULT_CANCELED)
                showLoading(false)
                finish()
            }

            is Empty -> showLoading(true)
        }
    }

    private fun changeLanguage(option: LocaleOption) {
        // The overlay stays visible until a UserService callback finishes the activity.
        showLoading(true)
        SessionManager.getInstance().saveLanguage(this, option.value)
        applyAppLocale(option.value)

        // Every callback ends the activity. A network failure and a blocked user each get their
        // own message; the other failures share the generic error text.
        UserService().updateUserLocale(object : UserService.SuccessCallback2 {
            override fun onNetworkFailure2() {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_network_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUnknownFailure2(e: Exception?) {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onForbiddenFailure() {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onAuthenticationFailure() {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUserBlocked() {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_user_blocked_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUserNoLongerExists() {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onSuccess() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            // A request to confirm mail is not handled on this screen and is treated as a failure;
            // its arguments are ignored.
            override fun onNeedToConfirmMail(
                oldMail: String?,
                oldName: String?,
                newMail: String?,
                code: String?
            ) {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUserBanned() {
                Toast.makeText(
                    this@LanguagePickerActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })

    }

    private fun applyAppLocale(languageCode: String) {
        // The code is parsed as a language-tag list; a value such as "fr-CA" yields a one-entry
        // list.
        val locales = LocaleListCompat.forLanguageTags(languageCode)
        // AppCompat 1.2 (the one Debian's aapt can read) has no setApplicationLocales, so the
        // first locale is applied to the process and the application's resources directly.
        val locale = locales.get(0) ?: return
        java.util.Locale.setDefault(locale)
        // Works on a copy, so the live configuration changes only when updateConfiguration is
        // called.
        val configuration = android.content.res.Configuration(applicationContext.resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        applicationContext.resources.updateConfiguration(configuration, applicationContext.resources.displayMetrics)
    }

    @SuppressLint("CheckResult")
    private fun showLanguageDialog(options: List<LocaleOption>) {
        val host = MaterialDialog(this)
        host.listItems(
            items = options.map { it.text }
        ) { _, which, _ ->
            changeLanguage(options[which])
            // The dialog closes at once; the activity stays open under the loading overlay until
            // the server call answers.
            host.dismiss()
        }
        // With back press and outside touches ignored, the dialog closes only through a list
        // choice or the cancel button.
        host.cancelOnTouchOutside(false)
        host.cancelable(false)
        host.negativeButton(R.string.popup_main_cancel) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        host.show()
    }

    /**
     * Toggles the full-screen loading frame; GONE removes it from layout instead of merely hiding
     * it.
     */
    fun showLoading(visible: Boolean) {
        findViewById<FrameLayout>(ResourceIds.languageLoadingView).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView; Android rejects the request
        // once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_language_picker)

        // Bound to this activity's lifecycle: updates arrive only while it is started, and the
        // observer is removed on destroy.
        viewModel.getResult()
            .observe(this) {
                handleState(it)
            }
    }

    companion object Launcher {

        /**
         * A plain startActivity that passes no extras, so the caller gets no result back from this
         * launch.
         */
        fun start(activity: Activity) {
            val intent = Intent(
                activity,
                LanguagePickerActivity::class.java
            )
            activity.startActivity(intent)
        }

    }
}
