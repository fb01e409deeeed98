/*
 * Signs the user in with a single-account Microsoft identity client, then looks the account up
 * through the view model and hands session tokens back to the launching activity. onCreate builds
 * the client asynchronously. Its onCreated listener calls signIn, and a successful authentication
 * starts a search by access token or by username, chosen by Guudjob.isTokenLogin(). The activity
 * observes viewModel.result, and handleAuthResult turns each state into a saved session with
 * RESULT_OK, an error message, or the loading overlay. Most failure paths finish the activity
 * without a result, so the caller sees RESULT_CANCELED.
 */
package com.welmelio.guudjob.userinterface.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.common.AzureAuthConfig
import app.common.Logger
import app.common.KeyboardUtils
import app.res2.ResourceIds
import app.session.SessionStore
import app.usecase.Empty
import app.usecase.Failure
import app.usecase.SuccessResource
import app.usecase.UiState
import app.viewmodel.rating.CreateRatingViewModel
import app.viewmodel.rating.CreateRatingViewModelFactory
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.guudjob.qpeople.R
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.data.repository.AzureUserNotRegistered
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import app.response.LoginResponse

class AzureSSOActivity : AppCompatActivity() {
    /**
     * Created lazily, so the view model is first built inside onSuccess, after authentication has
     * finished.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, CreateRatingViewModelFactory()).get(CreateRatingViewModel::class.java)
    }
    private val sessionStore = SessionStore()

    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, AzureSSOActivity::class.java)
            // Request code 1 is what the caller's onActivityResult receives, along with the extras
            // set in finishWithTokens.
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_azure_sso)
        createPublicClient()
        // The overlay stays visible while the client is created and sign-in starts; it is hidden
        // again in onPause or handleError.
        setLoadingVisible(true)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground hides the overlay, and nothing re-shows it on resume; only an
        // Empty state from the view model turns it back on.
        setLoadingVisible(false)
    }

    private fun createPublicClient() {
        // The listener receives exactly one of onCreated or onError, and only onCreated continues
        // the flow.
        PublicClientApplication.createSingleAccountPublicClientApplication(this, AzureAuthConfig.instance.getConfigFile(this), object :
            IPublicClientApplication.ISingleAccountApplicationCreatedListener {
            override fun onCreated(application: ISingleAccountPublicClientApplication) {
                signIn(application)
            }

            override fun onError(exception: MsalException?) {
                Toast.makeText(this@AzureSSOActivity, R.string.popup_text_generic_error, Toast.LENGTH_SHORT).show()
                if (exception != null) {
                    Logger.instance.logError("Azure", exception)
                }
                // No result has been set at this point, so the launching activity receives
                // RESULT_CANCELED.
                finish()
            }
        })
    }

    private fun showNotRegisteredDialog() {
        val builder = MaterialDialog(this)
        builder.title(R.string.azure_user_not_registered)
        builder.message(R.string.azure_user_not_registered_message)
        builder.positiveButton(R.string.accept)
        // Dismissing the dialog by any means closes the activity with no result set.
        builder.onDismiss { finish() }
        builder.show()
    }

    private fun showAuthError(detail: String) {
        KeyboardUtils.hideKeyboard(this)
        val builder = MaterialDialog(this)
        builder.title(R.string.azure_auth_error_title)
        // The detail fills the format argument of the message string, and it is an empty string
        // when the exception has no message.
        builder.message(text = getString(R.string.azure_auth_error_message, detail))
        builder.positiveButton(R.string.accept)
        builder.onDismiss { finish() }
        builder.show()
    }

    private fun signIn(application: ISingleAccountPublicClientApplication?) {
        val scopes = arrayOf<String>("User.Read")

        val callback: AuthenticationCallback = object : AuthenticationCallback {
            override fun onCancel() {
                // A user cancel closes the activity without a result, just like creation errors
                // do.
                finish()
            }

            override fun onError(exception: MsalException?) {
                if (exception != null) {
                    Logger.instance.logError("Azure", exception)
                }
                showAuthError(exception?.message ?: "")
            }

            override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                if (authenticationResult?.account == null) {
                    Toast.makeText(this@AzureSSOActivity, R.string.popup_text_generic_error, Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    // Token mode sends the raw access token to the search; otherwise the account's
                    // username is used as the email to look up.
                    if(Guudjob.isTokenLogin()){
                        viewModel.searchByToken(authenticationResult.accessToken)
                    } else {
                        viewModel.searchByEmail(authenticationResult.account.username)
                    }
                    // The activity is the lifecycle owner, so results arrive only while it is at
                    // least started. The `!!` assumes the search call has assigned result, and
                    // null emissions are skipped.
                    viewModel.result!!.observe(this@AzureSSOActivity) { response ->
                        response?.let { handleAuthResult(it) }
                    }
                }
            }
        }

        if (application != null) {
            // An empty login hint is passed. If application is null, nothing is started and the
            // overlay stays visible.
            application.signIn(this, "", scopes, callback)
        }
    }


    private fun handleAuthResult(m: UiState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Web cookies are cleared on every state, including Empty, before the state is
            // inspected. API 21 and above use the asynchronous call, and older versions use the
            // deprecated synchronous one.
            CookieManager.getInstance().removeAllCookies(null)
        } else {
            CookieManager.getInstance().removeAllCookie()
        }

        if (m is SuccessResource<*>) {
            // The cast assumes every success payload is a LoginResponse; any other type would
            // throw here.
            val response = m.data as LoginResponse
            finishWithTokens(response.userId, response.accessToken, response.refreshToken,
                response.gdprAccepted, response.termsConditionsNoPremium)
        } else if (m is Failure) {
            handleError(m.exception)
        } else if (m is Empty) {
            setLoadingVisible(true)
        }
    }

    private fun handleError(e: DataException) {
        setLoadingVisible(false)
        // Only the not-registered dialog finishes the activity on dismiss. After a toast, the
        // activity stays open with the overlay hidden.
        when (e) {
            is ConnectionException ->
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG)
                    .show()
            is AzureUserNotRegistered, is NoAccountForThatEmailException ->
                showNotRegisteredDialog()
            else ->
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        }
        KeyboardUtils.hideKeyboard(this)
        Logger.instance.logError("Azure", e)
    }

    private fun finishWithTokens(
        userId: String,
        accessToken: String,
        refreshToken: String,
        gdprAccepted: Boolean,
        termsAccepted: Boolean
    ) {
        // The session is saved before the result is set. userId is stored here but is not added to
        // the returned intent.
        sessionStore.saveSession(userId, accessToken, refreshToken, gdprAccepted, termsAccepted)
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("access_token", accessToken)
            .putExtra("refresh_token", refreshToken)
            .putExtra("gdpr_accepted", gdprAccepted)
            .putExtra("terms_accepted", termsAccepted)
        )
        finish()
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        // The view is looked up on every call, so the loading layout must be part of
        // activity_azure_sso.
        findViewById<FrameLayout>(ResourceIds.loadingLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }
}
