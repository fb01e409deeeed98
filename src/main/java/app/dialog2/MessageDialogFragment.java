package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.guudjob.qpeople.R;

/**
 * A dialog fragment that shows a message with an optional title
 * and an OK button.
 */
public class MessageDialogFragment extends DialogFragment {

    /* region Nested Types */

    /**
     * A callback listener that runs when a DialogFragment instance is dismissed.
     */
    public interface DismissListener {

        /**
         * Runs after dismiss method has been called.
         */
        void onDismiss();

    }

    /* endregion */

    /* region Public Static Methods */

    /**
     * Creates a new dialog fragment with the given message.
     *
     * @param message A {@link DialogFragment} message.
     * @return A {@link DialogFragment} with the given arguments. To show the dialog the
     * {@link #show(FragmentManager, String)} should be called.
     *
     * @see #show(FragmentManager, String)
     */
    public static MessageDialogFragment newMessage(String message) {
        final Bundle arguments = new Bundle();
        // No title is stored here, so the dialog falls back to showing the message alone.
        arguments.putString("message", message);
        final MessageDialogFragment result = new MessageDialogFragment();
        result.setArguments(arguments);
        return result;
    }

    /**
     * Creates a new dialog fragment with the given title and message.
     *
     * @param title A {@link DialogFragment} title.
     * @param message A {@link DialogFragment} message.
     * @return A {@link DialogFragment} with the given arguments. To show the dialog the
     * {@link #show(FragmentManager, String)} should be called.
     *
     * @see #show(FragmentManager, String)
     */
    public static MessageDialogFragment newTitledMessage(String title, String message) {
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        final MessageDialogFragment result = new MessageDialogFragment();
        result.setArguments(arguments);
        return result;
    }

    /* endregion */

    /* region Private Fields */

    /**
     *  An object that is informed when the dialog is dismissed.
     */
    private DismissListener listener;

    /* endregion */

    /* region Public Mwthods */

    /**
     * Parameterizes this fragment with target object that implements {@link DismissListener}
     * interface to inform about dismissing of this dialog.
     *
     * @param listener A {@link DismissListener} to be called when this dialog is dismissed.
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Builds an {@link AlertDialog} with the message, an optional title
     * and an OK button.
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

        final Context context = getContext();
        // A null click listener for OK still closes the dialog, which then reaches onDismiss.
        final AlertDialog.Builder vb = new AlertDialog.Builder(context, R.style.AppTheme_StandardDialog)
                                         .setPositiveButton(android.R.string.ok, null)
                                         .setMessage(getArguments().getString("message"));
        // A missing or empty title is skipped so that no empty title bar is shown.
        final String title = getArguments().getString("title", "");
        if (!TextUtils.isEmpty(title)) {
            vb.setTitle(title);
        }

        final Dialog result = vb.create();
        // This is requested after create, and the title, if any, was already set on the builder.
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return result;

    }

    /**
     * Calls its {@link MessageDialogFragment.DismissListener} attached when a dialog fragment associated
     * with it was dismissed.
     *
     * @param dialogInterface The dialog
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for every close, whether by OK, by the back key or by a tap outside, because this
        // dialog does not block outside touches.
        super.onDismiss(dialogInterface);
        // The listener is not saved with the fragment state, so after recreation it stays null
        // until it is set again.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /* endregion */

}
