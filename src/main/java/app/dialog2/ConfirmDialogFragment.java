package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;

/**
 * This fragment can be used for displaying a yes-no question dialog.
 * It is done in the form of an {@link AlertDialog} presented
 * as a {@link DialogFragment} that is not cancelled
 * when touching outside of its bounds.
 * The interface {@link ConfirmListener} can be implemented by an object
 * responding to user choice in this dialog.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /* region Nested Classes */

    /**
     * An implementation of {@link OnClickListener} for handling
     * click by the user on any of its "choice response buttons".
     */
    private static abstract class ResultClickListener
                implements DialogInterface.OnClickListener {

        /* region Private Fields */

        /**
         * A weak reference to a {@link ConfirmDialogFragment} implementing
         * this listener click
         */
        private final WeakReference<ConfirmDialogFragment> dialogRef;

        /* endregion */

        /* region Constructors */

        /**
         * Creates a ResultClickListener with the given dialog reference
         * 
         * @param dialogFragment A dialog fragment to be handled with the returned listener
         */
        private ResultClickListener(ConfirmDialogFragment dialogFragment) {
            super();
            // Held weakly because the built dialog keeps this listener alive and could otherwise
            // outlive the fragment that created it.
            dialogRef = new WeakReference<ConfirmDialogFragment>(dialogFragment);
        }

        /* endregion */

        /* region Implemented Abstract Methods */

        /**
         * This method should be implemented when instantiating of this abstract class.
         *
         * @param dialogFragment A dialog fragment defined under {@link #dialogRef} that has been clicked
         */
        protected abstract void handle(ConfirmDialogFragment dialogFragment);

        /* endregion */

        /* region Interface Implementations */

        /**
         * Implementation of the {@link android.content.DialogInterface.OnClickListener} interface.
         *
         * @see {@link android.content.DialogInterface.OnClickListener#onClick(DialogInterface, int)}
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int choice) {
            // If the fragment is gone, the result stays as it was, so a later onDismiss reports a
            // cancel.
            final ConfirmDialogFragment dialogFragment = dialogRef.get();
            if (dialogFragment != null) {
                handle(dialogFragment);
            }
        }

        /* endregion */

    }

    /**
     * A concrete PositiveClickListener implementation for choosing Yes option
     *
     * @see ResultClickListener
     */
    private static class PositiveClickListener extends ResultClickListener {

        /* region Constructors */

        /**
         * Creates a PositiveClickListener for the listener to hold a reference to.
         *
         * @param dialogFragment The declared dialog to hold a reference to.
         */
        private PositiveClickListener(ConfirmDialogFragment dialogFragment) {
            super(dialogFragment);
        }

        /* endregion */

        /* region Overridden Methods */

        /**
         * Performs the {@link ConfirmDialogFragment#markConfirmed()} calling.
         *
         * @param instance A {@link ConfirmDialogFragment} to call {@link ConfirmDialogFragment#markConfirmed()} from.
         */
        @Override
        protected void handle(ConfirmDialogFragment instance) {
            instance.markConfirmed();
        }

        /* endregion */

    }

    /**
     * A concrete NegativeClickListener implementation for choosing No option
     *
     * @see ResultClickListener
     */
    private static class NegativeClickListener extends ResultClickListener {

        /* region Constructors */

        /**
         * Creates a NegativeClickListener for the listener to hold a reference to.
         *
         * @param dialogFragment The declared dialog to hold a reference to.
         */
        private NegativeClickListener(ConfirmDialogFragment dialogFragment) {
            super(dialogFragment);
        }

        /* endregion */

        /* region Overridden Methods */

        /**
         * Performs the {@link ConfirmDialogFragment#markCancelled()} calling.
         *
         * @param instance A {@link ConfirmDialogFragment} to call {@link ConfirmDialogFragment#markCancelled()} from.
         */
        @Override
        protected void handle(ConfirmDialogFragment instance) {
            instance.markCancelled();
        }

        /* endregion */

    }

    /* endregion */

    /* region Nested Types */

    /**
     * The enumeration that represents user response on the given dialog
     */
    private enum Result { NONE, CANCEL, CONFIRM }

    /**
     * The interface for a listener that responds to the user
     * decision on the embedded question.
     */
    public interface ConfirmListener {

        /**
         * This is called by the dialog fragment when the User cancels the operation.
         */
        void onCancel();

        /**
         * This is called by the dialog fragment when the User confirms the operation.
         */
        void onConfirm();

    }

    /* endregion */

    /* region Public Static Methods */

    /**
     * Creates a new dialog fragment with the given title and confirmation message.
     *
     * @param title A {@link DialogFragment} title
     * @param message A {@link DialogFragment} message. A message of this dialog should
     * be sufficient to embed the possible choice response.
     * @return A {@link DialogFragment} with the given arguments. To show the dialog the
     * {@link #show(FragmentManager, String)} should be called.
     *
     * @see #show(FragmentManager, String)
     */
    public static ConfirmDialogFragment newInstance(String title, String message) {
        final Bundle arguments = new Bundle();
        // Both values go into the arguments Bundle so that they survive recreation of the
        // fragment; a null title is allowed and shows no title.
        arguments.putString("title", title);
        arguments.putString("message", message);
        final ConfirmDialogFragment result = new ConfirmDialogFragment();
        result.setArguments(arguments);
        return result;
    }

    /* endregion */

    /* region Private Fields */

    /**
     *  An object that informs about user decision.
     */
    private ConfirmListener listener;
    /**
     * Stays NONE until a button is clicked; a dismiss with NONE is reported as a cancel, so back
     * key and programmatic dismiss count as No.
     */
    private Result result = Result.NONE;

    /* endregion */

    /* region Public Mwthods */

    /**
     * Parameterizes this fragment with target object that implements {@link ConfirmListener}
     * interface to inform about user response for this dialog.
     *
     * @param listener A {@link ConfirmListener} that holds all the action declared for a given response,
     * before this dialog is about to be dismissed.
     */
    public void setListener(ConfirmListener listener) {
        // This field is not saved with the fragment state, so after recreation it is null and no
        // outcome is reported until it is set again.
        this.listener = listener;
    }

    /**
     * Builds a modal {@link AlertDialog} that is not cancelled
     * when touching outside of its bounds.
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
        final Dialog result = buildDialog();
        // Keeps an outside tap from closing the dialog, so only the buttons or the back key can
        // close it.
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    /**
     * Calls its {@link ConfirmListener} attached when a dialog fragment associated
     * with it was dismissed or cancelled.
     *
     * @param dialogInterface The dialog
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The button handlers only store the result; the listener is called here, once per dismiss
        // and after the button click, so exactly one of onCancel or onConfirm fires for each
        // close.
        super.onDismiss(dialogInterface);
        if (listener != null) {
            switch (result) {
                case NONE:
                case CANCEL:
                    listener.onCancel();
                    break;
                case CONFIRM:
                    listener.onConfirm();
                    break;
            }
        }
    }

    /* endregion */

    /* region Private Methods */

    /**
     * Builds an {@link AlertDialog} with yes and no buttons and an optional title.
     * @return An {@link android.app.Dialog} that would be presented
     * for the lifetime of the fragment instance.
     */
    private AlertDialog buildDialog() {

        // getArguments must hold the values from newInstance; building this fragment with the bare
        // constructor leaves the arguments null and fails here.
        final Context context = getContext();
        final AlertDialog.Builder vb = new AlertDialog.Builder(context, R.style.AppTheme_StandardDialog)
                .setPositiveButton(R.string.yes_message, new PositiveClickListener(this))
                .setNegativeButton(R.string.no_message, new NegativeClickListener(this))
                .setMessage(getArguments().getString("message"));
        // A missing or empty title leaves the dialog without a title instead of showing an empty
        // title bar.
        final String title = getArguments().getString("title", "");
        if (!TextUtils.isEmpty(title)) {
            vb.setTitle(title);
        }

        return vb.create();

    }

    /**
     * An implementation called by a {@link PositiveClickListener} for {@link ConfirmListener} informing
     */
    private void markConfirmed() {
        // Only records the choice; onDismiss, which follows the click, reports it.
        result = Result.CONFIRM;
    }

    /**
     * An implementation called by a {@link NegativeClickListener} for {@link ConfirmListener} informing
     */
    private void markCancelled() {
        result = Result.CANCEL;
    }

    /* endregion */

}
