/*
 * Eight extension getters on Activity, one per view id of the rating form, each doing a fresh
 * findViewById on every read.
 */
package kotlinx.android.synthetic.main.activity_create_open_rating

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_create_open_rating: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.userinterface.views.SponsorView
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView

val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.ratedUserTextView: TextView get() = findViewById(R.id.ratedUserTextView)
/**
 * ratingComment holds the text and ratingCommentLayout is its Material TextInputLayout, where the
 * library shows an error or hint for the field.
 */
val Activity.ratingComment: TextInputEditText get() = findViewById(R.id.ratingComment)
val Activity.ratingCommentLayout: TextInputLayout get() = findViewById(R.id.ratingCommentLayout)
/**
 * RatingSelectorWithTextView and SponsorView are the app's own view classes, so the id must sit on
 * exactly those types in the layout.
 */
val Activity.ratingSelector: RatingSelectorWithTextView get() = findViewById(R.id.ratingSelector)
val Activity.send_rating: Button get() = findViewById(R.id.send_rating)
val Activity.sponsorView: SponsorView get() = findViewById(R.id.sponsorView)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
