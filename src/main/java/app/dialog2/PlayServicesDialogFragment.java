package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.guudjob.qpeople.R;

import java.lang.ref.WeakReference;

/**
 * Google Play Services are not available on user device.
 * This dialog gives user some hints to handle this problem.
 */
public class PlayServicesDialogFragment extends DialogFragment {

    /* region Nested Classes */

    /**
     * An implementation of {@link OnClickListener} for handling
     * open store user choice.
     */
    private static class OpenStoreClickListener implements DialogInterface.OnClickListener {

        /* region Private Fields */

        /**
         * A weak reference to a {@link PlayServicesDialogFragment} implementing
         * this listener click
         */
        private final WeakReference<PlayServicesDialogFragment> dialogRef;

        /* endregion */

        /* region Constructors */

        /**
         * Creates a OpenStoreClickListener with the given dialog reference
         * 
         * @param dialogFragment A dialog fragment to be handled with the returned listener
         */
        private OpenStoreClickListener(PlayServicesDialogFragment dialogFragment) {
            super();
            // Held weakly so that the dialog's button does not keep a detached fragment alive.
            dialogRef = new WeakReference<PlayServicesDialogFragment>(dialogFragment);
        }

        /* endregion */

        /* region Interface Implementations */

        /**
         * Implementation of the {@link android.content.DialogInterface.OnClickListener} interface.
         *
         * @see {@link android.content.DialogInterface.OnClickListener#onClick(DialogInterface, int)}
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // If the fragment has been collected, the store is not opened; the dialog still closes
            // because the button dismisses it.
            final PlayServicesDialogFragment dialogFragment = dialogRef.get();
            if (dialogFragment != null) {
                dialogFragment.openStore();
            }
        }

        /* endregion */

    }

    /* endregion */

    /* region Public Static Methods */

    /**
     * Creates a new {@link DialogFragment} that informs about possible problems
     * with Google Play Services.
     *
     * @return A dialog fragment without any arguments.
     */
    public static DialogFragment newInstance() {
        return new PlayServicesDialogFragment();
    }

    /* endregion */

    /* region Public Mwthods */

    /**
     * Builds an {@link AlertDialog} with a button that opens the store
     * and a button that closes the dialog.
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
                                .setTitle(R.string.dialog_play_services_unavailable_title)
                                .setMessage(R.string.dialog_play_services_unavailable_message)
                                .setPositiveButton(R.string.dialog_play_services_unavailable_possitive,
                                                         new OpenStoreClickListener(this))
                                .setNegativeButton(R.string.dialog_play_services_unavailable_negative, null)
                                .create();
    }

    /* endregion */

    /* region Private Methods */

    /**
     * Implementation of {@link OpenStoreClickListener} informing about user possitive choice.
     * Method is displays the services application details via the built-in store application.
     */
    private void openStore() {
        // A web link to the services page of the store, so it can be opened by the store app or by
        // a browser, whichever the user has.
        final Uri gPlayUri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms");
        final Intent intent = new Intent(Intent.ACTION_VIEW, gPlayUri);
        // The chooser lets the user pick a handler. startActivity throws if the fragment is not
        // attached, but this runs from a click while the dialog is shown.
        startActivity(Intent.createChooser(intent, null));
    }

    /* endregion */

}
