/*
 * Shows a blocking terms dialog when any of the three GDPR brand flags on Guudjob is set.
 * showIfNeeded checks those flags and the SessionManager consent flag, then builds the dialog and
 * reports whether it was shown. The title, message and checkbox text are picked by app id.
 * Accepting with the box ticked loads the current user through UserRepository, stores consent as
 * given and closes the dialog.
 */
package consent.dialog

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import app.usecase.UserRepository

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.checkbox.isCheckPromptChecked
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob

import session.SessionManager

class GdprTermsGate(private val activity: AppCompatActivity) {

    /**
     * Both are lazy, so a non-GDPR brand never creates either one, because the && in showIfNeeded
     * stops before consentManager is read.
     */
    private val termsStore by lazy { UserRepository() }
    private val consentManager by lazy { SessionManager.getInstance() }

    private fun isGdprApplicable() =
        Guudjob.isFirstGdprBrand() || Guudjob.isSecondGdprBrand() || Guudjob.isThirdGdprBrand()

    @StringRes
    private fun getTitleRes(): Int {
        // Only three app ids are mapped and any other id throws, so this getter and the two below
        // must cover every brand that isGdprApplicable accepts.
        return when (Guudjob.getAppId()) {
            "com.guudjob.aconnect" -> R.string.aconnect_terms_dialog_title
            "com.guudjob.cepsa" -> R.string.cepsa_terms_dialog_title
            "com.guudjob.constructoresculturaargos" -> R.string.argos_terms_dialog_title
            else -> throw RuntimeException("This app id does not have defined GDPR")

        }
    }

    @StringRes
    private fun getMessageRes(): Int {
        return when (Guudjob.getAppId()) {
            "com.guudjob.aconnect" -> R.string.aconnect_terms_dialog_message
            "com.guudjob.cepsa" -> R.string.cepsa_terms_dialog_message
            "com.guudjob.constructoresculturaargos" -> R.string.argos_terms_dialog_message
            else -> throw RuntimeException("This app id does not have defined GDPR")

        }
    }

    @StringRes
    private fun getCheckboxRes(): Int {
        return when (Guudjob.getAppId()) {
            "com.guudjob.aconnect" -> R.string.aconnect_terms_dialog_checkbox
            "com.guudjob.cepsa" -> R.string.cepsa_terms_dialog_checkbox
            "com.guudjob.constructoresculturaargos" -> R.string.argos_terms_dialog_checkbox
            else -> throw RuntimeException("This app id does not have defined GDPR")

        }
    }

    private fun showTermsDialog() {
        val dialogBuilder = MaterialDialog(activity)
        dialogBuilder.title(getTitleRes())

        dialogBuilder.message(getMessageRes()) {
            html()
        }

        // The empty lambda ignores checkbox changes, because the ticked state is read only when
        // accept is pressed.
        dialogBuilder.checkBoxPrompt(
            getCheckboxRes()
        ){}

        dialogBuilder.positiveButton(R.string.accept){
            val dialog = dialogBuilder
            // With the box unticked, accept does nothing and noAutoDismiss keeps the dialog open.
            if(dialog.isCheckPromptChecked()){
                termsStore.loadCurrentUser()
                consentManager.setConsentGiven(activity, true)
                dialog.dismiss()
            }
        }
        dialogBuilder.cancelable(false)
        dialogBuilder.cancelOnTouchOutside(false)
        // With cancelable and outside-touch cancel turned off, the dismiss in the accept handler
        // is the only way this dialog closes.
        dialogBuilder.noAutoDismiss()
        dialogBuilder.show()

    }

    fun showIfNeeded(): Boolean {
        // Returns true only after the dialog has been shown.
        return if (isGdprApplicable() && !consentManager.isConsentRequired(activity)) {
            showTermsDialog()
            true
        } else {
            false
        }
    }
}
