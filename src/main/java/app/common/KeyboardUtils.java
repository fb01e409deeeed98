/*
 * Static helpers with no state of their own. The keyboard methods talk to the InputMethodManager
 * of the given view, and the resource getters go through Guudjob.getInstance(). The list checks
 * pass straight to the RecyclerViewKt functions, and the formatters build a new NumberFormat on
 * each call.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ext.RecyclerViewKt;

import com.welmelio.guudjob.Guudjob;

import java.text.NumberFormat;

/**
 * Small view helpers: the soft keyboard, resources read through the application context, list
 * scroll checks and number formatting.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Lets the window shrink while the keyboard is open, so focused fields stay visible.
     */
    public static void setUp(Activity activity) {
        // Applies to this activity's window only, so each activity that wants it has to call this
        // for itself.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Closes the keyboard if the view's window has it open; a null view does nothing.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 closes the keyboard however it was opened, where HIDE_IMPLICIT_ONLY would
            // leave open a keyboard the user opened explicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Closes the keyboard of the activity's focused view, or of its window when nothing has
     * focus; a null activity does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        final View focused = activity.getCurrentFocus();
        // Every view of the window carries the same window token, so the decor view serves when no
        // view has focus.
        hideKeyboard(focused != null ? focused : activity.getWindow().getDecorView());
    }

    /**
     * Resolved against the application context, so it works with no screen at hand, but not with a
     * screen's own theme.
     */
    public static int getColor(@ColorRes int colorResId) {
        return ContextCompat.getColor(Guudjob.getInstance(), colorResId);
    }

    public static Drawable getDrawable(@DrawableRes int drawableResId) {
        return ContextCompat.getDrawable(Guudjob.getInstance(), drawableResId);
    }

    public static boolean isLastItemVisible(LinearLayoutManager layoutManager) {
        return RecyclerViewKt.isLastItemVisible(layoutManager);
    }

    public static boolean isLastItemDisplaying(LinearLayoutManager layoutManager) {
        return RecyclerViewKt.isLastItemDisplaying(layoutManager);
    }

    public static boolean isAtEnd(LinearLayoutManager layoutManager) {
        return RecyclerViewKt.isScrolledToEnd(layoutManager);
    }

    /**
     * The value in the user's locale, with digit grouping and between the given numbers of
     * decimals, for example 1234.5 with (0, 2) as "1,234.5".
     */
    public static String formatNumber(double value, int minDecimals, int maxDecimals) {
        // A new formatter per call, because the setters below change it and NumberFormat instances
        // are not meant to be shared between threads; the default locale is read each time.
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(minDecimals);
        // Set after the minimum, so the maximum wins when they conflict: (3, 1) first raises the
        // maximum to 3, then lowers both to 1, giving one decimal. Extra digits are rounded
        // half-even, so 0.125 with a maximum of 2 gives 0.12.
        format.setMaximumFractionDigits(maxDecimals);
        return format.format(value);
    }

    /**
     * Like formatNumber, without digit grouping: 1234.5 with (0, 2) as "1234.5".
     */
    public static String formatDecimal(double value, int minDecimals, int maxDecimals) {
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(minDecimals);
        format.setMaximumFractionDigits(maxDecimals);
        return format.format(value);
    }
}
