/*
 * Shows a long-duration Snackbar on the given view with the primary color as background; any
 * exception while building or showing it is swallowed, and nothing appears.
 */
package app.common;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.guudjob.qpeople.R;

public class ProgressHelper {

    public static void showSnackbar(View v, String msg) {
        try {
            Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            view.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.primary));
            snackbar.show();
        }
        catch (Exception e) {

        }
    }

}
