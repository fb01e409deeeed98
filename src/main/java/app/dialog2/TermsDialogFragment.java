package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;

/**
 * A dialog fragment asking the user to accept or deny
 * the terms and conditions.
 */
public class TermsDialogFragment extends DialogFragment {

    /* region Nested Classes */

    /**
     * An implementation of {@link OnClickListener} for handling
     * click by the user on any of its "choice response buttons".
     */
    private static abstract class WeakClickListener
                implements DialogInterface.OnClickListener {

        /* region Private Fields */

        /**
         * A weak reference to a {@link TermsDialogFragment} implementing
         * this listener click
         */
        private final WeakReference<TermsDialogFragment> dialogRef;

        /* endregion */

        /* region Constructors */

        /**
         * Creates a WeakClickListener with the given dialog reference
         * 
         * @param dialogFragment A dialog fragment to be handled with the returned listener
         */
        private WeakClickListener(TermsDialogFragment dialogFragment) {
            super();
            // Held weakly because the built dialog keeps this listener alive and could otherwise
            // outlive the fragment that created it.
            dialogRef = new WeakReference<TermsDialogFragment>(dialogFragment);
        }

        /* endregion */

        /* region Implemented Abstract Methods */

        /**
         * This method should be implemented when instantiating of this abstract class.
         * 
         * @param dialogFragment A dialog fragment defined under {@link #dialogRef} that has been clicked
         */
        protected abstract void handle(TermsDialogFragment dialogFragment);

        /* endregion */

        /* region Interface Implementations */

        /**
         * Implementation of the {@link android.content.DialogInterface.OnClickListener} interface.
         *
         * @see {@link android.content.DialogInterface.OnClickListener#onClick(DialogInterface, int)}
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int choice) {
            // A click that arrives after the fragment has been collected is dropped silently, so
            // the TermsListener then gets neither callback.
            final TermsDialogFragment dialogFragment = dialogRef.get();
            if (dialogFragment != null) {
                handle(dialogFragment);
            }
        }

        /* endregion */

    }

    /**
     * A concrete WeakClickListener implementation for Deny button
     * 
     * @see WeakClickListener
     */
    private static class DenyClickListener extends WeakClickListener {

        /* region Constructors */

        /**
         * Creates a DenyClickListener for the listener to hold a reference to.
         * 
         * @param dialogFragment The declared dialog to hold a reference to.
         */
        private DenyClickListener(TermsDialogFragment dialogFragment) {
            super(dialogFragment);
        }

        /* endregion */

        /* region Overridden Methods */

        /**
         * Performs the {@link TermsDialogFragment#deny()} calling.
         * 
         * @param instance A {@link TermsDialogFragment} to call {@link TermsDialogFragment#deny()} from.
         */
        @Override
        protected void handle(TermsDialogFragment instance) {
            instance.deny();
        }

        /* endregion */

    }

    /**
     * A concrete WeakClickListener implementation for Accept button
     * 
     * @see WeakClickListener
     */
    private static class AcceptClickListener extends WeakClickListener {

        /* region Constructors */

        /**
         * Creates a AcceptClickListener for the listener to hold a reference to.
         * 
         * @param dialogFragment The declared dialog to hold a reference to.
         */
        private AcceptClickListener(TermsDialogFragment dialogFragment) {
            super(dialogFragment);
        }

        /* endregion */

        /* region Overridden Methods */

        /**
         * Performs the {@link TermsDialogFragment#accept()} calling.
         * 
         * @param instance A {@link TermsDialogFragment} to call {@link TermsDialogFragment#accept()} from.
         */
        @Override
        protected void handle(TermsDialogFragment instance) {
            instance.accept();
        }

        /* endregion */

    }

    /* endregion */

    /* region Nested Types */

    /**
     * The interface for a listener that responds to the user
     * decision about application terms and conditions.
     */
    public interface TermsListener {

        /**
         * This is called by the dialog fragment when the User accepts the Terms and Conditions.
         */
        void onAccept();

        /**
         * This is called by the dialog fragment when the User denies the Terms and Conditions.
         */
        void onDeny();

    }

    /* endregion */

    /* region Public Static Methods */

    /**
     * Creates a new terms and conditions dialog fragment.
     * 
     * @return A {@link DialogFragment} with no arguments. To show the dialog the
     * {@link #show(FragmentManager, String)} should be called.
     * 
     * @see #show(FragmentManager, String)
     */
    public static TermsDialogFragment newInstance() {
        // No arguments are stored, so a recreated instance builds the same dialog; the listener
        // set through setListener is not kept across recreation and must be set again.
        return new TermsDialogFragment();
    }

    /* endregion */

    /* region Private Fields */

    /**
     *  An object that informs about user decision.
     */
    private TermsListener listener;

    /* endregion */

    /* region Public Mwthods */

    /**
     * Parameterizes this fragment with target object that implements {@link TermsListener}
     * interface to inform about user response for this dialog.
     * 
     * @param listener A {@link TermsListener} that holds all the action declared for a given response.
     */
    public void setListener(TermsListener listener) {
        // The listener is a plain field, not saved in the fragment state, so it is null after the
        // fragment is recreated until it is set again. While it is null both choices are ignored.
        this.listener = listener;
    }

    /* endregion */

    /* region Private Methods */

    /**
     * Builds an {@link AlertDialog} with accept and deny buttons.
     *
     * @param savedInstanceState If the dialog is being re-initialized after previously
     *        being shut down then this Bundle contains the data it most
     *        recently supplied in {@link #onSaveInstanceState}.  Note: <em>do not modify</em>
     *        this bundle.
     *
     * @return An {@link android.app.Dialog} that would be presented
     * for the lifetime of the fragment instance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Activity is used as the dialog context, so this must run while the fragment is
        // attached.
        final Context context = getActivity();
        return new AlertDialog.Builder(context, R.style.AppTheme_StandardDialog)
                                .setMessage(R.string.confirm_terms_message)
                                .setPositiveButton(R.string.confirm_terms_accept,
                                                         new AcceptClickListener(this))
                                .setNegativeButton(R.string.confirm_terms_deny,
                                                         new DenyClickListener(this))
                                .create();

    }

    /**
     * An implementation called by a {@link DenyClickListener} for {@link TermsListener} informing
     */
    private void deny() {

        // Only the Deny button reaches this path. Dismissing the dialog any other way, such as
        // with the back key, calls neither onDeny nor onAccept.
        if (listener != null) {
            listener.onDeny();
        }

    }

    /**
     * An implementation called by an {@link AcceptClickListener} for {@link TermsListener} informing
     */
    private void accept() {

        if (listener != null) {
            listener.onAccept();
        }

    }

    /* endregion */

}
