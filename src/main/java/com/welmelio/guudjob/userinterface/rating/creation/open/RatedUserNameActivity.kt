/*
 * Asks the user for their name during an open rating of a business and returns it to the caller.
 * The business name from the intent is shown as a header, and a screen view is tracked on a fresh
 * start. Click listeners exist only between onResume and onPause. A blank entry shows an error and
 * keeps the screen open, while back leaves without setting a result.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import app.analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.guudjob.qpeople.R
import org.jetbrains.anko.startActivityForResult

class RatedUserNameActivity : AppCompatActivity() {

    /**
     * The extra is required; the !! throws on first access if it is missing.
     */
    private val businessName by lazy { intent.getStringExtra("businessName")!! }

    private val userManager: Analytics = Analytics.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rated_user_name)
        // savedInstanceState is null only on the first creation, so a rotation does not track the
        // screen view again.
        if (savedInstanceState == null) {
            userManager.trackScreenView()
        }
        showBusinessName()
    }

    override fun onPause() {
        super.onPause()
        findViewById<ImageView>(R.id.rating_business_name_back_button).setOnClickListener(null)
        findViewById<AppCompatButton>(R.id.rating_business_name_button).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        findViewById<ImageView>(R.id.rating_business_name_back_button).setOnClickListener { onBackClicked(it) }
        findViewById<AppCompatButton>(R.id.rating_business_name_button).setOnClickListener { onSubmitClicked(it) }
    }

    private fun showBusinessName() {
        findViewById<TextView>(R.id.rating_business_name_your_experience_with).text = businessName
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onSubmitClicked(view: View) {
        submitName()
    }

    private fun submitName() {
        val name = findViewById<TextInputEditText>(R.id.rating_business_name_user_name_field).text.toString()
        // isBlank rejects input made only of whitespace, such as "   ". A non-blank name is
        // returned untrimmed, so " Ann " comes back with its spaces.
        if (name.isBlank()) {
            findViewById<TextInputLayout>(R.id.rating_business_name_user_name).error = getString(R.string.missing_field_error)
            return
        }
        // The caller receives this extra under "name" in onActivityResult, with the requestCode it
        // passed to start.
        setResult(Activity.RESULT_OK, Intent().putExtra("name", name))
        finish()
    }

    companion object {

        fun start(activity: AppCompatActivity, requestCode: Int, businessName: String) {
            activity.startActivityForResult<RatedUserNameActivity>(requestCode,
                    "businessName" to businessName)
        }
    }
}
