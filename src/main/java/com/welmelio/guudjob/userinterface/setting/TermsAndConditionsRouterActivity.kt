/*
 * Opens the terms page in whatever app handles ACTION_VIEW for the URL, then finishes, so this
 * activity never shows its own UI.
 */
package com.welmelio.guudjob.userinterface.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.qpeople.R
import session.SessionManager

internal class TermsAndConditionsRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged-in users get the fixed privacy address; everyone else gets the URL from the
        // string resource.
        val url = if (SessionManager.getInstance().isLoggedIn(this)) {
            "https://www.company.example/privacidad"
        } else {
            getString(R.string.url_terms_of_use)
        }

        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
        finish()
    }
}
