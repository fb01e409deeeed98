/*
 * Signs the user in with Twitter and reports the outcome to the caller through the activity
 * result. With an active session it returns RESULT_OK at once. Otherwise TwitterAuthClient runs
 * the login, and onActivityResult passes that flow's result to the client. The client's callback
 * then finishes with RESULT_OK on success, or with the last result code received on failure.
 */
package com.welmelio.guudjob.userinterface.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import app.common.Logger
import org.jetbrains.anko.intentFor

class TwitterLoginActivity : AppCompatActivity() {

    private val twitterCore by lazy { TwitterCore.getInstance() }
    private val authClient by lazy { TwitterAuthClient() }

    private val logger by lazy { Logger }
    private val logTag by lazy { javaClass.simpleName }

    /**
     * This is the result passed to setResult on failure, and it is overwritten by whatever code
     * onActivityResult receives.
     */
    private var resultCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the login is not started again; the activity waits for the pending result
        // to arrive in onActivityResult.
        if (savedInstanceState != null) {
            return
        }

        if (twitterCore.sessionManager.activeSession != null) {
            onSuccess()
            return
        }

        authClient.authorize(this,
            object : Callback<TwitterSession>() {
                override fun failure(exception: TwitterException) {
                    logger.logError(logTag, exception)
                    finishWithResultCode()
                }

                override fun success(twitterResult: Result<TwitterSession>) {
                    onSuccess()
                }
            })
    }

    private fun finishWithResultCode() {
        setResult(resultCode)
        finish()
    }

    private fun onSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code is stored before forwarding, so a failure callback that comes from this result
        // reports this code.
        this.resultCode = resultCode

        authClient.onActivityResult(requestCode, resultCode, data)
    }

    companion object Launcher {
        fun start(fragment: Fragment, requestCode: Int) {
            val intent = fragment.context?.let { it.intentFor<TwitterLoginActivity>() }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
