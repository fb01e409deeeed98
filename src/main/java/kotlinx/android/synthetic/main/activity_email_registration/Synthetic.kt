/*
 * Sixteen extension getters on Activity for the e-mail registration form, each repeating
 * findViewById on every read, so a caller that touches a field often may keep it in a local.
 */
package kotlinx.android.synthetic.main.activity_email_registration

// The Kotlin Android Extensions synthetic properties that the code imports for layout
// activity_email_registration: each finds its view by id (the compiler plugin is not usable here).

import com.guudjob.qpeople.R
import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The property names equal the view ids, so renaming an id means renaming the property and every
 * use of it.
 */
val Activity.emailRegistrationCollapsingToolbar: CollapsingToolbarLayout get() = findViewById(R.id.emailRegistrationCollapsingToolbar)
val Activity.emailRegistrationContent: LinearLayout get() = findViewById(R.id.emailRegistrationContent)
val Activity.emailRegistrationEmail: TextInputEditText get() = findViewById(R.id.emailRegistrationEmail)
/**
 * The properties ending in Container are TextInputLayouts, the Material views that show a field's
 * error or hint, while the same names without the suffix are the TextInputEditTexts holding the
 * typed text.
 */
val Activity.emailRegistrationEmailContainer: TextInputLayout get() = findViewById(R.id.emailRegistrationEmailContainer)
/**
 * The consent has no TextInputLayout: its checkbox, its text and its error text are three separate
 * views.
 */
val Activity.emailRegistrationGdprCheckbox: CheckBox get() = findViewById(R.id.emailRegistrationGdprCheckbox)
val Activity.emailRegistrationGdprConsent: TextView get() = findViewById(R.id.emailRegistrationGdprConsent)
val Activity.emailRegistrationGdprError: TextView get() = findViewById(R.id.emailRegistrationGdprError)
val Activity.emailRegistrationName: TextInputEditText get() = findViewById(R.id.emailRegistrationName)
val Activity.emailRegistrationNameContainer: TextInputLayout get() = findViewById(R.id.emailRegistrationNameContainer)
val Activity.emailRegistrationPassword: TextInputEditText get() = findViewById(R.id.emailRegistrationPassword)
val Activity.emailRegistrationPasswordContainer: TextInputLayout get() = findViewById(R.id.emailRegistrationPasswordContainer)
val Activity.emailRegistrationProgress: ProgressBar get() = findViewById(R.id.emailRegistrationProgress)
val Activity.emailRegistrationSubmit: Button get() = findViewById(R.id.emailRegistrationSubmit)
val Activity.emailRegistrationSurname: TextInputEditText get() = findViewById(R.id.emailRegistrationSurname)
val Activity.emailRegistrationSurnameContainer: TextInputLayout get() = findViewById(R.id.emailRegistrationSurnameContainer)
/**
 * This layout's toolbar has its own id, so unlike the other layouts here there is no shared
 * toolbar property.
 */
val Activity.emailRegistrationToolbar: Toolbar get() = findViewById(R.id.emailRegistrationToolbar)
