/*
 * Shows a blocking terms dialog for the main brand, with fixed string resources. showIfNeeded
 * checks the brand and the terms flag in the session. Ticking the box and pressing accept calls
 * acceptTerms on the repository, marks the terms as accepted in SessionManager and closes the
 * dialog.
 */
package consent.dialog

import androidx.appcompat.app.AppCompatActivity

import app.usecase.UserRepository

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.checkbox.checkBoxPrompt
import com.afollestad.materialdialogs.checkbox.isCheckPromptChecked
import com.guudjob.qpeople.R
import com.welmelio.guudjob.Guudjob

import session.SessionManager

class TermsDialogGate(private val activity: AppCompatActivity){

    private val termsStore by lazy { UserRepository() }
    private val consentManager by lazy { SessionManager.getInstance() }

    private fun showTermsDialog() {
        val dialogBuilder = MaterialDialog(activity)
        dialogBuilder.title(R.string.terms_dialog_title)

        dialogBuilder.message(R.string.terms_dialog_message) {
            html()
        }

        dialogBuilder.checkBoxPrompt(
            R.string.terms_dialog_checkbox
        ){}

        dialogBuilder.positiveButton(R.string.accept){
            val dialog = dialogBuilder
            // An unticked box leaves the dialog open, because noAutoDismiss stops the button from
            // closing it.
            if(dialog.isCheckPromptChecked()){
                termsStore.acceptTerms()
                consentManager.setTermsAccepted(activity, true)
                dialog.dismiss()
            }
        }
        dialogBuilder.cancelable(false)
        dialogBuilder.cancelOnTouchOutside(false)
        dialogBuilder.noAutoDismiss()
        dialogBuilder.show()

    }

    fun showIfNeeded():Boolean{
        // Any other brand returns false without reading the session.
        return if (Guudjob.isMainBrand() && !consentManager.isTermsRequired(activity)) {
            showTermsDialog()
            true
        } else {
            false
        }
    }
}
